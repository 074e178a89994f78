/*
 * Shrinks and shifts the view behind a bottom sheet as the sheet rises. How far the sheet shows,
 * relative to its peek height, drives a scale from full size down to 90% and a vertical offset.
 * The pivot is computed once from the child's measured size.
 */
package com.application.zomato.bake.prototype.upload;

import android.view.View;

import com.zomato.ui.android.internal.bottomsheet.internal.BaseViewTransformer;
import com.zomato.ui.android.internal.bottomsheet.internal.BottomSheetLayout;

public class CheckInActivity$InsetViewTransformer extends BaseViewTransformer
{

    @Override
    public void transformView(float visibleH, float stickyH, float peekH, BottomSheetLayout parent, View child)
    {
        float ratio = Math.min(visibleH / peekH, 1f);

        float minScale = 0.9f;
        // Scale runs linearly from 1 at ratio 0 to 0.9 at ratio 1. For example, visibleH 300 over
        // peekH 600 gives ratio 0.5 and scale 0.95.
        float scale = 1 - ratio + minScale * ratio;
        float h = child.getHeight();
        float emptyH = h * (1 - scale);
        // With h 1000 and scale 0.95, emptyH is 50 and minTranslationY is -25, so at density 2 the
        // translation is 0.5 * 20 * 2 - 25 = -5.
        float minTranslationY = -emptyH / 2;

        float translationY = ratio * 20f * child.getContext().getResources().getDisplayMetrics().density + minTranslationY;
        child.setTranslationY(translationY);

        if (pivotY == -2.1474836E09F) {
            pivotY = child.getMeasuredHeight() - child.getMeasuredHeight() / 3.5f;
            child.setPivotX((int) (child.getMeasuredWidth() * 0.5f));
            child.setPivotY(pivotY);
        }

        child.setScaleX(scale);
        child.setScaleY(scale);
    }

    final CheckInActivity activity;
    // -2.1474836E09F marks a pivot that has not been computed yet
    private float pivotY = -2.1474836E09F;

    public CheckInActivity$InsetViewTransformer(CheckInActivity activity)
    {
        this.activity = activity;
    }
}
