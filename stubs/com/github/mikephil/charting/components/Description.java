/*
 * Stand-in for Description of com.github.PhilJay:MPAndroidChart, which no registry here serves:
 * the chart's description text; this stand-in draws none.
 */
package com.github.mikephil.charting.components;

public class Description {
}
