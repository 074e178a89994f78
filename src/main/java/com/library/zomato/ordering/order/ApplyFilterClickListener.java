/*
 * Logs an analytics tap, passes the fragment's current filter map to its callback with 0, then
 * calls filterPageUpOrDown on the fragment.
 */
package com.library.zomato.ordering.order;

import android.view.View;
import android.view.View.OnClickListener;

import com.library.zomato.ordering.utils.ZTracker;

class ApplyFilterClickListener implements OnClickListener {

	final SearchFilterFragment fragment;

	ApplyFilterClickListener(SearchFilterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ZTracker.logGAEvent(fragment.mActivity, "Online Ordering",
				"ApplyFilterButtonTapped ", "");
		fragment.mCallBack.passFilterData(fragment.filterMap, 0);
		fragment.filterPageUpOrDown();
	}

}
