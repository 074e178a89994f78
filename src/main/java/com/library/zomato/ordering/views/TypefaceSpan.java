package com.library.zomato.ordering.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.library.zomato.ordering.common.CommonLib;
import com.library.zomato.ordering.utils.ZUtil;

public class TypefaceSpan extends MetricAffectingSpan {

    private Typeface mTypeface;
    private int mTextColor;
    private float mTextSize;


    /**
     * Any name other than ZUtil.BOLD_FONT_FILENAME gets the regular face, and a null name throws.
     * Size applies when measuring and drawing, color only when drawing; the size is in pixels.
     */
    public TypefaceSpan(Context context, String typeFaceName, int color, float textSize) {
        if (typeFaceName.equals(ZUtil.BOLD_FONT_FILENAME)) {
            mTypeface = ZUtil.getTypeface(context,CommonLib.Bold);
        } else {
            mTypeface = ZUtil.getTypeface(context,CommonLib.Regular);
        }
        mTextColor = color;
        mTextSize = textSize;
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(mTypeface);
        p.setTextSize(mTextSize);
        // enable subpixel text rendering
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint p) {
        p.setTypeface(mTypeface);
        p.setColor(mTextColor);
        p.setTextSize(mTextSize);
        // enable subpixel text rendering
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
