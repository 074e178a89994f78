package com.library.zomato.ordering.gallery;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.library.zomato.ordering.R$color;
import com.library.zomato.ordering.common.CommonLib;
import com.library.zomato.ordering.utils.ZUtil;

/**
 * Bold white, non-underlined user link. The userId is fixed at construction; a tap passes it as
 * text with the "u" key to navigateToConsumerApp.
 */
class ZGallery$13 extends ClickableSpan {
	final ZGallery gallery;
	final int userId;

	ZGallery$13(ZGallery gallery, int userId) {
		this.gallery = gallery;
		this.userId = userId;
	}

	public void onClick(View paramView) {
		ZUtil.navigateToConsumerApp(this.gallery, "u", "" + this.userId);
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
