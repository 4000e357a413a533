/*
 * Stand-in for PieChart of com.github.PhilJay:MPAndroidChart, which no registry here serves, and
 * not a chart library: it keeps its data and draws each entry as a slice in its colour, sized by
 * its share, with the formatter's text. Setters that only tune looks are accepted and ignored.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private boolean usePercentValues;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coefficient) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    /**
     * Ignored: slices here always reach the centre, whereas MPAndroidChart draws a centre hole
     * unless this is turned off.
     */
    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setDrawMarkers(boolean enabled) {
    }

    public void setDescription(Description description) {
    }

    public void highlightValues(Highlight[] highlights) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null)
            return;
        PieDataSet dataSet = data.getDataSet();
        float total = 0;
        for (PieEntry entry : dataSet.getEntries())
            total += entry.getValue();
        if (total <= 0)
            return;

        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float centerX = getWidth() / 2f, centerY = getHeight() / 2f;
        RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        paint.setTextSize(data.getValueTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        // Slices start at 0 degrees, the three o'clock position, not at the library's default
        // rotation of 270 degrees.
        float startAngle = 0;
        for (int i = 0; i < dataSet.getEntries().size(); i++) {
            float value = dataSet.getEntries().get(i).getValue();
            float sweepAngle = 360f * value / total;
            paint.setColor(dataSet.getColor(i));
            canvas.drawArc(oval, startAngle, sweepAngle, true, paint);
            if (value > 0 && data.getValueFormatter() != null) {
                float shown = usePercentValues ? 100f * value / total : value;
                double middle = Math.toRadians(startAngle + sweepAngle / 2);
                paint.setColor(data.getValueTextColor());
                canvas.drawText(data.getValueFormatter().getFormattedValue(shown),
                        centerX + (float) Math.cos(middle) * radius * 0.6f,
                        centerY + (float) Math.sin(middle) * radius * 0.6f, paint);
            }
            startAngle += sweepAngle;
        }
    }
}
