/*
 * Parses an XML stream into Notification objects, one for each "notification" element under the
 * first "notifications" element. Each notification needs text, id, score and target children, and
 * the score and id are parsed as long and int. Any failure stops the loop and is printed, and the
 * notifications built before it are still returned.
 */
package com.application.zomato.bake.prototype.data.parsers;

import com.application.zomato.bake.prototype.data.models.Notification;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NotificationsParser {

	public static ArrayList<Notification> parseNotifications(InputStream in){
		DocumentBuilderFactory dbFactory;
		DocumentBuilder dBuilder;
		Document doc;
		ArrayList<Notification> notifications = new ArrayList<Notification>();

		try {
			dbFactory	= DocumentBuilderFactory.newInstance();
			// Refuse DOCTYPE declarations and entity expansion where the parser supports it
			try {
				// The Apache-specific feature is tried, and an unsupporting parser's
				// ParserConfigurationException is ignored.
				dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {}
			dbFactory.setExpandEntityReferences(false);
			dBuilder 	= dbFactory.newDocumentBuilder();
			doc 		= dBuilder.parse(in);

			Element docEle = doc.getDocumentElement();
			// If there is no "notifications" element, item(0) is null and the next line throws, so
			// the result is an empty list.
			Element response = (Element)docEle.getElementsByTagName("notifications").item(0);
			
			NodeList notificationNodes = response.getElementsByTagName("notification");
			
			// getElementsByTagName also matches nested descendants, in document order.
			for(int i=0; i<notificationNodes.getLength(); i++){
				Element notificationElement = (Element)notificationNodes.item(i);
				
				String notification_text 		= notificationElement.getElementsByTagName("notification_text").item(0).getFirstChild().getNodeValue();
				String notification_id			= notificationElement.getElementsByTagName("notification_id").item(0).getFirstChild().getNodeValue();
				String score 					= notificationElement.getElementsByTagName("score").item(0).getFirstChild().getNodeValue();
				String notification_target 		= notificationElement.getElementsByTagName("notification_target").item(0).getFirstChild().getNodeValue();
				
				// The constructor takes score, id, text and target in that order. A score of "12"
				// becomes 12L, and a non-numeric id ends the loop here.
				Notification notification = new Notification(Long.parseLong(score), Integer.parseInt(notification_id), notification_text, notification_target);
				notifications.add(notification);
			}

		}catch (Exception e) {
			// The exception is only printed. The partial list below is returned as if parsing had
			// succeeded.
			e.printStackTrace();
		}
		return notifications;
	}
}
