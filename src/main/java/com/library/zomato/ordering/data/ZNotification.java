/*
 * Carries the fields of one notification: an action, a deep link, a tab type and numeric status,
 * an object id, summary, image, group id, time and a grouping flag. All are plain properties
 * filled by setters, with strings null and numbers 0 or false until set.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;

/** A push notification about an order or a photo. */
public class ZNotification implements Serializable {

    private String action;
    private String deepLinkUri;
    private String tabType;
    /**
     * An int status kept beside the tabType string; no mapping between the two lives here.
     */
    private int tabStatus;
    private String objectId;
    private String summary;
    private String imageUrl;
    /**
     * groupId and notToBeGrouped are kept separately; nothing here stops a notification from
     * having a group id while also being flagged not to be grouped.
     */
    private String groupId;
    /**
     * The time is kept as an unparsed string, so ordering or comparing notifications by it needs
     * parsing elsewhere.
     */
    private String time;
    private boolean notToBeGrouped;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDeepLinkUri() {
        return deepLinkUri;
    }

    public void setDeepLinkUri(String deepLinkUri) {
        this.deepLinkUri = deepLinkUri;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public int getTabStatus() {
        return tabStatus;
    }

    public void setTabStatus(int tabStatus) {
        this.tabStatus = tabStatus;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setNotToBeGrouped(boolean notToBeGrouped) {
        this.notToBeGrouped = notToBeGrouped;
    }
}
