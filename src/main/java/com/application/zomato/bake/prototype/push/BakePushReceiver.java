package com.application.zomato.bake.prototype.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import com.application.zomato.bake.prototype.activities.DeepLinkRouter;
import com.application.zomato.bake.prototype.data.asynctasks.DownloadBitmap;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZNotification;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.Notifications.ZNotificationGenerator;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.zip.Inflater;

import org.json.JSONObject;

/**
 * Implements Service handler for push notification
 */
public class BakePushReceiver extends IntentService {

    private SharedPreferences preferences;

    public BakePushReceiver() {
        super("GcmIntentService");
    }

    /**
     * Passed to the parser as the notification context; it is the service itself.
     */
    public Context context = this;

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        CommonLib.logPair("GCM", "intent : "+ messageType);
        preferences = getSharedPreferences("application_settings", Context.MODE_PRIVATE);

        // Missing or empty extras skip all handling, but the wake lock below is still released.
        if(extras !=null && !extras.isEmpty()){  // has effect of unparcelling Bundle
            /**
             * Filter messages based on message type; any other message
             * types are ignored.
             */
            if (GoogleCloudMessaging.
                    MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                CommonLib.logPair("Send error:", extras.toString());
            } else if (GoogleCloudMessaging.
                    MESSAGE_TYPE_DELETED.equals(messageType)) {
                CommonLib.logPair("Deleted messages on server:", extras.toString());
                // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // Only messages carrying a "Notification" extra produce a notification; all others
                // are dropped.
                if(extras.containsKey("Notification")){
                    handleNotification(extras);
                }
            }
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        BakeGcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * handle the notification received and prepare the respective strings
     * @param extras push message extras
     */
    private void handleNotification(Bundle extras) {
        //Prepare the message
        String htmlString = extras.getString("Notification");
        String length = extras.getString("length");
        String command = extras.getString("command");
        CommonLib.logPair("sendNotification", htmlString);

        //decompress the string
        try {
            // A missing or non-numeric id or length ends up in the catch below, like any other
            // malformed push.
            int notificationId = Integer.parseInt(extras.getString("notification_id"));
            int data_length = Integer.parseInt(length);
            // The payload is Base64 text of deflated bytes. "length" caps how many inflated bytes
            // are kept.
            byte[] image_bytes_encoded = Base64.decode(htmlString,
                    Base64.DEFAULT);
            String notString = decompress(image_bytes_encoded, data_length);
            CommonLib.logPair("GCM", "Decom : "+ notString);
            final JSONObject notification = new JSONObject(
                    notString);
            // An order push (its notification names a tab_type) goes to the ordering SDK, which keeps
            // each order's status and shows the push once per status.
            if (!notification.getJSONObject("notification").isNull("tab_type")) {
                ZNotification orderPush = com.library.zomato.ordering.notifications.PushNotificationParser.parseJSON(notification, notString);
                if (OrderSDK.getInstance().pushReceived(orderPush, this)) OrderSDK.getInstance().generateNotification(orderPush);
                return;
            }

            final ZNotificationGenerator generator = PushNotificationParser.parseNotification(notification, context);
            generator.setTitle(getResources().getString(R.string.app_name));
            generator.setNotificationType(ZNotificationGenerator.NotificationType.BIG_TEXT);
            generator.setDismissState(ZNotificationGenerator.NotificationDismissState.DEFAULT);

            // The sub text holds push_image_url. If the download succeeds, a BIG_IMAGE
            // notification is shown; if it fails, the BIG_TEXT notification is shown instead.
            if(!generator.getSubText().equals("")){
                DownloadBitmap downloadBitmap = new DownloadBitmap(this, generator.getSubText());
                downloadBitmap.startDownload(new ZAsyncCallback() {
                    @Override
                    public void onSuccess(ZResult zResult) {
                        generator.setNotificationType(ZNotificationGenerator.NotificationType.BIG_IMAGE);
                        Bitmap bitmap = (Bitmap)zResult.getData();
                        generator.setBigPicture(bitmap);
                        // The values pair by position with the keys: true goes to
                        // from_notification, the tag to uri, and the id to id.
                        generator.show(DeepLinkRouter.class, new Serializable[]{true, generator.getNotificationTag(), notificationId}, new String[]{"from_notification", "uri", "id"}, R.drawable.bake_notification_icon, R.drawable.ic_launcher);
                    }

                    @Override
                    public void onError(ZError error) {
                        generator.show(DeepLinkRouter.class, new Serializable[]{true, generator.getNotificationTag(), notificationId}, new String[]{"from_notification", "uri", "id"}, R.drawable.bake_notification_icon, R.drawable.ic_launcher);
                    }
                });
            }else {
                generator.show(DeepLinkRouter.class, new Serializable[]{true, generator.getNotificationTag(), notificationId}, new String[]{"from_notification", "uri", "id"}, R.drawable.bake_notification_icon, R.drawable.ic_launcher);
            }

        } catch (Exception e) {
            // A failure in decoding, inflating, JSON parsing or building the notification drops
            // this notification without showing anything.
            e.printStackTrace();
        }
    }

    /**
     * decompresses the compressed data sent by the server
     * @param src compressed bytes
     * @param length maximum length of the decompressed data
     * @return the decompressed text, or null on failure
     */
    public static String decompress(byte[] src, int length) {
        String outputString = null;
        try {
            Inflater decompressor = new Inflater();
            decompressor.setInput(src, 0, src.length);
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            // The buffer is capped at 1024 bytes. For example, length 300 gives a 300-byte buffer,
            // while length 5000 gives 1024 bytes and at least five passes. Length 0 skips the loop
            // and yields "".
            byte[] buffer = new byte[Math.min(length, 1024)];
            int resultLength = 0;
            while (resultLength < length && !decompressor.finished()) {
                // Each pass never asks for more than the remaining quota, so the output never
                // exceeds length.
                int count = decompressor.inflate(buffer, 0, Math.min(buffer.length, length - resultLength));
                // Zero bytes with needsInput or needsDictionary means no progress is possible, so
                // stop instead of looping forever.
                if (count == 0 && (decompressor.needsInput() || decompressor.needsDictionary())) {
                    break;
                }
                result.write(buffer, 0, count);
                resultLength += count;
            }
            decompressor.end();
            // Only the bytes actually inflated are decoded as UTF-8; this can be fewer than
            // length.
            outputString = new String(result.toByteArray(), 0, resultLength, "UTF-8");
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Null when anything throws, for example a negative length or malformed deflate data.
        return outputString;
    }
}
