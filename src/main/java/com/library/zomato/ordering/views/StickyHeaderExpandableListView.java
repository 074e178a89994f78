package com.library.zomato.ordering.views;

import android.content.Context;
import android.util.AttributeSet;

/** The UI library's sticky-header list, with the scroll adjustment the menu pager asks for. */
public class StickyHeaderExpandableListView extends com.zomato.ui.android.StickyExpandableListView.StickyHeaderExpandableListView {

    public StickyHeaderExpandableListView(Context context) {
        super(context);
    }

    public StickyHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the first row below the list's header row at the given distance from the top, so a
     * page next to the one shown lines up with the collapsed header; a list scrolled further down
     * is left alone.
     */
    public void adjustScroll(int scrollHeight) {
        if (getFirstVisiblePosition() <= 1 && getCount() > 1)
            setSelectionFromTop(1, scrollHeight);
    }
}
