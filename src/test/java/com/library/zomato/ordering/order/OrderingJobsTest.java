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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.checkout.CheckoutJobsTest;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.common.OrderSDKInitializer;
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

    /** Job 3: the filter panel opened from the home loads the city's filter categories. */
    @Test
    public void filterPanelLoadsTheCitysFilters() throws Exception {
        ZomatoOrderingHome home = startHome();
        home.showFilterFragment(null, new HashMap<String, String>());
        final SearchFilterFragment filters = (SearchFilterFragment) home.getFragmentManager().findFragmentById(R.id.filter_fragment);
        await(new Callable<Boolean>() {
            public Boolean call() { return filters.categoryHashMap != null; }
        });
        assertTrue(filters.categoryHashMap.containsKey("cuisines"));
        assertEquals("Bakery", filters.categoryHashMap.get("cuisines").getParamsList().get(0).getFilterText());
    }

    /** Job 4: dishes added from the menu fill the cart; quantities changed in the cart redraw the menu and the cart's count and total. */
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

    /** Job 4: a dish the menu gives only a price is listed with its add button, and tapping it puts the dish in the cart. */
    @Test
    public void dishWithOnlyAPriceIsAddedFromItsRow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryMenuActivity.class).putExtra("res_id", 9001);
        final DeliveryMenuActivity menu = Robolectric.buildActivity(DeliveryMenuActivity.class, intent).setup().get();
        await(() -> menu.findViewById(R.id.menu_category_list) != null && dishRow(menu, "Country sourdough") != null);
        dishRow(menu, "Country sourdough").findViewById(R.id.delivery_menu_item_add_new).performClick();
        assertEquals("Country sourdough", menu.mOrder.getDishes().get(0).getItem_name());
    }

    /** Job 4: a dish's option groups: a choice is changed, a group left short is refused, and the chosen prices add to the total and the cart. */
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
        ExpandableListView list = (ExpandableListView) menu.findViewById(R.id.menu_category_list);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; a != null && g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                View row = a.getChildView(g, c, false, null, list);
                TextView text = (TextView) row.findViewById(R.id.delivery_menu_item_name);
                if (text != null && name.equals(text.getText().toString())) return row;
            }
        }
        return null;
    }

    /** Job 1: the home's locality picker shows the user's address book, and picking an address searches for it. */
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

    /** Job 2: the ordering home's restaurant search lists the restaurants that deliver to the user's locality. */
    @Test
    public void homeSearchListsRestaurantsDeliveringHere() throws Exception {
        ZomatoOrderingHome home = startHome();
        final SearchRestaurants search = (SearchRestaurants) home.getSupportFragmentManager().getFragments().get(0);
        await(new Callable<Boolean>() {
            public Boolean call() { return search.mRestaurantAdapter != null && search.mRestaurantAdapter.getGroupCount() > 0; }
        });
        RestaurantCompact first = (RestaurantCompact) search.mRestaurantAdapter.getChild(0, 0);
        assertEquals("Hearth and Crumb - Old Market", first.getName());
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

    /** Opens the ordering home with the device at the user's locality (Old Market). */
    static ZomatoOrderingHome startHome() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.975);
        here.setLongitude(77.605);
        here.setTime(System.currentTimeMillis());
        ZomatoOrderingHome home = Robolectric.buildActivity(ZomatoOrderingHome.class).setup().get();
        // The screen is laid out before the first fix arrives, as on a device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(lm).simulateLocation(here);
        return home;
    }

    /** Runs the main looper until the condition holds (background tasks finish on their own threads). */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
