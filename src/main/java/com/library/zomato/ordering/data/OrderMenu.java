/*
 * Ties a menu id and name to the OrderItem entries ordered from that menu.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;
import java.util.ArrayList;

/** The items of one menu in the cart. */
public class OrderMenu implements Serializable {

    private int menuId;
    private String menuName;
    /**
     * Initialised to an empty list so getOrderItem does not return null on a fresh object;
     * setOrderItem can still store null, and the getter returns the stored list itself.
     */
    private ArrayList<OrderItem> orderItem = new ArrayList<>();

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public ArrayList<OrderItem> getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(ArrayList<OrderItem> orderItem) {
        this.orderItem = orderItem;
    }
}
