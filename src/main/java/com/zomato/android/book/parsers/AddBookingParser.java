/*
 * Turns an XML reply to a booking request into an AddBookingResponse. parse reads the stream into
 * a string, builds a VTD-XML index over its bytes and hands the navigator to readResponse.
 * readResponse walks the root element's children once, copying the text of the tags it knows into
 * setters, and descends one level into provider_response for a single nested value. parse prints
 * any exception and returns null; readResponse prints and returns whatever it had filled by then.
 */
package com.zomato.android.book.parsers;

import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.zomato.android.book.models.AddBookingResponse;
import com.zomato.android.book.network.RequestWrapper;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class AddBookingParser {

    /**
     * Returns null whenever reading, indexing or navigation fails, because the catch covers every
     * Exception, so callers must check for null; none of the declared checked exceptions leaves
     * this method.
     */
    public static AddBookingResponse parse(InputStream is) throws ParserConfigurationException, SAXException, IOException {
        AddBookingResponse response = null;
        try {
            String string = RequestWrapper.readStreamAsString(is);
            byte[] inb = string.getBytes();
            VTDGen vg = new VTDGen();
            vg.setDoc(inb);
            // false parses without namespace awareness, so the tag names compared below are taken
            // as they appear in the document.
            vg.parse(false);
            VTDNav nav = vg.getNav();
            response = readResponse(nav);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    private static AddBookingResponse readResponse(VTDNav nav) {

        AddBookingResponse response = new AddBookingResponse();

        try {
            // toElement(2): first child, toElement(4): next sibling, toElement(1): back to parent
            if(nav.toElement(2))
            {
                do {
                    String tag = nav.toString(nav.getCurrentIndex());
                    // Matching is exact and case-sensitive, and tags with no case fall through and
                    // are skipped. The setter is picked by the case label, not by a matching name;
                    // for example the text of status is stored through setBookingId. A tag that
                    // appears twice is written twice, so the last one wins.
                    switch (tag)
                    {
                        case "status" :
                        {
                            response.setBookingId(nav.toString((nav.getText())));
                            break;
                        }
                        case "order_id" :
                        {
                            response.setTableInfo(nav.toString((nav.getText())));
                            break;
                        }
                        case "message" :
                        {
                            response.setConfirmationCode(nav.toString((nav.getText())));
                            break;
                        }
                        case "provider_response" :
                        {
                            // Only restaurant_message is kept among these children. The toElement(1) after
                            // the loop must stay paired with this toElement(2); otherwise the outer toElement(4)
                            // would carry on among provider_response's children.
                            if(nav.toElement(2))
                            {
                                do
                                {
                                    // Compared ignoring case, unlike the outer switch. If several
                                    // children match, each overwrites the status message and the
                                    // last one's text is kept.
                                    if(nav.toString(nav.getCurrentIndex()).equalsIgnoreCase("restaurant_message"))
                                    {
                                        response.setStatusMessage(nav.toString((nav.getText())));
                                    }
                                } while (nav.toElement(4));
                                nav.toElement(1);
                            }
                            break;
                        }
                    }
                } while (nav.toElement(4));
                // Leaves the cursor on the root element once its last child has been handled.
                nav.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }
}
