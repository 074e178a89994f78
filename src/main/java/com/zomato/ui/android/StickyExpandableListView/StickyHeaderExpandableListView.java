package com.zomato.ui.android.StickyExpandableListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps the header of the group at the top of the list pinned while its
 * children scroll under it; the next group's header pushes it up as it arrives. Pinning works
 * with a StickyHeaderWrapperExpandableListAdapter; with another adapter the list is plain.
 */
public class StickyHeaderExpandableListView extends ExpandableListView {

    private StickyHeaderWrapperExpandableListAdapter stickyAdapter;
    private View stickyHeader;
    private int stickyGroup = -1;
    /** The width the pinned header was last laid out at; -1 when it has to be laid out again. */
    private int stickyWidth = -1;

    public StickyHeaderExpandableListView(Context context) {
        super(context);
    }

    public StickyHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeaderExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        stickyAdapter = adapter instanceof StickyHeaderWrapperExpandableListAdapter
                ? (StickyHeaderWrapperExpandableListAdapter) adapter : null;
        stickyHeader = null;
        stickyGroup = -1;
        stickyWidth = -1;
    }

    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        // The pinned header is bound again from the changed data on the next draw.
        stickyGroup = -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (stickyAdapter == null || getChildCount() == 0) return;
        int first = getFirstVisiblePosition();
        long packed = getExpandableListPosition(first);
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL) return;
        int group = getPackedPositionGroup(packed);
        // The group's own header still on screen at the very top needs no pinned copy.
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP && getChildAt(0).getTop() >= 0) return;

        if (stickyHeader == null || stickyGroup != group) {
            stickyHeader = stickyAdapter.getStickyGroupView(group, stickyHeader, this);
            stickyGroup = group;
            stickyWidth = -1;
        }
        // Measured and laid out only when rebuilt, resized or changed, not on every frame.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width != stickyWidth || stickyHeader.isLayoutRequested()) {
            stickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            stickyHeader.layout(0, 0, width, stickyHeader.getMeasuredHeight());
            stickyWidth = width;
        }

        int offset = 0;
        int headerHeight = stickyHeader.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            long next = getExpandableListPosition(first + i);
            if (getPackedPositionType(next) == PACKED_POSITION_TYPE_GROUP) {
                int top = getChildAt(i).getTop();
                if (top < headerHeight) offset = top - headerHeight;
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        stickyHeader.draw(canvas);
        canvas.restore();
    }
}
