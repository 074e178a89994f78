/*
 * Wraps a BaseExpandableListAdapter for StickyHeaderExpandableListView. Each adapter method
 * returns the delegate's answer unchanged, and one package-private method renders a group header
 * for the list to draw pinned. A DataSetObserver attached to the delegate in the constructor
 * re-announces its changes to the observers of the wrapper, so the list view, which observes only
 * the wrapper, rebinds its rows and its pinned header.
 */
package com.zomato.ui.android.StickyExpandableListView;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * Passes every call on to the wrapped adapter, and lets StickyHeaderExpandableListView build the
 * pinned copy of a group header from it. A change announced on the wrapped adapter is announced
 * here too.
 */
public class StickyHeaderWrapperExpandableListAdapter extends BaseExpandableListAdapter {

    private final BaseExpandableListAdapter delegate;

    /**
     * The delegate must be non-null: registering the observer on a null one throws straight away.
     */
    public StickyHeaderWrapperExpandableListAdapter(BaseExpandableListAdapter delegate) {
        this.delegate = delegate;
        delegate.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Dispatches to the observers registered on the wrapper, not the delegate; without
                // this relay the list would keep showing stale rows after the delegate changes.
                StickyHeaderWrapperExpandableListAdapter.super.notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                StickyHeaderWrapperExpandableListAdapter.super.notifyDataSetInvalidated();
            }
        });
    }

    /** The group header drawn pinned at the top of the list. */
    View getStickyGroupView(int groupPosition, View convertView, ViewGroup parent) {
        // Always passes isExpanded as true, whatever the group's real state. The view passed in is
        // the list's previous pinned header, so the delegate can rebind it rather than inflate a
        // new one.
        return delegate.getGroupView(groupPosition, true, convertView, parent);
    }

    @Override
    public int getGroupCount() {
        return delegate.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return delegate.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return delegate.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return delegate.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return delegate.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return delegate.getChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        // Forwarded so the list keeps its rows by the same ids the delegate reports, across data
        // changes.
        return delegate.hasStableIds();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return delegate.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return delegate.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return delegate.isChildSelectable(groupPosition, childPosition);
    }

    @Override
    public int getGroupTypeCount() {
        // Type counts and types come straight from the delegate, so recycled views are only handed
        // back to rows of the matching type.
        return delegate.getGroupTypeCount();
    }

    @Override
    public int getGroupType(int groupPosition) {
        return delegate.getGroupType(groupPosition);
    }

    @Override
    public int getChildTypeCount() {
        return delegate.getChildTypeCount();
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return delegate.getChildType(groupPosition, childPosition);
    }
}
