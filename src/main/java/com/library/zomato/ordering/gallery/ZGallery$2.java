package com.library.zomato.ordering.gallery;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

/**
 * Opens ZPhotoCommentsLikes for the current photo. mClickable is cleared, so later taps do nothing
 * until it is set again.
 */
class ZGallery$2 implements View.OnClickListener {
	final ZGallery gallery;

	ZGallery$2(ZGallery gallery) {
		this.gallery = gallery;
	}

	public void onClick(View paramView) {
		if ((this.gallery.mClickable)
				&& (this.gallery.zPhotoDetails.size() > this.gallery.pager
						.getCurrentItem())
				&& (this.gallery.pager.findViewWithTag(this.gallery.pager
						.getCurrentItem()) != null)
				&& (this.gallery.zPhotoDetails.get(this.gallery.pager
						.getCurrentItem()) != null)) {
			int[] arrayOfInt = new int[2];
			paramView.getLocationOnScreen(arrayOfInt);
			this.gallery.mClickable = false;
			// tagButtonLocationX is the tapped view's horizontal screen centre: a left of 300 and
			// a width of 80 give 340.
			this.gallery.startActivity(new Intent(
					this.gallery.getApplicationContext(),
					ZPhotoCommentsLikes.class)
					.putExtra("tagButtonLocationX",
							arrayOfInt[0] + paramView.getMeasuredWidth() / 2)
					.putExtra(
							"zphoto",
							(Serializable) this.gallery.zPhotoDetails
									.get(this.gallery.pager.getCurrentItem()))
					.putExtra("parentPagerPostion",
							this.gallery.pager.getCurrentItem()));
		}
	}
}
