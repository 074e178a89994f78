/*
 * Reads an availability reply into a CheckAvailabilityResponse: a status, a message and a tree of
 * seating areas holding time slots. parse indexes the stream and calls readResponse, which walks
 * the root's children. Under seating_areas it collects time slots, each built from a timeslot
 * element's children, including a key/value Dictionary taken from req_params. Every descent with
 * toElement(2) is closed by a toElement(1) so that the enclosing loop continues among the right
 * siblings. Exceptions are printed, and the partly built response is returned.
 */
package com.zomato.android.book.parsers;

import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.zomato.android.book.models.CheckAvailabilityResponse;
import com.zomato.android.book.network.RequestWrapper;
import com.zomato.zdatakit.book.SeatingArea;
import com.zomato.zdatakit.book.TimeSlot;
import com.zomato.zdatakit.common.Dictionary;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class CheckAvailabilityParser {

    /**
     * Returns null when reading or indexing throws; later failures yield a partly filled response.
     */
    public static CheckAvailabilityResponse parse(InputStream is) throws ParserConfigurationException, SAXException, IOException {
        CheckAvailabilityResponse response = null;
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

    private static CheckAvailabilityResponse readResponse(VTDNav nav) {
        CheckAvailabilityResponse response = new CheckAvailabilityResponse();

        try {
            // toElement(2): first child, toElement(4): next sibling, toElement(1): back to parent
            if(nav.toElement(2))
            {
                do {
                    String tag_name = nav.toString(nav.getCurrentIndex());
                    // Exact, case-sensitive matching on the root's children; unlisted tags are
                    // skipped without descending.
                    switch (tag_name)
                    {
                        case "status"           :
                        {
                            response.setAvailabilityStatus(nav.toString(nav.getText()));
                            break;
                        }
                        case "message"          :
                        {
                            response.setAvailabilityMessage(nav.toString(nav.getText()));
                            break;
                        }
                        case "seating_areas"    :
                        {
                            if(nav.toElement(2)) {
                                ArrayList<SeatingArea> seatingAreas = new ArrayList<>();
                                // Only one SeatingArea is made per seating_areas element, and
                                // every child writes into it. A second seating_area child replaces
                                // the name, and a second timeslots child replaces the slot list,
                                // so the list set below always holds exactly one area.
                                SeatingArea area = new SeatingArea();
                                do {
                                    String in_tag = nav.toString(nav.getCurrentIndex());
                                    switch (in_tag)
                                    {
                                        case "seating_area" :
                                        {
                                            area.setAreaName(nav.toString(nav.getText()));
                                            break;
                                        }
                                        case "timeslots"    :
                                        {
                                            if(nav.toElement(2)) {
                                                ArrayList<TimeSlot> timeSlots = new ArrayList<>();
                                                do {
                                                    // A fresh slot is made for every child of timeslots.
                                                    // It is kept only when the child is named timeslot,
                                                    // ignoring case, and has at least one child of its
                                                    // own; otherwise it is dropped.
                                                    TimeSlot slot = new TimeSlot();
                                                    String in_in_tag = nav.toString(nav.getCurrentIndex());
                                                    if(in_in_tag.equalsIgnoreCase("timeslot"))
                                                    {
                                                        if(nav.toElement(2))
                                                        {
                                                            do
                                                            {
                                                                String time_slot_Tag = nav.toString(nav.getCurrentIndex());
                                                                // Exact, case-sensitive match. The date text is
                                                                // stored as the start time and the time text as the
                                                                // end time, both as raw strings.
                                                                switch (time_slot_Tag)
                                                                {
                                                                    case "date"         :
                                                                    {
                                                                        slot.setStartTime(nav.toString(nav.getText()));
                                                                        break;
                                                                    }
                                                                    case "time"         :
                                                                    {
                                                                        slot.setEndTime(nav.toString(nav.getText()));
                                                                        break;
                                                                    }
                                                                    case "display_time" :
                                                                    {
                                                                        slot.setLabel(nav.toString(nav.getText()));
                                                                        break;
                                                                    }
                                                                    case "req_params"   :
                                                                    {
                                                                        if(nav.toElement(2))
                                                                        {
                                                                            Dictionary dictionary = new Dictionary();
                                                                            do {

                                                                                // Each child of req_params becomes one entry, with
                                                                                // the tag name as key and the text as value; for
                                                                                // example, a child slot_id holding 7 gives the key
                                                                                // "slot_id" and the value "7".
                                                                                String dic_key = nav.toString(nav.getCurrentIndex());
                                                                                String dic_value = nav.toString(nav.getText());
                                                                                dictionary.putValue(dic_key, dic_value);

                                                                            } while (nav.toElement(4));
                                                                            // Setting the dictionary before climbing back up is
                                                                            // harmless, because it does not move the cursor. The
                                                                            // toElement(1) must still follow so the timeslot
                                                                            // loop resumes after req_params.
                                                                            slot.setDetails(dictionary);
                                                                            nav.toElement(1);
                                                                        }
                                                                        break;
                                                                    }
                                                                    case "near_weight"  :
                                                                    {
                                                                        // Parsed as an int: "3" stores 3, while "1.5"
                                                                        // throws. That ends the whole walk, and this slot is
                                                                        // never added.
                                                                        slot.setCapacity(Integer.parseInt(nav.toString(nav.getText())));
                                                                        break;
                                                                    }
                                                                }
                                                            } while (nav.toElement(4));
                                                            nav.toElement(1);
                                                            // The slot is added only after all its children were
                                                            // read, so a slot whose walk throws is lost.
                                                            timeSlots.add(slot);
                                                        }
                                                    }
                                                } while (nav.toElement(4));
                                                nav.toElement(1);
                                                // Reached only when timeslots has at least one
                                                // child. An empty timeslots element leaves the
                                                // area's slot list unset.
                                                area.setTimeSlots(timeSlots);
                                            }
                                            break;
                                        }
                                    }
                                } while (nav.toElement(4));
                                nav.toElement(1);
                                // The area is added even if no seating_area name or timeslots
                                // child was seen, so its fields may be unset.
                                seatingAreas.add(area);
                                response.setSeatingAreas(seatingAreas);
                            }
                            break;
                        }
                        case "req_params"       :
                        {
                            // A top-level req_params is matched but not read, and the cursor does
                            // not descend into it.
                            break;
                        }
                    }
                }while (nav.toElement(4));
                nav.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

}
