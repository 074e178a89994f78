/*
 * Draws a 270-degree stroked arc whose start angle an infinite linear animator turns from 0 to 360
 * once a second. Each update stores the angle and invalidates, and draw works out the stroke width
 * again from the current draw area. It reports a 48 dp intrinsic size. start runs the animator
 * only if it has not been started, and stop cancels it.
 */
package com.zomato.ui.android.internal.ProgressViewImplementation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

/**
 * Spinning circular arc for an indeterminate circular ZProgressView; the arc turns once a second.
 */
public class IndeterminateProgressDrawable extends BaseProgressDrawable implements Animatable {

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float angle;

    public IndeterminateProgressDrawable(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        Rect area = drawArea();
        // The stroke is a tenth of the shorter side, with a 1 px minimum. A 40 px square gives 4
        // px, and an 8 px square gives 1 px.
        float stroke = Math.max(1f, Math.min(area.width(), area.height()) / 10f);
        paint.setStrokeWidth(stroke);
        RectF oval = new RectF(area);
        // A stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // stroke inside the area.
        oval.inset(stroke / 2f, stroke / 2f);
        // Canvas measures angles from three o'clock, so subtracting 90 puts angle 0 at twelve
        // o'clock. The remaining 90 degrees are left as a gap.
        canvas.drawArc(oval, angle - 90f, 270f, false, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) (48 * density);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (48 * density);
    }

    @Override
    public void start() {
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
