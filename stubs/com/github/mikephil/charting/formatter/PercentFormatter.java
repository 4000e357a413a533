/*
 * Stand-in for PercentFormatter of com.github.PhilJay:MPAndroidChart, which no registry here
 * serves: writes a slice's value, with a percent sign when its chart shows percent values.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

import java.util.Locale;

public class PercentFormatter {

    private final PieChart pieChart;

    public PercentFormatter(PieChart pieChart) {
        this.pieChart = pieChart;
    }

    public String getFormattedValue(float value) {
        String text = String.format(Locale.getDefault(), "%.1f", value);
        return pieChart.isUsePercentValuesEnabled() ? text + " %" : text;
    }
}
