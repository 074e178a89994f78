/*
 * Records only who made the like; user is null until setUser runs.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;

/** A like, by a user. */
public class ZLike implements Serializable {

    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
