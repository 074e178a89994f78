package com.library.zomato.ordering.gallery;

import android.content.DialogInterface;

import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.data.ZPhotoDetails;

/**
 * Positive action of the delete dialog: removes the photo on the current pager page, then leaves
 * the gallery.
 */
class ZGallery$18 implements DialogInterface.OnClickListener {
	final ZGallery gallery;

	ZGallery$18(ZGallery gallery) {
		this.gallery = gallery;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.cancel();
		// A missing restaurant, or a restaurant id of zero or less, is sent as restaurant id 0.
		if ((((ZPhotoDetails) this.gallery.zPhotoDetails
				.get(this.gallery.pager.getCurrentItem())).getRestaurant() != null)
				&& (((ZPhotoDetails) this.gallery.zPhotoDetails
						.get(this.gallery.pager.getCurrentItem()))
						.getRestaurant().getId() > 0)) {
			UploadManager
					.deletePhoto(
							"" + this.gallery.pager.getCurrentItem(),
							""
									+ ((ZPhotoDetails) this.gallery.zPhotoDetails
											.get(this.gallery.pager
													.getCurrentItem()))
											.getId(),
							((ZPhotoDetails) this.gallery.zPhotoDetails
									.get(this.gallery.pager.getCurrentItem()))
									.getRestaurant().getId());
		} else {
			UploadManager.deletePhoto("" + this.gallery.pager.getCurrentItem(),
					""
							+ ((ZPhotoDetails) this.gallery.zPhotoDetails.get(this.gallery.pager
									.getCurrentItem())).getId(), 0);
		}

		// Cleared before onBackPressed, as the caption spans do.
		this.gallery.captionFix = false;
		this.gallery.onBackPressed();
	}
}
