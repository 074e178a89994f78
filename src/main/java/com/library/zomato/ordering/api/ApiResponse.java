package com.library.zomato.ordering.api;

import org.json.JSONObject;

/** A JSON API reply: whether the call succeeded (HTTP 200 and a parsable body) and its body. */
public class ApiResponse {

    private final boolean successful;
    private final JSONObject jsonObject;

    public ApiResponse(boolean successful, JSONObject jsonObject) {
        this.successful = successful;
        this.jsonObject = jsonObject;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
