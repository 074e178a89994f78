/*
 * A serializable pair of a slot's id and its display name. Both are strings that start null and
 * change only through their setters.
 */
package com.zomato.zdatakit.restaurantModals;

import java.io.Serializable;

public class SlotSession implements Serializable {
    private String slotId;
    private String slotName;

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotName() {
        return slotName;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }
}
