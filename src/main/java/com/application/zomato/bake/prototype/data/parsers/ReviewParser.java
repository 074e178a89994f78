/*
 * Builds a list of ReviewDetails objects from an XML review feed, using the standard DOM parser.
 * The public parseReviews parses the stream once, finds the "my_testimonial" section and then the
 * section named by the caller, and hands the "reviews" element of each to parseReviewElements.
 * That method walks every "review" descendant and fills four objects per review: a Review, a User,
 * a Restaurant and a ManagementResponse. It delegates photos, comments, likes and the tag and with
 * maps to sibling parsers in this package. Any exception is caught only in parseReviews, so one
 * malformed review discards the whole section it belongs to.
 */
package com.application.zomato.bake.prototype.data.parsers;

import com.application.zomato.bake.prototype.utils.CommonLib;
import com.zomato.zdatakit.restaurantModals.ManagementComment;
import com.zomato.zdatakit.restaurantModals.ManagementResponse;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.restaurantModals.Review;
import com.zomato.zdatakit.restaurantModals.ReviewDetails;
import com.zomato.zdatakit.restaurantModals.ZComment;
import com.zomato.zdatakit.restaurantModals.ZLike;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;
import com.zomato.zdatakit.userModals.User;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stateless holder of static parsing methods; nothing is kept between calls, so concurrent calls
 * share no data.
 */
public class ReviewParser {

    /**
     * Returns an empty list when element is null; otherwise the list holds one ReviewDetails per
     * "review" descendant, in document order. Required tags that are absent throw and abort the
     * whole call.
     */
    private static ArrayList<ReviewDetails> parseReviewElements(Element element) throws Exception {
        NodeList reviews;
        ArrayList<ReviewDetails> parsedReviewDetails = new ArrayList<ReviewDetails>();
        if (element != null) {
            reviews = element.getElementsByTagName("review");
            User user;
            ReviewDetails reviewDetails;
            Review reviewDetail;
            Element userProfile;
            Restaurant restaurantDetail;
            // Fresh model objects are created on every pass, so no review's data leaks into the
            // next one even though the variables are declared outside the loop.
            for (int i = 0; i < reviews.getLength(); ++i) {
                reviewDetails = new ReviewDetails();
                user = new User();
                restaurantDetail = new Restaurant();
                reviewDetail = new Review();
                Element review = (Element) reviews.item(i);
                // getElementsByTagName searches all descendants in document order, so item(0) is
                // the first "id" anywhere under the review; the review's own id must come before
                // the ids inside nested user or restaurant elements. A non-numeric value throws
                // NumberFormatException.
                reviewDetail.setId(Integer.parseInt(review.getElementsByTagName("id").item(0).getFirstChild().getNodeValue()));
                reviewDetail.setReviewTimeFriendly(review.getElementsByTagName("review_time_friendly").item(0).getFirstChild().getNodeValue());
                reviewDetail.setRating(Double.parseDouble(review.getElementsByTagName("rating").item(0).getFirstChild().getNodeValue()));
                if (review.getElementsByTagName("rating_color").item(0) != null)
                    reviewDetail.setRatingColor(review.getElementsByTagName("rating_color").item(0).getFirstChild().getNodeValue());

                if (review.getElementsByTagName("rating_text").item(0) != null && review.getElementsByTagName("rating_text").item(0).hasChildNodes())
                    reviewDetail.setRatingText(review.getElementsByTagName("rating_text").item(0).getFirstChild().getNodeValue());
                if (review.getElementsByTagName("urbanspoon_status").item(0) != null && review.getElementsByTagName("urbanspoon_status").item(0).hasChildNodes())
                    reviewDetail.setUrbanspoonStatus(Integer.parseInt(review.getElementsByTagName("urbanspoon_status").item(0).getFirstChild().getNodeValue()));
                if (review.getElementsByTagName("external_u_r_l").item(0) != null && review.getElementsByTagName("external_u_r_l").item(0).hasChildNodes())
                    reviewDetail.setExternalUrl(review.getElementsByTagName("external_u_r_l").item(0).getFirstChild().getNodeValue());
                // The review text may be split across several child nodes, such as plain text and
                // CDATA sections, so every child's value is joined before conversion.
                String share_text = "";
                // review_text is required: if it is missing, element4 is null and the next line
                // throws, which aborts the whole section.
                Element element4 = (Element) review.getElementsByTagName("review_text").item(0);
                for (int j = 0; j < element4.getChildNodes().getLength(); j++) {
                    share_text += element4.getChildNodes().item(j).getNodeValue();
                }
                reviewDetail.setReviewText(CommonLib.toHtmlText(share_text, 0));
                // timestamp is required and is parsed as a long.
                reviewDetail.setTimestamp(Long.parseLong(review.getElementsByTagName("timestamp").item(0).getFirstChild().getNodeValue()));
                // Only the exact value "1" counts as liked; "true", "0" or anything else gives
                // false.
                if (review.getElementsByTagName("liked_by_user").item(0) != null)
                    reviewDetail.setLikedByUser((review.getElementsByTagName("liked_by_user").item(0).getFirstChild().getNodeValue().equals("1")));
                if (review.getElementsByTagName("comments_count") != null) {
                    NodeList nl = review.getElementsByTagName("comments_count");
                    // Every comments_count descendant is visited, and only those whose parent is
                    // named "review" are used; if several qualify, the last one in document order
                    // wins.
                    for (int j = 0; j < nl.getLength(); j++) {
                        Element element2 = (Element) nl.item(j);
                        // Only the review's own count, not the counts of nested elements
                        if (element2.getParentNode().getNodeName().equals("review"))
                            reviewDetail.setCommentsCount(Integer.parseInt(element2.getFirstChild().getNodeValue()));

                    }
                }
                // likes, photos_count and impressions are optional, and the review setters are not
                // called when they are absent.
                if (review.getElementsByTagName("likes").item(0) != null)
                    reviewDetail.setLikesCount(Integer.parseInt(review.getElementsByTagName("likes").item(0).getFirstChild().getNodeValue()));
                if (review.getElementsByTagName("impressions").item(0) != null && review.getElementsByTagName("impressions").item(0).getFirstChild() != null)
                    reviewDetail.setImpressions(review.getElementsByTagName("impressions").item(0).getFirstChild().getNodeValue());

                if (review.getElementsByTagName("photos_count").item(0) != null)
                    reviewDetail.setPhotosCount(Integer.parseInt(review.getElementsByTagName("photos_count").item(0).getFirstChild().getNodeValue()));
                // When a photos element exists, setPhotos is called even if it has no photo
                // children, giving an empty list; when it is absent, setPhotos is never called.
                if (review.getElementsByTagName("photos").item(0) != null) {
                    ArrayList<ZPhotoDetails> photos = new ArrayList<>();
                    Element e = (Element) review.getElementsByTagName("photos").item(0);
                    NodeList photoElements = e.getElementsByTagName("photo");
                    if (photoElements != null && photoElements.getLength() > 0) {
                        Element photoElement;
                        for (int j = 0; j < photoElements.getLength(); ++j) {
                            photoElement = (Element) photoElements.item(j);
                            photos.add(PhotoDetailParser.parsePhotoDetails(photoElement));
                        }
                    }
                    reviewDetail.setPhotos(photos);
                }

                // A ManagementResponse is created for every review, even one with no management
                // data, so callers always receive a non-null object.
                ManagementResponse managementResponse = new ManagementResponse();
                Element management_comments_count = (Element) review.getElementsByTagName("management_comments_count").item(0);
                if (management_comments_count != null)
                    managementResponse.setCommentsCount(Integer.parseInt(management_comments_count.getFirstChild().getNodeValue()));

                // Each management comment needs a user with a name and a numeric id, or the whole
                // section fails; the text is optional and falls back to the empty string.
                Element managementComments = (Element) review.getElementsByTagName("management_comments").item(0);
                if (managementComments != null) {
                    int j = 0;
                    NodeList list = managementComments.getElementsByTagName("management_comment");
                    Element e;
                    String text, username;
                    int userId;
                    // NodeList.item returns null once j passes the last index, which ends the
                    // loop; this is equivalent to looping to getLength().
                    while (list.item(j) != null) {
                        e = (Element) list.item(j);
                        // Reset for each comment, so a comment without text does not inherit the
                        // previous comment's text.
                        text = "";
                        if

                                (

                                (e.getElementsByTagName("text") != null)
                                        &&
                                        (
                                                e.getElementsByTagName("text").item(0) != null)
                                        &&
                                        (
                                                e.getElementsByTagName("text").item(0).hasChildNodes()
                                        )

                                )

                            text = ((Element) (e.getElementsByTagName("text")).item(0)).getFirstChild().getNodeValue();

                        // The name and id are read from the first "user" descendant of this
                        // management comment.
                        username = ((Element) e.getElementsByTagName("user").item(0)).getElementsByTagName("name").item(0).getFirstChild().getNodeValue();
                        userId = Integer.parseInt(((Element) e.getElementsByTagName("user").item(0)).getElementsByTagName("id").item(0).getFirstChild().getNodeValue());
                        managementResponse.addComment(new ManagementComment(username, CommonLib.toHtmlText(text, 0), userId));
                        ++j;
                    }
                }

                // Fields set before a failing line are kept: if, say, no_of_reviews is missing,
                // the user already has a name, key, thumb, foodie data and verified flag, but no
                // follower, review or blog-post counts.
                try {
                    //Here starts user parsing
                    userProfile = (Element) review.getElementsByTagName("user").item(0);
                    // The user is the first "user" descendant of the review in document order, so
                    // the reviewer's element must come before any user nested in
                    // management_comments or the restaurant. An empty user element leaves the User
                    // at its defaults.
                    if (userProfile != null && userProfile.hasChildNodes()) {
                        Element nameElement = (Element) userProfile.getElementsByTagName("name").item(0);

                        // As with the review text, the name may span several child nodes, so they
                        // are joined; a missing name element gives the empty string.
                        String s = "";
                        if (nameElement != null) {
                            for (int k = 0; k < nameElement.getChildNodes().getLength(); k++)
                                s += nameElement.getChildNodes().item(k).getNodeValue();
                        }
                        //Set user name
                        user.setUserName(CommonLib.toHtmlText(s, 0));
                        //Set user id
                        user.setUserKey(Integer.parseInt(userProfile.getElementsByTagName("id").item(0).getFirstChild().getNodeValue()));
                        //Set user thumb
                        user.setThumb(userProfile.getElementsByTagName("thumb").item(0).getFirstChild().getNodeValue());
                        //User foodie level name
                        user.setFoodieLevel(userProfile.getElementsByTagName("foodie_level").item(0).getFirstChild().getNodeValue());
                        //User foodie color
                        user.setFoodieColor(userProfile.getElementsByTagName("foodie_color").item(0).getFirstChild().getNodeValue());
                        // is_verified and is_followed are true only for the exact value "1".
                        user.setVerified(userProfile.getElementsByTagName("is_verified").item(0).getFirstChild().getNodeValue().equals("1"));
                        user.setFollowersCount(Integer.parseInt(userProfile.getElementsByTagName("no_of_followers").item(0).getFirstChild().getNodeValue()));
                        user.setReviewsCount(Integer.parseInt(userProfile.getElementsByTagName("no_of_reviews").item(0).getFirstChild().getNodeValue()));
                        user.setBlogPostsCount(Integer.parseInt(userProfile.getElementsByTagName("no_of_blog_posts").item(0).getFirstChild().getNodeValue()));
                        user.setFollowed((userProfile.getElementsByTagName("is_followed").item(0).getFirstChild().getNodeValue().equals("1")));

                        // When a profile_image element exists, its thumb replaces the thumb set
                        // above, so the profile image takes priority.
                        if (userProfile.getElementsByTagName("profile_image").item(0) != null) {
                            user.setThumb(((Element) userProfile.getElementsByTagName("profile_image").item(0)).getElementsByTagName("thumb").item(0).getChildNodes().item(0).getNodeValue());
                        }

                        //Here user parsing ends
                    }
                } catch (Exception e) {
                    // The user part is optional; a malformed one is skipped
                }
                String text = "";
                //Here restaurant parsing starts

                Element restaurantObject = (Element) review.getElementsByTagName("restaurant").item(0);
                Element e;
                // Unlike the user block, this block has no try; any missing required tag here,
                // such as cuisines or location, aborts the whole section.
                if (restaurantObject != null && restaurantObject.hasChildNodes()) {
                    restaurantDetail.setId(Integer.parseInt(restaurantObject.getElementsByTagName("id").item(0).getFirstChild().getNodeValue()));
                    // A name element must be present; if it is empty, the restaurant name becomes
                    // the empty string.
                    e = (Element) restaurantObject.getElementsByTagName("name").item(0);
                    text = "";
                    if (e.hasChildNodes()) {
                        for (int k = 0; k < e.getChildNodes().getLength(); k++)
                            text += e.getChildNodes().item(k).getNodeValue();

                    }
                    //Set restaurant name
                    restaurantDetail.setName(CommonLib.toHtmlText(text, 0));
                    // cuisines is required, while both phone fields are optional and also skipped
                    // when their element is empty.
                    restaurantDetail.setCuisines(restaurantObject.getElementsByTagName("cuisines").item(0).getFirstChild().getNodeValue());
                    if ((Element) restaurantObject.getElementsByTagName("mobile_phone_display").item(0) != null && restaurantObject.getElementsByTagName("mobile_phone_display").item(0).hasChildNodes())
                        restaurantDetail.setMobilePhoneDisplay(((Element) restaurantObject.getElementsByTagName("mobile_phone_display").item(0)).getFirstChild().getNodeValue());
                    if ((Element) restaurantObject.getElementsByTagName("mobile_phone").item(0) != null && restaurantObject.getElementsByTagName("mobile_phone").item(0).hasChildNodes())
                        restaurantDetail.setPhone(((Element) restaurantObject.getElementsByTagName("mobile_phone").item(0)).getFirstChild().getNodeValue());
                    // The location element and its address, city, locality, city_id, latitude and
                    // longitude children are all required, since each is dereferenced without a
                    // null check.
                    e = (Element) restaurantObject.getElementsByTagName("location").item(0);
                    restaurantDetail.setAddress(e.getElementsByTagName("address").item(0).getFirstChild().getNodeValue());
                    restaurantDetail.setCityName(e.getElementsByTagName("city").item(0).getFirstChild().getNodeValue());
                    restaurantDetail.setLocality(e.getElementsByTagName("locality").item(0).getFirstChild().getNodeValue());
                    e.getElementsByTagName("city_id").item(0).getFirstChild().getNodeValue();
                    e.getElementsByTagName("latitude").item(0).getFirstChild().getNodeValue();
                    e.getElementsByTagName("longitude").item(0).getFirstChild().getNodeValue();

                    // thumb is the first "thumb" descendant of the restaurant in document order.
                    if ((Element) restaurantObject.getElementsByTagName("thumb").item(0) != null)
                        restaurantDetail.setThumbUrl(((Element) restaurantObject.getElementsByTagName("thumb").item(0)).getFirstChild().getNodeValue());

                    // If user_rating exists, then aggregate_rating, rating_text, rating_color and
                    // votes are all required inside it.
                    if (restaurantObject.getElementsByTagName("user_rating").item(0) != null) {
                        Element e1 = (Element) restaurantObject.getElementsByTagName("user_rating").item(0);
                        restaurantDetail.setAverageRating(Double.parseDouble(e1.getElementsByTagName("aggregate_rating").item(0).getFirstChild().getNodeValue()));
                        restaurantDetail.setRatingText(e1.getElementsByTagName("rating_text").item(0).getFirstChild().getNodeValue());
                        restaurantDetail.setRatingColor(e1.getElementsByTagName("rating_color").item(0).getFirstChild().getNodeValue());
                        restaurantDetail.setVoteCount(Integer.parseInt(e1.getElementsByTagName("votes").item(0).getFirstChild().getNodeValue()));
                    }

                    // Inside the restaurant, a "user" element carries the viewer's wishlist,
                    // favorite, been-there and speed-dial values, which are stored as raw strings.
                    Element restStatus = (Element) restaurantObject.getElementsByTagName("user").item(0);
                    if (restStatus != null) {
                        restaurantDetail.setWishlist(restStatus.getElementsByTagName("wishlist").item(0).getFirstChild().getNodeValue());
                        restaurantDetail.setFavorite(restStatus.getElementsByTagName("favorite").item(0).getFirstChild().getNodeValue());
                        restaurantDetail.setBeenThere(restStatus.getElementsByTagName("beenthere").item(0).getFirstChild().getNodeValue());
                        restaurantDetail.setSpeedDial(restStatus.getElementsByTagName("speeddial").item(0).getFirstChild().getNodeValue());
                    }
                    //Here restaurant parsing ends
                }
                // Comments and likes always end up as non-null lists; they stay empty when their
                // element is absent.
                Node commentsElement = review.getElementsByTagName("comments").item(0);
                Node likesElement = review.getElementsByTagName("user_likes").item(0);
                ArrayList<ZComment> commentsList = new ArrayList<ZComment>();
                if (commentsElement != null) {
                    commentsList.addAll(CommentsParser.parseComments(commentsElement));
                }

                ArrayList<ZLike> userlikes = new ArrayList<ZLike>();
                if (likesElement != null) {
                    userlikes.addAll(LikesParser.parseLikes(likesElement));
                }
                // Each empty map is handed to parseUserMap and then stored on the review, so a
                // review without these elements gets an empty map rather than null.
                Element tagstructs = (Element) review.getElementsByTagName("tag_struct_array").item(0);
                HashMap<Integer, String> tag_struct_map = new HashMap<Integer, String>();
                if (tagstructs != null) {
                    AddParsers.parseUserMap(tagstructs, tag_struct_map, "tag_struct_array");
                }
                Element withstructs = (Element) review.getElementsByTagName("with_struct_array").item(0);
                HashMap<Integer, String> with_struct_map = new HashMap<>();
                if (withstructs != null) {
                    AddParsers.parseUserMap(withstructs, with_struct_map, "with_struct_array");
                }
                // Everything parsed above is attached here, and the result is added to the list
                // only after the whole review has parsed without an exception.
                reviewDetail.setWithStructMap(with_struct_map);
                reviewDetail.setTagStructMap(tag_struct_map);
                reviewDetail.setComments(commentsList);
                reviewDetail.setUserLikes(userlikes);
                reviewDetails.setRestaurant(restaurantDetail);
                reviewDetails.setReview(reviewDetail);
                reviewDetails.setUser(user);
                reviewDetails.setManagementResponse(managementResponse);
                parsedReviewDetails.add(reviewDetails);
                //Parsing reviews end
            }
        }

        // When element is null, the list returned is empty.
        return parsedReviewDetails;
    }

    /**
     * Returns the reviews of the "my_testimonial" section first, followed by those of the tagName
     * section. Errors are printed rather than thrown, so callers always get a list, possibly empty
     * or partial.
     */
    public static ArrayList<ReviewDetails> parseReviews(InputStream stream, String tagName) {
        ArrayList<ReviewDetails> parsedReviewDetails = new ArrayList<>();

        try {
            // A new factory and builder are created on each call, so no parser state is shared
            // between calls.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Do not resolve external entities where the parser supports switching them off
            try {
                // These are the standard SAX feature URIs that switch off resolving external
                // general and parameter entities; a parser that does not support them throws
                // ParserConfigurationException, and in that case parsing goes on without them.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // feature not supported by this parser
            }
            // Entity references are left as separate nodes instead of being replaced by their
            // text.
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(stream);

            Element mainElement = doc.getDocumentElement();
            // A document without my_testimonial makes onlyChild0 null, which throws; the catch
            // then returns an empty list, and the tagName section is not parsed either.
            Element onlyChild0 = (Element) mainElement.getElementsByTagName("my_testimonial").item(0);
            parsedReviewDetails.addAll(parseReviewElements((Element) onlyChild0.getElementsByTagName("reviews").item(0)));

            // If the testimonial section parsed but this section fails, the testimonial reviews
            // stay in the result. If tagName is "my_testimonial", the same element is parsed
            // again, and every testimonial review appears twice.
            Element onlyChild1 = (Element) mainElement.getElementsByTagName(tagName).item(0);
            parsedReviewDetails.addAll(parseReviewElements((Element) onlyChild1.getElementsByTagName("reviews").item(0)));

        } catch (Exception e) {
            // Stack traces from parse errors, missing sections and malformed reviews are only
            // printed here; none of them reach the caller.
            e.printStackTrace();
        }

        // Holds the reviews of every section that was fully added before any failure.
        return parsedReviewDetails;
    }

}
