package com.application.zomato.bake.prototype.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.application.zomato.bake.prototype.customUI.TouchRelativeLayout;

/**
 * Touch feedback for the home toolbar icons, which sit over the banner pager: while an icon is
 * pressed it is dimmed (mode 1) or shrunk (other modes) over durationMs, and the touch layout lets
 * touches through to it instead of the pager. The click itself still goes to the icon.
 */
public class ToolbarIconsListener implements View.OnTouchListener {

    private final int mode;
    private final int durationMs;
    private final boolean passThrough;
    private final TouchRelativeLayout touchLayout;

    public ToolbarIconsListener(int mode, int durationMs, boolean passThrough, TouchRelativeLayout touchLayout) {
        this.mode = mode;
        this.durationMs = durationMs;
        this.passThrough = passThrough;
        this.touchLayout = touchLayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchLayout != null) touchLayout.passThrough = passThrough;
                if (mode == 1) view.animate().alpha(0.5f).setDuration(durationMs);
                else view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(durationMs);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchLayout != null) touchLayout.passThrough = false;
                view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(durationMs);
                break;
        }
        return false;
    }
}
