/*
 * A mutable holder that is filled through setters before it is handed over. Only the request id
 * and the extras can be read back from it here.
 */
package com.library.zomato.ordering.api;

import java.util.HashMap;

/** One action handed to UploadManager.uploadData: what to do, its values and what to hand back. */
public class UploadData {

    private int requestID;
    private String requestType;
    private Object dataObject;
    private String objectToReturn;
    /**
     * putExtra, putString and putInt all write to this one map, so a key written twice keeps only
     * its last value, whatever its type.
     */
    private final HashMap<String, Object> extras = new HashMap<String, Object>();

    public int getRequestID() {
        return requestID;
    }

    public void setRequestID(int requestID) {
        this.requestID = requestID;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setDataObject(Object dataObject) {
        this.dataObject = dataObject;
    }

    public void setObjectToReturn(String objectToReturn) {
        this.objectToReturn = objectToReturn;
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public void putString(String key, String value) {
        extras.put(key, value);
    }

    public void putInt(String key, int value) {
        extras.put(key, value);
    }

    /**
     * Values come back through toString, so putInt("n", 5) reads back as "5", and a missing key
     * gives null.
     */
    public String getString(String key) {
        Object v = extras.get(key);
        return v == null ? null : v.toString();
    }
}
