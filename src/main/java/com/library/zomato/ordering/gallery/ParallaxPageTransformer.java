package com.library.zomato.ordering.gallery;

import android.view.View;

import com.zomato.ui.android.pager.ParallaxHolder;
import com.zomato.ui.android.pager.ParallaxPagerTransformer;

/**
 * The UI library's parallax transformer for one view of each page (shifted by parallaxFactor of
 * its width per page of swipe), with the page faded by fadeFactor as it moves off screen.
 */
public class ParallaxPageTransformer extends ParallaxPagerTransformer {

    private final float fadeFactor;

    public ParallaxPageTransformer(float parallaxFactor, float fadeFactor, int viewId) {
        super(new ParallaxHolder(viewId, parallaxFactor));
        this.fadeFactor = fadeFactor;
    }

    @Override
    public void transformPage(View view, float position) {
        super.transformPage(view, position);
        if (position > -1 && position < 1)
            view.setAlpha(1f - Math.abs(position) * fadeFactor);
    }
}
