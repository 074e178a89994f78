/*
 * Checks how BakePushReceiver turns a push intent into notifications. Each push carries Base64 of
 * deflated JSON under "Notification", plus the JSON's length and usually a notification id;
 * deflate builds that payload. One test sends the ordered broadcast and checks which service it
 * starts. The others call onHandleIntent directly on a built IntentService, then count
 * notifications on the shadow NotificationManager and inspect the intent each would open. Order
 * pushes are followed into the ordering library, through the tab status it records, the read mark
 * a tap reports and the alarm that clears a placed-order notification.
 */
package com.application.zomato.bake.prototype.push;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.application.zomato.bake.prototype.activities.DeepLinkRouter;
import com.library.zomato.ordering.order.ZFragmentContainerActivity;
import com.library.zomato.ordering.orders.OrderUpdatesAndAccountTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;

import standin.StandInServer;
import standin.Store;

import static com.library.zomato.ordering.orders.OrderTabsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A GCM push (Base64 of deflated JSON) reaches the receiver and becomes a notification that opens
 * its deep link.
 */
@RunWith(RobolectricTestRunner.class)
public class BakePushJobTest {

    /**
     * Compresses the UTF-8 bytes with a default Deflater and Base64-encodes only the n bytes
     * produced. One deflate call into a 1024-byte buffer requires the compressed payload to fit in
     * that buffer, which the short JSON here does.
     */
    static String deflate(String text) {
        Deflater deflater = new Deflater();
        deflater.setInput(text.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        byte[] buffer = new byte[1024];
        int n = deflater.deflate(buffer);
        return Base64.encodeToString(buffer, 0, n, Base64.DEFAULT);
    }

    @Test
    public void pushBecomesANotificationOpeningItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        String json = "{\"notification\":{\"target\":\"z822e5e89://promos/9001/3\",\"summary\":\"Fresh rye today\"}}";
        // The length extra is the JSON's char count. That equals its UTF-8 byte count here,
        // because every character is ASCII.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("Notification", deflate(json))
                .putExtra("length", String.valueOf(json.length()))
                .putExtra("notification_id", "7");

        // GCM delivers an ordered broadcast to the app's receiver (the manifest's RECEIVE filter).
        app.sendOrderedBroadcast(push.addCategory(app.getPackageName()), null);
        // Idling delivers the ordered broadcast, so the app's receiver has run and started its
        // service before the shadow is queried.
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver hands the intent on as a service start aimed at BakePushReceiver.
        Intent delivered = shadowOf(app).getNextStartedService();
        assertEquals(BakePushReceiver.class.getName(), delivered.getComponent().getClassName());

        // Calling onHandleIntent directly runs the handling synchronously on the test thread, with
        // no worker thread to wait for.
        Robolectric.buildIntentService(BakePushReceiver.class, delivered).create().get().onHandleIntent(delivered);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // getSavedIntent recovers the intent wrapped inside the notification's PendingIntent.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DeepLinkRouter.class.getName(), opens.getComponent().getClassName());
        assertEquals("z822e5e89://promos/9001/3", opens.getSerializableExtra("uri"));
        // The flag marks the link as opened from a notification. It defaults to false when absent.
        assertTrue(opens.getBooleanExtra("from_notification", false));
    }

    /** A push without its notification id is dropped without stopping the service; nothing shows. */
    @Test
    public void pushWithoutItsIdIsDropped() {
        Application app = RuntimeEnvironment.getApplication();
        String json = "{\"notification\":{\"target\":\"z822e5e89://promos/9001/3\",\"summary\":\"Fresh rye today\"}}";
        // Identical to the first push except that notification_id is left out.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("Notification", deflate(json))
                .putExtra("length", String.valueOf(json.length()));
        Robolectric.buildIntentService(BakePushReceiver.class, push).create().get().onHandleIntent(push);
        // The handler returns normally, and no notification is posted.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    /** An order push goes to the ordering SDK, which keeps the order's status and shows it opening the order. */
    @Test
    public void orderPushGoesToTheOrderingSdk() {
        Application app = RuntimeEnvironment.getApplication();
        // A stored uid makes the app treat the user as signed in, which this order path checks.
        app.getSharedPreferences("application_settings", Context.MODE_PRIVATE).edit().putInt("uid", 101).commit(); // signed in
        String json = "{\"notification\":{\"target\":\"zomato://delivery/4711\",\"tab_type\":\"delivery\",\"action\":\"DELIVERY_ORDER_ACCEPTED\",\"summary\":\"Order accepted\"}}";
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("Notification", deflate(json))
                .putExtra("length", String.valueOf(json.length())).putExtra("notification_id", "8");
        Robolectric.buildIntentService(BakePushReceiver.class, push).create().get().onHandleIntent(push);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Intent opens = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(com.library.zomato.ordering.notifications.DeepLinkRouter.class.getName(), opens.getComponent().getClassName());
        // The ordering store keeps a per-tab status taken from the push. The value checked for tab
        // 4711 is the one expected after an accepted-order push.
        assertEquals(2, new com.library.zomato.ordering.order.OrderingTabStore(app).getTabStatus("4711"));
    }

    /**
     * Builds a delivery push whose summary repeats the action, with group "1" and notification id
     * "9", and handles it synchronously.
     */
    static void receive(String target, String action) {
        String json = "{\"notification\":{\"target\":\"" + target + "\",\"groupId\":\"1\",\"tab_type\":\"delivery\",\"action\":\"" + action + "\",\"summary\":\"" + action + "\"}}";
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("Notification", deflate(json))
                .putExtra("length", String.valueOf(json.length())).putExtra("notification_id", "9");
        Robolectric.buildIntentService(BakePushReceiver.class, push).create().get().onHandleIntent(push);
    }

    /** Pushes for a placed and then a delivered order each show one notification that opens the order; the tap is tracked; the placed one goes after five minutes. */
    @Test
    public void placedThenDeliveredOrderPushesOpenTheOrder() throws Exception {
        // The server is needed here because tapping the notification reports a read mark to its
        // "notifications" store.
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("application_settings", Context.MODE_PRIVATE).edit().putInt("uid", 101).commit();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        receive("zomato://delivery/4712", "DELIVERY_ORDER_PLACED");
        assertEquals(1, shadowOf(manager).size());
        // tap returns the intent that tapping the notification would start.
        Intent opened = OrderUpdatesAndAccountTest.tap(shadowOf(manager).getAllNotifications().get(0));
        assertEquals(ZFragmentContainerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("4712", opened.getStringExtra("tabId"));
        // Waits until the server's notifications row with id 1 carries a _read field, which shows
        // the tap was reported.
        await(() -> Store.find("notifications", "notification_id", 1).get("_read") != null);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Only broadcast alarms are fired, and that is how the placed-order notification gets
        // cleared. Alarms of other kinds are left alone.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).isBroadcast()) alarms.fireAlarm(alarm);
        }
        // The idle delivers the broadcasts the fired alarms sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).size());

        // The delivered push follows on the same order 4712, after the placed one was cleared.
        receive("zomato://delivery/4712", "DELIVERY_ORDER_DELIVERED");
        assertEquals(1, shadowOf(manager).size());
        // The extra asks the container to open the order's details, and it defaults to false when
        // absent.
        assertTrue(OrderUpdatesAndAccountTest.tap(shadowOf(manager).getAllNotifications().get(0)).getBooleanExtra("TabDetailsFragment", false));
    }
}
