/*
 * Turns the "notification" object of a decoded push JSON into a notification generator, copying
 * target to the tag, summary to the text, and the image URL to the sub-text, and sets the launcher
 * badge for positive unread counts.
 */
package com.application.zomato.bake.prototype.push;

import android.content.Context;

import com.application.zomato.bake.prototype.utils.CommonLib;
import com.zomato.ui.android.Notifications.ZNotificationGenerator;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

public class PushNotificationParser {
	
	/**
	 * The generator is static and shared across calls. When "notification" is null, null is
	 * returned.
	 */
	static ZNotificationGenerator generator;

	public static ZNotificationGenerator parseNotification(JSONObject notificationJob, Context context) {

		// Cleared so a payload without "notification" returns null instead of the previous push's
		// generator.
		generator = null;

		try {

			if (!notificationJob.isNull("notification")) {

				generator = new ZNotificationGenerator(context);

				JSONObject jObject = notificationJob
						.getJSONObject("notification");

				if (!jObject.isNull("target")) {
					String target = jObject.getString("target");
					generator.setNotificationTag(target);
				}
				
				if (!jObject.isNull("summary")) {
					String content = CommonLib.toHtmlText(jObject.getString("summary"), 0);
					generator.setText(content);
				}

				if (!jObject.isNull("push_image_url")) {
					String imageUrl = CommonLib.toHtmlText(jObject.getString("push_image_url"), 0);
					// The push receiver treats a non-empty sub-text as an image URL to download.
					generator.setSubText(imageUrl);
				}
				
				if (!jObject.isNull("unread")) {
					String unreadCountText = CommonLib.toHtmlText(jObject.getString("unread"), 0);
					// A non-numeric value such as "abc" throws, and the catch below returns the
					// generator with the fields set so far; "0" leaves the badge unchanged.
					int unreadCount = Integer.parseInt(unreadCountText);
					if(unreadCount > 0){
						ShortcutBadger.applyCount(context, unreadCount);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return generator;
	}

}
