/*
 * Stand-in for FancyButton of com.github.medyo:fancybuttons, which no registry here serves:
 * a plain platform Button, usable from layouts with android:text, setText, clicks and visibility.
 */
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FancyButton extends Button {

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
