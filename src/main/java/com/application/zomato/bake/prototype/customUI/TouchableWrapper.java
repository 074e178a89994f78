package com.application.zomato.bake.prototype.customUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.application.zomato.bake.prototype.listeners.EventCallback;

/**
 * Records whether a touch is in progress and the view-local Y of the last down and up. It calls
 * the optional callback with null on each of those two events and always passes the event on to
 * normal dispatch.
 */
public class TouchableWrapper extends FrameLayout {
	public boolean touching;
	public int downY;
	public int upY;
	
	private EventCallback touchCallback;
	
	public TouchableWrapper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TouchableWrapper(Context context) {
		super(context);
	}

	public TouchableWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchChangeListener(EventCallback callback) {
		touchCallback = callback;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touching = true;
				downY = (int) ev.getY();
				if (touchCallback != null)
					touchCallback.onEvent(null);
				
				break;
	
			case MotionEvent.ACTION_UP:
				touching = false;
				upY = (int) ev.getY();
				if (touchCallback != null)
					touchCallback.onEvent(null);
				
				break;
		}
		// Events are never consumed here, so children still receive every touch.
		return super.dispatchTouchEvent(ev);
	}
}
