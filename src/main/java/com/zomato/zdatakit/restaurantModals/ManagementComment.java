package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;

/**
 * One reply from the restaurant's management to a review, as ManagementResponse holds them.
 */
public class ManagementComment implements Serializable {

    private String userName;
    private String text;
    private int userId;

    public ManagementComment(String userName, String text, int userId) {
        this.userName = userName;
        this.text = text;
        this.userId = userId;
    }

    // Members the bake app's parsers and screens use.

    public String getText() {
        return text;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
