package com.library.zomato.ordering.order;

/**
 * Paths of the restaurant search calls, relative to the SDK's API server
 * (OrderSDK.getApi_server(), which ends in "/").
 */
final class APIUrls {

    /** Text search over the restaurants that deliver to the user. */
    static final String SEARCH_URL = "delivery_suggestions.xml";

    /** Restaurant suggestions for the user's location or delivery subzone. */
    static final String GET_ORDERING_SUGGESTIONS = "delivery_search_v2.xml";

    private APIUrls() {
    }
}
