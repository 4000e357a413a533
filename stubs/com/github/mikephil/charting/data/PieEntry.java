/*
 * Stand-in for PieEntry of com.github.PhilJay:MPAndroidChart, which no registry here serves:
 * the value of one slice.
 */
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;

    public PieEntry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
