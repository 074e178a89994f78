/*
 * Robolectric tests that drive the post-checkout ordering screens against a local HTTP server
 * whose data lives in Store maps, which the tests read and edit directly. Each test places orders
 * by posting to makeonlineorder.xml and edits the stored tab. It then builds
 * ZFragmentContainerActivity with an intent extra naming the screen to show, clicks views, and
 * uses await to wait for the background requests to land. The server starts once per class, but
 * the SDK is set up again before every test. Store data outlives each test, so tests compare
 * counts against values read beforehand and restore edited prices or phones in finally blocks.
 */
package com.library.zomato.ordering.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.HttpManager;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.data.ZTabsCollection;
import com.library.zomato.ordering.notifications.ZomatoPollingService;
import com.library.zomato.ordering.order.ContactZomato;
import com.library.zomato.ordering.order.OrderingJobsTest;
import com.library.zomato.ordering.order.ZFragmentContainerActivity;
import com.library.zomato.ordering.utils.ZUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.Request;
import standin.StandInServer;
import standin.Store;

/** What follows checkout (order tab, lists, rating, status updates) and the account screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderTabsTest {

    /**
     * Set in initSdk before each test and read by the static helpers, which cannot reach instance
     * state.
     */
    static Application app;
    static String api;

    @BeforeClass
    public static void server() {
        // Started once for the whole class, so orders and tabs from earlier tests stay in the
        // Store.
        StandInServer.start();
    }

    @Before
    public void initSdk() {
        app = RuntimeEnvironment.getApplication();
        api = "http://localhost:" + StandInServer.PORT + "/";
        SharedPreferences prefs = app.getSharedPreferences("application_settings", Context.MODE_PRIVATE);
        // The uid 101 and this token are the same ones placeOrder sends and the user_id that later
        // Store.where queries filter on. commit() writes synchronously, so the values are in place
        // before the SDK reads them.
        prefs.edit().putInt("uid", 101).putString("access_token", "seed-token-asha").commit();
        OrderingJobsTest.initSdk(prefs, api);
    }

    /** An order tab shows its items and status; call, favourite, contact and reorder reach the server. */
    @Test
    public void orderTabShowsAndItsActionsReachTheServer() throws Exception {
        final String tabId = placeOrder("cash");
        // The stored tab is edited before the activity is built, so the tab the screen fetches
        // already has the new status.
        Store.find("tabs", "id", tabId).put("status", 6); // delivered
        final ZFragmentContainerActivity act = Robolectric.buildActivity(ZFragmentContainerActivity.class,
                new Intent(app, ZFragmentContainerActivity.class).putExtra("TabDetailsFragment", true).putExtra("tabId", tabId)).setup().get();
        // The order number is only filled once the tab has loaded, so matching it shows the fetch
        // is done.
        await(() -> tabId.equals(text(act.findViewById(R.id.order_number_text))));
        ViewGroup items = (ViewGroup) act.findViewById(R.id.order_items_container);
        assertEquals("Country sourdough", text(items.getChildAt(0).findViewById(R.id.dish_name)));
        assertEquals(1, items.getChildCount());
        // 480 for the loaves, plus 24 tax, 30 delivery and 9.60 packaging, gives 543.60.
        assertTrue(text(act.findViewById(R.id.total_cost)).endsWith("543.60")); // 2 x 240 + 5% tax + 30 delivery + 2% packaging
        assertTrue(text(act.findViewById(R.id.tab_status_text)).length() > 0);

        // Taken before the click, because earlier tests may already have logged calls.
        int calls = Store.list("call_events").size();
        ((ViewGroup) act.findViewById(R.id.call_restaurant_container)).getChildAt(0).performClick();
        await(() -> Store.list("call_events").size() == calls + 1);

        final Map<String, Object> tab = Store.find("tabs", "id", tabId);
        View favourite = act.getSupportActionBar().getCustomView().findViewById(R.id.favorite_icon);
        favourite.performClick();
        // Two taps check both directions of the toggle on the same stored tab.
        await(() -> Store.i(tab.get("is_favorite")) == 1);
        favourite.performClick();
        await(() -> Store.i(tab.get("is_favorite")) == 0);

        act.findViewById(R.id.more_support_container).performClick();
        // The support click starts an activity that Robolectric only records, so it is built here
        // from that recorded intent.
        ContactZomato contact = Robolectric.buildActivity(ContactZomato.class, shadowOf(act).getNextStartedActivity()).setup().get();
        // An empty message is refused; the one typed is sent from the header's send button.
        contact.findViewById(R.id.header_button_right).performClick();
        assertEquals(contact.getString(R.string.Enter_the_details), ShadowToast.getTextOfLatestToast());
        ((EditText) contact.findViewById(R.id.contact_us_concern_value)).setText("Bread was cold");
        contact.findViewById(R.id.header_button_right).performClick();
        await(() -> Store.where("tab_contacts", "tab_id", tabId).size() == 1);
        assertEquals("Bread was cold", Store.where("tab_contacts", "tab_id", tabId).get(0).get("data"));

        act.findViewById(R.id.action_button).performClick();
        // shown names the fragment now in the container, which shows navigation happened inside
        // the same activity.
        await(() -> shown(act).equals("ReorderFragment"));
        assertEquals("Country sourdough", text(((ViewGroup) act.findViewById(R.id.order_items_container)).getChildAt(0).findViewById(R.id.dish_name)));
        act.findViewById(R.id.proceed_button).performClick();
        await(() -> shown(act).equals("AddressSelectionFragment"));

        // The menu has dropped a dish of that order since: reordering shows the changed order.
        act.getFragmentManager().popBackStackImmediate(null, android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Appends an item with id 999 to the stored order's items, so the stored order and the one
        // reordered before no longer match.
        Store.maps(Store.map(Store.map(tab.get("order")).get("dishes")).get("order_item")).add(Store.m("item_id", 999, "item_name", "Rye", "quantity", 1));
        act.findViewById(R.id.action_button).performClick();
        await(() -> shown(act).equals("UpdatedOrderFragment"));
    }

    /** A reorder whose prices changed before it was placed shows the changed order; confirm places it and starts status polling. */
    @Test
    public void changedReorderIsConfirmedPlacedAndPolled() throws Exception {
        final String tabId = placeOrder("cash");
        Map<String, Object> tab = Store.find("tabs", "id", tabId);
        tab.put("status", 6); // three loaves, delivered an hour ago
        // Created-time in seconds, one hour ago: the current millis divided by 1000, minus 3600.
        tab.put("created_timestamp", System.currentTimeMillis() / 1000 - 3600);
        Store.maps(Store.map(Store.map(tab.get("order")).get("dishes")).get("order_item")).get(0).put("quantity", 3);
        final ZFragmentContainerActivity act = Robolectric.buildActivity(ZFragmentContainerActivity.class,
                new Intent(app, ZFragmentContainerActivity.class).putExtra("TabDetailsFragment", true).putExtra("tabId", tabId)).setup().get();
        await(() -> tabId.equals(text(act.findViewById(R.id.order_number_text))));
        act.findViewById(R.id.action_button).performClick();
        await(() -> shown(act).equals("ReorderFragment"));
        act.findViewById(R.id.proceed_button).performClick();
        // The wait also requires at least one address row, since proceeding with none loaded would
        // not reach payment.
        await(() -> shown(act).equals("AddressSelectionFragment") && ((ViewGroup) act.findViewById(R.id.valid_addresses_internal_container)).getChildCount() > 0);
        act.findViewById(R.id.proceed_button).performClick();
        await(() -> shown(act).equals("PaymentDetailsFragment") && text(act.findViewById(R.id.total_amount_container).findViewById(R.id.cost)).length() > 0);

        // Goes down restaurant 9001's first menu, first category, first item, which is the item id
        // that placeOrder orders.
        Map<String, Object> bread = Store.maps(Store.map(Store.maps(Store.map(Store.maps(Store.restaurant(9001).get("_menus")).get(0)
                .get("categories")).get("category")).get(0).get("items")).get("item")).get(0);
        // The price changes only after the payment screen has shown its total, so placing the
        // order meets a price that differs from the one shown.
        bread.put("price", 250); // the sourdough costs more now
        try {
            ((EditText) act.findViewById(R.id.name)).setText("Asha");
            act.findViewById(R.id.cash_on_delivery_container).performClick();
            act.findViewById(R.id.action_button).performClick();
            await(() -> shadowOf(act).peekNextStartedActivity() != null);
            // The changed order opens in a new container activity, built from the intent this one
            // started.
            final ZFragmentContainerActivity changed = Robolectric.buildActivity(ZFragmentContainerActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
            assertEquals("UpdatedOrderFragment", shown(changed));
            // The new tab is expected at this index of the tabs list, right after those that
            // already exist.
            final int tabs = Store.list("tabs").size();
            changed.findViewById(R.id.proceed_button).performClick();
            assertFalse("proceed still enabled while the order is placed", changed.findViewById(R.id.proceed_button).isEnabled()); // a second tap would place it twice
            await(() -> shown(changed).equals("TabDetailsFragment"));
            Map<String, Object> placed = Store.list("tabs").get(tabs);
            // 501 is the address id that placeOrder sends.
            assertEquals(501, Store.i(placed.get("address_id")));
            // 750 for the loaves, plus 37.50 tax, 30 delivery and 15 packaging, gives 832.50.
            assertEquals(832.5, ((Number) placed.get("total_cost")).doubleValue(), 0.001); // 3 x 250 + 5% tax + 30 delivery + 2% packaging
            boolean polling = false;
            // Polling shows up as an alarm whose pending intent targets the polling service, so
            // every scheduled alarm is checked.
            for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
                Intent started = shadowOf(alarm.operation).getSavedIntent();
                polling |= ZomatoPollingService.class.getName().equals(started.getComponent().getClassName());
            }
            assertTrue(polling);
        } finally {
            // Restored even when an assertion fails, so later tests see the original price.
            bread.put("price", 240);
        }
    }

    /** Open orders list only the open one; history lists a cancelled order too and pages; a favourite is listed and un-favourited. */
    @Test
    public void openOrdersHistoryAndFavourites() throws Exception {
        final String open = placeOrder("cash");
        String cancelled = placeOrder("netbanking");
        String track = Store.s(Store.find("tabs", "id", cancelled).get("track_id"));
        // Cancels the netbanking order by its track id through the server's cancel endpoint. The
        // 200 status only shows the request was accepted.
        assertEquals(200, HttpManager.execute(new Request.Builder().url(api + "canceltransaction.xml?access_token=seed-token-asha&track_id=" + track).build()).code());

        ZFragmentContainerActivity status = container("OrderStatusFragment");
        final ListView openList = (ListView) status.findViewById(R.id.status_listview);
        await(() -> openList.getAdapter() != null);
        assertTrue(tabIds(openList).contains(open));
        assertFalse(tabIds(openList).contains(cancelled));
        // A row reused for a restaurant without a phone keeps none of the numbers it showed.
        View row = openList.getAdapter().getView(tabIds(openList).indexOf(open), null, openList);
        assertTrue(((ViewGroup) row.findViewById(R.id.phone_container)).getChildCount() > 0);
        Map<String, Object> bakery = Store.restaurant(9001);
        // put returns the old phone, which the finally block puts back.
        Object phone = bakery.put("phone", "NA");
        try {
            final ListView reloaded = (ListView) container("OrderStatusFragment").findViewById(R.id.status_listview);
            await(() -> reloaded.getAdapter() != null);
            // Passing the earlier row as convertView makes the adapter reuse it, so leftover phone
            // views would stay unless the adapter clears them.
            row = reloaded.getAdapter().getView(tabIds(reloaded).indexOf(open), row, reloaded);
            assertEquals(0, ((ViewGroup) row.findViewById(R.id.phone_container)).getChildCount());
        } finally {
            bakery.put("phone", phone);
        }

        while (Store.where("tabs", "user_id", 101).size() < 11) placeOrder("cash");
        final int all = Store.where("tabs", "user_id", 101).size();
        ZFragmentContainerActivity history = container("OrderHistoryFragment");
        final ListView historyList = (ListView) history.findViewById(R.id.listview);
        await(() -> historyList.getAdapter() != null);
        assertEquals(10, tabIds(historyList).size());
        assertTrue(tabIds(historyList).contains(cancelled));
        // Selecting the tenth row brings the end of the first page into view, which should load
        // the rest until every tab is listed.
        historyList.setSelection(9);
        await(() -> tabIds(historyList).size() == all);

        // Set straight in the Store, so the favourites screen is the first to fetch it.
        Store.find("tabs", "id", open).put("is_favorite", 1);
        ZFragmentContainerActivity favourites = container("FavoriteOrdersFragment");
        final ListView favouriteList = (ListView) favourites.findViewById(R.id.listview);
        await(() -> favouriteList.getAdapter() != null);
        assertEquals(java.util.Collections.singletonList(open), tabIds(favouriteList));
        favouriteList.getAdapter().getView(0, null, favouriteList).performLongClick();
        // The long click starts an action mode kept in the fragment's private mActionMode field.
        // Reflection reads it so the delete action can be fired on its menu.
        java.lang.reflect.Field mode = favourites.getFragmentManager().findFragmentById(R.id.fragment).getClass().getDeclaredField("mActionMode");
        mode.setAccessible(true);
        ((android.view.ActionMode) mode.get(favourites.getFragmentManager().findFragmentById(R.id.fragment))).getMenu().performIdentifierAction(R.id.action_delete, 0);
        await(() -> Store.i(Store.find("tabs", "id", open).get("is_favorite")) == 0);
        assertEquals(0, tabIds(favouriteList).size());
    }

    /** A low rating asks for feedback; the rated order leaves the unrated list. */
    @Test
    public void lowRatingAsksForFeedbackAndRatedOrderLeavesUnratedList() throws Exception {
        final String tabId = placeOrder("cash");
        final Map<String, Object> tab = Store.find("tabs", "id", tabId);
        tab.put("status", 6); // delivered
        // Checked first, so the final assertion shows a change rather than a tab that was never
        // listed.
        assertTrue(unrated().contains(tabId));

        final ZFragmentContainerActivity act = Robolectric.buildActivity(ZFragmentContainerActivity.class,
                new Intent(app, ZFragmentContainerActivity.class).putExtra("RateOrderFragment", true).putExtra("tabId", tabId)).setup().get();
        await(() -> act.findViewById(R.id.rating_order_content).getVisibility() == View.VISIBLE);
        ((RatingBar) act.findViewById(R.id.order_rating_bar)).setRating(2);
        assertEquals(View.VISIBLE, act.findViewById(R.id.rating_low_feedback_container).getVisibility());
        ((EditText) act.findViewById(R.id.other_feedback)).setText("Arrived late");
        act.findViewById(R.id.rating_submit_container).performClick();
        await(() -> tab.get("rating") != null);
        assertEquals(2, Store.i(tab.get("rating")));
        assertEquals("Arrived late", Store.map(tab.get("feedback")).get("other_text"));
        assertFalse(unrated().contains(tabId));
    }

    /**
     * Fetches the tabs collection from the server through RequestWrapper and returns the ids of
     * the tabs that it reports as unrated.
     */
    static List<String> unrated() {
        List<String> ids = new ArrayList<>();
        ZTabsCollection tabs = (ZTabsCollection) RequestWrapper.RequestHttp(api + "mint_tabs.xml?" + ZUtil.getVersionString(app), "TABS_COLLECTION", -1);
        for (ZTab t : tabs.getUnratedTabs()) ids.add(t.getId());
        return ids;
    }

    /**
     * Builds a container activity whose only extra is the given key set to true, so the key picks
     * the screen.
     */
    static ZFragmentContainerActivity container(String key) {
        return Robolectric.buildActivity(ZFragmentContainerActivity.class, new Intent(app, ZFragmentContainerActivity.class).putExtra(key, true)).setup().get();
    }

    /**
     * Reads the adapter's items directly rather than child views, so rows that are off screen
     * count too. Items that are not a ZTab are skipped.
     */
    static List<String> tabIds(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ZTab) ids.add(((ZTab) list.getAdapter().getItem(i)).getId());
        }
        return ids;
    }

    /** Places an order at the stand-in server (as checkout does) and gives its tab id. */
    static String placeOrder(String payment) throws Exception {
        FormBody form = new FormBody.Builder().add("access_token", "seed-token-asha").add("res_id", "9001").add("address_id", "501")
                .add("delivery_mode", "delivery").add("payment_method_type", payment).add("user_forced", "1")
                .add("order", "{\"dishes\":[{\"item_id\":1001,\"quantity\":2}]}").build();
        String xml = HttpManager.execute(new Request.Builder().url(api + "makeonlineorder.xml").post(form).build()).body().string();
        Matcher m = Pattern.compile("<tab>\\s*<id>(\\d+)</id>").matcher(xml);
        // The reply body is the failure message, so a rejected order shows what the server said.
        assertTrue(xml, m.find());
        return m.group(1);
    }

    /**
     * Reads the simple class name of the fragment currently in R.id.fragment.
     */
    static String shown(android.app.Activity act) {
        return act.getFragmentManager().findFragmentById(R.id.fragment).getClass().getSimpleName();
    }

    /**
     * Casts to TextView, so a view of another type throws ClassCastException.
     */
    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Runs the main looper until the condition holds (background tasks finish on their own threads). */
    public static void await(Callable<Boolean> done) throws Exception {
        // Up to 600 rounds with a 50 ms sleep each, so about 30 seconds plus looper time before it
        // gives up.
        for (int i = 0; i < 600; i++) {
            // Idling runs the main-thread work queued so far, such as results posted back by
            // background tasks, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
