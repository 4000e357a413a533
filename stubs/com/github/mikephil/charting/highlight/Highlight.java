/*
 * Stand-in for Highlight of com.github.PhilJay:MPAndroidChart, which no registry here serves:
 * a highlighted value; this stand-in highlights none.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
