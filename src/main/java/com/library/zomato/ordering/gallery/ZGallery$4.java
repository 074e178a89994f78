package com.library.zomato.ordering.gallery;

import android.view.View;

/**
 * Shares the current photo. Uses the same index guards as the other buttons, but without the
 * mClickable check.
 */
class ZGallery$4 implements View.OnClickListener {
	final ZGallery gallery;

	ZGallery$4(ZGallery gallery) {
		this.gallery = gallery;
	}

	public void onClick(View paramView) {
		if ((this.gallery.zPhotoDetails.size() > this.gallery.pager
				.getCurrentItem())
				&& (this.gallery.pager.findViewWithTag(this.gallery.pager
						.getCurrentItem()) != null)
				&& (this.gallery.zPhotoDetails.get(this.gallery.pager
						.getCurrentItem()) != null)) {
			this.gallery.sharePhoto(this.gallery.pager.getCurrentItem());
		}
	}
}
