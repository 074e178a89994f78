/*
 * Maps the notification object of a push payload onto a ZNotification. parseJSON works only on
 * local variables: it copies each field that is present and then applies two rules based on the
 * values it copied.
 */
package com.library.zomato.ordering.notifications;

import com.library.zomato.ordering.data.ZNotification;
import com.library.zomato.ordering.utils.ZUtil;

import org.json.JSONObject;

public class PushNotificationParser {
    JSONObject response;
    static ZNotification notification;
    private static final String CHECKIN_LIKE = "CHECKIN_LIKE";
    /**
     * This is the only action that makes parseJSON copy res_id into the object id.
     */
    private static final String DELIVERY_UNAVAILABLE = "DELIVERY_UNAVAILABLE";

    private static final String COMMENT_LIKE = "COMMENT_LIKE";
    private static final String REVIEW = "REVIEW";
    private static final String REVIEW_LIKE = "REVIEW_LIKE";
    private static final String REVIEW_TAGGED_LIKE = "REVIEW_TAGGED_LIKE";
    private static final String REVIEW_COMMENT = "REVIEW_COMMENT";
    private static final String REVIEW_TAGGED_COMMENT = "REVIEW_TAGGED_COMMENT";
    private static final String FOLLOW = "FOLLOW";
    private static final String BOOKING_ALERT = "BOOKING_ALERT";
    private static final String CHECKIN_TAGGED = "CHECKIN_TAGGED";
    private static final String CHECKIN_COMMENT = "CHECKIN_COMMENT";
    private static final String CHECKIN_COMMENT_COMMENT = "CHECKIN_COMMENT_COMMENT";
    private static final String CHECKIN_TAGGED_LIKE = "CHECKIN_TAGGED_LIKE";
    private static final String CHECKIN_TAGGED_COMMENT = "CHECKIN_TAGGED_COMMENT";
    private static final String FRIEND_JOINED = "FRIEND_JOINED";
    private static final String USER_TAGGED_COMMENT = "USER_TAGGED_COMMENT";
    private static final String USER_TAGGED_PHOTO = "USER_TAGGED_PHOTO";
    private static final String USER_TAGGED_REVIEW = "USER_TAGGED";
    private static final String VISITED_SOURCE = "VISITED_SOURCE";
    private static final String WISHLIST_SOURCE = "WISHLIST_SOURCE";
    private static final String PHOTO_TAGGED_LIKE = "PHOTO_TAGGED_LIKE";
    private static final String PHOTO_LIKE = "PHOTO_LIKE";
    private static final String PHOTO_TAGGED_COMMENT = "PHOTO_TAGGED_COMMENT";
    private static final String PHOTO_COMMENT = "PHOTO_COMMENT";
    private static final String PHOTO_ADDED = "PHOTO_ADDED";


    /**
     * Each call builds its own result. If the payload has no "notification", nothing is built
     * and null is returned. A parse
     * error midway returns the object filled up to that field. responseString is not read.
     */
    public static ZNotification parseJSON(final JSONObject response, final String responseString) {
        ZNotification notification = null;
        try {
            // isNull is true both for a missing key and for an explicit JSON null, so in either
            // case the result is null.
            if (!response.isNull("notification")) {
                notification = new ZNotification();
                JSONObject notificationObject = response.getJSONObject("notification");
                ZUtil.ZLog("notification", notificationObject.toString());
                // This value becomes the group_id extra of the tap intent built by the generator.
                if (!response.getJSONObject("notification").isNull("groupId"))
                    notification.setGroupId(response.getJSONObject("notification").getString("groupId"));
                // target holds the deep link that the generator and DeepLinkRouter both parse.
                if (!notificationObject.isNull("target"))
                    notification.setDeepLinkUri(notificationObject.getString("target"));
                if (!notificationObject.isNull("summary")) {
                    // HTML entities in the summary are unescaped before storing it; any |
                    // separators are kept here and removed only when the text is displayed.
                    String parsedString = ZUtil.unescapeHTML(notificationObject.getString("summary"), 0);
                    notification.setSummary(parsedString);
                }
                if (!notificationObject.isNull("timestamp"))
                    notification.setTime(notificationObject.getString("timestamp"));
                if (!notificationObject.isNull("action"))
                    notification.setAction(notificationObject.getString("action"));
                // getBoolean accepts a JSON boolean or the strings true and false. Any other value
                // throws here, so tab_type and image are then left unset.
                if (!notificationObject.isNull("not_to_be_grouped"))
                    notification.setNotToBeGrouped(notificationObject.getBoolean("not_to_be_grouped"));
                if (!notificationObject.isNull("tab_type"))
                    notification.setTabType(notificationObject.getString("tab_type"));
                if (!notificationObject.isNull("image"))
                    notification.setImageUrl(notificationObject.getString("image"));

                // A non-blank tab_type overrides not_to_be_grouped: a payload with
                // not_to_be_grouped false and tab_type delivery still ends up ungrouped.
                if (notification.getTabType() != null && notification.getTabType().trim().length() > 0)
                    notification.setNotToBeGrouped(true);
                // res_id is read only when the action equals DELIVERY_UNAVAILABLE exactly, with a
                // case-sensitive comparison.
                if (notification.getAction() != null && notification.getAction().equals(DELIVERY_UNAVAILABLE))
                    if (!notificationObject.isNull("res_id"))
                        notification.setObjectId(notificationObject.getString("res_id"));
            }
        } catch (Exception ex) {
            // Failures are printed rather than thrown, so callers must handle a null or partly
            // filled result.
            ex.printStackTrace();
        }
        return notification;
    }
}
