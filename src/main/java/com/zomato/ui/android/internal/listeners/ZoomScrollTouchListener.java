/*
 * Gives a ScrollView a rubber-band overscroll. When the content is at its top and the finger keeps
 * pulling down, or at its bottom and keeps pushing up, the listener takes the gesture from the
 * scroll view, shifts the first child by a damped distance, scales the zoom view and moves the
 * translate view along, then springs all three back on release. State carries across events: DOWN,
 * or a MOVE with no tracked pointer, sets the anchor; each MOVE measures from it; UP resets it.
 * The view it is attached to must be a ViewGroup, and the scroll view must hold a child.
 */
package com.zomato.ui.android.internal.listeners;

import android.annotation.SuppressLint;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ScrollView;

@SuppressLint("ClickableViewAccessibility")
public class ZoomScrollTouchListener implements View.OnTouchListener {
    /**
     * When true, translateView also follows the content during an upward overscroll; otherwise it
     * moves only while pulling down.
     */
    public boolean translateAlways = false;
    /**
     * dragAnchorY is the finger Y from which the overscroll distance is measured; dragDelta holds
     * the latest distance and is zeroed when a drag ends.
     */
    private float dragDelta, dragAnchorY;
    private boolean draggingDown, draggingUp, overscrollBottomEnabled = true;
    /**
     * -99 means no pointer is tracked; touchSlop is how many pixels past the anchor a finger must
     * move before an overscroll drag starts.
     */
    private int activePointerId = -99, touchSlop;
    private float downY = -99, downX = -99;
    private ScrollView scrollView;
    private View zoomView;
    private View translateView;
    /**
     * Cleared on UP and when a drag is reversed, so the next MOVE re-anchors at the finger and
     * goes to the scroll view.
     */
    boolean touchActive = false;
    private long animDuration;
    private Interpolator interpolator;

    public ZoomScrollTouchListener(ScrollView scroller, View viewToZoom, View viewToTranslate) {
        ViewConfiguration.get(scroller.getContext());
        // The slop is a fixed 4 px; spring-back runs 600 ms with a strongly decelerating
        // interpolator.
        touchSlop = 4;
        scrollView = scroller;
        this.animDuration = 600;
        interpolator = new DecelerateInterpolator(3);
        zoomView = viewToZoom;
        translateView = viewToTranslate;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                final int index = MotionEventCompat.getActionIndex(event);
                final float x = MotionEventCompat.getX(event, index);
                final float y = MotionEventCompat.getY(event, index);
                downX = x;
                downY = y;
                activePointerId = MotionEventCompat.getPointerId(event, 0);
                if (scrollView.getChildAt(0).getTranslationY() > 0) {
                    // Places the anchor so the drag resumes from the content's current offset:
                    // with a translation of 16, 16^1.25 = 32, so an unmoved finger gives a
                    // distance of 32, and 32^0.8 = 16 is the same offset. Running spring-back
                    // animations are cancelled so they don't fight the finger; the branch below
                    // mirrors this for content pushed up.
                    dragAnchorY = downY - (int) Math.pow(scrollView.getChildAt(0).getTranslationY(), 1.25);
                    scrollView.getChildAt(0).animate().cancel();
                    translateView.animate().cancel();
                    zoomView.animate().cancel();

                } else if (scrollView.getChildAt(0).getTranslationY() < 0) {
                    dragAnchorY = downY + (int) Math.pow(-scrollView.getChildAt(0).getTranslationY(), 1.25);
                    scrollView.getChildAt(0).animate().cancel();
                    translateView.animate().cancel();
                    zoomView.animate().cancel();

                } else
                    dragAnchorY = downY;
                // The scroll view gets the DOWN so it can track an ordinary scroll; if the content
                // is still displaced, the break below carries this DOWN into the drag handling
                // after the switch, so the drag resumes at once.
                v.onTouchEvent(event);
                touchActive = true;
                // content still displaced: handle this touch as a drag right away
                if (scrollView.getChildAt(0).getTranslationY() != 0)
                    break;
                return result;

            // If the tracked finger lifts, tracking moves to the other one, index 0 or 1, and the
            // anchor is recomputed from it, so the content doesn't jump to the new finger's
            // position.
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = MotionEventCompat.getActionIndex(event);
                final int pointerId = MotionEventCompat.getPointerId(event, pointerIndex);

                if (pointerId == activePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    downX = MotionEventCompat.getX(event, newPointerIndex);
                    downY = MotionEventCompat.getY(event, newPointerIndex);
                    activePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);
                    if (scrollView.getChildAt(0).getTranslationY() > 0) {
                        dragAnchorY = downY - (int) Math.pow(scrollView.getChildAt(0).getTranslationY(), 1.25);
                        scrollView.getChildAt(0).animate().cancel();
                        translateView.animate().cancel();
                        zoomView.animate().cancel();

                    } else if (scrollView.getChildAt(0).getTranslationY() < 0) {
                        dragAnchorY = downY + (int) Math.pow(-scrollView.getChildAt(0).getTranslationY(), 1.25);
                        scrollView.getChildAt(0).animate().cancel();
                        translateView.animate().cancel();
                        zoomView.animate().cancel();

                    }
                }
                return result;
            }
            case MotionEvent.ACTION_CANCEL:
                // Only the pointer is dropped; the displacement stays until a later UP, and the
                // next MOVE re-anchors as if it were a DOWN.
                activePointerId = -99;
                return result;

            case MotionEvent.ACTION_UP:
                activePointerId = -99;
                // Springs the content, translate view and zoom view back to rest;
                // setListener(null) clears any listener left on each view's reused property
                // animator.
                scrollView.getChildAt(0).animate().setInterpolator(interpolator).translationY(0)
                        .setDuration(animDuration).setListener(null);
                translateView.animate().translationY(0).setInterpolator(interpolator)
                        .setDuration(animDuration).setListener(null);
                zoomView.animate().scaleX(1f).scaleY(1f).setInterpolator(interpolator)
                        .setDuration(animDuration).setListener(null);
                dragDelta = 0;
                dragAnchorY = 0;
                draggingDown = false;
                draggingUp = false;
                touchActive = false;
                return result;

            case MotionEvent.ACTION_MOVE:
                break;

            default:
                return result;
        }
        // A MOVE with no tracked pointer, as after CANCEL or UP, starts the touch here, anchoring
        // exactly as DOWN does.
        if (activePointerId == -99) {
            final int index1 = MotionEventCompat.getActionIndex(event);
            final float x1 = MotionEventCompat.getX(event, index1);
            final float y1 = MotionEventCompat.getY(event, index1);
            downX = x1;
            downY = y1;
            activePointerId = MotionEventCompat.getPointerId(event, 0);
            if (scrollView.getChildAt(0).getTranslationY() > 0) {
                dragAnchorY = downY - (int) Math
                        .pow(scrollView.getChildAt(0).getTranslationY(), 1.25);
                scrollView.getChildAt(0).animate().cancel();
                translateView.animate().cancel();
                zoomView.animate().cancel();

            } else if (scrollView.getChildAt(0).getTranslationY() < 0) {
                dragAnchorY = downY + (int) Math
                        .pow(-scrollView.getChildAt(0).getTranslationY(), 1.25);
                scrollView.getChildAt(0).animate().cancel();
                translateView.animate().cancel();
                zoomView.animate().cancel();

            } else
                dragAnchorY = downY;
            touchActive = true;
        }
        float moveY = MotionEventCompat.getY(event,
                MotionEventCompat.findPointerIndex(event, activePointerId));
        // While the content is scrolled away from both edges, or on the first MOVE after a
        // reversed drag, the scroll view handles the event and the anchor follows the finger, so a
        // later overscroll measures only from where the edge was reached.
        if ((scrollView.getScrollY() > 0 && !isAtBottom()) || !touchActive) {
            if (!touchActive)
                touchActive = true;
            dragAnchorY = moveY;
            v.onTouchEvent(event);
        } else {
            float differenceY = moveY - dragAnchorY;
            // Pull-down begins only at scroll position 0 with a downward move beyond the slop; the
            // parent is told not to intercept, so the drag isn't taken away.
            if (Math.abs(differenceY) > touchSlop && scrollView.getScrollY() == 0
                    && differenceY > 0) {
                draggingDown = true;
                ((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
                // The synthetic CANCEL, which keeps the pointer index bits, stops the scroll
                // view's own gesture so it doesn't scroll under the overscroll; it is sent on
                // every MOVE that passes the test.
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL
                        | (MotionEventCompat.getActionIndex(event) << MotionEventCompat.ACTION_POINTER_INDEX_SHIFT));
                v.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
            // Push-up is the mirror case at the bottom edge, gated by overscrollBottomEnabled.
            if (overscrollBottomEnabled && Math.abs(differenceY) > touchSlop && isAtBottom()
                    && differenceY < 0) {
                draggingUp = true;
                ((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL
                        | (MotionEventCompat.getActionIndex(event) << MotionEventCompat.ACTION_POINTER_INDEX_SHIFT));
                v.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
            if (draggingDown || draggingUp) {
                dragDelta = differenceY;
                // Moving back past the anchor ends the overscroll: state is cleared and a
                // synthetic DOWN hands the gesture back to the scroll view from here. A distance
                // of 0 also lands here, so the sign division below never divides by zero.
                if ((differenceY <= 0 && draggingDown)
                        || (differenceY >= 0 && draggingUp)) {
                    dragDelta = 0;
                    dragAnchorY = 0;
                    draggingDown = false;
                    draggingUp = false;
                    touchActive = false;
                    MotionEvent downEvent = MotionEvent.obtain(event);
                    downEvent.setAction(MotionEvent.ACTION_DOWN | (
                            MotionEventCompat.getActionIndex(event) << MotionEventCompat.ACTION_POINTER_INDEX_SHIFT));
                    v.onTouchEvent(downEvent);
                    downEvent.recycle();
                } else {
                    // Damps the distance with a 0.8 power and keeps its sign: a pull of 100 px
                    // gives 100^0.8 ≈ 39.8, truncated to 39.
                    scrollView.getChildAt(0).setTranslationY((int) (differenceY / Math
                            .abs(differenceY)
                            * Math.pow((Math.abs(differenceY)), 0.8f)));
                    if (differenceY > 0 && zoomView.getMeasuredHeight() > 0) {
                        // The zoom grows by twice the offset relative to its height: an offset of
                        // 39 on a 390 px view gives scale 1.2. A view not yet measured is left
                        // alone.
                        float scale = (scrollView.getChildAt(0).getTranslationY()
                                * 2 / (float) zoomView.getMeasuredHeight());
                        zoomView.setScaleX(1 + scale);
                        zoomView.setScaleY(1 + scale);
                    }
                    if (differenceY > 0 || translateAlways)
                        translateView.setTranslationY(0
                                + scrollView.getChildAt(0).getTranslationY());
                    result = true;
                }
            }
        }
        return result;
    }

    private boolean isAtBottom() {
        // Exact match only: a child bottom of 1500 with height 1000 and scrollY 500 gives 0.
        // Content shorter than the view gives a negative value, so push-up never starts there.
        return (scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom()) - (
                scrollView.getHeight() + scrollView.getScrollY()) == 0;
    }
}
