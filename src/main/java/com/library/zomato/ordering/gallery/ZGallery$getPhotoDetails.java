/*
 * Fetches the details of one photo by id in the background, stores them at a given index of the
 * gallery's shared photo list, and then updates that photo's page on the UI thread. The page shows
 * the photo, an unavailable panel when the photo no longer exists, or an error panel with a retry
 * button. In single-photo mode with comments requested, a one-shot layout listener clicks the
 * matching comments control after the page is laid out. Retry runs a new task with the same
 * position, id and layout.
 */
package com.library.zomato.ordering.gallery;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZPhotoDetails;
import com.library.zomato.ordering.utils.ZUtil;

class ZGallery$getPhotoDetails extends AsyncTask<Object, Void, Boolean> {

    /**
     * photoId, photoLayout and position are set in doInBackground and read later by onPostExecute,
     * the comment listeners and the retry listener.
     */
    String photoId;
    LinearLayout photoLayout;
    int position;
    final ZGallery gallery;

    ZGallery$getPhotoDetails(ZGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        // Arguments must be an Integer position, a String photo id and the page LinearLayout, in
        // that order, or the casts throw.
        position = (Integer) params[0];
        photoId = (String) params[1];
        photoLayout = (LinearLayout) params[2];

        String url = "";

        // A non-empty group id adds group_id and request_type to the request; otherwise the plain
        // photo request is used.
        if (gallery.mGroupId != null && gallery.mGroupId.length() > 0)
            url = OrderSDK.getInstance().getApi_server() + "photo.xml/" + photoId + "?user_id=" + gallery.browserId
                    + "&detail=both&city_id=" + gallery.orderSDK.city_id + "&uuid="
                    + gallery.prefs.getString("app_id", "") + ZUtil.getVersionString(gallery.getApplicationContext()) + "&group_id=" + gallery.mGroupId
                    + "&request_type=notification_details";
        else
            url = OrderSDK.getInstance().getApi_server() + "photo.xml/" + photoId + "?user_id=" + gallery.browserId
                    + "&detail=both&city_id=" + gallery.orderSDK.city_id + "&uuid="
                    + gallery.prefs.getString("app_id", "") + ZUtil.getVersionString(gallery.getApplicationContext());
        ZPhotoDetails response = (ZPhotoDetails) RequestWrapper.RequestHttp(url, "photodetails", 86400);
        ZUtil.ZLog("url", url);
        Boolean flag = false;
        // The response counts only when its id is longer than one character, so an id of "7" is
        // treated like a failed request.
        if (response != null && response.getId() != null && !response.getId().equals("")
                && response.getId().length() > 1) {
            flag = true;

            // In single-photo mode the item goes into slot position, and List.add(index) needs
            // position to be at most the list size.
            if (gallery.singlePhoto) {
                if (gallery.zPhotoDetails.size() > position)
                    gallery.zPhotoDetails.set(position, response);
                else
                    gallery.zPhotoDetails.add(position, response);
            } else if (gallery.zPhotoDetails.size() > position)
                gallery.zPhotoDetails.set(position, response);
            else
                gallery.zPhotoDetails.add(response);

            // Marks the slot as loaded, so position must be below asyncStatus.length.
            gallery.asyncStatus[position] = true;
        }
        return flag;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Once the gallery is destroyed, no view or menu is touched.
        if (gallery.destroyed)
            return;

        gallery.invalidateOptionsMenu();
        if (result) {
            // In paging mode the work stops if the page for this position has left the pager;
            // single-photo mode skips this check.
            if (!gallery.singlePhoto && gallery.pager.findViewWithTag(position) == null)
                return;

            // The photo is read back from the list at position, so it relies on the store above
            // having placed it there.
            if (gallery.zPhotoDetails.get(position).isExists()) {
                gallery.fillInfo(photoLayout, position);

                // 201 and 200 are the comment sources that open the comments once laid out
                if (gallery.singlePhoto && gallery.mShowComments && gallery.mShowCommentsSource != 0) {
                    // Each branch first checks that its view exists, because the listener looks it
                    // up again by id and calls it without a null check.
                    if (gallery.mShowCommentsSource == 201
                            && gallery.findViewById(R.id.gallery_likes_comments) != null) {
                        // Registered on the global layout so the click happens only after the view
                        // has been laid out.
                        gallery.findViewById(R.id.gallery_likes_comments).getViewTreeObserver()
                                .addOnGlobalLayoutListener(new OpenCommentsOnLayout(this));

                    } else if (gallery.mShowCommentsSource == 200
                            && gallery.findViewById(R.id.zphoto_tab_comments_icon) != null) {
                        gallery.findViewById(R.id.zphoto_tab_comments_icon).getViewTreeObserver()
                                .addOnGlobalLayoutListener(new OpenCommentsIconOnLayout(this));
                    }
                }
            } else {
                //Photo no longer exists
                photoLayout.findViewById(R.id.zphoto_unavailable_container).setVisibility(View.VISIBLE);
                // Horizontal padding is one twentieth of the gallery width, and the message below
                // gets the same bottom padding.
                photoLayout.findViewById(R.id.zphoto_unavailable_container).setPadding(ZGallery.width / 20, 0,
                        ZGallery.width / 20, 0);
                photoLayout.findViewById(R.id.empty_text_unavailable).setPadding(0, 0, 0,
                        (ZGallery.width / 20));

                // The spinner is hidden last, after the unavailable panel is shown.
                photoLayout.findViewById(R.id.zphoto_progress_container).setVisibility(View.GONE);

            }


        } else {
            ZUtil.ZLog("ZGallery", "No internet case || something went wrong");
            // Error state: the spinner is hidden and the no-data panel with its message and retry
            // button is shown.
            photoLayout.findViewById(R.id.zphoto_progress_container).setVisibility(View.GONE);
            photoLayout.findViewById(R.id.zphoto_no_data_container).setVisibility(View.VISIBLE);
            photoLayout.findViewById(R.id.empty_text).setPadding(ZGallery.width / 20, 0,
                    ZGallery.width / 20, (ZGallery.width / 20));

            // The message depends on whether the device has a network connection at this moment.
            if (!ZUtil.isNetworkAvailable(gallery.getApplicationContext()))
                ((TextView) photoLayout.findViewById(R.id.empty_text)).setText(gallery.getResources()
                        .getString(R.string.no_internet_message));
            else
                ((TextView) photoLayout.findViewById(R.id.empty_text)).setText(gallery.getResources()
                        .getString(R.string.error_try_again));

            // The retry button is sized as a square of one seventh of the gallery width.
            View retryView = photoLayout.findViewById(R.id.zphoto_no_internet_retry);
            retryView.getLayoutParams().height = ZGallery.width / 7;
            retryView.getLayoutParams().width = ZGallery.width / 7;
            retryView.setOnClickListener(new RetryClickListener(this));

        }
    }

    /**
     * Once the page is laid out, opens the photo's comments through the likes-and-comments line
     * (comment source 201), one time only.
     */
    static class OpenCommentsOnLayout implements ViewTreeObserver.OnGlobalLayoutListener {
        final ZGallery$getPhotoDetails task;

        OpenCommentsOnLayout(ZGallery$getPhotoDetails task) {
            this.task = task;
        }

        public void onGlobalLayout() {
            View view = task.gallery.findViewById(R.id.gallery_likes_comments);
            // Removing the listener before clicking keeps it from firing on later layouts;
            // clearing mShowComments stops a later load from registering another one.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            task.gallery.mShowComments = false;
            view.performClick();
        }
    }

    /**
     * Once the page is laid out, opens the photo's comments through the comments icon (comment
     * source 200), one time only.
     */
    static class OpenCommentsIconOnLayout implements ViewTreeObserver.OnGlobalLayoutListener {
        final ZGallery$getPhotoDetails task;

        OpenCommentsIconOnLayout(ZGallery$getPhotoDetails task) {
            this.task = task;
        }

        public void onGlobalLayout() {
            View view = task.gallery.findViewById(R.id.zphoto_tab_comments_icon);
            // Same one-shot pattern as the likes-and-comments listener, applied to the comments
            // icon.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            task.gallery.mShowComments = false;
            view.performClick();
        }
    }

    /** Retry on a page whose photo failed to load: asks for the same photo again. */
    static class RetryClickListener implements View.OnClickListener {
        final ZGallery$getPhotoDetails task;

        RetryClickListener(ZGallery$getPhotoDetails task) {
            this.task = task;
        }

        public void onClick(View v) {
            // Swaps the error panel back to the spinner, then starts a new task, since an
            // AsyncTask instance can execute only once.
            task.photoLayout.findViewById(R.id.zphoto_no_data_container).setVisibility(View.GONE);
            task.photoLayout.findViewById(R.id.zphoto_progress_container).setVisibility(View.VISIBLE);
            new ZGallery$getPhotoDetails(task.gallery).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    Integer.valueOf(task.position), task.photoId, task.photoLayout);
        }
    }
}
