/*
 * Requests one booking's details: set the booking id and callback, then call submit, which starts
 * a new background fetch each time.
 */
package com.zomato.android.book.asyncs;

public class GetBookingDetails extends BaseTask{
    GetBookingDetails$GetBookingDetailsAsync task4;
    String bookingId;

    public void submit() {
        task4 = new GetBookingDetails$GetBookingDetailsAsync(this);
        task4.execute();
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }
}
