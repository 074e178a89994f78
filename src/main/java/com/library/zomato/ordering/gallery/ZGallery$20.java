package com.library.zomato.ordering.gallery;

import android.support.v4.view.ViewPager$OnPageChangeListener;
import android.view.inputmethod.InputMethodManager;

import com.library.zomato.ordering.utils.ZUtil;

/**
 * Refreshes the options menu on each page change and hides the keyboard when scrolling goes idle
 * (state 0).
 */
class ZGallery$20 implements ViewPager$OnPageChangeListener {
	final ZGallery gallery;

	ZGallery$20(ZGallery gallery) {
		this.gallery = gallery;
	}

	public void onPageSelected(int paramInt) {
		this.gallery.invalidateOptionsMenu();
	}

	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
		// Runs fillStuff only once the pager has settled exactly on a page whose asyncStatus entry
		// is true.
		if ((paramFloat == 0.0D) && (paramInt2 == 0)
				&& (this.gallery.asyncStatus[paramInt1] == true)) {
			this.gallery.fillStuff(paramInt1);
		}
	}

	public void onPageScrollStateChanged(int paramInt) {
		if (!this.gallery.singlePhoto) {
		}
		if (paramInt == 0) {
			ZUtil.ZLog("DBug", "3.1");

			try {
				((InputMethodManager) this.gallery
						.getSystemService("input_method"))
						.hideSoftInputFromWindow(this.gallery.getCurrentFocus()
								.getWindowToken(), 0);
				return;
			} catch (Exception localException) {
			}
		}
	}
}
