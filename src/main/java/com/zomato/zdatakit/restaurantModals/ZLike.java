/*
 * One like: the user who gave it, a source string and a numeric timestamp. Each is written by its
 * setter and is null or zero until then.
 */
package com.zomato.zdatakit.restaurantModals;

import com.zomato.zdatakit.userModals.User;
import java.io.Serializable;

public class ZLike implements Serializable {


    // Members the bake app's parsers and screens use.
    private String source;
    private long timestamp;
    private User user;

    public void setSource(String value) {
        this.source = value;
    }

    public void setTimestamp(long value) {
        this.timestamp = value;
    }

    public void setUser(User value) {
        this.user = value;
    }
}
