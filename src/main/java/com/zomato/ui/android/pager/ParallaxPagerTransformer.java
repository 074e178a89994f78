/*
 * Gives ViewPager pages a parallax effect. For each holder, the child with that id is shifted
 * against the swipe by its width times the page position times the holder's factor. When such a
 * child is found, a page off centre is scaled by (width − pageGap) / width. Pages one or more
 * positions from centre, and API levels up to Honeycomb, are not touched.
 */
package com.zomato.ui.android.pager;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ParallaxPagerTransformer implements ViewPager.PageTransformer {
    private ParallaxHolder[] holders;
    private int pageGap = 0;

    public ParallaxPagerTransformer(ParallaxHolder... holders) {
        this.holders = holders;
    }

    @Override
    @TargetApi(11)
    public void transformPage(View view, float position) {
        for (int i = 0; i < holders.length; i++) {
            View parallaxTarget = view.findViewById(holders[i].viewId);
            if (parallaxTarget != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB
                    && position > -1 && position < 1) {
                // A 300 px wide target at position 0.5 with factor 0.4 moves −60 px; at position 0
                // it returns to 0.
                parallaxTarget.setTranslationX(-(parallaxTarget.getWidth() * position
                        * holders[i].parallaxFactor));
                float scale = ((float) view.getWidth() - pageGap) / view.getWidth();
                if (position == 0) {
                    view.setScaleX(1);
                    view.setScaleY(1);
                } else {
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
            }
        }
    }
}
