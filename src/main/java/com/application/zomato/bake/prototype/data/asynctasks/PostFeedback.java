/*
 * Posts an add, edit or delete of the user's review for one restaurant on an AsyncTask thread. The
 * constructor injects postWrapper through an ActivityComponent found from the given context.
 * execute2 builds form values from mode and review, posts them with PostWrapper.post2 and reads
 * the answer with PostStatus.read. It then leaves the choice between success and error to
 * ZBaseTask.postStatusResult.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.application.zomato.bake.prototype.data.network.PostWrapper;
import com.application.zomato.bake.prototype.dependency.ActivityComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.zomato.zdatakit.restaurantModals.Review;

import java.util.HashMap;

import javax.inject.Inject;

import okhttp3.Response;

/**
 * Sends the user's feedback on a restaurant: mode 1 adds a review, 2 updates the user's review,
 * 3 deletes it. Success hands back the server's message; a refusal is ZError(2).
 */
public class PostFeedback extends ZBaseTask {

    @Inject
    PostWrapper postWrapper;

    Context context;
    Review review;
    int restaurantId;
    int mode;

    public PostFeedback(Context context, Review review, int restaurantId, int mode) {
        this.context = context;
        this.review = review;
        this.restaurantId = restaurantId;
        this.mode = mode;
        // The ActivityComponent is looked up on the given context itself, not on its application
        // context.
        ActivityComponent activityComponent = Injector.getService(context, ActivityComponent.class);
        activityComponent.inject(this);
    }

    public void execute2(ZAsyncCallback callback) {
        this.callback = callback;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // When offline, ZError(0) is posted at once and nothing is sent.
                if (CommonLib.isOffline(context)) {
                    ZAsyncCallbackHelper.postCallback(handler, PostFeedback.this.callback, false, null, new ZError(0));
                    return null;
                }
                HashMap<String, String> values = new HashMap<>();
                values.put("res_id", String.valueOf(restaurantId));
                // Any mode other than 1 or 2 becomes delete; mode 4, for example, sends
                // action=delete.
                values.put("action", mode == 1 ? "add" : mode == 2 ? "edit" : "delete");
                // A delete sends only res_id and action, and so does an add or edit whose review
                // is null.
                if (mode != 3 && review != null) {
                    values.put("review_text", review.getReviewText());
                    values.put("rating", String.valueOf(review.getRating()));
                }
                String[] status = null;
                Response response = null;
                try {
                    response = postWrapper.post2(CommonLib.apiUrl + "review.xml?" + CommonLib.buildCommonQuery(context), values);
                    status = PostStatus.read(CommonLib.getResponseStream(response));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                }
                // status stays null when posting or reading threw, which gives ZError(-1). data is
                // null, so a success carries the server's message.
                postStatusResult(status, null);
                return null;
            }
        }.execute();
    }
}
