package com.library.zomato.ordering.gallery;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.library.zomato.ordering.R$color;
import com.library.zomato.ordering.common.CommonLib;
import com.library.zomato.ordering.utils.ZUtil;

/**
 * Bold white, non-underlined caption span. A tap goes back only when the gallery was not opened
 * from show-photos and mPageSource or navigationUp is FROM_RESTAURANT_PAGE.
 */
class ZGallery$9 extends ClickableSpan {
	final ZGallery gallery;

	ZGallery$9(ZGallery gallery) {
		this.gallery = gallery;
	}

	public void onClick(View paramView) {
		if ((!this.gallery.fromShowPhotos)
				&& ((this.gallery.mPageSource
						.equals(ZGallery.FROM_RESTAURANT_PAGE)) || ((this.gallery.navigationUp != null)
						&& (this.gallery.navigationUp
								.equals(ZGallery.FROM_RESTAURANT_PAGE))))) {
			// Cleared before onBackPressed, so that call sees it false.
			this.gallery.captionFix = false;
			this.gallery.onBackPressed();
		}
	}

	public void updateDrawState(TextPaint paramTextPaint) {
		super.updateDrawState(paramTextPaint);
		paramTextPaint.setUnderlineText(false);
		paramTextPaint.setTypeface(ZUtil.getTypeface(
				this.gallery.getApplicationContext(), CommonLib.Bold));
		paramTextPaint.setColor(this.gallery.getResources().getColor(
				R$color.ordersdk_white));
	}
}
