package com.library.zomato.ordering.views;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/** Letter spacing (tracking, in ems) applied to the characters it spans. */
public class TrackingSpan extends MetricAffectingSpan {

    private final float tracking;

    public TrackingSpan(float tracking) {
        this.tracking = tracking;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setLetterSpacing(tracking);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setLetterSpacing(tracking);
    }
}
