/*
 * Holds the fields of an order-placement reply: status text and code, a message, two URLs, a
 * tracking id, dismissal settings and the resulting Order and ZTab. Every field is a plain
 * property with no parsing or checks, so unset strings and objects read as null and unset numbers
 * as 0.
 */
package com.library.zomato.ordering.data;

import java.io.Serializable;

/** The server's answer to placing an order. */
public class MakeOnlineOrderResponse implements Serializable {

    private String status;
    private String message;
    private String checkoutUrl;
    private String responseUrl;
    private String trackId;
    /**
     * appShouldDismiss and timeToDismiss are stored independently; nothing here requires a time
     * when the flag is true, and timeToDismiss defaults to 0 with no unit enforced.
     */
    private boolean appShouldDismiss;
    private int timeToDismiss;
    /**
     * Numeric code kept beside the textual status; the two are not cross-checked here.
     */
    private int code;
    /**
     * order and tab start null and stay null unless set, so callers must check before using them.
     */
    private Order order;
    private ZTab tab;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCheckoutUrl() {
        return checkoutUrl;
    }

    public void setCheckoutUrl(String checkoutUrl) {
        this.checkoutUrl = checkoutUrl;
    }

    public String getResponseUrl() {
        return responseUrl;
    }

    public void setResponseUrl(String responseUrl) {
        this.responseUrl = responseUrl;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public boolean isAppShouldDismiss() {
        return appShouldDismiss;
    }

    public void setAppShouldDismiss(boolean appShouldDismiss) {
        this.appShouldDismiss = appShouldDismiss;
    }

    public int getTimeToDismiss() {
        return timeToDismiss;
    }

    public void setTimeToDismiss(int timeToDismiss) {
        this.timeToDismiss = timeToDismiss;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public ZTab getTab() {
        return tab;
    }

    public void setTab(ZTab tab) {
        this.tab = tab;
    }
}
