package com.library.zomato.ordering.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.checkout.CheckoutJobsTest;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.common.OrderSDKInitializer;
import com.library.zomato.ordering.data.FilterParams;
import com.library.zomato.ordering.data.RestaurantCompact;
import com.library.zomato.ordering.data.ZMenuItem;
import com.library.zomato.ordering.listeners.MainAppCommunicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;
import standin.Store;

/** The ordering jobs of the SDK against the stand-in server: home, restaurant search, filters, menu and cart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderingJobsTest {

    /** The host app as the SDK sees it (its callbacks are not part of these jobs). */
    public static class Host extends ContextWrapper implements MainAppCommunicator {
        public Host(Context base) { super(base); }
        public void showNotifications(Context c) { }
        public void feedback(Context c) { }
        public void showRatingDialog(Context c) { }
        public void updateRatingDialog(Context c) { }
        public void aboutUs(Context c) { }
        public void faq(Context c) { }
        public void logout(Context c) { }
    }

    @Before
    public void initSdk() {
        // Started per test: when another test process held the port and has gone, this one serves.
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("application_settings", Context.MODE_PRIVATE);
        prefs.edit().putInt("uid", 101).putString("access_token", "seed-token-asha")
                .putInt("delivery_locality", 11).putString("delivery_location", "Old Market").commit();
        initSdk(prefs, app.getString(R.string.api_base_url));
    }

    /** Starts the SDK afresh as the host app does, signed in as the seed user, with these prefs and this API server. */
    public static void initSdk(SharedPreferences prefs, String apiServer) {
        OrderSDK.reset();
        OrderSDKInitializer init = new OrderSDKInitializer();
        init.setContext(new Host(RuntimeEnvironment.getApplication()));
        init.setPrefs(prefs);
        init.setApiKey("test");
        init.setAppId("test-app");
        init.setClientId("bake");
        init.setAppVersion(2);
        init.setSource("test");
        init.setVersionString("1");
        init.setApiServer(apiServer);
        init.setAppIcon(R.drawable.obp_image);
        init.setNotificationIcon(R.drawable.obp_image);
        init.setAccessToken("seed-token-asha");
        assertTrue(OrderSDK.getInstance().Initialize(init));
    }

    /** The Filters button opens the filter panel; a sort and a cuisine chosen there order and narrow the results. */
    @Test
    public void filtersButtonOpensThePanelAndChosenFiltersOrderAndNarrowTheResults() throws Exception {
        ZomatoOrderingHome home = startHome();
        final SearchRestaurants search = awaitResults(home);
        SearchFilterFragment filters = openFilters(home, search);
        ViewGroup sorts = (ViewGroup) filters.getView().findViewById(R.id.sort_by_container);
        for (int i = 0; i < sorts.getChildCount(); i++) {
            if ("Delivery time".equals(((TextView) sorts.getChildAt(i).findViewById(R.id.filter_text)).getText().toString())) sorts.getChildAt(i).performClick();
        }
        closeFilters(filters);
        // Domino's (30 min) now comes before the bakery (35 min).
        await(() -> names(search).startsWith("Domino's Pizza - Old Market, Hearth and Crumb - Old Market"));

        filters = openFilters(home, search);
        filters.getView().findViewById(R.id.cuisine_container).performClick();
        ListView cuisines = (ListView) filters.getView().findViewById(R.id.cuisines_list);
        for (int i = 0; i < cuisines.getAdapter().getCount(); i++) {
            if ("Bakery".equals(((FilterParams) cuisines.getAdapter().getItem(i)).getFilterText())) {
                cuisines.performItemClick(cuisines.getAdapter().getView(i, null, cuisines), i, i);
                break;
            }
        }
        closeFilters(filters);
        await(() -> names(search).equals("Hearth and Crumb - Old Market"));
    }

    /** Typing a locality on the ordering home shows the matching places, and picking one loads its restaurants. */
    @Test
    public void typedLocalityShowsSuggestionsAndPickingOneLoadsItsRestaurants() throws Exception {
        final ZomatoOrderingHome home = startHome();
        final SearchRestaurants search = awaitResults(home);
        home.findViewById(R.id.locality_header_container).performClick();
        ((EditText) home.findViewById(R.id.locality)).setText("Harb");
        final ListView places = (ListView) home.findViewById(R.id.locality_list);
        await(() -> places.getVisibility() == View.VISIBLE && places.getAdapter() != null && places.getAdapter().getCount() > 0);
        assertEquals(1, places.getAdapter().getCount());
        View row = places.getAdapter().getView(0, null, places);
        assertEquals("Harbour Front", ((TextView) row.findViewById(R.id.location_name)).getText().toString());
        row.findViewById(R.id.location_root).performClick();
        await(() -> names(search).equals("Hearth and Crumb - Harbour Front"));
        assertEquals("Harbour Front", ((TextView) home.findViewById(R.id.locality_header)).getText().toString());
    }

    /** The restaurant search shows the server's banner and pages on to its next results from the footer. */
    @Test
    public void restaurantSearchShowsTheBannerAndPagesOn() throws Exception {
        ZomatoOrderingHome home = startHome();
        final SearchRestaurants search = awaitResults(home);
        assertEquals(View.VISIBLE, search.bannerView.getVisibility());
        assertEquals("Sourdough workshop on 10 Jan", ((TextView) search.bannerView.findViewById(R.id.guide_header)).getText().toString());
        if (!search.loadingMoreRestaurants && !names(search).contains("Mill Road")) search.footerView.performClick();
        await(() -> names(search).equals("Hearth and Crumb - Old Market, Domino's Pizza - Old Market, Domino's Pizza - Mill Road"));
        assertEquals(View.GONE, search.footerView.getVisibility());
    }

    /** A typed search lists its first page and pages on from the footer. */
    @Test
    public void typedSearchPagesOn() throws Exception {
        ZomatoOrderingHome home = startHome();
        final SearchRestaurants search = awaitResults(home);
        final Object suggestions = search.mRestaurantAdapter;
        ((EditText) search.getView().findViewById(R.id.restaurant_selection_edit_text)).setText("a");
        await(() -> search.mRestaurantAdapter != suggestions && search.footerView.getVisibility() == View.VISIBLE);
        assertEquals("Hearth and Crumb - Old Market, Domino's Pizza - Old Market", names(search));
        search.footerView.performClick();
        await(() -> names(search).equals("Hearth and Crumb - Old Market, Domino's Pizza - Old Market, Domino's Pizza - Mill Road"));
    }

    /** A typed search of three pages pages on to its last, listing each restaurant once. */
    @Test
    public void typedSearchPagesOnToItsLastPage() throws Exception {
        StandInServer.reset();
        try {
            for (int n = 1; n <= 22; n++) { // with Hearth and Crumb, pages of 2, 20 and 1
                java.util.Map<String, Object> copy = Store.copy(Store.restaurant(9001));
                copy.put("id", 95000 + n);
                copy.put("name", "Crumb " + n);
                Store.list("restaurants").add(copy);
            }
            final SearchRestaurants search = awaitResults(startHome());
            final Object suggestions = search.mRestaurantAdapter;
            ((EditText) search.getView().findViewById(R.id.restaurant_selection_edit_text)).setText("crumb");
            await(() -> search.mRestaurantAdapter != suggestions && search.footerView.getVisibility() == View.VISIBLE);
            for (int page = 2; page <= 3; page++) {
                search.footerView.performClick();
                await(() -> !search.loadingMoreRestaurants);
            }
            assertEquals(View.GONE, search.footerView.getVisibility());
            String[] rows = names(search).split(", ");
            assertEquals(23, new java.util.HashSet<>(java.util.Arrays.asList(rows)).size());
            assertEquals(23, rows.length);
        } finally {
            StandInServer.reset();
        }
    }

    /** Typing in the search box narrows the listed restaurants to the query, each row drawn with what the code sets; the next query is not narrowed by the last answer's cuisines. */
    @Test
    public void typedSearchNarrowsTheRowsToTheQuery() throws Exception {
        ZomatoOrderingHome home = startHome();
        final SearchRestaurants search = awaitResults(home);
        EditText box = (EditText) search.getView().findViewById(R.id.restaurant_selection_edit_text);
        for (String typed : new String[] {"h", "he", "hea", "hear", "heart", "hearth"}) box.setText(typed);
        await(() -> names(search).equals("Hearth and Crumb - Old Market") && !search.mSearchSuggestionAsyncRunning);
        View row = search.mRestaurantAdapter.getChildView(0, 0, true, null, search.mRestaurantList);
        assertEquals("Hearth and Crumb - Old Market", text(row, R.id.restaurant_name));
        assertEquals("Bakery, Cafe, Desserts", text(row, R.id.restaurant_cuisines));
        assertEquals("4.3", text(row, R.id.restaurant_rating));
        assertEquals("Rs. 600", text(row, R.id.cost_for_two_amount));
        assertEquals("Delivers in 35 min", text(row, R.id.restaurant_estimated_delivery));
        assertEquals("Rs. 200 min order", text(row, R.id.restaurant_min_order));
        box.setText("pizza"); // not narrowed to the cuisines the last answer offered
        await(() -> names(search).equals("Domino's Pizza - Old Market, Domino's Pizza - Mill Road") && !search.mSearchSuggestionAsyncRunning);
    }

    /** Coming back to choose another restaurant (the order screen hands on the one it leaves) lists the others only. */
    @Test
    public void homeStartedToChooseAnotherLeavesTheClosedRestaurantOut() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZomatoOrderingHome.class)
                .putExtra("searchRestaurants", true).putExtra("BUNDLE_KEY_EXCLUDED_RESID", 9001);
        final SearchRestaurants search = awaitResults(startHome(intent));
        assertEquals("Domino's Pizza - Old Market, Domino's Pizza - Mill Road", names(search));
    }

    /** The first list of restaurants shows the filter hint once; OK closes it. */
    @Test
    public void firstResultsShowTheFilterHintOnce() throws Exception {
        ZomatoOrderingHome home = startHome();
        awaitResults(home);
        Dialog hint = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.first_run_filter), ((TextView) hint.findViewById(R.id.first_run_text)).getText().toString());
        hint.findViewById(R.id.first_run_ok).performClick();
        assertTrue(!hint.isShowing());
        assertEquals(1, home.getSharedPreferences("application_settings", Context.MODE_PRIVATE).getInt("filterFirstRunShown", 0));
    }

    /** Offline, the restaurant list says so; back online, the retry button lists the restaurants. */
    @Test
    public void offlineSearchSaysSoAndRetryListsTheRestaurants() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SharedPreferences prefs = app.getSharedPreferences("application_settings", Context.MODE_PRIVATE);
        initSdk(prefs, "http://localhost:1/");
        ZomatoOrderingHome home = startHome();
        final SearchRestaurants search = (SearchRestaurants) home.getSupportFragmentManager().getFragments().get(0);
        await(() -> "No internet connection".equals(text(search.getView(), R.id.empty_text)));
        assertEquals(View.VISIBLE, search.getView().findViewById(R.id.retry_container).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        initSdk(prefs, app.getString(R.string.api_base_url));
        search.getView().findViewById(R.id.retry_container).performClick();
        await(() -> names(search).startsWith("Hearth and Crumb - Old Market"));
    }

    /** A typed search in pickup mode shows the server's header on the outlets it left out. */
    @Test
    public void pickupSearchShowsTheServersHeader() throws Exception {
        ZomatoOrderingHome home = startHome();
        final SearchRestaurants search = awaitResults(home);
        search.getView().findViewById(R.id.mode_right).performClick();
        await(() -> names(search).equals("Hearth and Crumb - Old Market, Domino's Pizza - Mill Road"));
        ((EditText) search.getView().findViewById(R.id.restaurant_selection_edit_text)).setText("Domino");
        await(() -> names(search).equals("Domino's Pizza - Mill Road") && ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("1 more outlet matches but takes no pickup orders",
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.modal_header)).getText().toString());
    }

    /** The delivery and pickup tabs switch the search both ways, each tab working after the other. */
    @Test
    public void deliveryAndPickupTabsSwitchBothWays() throws Exception {
        ZomatoOrderingHome home = startHome();
        final SearchRestaurants search = awaitResults(home);
        View left = search.getView().findViewById(R.id.mode_left), right = search.getView().findViewById(R.id.mode_right);
        assertEquals(View.VISIBLE, search.getView().findViewById(R.id.modeSelectionLayout).getVisibility());
        assertEquals("Pickup", ((TextView) right).getText().toString());
        right.performClick();
        await(() -> names(search).equals("Hearth and Crumb - Old Market, Domino's Pizza - Mill Road"));
        left.performClick();
        await(() -> names(search).startsWith("Hearth and Crumb - Old Market, Domino's Pizza - Old Market"));
        right.performClick();
        await(() -> names(search).equals("Hearth and Crumb - Old Market, Domino's Pizza - Mill Road"));
    }

    static SearchRestaurants awaitResults(ZomatoOrderingHome home) throws Exception {
        final SearchRestaurants search = (SearchRestaurants) home.getSupportFragmentManager().getFragments().get(0);
        await(() -> names(search).length() > 0);
        return search;
    }

    /** The restaurants the search lists now, in order. */
    static String names(SearchRestaurants search) {
        StringBuilder out = new StringBuilder();
        for (int g = 0; search.mRestaurantAdapter != null && g < search.mRestaurantAdapter.getGroupCount(); g++) {
            for (int c = 0; c < search.mRestaurantAdapter.getChildrenCount(g); c++) {
                out.append(out.length() > 0 ? ", " : "").append(((RestaurantCompact) search.mRestaurantAdapter.getChild(g, c)).getName());
            }
        }
        return out.toString();
    }

    static SearchFilterFragment openFilters(ZomatoOrderingHome home, SearchRestaurants search) throws Exception {
        search.getView().findViewById(R.id.filters).performClick();
        final SearchFilterFragment filters = (SearchFilterFragment) home.getFragmentManager().findFragmentById(R.id.filter_fragment);
        await(() -> filters.categoryHashMap != null && filters.mFilterPageState == filters.FILTERS_OPEN);
        return filters;
    }

    /** Closes the panel with its header button; it hands the chosen filters on when the slide ends. */
    static void closeFilters(final SearchFilterFragment filters) throws Exception {
        filters.getView().findViewById(R.id.home_filters_page).findViewById(R.id.header_button_left).performClick();
        await(() -> filters.mFilterPageState != filters.FILTERS_OPEN);
    }

    /** Dishes added from the menu fill the cart; quantities changed in the cart redraw the menu and the cart's count and total. */
    @Test
    public void menuAddsTwoDishesAndTheCartCountsThem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryMenuActivity.class).putExtra("res_id", 9001);
        final DeliveryMenuActivity menu = Robolectric.buildActivity(DeliveryMenuActivity.class, intent).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() { return menuRow(menu, "Seeded rye") != null; }
        });
        menuRow(menu, "Country sourdough").findViewById(R.id.delivery_menu_item_add_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        menuRow(menu, "Country sourdough").findViewById(R.id.delivery_menu_item_add_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        menuRow(menu, "Seeded rye").findViewById(R.id.delivery_menu_item_add_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", text(menuRow(menu, "Country sourdough"), R.id.delivery_menu_item_quantity));
        assertEquals("3 items in cart", text(menu.mCartSummary, R.id.cart_item_count));
        assertEquals("Rs. 690", text(menu.mCartSummary, R.id.cart_prize));

        // In the open cart, one more rye and one sourdough fewer.
        menu.mCartSummary.findViewById(R.id.cart_icon_container).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        cartRow(menu, "Seeded rye").findViewById(R.id.delivery_menu_item_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cartRow(menu, "Country sourdough").findViewById(R.id.delivery_menu_item_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 items in cart", text(menu.mCartSummary, R.id.cart_item_count));
        assertEquals("Rs. 660", text(menu.mCartSummary, R.id.cart_prize));
        assertEquals("1", text(menuRow(menu, "Country sourdough"), R.id.delivery_menu_item_quantity));
        assertEquals("2", text(menuRow(menu, "Seeded rye"), R.id.delivery_menu_item_quantity));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The row of the current menu page that shows this dish, scrolled into view as a user would. */
    static View menuRow(DeliveryMenuActivity menu, String dish) {
        View page = menu.mViewPager.findViewWithTag(menu.mViewPager.getCurrentItem());
        if (page == null) return null;
        android.widget.ListView list = (android.widget.ListView) page.findViewById(R.id.menu_category_list);
        for (int i = 0; i < list.getCount(); i++) {
            Object at = list.getItemAtPosition(i);
            if (at instanceof ZMenuItem && dish.equals(((ZMenuItem) at).getName())) {
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
        return row(list, dish);
    }

    static View cartRow(DeliveryMenuActivity menu, String dish) {
        return row((ViewGroup) menu.findViewById(R.id.cart_items_list_view), dish);
    }

    static View row(ViewGroup list, String dish) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.delivery_menu_item_name);
            if (name != null && dish.equals(name.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** A dish the menu gives only a price is listed with its add button, and tapping it puts the dish in the cart. */
    @Test
    public void dishWithOnlyAPriceIsAddedFromItsRow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryMenuActivity.class).putExtra("res_id", 9001);
        final DeliveryMenuActivity menu = Robolectric.buildActivity(DeliveryMenuActivity.class, intent).setup().get();
        await(() -> menu.findViewById(R.id.menu_category_list) != null && dishRow(menu, "Country sourdough") != null);
        dishRow(menu, "Country sourdough").findViewById(R.id.delivery_menu_item_add_new).performClick();
        assertEquals("Country sourdough", menu.mOrder.getDishes().get(0).getItem_name());
    }

    /** A dish's option groups: a choice is changed, a group left short is refused, and the chosen prices add to the total and the cart. */
    @Test
    public void optionGroupsChangeChoicesAndPriceTheDish() throws Exception {
        StandInServer.reset();
        Store.maps(Store.map(CheckoutJobsTest.named(Store.restaurant(9001), "Filter coffee").get("groups")).get("group")).get(1).put("min", 1); // extras: at least one
        final DeliveryMenuActivity menu = Robolectric.buildActivity(DeliveryMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeliveryMenuActivity.class).putExtra("res_id", 9001)).setup().get();
        await(() -> menu.findViewById(R.id.menu_category_list) != null && dishRow(menu, "Filter coffee") != null);
        dishRow(menu, "Filter coffee").findViewById(R.id.delivery_menu_item_add_new).performClick();
        final Dialog dish = ((DialogFragment) menu.getFragmentManager().findFragmentByTag("ItemSelectionDialog")).getDialog();
        TextView total = (TextView) dish.findViewById(R.id.total_price_value);
        assertEquals("Rs. 115", total.getText().toString()); // 90, Regular and the cheapest extra (oat milk 25) to start

        choose(menu, dish, 0, "Large"); // size: Regular -> Large (+40)
        assertEquals("Rs. 155", total.getText().toString());
        choose(menu, dish, 1, "Oat milk"); // extras: none left, refused
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.min_n_choices, 1), ShadowToast.getTextOfLatestToast());
        assertTrue(menu.getFragmentManager().findFragmentByTag("GroupSelectionDialog") != null);
        choose(menu, ((DialogFragment) menu.getFragmentManager().findFragmentByTag("GroupSelectionDialog")).getDialog(), -1, "Extra shot");
        assertEquals("Rs. 160", total.getText().toString());

        dish.findViewById(R.id.add_item_to_cart).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(160.0, menu.mOrder.getSubtotal2().get(0).getTotal_cost(), 0.01);
    }

    /** Taps a choice in the option group dialog, opening it first from the dish dialog's group row (index row, or -1 if open), then confirms. */
    static void choose(DeliveryMenuActivity menu, Dialog in, int row, String choice) {
        if (row >= 0) {
            ((ViewGroup) in.findViewById(R.id.delivery_menu_item_groups_container)).getChildAt(row).findViewById(R.id.delivery_menu_group_container).performClick();
            in = ((DialogFragment) menu.getFragmentManager().findFragmentByTag("GroupSelectionDialog")).getDialog();
        }
        ViewGroup choices = (ViewGroup) in.findViewById(R.id.delivery_menu_group_container);
        for (int i = 1; i < choices.getChildCount(); i++) {
            if (choices.getChildAt(i).getTag() instanceof ZMenuItem && choice.equals(((ZMenuItem) choices.getChildAt(i).getTag()).getName())) choices.getChildAt(i).performClick();
        }
        in.findViewById(R.id.confirm_group_selection).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The menu's row of the dish with this name, as its list draws it. */
    static View dishRow(DeliveryMenuActivity menu, String name) {
        return childRow((ExpandableListView) menu.findViewById(R.id.menu_category_list), R.id.delivery_menu_item_name, name);
    }

    /** The row of an expandable list whose text view of this id shows the given name. */
    public static View childRow(ExpandableListView list, int textId, String name) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; a != null && g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                View row = a.getChildView(g, c, false, null, list);
                TextView text = (TextView) row.findViewById(textId);
                if (text != null && name.equals(text.getText().toString())) return row;
            }
        }
        return null;
    }

    /** The home's locality picker shows the user's address book, and picking an address searches for it. */
    @Test
    public void homeAddressBookPicksTheDeliveryAddress() throws Exception {
        final ZomatoOrderingHome home = startHome();
        home.setupLocalitySearch();
        await(new Callable<Boolean>() {
            public Boolean call() { return ((LinearLayout) home.findViewById(R.id.my_address_container)).getChildCount() > 0; }
        });
        View saved = ((LinearLayout) home.findViewById(R.id.my_address_container)).getChildAt(0);
        assertEquals("14 Baker Lane, Old Market, Old Market 560001",
                ((TextView) saved.findViewById(R.id.address_text)).getText().toString());
        saved.performClick();
        final SearchRestaurants search = (SearchRestaurants) home.getSupportFragmentManager().getFragments().get(0);
        await(new Callable<Boolean>() {
            public Boolean call() { return search.mUserSelectedAddress != null && search.mRestaurantAdapter != null && search.mRestaurantAdapter.getGroupCount() > 0; }
        });
        assertEquals(501, search.mUserSelectedAddress.getId());
    }

    /** A refresh of the address book that the server fails keeps the saved book: the home opened next still lists it. */
    @Test
    public void failedAddressBookRefreshKeepsTheSavedAddresses() throws Exception {
        final ZomatoOrderingHome first = startHome();
        first.setupLocalitySearch(); // fetches the book and keeps it
        await(() -> ((LinearLayout) first.findViewById(R.id.my_address_container)).getChildCount() > 0);
        final AtomicInteger refreshes = new AtomicInteger();
        Store.list("addresses").add(new HashMap<String, Object>() { // the address book now fails on the server (HTTP 500)
            @Override
            public Object get(Object key) {
                refreshes.incrementAndGet();
                throw new IllegalStateException("address book down");
            }
        });
        try {
            startHome().setupLocalitySearch(); // shows the kept book, then refreshes it
            await(() -> refreshes.get() > 0 && ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0); // the refresh is back
            final ZomatoOrderingHome next = startHome();
            next.setupLocalitySearch();
            final LinearLayout nextBook = (LinearLayout) next.findViewById(R.id.my_address_container);
            await(() -> nextBook.getChildCount() > 0);
            assertEquals("14 Baker Lane, Old Market, Old Market 560001", text(nextBook.getChildAt(0), R.id.address_text));
        } finally {
            StandInServer.reset();
        }
    }

    /** The ordering home's restaurant search lists the restaurants that deliver to the user's locality. */
    @Test
    public void homeSearchListsRestaurantsDeliveringHere() throws Exception {
        ZomatoOrderingHome home = startHome();
        final SearchRestaurants search = (SearchRestaurants) home.getSupportFragmentManager().getFragments().get(0);
        await(new Callable<Boolean>() {
            public Boolean call() { return search.mRestaurantAdapter != null && search.mRestaurantAdapter.getGroupCount() > 0; }
        });
        RestaurantCompact first = (RestaurantCompact) search.mRestaurantAdapter.getChild(0, 0);
        assertEquals("Hearth and Crumb - Old Market", first.getName());
        assertEquals("Old Market", ((TextView) home.findViewById(R.id.locality_header)).getText().toString()); // the located place, from the search's geo
    }

    /** The home's drawer rows open their screens: order history, and logging out asks first. */
    @Test
    public void homeDrawerRowsOpenTheirScreens() throws Exception {
        ZomatoOrderingHome home = startHome();
        ((View) home.findViewById(R.id.order_history_icon).getParent()).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ZFragmentContainerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("OrderHistoryFragment", false));
        ((View) home.findViewById(R.id.logout_icon).getParent()).performClick();
        assertEquals(home.getString(R.string.logout_confirm), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** A push broadcast to the open home fetches the unread count again, and the badge shows the server's count. */
    @Test
    public void pushFetchesTheUnreadCountForTheBadge() throws Exception {
        final ZomatoOrderingHome home = startHome();
        awaitResults(home);
        home.refreshNotificationCount(0);
        android.support.v4.content.LocalBroadcastManager.getInstance(home.getApplicationContext())
                .sendBroadcast(new Intent("gcm-push-notification").putExtra("message", "Your order is on its way"));
        await(() -> home.mNotificationCount.getVisibility() == View.VISIBLE);
        assertEquals("1", home.mNotificationCount.getText().toString());
    }

    /** Opens the ordering home with the device at the user's locality (Old Market). */
    static ZomatoOrderingHome startHome() {
        return startHome(null);
    }

    static ZomatoOrderingHome startHome(Intent launch) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.975);
        here.setLongitude(77.605);
        here.setTime(System.currentTimeMillis());
        ZomatoOrderingHome home = Robolectric.buildActivity(ZomatoOrderingHome.class, launch).setup().get();
        // The screen is laid out before the first fix arrives, as on a device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(lm).simulateLocation(here);
        return home;
    }

    /** Runs the main looper until the condition holds (background tasks finish on their own threads). */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
