/*
 * Serializable response that holds a status code and a list of comments, with a separately set
 * comment count.
 */
package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;
import java.util.ArrayList;

public class ManagementResponse implements Serializable {

    private int statusCode;
    private ArrayList<ManagementComment> comments;

    public ManagementResponse() {
        this.statusCode = 0;
        // The list is created here, so addComment can append without a null check.
        this.comments = new ArrayList<>();
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void addComment(ManagementComment comment) {
        this.comments.add(comment);
    }

    /**
     * Returns the held list itself, so changes by the caller show up in this object.
     */
    public ArrayList<ManagementComment> getComments() {
        return comments;
    }

    // Members the bake app's parsers and screens use.
    private int commentsCount;

    /**
     * The count is stored as given and is not tied to the size of comments.
     */
    public void setCommentsCount(int value) {
        this.commentsCount = value;
    }
}
