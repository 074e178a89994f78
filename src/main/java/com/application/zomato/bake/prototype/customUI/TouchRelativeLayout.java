/*
 * Routes touches over a screen with a pager behind a header band. Touches in the band go straight
 * to the pager, and other touches go to the children as usual. The band is measured in raw screen
 * Y from headerZone, which is the action bar height times 1.5, and from the header height
 * dimension. A drag that starts in the band and then leaves it resets the pager to page 0.
 */
package com.application.zomato.bake.prototype.customUI;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.application.zomato.bake.prototype.listeners.PagerListeners.HomePagerListener;
import com.restwla.z822e5e89.R;

public class TouchRelativeLayout extends RelativeLayout {
	public  SafeViewPager pager;
	public float headerZone = 0;
	public boolean pagerActive;
	public HomePagerListener pagerListener;
	public  int selectedPage = 0;
	public PagerDots dots;
	/**
	 * Static, so each new instance overwrites it for all instances with the resource value.
	 */
	public static float horizontalThreshold = 50;
	public boolean headerDrag;
	public boolean passThrough;

	public TouchRelativeLayout(Context context) {
		super(context);
		horizontalThreshold = getResources().getDimension(R.dimen.pager_x_threshhold);
	}

	public TouchRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		horizontalThreshold = getResources().getDimension(R.dimen.pager_x_threshhold);
	}

	public TouchRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		horizontalThreshold = getResources().getDimension(R.dimen.pager_x_threshhold);
	}
	
	public TouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		horizontalThreshold = getResources().getDimension(R.dimen.pager_x_threshhold);
	}
	
    long downTime = 0;
    long upTime = 0;
    float downX = 0;
    float upX = 0;
    
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		TypedValue tv = new TypedValue();
		((Activity) getContext()).getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
		// Recomputed on every event; for example, a 56 px action bar gives a headerZone of 84 px.
		// The cast needs the context to be an Activity.
		headerZone = getResources().getDimension(tv.resourceId) * 1.5F;

		// passThrough skips all band logic. A down between headerZone and header height plus
		// headerZone starts a header drag; for a 200 px header that is between 84 and 284 px.
		if (passThrough)
			return super.dispatchTouchEvent(ev);

		else if (pagerActive && ev.getAction() == MotionEvent.ACTION_DOWN && ev.getRawY() < (int)getResources().getDimension(R.dimen.home_top_header_height) + headerZone && ev.getRawY() > headerZone)
			headerDrag = true;
		else if (pagerActive && ev.getAction() == MotionEvent.ACTION_UP && (ev.getRawY() > (int)getResources().getDimension(R.dimen.home_top_header_height)  || ev.getRawY() < headerZone))
			headerDrag = false;
		
		// Down time and X are recorded only for touches above the band's lower edge, and the up
		// branch below clears headerDrag for ups in the same area.
		if (pagerActive && ev.getAction() == MotionEvent.ACTION_DOWN && ev.getRawY() < (int)getResources().getDimension(R.dimen.home_top_header_height) + headerZone) {
			downTime = System.currentTimeMillis();
		    downX = ev.getRawX();
		    
		} else if (pagerActive && ev.getAction() == MotionEvent.ACTION_UP && ev.getRawY() < (int)getResources().getDimension(R.dimen.home_top_header_height) + headerZone) {
			upTime = System.currentTimeMillis();
		    upX = ev.getRawX();
		    headerDrag = false;
		    
		    if (upTime - downTime < 200 && Math.abs(upX - downX) < horizontalThreshold) {
		    	// a short tap in the header triggers nothing extra
		    }
		}
		
		// When pagerActive, every up event has already cleared headerDrag above, so this reset
		// fires on later events such as moves. It needs a header drag that goes past the band plus
		// medium padding (past 300 px with 16 px padding in the example above) or above headerZone
		// in view Y.
		if ((ev.getRawY() > (int)getResources().getDimension(R.dimen.home_top_header_height) + headerZone + (int)getResources().getDimension(R.dimen.padding_medium) || ev.getY() < headerZone) && headerDrag) {
			pagerListener.onPageSelected(0);
			pager.scrollTo(0, 0);
			pager.requestFocus();
			
			return true;
		} else if (ev.getRawY() > (int)getResources().getDimension(R.dimen.home_top_header_height) + headerZone) {
			try {
				return super.dispatchTouchEvent(ev);
			} catch (Exception ignore) {}
		} else if (ev.getRawY() < headerZone)
			return super.dispatchTouchEvent(ev);
		else if (pagerActive) {
			// Inside the band with the pager active, events are fed to the pager directly and
			// consumed, bypassing the children.
			pager.onTouchEvent(ev);
			return true;
        } else
			return super.dispatchTouchEvent(ev);
		
		return false;
	}
}
