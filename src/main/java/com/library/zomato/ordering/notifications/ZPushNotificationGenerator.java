/*
 * Builds and posts the single ordering notification for a parsed ZNotification.
 * generateNotification must run first: it loads prefs, records the screen width and stores the
 * item. It then either starts GetBitmapFromURL, which calls showNotification when the download is
 * done, or calls showNotification at once. showNotification filters the item and builds a
 * notification whose tap opens DeepLinkRouter. For two actions it also schedules a cancel
 * broadcast.
 */
package com.library.zomato.ordering.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.Display;
import android.view.WindowManager;

import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZNotification;
import com.library.zomato.ordering.utils.ZUtil;

import java.util.List;

public class ZPushNotificationGenerator {

    Context context;
    ZNotification notificationObject;
    Notification mNotification;
    /**
     * Cleared by GetBitmapFromURL before the download and set after it; null means the big-text
     * style is used instead of the big picture.
     */
    Bitmap mNotificationImage;
    private SharedPreferences prefs;
    /**
     * Screen width in pixels, which GetBitmapFromURL reads to size the decoded image.
     */
    int width;
    /**
     * Every notification is posted under this id, so a newer one replaces the one already shown.
     */
    public static final int ONLINE_ORDERING_NOTIFICATION_ID = 300;

    public ZPushNotificationGenerator(Context context) {
        this.context = context;
    }

    public void generateNotification(ZNotification item) {
        // showNotification reads uid from these prefs, so it cannot run before this assignment.
        prefs = context.getSharedPreferences("application_settings", Context.MODE_PRIVATE);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        width = display.getWidth();
        notificationObject = item;
        if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
            GetBitmapFromURL bm = new GetBitmapFromURL(this, item.getImageUrl());
            bm.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else
            showNotification();
    }

    /**
     * Posts nothing unless a uid above zero is stored and the tab type is delivery.
     */
    final void showNotification() {
        // Rating deep links are not shown as notifications for the BAKE client
        if (OrderSDK.getInstance().getClientType() == OrderSDK.ClientType.BAKE) {
            Uri uri = Uri.parse(notificationObject.getDeepLinkUri());
            if ("zomato".equals(uri.getScheme()) || "zomatodelivery".equals(uri.getScheme())) {
                String host = uri.getHost();
                if (host != null && host.trim().length() > 0) {
                    if ("delivery".equals(host) || "t".equals(host)) {
                        List<String> pathSegments = uri.getPathSegments();
                        if (pathSegments != null && pathSegments.size() > 0) {
                            String id = pathSegments.get(0);
                            if (id != null && id.trim().length() > 0) {
                                if (uri.getQuery() != null && uri.getQuery().trim().length() > 0) {
                                    if (uri.getQueryParameter("action") != null && uri.getQueryParameter("action").equals("rate")) {
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        ZNotification notificationObject = this.notificationObject;
        if(prefs.getInt("uid", 0) > 0) {

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder.setSmallIcon(OrderSDK.getInstance().getNotification_icon())
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    OrderSDK.getInstance().getApp_icon()))
                    .setContentTitle("Zomato")
                    .setOnlyAlertOnce(true);


            // The ticker, content text and both styles all use the summary with its | separators
            // removed.
            mBuilder.setTicker(parseStringForNotification(notificationObject));

            // Only the tab type delivery, compared case-sensitively, builds a notification; every
            // other item is dropped.
            if (notificationObject.getTabType() != null && notificationObject.getTabType().trim().length() > 0 && notificationObject.getTabType().equals("delivery")) {
                mBuilder.setContentText(parseStringForNotification(notificationObject));
                if (notificationObject.getDeepLinkUri() != null && notificationObject.getDeepLinkUri().trim().length() > 0) {
                    Intent activityIntent = new Intent(context, DeepLinkRouter.class);
                    activityIntent.putExtra("isSourceInApp", true);
                    activityIntent.putExtra("uri", notificationObject.getDeepLinkUri());
                    activityIntent.putExtra("group_id", notificationObject.getGroupId());
                    activityIntent.putExtra("zpush", true);
                    // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent
                    // of this kind, so a tap always carries the newest uri and group id.
                    PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                            activityIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                    mBuilder.setContentIntent(contentIntent);
                }
                // The expanded styles, max priority and default sound, vibration and lights apply
                // only on API 16 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // The big picture needs both a loaded bitmap and an image URL; otherwise the
                    // full summary is shown as big text.
                    if (mNotificationImage != null && notificationObject.getImageUrl() != null && notificationObject.getImageUrl().trim().length() > 0)
                        mBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(mNotificationImage)
                                .setSummaryText(parseStringForNotification(notificationObject)));
                    else
                        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(parseStringForNotification(notificationObject)));
                    mBuilder.setPriority(Notification.PRIORITY_MAX);
                    mBuilder.setDefaults(Notification.DEFAULT_ALL);
                }
                mNotification = mBuilder.build();
                // These two actions pin the notification so it cannot be swiped away. A broadcast
                // to NotificationCancelBroadcastReceiver is scheduled 300000 ms, which is five
                // minutes, later.
                if ("WAITING_FOR_RESTAURANT".equalsIgnoreCase(notificationObject.getAction()) || "DELIVERY_ORDER_PLACED".equalsIgnoreCase(notificationObject.getAction())) {
                    mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
                    mNotification.flags |= Notification.FLAG_NO_CLEAR;
                    thisNotificationWillSelfDistructIn(300000, ONLINE_ORDERING_NOTIFICATION_ID);
                } else {
                    // Notifications for every other action clear themselves when tapped.
                    mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                }
                mNotifyMgr.notify(ONLINE_ORDERING_NOTIFICATION_ID, mNotification);
            }
        }
    }

    /**
     * Cancels a posted notification by id, for example ONLINE_ORDERING_NOTIFICATION_ID.
     */
    public void removeNotification(int id) {
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.cancel(id);
    }

    /**
     * Schedules a broadcast to NotificationCancelBroadcastReceiver that carries the notification
     * id as the type extra. The RTC alarm does not wake the device. The PendingIntent always uses
     * request code 0, so a later call matches the earlier one and replaces its alarm with an
     * updated extra.
     */
    public void thisNotificationWillSelfDistructIn(long timeout, int notificationID) {
        Intent appIntent = new Intent(context, NotificationCancelBroadcastReceiver.class);
        appIntent.putExtra("type", notificationID);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0,
                appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am;
        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, System.currentTimeMillis() + timeout, pi);
    }

    /**
     * Removes every | from the summary by splitting on it and joining the pieces, so Order|placed
     * gives Orderplaced. A null model gives an empty string.
     */
    public static String parseStringForNotification(ZNotification notificationModel) {
        String notificationSummary = "";
        if (notificationModel != null) {
            ZUtil.ZLog("NotificationSummary", notificationModel.getSummary());
            String[] arr = notificationModel.getSummary().split("\\|");
            for (int i = 0; i < arr.length; i++) {
                notificationSummary = notificationSummary + arr[i];
            }
        }
        return notificationSummary;
    }
}
