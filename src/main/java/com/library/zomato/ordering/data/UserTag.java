/*
 * Holds one taggable user's numeric uid, display name, thumbnail URL and a show flag as plain
 * properties.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;

/** A user that can be tagged in a comment. */
public class UserTag implements Serializable {

    private int uid;
    private String name;
    private String thumbUrl;
    /**
     * Defaults to false; its getter is isShow and only setShow changes it.
     */
    private boolean show;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
