/*
 * Each public call keeps the callback and runs ZBaseTask.load with a url and a type tag. fetch
 * uses RequestWrapper.NOTIFICATIONS, and its response is parsed by the superclass read.
 * updatePreferences and markSeen use this class's own UPDATE and SEEN tags, which read intercepts
 * to turn the post status into a short result string. Only one callback is kept, so each call
 * replaces the callback of the previous one.
 */
package com.application.zomato.bake.prototype.data.asynctasks;

import android.content.Context;

import com.application.zomato.bake.prototype.data.network.RequestWrapper;
import com.application.zomato.bake.prototype.dependency.BakeComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.utils.CommonLib;

import java.io.InputStream;

import javax.inject.Inject;

/**
 * The user's notifications: one page of the list, the push on/off setting and marking them seen.
 * fetch hands back an ArrayList of Notification; updatePreferences hands back "success_update" or
 * "failed_update"; markSeen hands back "success_seen" or "failed_seen".
 */
public class GetNotifications extends ZBaseTask {

    /**
     * These local tags are passed to load instead of RequestWrapper constants, so read can
     * recognise them; every other type goes to super.read.
     */
    private static final String UPDATE = "UPDATE";
    private static final String SEEN = "SEEN";

    @Inject
    RequestWrapper requestWrapper;

    Context context;
    /**
     * The page number is fixed per instance and sent as the page parameter of fetch.
     */
    int page;

    public GetNotifications(Context context, int page) {
        this.context = context;
        this.page = page;
        BakeComponent bakeComponent = Injector.getService(context.getApplicationContext(), BakeComponent.class);
        bakeComponent.inject(this);
    }

    public void fetch(ZAsyncCallback callback) {
        this.callback = callback;
        String url = CommonLib.apiUrl + "notifications.xml?page=" + page + CommonLib.buildCommonQuery(context);
        load(context, requestWrapper, url, RequestWrapper.NOTIFICATIONS, null);
    }

    /** enabled: 1 to receive push notifications, 0 to stop them. */
    public void updatePreferences(ZAsyncCallback callback, int enabled) {
        this.callback = callback;
        // The enabled value is put into the query as given, with no range check.
        String url = CommonLib.apiUrl + "notification_preferences.xml?enabled=" + enabled + CommonLib.buildCommonQuery(context);
        load(context, requestWrapper, url, UPDATE, null);
    }

    public void markSeen(ZAsyncCallback callback) {
        this.callback = callback;
        String url = CommonLib.apiUrl + "notifications_seen.xml?" + CommonLib.buildCommonQuery(context);
        load(context, requestWrapper, url, SEEN, null);
    }

    @Override
    protected Object read(RequestWrapper requestWrapper, InputStream stream, String type) {
        // Tags other than UPDATE and SEEN, including NOTIFICATIONS, are parsed by the superclass.
        if (!type.equals(UPDATE) && !type.equals(SEEN)) {
            return super.read(requestWrapper, stream, type);
        }
        String suffix = type.equals(UPDATE) ? "_update" : "_seen";
        try {
            // Only a first status element equal to "success" counts as success. For example,
            // markSeen with status "success" returns "success_seen", and any other first element
            // returns "failed_seen".
            boolean success = "success".equals(PostStatus.read(stream)[0]);
            return (success ? "success" : "failed") + suffix;
        } catch (Exception e) {
            // Any exception while reading, including a null or empty status array, becomes a
            // failure string instead of an error.
            return "failed" + suffix;
        }
    }
}
