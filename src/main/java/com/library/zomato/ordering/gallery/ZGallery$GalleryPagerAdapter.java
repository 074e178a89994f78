package com.library.zomato.ordering.gallery;

import android.os.AsyncTask;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZPhotoDetails;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.concurrent.RejectedExecutionException;

/**
 * Each page is a LinearLayout tagged with its position. An attached page with the same tag is
 * reused rather than inflated again.
 */
class ZGallery$GalleryPagerAdapter extends PagerAdapter {
	final ZGallery gallery;

	ZGallery$GalleryPagerAdapter(ZGallery gallery) {
		this.gallery = gallery;
	}

	public void destroyItem(ViewGroup paramViewGroup, int paramInt,
			Object paramObject) {
		// Drops the bitmap before removal, so the discarded page no longer references the image.
		ZPhotoImageView localZPhotoImageView = (ZPhotoImageView) ((View) paramObject)
				.findViewById(R.id.zphoto_photo);
		if (localZPhotoImageView != null) {
			localZPhotoImageView.setImageBitmap(null);
		}
		paramViewGroup.removeView((LinearLayout) paramObject);
	}

	public void finishUpdate(ViewGroup paramViewGroup) {
	}

	public int getCount() {
		// This count can exceed zPhotoDetails.size(); positions past the list are fetched on
		// demand.
		return this.gallery.mTotalPhotoCount;
	}

	// POSITION_NONE: pages are always recreated on data set changes
	public int getItemPosition(Object paramObject) {
		return -2;
	}

	public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
		LinearLayout localLinearLayout1;
		if (paramViewGroup.findViewWithTag(Integer.valueOf(paramInt)) == null) {
			LinearLayout localLinearLayout2 = (LinearLayout) this.gallery
					.getLayoutInflater().inflate(R.layout.ordering_zphoto, null);
			localLinearLayout2.setTag(Integer.valueOf(paramInt));
			localLinearLayout1 = localLinearLayout2;
		} else {
			localLinearLayout1 = (LinearLayout) paramViewGroup
					.findViewWithTag(Integer.valueOf(paramInt));
		}
		// Shown on every call, even for a reused page. Only the unavailable branch here hides it
		// again.
		localLinearLayout1.findViewById(R.id.zphoto_progress_container)
				.setVisibility(0);

		ZUtil.ZLog("instantiateItem", "position is : " + paramInt);

		if (this.gallery.singlePhoto) {
			// Positions past the loaded list fetch more details with the same arguments as the
			// multi-photo branch.
			if (paramInt >= this.gallery.zPhotoDetails.size()) {
				ZUtil.ZLog("zgallerymultiplephotos right; position: ", paramInt);
				try {
					new ZGallery$getMultiplePhotoDetails(this.gallery)
							.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									new Object[] { Integer.valueOf(paramInt),
											localLinearLayout1, Integer.valueOf(1),
											Integer.valueOf(2) });
				} catch (RejectedExecutionException localRejectedExecutionException3) {
					localRejectedExecutionException3.printStackTrace();
				}
			} else if (this.gallery.zPhotoDetails.get(paramInt) != null
					&& ((ZPhotoDetails) this.gallery.zPhotoDetails
							.get(paramInt)).getId() != null
					&& ((ZPhotoDetails) this.gallery.zPhotoDetails
							.get(paramInt)).getId().length() > 1) {
				// Reached only for a non-null entry whose id is longer than one character. A photo
				// that no longer exists gets the unavailable notice instead.
				if (((ZPhotoDetails) this.gallery.zPhotoDetails
						.get(paramInt)).isExists()) {
					this.gallery.fillInfo(localLinearLayout1, paramInt);
				} else {
					localLinearLayout1
							.findViewById(R.id.zphoto_unavailable_container)
							.setVisibility(0);
					// Side padding is one twentieth of ZGallery.width: 1080 gives 54 on each side.
					localLinearLayout1
							.findViewById(R.id.zphoto_unavailable_container)
							.setPadding(ZGallery.width / 20, 0,
									ZGallery.width / 20, 0);
					localLinearLayout1
							.findViewById(R.id.empty_text_unavailable)
							.setPadding(0, 0, 0, ZGallery.width / 20);
					localLinearLayout1
							.findViewById(R.id.zphoto_progress_container)
							.setVisibility(View.GONE);
				}
			} else {
				// The id comes from photoIds, or from singlePhotoId when photoIds is empty. A
				// non-empty photoIds must cover this position.
				String str2 = this.gallery.photoIds.isEmpty() ? this.gallery.singlePhotoId
						: (String) this.gallery.photoIds.get(paramInt);
				try {
					new ZGallery$getPhotoDetails(this.gallery)
							.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									new Object[] { Integer.valueOf(paramInt),
											str2, localLinearLayout1 });
				} catch (RejectedExecutionException localRejectedExecutionException1) {
					localRejectedExecutionException1.printStackTrace();
				}
			}
		} else if (paramInt >= this.gallery.zPhotoDetails.size()) {
			ZUtil.ZLog("zgallerymultiplephotos right; position: ", paramInt);
			try {
				new ZGallery$getMultiplePhotoDetails(this.gallery)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								new Object[] { Integer.valueOf(paramInt),
										localLinearLayout1, Integer.valueOf(1),
										Integer.valueOf(2) });
			} catch (RejectedExecutionException localRejectedExecutionException4) {
				localRejectedExecutionException4.printStackTrace();
			}
		} else if (this.gallery.zPhotoDetails.get(paramInt) != null
				&& ((ZPhotoDetails) this.gallery.zPhotoDetails.get(paramInt))
						.getId() != null
				&& ((ZPhotoDetails) this.gallery.zPhotoDetails.get(paramInt))
						.getId().length() > 1) {
			// A loaded entry is drawn at once only when its asyncStatus flag is true; otherwise
			// its details are fetched again by id.
			if (this.gallery.asyncStatus[paramInt] != null
					&& this.gallery.asyncStatus[paramInt]) {
				this.gallery.fillInfo(localLinearLayout1, paramInt);
			} else {
				try {
					new ZGallery$getPhotoDetails(this.gallery)
							.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									new Object[] {
											Integer.valueOf(paramInt),
											((ZPhotoDetails) this.gallery.zPhotoDetails
													.get(paramInt)).getId(),
											localLinearLayout1 });
				} catch (RejectedExecutionException localRejectedExecutionException6) {
					localRejectedExecutionException6.printStackTrace();
				}
			}
		} else {
			// load the missing details starting one page to the left
			int i = 0;
			// Position 5 starts at 4 with 2; position 0 starts at 0 with 1, and position 1 starts
			// at 0 with 2.
			if (paramInt <= 1) {
				i = 0;
			} else {
				i = paramInt - 1;
			}
			int j = 2;
			if (i == 0)
				j = Math.min(2, paramInt + 1);
			ZUtil.ZLog("zgallerymultiplephotos left; position: ", i);
			try {
				new ZGallery$getMultiplePhotoDetails(this.gallery)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								new Object[] { Integer.valueOf(i),
										localLinearLayout1, Integer.valueOf(0),
										Integer.valueOf(j) });
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
		// Adds the page only if no child carries this tag yet, so a reused page is not added
		// twice.
		if (paramViewGroup.findViewWithTag(Integer.valueOf(paramInt)) == null) {
			paramViewGroup.addView(localLinearLayout1);
		}
		return localLinearLayout1;
	}

	public boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}

	public void restoreState(Parcelable paramParcelable,
			ClassLoader paramClassLoader) {
	}

	public Parcelable saveState() {
		// Together with the empty restoreState, this means no page state is kept across
		// recreation.
		return null;
	}

	public void startUpdate(ViewGroup paramViewGroup) {
	}
}
