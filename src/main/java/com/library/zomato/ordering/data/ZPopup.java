/*
 * Serializable holder for a server-sent popup: id, title, message, image URL, button label and
 * deeplink, all strings with plain getters and setters and no checks, so any of them may be null
 * until set.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;

/** A popup the server asks the app to show once. */
public class ZPopup implements Serializable {

    /**
     * Nothing in this class tracks whether the popup was already shown; any once-only rule has to
     * key on this id.
     */
    private String id;
    private String title;
    private String msg;
    private String imgUrl;
    private String buttonLabel;
    private String deeplink;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }
}
