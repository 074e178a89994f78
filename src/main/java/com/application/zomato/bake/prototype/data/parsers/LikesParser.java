/*
 * Turns each child of the given node into a ZLike by reading its timestamp, source and user child
 * elements, with the user handed to AddParsers.parseUser. Each child is parsed inside its own try
 * block, so one bad like is printed and skipped while the rest are still returned.
 */
package com.application.zomato.bake.prototype.data.parsers;

import com.zomato.zdatakit.restaurantModals.ZLike;

import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LikesParser {

	public static ArrayList<ZLike> parseLikes(Node node) throws Exception 
	{
		ArrayList<ZLike> likes = new ArrayList<ZLike>();
		NodeList likeNodes = node.getChildNodes();

		if(likeNodes != null && likeNodes.getLength() > 0){
			for (int i = 0; i < likeNodes.getLength(); i++) {
				try{
					ZLike like = new ZLike();

					Node likeNode = likeNodes.item(i);
					NodeList basicNodes = likeNode.getChildNodes();
					
					if(basicNodes != null && basicNodes.getLength() > 0){
						for (int j = 0; j < basicNodes.getLength(); j++) {
							Node tNode = basicNodes.item(j);

							if (tNode.hasChildNodes()) {								
								if(tNode.getNodeName().equals("timestamp")){
									// A non-numeric timestamp throws NumberFormatException here,
									// which the per-item catch reports, dropping only this like.
									like.setTimestamp(Long.parseLong(tNode.getChildNodes().item(0).getNodeValue()));
								}else if(tNode.getNodeName().equals("source")){
									like.setSource(tNode.getChildNodes().item(0).getNodeValue());
								}else if(tNode.getNodeName().equals("user")){
									/* User */
									like.setUser(AddParsers.parseUser(tNode));
								}
							} 
						}
						// Only children that have children of their own get added, so whitespace
						// text nodes between like elements add no empty ZLike.
						likes.add(like);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		return likes;
	}
}
