package com.application.zomato.bake.prototype.data.models;

import java.io.Serializable;

/**
 * One notification of the user's list: its time (the server's score, epoch seconds), id, text and
 * the deep link it opens.
 */
public class Notification implements Serializable {

    private final long time;
    private final int id;
    private final String text;
    private final String uri;

    public Notification(long time, int id, String text, String uri) {
        this.time = time;
        this.id = id;
        this.text = text;
        this.uri = uri;
    }

    public long getTime() {
        return time;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getUri() {
        return uri;
    }
}
