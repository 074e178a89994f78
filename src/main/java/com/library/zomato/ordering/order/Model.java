package com.library.zomato.ordering.order;

import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.FilterCategory;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.HashMap;

/**
 * The search filter categories of the user's city (delivery_get_search_filters.json), as the
 * filter screen loads them: unserialise reads them (from the cache first when asked), Result
 * and getMessage tell how it went.
 */
class Model {

    /** The outcome of the last load: status "success" or "failed". */
    static class Message {
        String status = "failed";
        String text = "";

        String getStatus() {
            return status;
        }
    }

    private final Message message = new Message();
    private HashMap<String, FilterCategory> categoryHashMap;

    @SuppressWarnings("unchecked")
    void unserialise(boolean fromCache) throws OrderSDKException {
        OrderSDK zapp = OrderSDK.getInstance();
        String url = zapp.getApi_server() + "delivery_get_search_filters.json?city_id=" + zapp.city_id
                + ZUtil.getVersionString(zapp.getContext());
        ZUtil.ZLog("url", url);
        Object result = fromCache
                ? RequestWrapper.Request(url, RequestWrapper.FILTER_CATEGORY, RequestWrapper.FAV)
                : RequestWrapper.RequestHttp(url, RequestWrapper.FILTER_CATEGORY, RequestWrapper.FAV);
        if (result instanceof HashMap && !((HashMap) result).isEmpty()) {
            categoryHashMap = (HashMap<String, FilterCategory>) result;
            message.status = "success";
            message.text = "";
        } else {
            categoryHashMap = null;
            message.status = "failed";
            message.text = zapp.getContext() != null
                    ? zapp.getContext().getString(com.library.zomato.ordering.R.string.error_try_again)
                    : "";
            throw new OrderSDKException(message.text);
        }
    }

    /** The status of the last load. */
    String Result() {
        return message.status;
    }

    Message getMessage() {
        return message;
    }

    HashMap<String, FilterCategory> getCategoryHashMap() {
        return categoryHashMap;
    }
}
