/*
 * Reads the XML reply to a cancel request into a CancelBookingResponse by copying the status and
 * message children of the root element as text; parse returns null if reading or indexing fails.
 */
package com.zomato.android.book.parsers;

import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.zomato.android.book.models.CancelBookingResponse;
import com.zomato.android.book.network.RequestWrapper;

import java.io.InputStream;

public class CancelBookingParser {

    /**
     * Declares no checked exceptions; every Exception is printed and null is returned instead.
     */
    public static CancelBookingResponse parse(InputStream is)  {

        CancelBookingResponse response = null;
        try {
            String string = RequestWrapper.readStreamAsString(is);
            byte[] inb = string.getBytes();
            VTDGen vg = new VTDGen();
            vg.setDoc(inb);
            vg.parse(false);
            VTDNav nav = vg.getNav();
            response = readResponse(nav);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    private static CancelBookingResponse readResponse(VTDNav nav) {

        CancelBookingResponse response = new CancelBookingResponse();

        try {
            // toElement(2): first child, toElement(4): next sibling, toElement(1): back to parent
            if(nav.toElement(2))
            {
                do {
                    String tag = nav.toString(nav.getCurrentIndex());
                    // Exact, case-sensitive match; other tags are skipped. Both values are stored
                    // as raw text, so nothing here can fail to convert, and a repeated tag
                    // overwrites the earlier value.
                    switch(tag)
                    {
                        case "status"   :
                        {
                            response.setStatus(nav.toString((nav.getText())));
                            break;
                        }
                        case "message"  :
                        {
                            response.setMessage(nav.toString((nav.getText())));
                            break;
                        }
                    }
                } while (nav.toElement(4));
                nav.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

}
