package com.library.zomato.ordering.db;

/** One cached API response: its URL, type, time to live (seconds), when it was stored and its bytes. */
public class SexyResponseQuery {

    private final String url;
    private final String type;
    private final int ttl;
    private final long timestamp;
    private final int extra;
    private final byte[] object;

    public SexyResponseQuery(String url, String type, int ttl, long timestamp, int extra, byte[] object) {
        this.url = url;
        this.type = type;
        this.ttl = ttl;
        this.timestamp = timestamp;
        this.extra = extra;
        this.object = object;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public int getTtl() {
        return ttl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getExtra() {
        return extra;
    }

    public byte[] getObject() {
        return object;
    }
}
