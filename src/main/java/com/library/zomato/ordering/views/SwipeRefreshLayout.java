package com.library.zomato.ordering.views;

import android.content.Context;
import android.util.AttributeSet;

/** The support SwipeRefreshLayout under the name the SDK's code uses. */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
