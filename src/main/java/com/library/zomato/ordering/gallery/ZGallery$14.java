package com.library.zomato.ordering.gallery;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.library.zomato.ordering.R$color;
import com.library.zomato.ordering.common.CommonLib;
import com.library.zomato.ordering.utils.ZUtil;

/**
 * Styling-only span that matches the other gallery links in bold white without underline. onClick
 * is empty, so tapping it has no effect.
 */
class ZGallery$14 extends ClickableSpan {
	final ZGallery gallery;

	ZGallery$14(ZGallery gallery) {
		this.gallery = gallery;
	}

	public void onClick(View paramView) {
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
