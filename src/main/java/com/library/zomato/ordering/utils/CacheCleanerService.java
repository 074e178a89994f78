package com.library.zomato.ordering.utils;

import android.app.IntentService;
import android.content.Intent;

import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.db.ResponseCacheManager;

/**
 * Started daily by the alarm OrderSDK sets: drops the cached API responses whose time to live
 * has run out.
 */
public class CacheCleanerService extends IntentService {

    public CacheCleanerService() {
        super("CacheCleanerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResponseCacheManager helper = RequestWrapper.helper != null ? RequestWrapper.helper
                : new ResponseCacheManager(getApplicationContext());
        int removed = helper.deleteExpiredQueries(System.currentTimeMillis());
        ZUtil.ZLog("CacheCleanerService", "removed " + removed + " expired responses");
    }
}
