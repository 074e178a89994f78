package com.library.zomato.ordering.views;

import android.widget.BaseExpandableListAdapter;

/** The UI library's wrapper adapter that lets StickyHeaderExpandableListView pin group headers. */
public class StickyHeaderWrapperExpandableListAdapter extends com.zomato.ui.android.StickyExpandableListView.StickyHeaderWrapperExpandableListAdapter {

    public StickyHeaderWrapperExpandableListAdapter(BaseExpandableListAdapter delegate) {
        super(delegate);
    }
}
