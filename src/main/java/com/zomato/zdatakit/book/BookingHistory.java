/*
 * Holds one serializable page of booking history: the bookings list plus a total count kept as its
 * own field, which nothing here keeps in step with the list's size.
 */
package com.zomato.zdatakit.book;

import java.io.Serializable;
import java.util.ArrayList;

public class BookingHistory implements Serializable {

    private ArrayList<BookingDetails> bookings;
    private Integer totalCount;

    public ArrayList<BookingDetails> getBookings() {
        return bookings;
    }

    public void setBookings(ArrayList<BookingDetails> bookings) {
        this.bookings = bookings;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
