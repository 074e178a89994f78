/*
 * A text span that sets a FontWrapper typeface, a fixed text size and subpixel rendering on the
 * paint. The color is applied only in the draw pass.
 */
package com.zomato.android.book.CustomUI;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.zomato.ui.android.Utils.FontWrapper;

/**
 * Span applying a typeface and size to both measuring and drawing; color applies only when drawing.
 */
public class TypefaceSpan extends MetricAffectingSpan {
    private float textSize;
    private Typeface typeface;
    private int color;

    public TypefaceSpan(Context context, FontWrapper.Fonts typeface, int color, float textSize) {
        // The typeface is resolved once here, so each measure and draw pass reuses the same
        // object.
        this.typeface = FontWrapper.getTypeface(context, typeface);
        this.color = color;
        this.textSize = textSize;
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(typeface);
        p.setTextSize(textSize);

        // The OR adds subpixel positioning while keeping any flags already set on the paint.
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(typeface);

        tp.setColor(color);
        tp.setTextSize(textSize);
        tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
