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
 * Fetches the first page of a photo's likers and shows them in gallery_likes_list, with the
 * load-more footer while more remain; the retry view when nothing came back.
 */
class ZPhotoCommentsLikes$GetThanksOrLikes extends AsyncTask<String, Void, ThanksLikesCollection> {
    final ZPhotoCommentsLikes this$0;

    ZPhotoCommentsLikes$GetThanksOrLikes(final ZPhotoCommentsLikes this$0) {
        this.this$0 = this$0;
    }

    protected void onPreExecute() {
        this.this$0.findViewById(R.id.gallery_likes_no_data_retry_container).setVisibility(8);
        this.this$0.findViewById(R.id.likes_full_progress_container).setVisibility(0);
    }

    protected ThanksLikesCollection doInBackground(final String... array) {
        final String url = OrderSDK.getInstance().getApi_server() + "get_photo_likes.xml?photo_id=" + array[0] + "&browser_id=" + this.this$0.prefs.getInt("uid", 0) + "&start=0&count=" + this.this$0.LOADMORELIKES + ZUtil.getVersionString(this.this$0.getApplicationContext());
        ZUtil.ZLog("thanksOrLikes", url);
        return (ThanksLikesCollection) RequestWrapper.RequestHttp(url, "THANKS_LIKES", 86400);
    }

    protected void onPostExecute(final ThanksLikesCollection collection) {
        if (this.this$0.destroyed) {
            return;
        }
        this.this$0.findViewById(R.id.likes_full_progress_container).setVisibility(8);
        final ListView listView = (ListView) this.this$0.findViewById(R.id.gallery_likes_list);
        if (collection == null || collection.getUsers() == null) {
            listView.setVisibility(8);
            this.this$0.findViewById(R.id.gallery_likes_no_data_retry_container).setVisibility(0);
            return;
        }
        this.this$0.totalCount = collection.getTotalCount();
        this.this$0.userLikesArrayList = new ArrayList<Follow>(collection.getUsers());
        if (this.this$0.userLikesArrayList.isEmpty()) {
            listView.setVisibility(8);
            this.this$0.findViewById(R.id.empty_view).setVisibility(0);
            return;
        }
        if (listView.getFooterViewsCount() == 0 && this.this$0.userLikesArrayList.size() < this.this$0.totalCount) {
            listView.addFooterView(this.this$0.footerView);
        }
        this.this$0.mUserAdapter = new ZPhotoCommentsLikes$UserResultsAdapter(this.this$0, this.this$0, R.layout.ordering_user_snippet, this.this$0.userLikesArrayList);
        listView.setAdapter(this.this$0.mUserAdapter);
        listView.setVisibility(0);
    }
}
