/*
 * Cancels a booking: set the booking id and callback, then call submit, which starts a new
 * background cancel request each time.
 */
package com.zomato.android.book.asyncs;

public class CancelBooking extends BaseTask {
    String bookingId;
    CancelBooking$CancelBookingAsync task2;

    public void submit() {
        task2 = new CancelBooking$CancelBookingAsync(this);
        task2.execute();
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

}
