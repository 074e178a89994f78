package com.zomato.ui.android.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small press animations for icons and snippets. The listener, when given, hears the view go out
 * (shrink), come back in (grow back) and settle.
 */
public class AnimationUtil {

    public static final int TYPE_CLICK = 0;
    public static final int TYPE_FOLLOW = 1;

    private final ZAnimationInterface listener;

    public AnimationUtil(ZAnimationInterface listener) {
        this.listener = listener;
    }

    public static AnimationUtil getInstance(ZAnimationInterface listener) {
        return new AnimationUtil(listener);
    }

    public static AnimationUtil create(ZAnimationInterface listener) {
        return new AnimationUtil(listener);
    }

    /**
     * Shrinks the view to 80% and springs it back.
     */
    public void startAnimation(View v) {
        pulse(v, 0.8f, 150, TYPE_CLICK);
    }

    public void playClickAnimation(View v) {
        pulse(v, 0.85f, 100, TYPE_CLICK);
    }

    /**
     * Grows the view to 130% and back, the follow icon's pop.
     */
    public void playFollowAnimation(View v) {
        pulse(v, 1.3f, 150, TYPE_FOLLOW);
    }

    public void animateView(View v) {
        pulse(v, 0.85f, 100, TYPE_CLICK);
    }

    /**
     * Fades the view in over 300 ms; with slide it also rises from 10% of its height below.
     */
    public static void animateIn(View v, boolean slide) {
        v.setAlpha(0f);
        v.setVisibility(View.VISIBLE);
        if (slide) {
            v.setTranslationY(v.getHeight() * 0.1f);
            v.animate().alpha(1f).translationY(0f).setDuration(300).start();
        } else {
            v.animate().alpha(1f).setDuration(300).start();
        }
    }

    private void pulse(final View v, float scale, long duration, final int type) {
        if (v == null) return;
        AnimatorSet out = new AnimatorSet();
        out.play(ObjectAnimator.ofFloat(v, "scaleX", scale)).with(ObjectAnimator.ofFloat(v, "scaleY", scale));
        out.setDuration(duration);
        final AnimatorSet in = new AnimatorSet();
        in.play(ObjectAnimator.ofFloat(v, "scaleX", 1f)).with(ObjectAnimator.ofFloat(v, "scaleY", 1f));
        in.setDuration(duration);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) listener.animateIn(v, type);
                in.start();
            }
        });
        in.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) listener.animateToState(v, type);
            }
        });
        if (listener != null) listener.animateOut(v, type);
        out.start();
    }
}
