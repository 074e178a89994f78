package com.application.zomato.bake.prototype.data.asynctasks;

import android.content.Context;

import com.application.zomato.bake.prototype.data.models.loyalty.Profile;
import com.application.zomato.bake.prototype.data.network.RequestWrapper;
import com.application.zomato.bake.prototype.dependency.BakeComponent;
import com.application.zomato.bake.prototype.dependency.Injector;
import com.application.zomato.bake.prototype.utils.CommonLib;

import java.io.InputStream;

import javax.inject.Inject;

/**
 * The user's loyalty profile (loyalty.xml, read by LoyaltyParser) with its transactions in pages
 * of PAGE_SIZE: refresh loads the first page, loadMore the next one while hasMore.
 */
public class GetLoyalty extends ZBaseTask {

    static final int PAGE_SIZE = 10;

    @Inject
    RequestWrapper requestWrapper;

    Context context;
    int loaded = 0;
    boolean hasMore = true;

    public GetLoyalty(Context context) {
        this.context = context;
        BakeComponent bakeComponent = Injector.getService(context.getApplicationContext(), BakeComponent.class);
        bakeComponent.inject(this);
    }

    public void refresh(ZAsyncCallback callback) {
        loaded = 0;
        hasMore = true;
        loadMore(callback);
    }

    public void loadMore(ZAsyncCallback callback) {
        this.callback = callback;
        String url = CommonLib.apiUrl + "loyalty.xml?start=" + loaded + "&count=" + PAGE_SIZE + CommonLib.buildCommonQuery(context);
        load(context, requestWrapper, url, RequestWrapper.LOYALTY, null);
    }

    public boolean hasMore() {
        return hasMore;
    }

    /** Counts the transactions read; there are more while fewer than the profile's total are loaded. */
    @Override
    protected Object read(RequestWrapper requestWrapper, InputStream stream, String type) {
        Object data = super.read(requestWrapper, stream, type);
        if (data instanceof Profile) {
            int count = ((Profile) data).getTransactions() == null ? 0 : ((Profile) data).getTransactions().size();
            loaded += count;
            hasMore = count > 0 && loaded < ((Profile) data).getTransactionTotal();
        }
        return data;
    }
}
