package com.zomato.android.book.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * ReplacementSpan that draws its characters one at a time, with a fixed pixel gap after each.
 * getSize adds the gap once, which equals the advance in draw when the span covers a single
 * character, as TextViewRegular's mode 1 sets it.
 */
public class TrackingSpan extends ReplacementSpan
{

    private float letterSpacing;

    public TrackingSpan(float letterSpacing)
    {
        this.letterSpacing = letterSpacing;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
    {
        // The cast truncates; for example, a width of 10.6 plus a gap of 2.0 reports 12. fm is
        // left alone, so line height comes from the paint.
        return (int) (paint.measureText(text, start, end) + letterSpacing);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
    {
        float sumWidth = x;
        for(int charPosition = start; charPosition < end; charPosition++)
        {
            canvas.drawText(text, charPosition, charPosition + 1, sumWidth, y, paint);
            // Each character advances the pen by its own measured width plus the gap.
            sumWidth += paint.measureText(text, charPosition, charPosition + 1) + this.letterSpacing;
        }
    }
}
