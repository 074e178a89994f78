package com.library.zomato.ordering.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.library.zomato.ordering.views.ZAnimationInterface;

/**
 * Small view animations that report their start, middle and end to the owner's
 * ZAnimationInterface.
 */
public class AnimationUtil {

    public static final int BOUNCE = 0;
    public static final int SUBTLE_BOUNCE = 1;
    public static final int FADE_OUT = 2;
    public static final int FADE_IN = 3;

    private final ZAnimationInterface callback;

    public AnimationUtil(ZAnimationInterface callback) {
        this.callback = callback;
    }

    public void bounceAnimation(View view) {
        scale(view, 1.3f, BOUNCE);
    }

    public void subtleBounceAnimation(View view) {
        scale(view, 1.1f, SUBTLE_BOUNCE);
    }

    private void scale(final View view, float to, final int code) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, to, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, to, 1f));
        set.setDuration(300);
        set.setInterpolator(new OvershootInterpolator());
        run(set, view, code);
    }

    /** Fades the view out (FADE_OUT) or in (FADE_IN) after the given delay in milliseconds. */
    public void animateViews(final View view, final int type, int delay) {
        ObjectAnimator anim = type == FADE_OUT ? ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
                : ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        anim.setDuration(300);
        anim.setStartDelay(delay);
        run(anim, view, type);
    }

    private void run(Animator animator, final View view, final int code) {
        if (callback != null)
            callback.beforeAnimation(view, code);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callback != null)
                    callback.duringAnimation(view, code);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null)
                    callback.afterAnimation(view, code);
            }
        });
        animator.start();
    }

    /** Slides every child of the activity's content view out to the side (or back in). */
    public static void slideEverything(Activity activity, boolean in) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null)
            return;
        float width = content.getWidth();
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            ObjectAnimator.ofFloat(child, "translationX", in ? -width : 0f, in ? 0f : -width).setDuration(300).start();
        }
    }
}
