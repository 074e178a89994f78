/*
 * Reads a configuration reply into a ConfigResponse: a nested user, a set of numeric and text
 * settings, and a list of slot sessions. parse indexes the stream and calls readConfig, which
 * walks the root's children. It descends into user for the profile fields, and into slot_sessions
 * for a two-level list where each child element holds one session's fields. Session ids and names,
 * plus the first slot tag, are passed to CommonLib.logEvent as they are read. Exceptions are
 * printed, and readConfig returns whatever it had set by then.
 */
package com.zomato.android.book.parsers;

import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.zomato.android.book.models.ConfigResponse;
import com.zomato.android.book.network.RequestWrapper;
import com.zomato.android.book.utils.CommonLib;
import com.zomato.zdatakit.restaurantModals.SlotSession;
import com.zomato.zdatakit.userModals.User;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ConfigParser {

    /**
     * Returns null when reading or indexing throws; a failure during the walk yields a partly
     * filled response.
     */
    public static ConfigResponse parse(InputStream is) throws ParserConfigurationException, SAXException, IOException {
        ConfigResponse response = null;
        try {
            String string = RequestWrapper.readStreamAsString(is);
            byte[] inb = string.getBytes();
            VTDGen vg = new VTDGen();
            vg.setDoc(inb);
            vg.parse(false);
            VTDNav nav = vg.getNav();
            response = readConfig(nav);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    private static ConfigResponse readConfig(VTDNav nav) {
        ConfigResponse response = new ConfigResponse();

        try {
            // toElement(2): first child, toElement(4): next sibling, toElement(1): back to parent
            if(nav.toElement(2))
            {
                do
                {
                    String tag = nav.toString(nav.getCurrentIndex());
                    // Exact, case-sensitive matching; tags without a case are skipped.
                    switch (tag)
                    {
                        case "user"                         :
                        {
                            if(nav.toElement(2)) {
                                // A User is created and set only when the user element has
                                // children; an empty user element leaves the response's user
                                // unset.
                                User user = new User();
                                do {
                                    String in_Tag1 = nav.toString(nav.getCurrentIndex());
                                    switch (in_Tag1)
                                    {
                                        case "id"           :
                                        {
                                            // The user id must be a whole number within int range;
                                            // an empty element throws, and both the user and all
                                            // later fields are lost.
                                            user.setId(Integer.parseInt(nav.toString((nav.getText()))));
                                            break;
                                        }
                                        case "name"         :
                                        {
                                            user.setName(nav.toString((nav.getText())));
                                            break;
                                        }
                                        case "email"        :
                                        {
                                            user.setEmail(nav.toString((nav.getText())));
                                            break;
                                        }
                                        case "phone"        :
                                        {
                                            user.setPhone(nav.toString((nav.getText())));
                                            break;
                                        }
                                        case "is_phone_verified"    :
                                        {
                                            // Boolean.parseBoolean gives true only for "true" in
                                            // any case, so "1" means false; it never throws.
                                            user.setPhoneVerified(Boolean.parseBoolean(nav.toString(nav.getText())));
                                            break;
                                        }
                                        case "template_text"    :
                                        {
                                            user.setTemplateText(nav.toString((nav.getText())));
                                            break;
                                        }
                                        case "online_ordering_enabled"  :
                                        {
                                            user.setOnlineOrderingEnabled(Boolean.parseBoolean(nav.toString(nav.getText())));
                                            break;
                                        }
                                        case "phone_country_id"         :
                                        {
                                            // phone_country_id is parsed as an int, while
                                            // phone_iso_code below is kept as text.
                                            user.setPhoneCountryId(Integer.parseInt(nav.toString(nav.getText())));
                                            break;
                                        }
                                        case "phone_iso_code"           :
                                        {
                                            user.setPhoneIsoCode(nav.toString((nav.getText())));
                                            break;
                                        }
                                        case "profile_url"              :
                                        {
                                            // profile_url is matched but nothing is stored from
                                            // it.
                                            break;
                                        }
                                    }
                                } while (nav.toElement(4));
                                // Setting the user before climbing back does not move the cursor.
                                // The toElement(1) is what lets the outer loop continue after
                                // user.
                                response.setUser(user);
                                nav.toElement(1);
                            }
                            break;
                        }
                        case "reservation_slot_span"        :
                        {
                            // The setter names do not follow the tags. reservation_slot_span fills
                            // the minimum party size, so "30" stores 30, and the next three tags
                            // fill the maximum party size, days in advance and slot interval, each
                            // as an int.
                            response.setMinPartySize(Integer.parseInt(nav.toString(nav.getText())));
                            break;
                        }
                        case "max_advance_reservation"      :
                        {
                            response.setMaxPartySize(Integer.parseInt(nav.toString(nav.getText())));
                            break;
                        }
                        case "default_min_party_size"       :
                        {
                            response.setMaxDaysInAdvance(Integer.parseInt(nav.toString(nav.getText())));
                            break;
                        }
                        case "default_max_party_size"       :
                        {
                            response.setSlotIntervalMinutes(Integer.parseInt(nav.toString(nav.getText())));
                            break;
                        }
                        case "slot_type"                    :
                        {
                            // slot_type is stored as text through setTermsText, so it cannot fail.
                            response.setTermsText(nav.toString(nav.getText()));
                            break;
                        }
                        case "phone_iso_code"               :
                        {
                            // At the top level phone_iso_code fills setCityName; the same tag
                            // inside user goes to setPhoneIsoCode, because each switch only sees
                            // the children of its own element.
                            response.setCityName(nav.toString((nav.getText())));
                            break;
                        }
                        case "is_phone_verification_required"   :
                        {
                            // Parsed as an int, so "1" stores 1, while "true" throws and ends the
                            // walk, leaving any later top-level elements unread.
                            response.setRefreshIntervalSeconds(Integer.parseInt(nav.toString(nav.getText())));
                            break;
                        }
                        case "slot_sessions"                :
                        {
                            String in_tag = nav.toString(nav.getCurrentIndex());
                            // The list is created before checking for children, so setSlotSessions
                            // always runs, with an empty list when slot_sessions has none.
                            ArrayList<SlotSession> slotSessions = new ArrayList<>();
                            if(nav.toElement(2))
                            {
                                String slot_tag = nav.toString(nav.getCurrentIndex());
                                // Only the first child's tag name is logged, once, before the
                                // loop.
                                CommonLib.logEvent("bookTable", slot_tag);
                                // Each child of slot_sessions is treated as a session container
                                // whatever its tag name; a child without children of its own adds
                                // no session.
                                do
                                {
                                    if(nav.toElement(2))
                                    {
                                        String slot_Tag = nav.toString(nav.getCurrentIndex());
                                        SlotSession session = new SlotSession();
                                        do {
                                            String in_Tag = nav.toString(nav.getCurrentIndex());
                                            switch (in_Tag)
                                            {
                                                case "slot_session_id"      :
                                                {
                                                        // The id stays a string, so values such as "07" keep
                                                        // their leading zero.
                                                        String id = nav.toString(nav.getText());
                                                        session.setSlotId(id);
                                                        CommonLib.logEvent("bookTable", id);
                                                    break;
                                                }
                                                case "slot_session_name"    :
                                                {
                                                        String name = nav.toString(nav.getText());
                                                        session.setSlotName(name);
                                                        CommonLib.logEvent("bookTable", name);
                                                    break;
                                                }
                                            }
                                        } while (nav.toElement(4));
                                        // Added before toElement(1). The order does not matter, but the
                                        // toElement(1) must run so the next toElement(4) steps to the following
                                        // session.
                                        slotSessions.add(session);
                                        nav.toElement(1);
                                    }
                                } while (nav.toElement(4));
                                // Climbs back to slot_sessions so the top-level loop continues
                                // with its next sibling.
                                nav.toElement(1);
                            }
                            response.setSlotSessions(slotSessions);
                            break;
                        }
                    }
                } while (nav.toElement(4));
                // Leaves the cursor on the root element after the last child.
                nav.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

}
