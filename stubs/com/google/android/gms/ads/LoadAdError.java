/*
 * Stand-in for LoadAdError of com.google.android.gms:play-services-ads: handed to the listener
 * when no ad loaded.
 */
package com.google.android.gms.ads;

public class LoadAdError {
}
