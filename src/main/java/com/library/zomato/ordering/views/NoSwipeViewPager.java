/*
 * Wraps ViewPager so that setSwipeable(false) makes it ignore touch, which stops drag paging.
 * setCurrentItem still changes pages in code.
 */
package com.library.zomato.ordering.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A ViewPager whose paging by swipe can be switched off; pages still change in code. */
public class NoSwipeViewPager extends ViewPager {

    /**
     * Starts true, so the pager swipes normally until it is switched off.
     */
    private boolean swipeable = true;

    public NoSwipeViewPager(Context context) {
        super(context);
    }

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When not swipeable, super is never called and false is returned, so the pager neither
        // steals touches from its pages nor consumes drags.
        return swipeable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeable && super.onTouchEvent(event);
    }
}
