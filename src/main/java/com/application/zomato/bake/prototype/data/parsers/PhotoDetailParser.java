/*
 * Builds ZPhotoDetails from the direct children of a photo element in two passes. The loop sets
 * scalar fields and holds on to nested nodes (user, restaurant, comments, likes and the tag and
 * with struct arrays). After the loop, those nodes are handed to AddParsers, CommentsParser and
 * LikesParser. Any exception after construction is printed, and the photo is returned with
 * whatever fields were set before the failure.
 */
package com.application.zomato.bake.prototype.data.parsers;

import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;

import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PhotoDetailParser 
{
	public static ZPhotoDetails parsePhotoDetails(Element element) throws ParserConfigurationException, SAXException, IOException 
	{
		ZPhotoDetails photo = new ZPhotoDetails();
		// Active defaults to true. Only an active_flag child with text can change it, and any
		// value but "1" makes it false.
		photo.setActive(true);

		try {
			NodeList nodes = element.getChildNodes();
			
			Node user 						= null;
			Node restaurant 				= null;
			Node comments 					= null;
			Node likes						= null;
			Element tagStructArray 			= null;
			Element withStructArray			= null;
			
			if(nodes != null && nodes.getLength() > 0){
				for (int i = 0; i < nodes.getLength(); i++) {
					// Names are compared exactly, and unknown children, including whitespace text
					// nodes, fall through every branch.
					Node node = nodes.item(i);

					if(node.getNodeName().equals("id")){
						// id, url and thumb_url have no empty-element guard. An empty element
						// gives a null item(0), and the resulting exception ends the whole parse.
						photo.setId(node.getChildNodes().item(0).getNodeValue());
					}else if(node.getNodeName().equals("url")){
						photo.setUrl(node.getChildNodes().item(0).getNodeValue());
					}else if(node.getNodeName().equals("thumb_url")){
						photo.setThumbUrl(node.getChildNodes().item(0).getNodeValue());
					}else if(node.getNodeName().equals("user")){
						user = node;
					}else if(node.getNodeName().equals("restaurant")){
						restaurant = node;
					}else if(node.getNodeName().equals("caption") && node.getChildNodes().item(0) != null){
						photo.setCaption(node.getChildNodes().item(0).getNodeValue());
					}else if(node.getNodeName().equals("filter") && node.getChildNodes().item(0) != null){
						photo.setFilter(node.getChildNodes().item(0).getNodeValue());
					}else if(node.getNodeName().equals("friendly_time")){
						photo.setFriendlyTime(node.getChildNodes().item(0).getNodeValue());
					}else if(node.getNodeName().equals("timestamp")){
						photo.setTimestamp(Long.parseLong(node.getFirstChild().getNodeValue()));
					}else if(node.getNodeName().equals("comments") && node.getChildNodes().item(0) != null){
						comments = node;
					}else if(node.getNodeName().equals("likes") && node.getChildNodes().item(0) != null){
						likes = node;
					}else if(node.getNodeName().equals("is_zomato_photo")){
						// The match is case-sensitive, so "True" gives false, unlike owner_upload
						// and type, which ignore case.
						photo.setZomatoPhoto(node.getChildNodes().item(0).getNodeValue().equals("true")? true : false);
					}else if(node.getNodeName().equals("owner_upload")){
						try{
							// A numeric value counts only when it equals 1, so "2" gives false.
							// Non-numeric text falls back to a case-insensitive "true" check, so
							// "TRUE" gives true and "yes" gives false.
							photo.setOwnerUpload(Integer.parseInt(node.getChildNodes().item(0).getNodeValue())==1 ? true : false);			
						}catch(NumberFormatException e){
							// The value may come as "true"/"false" instead of an integer.
							try{
								photo.setOwnerUpload(node.getChildNodes().item(0).getNodeValue().equalsIgnoreCase("true") ? true : false);
							}catch(Exception e1){}
						}
					}else if(node.getNodeName().equals("type")){
						if(node.getChildNodes() != null && node.getChildNodes().item(0) != null)
						{
							// The type text is compared ignoring case, so "Instagram" marks the
							// photo as Instagram and any other type clears the flag.
							photo.setInstagram(node.getChildNodes().item(0).getNodeValue().equalsIgnoreCase("instagram") ? true : false);
						}
					}else if(node.getNodeName().equals("comments_count")){
						photo.setCommentsCount(Integer.parseInt(node.getChildNodes().item(0).getNodeValue()));
					}else if(node.getNodeName().equals("likes_count")){
						photo.setLikesCount(Integer.parseInt(node.getChildNodes().item(0).getNodeValue()));
					}else if(node.getNodeName().equals("width")){
						if(node != null)
							photo.setWidth(Integer.parseInt(node.getChildNodes().item(0).getNodeValue()));
					}else if(node.getNodeName().equals("height")){
						if(node != null)
							photo.setHeight(Integer.parseInt(node.getChildNodes().item(0).getNodeValue()));
					}else if(node.getNodeName().equals("is_liked") && node.getChildNodes().item(0) != null){
						photo.setLiked(node.getChildNodes().item(0).getNodeValue().equals("1") ? true : false);
					}else if(node.getNodeName().equals("active_flag")){
						if(node.getChildNodes() != null && node.getChildNodes().item(0) != null){
							photo.setActive(node.getChildNodes().item(0).getNodeValue().equals("1") ? true : false);
						}
					}else if(node.getNodeName().equals("impressions") && node.getChildNodes().item(0) != null){
						photo.setImpressions(node.getChildNodes().item(0).getNodeValue());
					}else if(node.getNodeName().equals("tag_struct_array") && node.getChildNodes().item(0) != null && node.getNodeType() == Element.ELEMENT_NODE) {
						tagStructArray = (Element)node;
					}else if(node.getNodeName().equals("with_struct_array") && node.getChildNodes().item(0) != null && node.getNodeType() == Element.ELEMENT_NODE){
						withStructArray = (Element)node;
					}
				}
			}
			
			// Nested parsing runs after the loop in a fixed order: user, restaurant, comments,
			// likes, then the user maps. If one throws, every later step is skipped.
			if(user != null)
				photo.setUser(AddParsers.parseUser(user));
			
			if(restaurant != null)
				photo.setRestaurant(AddParsers.parseRestaurant(restaurant));
			
			if(comments != null)
				photo.setComments(CommentsParser.parseComments(comments));
			
			if(likes != null)
				photo.setLikes(LikesParser.parseLikes(likes));
			
			// Parse Users from specific nodes.
			// Tagged Users.
			HashMap<Integer, String> users = new HashMap<Integer, String>();
			if(tagStructArray != null)
				AddParsers.parseUserMap(tagStructArray, users, "tag_struct_array");
			// The tagged users map is always set, so a photo without tag_struct_array gets an
			// empty map rather than none.
			photo.setTaggedUsers(users);

			// With Users
			HashMap<Integer, String> with_user = new HashMap<Integer, String>();
			if(withStructArray != null)
				AddParsers.parseUserMap(withStructArray, with_user, "with_struct_array");
			// The with-users map works the same way, using its own map so the two lists stay
			// separate.
			photo.setWithUsers(with_user);

		}catch(Exception e){
			// Printing and then returning the photo means callers cannot tell a partial parse from
			// a complete one.
			e.printStackTrace();
		}
		return photo;
	}
}
