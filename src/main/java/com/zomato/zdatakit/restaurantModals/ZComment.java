package com.zomato.zdatakit.restaurantModals;

import java.util.HashMap;
import com.zomato.zdatakit.userModals.User;

import java.io.Serializable;

/**
 * A comment on a review or photo: who wrote it, its text, when (as friendly text) and its likes.
 */
public class ZComment implements Serializable {

    private User user;
    private String text = "";
    private String friendlyTime = "";
    private int likesCount = 0;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * When it was written, as set by setFriendlyTime ("2 hours ago").
     */
    public String getTime() {
        return friendlyTime;
    }

    public void setFriendlyTime(String friendlyTime) {
        this.friendlyTime = friendlyTime;
    }

    public int getLikeCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    // Members the bake app's parsers and screens use.
    private int id;
    private boolean liked;
    private int likers;
    private String source;
    private HashMap<Integer,String> taggedUsers;
    private long timestamp;

    public void setId(int value) {
        this.id = value;
    }

    public void setLiked(boolean value) {
        this.liked = value;
    }

    public void setLikers(int value) {
        this.likers = value;
    }

    public void setSource(String value) {
        this.source = value;
    }

    public void setTaggedUsers(HashMap<Integer,String> value) {
        this.taggedUsers = value;
    }

    public void setTimestamp(long value) {
        this.timestamp = value;
    }

    public void setUserTags(HashMap<Integer,String> value) {
        this.taggedUsers = value;
    }
}
