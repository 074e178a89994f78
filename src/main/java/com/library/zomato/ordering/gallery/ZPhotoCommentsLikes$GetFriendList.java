/*
 * Loads the friend list used for tagging off the main thread, then hands it to the tag-enabled
 * text field. doInBackground fills the shared likes.userTags field by trying the request cache
 * first and the network second. A non-empty network result is written back to the cache.
 * onPostExecute reads that same field on the main thread, and a list already present in userTags
 * is reused without any request.
 */
package com.library.zomato.ordering.gallery;

import android.os.AsyncTask;
import android.view.View;

import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TagEditTextRegular;

import java.util.ArrayList;

class ZPhotoCommentsLikes$GetFriendList extends AsyncTask<Void, Void, Void> {
    final ZPhotoCommentsLikes likes;
    /**
     * Kept as a plain View and cast only in onPostExecute.
     */
    View tagEditText;

    public ZPhotoCommentsLikes$GetFriendList(final ZPhotoCommentsLikes likes, final View tagEditText) {
        this.likes = likes;
        this.tagEditText = tagEditText;
    }

    protected Void doInBackground(final Void... array) {
        try {
            // All fetching is skipped when userTags already holds entries, for example on a second
            // run of the task.
            if (this.likes.userTags == null || this.likes.userTags.isEmpty()) {
                final String n = OrderSDK.getInstance().getApi_server() + "usersearch.xml?q=&friends_only=1";
                this.likes.userTags = (ArrayList)RequestWrapper.RequestFromCache(n, "TAG_USERS", 10800);
                ZUtil.ZLog("UserTags", "Request from Cache");
                if (this.likes.userTags == null || this.likes.userTags.isEmpty()) {
                    ZUtil.ZLog("UserTags", "Request Http");
                    // Reached only when the cache gave null or an empty list.
                    this.likes.userTags = (ArrayList)RequestWrapper.RequestHttp(n, "TAG_USERS", 10800);
                    if (this.likes.userTags != null && !this.likes.userTags.isEmpty()) {
                        ZUtil.ZLog("UserTags", "Update Cache");
                        RequestWrapper.Update(n, this.likes.userTags, "TAG_USERS", 10800);
                    }
                }
            }
        }
        catch (Exception ex) {
            // Any failure is printed and swallowed. userTags keeps whatever the last step
            // assigned, and the task still completes.
            ex.printStackTrace();
        }
        if (this.likes.userTags != null) {
            ZUtil.ZLog("TagUsers Length", this.likes.userTags.size());
        }
        return null;
    }

    protected void onPostExecute(final Void void1) {
        super.onPostExecute(void1);
        // The view is cast to TagEditTextRegular, so the caller must pass that type. The second
        // argument is a tenth of likes.width, for example 108 for a width of 1080.
        if (this.likes.userTags != null && !this.likes.userTags.isEmpty() && this.tagEditText != null) {
            ((TagEditTextRegular)this.tagEditText).setTags(this.likes.userTags, this.likes.width / 10);
        }
    }
}
