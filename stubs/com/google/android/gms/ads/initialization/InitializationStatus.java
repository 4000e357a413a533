/*
 * Stand-in for InitializationStatus of com.google.android.gms:play-services-ads (no ad service here).
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
