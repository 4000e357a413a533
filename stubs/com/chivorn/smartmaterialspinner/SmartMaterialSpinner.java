/*
 * Stand-in for SmartMaterialSpinner of com.github.chivorn:smartmaterialspinner, which no registry
 * here serves: a platform Spinner that also shows a label text above its selection. The label is
 * kept as the Spinner's prompt.
 */
package com.chivorn.smartmaterialspinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Spinner;

public class SmartMaterialSpinner extends Spinner {

    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean floatingLabelEnabled = true;

    public SmartMaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        setPadding(getPaddingLeft(), getPaddingTop() + (int) labelPaint.getFontSpacing(), getPaddingRight(), getPaddingBottom());
    }

    public void setEnableFloatingLabel(boolean enable) {
        floatingLabelEnabled = enable;
        invalidate();
    }

    /**
     * Hint and floating label both go into the prompt here, so whichever is set last is shown; the
     * library keeps them as two separate texts.
     */
    public void setHint(CharSequence hint) {
        setPrompt(hint);
        invalidate();
    }

    public void setFloatingLabelText(CharSequence floatingLabelText) {
        setPrompt(floatingLabelText);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        CharSequence label = getPrompt();
        if (floatingLabelEnabled && label != null)
            canvas.drawText(label.toString(), getPaddingLeft(), -labelPaint.ascent(), labelPaint);
    }
}
