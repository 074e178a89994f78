/*
 * Drives the ordering SDK's order-update and account features under Robolectric against
 * StandInServer, checking the outcome both on screen and in the server's Store tables. Each test
 * first gets SDK setup from OrderTabsTest.initSdk and a local receiver that collects
 * "gcm-push-tab-notification" broadcasts into broadcasts, so a test can count how many pushes or
 * polls were passed on. The update tests place an order and change its Store row, or feed pushes
 * to OrderSDK. They then inspect notifications, alarms, and where tap() routes a notification
 * through DeepLinkRouter. The account tests launch SDK screens through open(), which mimics a host
 * activity starting them, and then click through referral, wallet, stamps, addresses and blocker
 * screens.
 */
package com.library.zomato.ordering.orders;

import static com.library.zomato.ordering.orders.OrderTabsTest.api;
import static com.library.zomato.ordering.orders.OrderTabsTest.app;
import static com.library.zomato.ordering.orders.OrderTabsTest.await;
import static com.library.zomato.ordering.orders.OrderTabsTest.placeOrder;
import static com.library.zomato.ordering.orders.OrderTabsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.Restaurant;
import com.library.zomato.ordering.data.ZNotification;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.notifications.DeepLinkRouter;
import com.library.zomato.ordering.notifications.NotificationCancelBroadcastReceiver;
import com.library.zomato.ordering.notifications.ZomatoPollingService;
import com.library.zomato.ordering.order.BlockerFragment;
import com.library.zomato.ordering.order.DeliveryMenuActivity;
import com.library.zomato.ordering.order.OrderingTabStore;
import com.library.zomato.ordering.order.ZFragmentContainerActivity;
import com.library.zomato.ordering.order.ZomatoOrderingHome;
import com.library.zomato.ordering.utils.ZUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import standin.Store;

/** Order status updates (polling, pushes, notifications, where a tap leads) and the account screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderUpdatesAndAccountTest {

    /**
     * Filled only by the receiver registered in setUp. JUnit makes a new test instance per method,
     * so each test starts with an empty list.
     */
    final List<ZNotification> broadcasts = new ArrayList<>();

    /**
     * The server is started once for the whole class; every test reads and edits the same Store
     * data through it.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        // Reuses OrderTabsTest's SDK setup so that both classes configure the SDK the same way
        // before each test.
        new OrderTabsTest().initSdk();
        // Each broadcast carries its ZNotification under "tabNotification". A cast failure here
        // would show up as a receiver exception, not as a missing entry.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) { broadcasts.add((ZNotification) i.getSerializableExtra("tabNotification")); }
        }, new IntentFilter("gcm-push-tab-notification"));
    }

    /** Polling sees the order move on: it broadcasts, notifies, polls again; the notification opens the order. */
    @Test
    public void pollingSeesAStatusChangeThenBroadcastsNotifiesAndOpensTheOrder() throws Exception {
        // placeOrder returns the new tab's id, which is used both as the Store key and in the
        // expected deep link.
        String tabId = placeOrder("cash");
        // The tab is fetched and saved before its Store status is changed on the next line, so the
        // saved copy holds the earlier status and the poll sees a difference.
        new OrderingTabStore(app).setTab((ZTab) RequestWrapper.RequestHttp(api + "tab.xml/" + tabId + "?", "TAB_INFO", -1));
        Store.find("tabs", "id", tabId).put("delivery_status", 2); // the kitchen has it now
        // The extras select a tab-status poll for this tab; startCommand(0, 1) runs it with no
        // flags and start id 1.
        Robolectric.buildService(ZomatoPollingService.class,
                new Intent(app, ZomatoPollingService.class).putExtra("type", "ordering_tab_status").putExtra("tab_id", tabId)).create().startCommand(0, 1);
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for exactly one notification and one broadcast, so a second notice or broadcast
        // for the same change would keep this from passing.
        await(() -> shadowOf(nm).getAllNotifications().size() == 1 && broadcasts.size() == 1);
        assertEquals("zomato://delivery/" + tabId, broadcasts.get(0).getDeepLinkUri());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Being prepared - Hearth and Crumb - Old Market", shadowOf(shown).getContentText().toString());
        // A pending alarm after the poll shows that polling was scheduled again.
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm() != null);

        // The notification's content intent has to pass through DeepLinkRouter before it reaches
        // the order details screen.
        Intent opened = tap(shown);
        assertEquals(ZFragmentContainerActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("TabDetailsFragment", false));
        assertEquals(tabId, opened.getStringExtra("tabId"));
    }

    /** A push counts once per status; a placed-order notification goes after 5 minutes; its rate link opens the rating and is tracked. */
    @Test
    public void pushOncePerStatusSelfCancelsAndRateLinkOpensRating() throws Exception {
        String tabId = placeOrder("cash");
        ZNotification push = new ZNotification();
        push.setTabType("delivery");
        push.setAction("DELIVERY_ORDER_ACCEPTED");
        push.setDeepLinkUri("zomato://delivery/" + tabId);
        // The first delivery of this action returns true and is broadcast. The identical second
        // one returns false, and the single broadcast counted below confirms it was not passed on.
        assertTrue(OrderSDK.getInstance().pushReceived(push, app));
        assertFalse(OrderSDK.getInstance().pushReceived(push, app));
        // Local broadcasts are delivered through the main looper, so it has to run before the
        // count is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, broadcasts.size());

        // The same push object is reused with a new action, so it counts as a new status. The
        // "?action=rate" link should route to the rating screen.
        push.setAction("DELIVERY_ORDER_PLACED");
        push.setSummary("Order placed");
        push.setDeepLinkUri("zomato://delivery/" + tabId + "?action=rate");
        push.setGroupId("1");
        OrderSDK.getInstance().generateNotification(push);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent cancel = null; // the broadcast alarm among the scheduled ones (the SDK's daily cache cleaner is another, earlier after 4 am)
        // If several broadcast alarms were scheduled, the last one seen is kept.
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).isBroadcast()) cancel = shadowOf(alarm.operation).getSavedIntent();
        }
        assertEquals(NotificationCancelBroadcastReceiver.class.getName(), cancel.getComponent().getClassName());

        Intent opened = tap(shown);
        assertTrue(opened.getBooleanExtra("RateOrderFragment", false));
        assertEquals(tabId, opened.getStringExtra("tabId"));
        // Tapping the rate link has to mark the Store notification row with notification_id 1 as
        // read. That happens off the main thread, so the test polls.
        await(() -> Store.find("notifications", "notification_id", 1).get("_read") != null);

        // Delivering the saved intent directly does what the alarm would do when it fires, and it
        // has to clear the shown notification.
        new NotificationCancelBroadcastReceiver().onReceive(app, cancel);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    /** The referral screen shows the user's code; copying and sharing hand it on. */
    @Test
    public void referralCodeShowsCopiesAndShares() throws Exception {
        // Registers a fake chat app as a handler for plain-text ACTION_SEND, so the referral
        // screen has a share target to offer and to start.
        android.content.pm.ResolveInfo share = new android.content.pm.ResolveInfo();
        share.activityInfo = new android.content.pm.ActivityInfo();
        share.activityInfo.packageName = "org.example.chat";
        share.activityInfo.name = "org.example.chat.Share";
        share.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        share.activityInfo.applicationInfo.packageName = "org.example.chat";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), share);

        final ZFragmentContainerActivity act = open(OrderSDK::referral);
        // The code is loaded from the server, so the test waits until the seeded user's code
        // appears.
        await(() -> "ASHA50".equals(text(act.findViewById(R.id.free_meal_promocode_text))));
        // Tapping the code's container has to put exactly the code text on the clipboard.
        act.findViewById(R.id.free_meal_promocode_container).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ASHA50", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // The first share icon has to start an intent aimed at the package registered above, with
        // the code inside the shared text.
        act.findViewById(R.id.share_layout_Wrapper).findViewById(R.id.referral_share_gridview_item_icon1).performClick();
        Intent sent = shadowOf(act).getNextStartedActivity();
        assertEquals("org.example.chat", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("ASHA50"));
    }

    /** The credits wallet shows its history a page at a time. */
    @Test
    public void walletHistoryLoadsPageByPage() throws Exception {
        // Adds 12 transactions to wallet 801 on top of any seeded ones, so the history runs past
        // the 10-row first page.
        for (int k = 0; k < 12; k++) {
            Store.list("wallet_transactions").add(Store.m("id", 8600 + k, "wallet_id", 801, "amount", 10, "type", "credit",
                    "description", "Cashback " + k, "timestamp", "2026-12-02 10:00:00"));
        }
        final int all = Store.where("wallet_transactions", "wallet_id", 801).size();
        ZFragmentContainerActivity act = open(OrderSDK::zwallet);
        final ExpandableListView list = (ExpandableListView) act.findViewById(R.id.zwallet_stickyListView);
        await(() -> list.getExpandableListAdapter() != null);
        // Group 1 holds the transactions, and only the first 10 are loaded at first.
        assertEquals(10, list.getExpandableListAdapter().getChildrenCount(1));
        // Selecting the last row scrolls to the end, which should trigger the next page. The wait
        // ends only when group 1 holds every row of wallet 801.
        list.setSelection(list.getCount() - 1);
        await(() -> list.getExpandableListAdapter().getChildrenCount(1) == all);
    }

    /** Stamps list the restaurants that give them; a restaurant's stamp card opens; tapping a restaurant opens its menu. */
    @Test
    public void stampsListRestaurantsAndTheirStampCard() throws Exception {
        // Marks restaurant 9001's delivery data as accepting loyalty, so it is listed among the
        // stamp-giving restaurants.
        Store.map(Store.restaurant(9001).get("_delivery")).put("accepts_loyalty", 1);
        final ZFragmentContainerActivity act = open(c -> OrderSDK.stamps(null, c));
        final ListView list = (ListView) act.findViewById(R.id.listview);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        Restaurant first = (Restaurant) list.getAdapter().getItem(0);
        // Opens the stamp card directly from the first listed restaurant. The looper must run
        // before the fragment counts as added.
        ZUtil.openLoyaltyStampDialogFragment(first.getLoyalty(), act);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(act.getFragmentManager().findFragmentByTag("LoyaltyStampDialogFragment").isAdded());
        // getView builds a new row rather than using a laid-out child, and clicking that row has
        // to start the restaurant's menu.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(DeliveryMenuActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    /** An address deleted from my addresses leaves the list and the server. */
    @Test
    public void addressDeletedFromMyAddresses() throws Exception {
        // Adds a second address for user 101 whose alias can be picked out in the list.
        Store.list("addresses").add(Store.m("id", 502, "user_id", 101, "address", "9 Mill Road, Old Market", "alias", "Mill Road",
                "delivery_subzone_id", 11, "delivery_subzone_name", "Old Market"));
        final ZFragmentContainerActivity act = open(OrderSDK::myAddresses);
        final ListView list = (ListView) act.findViewById(R.id.listview);
        await(() -> list.getAdapter() != null && aliases(list).contains("Mill Road"));
        final int before = list.getAdapter().getCount();
        int row = aliases(list).indexOf("Mill Road");
        // The list has no window, so it is measured and laid out by hand to create child views.
        // The 4000 px height lets getChildAt(row) reach rows deep in the list.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.getChildAt(row).performLongClick();
        act.getFragmentManager().findFragmentById(R.id.fragment).onContextItemSelected(new RoboMenuItem(1)); // DELETE
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "yes"
        // Both sides must change: the Store row is gone, and the list is one shorter than before.
        await(() -> Store.find("addresses", "id", 502) == null && list.getAdapter().getCount() == before - 1);
        assertFalse(aliases(list).contains("Mill Road"));
    }

    /** The alias each address row shows. */
    static List<String> aliases(ListView list) {
        // Each row is rebuilt with getView. A row without an alias view adds "", so every index
        // still matches its adapter position, which indexOf relies on.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View alias = list.getAdapter().getView(i, null, list).findViewById(R.id.address_alias);
            shown.add(alias == null ? "" : text(alias));
        }
        return shown;
    }

    /** A user the app config marks blocked gets the blocker screen over ordering home. */
    @Test
    public void blockedUserSeesTheBlocker() throws Exception {
        // The user row is shared by all tests, so the finally block removes the flag even if an
        // assertion fails.
        Store.find("users", "id", 101).put("_blocked", "1");
        try {
            final ZomatoOrderingHome home = Robolectric.buildActivity(ZomatoOrderingHome.class).setup().get();
            // A one-element array lets the lambda below set the result while the variable itself
            // stays effectively final.
            final Intent[] started = new Intent[1];
            await(() -> { // ordering home may first open other screens (a rate prompt)
                // Drains every started intent, keeping the one with the BlockerFragment extra and
                // skipping any earlier screens.
                for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) if (i.hasExtra("BlockerFragment")) started[0] = i;
                return started[0] != null;
            });
            // Building the container from the captured intent shows which fragment that intent
            // actually opens.
            ZFragmentContainerActivity blocker = Robolectric.buildActivity(ZFragmentContainerActivity.class, started[0]).setup().get();
            assertTrue(blocker.getFragmentManager().findFragmentById(R.id.fragment) instanceof BlockerFragment);
        } finally {
            Store.find("users", "id", 101).remove("_blocked");
        }
    }

    /** Starts an SDK screen the way the host does, from one of its activities, and opens it. */
    static ZFragmentContainerActivity open(java.util.function.Consumer<Context> launcher) {
        // A plain set-up activity acts as the host. The launcher must start an activity from it,
        // or the next started intent is null and building the container fails.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        launcher.accept(host);
        return Robolectric.buildActivity(ZFragmentContainerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Opens DeepLinkRouter as the notification's tap does and gives the screen it starts. */
    public static Intent tap(Notification n) {
        // Reads the intent saved in the notification's PendingIntent and checks that it targets
        // DeepLinkRouter. Running only create() on the router is enough for it to start the target
        // screen that is returned.
        Intent router = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(DeepLinkRouter.class.getName(), router.getComponent().getClassName());
        DeepLinkRouter r = Robolectric.buildActivity(DeepLinkRouter.class, router).create().get();
        return shadowOf(r).getNextStartedActivity();
    }
}
