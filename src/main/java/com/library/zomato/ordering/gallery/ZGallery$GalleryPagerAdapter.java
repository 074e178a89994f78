/*
 * Builds the pages of the gallery ViewPager, one inflated photo layout per position, tagged with
 * that position. When a page is built, it is filled from loaded details through gallery.fillInfo,
 * shown as unavailable, or handed to a background task (getPhotoDetails or
 * getMultiplePhotoDetails) that receives the page. The page count comes from
 * gallery.mTotalPhotoCount, which can exceed the loaded details list, so positions past the list
 * start batch loads. destroyItem clears a page's bitmap and detaches it.
 */
package com.library.zomato.ordering.gallery;

import android.os.AsyncTask;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.concurrent.RejectedExecutionException;

class ZGallery$GalleryPagerAdapter extends PagerAdapter {
	final ZGallery gallery;

	ZGallery$GalleryPagerAdapter(ZGallery gallery) {
		this.gallery = gallery;
	}

	public void destroyItem(ViewGroup container, int position,
			Object object) {
		// Setting the image to null drops the view's reference to its bitmap before the page is
		// removed.
		ZPhotoImageView photoImageView = (ZPhotoImageView) ((View) object)
				.findViewById(R.id.zphoto_photo);
		if (photoImageView != null) {
			photoImageView.setImageBitmap(null);
		}
		container.removeView((LinearLayout) object);
	}

	public void finishUpdate(ViewGroup container) {
	}

	public int getCount() {
		return this.gallery.mTotalPhotoCount;
	}

	// pages are always recreated on data set changes
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout page;
		// A page already attached with this position's tag is reused rather than inflated again.
		// The same tag check near the end decides whether addView is needed.
		if (container.findViewWithTag(Integer.valueOf(position)) == null) {
			page = (LinearLayout) this.gallery
					.getLayoutInflater().inflate(R.layout.ordering_zphoto, null);
			page.setTag(Integer.valueOf(position));
		} else {
			page = (LinearLayout) container
					.findViewWithTag(Integer.valueOf(position));
		}
		// The progress container is made visible on every instantiate, and only the unavailable
		// branch here hides it again.
		page.findViewById(R.id.zphoto_progress_container)
				.setVisibility(View.VISIBLE);

		ZUtil.ZLog("instantiateItem", "position is : " + position);

		if (this.gallery.singlePhoto) {
			// A position past the details list starts a batch load with the position, the page and
			// the constants 1 and 2.
			if (position >= this.gallery.zPhotoDetails.size()) {
				ZUtil.ZLog("zgallerymultiplephotos right; position: ", position);
				try {
					new ZGallery$getMultiplePhotoDetails(this.gallery)
							.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									new Object[] { Integer.valueOf(position),
											page, Integer.valueOf(1),
											Integer.valueOf(2) });
				} catch (RejectedExecutionException e) {
					e.printStackTrace();
				}
			} else if (this.gallery.zPhotoDetails.get(position) != null
					&& this.gallery.zPhotoDetails.get(position).getId() != null
					&& this.gallery.zPhotoDetails.get(position).getId().length() > 1) {
				// An id counts as usable only when it is longer than one character. Usable entries
				// are filled directly if isExists is true; otherwise the unavailable panel is
				// shown.
				if (this.gallery.zPhotoDetails.get(position).isExists()) {
					this.gallery.fillInfo(page, position);
				} else {
					page
							.findViewById(R.id.zphoto_unavailable_container)
							.setVisibility(View.VISIBLE);
					// Side padding is one twentieth of ZGallery.width, so a width of 720 gives 36
					// on each side.
					page
							.findViewById(R.id.zphoto_unavailable_container)
							.setPadding(ZGallery.width / 20, 0,
									ZGallery.width / 20, 0);
					page
							.findViewById(R.id.empty_text_unavailable)
							.setPadding(0, 0, 0, ZGallery.width / 20);
					page
							.findViewById(R.id.zphoto_progress_container)
							.setVisibility(View.GONE);
				}
			} else {
				// Without a usable id, the id is taken from photoIds at this position, or from
				// singlePhotoId when photoIds is empty.
				String photoId = this.gallery.photoIds.isEmpty() ? this.gallery.singlePhotoId
						: this.gallery.photoIds.get(position);
				try {
					new ZGallery$getPhotoDetails(this.gallery)
							.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									new Object[] { Integer.valueOf(position),
											photoId, page });
				} catch (RejectedExecutionException e) {
					e.printStackTrace();
				}
			}
		} else if (position >= this.gallery.zPhotoDetails.size()) {
			ZUtil.ZLog("zgallerymultiplephotos right; position: ", position);
			try {
				new ZGallery$getMultiplePhotoDetails(this.gallery)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								new Object[] { Integer.valueOf(position),
										page, Integer.valueOf(1),
										Integer.valueOf(2) });
			} catch (RejectedExecutionException e) {
				e.printStackTrace();
			}
		} else if (this.gallery.zPhotoDetails.get(position) != null
				&& this.gallery.zPhotoDetails.get(position)
						.getId() != null
				&& this.gallery.zPhotoDetails.get(position)
						.getId().length() > 1) {
			// The page is filled directly only when asyncStatus for the position is true. A null
			// or false entry fetches the details again by id.
			if (this.gallery.asyncStatus[position] != null
					&& this.gallery.asyncStatus[position]) {
				this.gallery.fillInfo(page, position);
			} else {
				try {
					new ZGallery$getPhotoDetails(this.gallery)
							.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									new Object[] {
											Integer.valueOf(position),
											this.gallery.zPhotoDetails.get(position).getId(),
											page });
				} catch (RejectedExecutionException e) {
					e.printStackTrace();
				}
			}
		} else {
			// load the missing details starting one page to the left
			int i = 0;
			if (position <= 1) {
				i = 0;
			} else {
				i = position - 1;
			}
			// For position 0, i=0 and j=min(2,1)=1. For position 1, i=0 and j=2. For position 5,
			// i=4 and j=2.
			int j = 2;
			if (i == 0)
				j = Math.min(2, position + 1);
			ZUtil.ZLog("zgallerymultiplephotos left; position: ", i);
			try {
				new ZGallery$getMultiplePhotoDetails(this.gallery)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								new Object[] { Integer.valueOf(i),
										page, Integer.valueOf(0),
										Integer.valueOf(j) });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The page is added only when no view with this tag is attached, so a reused page is not
		// added twice.
		if (container.findViewWithTag(Integer.valueOf(position)) == null) {
			container.addView(page);
		}
		return page;
	}

	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity comparison matches a page to
		// its key.
		return view == object;
	}

	public void restoreState(Parcelable state,
			ClassLoader loader) {
	}

	public Parcelable saveState() {
		// Returning null, together with the empty restoreState, means the adapter keeps no state
		// of its own across save and restore.
		return null;
	}

	public void startUpdate(ViewGroup container) {
	}
}
