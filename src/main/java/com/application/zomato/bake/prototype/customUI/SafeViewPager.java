package com.application.zomato.bake.prototype.customUI;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A ViewPager that also reports single taps. A gesture detector sees every touch first, and a
 * confirmed single tap passes the current page index to an optional item click listener.
 */
public class SafeViewPager extends ViewPager {
    public SafeViewPager(Context context) {
        super(context);
        init();
    }

    public SafeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    static class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        final SafeViewPager pager;

        TapGestureListener(SafeViewPager pager) {
            this.pager = pager;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (pager.itemClickListener != null) {
                pager.itemClickListener.onItemClick(pager.getCurrentItem());
            }

            // Returns true whether or not a listener is set.
            return true;
        }
    }

    private GestureDetector gestureDetector;
    OnItemClickListener itemClickListener;

    /**
     * Both constructors call this, so gestureDetector exists before the first touch arrives.
     */
    public void init() {
        gestureDetector = new GestureDetector(getContext(), new TapGestureListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any exception from the detector or the ViewPager is caught, and the event is reported as
        // not handled by returning false.
        try {
            gestureDetector.onTouchEvent(event);
            return super.onTouchEvent(event);
        } catch (Exception e) {
        }

        return false;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
