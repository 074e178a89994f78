package com.library.zomato.ordering.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The FrameLayout that holds the ordering home's locality search. */
public class GeneralViewGroup extends FrameLayout {

    public GeneralViewGroup(Context context) {
        super(context);
    }

    public GeneralViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
