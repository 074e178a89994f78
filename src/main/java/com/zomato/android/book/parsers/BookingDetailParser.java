/*
 * Turns one booking's XML into a BookingDetails object, filling a nested Restaurant along the way.
 * parse indexes a whole document and starts readDetails at the root. BookingHistoryParser calls
 * readDetails directly, once for each booking element in a larger document. readDetails walks the
 * current element's children once. It maps each known tag to a setter, converting text to int,
 * double or boolean where the setter needs it, and descends into restaurant and, inside it, into
 * location and user_rating. A failed conversion stops the walk. The cursor is restored through the
 * navigator's push/pop stack, so the shared VTDNav stays usable for the caller.
 */
package com.zomato.android.book.parsers;

import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.zomato.android.book.network.RequestWrapper;
import com.zomato.zdatakit.book.BookingDetails;
import com.zomato.zdatakit.restaurantModals.Restaurant;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class BookingDetailParser {

    /**
     * Entry point for a document holding a single booking. It indexes the bytes and calls
     * readDetails with the cursor on the root element, so the root's children are read as the
     * booking fields. It returns null when reading or indexing fails; a failure inside readDetails
     * still yields a non-null, partly filled object.
     */
    public static BookingDetails parse(InputStream is) throws ParserConfigurationException, SAXException, IOException {
        BookingDetails details = null;
        try {
            String string = RequestWrapper.readStreamAsString(is);
            byte[] inb = string.getBytes();
            VTDGen vg = new VTDGen();
            vg.setDoc(inb);
            // Parses without namespace awareness, so the tag names in readDetails are matched as
            // written.
            vg.parse(false);
            VTDNav nav = vg.getNav();
            details = readDetails(nav);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return details;
    }

    /**
     * Public because BookingHistoryParser calls it with the cursor on a booking element. It walks
     * that element's children and steps back up with the final toElement(1), so the caller's next toElement(4)
     * reaches the following booking. It always returns a new object. An exception from any parse
     * call ends the walk at that point and the fields set so far are kept. In every case the
     * cursor is put back on the element the walk started on.
     */
    public static BookingDetails readDetails(VTDNav nav) {

        // Created before any navigation, so the method returns an object even when the element has
        // no children or the first field fails to parse.
        BookingDetails details = new BookingDetails();

        // push saves the current cursor position on the navigator's stack, and the pop in finally
        // restores it. This matters when an exception is thrown two or three levels down, for
        // example inside location. The toElement(1) calls that would climb back out are then
        // skipped, and only the pop returns the cursor to the starting element.
        nav.push();
        try {
            // toElement(2): first child, toElement(4): next sibling, toElement(1): back to parent
            if(nav.toElement(2))
            {
                do {
                    String tag = nav.toString(nav.getCurrentIndex());
                    // Matching is exact and case-sensitive, and unlisted children are skipped
                    // without descending into them. A tag that repeats is written again, so the
                    // later value replaces the earlier one.
                    switch (tag)
                    {
                        case "order_id" :
                        {
                            // Every case reads the text token of the current element. The setter
                            // is chosen by the case label, not by a matching name; here the text
                            // of order_id is stored as the booking code.
                            details.setBookingCode(nav.toString((nav.getText())));
                            break;
                        }
                        case "booking_provider_id" :
                        {
                            // Integer.parseInt throws NumberFormatException on empty text,
                            // decimals such as "3.0", or values beyond int range such as
                            // "2147483648". The catch then ends the walk, and every field after
                            // this one stays unset.
                            details.setBookingProviderId(Integer.parseInt(nav.toString((nav.getText()))));
                            break;
                        }
                        case "session_id" :
                        {
                            // The text of session_id is stored as the name, and the next two tags
                            // fill phone and email; all three are copied as strings without
                            // conversion.
                            details.setName(nav.toString((nav.getText())));
                            break;
                        }
                        case "booking_provider_name" :
                        {
                            details.setPhone(nav.toString((nav.getText())));
                            break;
                        }
                        case "booking_provider_image" :
                        {
                            details.setEmail(nav.toString((nav.getText())));
                            break;
                        }
                        case "booking_provider_show_image_on_left" :
                        {
                            // Parsed as an int, so text such as "1" gives a head count of 1, while
                            // "true" or "false" throws and ends the walk at this field.
                            details.setHeadCount(Integer.parseInt(nav.toString((nav.getText()))));
                            break;
                        }
                        case "booking_provider_status" :
                        {
                            // Stored as plain text through setAddress, so any value is accepted
                            // here and nothing can throw.
                            details.setAddress(nav.toString((nav.getText())));
                            break;
                        }
                        case "previous_order_id" :
                        {
                            // previous_order_id becomes the slot id as an int. An empty element or
                            // an id larger than 2147483647 throws, which stops the walk and drops
                            // all later fields.
                            details.setSlotId(Integer.parseInt(nav.toString((nav.getText()))));
                            break;
                        }
                        case "booking_provider_confirmation_id" :
                        {
                            // The confirmation and reservation ids are kept as strings, as time
                            // and notes, so leading zeros such as "007" survive unchanged.
                            details.setTime(nav.toString((nav.getText())));
                            break;
                        }
                        case "booking_provider_reservation_id" :
                        {
                            details.setNotes(nav.toString((nav.getText())));
                            break;
                        }
                        case "booking_provider_res_id" :
                        {
                            details.setCancelReason(nav.toString((nav.getText())));
                            break;
                        }
                        case "res_id" :
                        {
                            // res_id and user_id are stored as text through setSource and
                            // setTableName; no number conversion happens, so non-numeric ids are
                            // accepted.
                            details.setSource(nav.toString((nav.getText())));
                            break;
                        }
                        case "user_id" :
                        {
                            details.setTableName(nav.toString((nav.getText())));
                            break;
                        }
                        case "diner_first_name" :
                        {
                            // The diner's names, email, phone and country code all go through
                            // string setters, so none of these five cases can end the walk.
                            details.setAreaName(nav.toString((nav.getText())));
                            break;
                        }
                        case "diner_last_name" :
                        {
                            details.setTimeSlotLabel(nav.toString((nav.getText())));
                            break;
                        }
                        case "diner_email" :
                        {
                            details.setCouponCode(nav.toString((nav.getText())));
                            break;
                        }
                        case "diner_phone" :
                        {
                            details.setCurrency(nav.toString((nav.getText())));
                            break;
                        }
                        case "diner_country_code_numeric" :
                        {
                            details.setPaymentStatus(nav.toString((nav.getText())));
                            break;
                        }
                        case "party_size" :
                        {
                            // party_size is parsed as an int into setDurationMinutes; text "4"
                            // stores 4, and "4 people" throws.
                            details.setDurationMinutes(Integer.parseInt(nav.toString((nav.getText()))));
                            break;
                        }
                        case "booking_time" :
                        {
                            // booking_time and created_time are copied as raw strings into
                            // setImageUrl and setShareUrl; no date parsing takes place.
                            details.setImageUrl(nav.toString((nav.getText())));
                            break;
                        }
                        case "created_time" :
                        {
                            details.setShareUrl(nav.toString((nav.getText())));
                            break;
                        }
                        case "modified_flag" :
                        {
                            details.setRawStatus(nav.toString((nav.getText())));
                            break;
                        }
                        case "restaurant" :
                        {
                            // A Restaurant is created only when the element has at least one
                            // child. An empty restaurant element leaves the details' restaurant
                            // unset rather than set to an empty object.
                            if(nav.toElement(2)) {
                                Restaurant restaurant = new Restaurant();
                                do
                                {
                                    String in_Tag = nav.toString(nav.getCurrentIndex());
                                    // Same exact, case-sensitive matching as the outer switch,
                                    // applied to the restaurant's children; unlisted children are
                                    // skipped.
                                    switch (in_Tag)
                                    {
                                        case "id"   :
                                        {
                                            // The restaurant id must fit an int. "123" gives 123,
                                            // while an empty element throws and leaves the whole
                                            // restaurant unset, because setRestaurant is never
                                            // reached.
                                            restaurant.setId(Integer.parseInt(nav.toString(nav.getText())));
                                            break;
                                        }
                                        case "name" :
                                        {
                                            restaurant.setName(nav.toString(nav.getText()));
                                            break;
                                        }
                                        case "location" :
                                        {
                                            // Location fields land directly on the restaurant, not
                                            // on a separate object. The toElement(1) after this loop must
                                            // stay; without it the restaurant loop would continue
                                            // among location's children.
                                            if(nav.toElement(2))
                                            {
                                                do
                                                {
                                                    String in_in_Tag = nav.toString(nav.getCurrentIndex());
                                                    // Only these seven location children are read. The
                                                    // address, locality and city strings cannot fail,
                                                    // while city_id and country_id go through
                                                    // Integer.parseInt.
                                                    switch (in_in_Tag)
                                                    {
                                                        case "address"      :
                                                        {
                                                            restaurant.setAddress(nav.toString(nav.getText()));
                                                            break;
                                                        }
                                                        case "locality"     :
                                                        {
                                                            restaurant.setLocality(nav.toString(nav.getText()));
                                                            break;
                                                        }
                                                        case "city"         :
                                                        {
                                                            restaurant.setCityName(nav.toString(nav.getText()));
                                                            break;
                                                        }
                                                        case "city_id"      :
                                                        {
                                                            restaurant.setCityId(Integer.parseInt(nav.toString(nav.getText())));
                                                            break;
                                                        }
                                                        case "latitude"     :
                                                        {
                                                            // Double.parseDouble accepts forms such as "12.9716"
                                                            // or "1e1" and throws on empty text. A throw here
                                                            // also skips the toElement(1) calls for location and
                                                            // restaurant, leaving the pop in finally to restore
                                                            // the cursor.
                                                            restaurant.setLatitude(Double.parseDouble(nav.toString(nav.getText())));
                                                            break;
                                                        }
                                                        case "longitude"    :
                                                        {
                                                            restaurant.setLongitude(Double.parseDouble(nav.toString(nav.getText())));
                                                            break;
                                                        }
                                                        case "country_id"   :
                                                        {
                                                            restaurant.setCountryId(Integer.parseInt(nav.toString(nav.getText())));
                                                            break;
                                                        }
                                                    }
                                                } while (nav.toElement(4));
                                                nav.toElement(1);
                                            }
                                            break;
                                        }
                                        case "phone"    :
                                        {
                                            restaurant.setPhone(nav.toString(nav.getText()));
                                            break;
                                        }
                                        case "mobile_phone_display" :
                                        {
                                            restaurant.setMobilePhoneDisplay(nav.toString(nav.getText()));
                                            break;
                                        }
                                        case "cuisines" :
                                        {
                                            restaurant.setCuisines(nav.toString(nav.getText()));
                                            break;
                                        }
                                        case "is_open_now" :
                                        {
                                            // Boolean.parseBoolean never throws. It gives true
                                            // only for "true" in any letter case, so "1" or "yes"
                                            // are read as false.
                                            restaurant.setOpen(Boolean.parseBoolean(nav.toString(nav.getText())));
                                            break;
                                        }
                                        case "average_cost_for_two" :
                                        {
                                            // The cost is read as a double, so "1500" becomes
                                            // 1500.0; price_range and status_id below must be
                                            // whole numbers.
                                            restaurant.setAverageCostForTwo(Double.parseDouble(nav.toString(nav.getText())));
                                            break;
                                        }
                                        case "price_range" :
                                        {
                                            restaurant.setPriceRange(Integer.parseInt(nav.toString(nav.getText())));
                                            break;
                                        }
                                        case "status_id" :
                                        {
                                            restaurant.setStatusId(Integer.parseInt(nav.toString(nav.getText())));
                                            break;
                                        }
                                        case "status_text" :
                                        {
                                            restaurant.setStatusText(nav.toString((nav.getText())));
                                            break;
                                        }
                                        case "temp_closed_flag" :
                                        {
                                            // The two flags below use the same boolean rule:
                                            // anything other than "true" is stored as false.
                                            restaurant.setTempClosedFlag(Boolean.parseBoolean(nav.toString(nav.getText())));
                                            break;
                                        }
                                        case "opening_soon_flag" :
                                        {
                                            restaurant.setOpeningSoonFlag(Boolean.parseBoolean(nav.toString(nav.getText())));
                                            break;
                                        }
                                        case "is_ad" :
                                        {
                                            restaurant.setAdvertised(Boolean.parseBoolean(nav.toString(nav.getText())));
                                            break;
                                        }
                                        case "use_numeric_cft" :
                                        {
                                            // Parsed as an int rather than a boolean, so "1"
                                            // stores 1 and "true" throws.
                                            restaurant.setUseNumericCft(Integer.parseInt(nav.toString(nav.getText())));
                                            break;
                                        }
                                        case "mezzo_support" :
                                        {
                                            restaurant.setMezzoSupport(Boolean.parseBoolean(nav.toString(nav.getText())));
                                            break;
                                        }
                                        case "thumb" :
                                        {
                                            // thumb and obp_url are kept as raw strings; no URL
                                            // checking happens.
                                            restaurant.setThumbUrl((nav.toString(nav.getText())));
                                            break;
                                        }
                                        case "obp_url" :
                                        {
                                            restaurant.setObpUrl((nav.toString(nav.getText())));
                                            break;
                                        }
                                        case "user_rating" :
                                        {
                                            // Rating fields are also stored directly on the
                                            // restaurant. The paired toElement(1) below returns the cursor
                                            // to user_rating so the restaurant loop resumes with
                                            // its next sibling.
                                            if(nav.toElement(2)) {
                                                do
                                                {
                                                    // Only the four rating children are read. The
                                                    // aggregate rating "4.3" becomes 4.3 and votes "120"
                                                    // becomes 120, while an empty element in either one
                                                    // throws.
                                                    String in_in_Tag = nav.toString(nav.getCurrentIndex());
                                                    switch (in_in_Tag)
                                                    {
                                                        case "aggregate_rating" :
                                                        {
                                                            restaurant.setAverageRating(Double.parseDouble(nav.toString((nav.getText()))));
                                                            break;
                                                        }
                                                        case "rating_text" :
                                                        {
                                                            restaurant.setRatingText(nav.toString((nav.getText())));
                                                            break;
                                                        }
                                                        case "rating_color" :
                                                        {
                                                            restaurant.setRatingColor(nav.toString((nav.getText())));
                                                            break;
                                                        }
                                                        case "votes" :
                                                        {
                                                            restaurant.setVoteCount(Integer.parseInt(nav.toString((nav.getText()))));
                                                            break;
                                                        }
                                                    }
                                                } while (nav.toElement(4));
                                                nav.toElement(1);
                                            }
                                            break;
                                        }
                                        case "has_citibank_discount":
                                        {
                                            // Both discount flags use Boolean.parseBoolean, and
                                            // both detail texts below are stored as strings, so
                                            // none of these four cases can throw.
                                            restaurant.setHasPrimaryPartnerDiscount(Boolean.parseBoolean(nav.toString(nav.getText())));
                                            break;
                                        }
                                        case "has_emirates_discount" :
                                        {
                                            restaurant.setHasSecondaryPartnerDiscount(Boolean.parseBoolean(nav.toString(nav.getText())));
                                            break;
                                        }
                                        case "citibank_discount_detail" :
                                        {
                                            restaurant.setPrimaryPartnerDiscountDetail(nav.toString((nav.getText())));
                                            break;
                                        }
                                        case "emirates_discount_detail" :
                                        {
                                            restaurant.setSecondaryPartnerDiscountDetail(nav.toString(nav.getText()));
                                            break;
                                        }
                                        case "reviews_count" :
                                        {
                                            restaurant.setReviewCount(Integer.parseInt(nav.toString((nav.getText()))));
                                            break;
                                        }
                                        case "has_my_review" :
                                        {
                                            // has_my_review is parsed as an int, not as a boolean,
                                            // so "1" stores 1 and "true" throws.
                                            restaurant.setHasMyReview(Integer.parseInt(nav.toString((nav.getText()))));
                                            break;
                                        }
                                        case "photo_count" :
                                        {
                                            // The three photo counts must be whole numbers within
                                            // int range; "1.2k" or an empty element throws.
                                            restaurant.setPhotoCount(Integer.parseInt(nav.toString((nav.getText()))));
                                            break;
                                        }
                                        case "zomato_photo_count" :
                                        {
                                            restaurant.setPlatformPhotoCount(Integer.parseInt(nav.toString((nav.getText()))));
                                            break;
                                        }
                                        case "user_photo_count" :
                                        {
                                            restaurant.setUserPhotoCount(Integer.parseInt(nav.toString((nav.getText()))));
                                            break;
                                        }
                                        case "menu_flag" :
                                        {
                                            // menu_flag, open_tab_support, has_online_delivery and
                                            // is_delivering_now are all read with the same rule,
                                            // true only for "true" in any case.
                                            restaurant.setMenuFlag(Boolean.parseBoolean(nav.toString((nav.getText()))));
                                            break;
                                        }
                                        case "featured_image" :
                                        {
                                            // featured_image, template_text and known_for are
                                            // copied as text without conversion.
                                            restaurant.setFeaturedImage(nav.toString((nav.getText())));
                                            break;
                                        }
                                        case "template_text" :
                                        {
                                            restaurant.setTemplateText(nav.toString((nav.getText())));
                                            break;
                                        }
                                        case "known_for" :
                                        {
                                            restaurant.setKnownFor(nav.toString((nav.getText())));
                                            break;
                                        }
                                        case "open_tab_support" :
                                        {
                                            restaurant.setOpenTabSupport(Boolean.parseBoolean(nav.toString((nav.getText()))));
                                            break;
                                        }
                                        case "has_online_delivery" :
                                        {
                                            restaurant.setHasOnlineDelivery(Boolean.parseBoolean(nav.toString((nav.getText()))));
                                            break;
                                        }
                                        case "is_delivering_now" :
                                        {
                                            restaurant.setIsDeliveringNow(Boolean.parseBoolean(nav.toString((nav.getText()))));
                                            break;
                                        }
                                        case "is_dominos" :
                                        {
                                            // The last restaurant field is parsed as an int, so
                                            // "0" or "1" work and "false" throws.
                                            restaurant.setIsPartnerChain(Integer.parseInt(nav.toString((nav.getText()))));
                                            break;
                                        }
                                    }
                                } while (nav.toElement(4));
                                // This toElement(1) brings the cursor back to the restaurant element, so
                                // the outer toElement(4) moves to the next top-level sibling.
                                nav.toElement(1);

                                // The restaurant is attached only after all its children were
                                // walked. An exception anywhere inside leaves the details without
                                // a restaurant, even though some restaurant fields had already
                                // been read.
                                details.setRestaurant(restaurant);
                            }
                            break;
                        }
                        case "notes" :
                        {
                            // From here the outer fields resume. The text of notes is stored
                            // through setStatus, and the real status tag further down goes to
                            // setBookingTime.
                            details.setStatus(nav.toString((nav.getText())));
                            break;
                        }
                        case "is_anniversary" :
                        {
                            // The three is_ flags are parsed as ints into children, infants and
                            // adults, so "0" or "1" work and "true" throws.
                            details.setChildren(Integer.parseInt(nav.toString((nav.getText()))));
                            break;
                        }
                        case "is_firsttime" :
                        {
                            details.setInfants(Integer.parseInt(nav.toString((nav.getText()))));
                            break;
                        }
                        case "is_birthday" :
                        {
                            details.setAdults(Integer.parseInt(nav.toString((nav.getText()))));
                            break;
                        }
                        case "status_color" :
                        {
                            // status_color and status are both stored as plain text through the
                            // date and time setters.
                            details.setBookingDate(nav.toString((nav.getText())));
                            break;
                        }
                        case "status" :
                        {
                            details.setBookingTime(nav.toString((nav.getText())));
                            break;
                        }
                        case "cancellable" :
                        {
                            // cancellable and modifiable are read as ints into the maximum and
                            // minimum party size; boolean text in either one ends the walk.
                            details.setMaxPartySize(Integer.parseInt(nav.toString((nav.getText()))));
                            break;
                        }
                        case "modifiable" :
                        {
                            details.setMinPartySize(Integer.parseInt(nav.toString((nav.getText()))));
                            break;
                        }
                        case "time_diff" :
                        {
                            // time_diff may be negative: "-30" parses to -30, while "-30.5"
                            // throws.
                            details.setPriority(Integer.parseInt(nav.toString((nav.getText()))));
                            break;
                        }
                        case "past_booking_flag" :
                        {
                            // past_booking_flag is parsed as an int into setMinutesBefore, so "1"
                            // stores 1.
                            details.setMinutesBefore(Integer.parseInt(nav.toString((nav.getText()))));
                            break;
                        }
                        case "image_u_r_l" :
                        {
                            // The three tags ending in _u_r_l are matched literally, underscores
                            // included, and stored as text.
                            details.setOfferText((nav.toString((nav.getText()))));
                            break;
                        }
                        case "map_u_r_l" :
                        {
                            details.setRestaurantImage((nav.toString((nav.getText()))));
                            break;
                        }
                        case "_u_r_l" :
                        {
                            details.setDeepLink((nav.toString((nav.getText()))));
                            break;
                        }
                        case "timezone" :
                        {
                            // Boolean.parseBoolean yields true only for "true" ignoring case; any
                            // other text in timezone stores false. This case cannot throw.
                            details.setConfirmed(Boolean.parseBoolean(nav.toString((nav.getText()))));
                            break;
                        }
                        case "message_from_restaurant" :
                        {
                            details.setMessage((nav.toString((nav.getText()))));
                            break;
                        }
                    }
                } while (nav.toElement(4));
                // This toElement(1) brings the cursor back to the element the walk started on; it
                // is skipped when an exception left the loop early.
                nav.toElement(1);
            }
        } catch (Exception e) {
            // The finally block moves the cursor back so a caller continuing its own walk starts
            // from the element this one started on.
            e.printStackTrace();
        } finally {
            // pop runs on every path, including after an exception. It restores the position saved
            // by push, which is what lets BookingHistoryParser's next toElement(4) reach the
            // following sibling.
            nav.pop();
        }

        // Never null; it may be partly filled when a conversion failed midway.
        return details;
    }

}
