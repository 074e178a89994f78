package com.library.zomato.ordering.gallery;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.library.zomato.ordering.R$color;
import com.library.zomato.ordering.common.CommonLib;
import com.library.zomato.ordering.data.ZPhotoDetails;
import com.library.zomato.ordering.utils.ZUtil;

/**
 * Restaurant link for the photo at a position fixed when the span is built, not the pager's
 * current page.
 */
class ZGallery$15 extends ClickableSpan {
	final ZGallery gallery;
	final int position;

	ZGallery$15(ZGallery gallery, int position) {
		this.gallery = gallery;
		this.position = position;
	}

	public void onClick(View paramView) {
		// Reads zPhotoDetails at tap time, so that index must still exist and carry a restaurant.
		ZUtil.navigateToConsumerApp(this.gallery, "r",
				""
						+ ((ZPhotoDetails) this.gallery.zPhotoDetails
								.get(this.position)).getRestaurant().getId());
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
