package com.library.zomato.ordering.gallery;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.library.zomato.ordering.R$color;
import com.library.zomato.ordering.common.CommonLib;
import com.library.zomato.ordering.utils.ZUtil;

/**
 * Styling-only span: bold, white and not underlined like the other gallery links, but a tap does
 * nothing because onClick is empty.
 */
class ZGallery$12 extends ClickableSpan {
	final ZGallery gallery;

	ZGallery$12(ZGallery gallery) {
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
