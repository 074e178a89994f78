/*
 * Sweeps a highlight segment along a bar. A linear, endlessly repeating animator moves a position
 * from -1/3 to 1 of the width; each update stores the value and invalidates. draw paints a
 * quarter-alpha track, then the segment at that position, clipped to the track. Nothing moves
 * until start is called, and stop cancels the animator.
 */
package com.zomato.ui.android.internal.ProgressViewImplementation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

/**
 * Horizontal track with a segment a third of its width sweeping across it every 1.5 seconds.
 */
public class IndeterminateHorizontalProgressDrawable extends BaseProgressDrawable implements Animatable {

    /**
     * Starting at -1/3 lets the third-wide segment enter from fully off the left edge, and ending
     * at 1 takes it fully past the right edge.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(-1f / 3f, 1f);
    private float position = -1f / 3f;

    public IndeterminateHorizontalProgressDrawable(Context context) {
        super(context);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        Rect area = drawArea();
        int alpha = paint.getAlpha();
        paint.setAlpha(alpha / 4);
        canvas.drawRect(area, paint);
        // The full alpha is restored before the segment is drawn, so the value from setAlpha is
        // not lost for the next frame.
        paint.setAlpha(alpha);
        float left = area.left + position * area.width();
        float right = left + area.width() / 3f;
        // Clipping example: on a 300 px area from 0 at position -0.2, left is -60 and right is 40,
        // so only 0..40 is painted.
        canvas.drawRect(Math.max(area.left, left), area.top, Math.min(area.right, right), area.bottom, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (4 * density);
    }

    @Override
    public void start() {
        // Without the isStarted check, a second start call would restart the sweep from the left
        // edge.
        if (!animator.isStarted()) animator.start();
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
