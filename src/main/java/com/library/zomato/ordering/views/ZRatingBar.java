/*
 * Star rating row of five inflated FrameLayouts, each expected to hold a primary star TextView at
 * child 0 and an overlay TextView at child 1 used for half stars. setRating first resets every
 * star to the plain darker star with its overlay hidden. It then colors the whole stars below the
 * floored rating and, when the fraction is at least one half, shows the colored overlay on the
 * next star. The color is yellow for a user's own rating and another palette color otherwise.
 */
package com.library.zomato.ordering.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;

import java.util.ArrayList;
import java.util.List;

public class ZRatingBar extends LinearLayout {

    FrameLayout view1;
    FrameLayout view2;
    FrameLayout view3;
    FrameLayout view4;
    FrameLayout view5;
    private final int maxRating = 5;
    /**
     * Stars in left-to-right order; index i is star i+1, and setRating indexes it by the floored
     * rating.
     */
    List<FrameLayout> views;

    public ZRatingBar(Context context) {
        super(context);
        init();
    }

    public ZRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ordering_z_rating_bar, this);
        view1 = (FrameLayout) findViewById(R.id.star1);
        view2 = (FrameLayout) findViewById(R.id.star2);
        view3 = (FrameLayout) findViewById(R.id.star3);
        view4 = (FrameLayout) findViewById(R.id.star4);
        view5 = (FrameLayout) findViewById(R.id.star5);

        views = new ArrayList<>();
        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);
        views.add(view5);

    }

    public void setRating(float rating, boolean isUserRating) {
        // Values outside 0.5 to 5 return early and leave the previous stars as they were.
        if(rating < 0.5 || rating > 5)
            return;

        // For 3.7 this gives 3 and 0.7: indexes 0 to 2 are colored and index 3 gets the half
        // overlay; 2.4 colors indexes 0 and 1 and leaves index 2 plain.
        int floordValue = (int) Math.floor(rating);
        double decimal = rating - floordValue;

        //Remove All
        for(int i=0; i<maxRating ; i++)
        {
            if(i<views.size()) {
                FrameLayout frameLayout = views.get(i);
                if(frameLayout == null)
                    continue;
                ((TextView) frameLayout.getChildAt(0)).setText(getResources().getString(R.string.ordersdk_zicon_rating_primary));
                ((TextView) frameLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.ordersdk_zhl_darker));

                ((TextView) frameLayout.getChildAt(1)).setVisibility(View.GONE);
                ((TextView) frameLayout.getChildAt(1)).setTextColor(getResources().getColor(R.color.ordersdk_zhl_darker));

            }
        }


        if(floordValue == 0){
        }
        else
        {
            // Indexes below the floored value get the highlight color; the others are set back to
            // the darker color, repeating the reset.
            for(int i=0; i<maxRating ; i++)
            {
                if(i<floordValue && i < views.size()){
                    FrameLayout frameLayout = views.get(i);
                    if(frameLayout == null || frameLayout.getChildAt(0) == null)
                        continue;
                    ((TextView) frameLayout.getChildAt(0)).setText(getContext().getResources().getString(R.string.ordersdk_zicon_rating_primary));
                    ((TextView) frameLayout.getChildAt(0)).setTextColor(getResources().getColor(isUserRating ? R.color.ordersdk_zomato_yellow : R.color.ordersdk_zdhl6));
                }
                else
                {
                    if(i<views.size()) {
                        FrameLayout frameLayout = views.get(i);
                        if(frameLayout == null || frameLayout.getChildAt(0) == null)
                            continue;
                        ((TextView) frameLayout.getChildAt(0)).setText(getContext().getResources().getString(R.string.ordersdk_zicon_rating_primary));
                        ((TextView) frameLayout.getChildAt(0)).setTextColor(getContext().getResources().getColor(R.color.ordersdk_zhl_darker));
                    }
                }
            }
        }

        // 5.0 gives floor 5 and no fraction, so the else branch runs and its size check skips
        // index 5; 0.5 gives floor 0 and half-fills the first star.
        if(decimal >= .5 && (floordValue + 1 <=5)){
            if(floordValue < views.size()) {
                FrameLayout frameLayout = views.get(floordValue);
                if(frameLayout != null && frameLayout.getChildAt(0) != null && frameLayout.getChildAt(1) != null) {
                    ((TextView) frameLayout.getChildAt(0)).setText(getContext().getResources().getString(R.string.ordersdk_zicon_rating_primary));
                    ((TextView) frameLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.ordersdk_zhl_darker));

                    ((TextView) frameLayout.getChildAt(1)).setVisibility(View.VISIBLE);
                    ((TextView) frameLayout.getChildAt(1)).setText(getContext().getResources().getString(R.string.ordersdk_zicon_rating_secondary));
                    ((TextView) frameLayout.getChildAt(1)).setTextColor(getResources().getColor(isUserRating ? R.color.ordersdk_zomato_yellow : R.color.ordersdk_zdhl6));
                }
            }
        }
        else
        {
            // A fraction under one half resets the star at the floored index again and hides its
            // overlay.
            if(floordValue < views.size()) {
                FrameLayout frameLayout = views.get(floordValue);
                if(frameLayout != null && frameLayout.getChildAt(0) != null && frameLayout.getChildAt(1) != null) {
                    ((TextView) frameLayout.getChildAt(0)).setText(getContext().getResources().getString(R.string.ordersdk_zicon_rating_primary));
                    ((TextView) frameLayout.getChildAt(0)).setTextColor(getContext().getResources().getColor(R.color.ordersdk_zhl_darker));
                    ((TextView) frameLayout.getChildAt(1)).setVisibility(View.GONE);
                }
            }
        }
    }

}
