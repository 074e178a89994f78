package com.application.zomato.bake.prototype.data.asynctasks;

import android.content.Context;

import com.application.zomato.bake.prototype.data.network.RequestWrapper;
import com.application.zomato.bake.prototype.data.parsers.ReviewParser;
import com.application.zomato.bake.prototype.dependency.BakeComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.utils.CommonLib;

import java.io.InputStream;
import java.util.ArrayList;

import javax.inject.Inject;

/**
 * A restaurant's reviews of one kind (tagName, e.g. RESTAURANT_TESTIMONIAL_REVIEWS) in pages of
 * PAGE_SIZE, read by ReviewParser; the user's own review comes first on the first page. The
 * result is an ArrayList of ReviewDetails.
 */
public class GetReviews extends ZBaseTask {

    static final int PAGE_SIZE = 10;

    @Inject
    RequestWrapper requestWrapper;

    Context context;
    int restaurantId;
    String tagName;
    int loaded = 0;
    boolean hasMore = true;

    public GetReviews(Context context, int restaurantId, String tagName) {
        this.context = context;
        this.restaurantId = restaurantId;
        this.tagName = tagName;
        BakeComponent bakeComponent = Injector.getService(context.getApplicationContext(), BakeComponent.class);
        bakeComponent.inject(this);
    }

    public void loadFirstReviews(ZAsyncCallback callback) {
        loadReviews(callback, true);
    }

    public void loadNextReviews(ZAsyncCallback callback) {
        loadReviews(callback, false);
    }

    /** fromStart loads the first page again; otherwise the page after those loaded. */
    public void loadReviews(ZAsyncCallback callback, boolean fromStart) {
        this.callback = callback;
        if (fromStart) {
            loaded = 0;
            hasMore = true;
        }
        String url = CommonLib.apiUrl + "reviews.xml?res_id=" + restaurantId + "&type=" + tagName
                + "&start=" + loaded + "&count=" + PAGE_SIZE + CommonLib.buildCommonQuery(context);
        load(context, requestWrapper, url, tagName, null);
    }

    public boolean hasMore() {
        return hasMore;
    }

    @Override
    protected Object read(RequestWrapper requestWrapper, InputStream stream, String type) {
        ArrayList reviews = ReviewParser.parseReviews(stream, tagName);
        loaded += reviews.size();
        hasMore = reviews.size() >= PAGE_SIZE;
        return reviews;
    }
}
