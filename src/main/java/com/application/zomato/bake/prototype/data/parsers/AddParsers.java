/*
 * Static helpers turn DOM XML into app models: a map of tagged user ids to names, a User and a
 * Restaurant. parseUser and parseRestaurant walk only the direct children of the node they are
 * given. They switch on each child's tag name, call the matching setter, and wrap each child in
 * its own try so a malformed field is logged and skipped without losing the whole object. Nested
 * groups (profile_image, location, user_rating) are only remembered during that pass and expanded
 * in a second step after it. Multi-part text fields are joined from all their child nodes and
 * passed through CommonLib.toHtmlText before being stored.
 */
package com.application.zomato.bake.prototype.data.parsers;

import com.application.zomato.bake.prototype.utils.CommonLib;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.userModals.User;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds no state; each method builds its result only from its arguments, so the methods can be
 * called in any order and from several parsers, as CommentsParser does.
 */
public class AddParsers
{
    /**
     * Fills the caller's map instead of returning one, so existing entries survive and an id seen
     * twice keeps the last name put. Only the first users element below root is read, found at any
     * depth, and its user elements are likewise found at any depth. If there is no users element,
     * or it has no children, the method returns with the map unchanged.
     */
    public static void parseUserMap(Element root, HashMap<Integer,String> userMap,String type) throws OutOfMemoryError{
        NodeList child, nl;
        Element current;

        nl = root.getElementsByTagName("users");

        if ((nl != null)&&(nl.item(0) != null)) {
            if (!((Element)nl.item(0)).hasChildNodes())
                return;

            current = (Element) nl.item(0);

            child = current.getElementsByTagName("user");
            if ((child != null) && (child.getLength() > 0)) {
                for (int i = 0; i < child.getLength(); i++) {

                    Element temp = ((Element) child.item(i));

                    // Only the first child node of the first name element is read here, unlike
                    // parseUser, which joins every child node of a name.
                    String name = CommonLib.toHtmlText(temp.getElementsByTagName("name").item(0).getFirstChild().getNodeValue(),0);


                    // The id text must be a decimal integer. A missing id or name element, or text
                    // like "12a", throws out of this method because nothing here catches it, and
                    // entries already put stay in the map.
                    userMap.put(Integer.parseInt(temp.getElementsByTagName("id").item(0).getFirstChild().getNodeValue()), name);

                }

            }
        }
    }

    /**
     * Builds a User from the direct children of n and returns it even when every field failed;
     * fields whose elements are missing, empty or malformed keep whatever default User gives them.
     * Exceptions from a single child are printed and that child skipped, so the declared throws is
     * reached only by failures outside those catches, such as n itself being null.
     */
    public static User parseUser(Node n) throws Exception{
        User user = new User();
        Node user_child, profile_image;
        // Set during the loop and read only after it, so image fields are filled once every other
        // child has been handled; if several profile_image children appear, the last one is the
        // one read.
        profile_image = null;

        NodeList nl = n.getChildNodes();

        if ((nl != null) && (nl.getLength() > 0)) {
            // Children are visited in document order, so if a tag appears twice the later value
            // overwrites the earlier one.
            for (int i = 0; i < nl.getLength(); ++i) {
                try {
                    user_child = nl.item(i);

                    // Empty elements and the whitespace text nodes between elements have no
                    // children and are skipped here, so every branch below can rely on item(0)
                    // existing.
                    if (!user_child.hasChildNodes())
                        continue;
                    if (user_child.getNodeName().equals("id")) {
                        user.setId(Integer.parseInt(user_child.getChildNodes().item(0).getNodeValue()));
                    }
                    else if (user_child.getNodeName().equals("name")) {
                        // Text can arrive as several sibling nodes, for example plain text
                        // followed by a CDATA section, so every child value is appended in order:
                        // parts "Caf" and "é" become "Café" before conversion.
                        String value = "";
                        if(user_child.hasChildNodes()) {
                            NodeList userList = user_child.getChildNodes();
                            if((userList!=null)&&(userList.getLength()>0)){
                                for(int j = 0; j<userList.getLength();j++) {
                                    value = value + user_child.getChildNodes().item(j).getNodeValue();
                                }
                            }
                        }

                        user.setName(CommonLib.toHtmlText(value,0));

                    }
                    else if (user_child.getNodeName().equals("email")) {
                        user.setEmail(user_child.getChildNodes().item(0).getNodeValue());
                    }
                    else if (user_child.getNodeName().equals("twitter_handle")) {
                        user.setTwitterHandle(user_child.getChildNodes().item(0).getNodeValue());
                    }
                    else if (user_child.getNodeName().equals("website_link")) {
                        user.setWebsiteLink(user_child.getChildNodes().item(0).getNodeValue());
                    }
                    else if (user_child.getNodeName().equals("phone")) {
                        user.setPhone(user_child.getChildNodes().item(0).getNodeValue());
                    }
                    else if (user_child.getNodeName().equals("date_of_birth")) {
                        user.setDateOfBirth(user_child.getChildNodes().item(0).getNodeValue());
                    }
                    else if (user_child.getNodeName().equals("instagram_user_name")) {
                        if((user_child != null) && (user_child.hasChildNodes())){
                            String value = "";
                            NodeList userList = user_child.getChildNodes();
                            if((userList!=null)&&(userList.getLength()>0)){
                                for(int j = 0; j<userList.getLength();j++) {
                                    value = value + user_child.getChildNodes().item(j).getNodeValue();
                                }
                            }

                            value = CommonLib.toHtmlText(value,0);
                            user.setInstagramUserName(value);
                        }
                    }
                    else if (user_child.getNodeName().equals("foodie_level")) {
                        user.setFoodieLevel(user_child.getChildNodes().item(0).getNodeValue());
                    }
                    else if (user_child.getNodeName().equals("foodie_color")) {
                        user.setFoodieColor(user_child.getChildNodes().item(0).getNodeValue());
                    }
                    else if (user_child.getNodeName().equals("facebook_connect_flag")) {
                        user.setFacebookConnectFlag(user_child.getChildNodes().item(0).getNodeValue());
                    }
                    else if (user_child.getNodeName().equals("facebook_name")) {
                        String value = "";
                        if(user_child.hasChildNodes()) {
                            NodeList userList = user_child.getChildNodes();
                            if((userList!=null)&&(userList.getLength()>0)){
                                for(int j = 0; j<userList.getLength();j++) {
                                    value = value + user_child.getChildNodes().item(j).getNodeValue();
                                }
                            }
                        }
                        value = CommonLib.toHtmlText(value,0);
                        user.setFacebookName(value);
                    }
                    else if (user_child.getNodeName().equals("post_to_facebook_flag")) {
                        user.setPostToFacebookFlag(user_child.getChildNodes().item(0).getNodeValue());
                    }
                    else if (user_child.getNodeName().equals("twitter_id")) {
                        if((user_child != null)&&(user_child.hasChildNodes())){
                            user.setTwitterId(user_child.getChildNodes().item(0).getNodeValue());
                        }
                    }
                    else if (user_child.getNodeName().equals("twitter_name")) {
                        if((user_child != null)&&(user_child.hasChildNodes())){
                            String value = "";
                            NodeList userList = user_child.getChildNodes();
                            if((userList!=null)&&(userList.getLength()>0)){
                                for(int j = 0; j<userList.getLength();j++) {
                                    value = value + user_child.getChildNodes().item(j).getNodeValue();
                                }
                            }
                            value = CommonLib.toHtmlText(value,0);
                            user.setTwitterName(value);
                        }
                    }
                    else if (user_child.getNodeName().equals("twitter_status")) {
                        if((user_child != null)&&(user_child.hasChildNodes())){
                            // A non-numeric status throws NumberFormatException, which the
                            // per-child catch below logs, leaving only this field unset.
                            user.setTwitterStatus(Integer.parseInt(user_child.getFirstChild().getNodeValue()));
                        }
                    }
                    else if (user_child.getNodeName().equals("twitter_popup_flag")) {
                        if((user_child != null)&&(user_child.hasChildNodes())){
                            user.setTwitterPopupFlag(Integer.parseInt(user_child.getFirstChild().getNodeValue()));
                        }
                    }
                    else if (user_child.getNodeName().equals("city_name")) {
                        user.setCityName(user_child.getChildNodes().item(0).getNodeValue());
                    }
                    else if (user_child.getNodeName().equals("joining_date_time")) {
                        user.setJoiningDateTime(user_child.getChildNodes().item(0).getNodeValue());
                    }
                    else if (user_child.getNodeName().equals("friendly_joining_date_time")) {
                        user.setFriendlyJoiningDateTime(user_child.getChildNodes().item(0).getNodeValue());
                    }
                    else if (user_child.getNodeName().equals("friendly_joining_date_time_journey")) {
                        user.setFriendlyJoiningDateTimeJourney(user_child.getChildNodes().item(0).getNodeValue());
                    }
                    else if (user_child.getNodeName().equals("no_of_ratings")) {
                        // Each count must parse as an int. A value like "1.5", or one past
                        // Integer.MAX_VALUE, throws, and the catch below logs it so that only this
                        // count stays unset.
                        user.setNoOfRatings(Integer.parseInt(user_child.getChildNodes().item(0).getNodeValue()));
                    }
                    else if (user_child.getNodeName().equals("no_of_followers")) {
                        user.setNoOfFollowers(Integer.parseInt(user_child.getChildNodes().item(0).getNodeValue()));
                    }
                    else if (user_child.getNodeName().equals("no_of_follows")) {
                        user.setNoOfFollows(Integer.parseInt(user_child.getChildNodes().item(0).getNodeValue()));
                    }
                    else if (user_child.getNodeName().equals("no_of_wishlists")) {
                        user.setNoOfWishlists(Integer.parseInt(user_child.getChildNodes().item(0).getNodeValue()));
                    }
                    else if (user_child.getNodeName().equals("no_of_favorites")) {
                        user.setNoOfFavorites(Integer.parseInt(user_child.getChildNodes().item(0).getNodeValue()));
                    }
                    else if (user_child.getNodeName().equals("no_of_beenthere")) {
                        user.setNoOfBeenThere(Integer.parseInt(user_child.getChildNodes().item(0).getNodeValue()));
                    }
                    else if (user_child.getNodeName().equals("no_of_reviews")) {
                        user.setNoOfReviews(Integer.parseInt(user_child.getChildNodes().item(0).getNodeValue()));
                    }
                    else if (user_child.getNodeName().equals("no_of_blog_posts")) {
                        user.setNoOfBlogPosts(Integer.parseInt(user_child.getChildNodes().item(0).getNodeValue()));
                    }
                    else if (user_child.getNodeName().equals("blog_link")) {
                        user.setBlogLink(user_child.getChildNodes().item(0).getNodeValue());
                    }
                    else if (user_child.getNodeName().equals("profile_url")) {
                        user.setProfileUrl(user_child.getChildNodes().item(0).getNodeValue());
                    }
                    else if (user_child.getNodeName().equals("profile_image")) {
                        // Only stored here; its thumb_exists, thumb and large children are read
                        // after the loop.
                        profile_image = user_child;
                    }
                    else if (user_child.getNodeName().equals("is_verified")){
                        // Flags use different encodings. is_verified, is_followed and
                        // more_activities_available are true only for the exact text "1", while
                        // subzone_expert_flag and thumb_exists need the exact text "true"; "True"
                        // or "yes" read as false.
                        user.setVerified(user_child.getChildNodes().item(0).getNodeValue().equals("1"));
                    }
                    else if (user_child.getNodeName().equals("subzone_expert_flag")){
                        user.setSubzoneExpert(user_child.getChildNodes().item(0).getNodeValue().equals("true"));
                    }
                    else if (user_child.getNodeName().equals("is_followed")){
                        user.setFollowed(user_child.getChildNodes().item(0).getNodeValue().equals("1"));
                    }
                    else if (user_child.getNodeName().equals("more_activities_available")){
                        user.setMoreActivitiesAvailable(user_child.getChildNodes().item(0).getNodeValue().equals("1"));
                    }
                    else if (user_child.getNodeName().equals("template_text")){
                        String value = "";
                        if(user_child.hasChildNodes()){
                            NodeList userList = user_child.getChildNodes();
                            if((userList!=null)&&(userList.getLength()>0)){
                                for(int j = 0; j<userList.getLength();j++) {
                                    value = value + user_child.getChildNodes().item(j).getNodeValue();
                                }
                            }
                        }
                        String text = CommonLib.toHtmlText(value,0);
                        user.setTemplateText(text);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        // One try covers the whole image block, so a failure on one image child stops the image
        // children after it from being read, while the fields already set on user are kept.
        if(profile_image != null) {
            try {
                nl = profile_image.getChildNodes();

                if ((nl != null) && (nl.getLength() > 0)) {
                    for (int i = 0; i < nl.getLength(); ++i) {
                        user_child = nl.item(i);
                        if (!user_child.hasChildNodes())
                            continue;

                        if (user_child.getNodeName().equals("thumb_exists")) {
                            user.setThumbExists(user_child.getChildNodes().item(0).getNodeValue().equals("true"));
                        } else if (user_child.getNodeName().equals("thumb")) {
                            user.setThumbUrl(user_child.getChildNodes().item(0).getNodeValue());
                        } else if (user_child.getNodeName().equals("large")) {
                            user.setLargeImageUrl(user_child.getChildNodes().item(0).getNodeValue());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return user;
    }

    /**
     * Uses the same two-step scheme as parseUser: the direct children of n set Restaurant fields,
     * while location and user_rating are only remembered and then expanded afterwards. It declares
     * no exception; failures inside the per-child and per-group try blocks are printed, and the
     * partly filled Restaurant is still returned.
     */
    public static Restaurant parseRestaurant(Node n){
        Node restaurant_child, location, user_rating_details;
        Restaurant restaurant = new Restaurant();
        NodeList nl, child;

        // Both stay null when the elements are absent, which skips the matching second pass below.
        location = user_rating_details = null;
        nl = n.getChildNodes();
        if ((nl != null) && (nl.getLength() > 0)) {
            // Children are handled in document order, so a repeated tag leaves the last value set.
            for (int j = 0; j < nl.getLength(); ++j){
                try {
                    restaurant_child = nl.item(j);

                    if (!restaurant_child.hasChildNodes())
                        continue;

                    if (restaurant_child.getNodeName().equals("id")) {
                        // The id must be an int; otherwise the catch below drops only the id and
                        // parsing moves on to the next child.
                        restaurant.setId(Integer
                                .parseInt(restaurant_child.getChildNodes().item(0).getNodeValue()));
                    }
                    else if (restaurant_child.getNodeName().equals("name")) {
                        String value = "";
                        if(restaurant_child.hasChildNodes()) {
                            NodeList userList = restaurant_child.getChildNodes();
                            if((userList!=null)&&(userList.getLength()>0)){
                                for(int i = 0; i<userList.getLength();i++) {
                                    value = value + restaurant_child.getChildNodes().item(i).getNodeValue();
                                }
                            }
                        }

                        restaurant.setName(CommonLib.toHtmlText(value,0));
                    }
                    else if (restaurant_child.getNodeName().equals("location")) {
                        location = restaurant_child;
                    }
                    else if (restaurant_child.getNodeName().equals("cuisines")) {
                        restaurant.setCuisines(restaurant_child.getChildNodes().item(0).getNodeValue());
                    }
                    else if (restaurant_child.getNodeName().equals("thumb")) {
                        restaurant.setThumbUrl(restaurant_child.getChildNodes().item(0).getNodeValue());
                    }
                    else if (restaurant_child.getNodeName().equals("user_rating")) {
                        user_rating_details = restaurant_child;
                    }
                    else if (restaurant_child.getNodeName().equals("user")) {
                        // Descendants are searched at any depth with getElementsByTagName, so the
                        // first wishlist, rating and rating_color found anywhere beneath this user
                        // element are used.
                        Element e = ((Element)restaurant_child);
                        Element wishListChild = (Element) e.getElementsByTagName("wishlist").item(0);
                        if((wishListChild != null) && (wishListChild.hasChildNodes())){
                            restaurant.setWishlist(wishListChild.getFirstChild().getNodeValue());
                        }
                        Element userRatingChild = (Element) e.getElementsByTagName("rating").item(0);
                        if((userRatingChild !=null)&&(userRatingChild.hasChildNodes())) {
                            // The text "false" means no rating and leaves the user rating unset.
                            // Any other text must parse as a double, or the catch skips the rest
                            // of this user element, although a wishlist already set is kept.
                            if (!userRatingChild.getFirstChild().getNodeValue().equals("false")) {
                                restaurant.setUserRating(Double.valueOf(userRatingChild.getFirstChild().getNodeValue()));
                                // A colour is read only for a nonzero rating: "3.5" stores 3.5 and
                                // then reads rating_color, while "0" stores 0.0 and skips the
                                // colour.
                                if (restaurant.getUserRating() != 0) {
                                    Element ratingColorChild = (Element) e.getElementsByTagName("rating_color").item(0);
                                    if ((ratingColorChild != null) && (ratingColorChild.hasChildNodes())) {
                                        restaurant.setUserRatingColor(ratingColorChild.getFirstChild().getNodeValue());
                                    }
                                }
                            }
                        }
                    }
                    else if (restaurant_child.getNodeName().equals("template_text")){
                        String value =  "";
                        if(restaurant_child.hasChildNodes()) {
                            NodeList nlist = restaurant_child.getChildNodes();
                            if((nlist!=null)&&(nlist.getLength()>0)){
                                for(int i = 0;i<nlist.getLength();i++){
                                    value = value + restaurant_child.getChildNodes().item(i).getNodeValue();
                                }
                            }
                        }

                        String text = CommonLib.toHtmlText(value,0);
                        restaurant.setTemplateText(text);
                    }
                    else if(restaurant_child.getNodeName().equals("mobile_phone")){
                        // The mobile_phone tag is what fills the restaurant phone; no other phone
                        // tag is handled here.
                        restaurant.setPhone(restaurant_child.getChildNodes().item(0).getNodeValue());
                    }
                    else if (restaurant_child.getNodeName().equals("has_my_review")) {
                        // Only the exact text "1" counts as having a review; "0" or "true" give
                        // false.
                        restaurant
                                .setHasMyReview(restaurant_child.getChildNodes().item(0).getNodeValue().equals("1"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // Location children are read inside one try. If city_id is not an integer, later siblings
        // such as latitude, longitude and country_id are not set, while earlier ones such as
        // address are kept.
        if(location != null) {
            try {
                child = location.getChildNodes();

                if ((child != null) && (child.getLength() > 0)) {
                    for (int k = 0; k < child.getLength(); ++k) {
                        restaurant_child = child.item(k);
                        if (!restaurant_child.hasChildNodes())
                            continue;

                        if (restaurant_child.getNodeName().equals("address")) {
                            restaurant.setAddress(restaurant_child.getChildNodes().item(0).getNodeValue());
                        } else if (restaurant_child.getNodeName().equals("locality")) {
                            restaurant.setLocality(restaurant_child.getChildNodes().item(0).getNodeValue());
                        } else if (restaurant_child.getNodeName().equals("city")) {
                            restaurant.setCityName(restaurant_child.getChildNodes().item(0).getNodeValue());
                        } else if (restaurant_child.getNodeName().equals("city_id")) {
                            restaurant.setCityId(Integer
                                    .parseInt(restaurant_child.getChildNodes().item(0).getNodeValue()));
                        } else if (restaurant_child.getNodeName().equals("latitude")) {
                            restaurant.setLatitude(Double
                                    .parseDouble(restaurant_child.getChildNodes().item(0).getNodeValue()));
                        } else if (restaurant_child.getNodeName().equals("longitude")) {
                            restaurant.setLongitude(Double
                                    .parseDouble(restaurant_child.getChildNodes().item(0).getNodeValue()));
                        } else if (restaurant_child.getNodeName().equals("country_id")) {
                            restaurant.setCountryId(Integer
                                    .parseInt(restaurant_child.getChildNodes().item(0).getNodeValue()));
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // aggregate_rating fills the average rating, which is separate from the user rating taken
        // from the user element. As with location, a non-numeric value stops the remaining rating
        // children from being read.
        if(user_rating_details != null) {
            try {
                child = user_rating_details.getChildNodes();
                if ((child != null) && (child.getLength() > 0)) {
                    for (int m = 0; m < child.getLength(); ++m) {
                        restaurant_child = child.item(m);
                        if (!restaurant_child.hasChildNodes())
                            continue;

                        if (restaurant_child.getNodeName().equals("aggregate_rating")) {
                            restaurant.setAverageRating(Double
                                    .parseDouble(restaurant_child.getChildNodes().item(0).getNodeValue()));
                        } else if (restaurant_child.getNodeName().equals("rating_text")) {
                            restaurant.setRatingText(restaurant_child.getChildNodes().item(0).getNodeValue());
                        } else if (restaurant_child.getNodeName().equals("rating_color")) {
                            restaurant.setRatingColor(restaurant_child.getChildNodes().item(0).getNodeValue());
                        } else if (restaurant_child.getNodeName().equals("votes")) {
                            restaurant.setVoteCount(Integer
                                    .parseInt(restaurant_child.getChildNodes().item(0).getNodeValue()));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return restaurant;
    }
}
