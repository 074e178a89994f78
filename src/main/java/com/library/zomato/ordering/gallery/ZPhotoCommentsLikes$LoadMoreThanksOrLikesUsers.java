package com.library.zomato.ordering.gallery;

import android.os.AsyncTask;
import android.widget.ListView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.Follow;
import com.library.zomato.ordering.data.ThanksLikesCollection;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.ArrayList;

/**
 * Fetches the next page of photo likers and appends it to userLikesArrayList.
 */
class ZPhotoCommentsLikes$LoadMoreThanksOrLikesUsers extends AsyncTask<String, Void, Void> {
    ThanksLikesCollection collection;
    ArrayList<Follow> moreUserList;
    final ZPhotoCommentsLikes this$0;

    ZPhotoCommentsLikes$LoadMoreThanksOrLikesUsers(final ZPhotoCommentsLikes this$0) {
        this.this$0 = this$0;
    }

    protected Void doInBackground(final String... array) {
        // POPULATING_USERS is 1 while a page loads and is set back to 0 in onPostExecute.
        this.this$0.POPULATING_USERS = 1;
        // start is the number already loaded, so pages follow on. With 20 loaded and LOADMORELIKES
        // 10, this sends start=20&count=10. userLikesArrayList must be non-null here.
        final String invoking_url = OrderSDK.getInstance().getApi_server() + "get_photo_likes.xml?photo_id=" + array[0] + "&browser_id=" + this.this$0.prefs.getInt("uid", 0) + "&start=" + this.this$0.userLikesArrayList.size() + "&count=" + this.this$0.LOADMORELIKES + ZUtil.getVersionString(this.this$0.getApplicationContext());
        ZUtil.ZLog("thanksOrLikesMore", invoking_url);
        if ((this.collection = (ThanksLikesCollection)RequestWrapper.RequestHttp(invoking_url, "THANKS_LIKES", 86400)) != null && this.collection.getUsers() != null) {
            this.moreUserList = this.collection.getUsers();
        }
        return null;
    }

    protected void onPostExecute(final Void void1) {
        // After destroy this returns early and leaves POPULATING_USERS at 1.
        if (this.this$0.destroyed) {
            return;
        }
        this.this$0.POPULATING_USERS = 0;
        final ListView listView = (ListView)this.this$0.findViewById(R.id.gallery_likes_list);
        if (this.moreUserList != null && !this.moreUserList.isEmpty()) {
            for (final Follow follow : this.moreUserList) {
                this.this$0.userLikesArrayList.add(follow);
            }
        }
        else {
            // An empty or failed page swaps the footer spinner for the retry text.
            this.this$0.footerView.findViewById(R.id.footer_progress_bar_small).setVisibility(8);
            this.this$0.footerView.findViewById(R.id.footer_retry_text).setVisibility(0);
        }
        this.this$0.POPULATING_USERS = 0;
        // The footer is removed only when the loaded count equals totalCount exactly. Removal
        // errors are ignored.
        if (this.this$0.userLikesArrayList.size() == this.this$0.totalCount) {
            try {
                listView.removeFooterView(this.this$0.footerView);
            }
            catch (Exception ex) {}
        }
        this.this$0.mUserAdapter.notifyDataSetChanged();
    }
}
