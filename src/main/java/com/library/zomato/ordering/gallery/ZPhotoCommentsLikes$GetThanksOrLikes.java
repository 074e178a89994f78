/*
 * Requests the first page of likes for the photo id given as the task's first argument, using the
 * screen's saved uid and page size. Before the request it hides retry and shows the full-screen
 * progress. Afterwards it shows retry when no reply came, or the empty view when there are no
 * likers. Otherwise it stores the total and the list in the screen's fields and binds a new
 * adapter, so the rest of the screen reads these results from those fields.
 */
package com.library.zomato.ordering.gallery;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.Follow;
import com.library.zomato.ordering.data.ThanksLikesCollection;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.ArrayList;

/**
 * Fetches the first page of a photo's likers and shows them in gallery_likes_list, with the
 * load-more footer while more remain; the retry view when nothing came back.
 */
class ZPhotoCommentsLikes$GetThanksOrLikes extends AsyncTask<String, Void, ThanksLikesCollection> {
    final ZPhotoCommentsLikes likes;

    ZPhotoCommentsLikes$GetThanksOrLikes(final ZPhotoCommentsLikes likes) {
        this.likes = likes;
    }

    protected void onPreExecute() {
        this.likes.findViewById(R.id.gallery_likes_no_data_retry_container).setVisibility(View.GONE);
        this.likes.findViewById(R.id.likes_full_progress_container).setVisibility(View.VISIBLE);
    }

    protected ThanksLikesCollection doInBackground(final String... array) {
        // start=0 fixes this to the first page, and count is the screen's LOADMORELIKES. uid falls
        // back to 0 when it is not in prefs.
        final String url = OrderSDK.getInstance().getApi_server() + "get_photo_likes.xml?photo_id=" + array[0] + "&browser_id=" + this.likes.prefs.getInt("uid", 0) + "&start=0&count=" + this.likes.LOADMORELIKES + ZUtil.getVersionString(this.likes.getApplicationContext());
        ZUtil.ZLog("thanksOrLikes", url);
        return (ThanksLikesCollection) RequestWrapper.RequestHttp(url, "THANKS_LIKES", 86400);
    }

    protected void onPostExecute(final ThanksLikesCollection collection) {
        // The screen may have been destroyed while the request ran; its views are then left alone.
        if (this.likes.destroyed) {
            return;
        }
        this.likes.findViewById(R.id.likes_full_progress_container).setVisibility(View.GONE);
        final ListView listView = (ListView) this.likes.findViewById(R.id.gallery_likes_list);
        // A null reply or null user list means the fetch failed, so retry is offered; an empty
        // list is handled separately below.
        if (collection == null || collection.getUsers() == null) {
            listView.setVisibility(View.GONE);
            this.likes.findViewById(R.id.gallery_likes_no_data_retry_container).setVisibility(View.VISIBLE);
            return;
        }
        this.likes.totalCount = collection.getTotalCount();
        // Copied into a new list that the adapter then shows.
        this.likes.userLikesArrayList = new ArrayList<Follow>(collection.getUsers());
        if (this.likes.userLikesArrayList.isEmpty()) {
            listView.setVisibility(View.GONE);
            this.likes.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
            return;
        }
        // The footer is added at most once and only while fewer likers are loaded than the total:
        // 10 of 25 adds it, 25 of 25 does not.
        if (listView.getFooterViewsCount() == 0 && this.likes.userLikesArrayList.size() < this.likes.totalCount) {
            listView.addFooterView(this.likes.footerView);
        }
        this.likes.mUserAdapter = new ZPhotoCommentsLikes$UserResultsAdapter(this.likes, this.likes, R.layout.ordering_user_snippet, this.likes.userLikesArrayList);
        listView.setAdapter(this.likes.mUserAdapter);
        listView.setVisibility(View.VISIBLE);
    }
}
