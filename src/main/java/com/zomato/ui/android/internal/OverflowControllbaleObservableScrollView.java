/*
 * Lets vertical over-scroll be refused at the top edge, the bottom edge or both, while the other
 * edge keeps the usual behaviour. Two flags, both on until a setter turns one off, are read on
 * every overScrollBy call. The call checks whether the requested move would leave the scroll
 * range, and clears the allowed over-scroll distance only when it would cross an edge whose flag
 * is off.
 */
package com.zomato.ui.android.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

/**
 * ObservableScrollView whose over-scroll past the top and past the bottom can each be switched
 * off.
 */
public class OverflowControllbaleObservableScrollView extends ObservableScrollView {

    private boolean overscrollTop = true;
    private boolean overscrollBottom = true;

    public OverflowControllbaleObservableScrollView(Context context) {
        super(context);
    }

    public OverflowControllbaleObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverflowControllbaleObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOverscrollTop(boolean overscrollTop) {
        this.overscrollTop = overscrollTop;
    }

    public void setOverscrollBottom(boolean overscrollBottom) {
        this.overscrollBottom = overscrollBottom;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Example: at scrollY 0 a deltaY of -30 gives -30, which is below 0, so this move goes
        // past the top.
        boolean pastTop = scrollY + deltaY < 0;
        boolean pastBottom = scrollY + deltaY > scrollRangeY;
        if ((pastTop && !overscrollTop) || (pastBottom && !overscrollBottom)) {
            // With a zero allowance the View's own overScrollBy clamps the new position to
            // 0..scrollRangeY, so the view stops at that edge. The horizontal allowance is passed
            // on unchanged.
            maxOverScrollY = 0;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
