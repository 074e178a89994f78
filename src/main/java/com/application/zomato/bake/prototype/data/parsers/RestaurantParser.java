/*
 * Turns a restaurant XML response into Restaurant model objects with the VTD-XML navigator.
 * parseRestaurant indexes the raw bytes with VTDGen and passes the navigator, sitting on the root
 * element, to readRestaurant. readRestaurant walks the root's children by tag name and hands
 * nested blocks to the helper parsers. Every helper shares one VTDNav cursor: it is entered on the
 * element whose children it reads, steps to a child with FIRST_CHILD (2), walks siblings with
 * NEXT_SIBLING (4), and on normal completion climbs back with PARENT (1), so the caller's own
 * sibling loop resumes at its level. parseReviewDetails calls readRestaurant again for a nested
 * restaurant, so the same cursor handles both depths.
 */
package com.application.zomato.bake.prototype.data.parsers;

import android.text.TextUtils;

import com.application.zomato.bake.prototype.utils.CommonLib;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.zomato.zdatakit.restaurantModals.ActivityObject;
import com.zomato.zdatakit.restaurantModals.AllDayTiming;
import com.zomato.zdatakit.restaurantModals.BrunchPriceDetails;
import com.zomato.zdatakit.restaurantModals.DailyMenu;
import com.zomato.zdatakit.restaurantModals.Discount;
import com.zomato.zdatakit.restaurantModals.Dish;
import com.zomato.zdatakit.restaurantModals.ManagementComment;
import com.zomato.zdatakit.restaurantModals.ManagementResponse;
import com.zomato.zdatakit.restaurantModals.Metro;
import com.zomato.zdatakit.restaurantModals.MetroLine;
import com.zomato.zdatakit.restaurantModals.Recommendations;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.restaurantModals.RestaurantBuffetDetails;
import com.zomato.zdatakit.restaurantModals.RestaurantMenu;
import com.zomato.zdatakit.restaurantModals.RestaurantMenuType;
import com.zomato.zdatakit.restaurantModals.RestaurantTip;
import com.zomato.zdatakit.restaurantModals.Review;
import com.zomato.zdatakit.restaurantModals.ReviewDetails;
import com.zomato.zdatakit.restaurantModals.TextMenu;
import com.zomato.zdatakit.restaurantModals.TextMenuCategory;
import com.zomato.zdatakit.restaurantModals.WhitelabelBanner;
import com.zomato.zdatakit.restaurantModals.ZCollection;
import com.zomato.zdatakit.restaurantModals.ZComment;
import com.zomato.zdatakit.restaurantModals.ZEvent;
import com.zomato.zdatakit.restaurantModals.ZLike;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;
import com.zomato.zdatakit.restaurantModals.ZPromo;
import com.zomato.zdatakit.userModals.User;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds model objects from an XML document read through VTDNav. Every parser catches its own
 * exceptions and keeps whatever it had built when the failure hit. One malformed value therefore
 * leaves every later field at its default instead of failing the whole document. When a field
 * throws, the nav.toElement(1) that follows a field loop is skipped along with the rest of the loop.
 */
public class RestaurantParser {

    /**
     * Reads one offer element into a ZPromo and appends it to promos. The method is entered with
     * the cursor on the offer, descends to its first child and visits each child by sibling steps,
     * matching on the tag name. The promo is created only when the offer has at least one child,
     * so an empty offer adds nothing to the list.
     */
    private static void parsePromos(VTDNav nav, ArrayList<ZPromo> promos) {
        try {
            if (nav.toElement(2)) {
                ZPromo promo = new ZPromo();
                do {
                    // getCurrentIndex is the element token, so toString gives the tag name; each
                    // branch then reads the element's text token through getText.
                    String token = nav.toString(nav.getCurrentIndex());
                    // The empty-text check only keeps Integer.parseInt away from <offer_id/>,
                    // which then keeps the id's default. Text such as "abc" still throws and ends
                    // the offer.
                    if (token.equals("offer_id") && !nav.toString(nav.getText()).equals("")) {
                        promo.setOfferId(Integer.parseInt(nav.toString(nav.getText())));
                    } else if (token.equals("offer_text")) {
                        // offer_text is passed through CommonLib.toHtmlText, unlike the other text
                        // fields of the promo, which are stored as read.
                        promo.setOfferText(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                    } else if (token.equals("date_added")) {
                        promo.setDateAdded(nav.toString(nav.getText()));
                    } else if (token.equals("added_by") && !nav.toString(nav.getText()).equals("")) {
                        promo.setAddedBy(Integer.parseInt(nav.toString(nav.getText())));
                    } else if (token.equals("is_active") && !nav.toString(nav.getText()).equals("")) {
                        // Only the exact text "1" sets the promo active. "true" or "0" both give
                        // false, and empty text leaves the default untouched.
                        promo.setActive(nav.toString(nav.getText()).equals("1"));
                    } else if (token.equals("start_date")) {
                        promo.setStartDate(nav.toString(nav.getText()));
                    } else if (token.equals("end_date")) {
                        promo.setEndDate(nav.toString(nav.getText()));
                    } else if (token.equals("status") && !nav.toString(nav.getText()).equals("")) {
                        promo.setStatus(Integer.parseInt(nav.toString(nav.getText())));
                    } else if (token.equals("type")) {
                        promo.setType(nav.toString(nav.getText()));
                    } else if (token.equals("disclaimer")) {
                        promo.setDisclaimer(nav.toString(nav.getText()));
                    }
                } while (nav.toElement(4));
                // The promo is appended only after the whole child loop ran. A throw inside the
                // loop skips both this line and the parent step, so the promo is lost.
                promos.add(promo);
                // Climbs from the last child back to the offer, so readRestaurant's next sibling
                // step moves to the following offer and not to a sibling of one of the offer's
                // children.
                nav.toElement(1);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads one event element into a ZEvent and appends it to result. Unlike parsePromos, the
     * event is created before the cursor descends, so an event element with no children still adds
     * a ZEvent with default fields. The photos container is read through parsePhoto. The
     * restaurants child is matched but never entered, so the sibling walk passes over its whole
     * subtree. A throw drops the event.
     */
    private static void parseEvents(VTDNav nav, ArrayList<ZEvent> result) {
        try {
            ZEvent event = new ZEvent();
            if (nav.toElement(2)) {
                do {
                    String token = nav.toString(nav.getCurrentIndex());
                    if (token.equals("event_id") && !nav.toString(nav.getText()).equals("")) {
                        event.setEventId(Integer.parseInt(nav.toString(nav.getText())));
                    } else if (token.equals("start_date")) {
                        event.setStartDate(nav.toString(nav.getText()));
                    } else if (token.equals("end_date")) {
                        event.setEndDate(nav.toString(nav.getText()));
                    } else if (token.equals("end_time")) {
                        event.setEndTime(nav.toString(nav.getText()));
                    } else if (token.equals("start_time")) {
                        event.setStartTime(nav.toString(nav.getText()));
                    } else if (token.equals("is_active")) {
                        // is_active and is_valid count only "1" as true. is_zomato_event further
                        // down needs the literal "true", so "1" gives false there.
                        event.setActive(nav.toString(nav.getText()).equals("1"));
                    } else if (token.equals("date_added")) {
                        event.setDateAdded(nav.toString(nav.getText()));
                    } else if (token.equals("photos")) {
                        // Only the first child has to be named photo. The loop steps to later
                        // siblings without a name filter, so each element after the first photo is
                        // parsed as a photo whatever its tag. When no photo child exists, the
                        // event's photo list is left unset.
                        if (nav.toElement(2, "photo")) {
                            ArrayList<ZPhotoDetails> photos = new ArrayList<>();
                            do {
                                photos.add(parsePhoto(nav));
                            } while (nav.toElement(4));
                            event.setPhotos(photos);
                            // Returns from the last photo to the photos element, so the event's
                            // own sibling loop continues after photos.
                            nav.toElement(1);
                        }
                    } else if (token.equals("restaurants")) {
                        // nested restaurants are skipped
                    } else if (token.equals("is_valid")) {
                        event.setValid(nav.toString(nav.getText()).equals("1"));
                    } else if (token.equals("share_url")) {
                        event.setShareUrl(nav.toString(nav.getText()));
                    } else if (token.equals("title")) {
                        event.setTitle(nav.toString(nav.getText()));
                    } else if (token.equals("description")) {
                        event.setDescription(nav.toString(nav.getText()));
                    } else if (token.equals("disclaimer")) {
                        event.setDisclaimer(nav.toString(nav.getText()));
                    } else if (token.equals("display_date")) {
                        event.setDisplayDate(nav.toString(nav.getText()));
                    } else if (token.equals("display_time")) {
                        event.setDisplayTime(nav.toString(nav.getText()));
                    } else if (token.equals("is_zomato_event")) {
                        event.setZomatoEvent(nav.toString(nav.getText()).equals("true"));
                    } else if (token.equals("url")) {
                        event.setUrl(nav.toString(nav.getText()));
                    } else if (token.equals("book_link")) {
                        event.setBookLink(nav.toString(nav.getText()));
                    }
                } while (nav.toElement(4));
                // Brings the cursor back up to the event element. Without this step, the caller's
                // sibling loop would walk the event's children instead of the next event.
                nav.toElement(1);
            }
            // This line runs whether or not the event had children, which is why an empty event
            // still yields an entry.
            result.add(event);
        } catch (Exception e) {
        }
    }

    /**
     * Reads one photo element into a new ZPhotoDetails, taking photo_id, url, thumb_url, order and
     * type. The active flag is set to true before parsing, and no tag here changes it. A
     * non-integer order throws, is printed, and leaves the tags after it unread. The partly filled
     * object is still returned, so the caller's list still gains an entry.
     */
    public static ZPhotoDetails parsePhoto(VTDNav nav) {
        ZPhotoDetails photoDetails = new ZPhotoDetails();
        photoDetails.setActive(true);
        try {
            // With no child elements the cursor stays put, and the result carries only the preset
            // active flag.
            if (nav.toElement(2)) {
                do {
                    String token = nav.toString(nav.getCurrentIndex());
                    if (token.equals("photo_id")) {
                        photoDetails.setId(nav.toString(nav.getText()));
                    } else if (token.equals("url")) {
                        photoDetails.setUrl(nav.toString(nav.getText()));
                    } else if (token.equals("thumb_url")) {
                        photoDetails.setThumbUrl(nav.toString(nav.getText()));
                    } else if (token.equals("order")) {
                        photoDetails.setOrder(Integer.parseInt(nav.toString(nav.getText())));
                    } else if (token.equals("type")) {
                        photoDetails.setType(nav.toString(nav.getText()));
                    }
                } while (nav.toElement(4));
                nav.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoDetails;
    }

    /**
     * Reads a photo element in the richer review form, used both for review photos and for
     * restaurant photos. Container tags such as user, restaurant, comments, likes and the two tag
     * arrays are matched but never entered, so the sibling walk skips their subtrees. Exceptions
     * are swallowed without printing, and the partly filled object is returned.
     */
    public static ZPhotoDetails parseReviewPhoto(VTDNav nav) {
        ZPhotoDetails photoDetails = new ZPhotoDetails();
        // The preset true stands unless an active_flag child appears. "1" keeps it true; any other
        // text, "true" included, turns it false.
        photoDetails.setActive(true);
        try {
            if (nav.toElement(2)) {
                do {
                    String token = nav.toString(nav.getCurrentIndex());
                    if (token.equals("id")) {
                        photoDetails.setId(nav.toString(nav.getText()));
                    } else if (token.equals("url")) {
                        photoDetails.setUrl(nav.toString(nav.getText()));
                    } else if (token.equals("thumb_url")) {
                        photoDetails.setThumbUrl(nav.toString(nav.getText()));
                    } else if (token.equals("user")) {
                        // ignored
                    } else if (token.equals("restaurant")) {
                        // ignored
                    } else if (token.equals("caption")) {
                        photoDetails.setCaption(nav.toString(nav.getText()));
                    } else if (token.equals("filter")) {
                        photoDetails.setFilter(nav.toString(nav.getText()));
                    } else if (token.equals("friendly_time")) {
                        photoDetails.setFriendlyTime(nav.toString(nav.getText()));
                    } else if (token.equals("timestamp")) {
                        // timestamp is parsed as a long with no empty-text check before it. An
                        // empty timestamp therefore throws, and the fields after it keep their
                        // defaults.
                        photoDetails.setTimestamp(Long.parseLong(nav.toString(nav.getText())));
                    } else if (token.equals("comments")) {
                        // ignored
                    } else if (token.equals("likes")) {
                        // ignored
                    } else if (token.equals("is_zomato_photo")) {
                        // is_zomato_photo needs the literal "true", whereas is_liked and
                        // active_flag below need "1". For example, is_liked "true" gives false.
                        photoDetails.setZomatoPhoto(nav.toString(nav.getText()).equals("true"));
                    } else if (token.equals("comments_count")) {
                        // The count, width and height fields are parsed as ints with no empty-text
                        // check. A blank value throws like the timestamp above.
                        photoDetails.setCommentsCount(Integer.parseInt(nav.toString(nav.getText())));
                    } else if (token.equals("likes_count")) {
                        photoDetails.setLikesCount(Integer.parseInt(nav.toString(nav.getText())));
                    } else if (token.equals("width")) {
                        photoDetails.setWidth(Integer.parseInt(nav.toString(nav.getText())));
                    } else if (token.equals("height")) {
                        photoDetails.setHeight(Integer.parseInt(nav.toString(nav.getText())));
                    } else if (token.equals("is_liked")) {
                        photoDetails.setLiked(nav.toString(nav.getText()).equals("1"));
                    } else if (token.equals("active_flag")) {
                        photoDetails.setActive(nav.toString(nav.getText()).equals("1"));
                    } else if (token.equals("impressions")) {
                        photoDetails.setImpressions(nav.toString(nav.getText()));
                    } else if (token.equals("tag_struct_array")) {
                        // ignored
                    } else if (token.equals("with_struct_array")) {
                        // ignored
                    }
                } while (nav.toElement(4));
                nav.toElement(1);
            }
        } catch (Exception e) {
        }
        return photoDetails;
    }

    /**
     * Reads one collection element into a ZCollection. It copies the localized title and
     * description variants, URLs, counts, weather fields and tile size, matching each by tag name.
     * Only collection_id has its own catch, so a bad id is skipped and parsing goes on. A bad
     * res_count, font_type, last_updated or temperature ends the loop instead. The collection is
     * returned in every case.
     */
    private static ZCollection parseCollection(VTDNav nav) {
        ZCollection collection = new ZCollection();
        try {
            if (nav.toElement(2)) {
                do {
                    String token = nav.toString(nav.getCurrentIndex());
                    if (token.equals("collection_id")) {
                        // The inner catch means a missing or non-numeric collection_id keeps the
                        // id's default while the remaining fields are still read.
                        try {
                            collection.setCollectionId(Integer.parseInt(nav.toString(nav.getText())));
                        } catch (Exception e) {
                        }
                    } else if (token.equals("title")) {
                        collection.setTitle(nav.toString(nav.getText()));
                    } else if (token.equals("title_tr")) {
                        collection.setTitleTr(nav.toString(nav.getText()));
                    } else if (token.equals("title_id")) {
                        collection.setTitleId(nav.toString(nav.getText()));
                    } else if (token.equals("title_por")) {
                        collection.setTitlePor(nav.toString(nav.getText()));
                    } else if (token.equals("title_pt")) {
                        collection.setTitlePt(nav.toString(nav.getText()));
                    } else if (token.equals("title_es")) {
                        collection.setTitleEs(nav.toString(nav.getText()));
                    } else if (token.equals("title_es_cl")) {
                        collection.setTitleEsCl(nav.toString(nav.getText()));
                    } else if (token.equals("title_cs")) {
                        collection.setTitleCs(nav.toString(nav.getText()));
                    } else if (token.equals("title_sk")) {
                        collection.setTitleSk(nav.toString(nav.getText()));
                    } else if (token.equals("title_pl")) {
                        collection.setTitlePl(nav.toString(nav.getText()));
                    } else if (token.equals("share_url")) {
                        collection.setShareUrl(nav.toString(nav.getText()));
                    } else if (token.equals("description")) {
                        collection.setDescription(nav.toString(nav.getText()));
                    } else if (token.equals("description_tr")) {
                        collection.setDescriptionTr(nav.toString(nav.getText()));
                    } else if (token.equals("description_id")) {
                        collection.setDescriptionId(nav.toString(nav.getText()));
                    } else if (token.equals("description_por")) {
                        collection.setDescriptionPor(nav.toString(nav.getText()));
                    } else if (token.equals("description_pt")) {
                        collection.setDescriptionPt(nav.toString(nav.getText()));
                    } else if (token.equals("description_es")) {
                        collection.setDescriptionEs(nav.toString(nav.getText()));
                    } else if (token.equals("description_es_cl")) {
                        collection.setDescriptionEsCl(nav.toString(nav.getText()));
                    } else if (token.equals("description_cs")) {
                        collection.setDescriptionCs(nav.toString(nav.getText()));
                    } else if (token.equals("description_sk")) {
                        collection.setDescriptionSk(nav.toString(nav.getText()));
                    } else if (token.equals("description_pl")) {
                        collection.setDescriptionPl(nav.toString(nav.getText()));
                    } else if (token.equals("image_url")) {
                        // image_url goes through CommonLib.toHtmlText. share_url and url further
                        // down are stored as read.
                        collection.setImageUrl(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                    } else if (token.equals("seo_title")) {
                        collection.setSeoTitle(nav.toString(nav.getText()));
                    } else if (token.equals("page_heading")) {
                        collection.setPageHeading(nav.toString(nav.getText()));
                    } else if (token.equals("res_count")) {
                        collection.setResCount(Integer.parseInt(nav.toString(nav.getText())));
                    } else if (token.equals("font_type")) {
                        collection.setFontType(Integer.parseInt(nav.toString(nav.getText())));
                    } else if (token.equals("last_updated")) {
                        // last_updated is read as a long. Empty or non-numeric text throws and
                        // stops the collection's loop.
                        collection.setLastUpdated(Long.parseLong(nav.toString(nav.getText())));
                    } else if (token.equals("type")) {
                        collection.setType(nav.toString(nav.getText()));
                    } else if (token.equals("search_param")) {
                        collection.setSearchParam(nav.toString(nav.getText()));
                    } else if (token.equals("temperature_celsius")) {
                        // Float.valueOf throws NumberFormatException on empty or non-numeric text,
                        // which ends the loop for this collection.
                        collection.setTemperatureCelsius(Float.valueOf(nav.toString(nav.getText())));
                    } else if (token.equals("weather_condition_text")) {
                        collection.setWeatherConditionText(nav.toString(nav.getText()));
                    } else if (token.equals("weather_condition_icon")) {
                        collection.setWeatherConditionIcon(nav.toString(nav.getText()));
                    } else if (token.equals("timing_slot")) {
                        collection.setTimingSlot(nav.toString(nav.getText()));
                    } else if (token.equals("timing_slot_text")) {
                        collection.setTimingSlotText(nav.toString(nav.getText()));
                    } else if (token.equals("url")) {
                        collection.setUrl(nav.toString(nav.getText()));
                    } else if (token.equals("tile_size")) {
                        // Text equal to "half", ignoring case, maps to 1. Any other text, such as
                        // "full", "" or "half " with a trailing space, maps to 2.
                        collection.setTileSize(nav.toString(nav.getText()).equalsIgnoreCase("half") ? 1 : 2);
                    }
                } while (nav.toElement(4));
                nav.toElement(1);
            }
        } catch (Exception e) {
        }
        return collection;

    }

    /**
     * Reads a recommendation element: its id, template text, foodie count and a list of activity
     * objects. Any exception that reaches the outer catch replaces the result with null, so
     * readRestaurant then stores null. is_verified, rating and foodies_count each have a local
     * catch, so bad values in them are skipped and cannot cause that null.
     */
    private static Recommendations parseRecommendations(VTDNav nav) {
        Recommendations recommendations = new Recommendations();
        try {
            if (nav.toElement(2)) {
                do {
                    String token = nav.toString(nav.getCurrentIndex());
                    if (token.equals("id")) {
                        // id has no local catch. A non-numeric id reaches the outer catch and
                        // turns the whole result into null.
                        recommendations.setId(Integer.parseInt(nav.toString(nav.getText())));
                    } else if (token.equals("template_text")) {
                        recommendations.setTemplateText(nav.toString(nav.getText()));
                    } else if (token.equals("objects")) {
                        // The list is created for every objects element. An objects element with
                        // no activity child therefore still sets an empty list.
                        ArrayList<ActivityObject> activityObjects = new ArrayList<>();
                        // Only the first child must be named activity. The loop's later steps
                        // carry no name, so any following sibling is parsed as an activity too.
                        if (nav.toElement(2, "activity")) {
                            do {
                                // A fresh ActivityObject is made for each activity. It is added
                                // only when the activity has children, because the add sits inside
                                // the branch below.
                                ActivityObject aObj = new ActivityObject();
                                if (nav.toElement(2)) {
                                    do {
                                        String token2 = nav.toString(nav.getCurrentIndex());
                                        if (token2.equals("id")) {
                                            aObj.setId(nav.toString(nav.getText()));
                                        } else if (token2.equals("name")) {
                                            // The name and template_text pass through
                                            // CommonLib.toHtmlText. id, type, thumb and
                                            // rating_color are stored as read.
                                            aObj.setName(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                                        } else if (token2.equals("is_verified")) {
                                            try {
                                                // Only an integer value of 1 marks the object
                                                // verified. "true" throws inside the local catch and
                                                // leaves the flag unset.
                                                aObj.setVerified(Integer.parseInt(nav.toString(nav.getText())) == 1);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else if (token2.equals("type")) {
                                            aObj.setType(nav.toString(nav.getText()));
                                        } else if (token2.equals("thumb")) {
                                            aObj.setThumb(nav.toString(nav.getText()));
                                        } else if (token2.equals("template_text")) {
                                            aObj.setTemplateText(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                                        } else if (token2.equals("review_count")) {
                                            // review_count, follower_count and review_id have no
                                            // local catch. A non-numeric value here reaches the
                                            // outer catch and makes the whole result null.
                                            aObj.setReviewCount(Integer.parseInt(nav.toString(nav.getText())));
                                        } else if (token2.equals("follower_count")) {
                                            aObj.setFollowerCount(Integer.parseInt(nav.toString(nav.getText())));
                                        } else if (token2.equals("review_id")) {
                                            aObj.setReviewId(Integer.parseInt(nav.toString(nav.getText())));
                                        } else if (token2.equals("rating_color")) {
                                            aObj.setRatingColor(nav.toString(nav.getText()));
                                        } else if (token2.equals("rating")) {
                                            try {
                                                // The local catch keeps a malformed rating from
                                                // discarding the recommendation. The exception is
                                                // printed and the rating stays at its default.
                                                aObj.setRating(Double.parseDouble(nav.toString(nav.getText())));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } while (nav.toElement(4));
                                    activityObjects.add(aObj);
                                    // Returns from the activity's last child to the activity, so
                                    // the next sibling step finds the next activity.
                                    nav.toElement(1);
                                }
                            } while (nav.toElement(4));
                            // Climbs from the last activity to objects, so the recommendation's
                            // own loop resumes after objects.
                            nav.toElement(1);
                        }
                        recommendations.setObjects(activityObjects);
                    } else if (token.equals("foodies_count")) {
                        try {
                            recommendations.setFoodiesCount(Integer.parseInt(nav.toString(nav.getText())));
                        } catch (Exception e) {
                        }
                    }
                } while (nav.toElement(4));
                nav.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Drops everything built so far. Callers receive null whenever an error escaped the
            // local catches.
            recommendations = null;
        }
        return recommendations;
    }

    /**
     * Reads one daily_menu element into a DailyMenu with its id, start date and dishes. The dishes
     * container is entered at its first dish child, and parseDish reads each sibling after it. If
     * dishes has no dish child, the dish list stays unset rather than empty. The menu is returned
     * even after an error.
     */
    private static DailyMenu parseDailyMenu(VTDNav nav) {
        DailyMenu dailyMenu = new DailyMenu();
        try {
            if (nav.toElement(2)) {
                do {
                    String t = nav.toString(nav.getCurrentIndex());
                    if (t.equals("daily_menu_id")) {
                        // There is no empty-text check here. An empty daily_menu_id throws, and
                        // the partly filled menu is still returned to readRestaurant.
                        dailyMenu.setDailyMenuId(Integer.parseInt(nav.toString(nav.getText())));
                    } else if (t.equals("start_date")) {
                        dailyMenu.setStartDate(nav.toString(nav.getText()));
                    } else if (t.equals("dishes")) {
                        if (nav.toElement(2, "dish")) {
                            ArrayList<Dish> dishes = new ArrayList<>();
                            do {
                                // parseDish returns the cursor to the dish it was called on, which
                                // keeps this sibling loop at the dish level.
                                dishes.add(parseDish(nav));
                            } while (nav.toElement(4));
                            dailyMenu.setDishes(dishes);
                            // Climbs from the last dish to dishes, so the menu loop continues with
                            // the element after dishes.
                            nav.toElement(1);
                        }
                    }
                } while (nav.toElement(4));
                nav.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dailyMenu;
    }

    /**
     * Reads one dish element's id, name, price and description. The price is kept as text, so any
     * text, such as a range, passes through unchanged. Only dish_id is numeric, and a blank or
     * non-numeric id throws, leaving the fields after it at their defaults.
     */
    private static Dish parseDish(VTDNav nav) {
        Dish dish = new Dish();
        try {
            if (nav.toElement(2)) {
                do {
                    String t = nav.toString(nav.getCurrentIndex());
                    if (t.equals("dish_id")) {
                        dish.setDishId(Integer.parseInt(nav.toString(nav.getText())));
                    } else if (t.equals("name")) {
                        dish.setName(nav.toString(nav.getText()));
                    } else if (t.equals("price")) {
                        dish.setPrice(nav.toString(nav.getText()));
                    } else if (t.equals("description")) {
                        dish.setDescription(nav.toString(nav.getText()));
                    }
                } while (nav.toElement(4));
                nav.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dish;
    }

    /**
     * Reads all_timings into a list of AllDayTiming. It steps only between siblings named timing,
     * so other tags are skipped. Inside each timing it finds a day child and takes its text as the
     * open time. It then searches later siblings for time, whose text becomes the close time, and
     * for day_of_week. Entries that fail the completeness check are dropped rather than reported.
     * The list is returned even when empty.
     */
    public static ArrayList<AllDayTiming> parseAllDayTimings(VTDNav nav) {
        ArrayList<AllDayTiming> allDayTimings = new ArrayList<>();
        try {
            // If all_timings has no timing child, nothing is read and an empty list is returned.
            if (nav.toElement(2, "timing")) {
                do {
                    AllDayTiming timing = new AllDayTiming();
                    // When a timing has no day child, the cursor stays on the timing and no field
                    // is read. The check below then decides whether the default-valued entry is
                    // kept.
                    if (nav.toElement(2, "day")) {
                        timing.setOpenTime(nav.toString(nav.getText()));
                        // A NEXT_SIBLING search with a name moves forward past non-matching
                        // siblings. With the order day, day_of_week, time, the search still finds
                        // time, but day_of_week is then sought only after time and is missed.
                        if (nav.toElement(4, "time")) {
                            timing.setCloseTime(nav.toString(nav.getText()));
                        }
                        if (nav.toElement(4, "day_of_week")) {
                            // An empty day_of_week keeps the timing's initial value. Non-numeric
                            // text throws and ends the whole list.
                            if (!nav.toString(nav.getText()).equals("")) {
                                timing.setDayOfWeek(Integer.parseInt(nav.toString(nav.getText())));
                            }
                        }
                        // One parent step returns from day, time or day_of_week, whichever the
                        // cursor ended on, to the timing element.
                        nav.toElement(1);
                    }
                    // For example, day "11:00", time "23:00" and day_of_week "2" give a kept
                    // entry. The same entry with an empty time text is left out.
                    if (!timing.getOpenTime().isEmpty() && !timing.getCloseTime().isEmpty() && timing.getDayOfWeek() >= 0) {
                        allDayTimings.add(timing);
                    }
                } while (nav.toElement(4, "timing"));
                nav.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allDayTimings;
    }

    /**
     * Reads a review element into a Review for the restaurant's my_review block. It follows the
     * same field mapping as parseReviewDetails but reads no user, restaurant, deleted flag or
     * management comments. Tag names are compared ignoring case here, unlike readRestaurant.
     * Comments, likes, tag arrays and photos go to their helpers, which put the cursor back on the
     * tag they were given when they complete normally.
     */
    private static Review parseReview(VTDNav nav) {
        Review review = new Review();
        try {
            if (nav.toElement(2)) {
                do {
                    String t = nav.toString(nav.getCurrentIndex());
                    if (t.equalsIgnoreCase("id")) {
                        // The empty check and the local catch together mean a blank or malformed
                        // id never stops the review. The other numeric fields have only the empty
                        // check and throw on non-numeric text.
                        if (!nav.toString(nav.getText()).equals("")) {
                            try {
                                review.setId(Integer.parseInt(nav.toString(nav.getText())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (t.equalsIgnoreCase("tag_struct_array")) {
                        // Tags are keyed by user id. parseUserTags drops users that have no usable
                        // id or name.
                        HashMap<Integer, String> userTags = new HashMap<>();
                        parseUserTags(nav, userTags);
                        review.setUserTags(userTags);
                    } else if (t.equalsIgnoreCase("with_struct_array")) {
                        HashMap<Integer, String> withTagAtId = new HashMap<>();
                        parseUserTags(nav, withTagAtId);
                        review.setUserTags(withTagAtId);
                    } else if (t.equalsIgnoreCase("rating")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            // An empty rating keeps the default. A value like "4.5" becomes 4.5.
                            review.setRating(Double.parseDouble(nav.toString(nav.getText())));
                        }
                    } else if (t.equalsIgnoreCase("review_text")) {
                        // review_text passes through CommonLib.toHtmlText before storage.
                        review.setReviewText(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                    } else if (t.equalsIgnoreCase("rating_color")) {
                        review.setRatingColor(nav.toString(nav.getText()));
                    } else if (t.equalsIgnoreCase("review_time_friendly")) {
                        review.setReviewTimeFriendly(nav.toString(nav.getText()));
                    } else if (t.equalsIgnoreCase("rating_text")) {
                        review.setRatingText(nav.toString(nav.getText()));
                    } else if (t.equalsIgnoreCase("timestamp")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            review.setTimestamp(Long.parseLong(nav.toString(nav.getText())));
                        }
                    } else if (t.equalsIgnoreCase("review_time")) {
                        review.setReviewTime(nav.toString(nav.getText()));
                    } else if (t.equalsIgnoreCase("liked_by_user")) {
                        // liked_by_user is true only for "1".
                        review.setLikedByUser(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equalsIgnoreCase("likes")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            review.setLikes(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equalsIgnoreCase("impressions")) {
                        review.setImpressions(nav.toString(nav.getText()));
                    } else if (t.equalsIgnoreCase("comments_count")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            review.setCommentsCount(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equalsIgnoreCase("photos_count")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            review.setPhotosCount(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equalsIgnoreCase("photos")) {
                        // Photos use the review photo format. As elsewhere, only the first child
                        // must be named photo.
                        if (nav.toElement(2, "photo")) {
                            ArrayList<ZPhotoDetails> photos = new ArrayList<>();
                            do {
                                photos.add(parseReviewPhoto(nav));
                            } while (nav.toElement(4));
                            review.setPhotos(photos);
                            nav.toElement(1);
                        }
                    } else if (t.equalsIgnoreCase("comments")) {
                        // parseComments starts on comments and returns the cursor there. The
                        // review loop's next sibling step therefore stays at the review's level.
                        review.setComments(parseComments(nav));
                    } else if (t.equalsIgnoreCase("user_likes")) {
                        // parseLikes looks for like children under user_likes and returns the
                        // cursor to user_likes.
                        review.setUserLikes(parseLikes(nav));
                    }
                } while (nav.toElement(4));
                // Climbs back to the review element that readRestaurant's my_review branch
                // entered, before that branch's own parent step.
                nav.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return review;
    }

    /**
     * Reads a review element, as found under reviews and expert_reviews, into a ReviewDetails. The
     * result bundles the Review, the reviewing user, the reviewed restaurant, an active flag and a
     * ManagementResponse. The Review and the response are built in locals and attached only after
     * the child loop ends normally, so a review whose parsing threw comes back without them. The
     * restaurant child is read by calling readRestaurant recursively on the same cursor.
     */
    public static ReviewDetails parseReviewDetails(VTDNav nav) {
        ReviewDetails details = new ReviewDetails();
        Review review = new Review();
        ManagementResponse response = new ManagementResponse();
        try {
            // A review element with no children returns a ReviewDetails that has neither a review
            // nor a management response attached.
            if (nav.toElement(2)) {
                do {
                    String t = nav.toString(nav.getCurrentIndex());
                    if (t.equalsIgnoreCase("id")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            try {
                                review.setId(Integer.parseInt(nav.toString(nav.getText())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (t.equalsIgnoreCase("tag_struct_array")) {
                        HashMap<Integer, String> userTags = new HashMap<>();
                        parseUserTags(nav, userTags);
                        review.setUserTags(userTags);
                    } else if (t.equalsIgnoreCase("with_struct_array")) {
                        HashMap<Integer, String> withTagAtId = new HashMap<>();
                        parseUserTags(nav, withTagAtId);
                        review.setUserTags(withTagAtId);
                    } else if (t.equalsIgnoreCase("rating")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            review.setRating(Double.parseDouble(nav.toString(nav.getText())));
                        }
                    } else if (t.equalsIgnoreCase("review_text")) {
                        review.setReviewText(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                    } else if (t.equalsIgnoreCase("rating_color")) {
                        review.setRatingColor(nav.toString(nav.getText()));
                    } else if (t.equalsIgnoreCase("review_time_friendly")) {
                        review.setReviewTimeFriendly(nav.toString(nav.getText()));
                    } else if (t.equalsIgnoreCase("rating_text")) {
                        review.setRatingText(nav.toString(nav.getText()));
                    } else if (t.equalsIgnoreCase("timestamp")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            review.setTimestamp(Long.parseLong(nav.toString(nav.getText())));
                        }
                    } else if (t.equalsIgnoreCase("review_time")) {
                        review.setReviewTime(nav.toString(nav.getText()));
                    } else if (t.equalsIgnoreCase("liked_by_user")) {
                        review.setLikedByUser(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equalsIgnoreCase("likes")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            review.setLikes(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equalsIgnoreCase("deleted_flag")) {
                        // deleted_flag "1" makes the details inactive and "0" makes them active.
                        // Non-numeric text throws and stops the loop before the review is
                        // attached.
                        details.setActive(Integer.parseInt(nav.toString(nav.getText())) != 1);
                    } else if (t.equalsIgnoreCase("impressions")) {
                        review.setImpressions(nav.toString(nav.getText()));
                    } else if (t.equalsIgnoreCase("comments_count")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            review.setCommentsCount(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equalsIgnoreCase("management_comments_count")) {
                        // The server's count is stored as given. It is not tied to the number of
                        // management comments read below.
                        response.setCommentsCount(Integer.parseInt(nav.toString(nav.getText())));
                    } else if (t.equalsIgnoreCase("photos_count")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            review.setPhotosCount(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equalsIgnoreCase("photos")) {
                        if (nav.toElement(2, "photo")) {
                            ArrayList<ZPhotoDetails> photos = new ArrayList<>();
                            do {
                                photos.add(parseReviewPhoto(nav));
                            } while (nav.toElement(4));
                            review.setPhotos(photos);
                            nav.toElement(1);
                        }
                    } else if (t.equalsIgnoreCase("management_comments")) {
                        // Only management_comment children are visited, by a named first-child
                        // step and named sibling steps. Each one is read between push and pop.
                        if (nav.toElement(2, "management_comment")) {
                            do {
                                // push saves the cursor on VTDNav's stack, and the pop at the end
                                // of the body restores it to this management_comment. That is why
                                // the inner steps into text, user and name need no matching parent
                                // steps.
                                nav.push();
                                String text = "";
                                String userName = "";
                                int userId = 0;
                                if (nav.toElement(2, "text")) {
                                    text = CommonLib.toHtmlText(nav.toString(nav.getText()), 0);
                                }
                                // A comment is recorded only when its text is non-empty and a user
                                // element follows text among the comment's children. The name and
                                // id fall back to "" and 0 when they are not found.
                                if (!text.equals("")) {
                                    if (nav.toElement(4, "user")) {
                                        if (nav.toElement(2, "name")) {
                                            userName = nav.toString(nav.getText());
                                        }
                                        if (!userName.equals("")) {
                                            if (nav.toElement(2, "id")) {
                                                if (!nav.toString(nav.getText()).equals("")) {
                                                    userId = Integer.parseInt(nav.toString(nav.getText()));
                                                }
                                            }
                                        }
                                        // The comment is added to the response in document order,
                                        // one per qualifying management_comment.
                                        ManagementComment managementComment = new ManagementComment(userName, text, userId);
                                        response.addComment(managementComment);
                                    }
                                }
                                nav.pop();
                            } while (nav.toElement(4, "management_comment"));
                            nav.toElement(1);
                        }
                    } else if (t.equalsIgnoreCase("user")) {
                        // parseUser also serves likes and comments. It returns the cursor to the
                        // user element.
                        details.setUser(parseUser(nav));
                    } else if (t.equalsIgnoreCase("restaurant")) {
                        // The restaurant child's own children are read as a full restaurant, with
                        // the same rules as the document root. The cursor comes back to the
                        // restaurant element afterwards.
                        details.setRestaurant(readRestaurant(nav));
                    } else if (t.equalsIgnoreCase("comments")) {
                        review.setComments(parseComments(nav));
                    } else if (t.equalsIgnoreCase("user_likes")) {
                        review.setUserLikes(parseLikes(nav));
                    }
                } while (nav.toElement(4));
                nav.toElement(1);
                // Both the review and the response are attached only here, after the parent step.
                // An exception anywhere in the loop skips both calls.
                details.setReview(review);
                details.setManagementResponse(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return details;
    }

    /**
     * Reads user_likes into a list of ZLike. It moves to the first child named like and then only
     * to later siblings named like, skipping other tags. Each like gets its timestamp, source and
     * user. A like is appended even when it has no child elements.
     */
    private static ArrayList<ZLike> parseLikes(VTDNav nav) {
        ArrayList<ZLike> likes = new ArrayList<>();
        try {
            if (nav.toElement(2, "like")) {
                do {
                    ZLike like = new ZLike();
                    if (nav.toElement(2)) {
                        do {
                            String t = nav.toString(nav.getCurrentIndex());
                            if (t.equalsIgnoreCase("timestamp")) {
                                if (!nav.toString(nav.getText()).equals("")) {
                                    // An empty timestamp is skipped. A non-numeric one throws and
                                    // ends the whole list, which still returns the likes gathered
                                    // so far.
                                    like.setTimestamp(Long.parseLong(nav.toString(nav.getText())));
                                }
                            } else if (t.equalsIgnoreCase("source")) {
                                like.setSource(nav.toString(nav.getText()));
                            } else if (t.equalsIgnoreCase("user")) {
                                like.setUser(parseUser(nav));
                            }
                        } while (nav.toElement(4));
                        // Returns from the like's last child to the like, so the named sibling
                        // search finds the next like.
                        nav.toElement(1);
                    }
                    likes.add(like);
                } while (nav.toElement(4, "like"));
                // Climbs from the last like to user_likes for the caller's loop.
                nav.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return likes;
    }

    /**
     * Reads a comments element into a list of ZComment, one per child that has children of its
     * own. It declares throws Exception, but its body catches every Exception, so the clause only
     * obliges callers to handle or declare it. Only the first child must be named comment; later
     * siblings of any tag are read as comments. Empty id, text, timestamp, source and is_liked
     * values are skipped rather than stored.
     */
    public static ArrayList<ZComment> parseComments(VTDNav nav) throws Exception {
        ArrayList<ZComment> comments = new ArrayList<>();
        try {
            if (nav.toElement(2, "comment")) {
                do {
                    // A comment element without children produces no ZComment, because the object
                    // is created inside this branch.
                    if (nav.toElement(2)) {
                        ZComment comment = new ZComment();
                        do {
                            String t = nav.toString(nav.getCurrentIndex());
                            if (t.equals("id")) {
                                if (!nav.toString(nav.getText()).equals("")) {
                                    comment.setId(Integer.parseInt(nav.toString(nav.getText())));
                                }
                            } else if (t.equals("text")) {
                                if (!nav.toString(nav.getText()).equals("")) {
                                    // Comment text passes through CommonLib.toHtmlText. Empty text
                                    // keeps the comment's default.
                                    comment.setText(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                                }
                            } else if (t.equals("timestamp")) {
                                if (!nav.toString(nav.getText()).equals("")) {
                                    comment.setTimestamp(Long.parseLong(nav.toString(nav.getText())));
                                }
                            } else if (t.equals("source")) {
                                if (!nav.toString(nav.getText()).equals("")) {
                                    comment.setSource(nav.toString(nav.getText()));
                                }
                            } else if (t.equals("user")) {
                                comment.setUser(parseUser(nav));
                            } else if (t.equals("tag_struct_array")) {
                                HashMap<Integer, String> userTags = new HashMap<>();
                                parseUserTags(nav, userTags);
                                comment.setUserTags(userTags);
                            } else if (t.equals("likers")) {
                                // likers is parsed without an empty-text check. Empty likers text
                                // throws, and the comment being built is not added.
                                comment.setLikers(Integer.parseInt(nav.toString(nav.getText())));
                            } else if (t.equals("is_liked")) {
                                if (!nav.toString(nav.getText()).equals("")) {
                                    // Boolean.parseBoolean is true only for "true" ignoring case.
                                    // "1" gives false here, whereas most flags in this class use
                                    // "1".
                                    comment.setLiked(Boolean.parseBoolean(nav.toString(nav.getText())));
                                }
                            }
                        } while (nav.toElement(4));
                        // The comment is appended before the parent step. A throw earlier in its
                        // loop skips both.
                        comments.add(comment);
                        nav.toElement(1);
                    }
                } while (nav.toElement(4));
                // Climbs from the last comment back to comments, where the caller's loop expects
                // the cursor.
                nav.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return comments;
    }

    /**
     * Reads a user element into a User: id, display names, foodie level, activity counts,
     * verification and follow flags, Instagram fields and the nested profile_image block. Counts
     * are parsed only when their text is non-empty, so an empty count keeps the User default. The
     * name, handle, foodie level, Instagram user name and template text pass through
     * CommonLib.toHtmlText. Tags here are matched ignoring case.
     */
    private static User parseUser(VTDNav nav) {
        User user = new User();
        try {
            // A user element with no children yields a User with default fields. The cursor stays
            // on it, and callers still take their next sibling step from there.
            if (nav.toElement(2)) {
                do {
                    String t = nav.toString(nav.getCurrentIndex());
                    if (t.equalsIgnoreCase("id")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            user.setId(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equalsIgnoreCase("name")) {
                        user.setName(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                    } else if (t.equalsIgnoreCase("zomato_handle")) {
                        user.setZomatoHandle(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                    } else if (t.equalsIgnoreCase("foodie_level")) {
                        user.setFoodieLevel(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                    } else if (t.equalsIgnoreCase("foodie_level_num")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            user.setFoodieLevelNum(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equalsIgnoreCase("foodie_color")) {
                        user.setFoodieColor(nav.toString(nav.getText()));
                    } else if (t.equalsIgnoreCase("no_of_ratings")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            user.setRatingsCount(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equalsIgnoreCase("no_of_wishlists")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            user.setWishlistsCount(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equalsIgnoreCase("no_of_beenthere")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            user.setBeenThereCount(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equalsIgnoreCase("no_of_reviews")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            user.setReviewsCount(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equalsIgnoreCase("no_of_followers")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            user.setFollowersCount(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equalsIgnoreCase("no_of_follows")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            user.setFollowsCount(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equalsIgnoreCase("no_of_photos")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            user.setPhotosCount(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equalsIgnoreCase("no_of_favorites")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            user.setFavoritesCount(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equalsIgnoreCase("is_verified")) {
                        // is_verified and is_followed are true only for "1".
                        user.setVerified(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equalsIgnoreCase("is_followed")) {
                        user.setFollowed(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equalsIgnoreCase("instagram_id")) {
                        user.setInstagramId(nav.toString(nav.getText()));
                    } else if (t.equalsIgnoreCase("instagram_access_token")) {
                        user.setInstagramAccessToken(nav.toString(nav.getText()));
                    } else if (t.equalsIgnoreCase("instagram_user_name")) {
                        user.setInstagramUserName(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                    } else if (t.equalsIgnoreCase("instagram_profile_image")) {
                        user.setInstagramProfileImage(nav.toString(nav.getText()));
                    } else if (t.equalsIgnoreCase("profile_image")) {
                        // profile_image is a container. Its children large, thumb and thumb_exists
                        // are read in place, and the cursor returns to profile_image before the
                        // user loop continues.
                        if (nav.toElement(2)) {
                            do {
                                String x = nav.toString(nav.getCurrentIndex());
                                // "large" is compared case-sensitively, while thumb and
                                // thumb_exists ignore case. A tag written "LARGE" is therefore not
                                // read.
                                if (x.equals("large")) {
                                    user.setProfileImageLarge(nav.toString(nav.getText()));
                                } else if (x.equalsIgnoreCase("thumb")) {
                                    user.setProfileImageThumb(nav.toString(nav.getText()));
                                } else if (x.equalsIgnoreCase("thumb_exists")) {
                                    // thumb_exists needs the exact text "true".
                                    user.setThumbExists((nav.toString(nav.getText()).equals("true")));
                                }
                            } while (nav.toElement(4));
                            nav.toElement(1);
                        }
                    } else if (t.equalsIgnoreCase("template_text")) {
                        user.setTemplateText(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                    }
                } while (nav.toElement(4));
                // Returns to the user element so the calling like, comment or review loop can
                // continue.
                nav.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Fills userTags from a tag_struct_array or with_struct_array element, which wraps user
     * children in a users element. Each user adds an entry only when it has a non-zero id and a
     * non-empty name. Duplicate ids overwrite, so the name read last wins. On normal completion
     * the cursor goes down two levels and climbs back the same two, ending on the array element.
     */
    private static void parseUserTags(VTDNav nav, HashMap<Integer, String> userTags) {
        try {
            if (nav.toElement(2, "users")) {
                // If users has no user child, the parent step near the end still brings the cursor
                // from users back to the array element.
                if (nav.toElement(2, "user")) {
                    do {
                        String name = "";
                        int id = 0;
                        // The extra parent step when the id is zero or blank moves the cursor from
                        // id back up to user. Without it, the named sibling search for the next
                        // user would run among user's children. When no id child exists, the
                        // cursor never left user and needs no step.
                        if (nav.toElement(2, "id")) {
                            if (!nav.toString(nav.getText()).equals("")) {
                                id = Integer.parseInt(nav.toString(nav.getText()));
                            }
                            if (id == 0) {
                                nav.toElement(1);
                            }
                        }
                        if (id != 0) {
                            // For a valid id, name is searched only among siblings after id, so a
                            // name placed before id is not found and the user is dropped. One
                            // parent step then returns from id or name to user.
                            if (nav.toElement(4, "name")) {
                                name = CommonLib.toHtmlText(nav.toString(nav.getText()), 0);
                            }
                            nav.toElement(1);
                        }
                        // For example, <user><id>42</id><name>Ann</name></user> stores 42 → "Ann".
                        // <id>0</id>, an empty id or an empty name stores nothing.
                        if (id != 0 && !name.equals("")) {
                            userTags.put(id, name);
                        }
                    } while (nav.toElement(4, "user"));
                    // These two parent steps undo the two descents, from the last user to users
                    // and from users to the array element.
                    nav.toElement(1);
                }
                nav.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a text_menu element into a TextMenu with its id, name and categories, and appends it
     * to textMenus. The append follows the catch, so each call adds an entry, even one whose
     * parsing threw. Such an entry carries the categories gathered up to the failure. Categories
     * are read only from children named text_menu_category inside text_menu_categories.
     */
    private static void parseTextMenu(VTDNav nav, ArrayList<TextMenu> textMenus) {
        TextMenu tm = new TextMenu();
        ArrayList<TextMenuCategory> tmcatsl = new ArrayList<>();
        try {
            if (nav.toElement(2)) {
                do {
                    String t0 = nav.toString(nav.getCurrentIndex());
                    if (t0.equals("text_menu_id")) {
                        // An empty text_menu_id keeps the default. Non-numeric text throws, and
                        // the menu is still appended with the categories read so far, which is
                        // none when the id comes first.
                        if (!nav.toString(nav.getText()).equals("")) {
                            tm.setTextMenuId(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t0.equalsIgnoreCase("name")) {
                        tm.setName(nav.toString(nav.getText()));
                    } else if (t0.equalsIgnoreCase("text_menu_categories")) {
                        // Named first-child and sibling searches pass over any other tag inside
                        // text_menu_categories.
                        if (nav.toElement(2, "text_menu_category")) {
                            do {
                                parseTextMenuCategory(nav, tmcatsl);
                            } while (nav.toElement(4, "text_menu_category"));
                            // Climbs from the last category back to text_menu_categories for the
                            // menu's own loop.
                            nav.toElement(1);
                        }
                    }
                } while (nav.toElement(4));
                nav.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tm.setCategories(tmcatsl);
        // Reached whether or not the try completed, so each text_menu element yields exactly one
        // TextMenu.
        textMenus.add(tm);

    }

    /**
     * Reads a text_menu_category element: its id, name and each direct dish child. Dishes are
     * parsed inline rather than through parseDish. Here an empty dish_id is skipped instead of
     * throwing. Like parseTextMenu, the category is appended after the catch, so each call adds
     * one.
     */
    private static void parseTextMenuCategory(VTDNav nav, ArrayList<TextMenuCategory> tmcats) {
        TextMenuCategory tmcat = new TextMenuCategory();
        ArrayList<Dish> dishes = new ArrayList<>();

        try {
            if (nav.toElement(2)) {
                do {
                    String t2 = nav.toString(nav.getCurrentIndex());
                    if (t2.equalsIgnoreCase("category_id")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            tmcat.setCategoryId(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t2.equalsIgnoreCase("name")) {
                        tmcat.setName(nav.toString(nav.getText()));
                    } else if (t2.equalsIgnoreCase("dish")) {
                        // A Dish is created and added for every dish child, including one that has
                        // no children of its own.
                        Dish dish = new Dish();

                        if (nav.toElement(2)) {
                            do {
                                String t3 = nav.toString(nav.getCurrentIndex());
                                if (t3.equals("dish_id")) {
                                    if (!nav.toString(nav.getText()).equals("")) {
                                        // A non-numeric dish_id still throws. The category keeps
                                        // the dishes added before it, but the dish being read is
                                        // not added.
                                        dish.setDishId(Integer.parseInt(nav.toString(nav.getText())));
                                    }
                                } else if (t3.equals("name")) {
                                    dish.setName(nav.toString(nav.getText()));
                                } else if (t3.equals("price")) {
                                    dish.setPrice(nav.toString(nav.getText()));
                                } else if (t3.equals("description")) {
                                    dish.setDescription(nav.toString(nav.getText()));
                                }
                            } while (nav.toElement(4));
                            nav.toElement(1);

                        }
                        dishes.add(dish);
                    }
                } while (nav.toElement(4));
                tmcat.setDishes(dishes);
                nav.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Setting the list again after the catch gives the category its dishes even when an
        // exception skipped the setter inside the try.
        tmcat.setDishes(dishes);
        tmcats.add(tmcat);
    }

    /**
     * Reads one tip element. The text and user name go through CommonLib.toHtmlText, and the user
     * and review ids are parsed only when non-empty. The thumb URL is stored as read, and
     * thumb_exists is true only for the literal "true". On error the partly filled tip is returned
     * and printed.
     */
    private static RestaurantTip parseTip(VTDNav nav) {
        RestaurantTip tip = new RestaurantTip();
        try {
            if (nav.toElement(2)) {
                do {
                    String t = nav.toString(nav.getCurrentIndex());
                    if (t.equalsIgnoreCase("text")) {
                        tip.setText(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                    } else if (t.equalsIgnoreCase("user_name")) {
                        tip.setUserName(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                    } else if (t.equalsIgnoreCase("user_id")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            tip.setUserId(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equalsIgnoreCase("thumb_exists")) {
                        tip.setThumbExists(nav.toString(nav.getText()).equals("true"));
                    } else if (t.equalsIgnoreCase("review_id")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            tip.setReviewId(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equalsIgnoreCase("thumb")) {
                        tip.setThumb(nav.toString(nav.getText()));
                    }
                } while (nav.toElement(4));
                nav.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tip;
    }

    /**
     * Reads one buffet_detail element into a price as a double, a detail string through
     * CommonLib.toHtmlText, and a taxes-extra flag true only for "1". An empty price keeps the
     * default. For example, price "1299.50" with taxes_extra_flag "0" gives 1299.5 with taxes not
     * extra.
     */
    private static RestaurantBuffetDetails parseBuffetDetails(VTDNav nav) {
        RestaurantBuffetDetails buffetDetails = new RestaurantBuffetDetails();
        try {
            if (nav.toElement(2)) {
                do {
                    String t = nav.toString(nav.getCurrentIndex());
                    if (t.equalsIgnoreCase("price")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            buffetDetails.setPrice(Double.parseDouble(nav.toString(nav.getText())));
                        }
                    } else if (t.equalsIgnoreCase("detail")) {
                        buffetDetails.setDetail(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                    } else if (t.equalsIgnoreCase("taxes_extra_flag")) {
                        buffetDetails.setTaxesExtra(nav.toString(nav.getText()).equals("1"));
                    }
                } while (nav.toElement(4));
                nav.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffetDetails;
    }

    /**
     * Reads a metro element. Name, distance, mode, coordinates and lines are gathered in locals,
     * and the Metro is built from them at the end. A Metro is therefore returned even after an
     * error, holding the values read before it. Numeric values start at 0 and stay there when
     * their text is empty.
     */
    private static Metro parseMetro(VTDNav nav) {
        String name = "";
        double distance = 0;
        String mode = "";
        double latitude = 0;
        double longitude = 0;
        ArrayList<MetroLine> lines = new ArrayList<>();
        try {
            if (nav.toElement(2)) {
                do {
                    String t = nav.toString(nav.getCurrentIndex());
                    if (t.equalsIgnoreCase("name")) {
                        name = nav.toString(nav.getText());
                    } else if (t.equalsIgnoreCase("distance")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            distance = Double.parseDouble(nav.toString(nav.getText()));
                        }
                    } else if (t.equalsIgnoreCase("mode")) {
                        mode = nav.toString(nav.getText());
                    } else if (t.equalsIgnoreCase("latitude")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            latitude = Double.parseDouble(nav.toString(nav.getText()));
                        }
                    } else if (t.equalsIgnoreCase("longitude")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            longitude = Double.parseDouble(nav.toString(nav.getText()));
                        }
                    } else if (t.equalsIgnoreCase("lines")) {
                        // Only the first line child and, inside it, the first response element are
                        // examined, so each lines element yields at most one MetroLine. A line is
                        // added only when response has a name child. Its color comes from a color
                        // sibling after name, and the MetroLine is built with an empty first
                        // argument and that color.
                        if (nav.toElement(2, "line")) {
                            if (nav.toElement(2, "response")) {
                                String color = "";
                                if (nav.toElement(2, "name")) {
                                    if (nav.toElement(4, "color")) {
                                        color = nav.toString(nav.getText());
                                    }
                                    MetroLine metroLine = new MetroLine("", color);
                                    lines.add(metroLine);
                                    // The three parent steps unwind name or color to response,
                                    // response to line, and line to lines. The cursor ends on
                                    // lines, ready for the metro's sibling loop.
                                    nav.toElement(1);
                                }
                                nav.toElement(1);
                            }
                            nav.toElement(1);
                        }
                    }
                } while (nav.toElement(4));
                // Returns from the metro's last child to the metro element, so parseRestaurant's
                // metros loop can search for the next metro sibling.
                nav.toElement(1);
                nav.toString(nav.getCurrentIndex());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Metro(name, distance, mode, latitude, longitude, lines);
    }

    /**
     * Public entry point. It reads the whole stream into a String with CommonLib.readStream and
     * turns it back into bytes with String.getBytes, which uses the platform default charset.
     * VTDGen then indexes those bytes with namespace awareness off, as parse(false) requests. Any
     * exception while reading or parsing returns null. Problems inside the document's fields are
     * handled in readRestaurant, which still returns an object.
     */
    public static Restaurant parseRestaurant(InputStream inputStream) {
        Restaurant restaurant = null;
        try {
            String data = CommonLib.readStream(inputStream);
            byte[] bytes = data.getBytes();
            VTDGen vg = new VTDGen();
            vg.setDoc(bytes);
            vg.parse(false);
            // getNav returns a navigator on the root element. readRestaurant then treats the
            // root's children as restaurant fields.
            VTDNav vn = vg.getNav();
            restaurant = readRestaurant(vn);
        } catch (Exception e) {
        }
        return restaurant;
    }

    /**
     * Walks the children of the element under the cursor and maps each tag, compared
     * case-sensitively, to a Restaurant setter. Container elements are delegated to the helpers
     * above or read inline. It serves both the document root and a restaurant nested inside a
     * review, and returns the cursor to that element on normal completion. When a tag appears
     * twice, or two tags feed the same setter, the element later in the document decides the
     * value.
     */
    private static Restaurant readRestaurant(VTDNav nav) {
        Restaurant restaurant = new Restaurant();
        try {
            if (nav.toElement(2)) {
                do {
                    // The branches below are tested top to bottom against this tag name, and the
                    // first match handles the element.
                    String t = nav.toString(nav.getCurrentIndex());
                    if (t.equals("id")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            restaurant.setId(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equals("name")) {
                        restaurant.setName(nav.toString(nav.getText()));
                    } else if (t.equals("location")) {
                        // location is flattened onto the restaurant itself as address, locality,
                        // city and coordinates. latitude, longitude and country_id have local
                        // catches, so a bad value there leaves its field at the default and the
                        // location loop continues.
                        if (nav.toElement(2)) {
                            do {
                                String l = nav.toString(nav.getCurrentIndex());
                                if (l.equals("address")) {
                                    restaurant.setAddress(nav.toString(nav.getText()));
                                } else if (l.equals("locality")) {
                                    restaurant.setLocality(nav.toString(nav.getText()));
                                } else if (l.equals("city")) {
                                    restaurant.setCityName(nav.toString(nav.getText()));
                                } else if (l.equals("city_id")) {
                                    if (!nav.toString(nav.getText()).equals("")) {
                                        // city_id has only the empty check. Non-numeric text
                                        // escapes to the outer catch and ends the restaurant's
                                        // loop.
                                        restaurant.setCityId(Integer.parseInt(nav.toString(nav.getText())));
                                    }
                                } else if (l.equals("latitude")) {
                                    if (!nav.toString(nav.getText()).equals("")) {
                                        try {
                                            restaurant.setLatitude(Double.parseDouble(nav.toString(nav.getText())));
                                        } catch (Exception e) {
                                        }
                                    }
                                } else if (l.equals("longitude")) {
                                    if (!nav.toString(nav.getText()).equals("")) {
                                        try {
                                            restaurant.setLongitude(Double.parseDouble(nav.toString(nav.getText())));
                                        } catch (Exception e) {
                                        }
                                    }
                                } else if (l.equals("country_id")) {
                                    if (!nav.toString(nav.getText()).equals("")) {
                                        try {
                                            restaurant.setCountryId(Integer.parseInt(nav.toString(nav.getText())));
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            } while (nav.toElement(4));
                            // Returns from the location's last child to location, so the
                            // restaurant loop continues after it.
                            nav.toElement(1);
                        }
                    } else if (t.equals("reservation_text")) {
                        restaurant.setReservationText(nav.toString(nav.getText()));
                    } else if (t.equals("phone")) {
                        restaurant.setPhone(nav.toString(nav.getText()));
                    } else if (t.equals("mobile_phone_display")) {
                        restaurant.setMobilePhoneDisplay(nav.toString(nav.getText()));
                    } else if (t.equals("mobile_phone")) {
                        // phone and mobile_phone both call setPhone, so the one later in the
                        // document wins. For example, phone "123" followed by mobile_phone "456"
                        // leaves "456".
                        restaurant.setPhone(nav.toString(nav.getText()));
                    } else if (t.equals("cuisines")) {
                        restaurant.setCuisines(nav.toString(nav.getText()));
                    } else if (t.equals("currency")) {
                        restaurant.setCurrency(nav.toString(nav.getText()));
                    } else if (t.equals("average_cost_for_two")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            try {
                                // Parse errors in average_cost_for_two are swallowed here.
                                // price_range just below has no such catch and throws on
                                // non-numeric text.
                                restaurant.setAverageCostForTwo(Double.parseDouble(nav.toString(nav.getText())));
                            } catch (Exception e) {
                            }
                        }
                    } else if (t.equals("price_range")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            restaurant.setPriceRange(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equals("is_pure_veg")) {
                        restaurant.setVeg(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("has_bar")) {
                        restaurant.setHasBar(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("status_id")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            restaurant.setStatusId(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equals("temp_closed_flag")) {
                        restaurant.setTempClosedFlag(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("opening_soon_flag")) {
                        restaurant.setOpeningSoonFlag(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("is_ad")) {
                        // is_ad uses Boolean.parseBoolean, so "true" in any case gives true and
                        // "1" gives false.
                        restaurant.setAd(Boolean.parseBoolean(nav.toString(nav.getText())));
                    } else if (t.equals("is_featured")) {
                        restaurant.setFeatured(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("offers")) {
                        // Only the first child must be named offer. The loop's steps are unnamed,
                        // so each later child of offers is handed to parsePromos, whatever its
                        // tag. parsePromos returns the cursor to that child, which keeps this loop
                        // on the right level.
                        if (nav.toElement(2, "offer")) {
                            ArrayList<ZPromo> promos = new ArrayList<>();
                            do {
                                parsePromos(nav, promos);
                            } while (nav.toElement(4));
                            restaurant.setPromos(promos);
                            nav.toElement(1);
                        }
                    } else if (t.equals("zomato_events")) {
                        // As with offers, only the first event is found by name, and parseEvents
                        // leaves the cursor on each event it reads.
                        if (nav.toElement(2, "event")) {
                            ArrayList<ZEvent> events = new ArrayList<>();
                            do {
                                parseEvents(nav, events);
                            } while (nav.toElement(4));
                            restaurant.setEvents(events);
                            nav.toElement(1);
                        }
                    } else if (t.equals("establishment_types")) {
                        // Each sibling contributes the text of its first name child. One without a
                        // name child adds nothing and needs no parent step, because the cursor
                        // never left it.
                        if (nav.toElement(2, "establishment_type")) {
                            ArrayList<String> types = new ArrayList<>();
                            do {
                                if (nav.toElement(2, "name")) {
                                    types.add(nav.toString(nav.getText()));
                                    nav.toElement(1);
                                }
                            } while (nav.toElement(4));
                            nav.toElement(1);
                            // The list is set only after the parent step, and only when at least
                            // one establishment_type child was found.
                            restaurant.setEstablishmentTypes(types);
                        }
                    } else if (t.equals("has_coordinates")) {
                        restaurant.setHasCoordinates(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("has_dine_in")) {
                        restaurant.setDineInEnabled(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("has_delivery")) {
                        restaurant.setHasDelivery(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("accepts_credit_cards")) {
                        restaurant.setAcceptsCreditCards(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("mezzo_support")) {
                        // mezzo_support is true only for the literal "true".
                        restaurant.setMezzoSupport(nav.toString(nav.getText()).equals("true"));
                    } else if (t.equals("thumb")) {
                        restaurant.setThumbUrl(nav.toString(nav.getText()));
                    } else if (t.equals("menu_types_string")) {
                        restaurant.setMenuTypesString(nav.toString(nav.getText()));
                    } else if (t.equals("user_rating")) {
                        // user_rating is a container read in place. An empty aggregate_rating
                        // leaves the average rating at its default, and non-numeric text throws.
                        if (nav.toElement(2)) {
                            do {
                                String u = nav.toString(nav.getCurrentIndex());
                                if (u.equals("aggregate_rating")) {
                                    if (!nav.toString(nav.getText()).equals("")) {
                                        restaurant.setAverageRating(Double.parseDouble(nav.toString(nav.getText())));
                                    }
                                } else if (u.equals("rating_text")) {
                                    restaurant.setRatingText(nav.toString(nav.getText()));
                                } else if (u.equals("rating_color")) {
                                    restaurant.setRatingColor(nav.toString(nav.getText()));
                                }
                            } while (nav.toElement(4));
                            nav.toElement(1);
                        }
                    } else if (t.equals("has_citibank_discount")) {
                        restaurant.setHasCitibankDiscount(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("has_emirates_discount")) {
                        restaurant.setHasEmiratesDiscount(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("reviews_count")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            restaurant.setReviewCount(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equals("testimonials_count")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            restaurant.setTestimonialsCount(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equals("has_my_review")) {
                        restaurant.setHasMyReview(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("photo_count")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            restaurant.setPhotoCount(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equals("user_photo_count")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            restaurant.setUserPhotoCount(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equals("photos")) {
                        // Restaurant photos are read in the review photo format through
                        // parseReviewPhoto, with the same unnamed sibling loop.
                        if (nav.toElement(2, "photo")) {
                            ArrayList<ZPhotoDetails> photos = new ArrayList<>();
                            do {
                                photos.add(parseReviewPhoto(nav));
                            } while (nav.toElement(4));
                            restaurant.setPhotos(photos);
                            nav.toElement(1);
                        }
                    } else if (t.equals("menu_flag")) {
                        restaurant.setHasMenu(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("user")) {
                        // The user block's children fill the wishlist, favorite, been-there,
                        // speed-dial and rating fields on the restaurant. Tags here are matched
                        // ignoring case.
                        if (nav.toElement(2)) {
                            do {
                                String u1 = nav.toString(nav.getCurrentIndex());
                                if (u1.equalsIgnoreCase("wishlist")) {
                                    restaurant.setWishlist(nav.toString(nav.getText()));
                                } else if (u1.equalsIgnoreCase("favorite")) {
                                    restaurant.setFavorite(nav.toString(nav.getText()));
                                } else if (u1.equalsIgnoreCase("beenthere")) {
                                    restaurant.setBeenThere(nav.toString(nav.getText()));
                                } else if (u1.equalsIgnoreCase("speeddial")) {
                                    restaurant.setSpeedDial(nav.toString(nav.getText()));
                                } else if (u1.equalsIgnoreCase("rating")) {
                                    String s = nav.toString(nav.getText());
                                    // A rating of "" or "false", in any case, is skipped and
                                    // leaves the user rating unset. Any other non-numeric text
                                    // throws.
                                    if (!s.equalsIgnoreCase("") && !s.equalsIgnoreCase("false")) {
                                        restaurant.setUserRating(Double.parseDouble(s));
                                    }
                                } else if (u1.equalsIgnoreCase("rating_color")) {
                                    restaurant.setUserRatingColor(nav.toString(nav.getText()));
                                }
                            } while (nav.toElement(4));
                            nav.toElement(1);
                        }
                    } else if (t.equals("featured_image")) {
                        restaurant.setFeaturedImage(nav.toString(nav.getText()));
                    } else if (t.equals("collections")) {
                        if (nav.toElement(2, "collection")) {
                            ArrayList<ZCollection> collections = new ArrayList<>();
                            do {
                                // parseCollection returns the cursor to each collection, and every
                                // later sibling is read as a collection too.
                                collections.add(parseCollection(nav));
                            } while (nav.toElement(4));
                            restaurant.setCollections(collections);
                            nav.toElement(1);
                        }
                    } else if (t.equals("recommendation")) {
                        // parseRecommendations returns null after an unhandled error, and that
                        // null is stored as is.
                        restaurant.setRecommendations(parseRecommendations(nav));
                    } else if (t.equals("dish_string")) {
                        restaurant.setDishString(nav.toString(nav.getText()));
                    } else if (t.equals("daily_menus")) {
                        if (nav.toElement(2, "daily_menu")) {
                            ArrayList<DailyMenu> dailyMenus = new ArrayList<>();
                            do {
                                // Each daily_menu sibling becomes a DailyMenu, including ones
                                // whose parsing failed part-way.
                                dailyMenus.add(parseDailyMenu(nav));
                            } while (nav.toElement(4));
                            restaurant.setDailyMenus(dailyMenus);
                            nav.toElement(1);
                        }
                    } else if (t.equals("daily_menu_serving_time")) {
                        // daily_menu_serving_time is read in place. Its start and end times are
                        // kept as text.
                        if (nav.toElement(2)) {
                            do {
                                String t1 = nav.toString(nav.getCurrentIndex());
                                if (t1.equals("start_time")) {
                                    restaurant.setDailyMenuStartTime((nav.toString(nav.getText())));
                                } else if (t1.equals("end_time")) {
                                    restaurant.setDailyMenuEndTime((nav.toString(nav.getText())));
                                }
                            } while (nav.toElement(4));
                            nav.toElement(1);
                        }
                    } else if (t.equals("collapse_flag")) {
                        restaurant.setCollapsed(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("search_params_chain")) {
                        restaurant.setSearchParamsChain(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                    } else if (t.equals("other_outlets_str")) {
                        restaurant.setOtherOutletsString(nav.toString(nav.getText()));
                    } else if (t.equals("num_outlets")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            restaurant.setOutletsCount(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equals("entity_type")) {
                        restaurant.setEntityType(nav.toString(nav.getText()));
                    } else if (t.equals("entity_id")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            restaurant.setEntityId(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equals("editorReview")) {
                        restaurant.setEditorReview(nav.toString(nav.getText()));
                    } else if (t.equals("is_obp")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            // is_obp must be an integer. "1" gives true, other numbers give false,
                            // and "true" throws.
                            restaurant.setObp(Integer.parseInt(nav.toString(nav.getText())) == 1);
                        }
                    } else if (t.equals("obp_url")) {
                        restaurant.setObpUrl(nav.toString(nav.getText()));
                    } else if (t.equals("all_timings")) {
                        // parseAllDayTimings returns a list, possibly empty, and leaves the cursor
                        // on all_timings.
                        restaurant.setAllDayTimings(parseAllDayTimings(nav));
                    } else if (t.equals("is_open_now")) {
                        restaurant.setOpen(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("serves_veg_flag")) {
                        restaurant.setServesVeg(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("serves_nonveg_flag")) {
                        restaurant.setServesNonVeg(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("featured_image")) {
                        restaurant.setFeaturedImage(nav.toString(nav.getText()));
                    } else if (t.equals("has_ac")) {
                        restaurant.setHasAc(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("has_wifi")) {
                        restaurant.setHasWifi(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("has_live_music")) {
                        restaurant.setHasLiveMusic(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("smoking_area_flag")) {
                        restaurant.setHasSmokingArea(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("sheesha_flag")) {
                        restaurant.setHasSheesha(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("sports_bar_flag")) {
                        restaurant.setSportsBar(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("has_bar")) {
                        restaurant.setHasBar(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("bar_wineonly_flag")) {
                        restaurant.setBarWineOnly(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("bar_wineandbeer_flag")) {
                        restaurant.setBarWineAndBeer(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("bar_byob_flag")) {
                        restaurant.setBarByob(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("halal_flag")) {
                        restaurant.setHalal(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("has_dine_in")) {
                        restaurant.setDineInEnabled(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("has_delivery")) {
                        restaurant.setHasDelivery(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("accepts_credit_cards")) {
                        restaurant.setAcceptsCreditCards(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("status_id")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            restaurant.setStatusId(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equals("status_text")) {
                        restaurant.setStatusText(nav.toString(nav.getText()));
                    } else if (t.equals("opening_soon_flag")) {
                        restaurant.setOpeningSoonFlag(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("temp_closed_flag")) {
                        restaurant.setTempClosedFlag(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("meal_coupon_flag")) {
                        restaurant.setMealCoupon(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("meal_coupon_string")) {
                        restaurant.setMealCouponString(nav.toString(nav.getText()));
                    } else if (t.equals("buffet_details")) {
                        // buffet_details here is the flat string form. buffet_details_expanded
                        // further down passes a list of RestaurantBuffetDetails to
                        // setBuffetDetails instead of a string.
                        restaurant.setBuffetDetails(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                    } else if (t.equals("happy_hour_details")) {
                        restaurant.setHappyHourDetails(nav.toString(nav.getText()));
                    } else if (t.equals("vat")) {
                        restaurant.setVat(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("service_charge")) {
                        restaurant.setServiceCharge(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("show_detailed_ratings")) {
                        restaurant.setShowDetailedRatings(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("highlights")) {
                        // Highlights merge available and unavailable items into one list, told
                        // apart by the available flag. Unavailable items follow all available
                        // ones, whatever their order in the document.
                        ArrayList<Restaurant.HighlightItem> highlights = new ArrayList<>();
                        // After the available block the cursor is back on highlights. The
                        // unavailable search below therefore starts again from the first child and
                        // finds it whether it comes before or after available.
                        if (nav.toElement(2, "available")) {
                            if (nav.toElement(2, "item")) {
                                do {
                                    // HighlightItem is an inner class, so each item is created
                                    // through, and bound to, this restaurant instance.
                                    Restaurant.HighlightItem item = restaurant.new HighlightItem();
                                    item.setAvailable(true);
                                    // When an item has text, key is looked for only among siblings
                                    // after text. Without text, key is looked for from the first
                                    // child. In both cases one parent step returns to the item.
                                    if (nav.toElement(2, "text")) {
                                        item.setText(nav.toString(nav.getText()));
                                        if (nav.toElement(4, "key")) {
                                            item.setKey(nav.toString(nav.getText()));
                                        }
                                        nav.toElement(1);
                                    } else if (nav.toElement(2, "key")) {
                                        item.setKey(nav.toString(nav.getText()));
                                        nav.toElement(1);
                                    }
                                    // An item is added even when it has neither text nor key,
                                    // carrying only its availability flag.
                                    highlights.add(item);
                                } while (nav.toElement(4, "item"));
                                nav.toElement(1);
                            }
                            nav.toElement(1);
                        }
                        if (nav.toElement(2, "unavailable")) {
                            if (nav.toElement(2, "item")) {
                                do {
                                    Restaurant.HighlightItem item = restaurant.new HighlightItem();
                                    item.setAvailable(false);
                                    if (nav.toElement(2, "text")) {
                                        item.setText(nav.toString(nav.getText()));
                                        if (nav.toElement(4, "key")) {
                                            item.setKey(nav.toString(nav.getText()));
                                        }
                                        nav.toElement(1);
                                    } else if (nav.toElement(2, "key")) {
                                        item.setKey(nav.toString(nav.getText()));
                                        nav.toElement(1);
                                    }
                                    highlights.add(item);
                                } while (nav.toElement(4, "item"));
                                nav.toElement(1);
                            }
                            nav.toElement(1);
                        }
                        restaurant.setHighlights(highlights);
                    } else if (t.equals("text_menus")) {
                        // The list is created before the search, so a text_menus element without
                        // text_menu children still sets an empty list.
                        ArrayList<TextMenu> textMenus = new ArrayList<>();
                        if (nav.toElement(2, "text_menu")) {
                            do {
                                // parseTextMenu appends one TextMenu per call, and the named
                                // sibling search passes over other tags.
                                parseTextMenu(nav, textMenus);
                            } while (nav.toElement(4, "text_menu"));
                            nav.toElement(1);
                        }
                        restaurant.setTextMenus(textMenus);
                    } else if (t.equals("metro_noun")) {
                        restaurant.setMetroNoun(nav.toString(nav.getText()));
                    } else if (t.equals("metros")) {
                        // As with text menus, an empty list is set when metros has no metro child.
                        ArrayList<Metro> metros = new ArrayList<>();
                        if (nav.toElement(2, "metro")) {
                            do {
                                metros.add(parseMetro(nav));
                            } while (nav.toElement(4, "metro"));
                            nav.toElement(1);
                        }
                        restaurant.setMetros(metros);
                    } else if (t.equals("emirates_discount_detail")) {
                        restaurant.setEmiratesDiscountDetail(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                    } else if (t.equals("citibank_discount_detail")) {
                        restaurant.setCitibankDiscountDetail(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                    } else if (t.equals("nightlife_flag")) {
                        restaurant.setNightlife(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("takeaway_flag")) {
                        restaurant.setTakeaway(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("stag_entry_flag")) {
                        restaurant.setStagEntry(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("cost_of_beer")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            restaurant.setCostOfBeer(Float.parseFloat(nav.toString(nav.getText())));
                        }
                    } else if (t.equals("dish_string")) {
                        restaurant.setDishString(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                    } else if (t.equals("known_for")) {
                        restaurant.setKnownFor(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                    } else if (t.equals("highlight_dish")) {
                        restaurant.setHighlightDish(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                    } else if (t.equals("tips")) {
                        // Only tip siblings are read, and the tips are set only when at least one
                        // was found.
                        if (nav.toElement(2, "tip")) {
                            ArrayList<RestaurantTip> tips = new ArrayList<>();
                            do {
                                tips.add(parseTip(nav));
                            } while (nav.toElement(4, "tip"));
                            nav.toElement(1);
                            restaurant.setTips(tips);
                        }
                    } else if (t.equals("buffet_details_expanded")) {
                        if (nav.toElement(2, "buffet_detail")) {
                            ArrayList<RestaurantBuffetDetails> buffetDetails = new ArrayList<>();
                            do {
                                // Each buffet_detail becomes a RestaurantBuffetDetails. The list
                                // replaces any value set through setBuffetDetails earlier.
                                buffetDetails.add(parseBuffetDetails(nav));
                            } while (nav.toElement(4, "buffet_detail"));
                            nav.toElement(1);
                            restaurant.setBuffetDetails(buffetDetails);
                        }
                    } else if (t.equals("my_reviews_count")) {
                        // my_reviews_count also sets has_my_review. "3" gives count 3 and true,
                        // and "0" gives false. A has_my_review element later in the document
                        // overrides the flag again.
                        if (!nav.toString(nav.getText()).equals("")) {
                            int count = Integer.parseInt(nav.toString(nav.getText()));
                            restaurant.setMyReviewsCount(count);
                            restaurant.setHasMyReview(count > 0);
                        }
                    } else if (t.equals("top_reviews_count")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            restaurant.setTopReviewsCount(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equals("network_reviews_count")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            restaurant.setNetworkReviewsCount(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equals("other_reviews_count")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            restaurant.setOtherReviewsCount(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equals("reviews")) {
                        if (nav.toElement(2, "review")) {
                            do {
                                // Each review becomes a ReviewDetails from parseReviewDetails,
                                // which may call back into readRestaurant for a nested restaurant.
                                restaurant.addReview(parseReviewDetails(nav));
                            } while (nav.toElement(4, "review"));
                            nav.toElement(1);
                        }
                    } else if (t.equals("expert_reviews")) {
                        if (nav.toElement(2, "review")) {
                            do {
                                restaurant.addExpertReview(parseReviewDetails(nav));
                            } while (nav.toElement(4, "review"));
                            nav.toElement(1);
                        }
                    } else if (t.equals("zomato_photo_count")) {
                        // zomato_photo_count has no empty-text check. Empty text throws, and the
                        // restaurant keeps only the fields read before it.
                        restaurant.setZomatoPhotoCount(Integer.parseInt(nav.toString(nav.getText())));
                    } else if (t.equals("user_photo_count")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            restaurant.setUserPhotoCount(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equals("has_my_review")) {
                        restaurant.setHasMyReview(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("menu_classified")) {
                        if (nav.toElement(2, "menu_type")) {
                            ArrayList<RestaurantMenuType> menuTypes = new ArrayList<>();
                            do {
                                // parseMenuType appends to menuTypes itself. A menu_type with no
                                // children adds nothing.
                                parseMenuType(nav, menuTypes);
                            } while (nav.toElement(4, "menu_type"));
                            nav.toElement(1);
                            restaurant.setMenuTypes(menuTypes);
                        }
                    } else if (t.equals("brunches")) {
                        // brunches is read in place: title, description, integer start and end
                        // times, and a list of price details.
                        if (nav.toElement(2)) {
                            do {
                                String x1 = nav.toString(nav.getCurrentIndex());
                                if (x1.equalsIgnoreCase("title")) {
                                    restaurant.setBrunchTitle(nav.toString(nav.getText()));
                                } else if (x1.equalsIgnoreCase("description")) {
                                    restaurant.setBrunchDescription(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                                } else if (x1.equalsIgnoreCase("start_time")) {
                                    if (!nav.toString(nav.getText()).equals("")) {
                                        restaurant.setBrunchStartTime(Integer.parseInt(nav.toString(nav.getText())));
                                    }
                                } else if (x1.equalsIgnoreCase("end_time")) {
                                    if (!nav.toString(nav.getText()).equals("")) {
                                        restaurant.setBrunchEndTime(Integer.parseInt(nav.toString(nav.getText())));
                                    }
                                } else if (x1.equalsIgnoreCase("price_details")) {
                                    if (nav.toElement(2, "price_detail")) {
                                        ArrayList<BrunchPriceDetails> list = new ArrayList<>();
                                        do {
                                            // Each price_detail becomes a BrunchPriceDetails,
                                            // built from locals once its children are read. A
                                            // price_detail with no children adds nothing. The
                                            // price must be an integer, so "499.00" throws.
                                            if (nav.toElement(2)) {
                                                String det = "";
                                                boolean taxesExtraFlag = false;
                                                int price = 0;
                                                do {
                                                    String x2 = nav.toString(nav.getCurrentIndex());
                                                    if (x2.equalsIgnoreCase("price")) {
                                                        if (!nav.toString(nav.getText()).equals("")) {
                                                            price = Integer.parseInt(nav.toString(nav.getText()));
                                                        }
                                                    } else if (x2.equalsIgnoreCase("taxes_extra_flag")) {
                                                        taxesExtraFlag = nav.toString(nav.getText()).equals("1");
                                                    } else if (x2.equalsIgnoreCase("details")) {
                                                        det = CommonLib.toHtmlText(nav.toString(nav.getText()), 0);
                                                    }
                                                } while (nav.toElement(4));
                                                nav.toElement(1);
                                                list.add(new BrunchPriceDetails(price, taxesExtraFlag, det));
                                            }
                                        } while (nav.toElement(4, "price_detail"));
                                        nav.toElement(1);
                                        // The price list is set only when at least one
                                        // price_detail child was found.
                                        restaurant.setBrunchPrices(list);
                                    }
                                }

                            } while (nav.toElement(4));
                            // Returns from the brunches element's last child to brunches for the
                            // restaurant loop.
                            nav.toElement(1);
                        }
                    } else if (t.equals("discounts")) {
                        // Each discount element adds a Discount, even one with no children.
                        // summary and description both call setDescription, so the later of the
                        // two in the document wins.
                        if (nav.toElement(2, "discount")) {
                            do {
                                Discount discount = new Discount();
                                if (nav.toElement(2)) {
                                    do {
                                        String z = nav.toString(nav.getCurrentIndex());
                                        if (z.equalsIgnoreCase("id")) {
                                            if (!nav.toString(nav.getText()).equals("")) {
                                                discount.setId(Integer.parseInt(nav.toString(nav.getText())));
                                            }
                                        } else if (z.equalsIgnoreCase("summary")) {
                                            discount.setDescription(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                                        } else if (z.equalsIgnoreCase("description")) {
                                            discount.setDescription(CommonLib.toHtmlText(nav.toString(nav.getText()), 0));
                                        } else if (z.equalsIgnoreCase("code")) {
                                            discount.setCode(nav.toString(nav.getText()));
                                        } else if (z.equalsIgnoreCase("startdate")) {
                                            discount.setStartDate(nav.toString(nav.getText()));
                                        } else if (z.equalsIgnoreCase("lastdate")) {
                                            discount.setLastDate(nav.toString(nav.getText()));
                                        } else if (z.equalsIgnoreCase("provider")) {
                                            discount.setProvider(nav.toString(nav.getText()));
                                        }
                                    } while (nav.toElement(4));
                                    nav.toElement(1);
                                }
                                restaurant.addDiscount(discount);
                            } while (nav.toElement(4, "discount"));
                            nav.toElement(1);
                        }
                    } else if (t.equals("my_review")) {
                        // The first child named review is parsed with parseReview. The parent step
                        // then returns from that review to my_review.
                        if (nav.toElement(2, "review")) {
                            Review review = parseReview(nav);
                            restaurant.setReview(review);
                            nav.toElement(1);
                        }
                    } else if (t.equals("mezzo_support")) {
                        restaurant.setMezzoSupport(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("mezzo_number_of_bookings")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            restaurant.setMezzoNumberOfBookings(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equals("mezzo_order_id")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            restaurant.setMezzoOrderId(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equals("mezzo_booking_time")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            restaurant.setMezzoBookingTime(nav.toString(nav.getText()));
                        }
                    } else if (t.equals("mezzo_party_size")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            restaurant.setMezzoPartySize(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equals("health_rating")) {
                        restaurant.setHealthRating(nav.toString(nav.getText()));
                    } else if (t.equals("health_text")) {
                        restaurant.setHealthText(nav.toString(nav.getText()));
                        // The mere presence of health_text sets the health-info flag, even when
                        // its text is empty.
                        restaurant.setHasHealthInfo(true);
                    } else if (t.equals("health_source")) {
                        restaurant.setHealthSource(nav.toString(nav.getText()));
                    } else if (t.equals("checkins_count")) {
                        if (!nav.toString(nav.getText()).equals("")) {
                            restaurant.setCheckinCount(Integer.parseInt(nav.toString(nav.getText())));
                        }
                    } else if (t.equals("should_show_testimonials")) {
                        restaurant.setShowTestimonials(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("should_show_rating")) {
                        restaurant.setShowRating(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("should_show_about_me")) {
                        restaurant.setShowAboutMe(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("about_me")) {
                        restaurant.setAboutMe(nav.toString(nav.getText()));
                    } else if (t.equals("is_delivering_now")) {
                        restaurant.setIsDeliveringNow(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("text_menu_flag")) {
                        // text_menu_flag and image_menu_flag act on presence alone and their text
                        // is never read. Whichever of the two comes later in the document decides.
                        restaurant.setTextMenu(true);
                    } else if (t.equals("image_menu_flag")) {
                        restaurant.setTextMenu(false);
                    } else if (t.equals("whitelabel_banner_image")) {
                        restaurant.setWhitelabelBannerImage(nav.toString(nav.getText()));
                    } else if (t.equals("banner_icon")) {
                        restaurant.setBannerIcon(nav.toString(nav.getText()));
                    } else if (t.equals("share_link")) {
                        restaurant.setShareLink(nav.toString(nav.getText()));
                    } else if (t.equals("about_us_flag")) {
                        restaurant.setHasAboutUs(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("social_feeds")) {
                        // social_feeds, about_us and whitelabel_banners are each handed to a
                        // helper that reads their children and returns the cursor to them.
                        parseSocialFeeds(nav, restaurant);
                    } else if (t.equals("about_us")) {
                        parseAboutUs(nav, restaurant);
                    } else if (t.equals("whitelabel_banners")) {
                        parseWhitelabelBanners(nav, restaurant);
                    } else if (t.equals("whitelabel_outlet_location")) {
                        restaurant.setWhitelabelOutletLocation(nav.toString(nav.getText()));
                    } else if (t.equals("has_o2_delivery")) {
                        restaurant.setHasO2Delivery(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("has_o2_pickup")) {
                        restaurant.setHasO2Pickup(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("this_user_checkin_count")) {
                        String checkins = nav.toString(nav.getText());
                        // The count is set only when CommonLib.isInteger accepts the text.
                        // Otherwise the field is left as it was.
                        if (CommonLib.isInteger(checkins)) {
                            restaurant.setUserCheckinCount(Integer.parseInt(checkins));
                        }
                    } else if (t.equals("has_online_delivery")) {
                        // has_online_delivery needs the exact text "true".
                        restaurant.setHasOnlineDelivery(nav.toString(nav.getText()).equals("true"));
                    } else if (t.equals("has_whitelabel_loyalty")) {
                        restaurant.setHasWhitelabelLoyalty(nav.toString(nav.getText()).equals("1"));
                    } else if (t.equals("country_isd_code")) {
                        String ccode = nav.toString(nav.getText());
                        // TextUtils.isEmpty is true for both null and "", so an empty code is set
                        // to 0 explicitly. Non-numeric text throws.
                        if (!TextUtils.isEmpty(ccode)) {
                            restaurant.setCountryIsdCode(Integer.parseInt(ccode));
                        } else {
                            restaurant.setCountryIsdCode(0);
                        }
                    } else if (t.equals("notification_count")) {
                        // notification_count has no empty-text check, so blank text throws and
                        // ends the restaurant's loop.
                        restaurant.setNotificationCount(Integer.parseInt(nav.toString(nav.getText())));
                    }
                } while (nav.toElement(4));
                // Returns to the element readRestaurant was called on. This matters when it is
                // called from parseReviewDetails, whose loop continues from there.
                nav.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return restaurant;
    }

    /**
     * Reads whitelabel_banners. Only children whose tag equals banner, ignoring case, are entered,
     * and each banner that has children becomes a WhitelabelBanner added to the restaurant. The
     * flags animate, status, is_hero and gradient are true only for "1", and those tags are
     * matched case-sensitively.
     */
    private static void parseWhitelabelBanners(VTDNav nav, Restaurant restaurant) {
        try {
            if (nav.toElement(2)) {
                do {
                    String t = nav.toString(nav.getCurrentIndex());
                    if (t.equalsIgnoreCase("banner")) {
                        // A banner without children is not added, since the WhitelabelBanner is
                        // created inside this branch.
                        if (nav.toElement(2)) {
                            WhitelabelBanner banner = new WhitelabelBanner();
                            do {
                                String t1 = nav.toString(nav.getCurrentIndex());
                                if (t1.equalsIgnoreCase("url")) {
                                    banner.setUrl(nav.toString(nav.getText()));
                                } else if (t1.equalsIgnoreCase("title")) {
                                    banner.setTitle(nav.toString(nav.getText()));
                                } else if (t1.equalsIgnoreCase("subtitle")) {
                                    banner.setSubtitle(nav.toString(nav.getText()));
                                } else if (t1.equalsIgnoreCase("entity_type")) {
                                    banner.setEntityType(nav.toString(nav.getText()));
                                } else if (t1.equalsIgnoreCase("entity_id")) {
                                    // CommonLib.isInteger decides whether the text is parsed. The
                                    // else branch stores the marker value instead.
                                    if (CommonLib.isInteger(nav.toString(nav.getText()))) {
                                        banner.setEntityId(Integer.parseInt(nav.toString(nav.getText())));
                                    } else {
                                        // marks a missing or non-numeric entity id
                                        banner.setEntityId(-2147483647);
                                    }
                                } else if (t1.equals("animate")) {
                                    banner.setAnimate(nav.toString(nav.getText()).equals("1"));
                                } else if (t1.equals("status")) {
                                    banner.setStatus(nav.toString(nav.getText()).equals("1"));
                                } else if (t1.equals("is_hero")) {
                                    banner.setHero(nav.toString(nav.getText()).equals("1"));
                                } else if (t1.equals("gradient")) {
                                    banner.setGradient(nav.toString(nav.getText()).equals("1"));
                                }

                            } while (nav.toElement(4));
                            // The banner is added before the parent step. An exception while
                            // reading it skips both.
                            restaurant.addWhitelabelBanner(banner);
                            nav.toElement(1);
                        }
                    }
                } while (nav.toElement(4));
                // Returns from the last banner to whitelabel_banners for the restaurant loop.
                nav.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads about_us into image, video and text fields on the restaurant, matched ignoring case.
     * Other children are ignored, and the cursor returns to about_us.
     */
    private static void parseAboutUs(VTDNav nav, Restaurant restaurant) {
        try {
            if (nav.toElement(2)) {
                do {
                    String t1 = nav.toString(nav.getCurrentIndex());
                    if (t1.equalsIgnoreCase("about_us_image")) {
                        restaurant.setAboutUsImage(nav.toString(nav.getText()));
                    } else if (t1.equalsIgnoreCase("about_us_video")) {
                        restaurant.setAboutUsVideo(nav.toString(nav.getText()));
                    } else if (t1.equalsIgnoreCase("about_us_text")) {
                        restaurant.setAboutUsText(nav.toString(nav.getText()));
                    }

                } while (nav.toElement(4));
                nav.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads social_feeds into Facebook, Twitter and Instagram feed URLs on the restaurant, matched
     * ignoring case. Other children are ignored, and the cursor returns to social_feeds.
     */
    private static void parseSocialFeeds(VTDNav nav, Restaurant restaurant) {
        try {
            if (nav.toElement(2)) {
                do {
                    String t1 = nav.toString(nav.getCurrentIndex());
                    if (t1.equalsIgnoreCase("fb_feed_url")) {
                        restaurant.setFbFeedUrl(nav.toString(nav.getText()));
                    } else if (t1.equalsIgnoreCase("twitter_feed_url")) {
                        restaurant.setTwitterFeedUrl(nav.toString(nav.getText()));
                    } else if (t1.equalsIgnoreCase("instagram_feed_url")) {
                        restaurant.setInstagramFeedUrl(nav.toString(nav.getText()));
                    }

                } while (nav.toElement(4));
                nav.toElement(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one menu_type element into a RestaurantMenuType with type, label and pages. It is
     * appended only when the element has children and the loop finishes without an exception.
     * start_date and end_date are matched but not stored.
     */
    private static void parseMenuType(VTDNav nav, ArrayList<RestaurantMenuType> menuTypes) {
        RestaurantMenuType menuType = new RestaurantMenuType();
        try {
            if (nav.toElement(2)) {
                do {
                    String mt = nav.toString(nav.getCurrentIndex());
                    if (mt.equalsIgnoreCase("type")) {
                        menuType.setType(nav.toString(nav.getText()));
                    } else if (mt.equalsIgnoreCase("label")) {
                        menuType.setLabel(nav.toString(nav.getText()));
                    } else if (mt.equalsIgnoreCase("start_date")) {
                        // ignored
                    } else if (mt.equalsIgnoreCase("end_date")) {
                        // ignored
                    } else if (mt.equalsIgnoreCase("pages")) {
                        ArrayList<RestaurantMenu> menus = new ArrayList<>();
                        // Each page becomes a RestaurantMenu, added even without a url child.
                        // thumb_url is read only from siblings after url.
                        if (nav.toElement(2, "page")) {
                            do {
                                RestaurantMenu menu = new RestaurantMenu();
                                if (nav.toElement(2, "url")) {
                                    menu.setUrl(nav.toString(nav.getText()));
                                    if (nav.toElement(4, "thumb_url")) {
                                        menu.setThumbUrl(nav.toString(nav.getText()));
                                    }
                                    // Returns from url or thumb_url to the page, so the named
                                    // search can find the next page.
                                    nav.toElement(1);
                                }
                                menus.add(menu);
                            } while (nav.toElement(4, "page"));
                            nav.toElement(1);
                        }
                        // pages is set for every pages element, with an empty list when it holds
                        // no page children.
                        menuType.setPages(menus);
                    }
                } while (nav.toElement(4));
                nav.toElement(1);
                // The menu type is added only after the parent step, so a throw anywhere in its
                // loop leaves it out of menuTypes.
                menuTypes.add(menuType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
