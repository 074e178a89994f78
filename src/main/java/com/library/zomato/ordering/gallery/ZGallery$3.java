/*
 * Opens the photo-tagging screen for the photo the gallery pager is showing. It passes three
 * extras: the screen x-coordinate of the tag icon's horizontal centre, the photo's id and the
 * photo details object itself.
 */
package com.library.zomato.ordering.gallery;

import android.content.Intent;
import android.view.View;

import com.library.zomato.ordering.R$id;
import com.library.zomato.ordering.data.ZPhotoDetails;

import java.io.Serializable;

class ZGallery$3 implements View.OnClickListener {
	final ZGallery gallery;

	ZGallery$3(ZGallery gallery) {
		this.gallery = gallery;
	}

	public void onClick(View paramView) {
		// The tap does nothing unless four things hold: the gallery is clickable, the current
		// pager index lies within the loaded details list, a page tagged with that index exists,
		// and the details at that index are non-null.
		if ((this.gallery.mClickable)
				&& (this.gallery.zPhotoDetails.size() > this.gallery.pager
						.getCurrentItem())
				&& (this.gallery.pager.findViewWithTag(this.gallery.pager
						.getCurrentItem()) != null)
				&& (this.gallery.zPhotoDetails.get(this.gallery.pager
						.getCurrentItem()) != null)) {
			int[] arrayOfInt = new int[2];
			paramView.findViewById(R$id.zphoto_tab_tag_icon)
					.getLocationOnScreen(arrayOfInt);
			// Clearing the flag stops further taps from launching the screen again while it stays
			// false.
			this.gallery.mClickable = false;
			// The x extra is the icon's left edge plus half its measured width. For example, an
			// icon at x=100 that is 40 wide gives 120.
			this.gallery.startActivity(new Intent(
					this.gallery.getApplicationContext(), ZPhotoTagging.class)
					.putExtra(
							"tagButtonLocationX",
							arrayOfInt[0]
									+ paramView.findViewById(
											R$id.zphoto_tab_tag_icon)
											.getMeasuredWidth() / 2)
					.putExtra(
							"photoId",
							((ZPhotoDetails) this.gallery.zPhotoDetails
									.get(this.gallery.pager.getCurrentItem()))
									.getId())
					.putExtra(
							"photo",
							(Serializable) this.gallery.zPhotoDetails
									.get(this.gallery.pager.getCurrentItem())));
		}
	}
}
