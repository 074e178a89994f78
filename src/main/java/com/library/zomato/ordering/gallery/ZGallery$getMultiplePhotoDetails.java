/*
 * Loads a run of photos for a gallery screen in the background, merges them into the gallery's
 * shared photo list, and then updates one pager page on the UI thread. doInBackground takes the
 * start position, page layout, direction and count from its arguments. It builds the request from
 * the gallery's page source, then writes the results into gallery.zPhotoDetails and
 * gallery.asyncStatus from the start position on. onPostExecute either fills the page or shows an
 * error panel. The error panel's retry button starts a fresh task with the same four arguments.
 */
package com.library.zomato.ordering.gallery;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZPhotoDetails;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.ArrayList;

class ZGallery$getMultiplePhotoDetails extends AsyncTask<Object, Void, Boolean> {

    LinearLayout photoLayout;
    int position;
    int direction;
    final ZGallery gallery;
    /**
     * Always overwritten from params[3] in doInBackground before onPostExecute or a retry reads
     * it.
     */
    int count = 2;

    ZGallery$getMultiplePhotoDetails(ZGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        // Arguments must come in this order and types (Integer, LinearLayout, Integer, Integer),
        // or the casts throw ClassCastException; the retry listener passes them the same way.
        position = (Integer) params[0];
        photoLayout = (LinearLayout) params[1];
        direction = (Integer) params[2];
        count = (Integer) params[3];

        // Stays 0 for the expert story source, whose URL takes the expert user id and subzone id
        // instead.
        int parent_id = 0;
        if (gallery.mPageSource.equals(ZGallery.FROM_USER_PAGE))
            parent_id = gallery.mUserId;
        else if (gallery.mPageSource.equals(ZGallery.FROM_RESTAURANT_PAGE))
            parent_id = gallery.mRestaurantId;

        // A page source matching none of the three branches leaves url empty, and it is still
        // requested.
        String url = "";
        if (gallery.mPageSource.equals(ZGallery.FROM_USER_PAGE))
            url = OrderSDK.getInstance().getApi_server() + "userdetails.xml/" + parent_id + "?browser_id="
                    + gallery.browserId + "&type=photos" + "&start=" + position + "&count=" + count
                    + "&city_id=" + gallery.orderSDK.city_id + ZUtil.getVersionString(gallery.getApplicationContext());

        else if (gallery.mPageSource.equals(ZGallery.FROM_RESTAURANT_PAGE))
            url = OrderSDK.getInstance().getApi_server() + "delivery_dish_photos.xml?res_id=" + parent_id
                    + "&start=" + position + "&count=" + count + "&user_id=" + gallery.browserId
                    + "&city_id=" + gallery.orderSDK.city_id + ZUtil.getVersionString(gallery.getApplicationContext());

        else if (gallery.mPageSource.equals(ZGallery.FROM_EXPERT_STORY_PAGE))
            url = OrderSDK.getInstance().getApi_server() + "usersubzonephotos.xml/?offset=" + position + "&count="
                    + count + "&user_id=" + gallery.mExpertUserId + "&city_id="
                    + gallery.orderSDK.city_id + "&subzone_id=" + gallery.mSubzoneId + ZUtil.getVersionString(gallery.getApplicationContext());

        ZUtil.ZLog("url", url);
        ArrayList<ZPhotoDetails> response = (ArrayList<ZPhotoDetails>) RequestWrapper.RequestHttp(url,
                "multiple photo details", 86400);

        Boolean flag = false;
        if (response != null && !response.isEmpty()) {
            for (int i = 0; i < response.size(); i++) {
                // A fetched item that names no restaurant takes the one of the entry at the start
                // position, when that entry has one.
                if ((response.get(i).getRestaurant() == null || response.get(i).getRestaurant().getId() == 0)
                        && position < gallery.zPhotoDetails.size()
                        && gallery.zPhotoDetails.get(position) != null && gallery.zPhotoDetails.get(position).getrestaurant() != null)
                    response.get(i).setRestaurant(gallery.zPhotoDetails.get(position).getrestaurant());

                // Existing slots are overwritten in place, and items past the end are appended at
                // their positions, with empty slots before them.
                // With list size 5, position 4 and three results, index 4 is replaced and two
                // items are appended.
                if (gallery.zPhotoDetails.size() > (position + i)) {
                    gallery.zPhotoDetails.set(position + i, response.get(i));
                    gallery.asyncStatus[position + i] = true;
                } else {
                    // Pads with nulls so the next add lands exactly at index position + i; with
                    // size 3, position 5 and i 0, two nulls fill indices 3 and 4 and the item goes
                    // to 5.
                    while (gallery.zPhotoDetails.size() < position + i)
                        gallery.zPhotoDetails.add(null);
                    gallery.zPhotoDetails.add(response.get(i));
                    // asyncStatus is a fixed-length array, so an item appended past its end is
                    // stored but not marked as loaded.
                    if (position + i < gallery.asyncStatus.length)
                        gallery.asyncStatus[position + i] = true;
                }
            }
            // Success means at least one item came back, even if fewer than count.
            flag = true;
        } else
            flag = false;

        return flag;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Once the gallery is destroyed, no view or menu is touched.
        if (gallery.destroyed)
            return;

        // Runs for both results so the menu reflects whatever the list now holds.
        gallery.invalidateOptionsMenu();
        if (result) {
            ZUtil.ZLog("ZGALLERY", "got images from getmorephotos");

            // Picks the page to refresh: direction 1 uses position, any other direction uses
            // position + 1, except direction 0 with count below 2 uses position; position 6 with
            // direction 0 gives 7 for count 2 and 6 for count 1.
            int viewAtPos = 0;
            if (direction == 1)
                viewAtPos = position;
            else
                viewAtPos = position + 1;
            if (count < 2 && direction == 0)
                viewAtPos = position ;

            // Fills only if the pager still holds a view tagged with that index and its list slot
            // is not null.
            if (gallery.pager.findViewWithTag(viewAtPos) != null && gallery.zPhotoDetails.get(viewAtPos) != null)
                gallery.fillInfo(photoLayout, viewAtPos);

        } else {
            ZUtil.ZLog("ZGALLERY", "no images from getmorephotos");
            // Error state: the spinner is hidden and the no-data panel with its message and retry
            // button is shown in its place.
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

            View retryView = photoLayout.findViewById(R.id.zphoto_no_internet_retry);
            // The retry button is sized as a square of one seventh of the gallery width.
            retryView.getLayoutParams().height = ZGallery.width / 7;
            retryView.getLayoutParams().width = ZGallery.width / 7;
            // The listener keeps this task so the retry can reuse its position, layout, direction
            // and count.
            retryView.setOnClickListener(new RetryClickListener(this));

        }
    }

    /** Retry on a page whose photos failed to load: asks for the same page of photos again. */
    static class RetryClickListener implements View.OnClickListener {
        final ZGallery$getMultiplePhotoDetails task;

        RetryClickListener(ZGallery$getMultiplePhotoDetails task) {
            this.task = task;
        }

        public void onClick(View v) {
            // Swaps the error panel back to the spinner before reloading, since the new task only
            // changes the views again when it finishes.
            task.photoLayout.findViewById(R.id.zphoto_no_data_container).setVisibility(View.GONE);
            task.photoLayout.findViewById(R.id.zphoto_progress_container).setVisibility(View.VISIBLE);
            // A new task instance is needed because an AsyncTask can execute only once; the thread
            // pool executor lets it run alongside other gallery tasks.
            new ZGallery$getMultiplePhotoDetails(task.gallery).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    Integer.valueOf(task.position), task.photoLayout, Integer.valueOf(task.direction), Integer.valueOf(task.count));
        }
    }
}
