/*
 * Holds the status and message of a cancel reply; each stays null until it is set.
 */
package com.zomato.android.book.models;

/**
 * Answer of zmezzo/{id}/cancel.xml.
 */
public class CancelBookingResponse {
    private String status;
    private String message;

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
}
