/*
 * Builds a CheckIn from a check-in element by looking up each field with getElementsByTagName,
 * which searches all descendants and takes the first match in document order. Each present,
 * non-empty field is converted and passed to its setter, and the photo is handed to
 * PhotoDetailParser. One try block covers every field, so a parse failure logs the error and
 * leaves the later fields unset, but a CheckIn is still returned.
 */
package com.application.zomato.bake.prototype.data.parsers;

import com.application.zomato.bake.prototype.Snippets.CheckIn;
import com.application.zomato.bake.prototype.utils.CommonLib;

import org.w3c.dom.Element;

public class CheckInParser {

    /**
     * Returns an empty CheckIn, not null, when parent is null or has no children; the visible flag
     * is not set in that case.
     */
    public static CheckIn parseCheckIn(Element parent){
        CheckIn checkIn = new CheckIn();

        if ((parent != null) && (parent.hasChildNodes())) {
            try {

                // VISIBLE
                checkIn.setVisible(true);
                // Visible starts as true and becomes false only when deleted_flag parses to
                // exactly 1. "0", "2" or a missing flag leave it visible, while non-numeric text
                // throws and ends parsing.
                Element isDeletedElement = (Element) parent
                        .getElementsByTagName("deleted_flag").item(0);
                if ((isDeletedElement != null)
                        && (isDeletedElement.hasChildNodes())) {
                    int deleted_flag = Integer.parseInt(isDeletedElement
                            .getFirstChild().getNodeValue());
                    checkIn.setVisible(deleted_flag != 1);
                }


                // CHECKIN_ID
                Element checkInIdElement = (Element) parent
                        .getElementsByTagName("id").item(0);
                // Matches the first id element anywhere beneath parent in document order, not only
                // a direct child.
                if ((checkInIdElement != null) && (checkInIdElement.hasChildNodes())) {
                    int checkInId = Integer.parseInt(checkInIdElement.getFirstChild().getNodeValue());
                    checkIn.setCheckInId(checkInId);
                }

                // CHECKIN TEXT
                Element text = (Element) parent.getElementsByTagName("caption").item(0);
                if ((text != null) && (text.hasChildNodes())) {
                    String reply;
                    reply = text.getFirstChild().getNodeValue();

                    // Only the first child node of caption is converted, so text split across
                    // several nodes keeps just its first part.
                    reply = CommonLib.toHtmlText(reply,0);
                    checkIn.setText(reply);
                }

                // LIKE COUNT
                Element like_count = (Element) parent.getElementsByTagName("likes_count").item(0);
                if ((like_count != null) && (like_count.hasChildNodes())) {
                    checkIn.setLikeCount(Integer.parseInt(like_count.getFirstChild().getNodeValue()));
                }


                // COMMENT COUNT
                Element comment_count = (Element) parent.getElementsByTagName("comments_count").item(0);
                if ((comment_count != null) && (comment_count.hasChildNodes())) {
                    checkIn.setCommentCount(Integer.parseInt(comment_count.getFirstChild().getNodeValue()));
                }

                // LIKED BY USER
                Element beenHere_count = (Element) parent.getElementsByTagName("liked_by_user").item(0);
                if ((beenHere_count != null) && (beenHere_count.hasChildNodes())) {
                    String been_here_count = beenHere_count.getFirstChild().getNodeValue();
                    // Only the exact text "0" means not liked; any other value, such as "1" or
                    // "2", sets liked to true.
                    if(been_here_count.equals("0")){
                        checkIn.setLiked(false);
                    }else{
                        checkIn.setLiked(true);
                    }
                }

                // CHECK IN COUNT
                Element checkIn_count = (Element) parent.getElementsByTagName("this_user_checkin_count").item(0);
                if ((checkIn_count != null) && (checkIn_count.hasChildNodes())) {
                    checkIn.setCheckInCount(Integer.parseInt(checkIn_count.getFirstChild().getNodeValue()));
                }

                //CHECKIN PHOTO
                Element checkIn_photos = (Element) parent.getElementsByTagName("photos").item(0);
                // Only the first photo inside the first photos element is parsed; any further
                // photos are not read.
                if ((checkIn_photos != null) && (checkIn_photos.hasChildNodes())) {
                    Element checkIn_photo = (Element) checkIn_photos.getElementsByTagName("photo").item(0);
                    if ((checkIn_photo != null) && (checkIn_photo.hasChildNodes())) {
                        checkIn.setPhoto(PhotoDetailParser.parsePhotoDetails(checkIn_photo));
                    }
                }

                ////USER LATITUDE
                Element user_latitude = (Element) parent.getElementsByTagName("user_lat").item(0);
                if((user_latitude != null)&&(user_latitude.hasChildNodes())){
                    // A non-numeric latitude throws here, and because it is read before the
                    // longitude, both stay unset.
                    double latitude = Double.parseDouble(user_latitude.getFirstChild().getNodeValue());
                    checkIn.setLatitude(latitude);
                }

                //USER LONGITUDE
                Element user_longitude = (Element) parent.getElementsByTagName("user_lon").item(0);
                if((user_longitude != null)&&(user_longitude.hasChildNodes())){
                    double longitude = Double.parseDouble(user_longitude.getFirstChild().getNodeValue());
                    checkIn.setLongitude(longitude);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return checkIn;
    }
}
