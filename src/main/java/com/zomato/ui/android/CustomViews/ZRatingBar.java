/*
 * A horizontal LinearLayout that inflates a five-star layout into itself and caches the star
 * frames, both as fields and in a list ordered star1 to star5. Every constructor runs the same
 * initViews.
 */
package com.zomato.ui.android.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zomato.ui.android.R;

import java.util.ArrayList;
import java.util.List;

public class ZRatingBar extends LinearLayout {

    FrameLayout star1, star2, star3, star4, star5;
    List<FrameLayout> stars;

    private final int starCount = 5;

    public ZRatingBar(Context context) {
        super(context);
        initViews();
    }

    public ZRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ZRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        this.setOrientation(HORIZONTAL);
        // This inflate overload attaches the layout's views directly to this bar, so findViewById
        // can then find the stars.
        inflate(getContext(), R.layout.layout_rating_bar_new, this);

        star1 = (FrameLayout) findViewById(R.id.star1);
        star2 = (FrameLayout) findViewById(R.id.star2);
        star3 = (FrameLayout) findViewById(R.id.star3);
        star4 = (FrameLayout) findViewById(R.id.star4);
        star5 = (FrameLayout) findViewById(R.id.star5);

        // List index 0 holds star1 and index 4 holds star5, so the list size matches starCount.
        stars = new ArrayList<>();
        stars.add(star1);
        stars.add(star2);
        stars.add(star3);
        stars.add(star4);
        stars.add(star5);
    }
}
