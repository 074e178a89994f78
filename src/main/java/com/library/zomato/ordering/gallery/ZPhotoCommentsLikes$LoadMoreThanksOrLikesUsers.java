/*
 * Loads the next page of users who liked a photo and appends it to the shared
 * likes.userLikesArrayList. The page starts at the current list size and asks for
 * likes.LOADMORELIKES more users. likes.POPULATING_USERS is 1 while the request runs and is reset
 * to 0 afterwards. The footer view is removed once the list size reaches likes.totalCount.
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

class ZPhotoCommentsLikes$LoadMoreThanksOrLikesUsers extends AsyncTask<String, Void, Void> {
    ThanksLikesCollection collection;
    ArrayList<Follow> moreUserList;
    final ZPhotoCommentsLikes likes;

    ZPhotoCommentsLikes$LoadMoreThanksOrLikesUsers(final ZPhotoCommentsLikes likes) {
        this.likes = likes;
    }

    protected Void doInBackground(final String... array) {
        this.likes.POPULATING_USERS = 1;
        // The photo id is execute's first argument. With 20 users already loaded, the request uses
        // start=20, so paging relies on userLikesArrayList holding only users from earlier pages.
        final String invoking_url = OrderSDK.getInstance().getApi_server() + "get_photo_likes.xml?photo_id=" + array[0] + "&browser_id=" + this.likes.prefs.getInt("uid", 0) + "&start=" + this.likes.userLikesArrayList.size() + "&count=" + this.likes.LOADMORELIKES + ZUtil.getVersionString(this.likes.getApplicationContext());
        ZUtil.ZLog("thanksOrLikesMore", invoking_url);
        // moreUserList stays null when the response or its user list is null.
        if ((this.collection = (ThanksLikesCollection)RequestWrapper.RequestHttp(invoking_url, "THANKS_LIKES", 86400)) != null && this.collection.getUsers() != null) {
            this.moreUserList = this.collection.getUsers();
        }
        return null;
    }

    protected void onPostExecute(final Void void1) {
        // Returns before touching any view once the screen has been destroyed.
        if (this.likes.destroyed) {
            return;
        }
        this.likes.POPULATING_USERS = 0;
        final ListView listView = (ListView)this.likes.findViewById(R.id.gallery_likes_list);
        if (this.moreUserList != null && !this.moreUserList.isEmpty()) {
            for (final Follow follow : this.moreUserList) {
                this.likes.userLikesArrayList.add(follow);
            }
        }
        else {
            // An empty or missing page swaps the footer spinner for its retry text.
            this.likes.footerView.findViewById(R.id.footer_progress_bar_small).setVisibility(View.GONE);
            this.likes.footerView.findViewById(R.id.footer_retry_text).setVisibility(View.VISIBLE);
        }
        this.likes.POPULATING_USERS = 0;
        // Only exact equality removes the footer, for example 40 loaded of a totalCount of 40.
        if (this.likes.userLikesArrayList.size() == this.likes.totalCount) {
            // Any failure while removing the footer is ignored.
            try {
                listView.removeFooterView(this.likes.footerView);
            }
            catch (Exception ex) {}
        }
        // mUserAdapter must already exist, because notifyDataSetChanged is called on it
        // unconditionally.
        this.likes.mUserAdapter.notifyDataSetChanged();
    }
}
