/*
 * Stand-in for ViewCompat of com.android.support:support-v4, which no registry here serves.
 * Only the member that graphview's Viewport calls, handed on to the platform.
 */
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
