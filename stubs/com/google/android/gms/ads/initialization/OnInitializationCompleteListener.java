/*
 * Stand-in for OnInitializationCompleteListener of com.google.android.gms:play-services-ads.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
