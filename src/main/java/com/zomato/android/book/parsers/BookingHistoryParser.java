/*
 * Builds a BookingHistory from an XML list of bookings. parse indexes the stream and hands the
 * navigator to readHistory. readHistory walks the root's children and, inside bookings, passes
 * each booking element to BookingDetailParser.readDetails, which reads it on the same shared
 * cursor and leaves the cursor where it started. The collected list and a total count are set on
 * the history. parse returns null on failure.
 */
package com.zomato.android.book.parsers;

import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.zomato.android.book.network.RequestWrapper;
import com.zomato.zdatakit.book.BookingDetails;
import com.zomato.zdatakit.book.BookingHistory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class BookingHistoryParser {

    /**
     * Returns null when reading or indexing throws. Failures after indexing return a partly filled
     * history instead.
     */
    public static BookingHistory parse(InputStream is) throws ParserConfigurationException, SAXException, IOException {

        BookingHistory bookingHistory = null;
        try {
            String string = RequestWrapper.readStreamAsString(is);
            byte[] inb = string.getBytes();
            VTDGen vg = new VTDGen();
            vg.setDoc(inb);
            vg.parse(false);
            VTDNav nav = vg.getNav();
            bookingHistory = readHistory(nav);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookingHistory;
    }

    private static BookingHistory readHistory(VTDNav nav) {

        BookingHistory bookingHistory = new BookingHistory();
        // One list serves the whole call. If the document held two bookings elements, both would
        // append to it, and setBookings would be called again with the same list.
        ArrayList<BookingDetails> detailsList = new ArrayList<>();

        try {
            // toElement(2): first child, toElement(4): next sibling, toElement(1): back to parent
            if(nav.toElement(2))
            {
                do
                {
                    String tag_name = nav.toString(nav.getCurrentIndex());
                    switch (tag_name)
                    {
                        case "bookings" :
                        {
                            // An empty bookings element never reaches setBookings, so the
                            // history's bookings stay as they were first set.
                            if(nav.toElement(2))
                            {
                                do
                                {
                                    String in_Tag = nav.toString(nav.getCurrentIndex());
                                    // Matched case-insensitively, so "Booking" also counts. Other
                                    // children are skipped. readDetails must leave the cursor back
                                    // on this element for the toElement(4) below to reach the next one.
                                    if(in_Tag.equalsIgnoreCase("booking"))
                                    {
                                        // readDetails catches its own exceptions and restores the
                                        // cursor, so a bad field in one booking still adds that
                                        // partly filled entry, and the following bookings are
                                        // still read.
                                        detailsList.add(BookingDetailParser.readDetails(nav));
                                    }

                                } while (nav.toElement(4));
                                nav.toElement(1);

                                bookingHistory.setBookings(detailsList);
                            }
                            break;
                        }
                        case "has_more"     :
                        {
                            // has_more is parsed with Integer.parseInt into setTotalCount. Text
                            // "1" stores 1, while "true" throws and ends the walk; bookings
                            // already set are kept.
                            bookingHistory.setTotalCount(Integer.parseInt(nav.toString((nav.getText()))));
                            break;
                        }
                    }
                } while (nav.toElement(4));
                nav.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bookingHistory;
    }

}
