/*
 * Extends the platform date picker so that, on Android 5.0 and later, it reads its current date
 * every 200 ms while attached to a window and hands that date to dateChangedListener. The loop
 * starts in onAttachedToWindow and stops in onDetachedFromWindow. Each Updater run posts the next
 * one, so the chain continues until its callback is removed. Touch handling separately stops
 * parent views from intercepting the picker's gestures.
 */
package com.zomato.android.book.CustomUI;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class DatePicker extends android.widget.DatePicker{
    /**
     * Every constructor creates this, and the same instance is both posted and passed to
     * removeCallbacks. Removal matches by instance, so a new Runnable here would leave the old
     * chain running.
     */
    private Runnable updateRunnable;
    
    public DatePicker(Context context) {
        super(context);
        updateRunnable = new Updater(this);
    }
    
    //Notified with the current date on every periodic date check
    android.widget.DatePicker.OnDateChangedListener dateChangedListener;
    /**
     * Posts one run 200 ms ahead. Since each run posts again, the check repeats about five times a
     * second.
     */
    final void scheduleDateCheck(){
        postDelayed(updateRunnable, 200);
    }
    
    //Keeps scrolling parents from taking over touch events meant for the picker
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only down and move events set the flag. Returning false means the picker never takes
        // events from its own children.
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
            final ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            } // if the parent is not null
        } // if action is down or move
        return false;
    } // method onInterceptTouchEvent
    
    @Override
    public void onAttachedToWindow() {
        // Before Lollipop the chain is never started, so the listener gets no periodic calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scheduleDateCheck();
        }
        super.onAttachedToWindow();
    } // method onAttachedToWindow

    @Override
    public void onDetachedFromWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Cancelling the one pending post ends the chain, because only a run posts the next
            // one.
            removeCallbacks(updateRunnable);
        }
        super.onDetachedFromWindow();
    } // method onDetachedFromWindow

    
    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateRunnable = new Updater(this);
    }
    
    public DatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateRunnable = new Updater(this);
    }
    
    public DatePicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        updateRunnable = new Updater(this);
    }

    /**
     * A static class with an explicit picker reference, rather than an inner class.
     */
    static class Updater implements Runnable{
        final DatePicker picker;

        Updater(DatePicker picker){
            this.picker = picker;
        }

        @Override
        public void run(){
            // The listener is called on every tick, whether or not the date changed. A null
            // listener only skips the call; the chain still reschedules.
            if (picker.dateChangedListener != null)
                picker.dateChangedListener.onDateChanged(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            picker.scheduleDateCheck();
        }
    }
}
