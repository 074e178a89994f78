/*
 * Holds a booking reply as four strings; a parser fills them through the setters and screens read
 * them through the getters.
 */
package com.zomato.android.book.models;

/**
 * Answer of zmezzo.xml, as AddBookingParser stores it.
 */
public class AddBookingResponse {
    /**
     * Each field stays null until its setter is called.
     */
    private String bookingId;
    private String tableInfo;
    private String confirmationCode;
    private String statusMessage;

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getTableInfo() {
        return tableInfo;
    }

    public void setTableInfo(String tableInfo) {
        this.tableInfo = tableInfo;
    }

    public String getConfirmationCode() {
        return confirmationCode;
    }

    public void setConfirmationCode(String confirmationCode) {
        this.confirmationCode = confirmationCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
