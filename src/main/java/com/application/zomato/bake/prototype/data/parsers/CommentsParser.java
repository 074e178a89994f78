/*
 * Turns an element holding a list of comments into ZComment objects. Each child of n is treated as
 * one comment, and that child's direct children are matched by tag name and stored on the comment.
 * The user sub-element goes to AddParsers.parseUser, and tag_struct_array goes to
 * AddParsers.parseUserMap, which fills a new id-to-name map for each comment. Every comment is
 * parsed inside its own try, so a malformed comment is logged and dropped while the others are
 * kept.
 */
package com.application.zomato.bake.prototype.data.parsers;

import com.application.zomato.bake.prototype.utils.CommonLib;
import com.zomato.zdatakit.restaurantModals.ZComment;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CommentsParser
{
    /**
     * Returns an empty list, not null, when n has no children. Children of n with no children of
     * their own, such as whitespace text between comments, add nothing.
     */
    public static ArrayList<ZComment> parseComments(Node n) throws Exception{
        ArrayList<ZComment> comments = new ArrayList<ZComment>();
        Node comment_child;
        NodeList child;
        NodeList nl = n.getChildNodes();
        if ((nl != null) && (nl.getLength() > 0)) {
            for (int i = 0; i < nl.getLength(); ++i) {
                try {
                    ZComment comment = new ZComment();
                    child = nl.item(i).getChildNodes();

                    if ((child != null) && (child.getLength() > 0)) {
                        for (int j = 0; j < child.getLength(); ++j) {
                            comment_child = child.item(j);

                            if (!comment_child.hasChildNodes())
                                continue;

                            if (comment_child.getNodeName().equals("id")) {
                                comment.setId(Integer.parseInt(comment_child.getChildNodes().item(0).getNodeValue()));
                            }
                            else if (comment_child.getNodeName().equals("text")) {
                                String str = "";
                                if(comment_child.hasChildNodes()) {
                                    NodeList commentList = comment_child.getChildNodes();
                                    if((commentList!=null)&&(commentList.getLength()>0)){
                                        for(int k = 0; k<commentList.getLength();k++) {
                                            // Every child node is appended in order, so text split
                                            // into several nodes is joined before conversion.
                                            str = str + comment_child.getChildNodes().item(k).getNodeValue();
                                        }
                                    }
                                }
                                String text = CommonLib.toHtmlText(str,0);
                                comment.setText(text);
                            }
                            else if (comment_child.getNodeName().equals("timestamp")) {
                                // The timestamp is parsed as a long, so values beyond the int
                                // range, such as 1500000000000, are accepted.
                                comment.setTimestamp(Long.parseLong(comment_child.getChildNodes().item(0).getNodeValue()));
                            }
                            else if (comment_child.getNodeName().equals("friendly_time")) {
                                comment.setFriendlyTime(comment_child.getChildNodes().item(0).getNodeValue());
                            }
                            else if (comment_child.getNodeName().equals("source")) {
                                comment.setSource(comment_child.getChildNodes().item(0).getNodeValue());
                            }
                            else if (comment_child.getNodeName().equals("user")){
                                // Exceptions thrown outside parseUser's own catches reach the
                                // catch below and drop this whole comment.
                                comment.setUser(AddParsers.parseUser(comment_child));
                            }
                            else if (comment_child.getNodeName().equals("tag_struct_array")) {
                                HashMap<Integer, String> userMap = new HashMap<>();
                                AddParsers.parseUserMap((Element) comment_child, userMap, "tag_struct_array");
                                comment.setTaggedUsers(userMap);
                            }
                            else if (comment_child.getNodeName().equals("likers")) {
                                comment.setLikesCount(Integer.parseInt(comment_child.getChildNodes().item(0).getNodeValue()));
                            }
                            else if (comment_child.getNodeName().equals("is_liked")) {
                                // Boolean.parseBoolean gives true only for "true" in any letter
                                // case; "1" or "yes" give false, unlike the "1" flags read in
                                // AddParsers.
                                comment.setLiked(Boolean.parseBoolean(comment_child.getChildNodes().item(0).getNodeValue()));
                            }

                        }

                        // A comment is added only after all of its fields were read without
                        // throwing, so a comment whose id is not numeric is dropped entirely
                        // instead of being added half filled.
                        comments.add(comment);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        return comments;
    }
}
