/*
 * Builds and posts a single system notification from text, icon and style settings collected
 * through setters, then opens a given activity with the supplied extras when tapped. Callers
 * configure title, text, type, dismiss state and optional big picture first, and show reads them
 * all at once. show chooses a style from NotificationType, packs key/value pairs into a Bundle
 * shared by the launch intent and the notification extras, and sets dismissal flags on the built
 * Notification before posting it.
 */
package com.zomato.ui.android.Notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.zomato.ui.android.R;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Class which houses code governing notification show
 */
public class ZNotificationGenerator {

    private String notificationTag;

    /**
     * Used for system services, resources and building the launch intent, so it must outlive each
     * show call.
     */
    Context context;

    // Variables for notification details.
    String title, text, subText;

    // Pre set features toggled in the notification.
    ZNotificationGenerator.NotificationDismissState dismissState = ZNotificationGenerator.NotificationDismissState.DEFAULT;
    ZNotificationGenerator.NotificationType notificationType = ZNotificationGenerator.NotificationType.DEFAULT;

    Bitmap bigPicture;

    /**
     * Holds the most recently built notification and is replaced on each show.
     */
    Notification notification;

    /**
     * Text fields start empty, so the builder gets empty strings rather than null unless a setter
     * passes null.
     */
    public ZNotificationGenerator(Context context){
        this.context = context;
        title = "";
        text = "";
        subText = "";
    }

    public void setDismissState(NotificationDismissState dismissState) {
        this.dismissState = dismissState;
    }

    public void setNotificationType(NotificationType notificationType) {
        this.notificationType = notificationType;
    }

    /**
     * smallIcon and largeIcon are drawable resource ids, and largeIcon is decoded to a Bitmap on
     * every call; values[i] is stored under keys[i].
     */
    public void show(Class activity,  Serializable[] values, String[] keys, int smallIcon, int largeIcon){
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        mBuilder.
                setSmallIcon(smallIcon).
                setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon)).
                setContentTitle(title).
                setContentText(text).
                setTicker(title).
                setOnlyAlertOnce(true).
                setTicker(text);

        mBuilder.
                setSmallIcon(smallIcon).
                setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon)).
                setContentTitle(title).
                setContentText(text).
                setTicker(title).
                setOnlyAlertOnce(true).
                setTicker(text);

        // Two actions are added with different icons but the same label string; these styles are
        // applied only on API 16 and above.
        if(notificationType == NotificationType.WITH_ACTION_BUTTONS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(text)).
                    addAction(R.drawable.add_promo_notif, context.getResources().getString(R.string.notification_button), null).
                    addAction(R.drawable.view_tab_notif, context.getResources().getString(R.string.notification_button), null);
        }

        // Uses the bitmap last passed to setBigPicture.
        if(notificationType == NotificationType.BIG_IMAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            mBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigPicture));

        if(notificationType == NotificationType.BIG_TEXT)
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));

        Intent resultIntent = new Intent(context, activity);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle args = new Bundle();
        // Extras are copied only when both arrays have the same length, otherwise the Bundle stays
        // empty; for example keys {"id"} and values {5} give an extra id=5.
        if(keys.length == values.length)
            for (int i = 0; i < keys.length; i++) {
                args.putSerializable(keys[i], values[i]);
            }
        resultIntent.putExtras(args);
        // A random 130-bit number written in base 32 gives each intent a distinct action, so
        // PendingIntent.getActivity with request code 0 and flags 0 creates a new PendingIntent
        // carrying these extras instead of matching an earlier one.
        resultIntent.setAction(new BigInteger(130, new SecureRandom()).toString(32));
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.addExtras(args);
        notification = mBuilder.build();

        // Flags are changed after build; non-dismissible notifications are ongoing and can't be
        // cleared, while all others cancel themselves when tapped.
        if(dismissState == NotificationDismissState.NON_DISMISSIBLE) {
            notification.flags |= (Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT);
        } else {
            notification.flags |= (Notification.FLAG_AUTO_CANCEL);
        }

        // The fixed id 1 and no tag mean each show replaces the notification this app last posted
        // with id 1.
        notificationManager.notify(1, notification);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNotificationTag() {
        return notificationTag;
    }

    public void setNotificationTag(String notificationTag) {
        this.notificationTag = notificationTag;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setBigPicture(Bitmap bitmap){
        bigPicture = bitmap;
    }

    public enum NotificationDismissState {
        DEFAULT,  //Notification can be dismissed normally
        /**
         * Makes show mark the notification ongoing and not clearable.
         */
        NON_DISMISSIBLE;
    }

    public enum NotificationType {
        DEFAULT,    //Stock out of the box notification.
        BIG_IMAGE,  //Used to set a big picture in the notif.
        BIG_TEXT,   //Used to set big text for a notification.
        WITH_ACTION_BUTTONS; //Big text with action buttons.
    }


}
