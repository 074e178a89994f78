package com.library.zomato.ordering.gallery;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.library.zomato.ordering.R$color;
import com.library.zomato.ordering.common.CommonLib;
import com.library.zomato.ordering.utils.ZUtil;

/**
 * Bold white, non-underlined restaurant link. A tap sends mRestaurantId, read at tap time, as text
 * with the "r" key to navigateToConsumerApp.
 */
class ZGallery$23 extends ClickableSpan {
	final ZGallery gallery;

	ZGallery$23(ZGallery gallery) {
		this.gallery = gallery;
	}

	public void onClick(View paramView) {
		ZUtil.navigateToConsumerApp(this.gallery, "r", ""
				+ this.gallery.mRestaurantId);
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
