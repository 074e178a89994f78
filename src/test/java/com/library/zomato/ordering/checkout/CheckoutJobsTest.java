package com.library.zomato.ordering.checkout;

import static com.library.zomato.ordering.order.OrderingJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.Order;
import com.library.zomato.ordering.data.UserAddress;
import com.library.zomato.ordering.data.ZMenuItem;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.order.CheckPhoneVerificationFragment;
import com.library.zomato.ordering.order.DeliveryMenuActivity;
import com.library.zomato.ordering.order.OrderingJobsTest;
import com.library.zomato.ordering.order.PaymentDetailsFragment;
import com.library.zomato.ordering.order.PickupDetailsFragment;
import com.library.zomato.ordering.order.ZFragmentContainerActivity;
import com.library.zomato.ordering.paymentkitdroid.ZFieldHolder;
import com.library.zomato.ordering.payments.CardCVVFragment;
import com.library.zomato.ordering.payments.CardProcessFragment;
import com.library.zomato.ordering.payments.PaymentWebview;
import com.library.zomato.ordering.notifications.ZomatoPollingService;
import com.library.zomato.ordering.order.PhoneVerificationActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;
import standin.Store;

/** Checkout and payment jobs of the ordering SDK, each from its entry screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckoutJobsTest {

    Application app;
    SharedPreferences prefs;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void initSdk() {
        StandInServer.reset(); // orders placed by one test would be the same order again for the next
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("application_settings", Context.MODE_PRIVATE);
        prefs.edit().putInt("uid", 101).putString("access_token", "seed-token-asha").commit();
        OrderingJobsTest.initSdk(prefs, app.getString(R.string.api_base_url));
    }

    /** A number gets a code by text; a wrong code is refused, the issued one verifies the phone. */
    @Test
    public void phoneIsVerifiedWithTheIssuedCodeOnly() throws Exception {
        Intent intent = new Intent(app, PhoneVerificationActivity.class)
                .putExtra("res_id", 9001).putExtra("country_id", 1).putExtra("display_phone_no", false);
        final Activity a = Robolectric.buildActivity(PhoneVerificationActivity.class, intent).setup().get();
        await(() -> "+91".equals(((TextView) a.findViewById(R.id.phone_country_code)).getText().toString()));
        String phone = "98450" + (10000 + (int) (Math.random() * 89999));
        String code = requestCode(a, phone);

        EditText entry = (EditText) a.findViewById(R.id.verification_code);
        entry.setText(code.equals("1111") ? "2222" : "1111");
        await(() -> "The code does not match".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(!a.isFinishing());
        entry.setText(code);
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(prefs.getBoolean("is_phone_verified", false));
        assertEquals(phone, prefs.getString("phone", ""));
    }

    /** Types the phone on the verification screen, sends it and returns the code texted to it. */
    static String requestCode(final Activity a, String phone) throws Exception {
        ((EditText) a.findViewById(R.id.phone_number)).setText(phone);
        a.findViewById(R.id.action_button).performClick();
        await(() -> a.getFragmentManager().findFragmentById(R.id.fragment) instanceof CheckPhoneVerificationFragment);
        return get("ext/sms/outbox?phone=" + phone).replaceAll("(?s).*code is (\\d{4}).*", "$1");
    }

    /** The container's extras as the menu's proceed hands them on (restaurant 9001 offers delivery and pickup). */
    Intent checkout(String screen) {
        return new Intent(app, ZFragmentContainerActivity.class).putExtra(screen, true).putExtra("res_id", 9001)
                .putExtra("city_id", 1).putExtra("country_id", 1).putExtra("show_screen", true)
                .putExtra("preferred_mode", "delivery").putExtra("has_pickup_mode", true).putExtra("has_delivery_mode", true)
                .putExtra("res_name", "Hearth and Crumb - Old Market").putExtra("res_latitude", 12.975).putExtra("res_longitude", 77.605)
                .putExtra("minOrderAmount", 200.0).putExtra("currency", "Rs.").putExtra("isCurrencySuffix", false);
    }

    /** An address added with its subzone is stored, comes back selected, and delivery to it proceeds to payment. */
    @Test
    public void addedAddressIsSelectedForDelivery() throws Exception {
        final Activity add = Robolectric.buildActivity(ZFragmentContainerActivity.class,
                new Intent(app, ZFragmentContainerActivity.class).putExtra("AddAddressFragment", true).putExtra("resId", 9001)).setup().get();
        final ExpandableListView subzones = (ExpandableListView) add.findViewById(R.id.subzone_search_list_view);
        ((EditText) add.findViewById(R.id.address_subzone)).setText("Mill");
        await(() -> OrderingJobsTest.childRow(subzones, R.id.location_name, "Mill Road") != null);
        OrderingJobsTest.childRow(subzones, R.id.location_name, "Mill Road").performClick();
        ((EditText) add.findViewById(R.id.address_line_1)).setText("7 Loom Street");
        ((EditText) add.findViewById(R.id.address_alias)).setText("Studio");
        add.findViewById(R.id.save_btn).performClick();
        await(add::isFinishing);
        UserAddress added = (UserAddress) shadowOf(add).getResultIntent().getSerializableExtra("address");
        assertEquals(12, added.getDeliverySubzoneId());
        assertTrue(get("getuseraddresses.xml?access_token=seed-token-asha").contains("7 Loom Street"));

        final ZFragmentContainerActivity a = Robolectric.buildActivity(ZFragmentContainerActivity.class, checkout("AddressSelectionFragment")).setup().get();
        final LinearLayout valid = (LinearLayout) a.findViewById(R.id.valid_addresses_internal_container);
        await(() -> valid.getChildCount() >= 4);
        for (int i = 0; i < valid.getChildCount(); i += 2) {
            TextView text = (TextView) valid.getChildAt(i).findViewById(R.id.address_text);
            if (text.getText().toString().startsWith("7 Loom Street, Mill Road")) valid.getChildAt(i).performClick();
        }
        a.findViewById(R.id.proceed_button).performClick();
        await(() -> a.getFragmentManager().findFragmentById(R.id.fragment) instanceof PaymentDetailsFragment);
        UserAddress chosen = (UserAddress) a.getFragmentManager().findFragmentById(R.id.fragment).getArguments().getSerializable("selectedAddress");
        assertEquals(added.getId(), chosen.getId());
    }

    /** Pickup details show the user's name and phone and the outlet on a map from the maps host the setting names; proceeding hands them to payment. */
    @Test
    public void pickupDetailsShowTheOutletOnItsMap() throws Exception {
        prefs.edit().putString("delivery_alias", "Asha Rao").putString("phone", "9876543210").putBoolean("is_phone_verified", true).commit();
        final ZFragmentContainerActivity a = Robolectric.buildActivity(ZFragmentContainerActivity.class,
                checkout("PickupDetailsFragment").putExtra("res_address", "2 Market Square, Old Market")).setup().get();
        assertEquals("Asha Rao", ((EditText) a.findViewById(R.id.name)).getText().toString());
        assertEquals("2 Market Square, Old Market", ((TextView) a.findViewById(R.id.restaurant_address)).getText().toString());
        final ImageView map = (ImageView) a.findViewById(R.id.rest_address_map);
        await(() -> map.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) map.getDrawable()).getBitmap() != null);
        a.findViewById(R.id.proceed_button).performClick();
        await(() -> a.getFragmentManager().findFragmentById(R.id.fragment) instanceof PaymentDetailsFragment);
        assertEquals("9876543210", a.getFragmentManager().findFragmentById(R.id.fragment).getArguments().getString("phone"));
    }

    /** The menu of an outlet with delivery and pickup asks for the mode, and pickup is priced without delivery; an outlet with pickup only goes to the pickup details. */
    @Test
    public void menuChooserTakesPickupAndPickupOnlyOutletsGetPickupDetails() throws Exception {
        final ZFragmentContainerActivity a = proceedFromMenu(9001, "Country sourdough");
        await(() -> a.findViewById(R.id.delivery_pickup_layout).isShown()); // once the user's addresses are in
        a.findViewById(R.id.pick_up_container).performClick();
        a.findViewById(R.id.proceed_button).performClick();
        await(() -> a.getFragmentManager().findFragmentById(R.id.fragment) instanceof PaymentDetailsFragment
                && a.findViewById(R.id.cost_container).getVisibility() == View.VISIBLE);
        assertEquals("Rs. 256.80", total(a)); // 240 + GST 12 + packaging 4.80, no delivery charge

        Map<String, Object> modes = Store.map(Store.restaurant(9002).get("_delivery"));
        modes.put("has_delivery_mode", 0);
        modes.put("has_pickup_mode", 1);
        final ZFragmentContainerActivity pickup = proceedFromMenu(9002, "Cold brew");
        await(() -> pickup.getFragmentManager().findFragmentById(R.id.fragment) instanceof PickupDetailsFragment);
    }

    /** A promo comes off with its cross, without a question outside Domino's, and when another payment method is chosen. */
    @Test
    public void promoComesOffWithItsCrossAndWithAnotherPaymentMethod() throws Exception {
        final ZFragmentContainerActivity a = paymentScreen();
        payByBank(a);
        for (int id : new int[] {R.id.cancel_promo, R.id.card_container}) {
            ((EditText) a.findViewById(R.id.promo_text)).setText("CRUMB20");
            a.findViewById(R.id.apply_promo).performClick();
            await(() -> "Rs. 256.80".equals(total(a)));
            a.findViewById(id).performClick();
            assertEquals("Rs. 286.80", total(a));
            assertEquals("", ((EditText) a.findViewById(R.id.promo_text)).getText().toString());
        }
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Paying with a phone not verified opens the phone verification first; once it is verified, the order is placed with that phone. */
    @Test
    public void payingWithAnUnverifiedPhoneVerifiesItFirst() throws Exception {
        final ZFragmentContainerActivity a = paymentScreen();
        prefs.edit().putBoolean("is_phone_verified", false).commit();
        placeCash(a);
        Intent verify = shadowOf(a).getNextStartedActivity();
        assertEquals(PhoneVerificationActivity.class.getName(), verify.getComponent().getClassName());
        assertTrue(Store.list("tabs").isEmpty());
        final Activity v = Robolectric.buildActivity(PhoneVerificationActivity.class, verify).setup().get();
        String phone = "98450" + (10000 + (int) (Math.random() * 89999));
        String code = requestCode(v, phone);
        ((EditText) v.findViewById(R.id.verification_code)).setText(code);
        await(v::isFinishing);
        shadowOf(a).receiveResult(verify, shadowOf(v).getResultCode(), shadowOf(v).getResultIntent());
        await(a::isFinishing);
        assertEquals(phone, Store.list("tabs").get(0).get("phone"));
    }

    /** The menu of an outlet with this dish in the cart, proceeded to the screen it opens. */
    ZFragmentContainerActivity proceedFromMenu(int resId, String dish) throws Exception {
        final DeliveryMenuActivity menu = Robolectric.buildActivity(DeliveryMenuActivity.class,
                new Intent(app, DeliveryMenuActivity.class).putExtra("res_id", resId)).setup().get();
        final List<ZMenuItem> items = ReflectionHelpers.getField(menu, "mAllItems");
        await(() -> !items.isEmpty());
        for (ZMenuItem item : items) if (dish.equals(item.getName())) menu.saveItemInOrder(item, true);
        menu.updateCart();
        for (int i = 0; i < 3 && shadowOf(menu).peekNextStartedActivity() == null; i++) {
            menu.findViewById(R.id.proceed_button).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return Robolectric.buildActivity(ZFragmentContainerActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    /** From the menu of 9001 with a sourdough in the cart, through delivery to the saved address 501, to the payment screen. */
    ZFragmentContainerActivity paymentScreen() throws Exception {
        final ZFragmentContainerActivity a = proceedFromMenu(9001, "Country sourdough");
        final LinearLayout valid = (LinearLayout) a.findViewById(R.id.valid_addresses_internal_container);
        await(() -> valid.getChildCount() > 0);
        a.findViewById(R.id.proceed_button).performClick();
        await(() -> a.getFragmentManager().findFragmentById(R.id.fragment) instanceof PaymentDetailsFragment
                && a.findViewById(R.id.cost_container).getVisibility() == View.VISIBLE); // the server has priced the cart
        return a;
    }

    /** With the server unreachable, the bill is asked for again only after a pause. */
    @Test
    public void unpricedBillIsAskedForAgainOnlyAfterAPause() throws Exception {
        final ZFragmentContainerActivity a = proceedFromMenu(9001, "Country sourdough");
        final LinearLayout valid = (LinearLayout) a.findViewById(R.id.valid_addresses_internal_container);
        await(() -> valid.getChildCount() > 0);
        AtomicInteger asked = new AtomicInteger();
        try (ServerSocket down = downServer("calculate_cart", asked)) {
            OrderingJobsTest.initSdk(prefs, "http://localhost:" + down.getLocalPort() + "/");
            a.findViewById(R.id.proceed_button).performClick();
            idleWithoutTime();
            assertEquals(1, asked.get());
        }
    }

    /** Runs the main looper for 2 s of real time without moving its clock, so nothing posted for later runs. */
    static void idleWithoutTime() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** A server as an offline device meets it: each connection is taken and closed unanswered; requests for this path are counted. */
    static ServerSocket downServer(final String path, final AtomicInteger calls) throws IOException {
        final ServerSocket down = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!down.isClosed()) {
                try (Socket s = down.accept()) {
                    String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                    if (line != null && line.contains(path)) calls.incrementAndGet();
                } catch (IOException e) {
                    // closed with the test
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return down;
    }

    /** A saved card picked in the card dialog after the screen is turned shows on the turned screen. */
    @Test
    public void cardPickedAfterTheScreenTurnsShowsOnIt() throws Exception {
        Map<String, Object> work = Store.copy(Store.find("cards", "card_id", 901));
        work.putAll(Store.m("card_id", 902, "card_name", "Asha work", "last_four_digits", "1881", "is_favourite", 0));
        Store.list("cards").add(work);
        final ZFragmentContainerActivity a = paymentScreen();
        a.findViewById(R.id.card_container).performClick();
        a.findViewById(R.id.card_change).performClick();
        final Activity turned = ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(a), "controller")).recreate().get(); // the screen turns
        await(() -> turned.findViewById(R.id.cost_container) != null && turned.findViewById(R.id.cost_container).getVisibility() == View.VISIBLE);
        Dialog cards = ((DialogFragment) turned.getFragmentManager().findFragmentByTag("SelectCardDialog")).getDialog();
        ViewGroup list = (ViewGroup) cards.findViewById(R.id.valid_card_container);
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("Asha work".equals(((TextView) list.getChildAt(i).findViewById(R.id.card_name)).getText().toString())) list.getChildAt(i).findViewById(R.id.cardDetailLayout).performClick();
        }
        assertEquals("Asha work(1881)", ((TextView) turned.findViewById(R.id.card_text)).getText().toString());
    }

    /** Proceeds from the payment (or top-up) screen to its checkout page. */
    static void proceedToCheckoutPage(Activity a) throws Exception {
        a.findViewById(R.id.action_button).performClick();
        await(() -> a.getFragmentManager().findFragmentById(R.id.fragment) instanceof PaymentWebview);
    }

    static String total(Activity a) {
        View total = a.findViewById(R.id.total_amount_container);
        return total == null ? "" : ((TextView) total.findViewById(R.id.cost)).getText().toString();
    }

    /** The server prices the cart; under an online method an expired voucher is refused with the server's message and leaves the bill as it was, and a valid one whose cap the order reaches takes the capped amount off the total shown, which the order stores. */
    @Test
    public void billIsPricedAndOnlyAValidVoucherIsTaken() throws Exception {
        final ZFragmentContainerActivity a = paymentScreen();
        assertEquals("Rs. 286.80", total(a));
        payByBank(a);
        final EditText promo = (EditText) a.findViewById(R.id.promo_text);
        promo.setText("SUMMER50");
        a.findViewById(R.id.apply_promo).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("This code has expired", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertEquals("Rs. 286.80", total(a));
        promo.setText("CRUMB20"); // 20 % of 240 is 48, capped at 30
        a.findViewById(R.id.apply_promo).performClick();
        await(() -> "Rs. 256.80".equals(total(a)));
        proceedToCheckoutPage(a);
        assertEquals(256.80, Store.d(Store.list("tabs").get(0).get("total_cost")), 0.001);
    }

    /** Cash on delivery places the order and opens its order tab. */
    @Test
    public void cashOnDeliveryPlacesTheOrderAndOpensItsTab() throws Exception {
        final ZFragmentContainerActivity a = paymentScreen();
        a.findViewById(R.id.cash_on_delivery_container).performClick();
        a.findViewById(R.id.action_button).performClick();
        await(a::isFinishing);
        Intent tab = shadowOf(a).getNextStartedActivity();
        assertTrue(tab.getBooleanExtra("TabDetailsFragment", false));
        ZTab placed = (ZTab) tab.getSerializableExtra("tab");
        assertTrue(get("tab.xml/" + placed.getId() + "?access_token=seed-token-asha").contains("<payment_method>cash</payment_method>"));
        assertEquals(ZomatoPollingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName()); // its status is polled
    }

    /** An online method gets "pending" and the server's checkout page; paying there redirects to the response URL and opens the tab. */
    @Test
    public void onlinePaymentCompletesOnTheCheckoutPage() throws Exception {
        final ZFragmentContainerActivity a = paymentScreen();
        payByBank(a);
        proceedToCheckoutPage(a);
        assertPaid(a, "netbanking");
    }

    /** A new card typed on the card screen is tokenised at the vault; its order is paid on the checkout page. */
    @Test
    public void newCardPaysOnTheCheckoutPage() throws Exception {
        final ZFragmentContainerActivity a = paymentScreen();
        a.findViewById(R.id.card_container).performClick();
        a.findViewById(R.id.card_change).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.new_card_container)).getChildAt(0).findViewById(R.id.cardDetailLayout).performClick();
        a.findViewById(R.id.action_button).performClick();
        await(() -> a.getFragmentManager().findFragmentById(R.id.fragment) instanceof CardProcessFragment);
        ZFieldHolder holder = (ZFieldHolder) a.findViewById(R.id.field_holder);
        for (char c : "5555555555554444".toCharArray()) holder.getCardNumHolder().getCardField().append(String.valueOf(c));
        holder.getExpirationEditText().setText("11/31");
        holder.getCVVEditText().setText("123");
        ((EditText) a.findViewById(R.id.card_process_name)).setText("Asha Rao");
        a.findViewById(R.id.card_process_pay).performClick();
        await(() -> a.getFragmentManager().findFragmentById(R.id.fragment) instanceof PaymentWebview);
        assertPaid(a, "card");
    }

    /** A saved card that needs its CVV again refuses a short one; with its CVV re-cached the order is paid on the checkout page. */
    @Test
    public void savedCardPaysAfterItsCvvIsTakenAgain() throws Exception {
        Store.find("cards", "card_id", 901).put("recache", 1);
        final ZFragmentContainerActivity a = paymentScreen();
        a.findViewById(R.id.card_container).performClick();
        a.findViewById(R.id.action_button).performClick();
        await(() -> a.getFragmentManager().findFragmentById(R.id.fragment) instanceof CardCVVFragment);
        EditText cvv = (EditText) a.findViewById(R.id.card_cvv_text);
        cvv.setText("12");
        a.findViewById(R.id.card_cvv_pay).performClick();
        assertEquals(app.getString(R.string.err_occurred), ShadowToast.getTextOfLatestToast());
        cvv.setText("123");
        a.findViewById(R.id.card_cvv_pay).performClick();
        await(() -> a.getFragmentManager().findFragmentById(R.id.fragment) instanceof PaymentWebview);
        assertPaid(a, "card");
    }

    /** Pays on the checkout page shown and checks that the order tab it opens is paid by this method. */
    static void assertPaid(Activity a, String method) throws Exception {
        assertTrue(payOnCheckoutPage(a));
        ZTab placed = (ZTab) shadowOf(a).getNextStartedActivity().getSerializableExtra("tab");
        String tab = get("tab.xml/" + placed.getId() + "?access_token=seed-token-asha");
        assertTrue(tab.contains("<payment_status>1</payment_status>") && tab.contains("<payment_method>" + method + "</payment_method>"));
    }

    /** Cancel on the checkout page takes the app back from the payment, and the order stays unpaid. */
    @Test
    public void cancelOnTheCheckoutPageLeavesTheOrderUnpaid() throws Exception {
        final ZFragmentContainerActivity a = paymentScreen();
        payByBank(a);
        proceedToCheckoutPage(a);
        WebView web = (WebView) a.findViewById(R.id.webView);
        String page = shadowOf(web).getLastLoadedUrl();
        String cancel = page.substring(0, page.indexOf("/ext/")) + get(page.substring(page.indexOf("ext/")))
                .replaceAll("(?s).*href=\"([^\"]*)\">Cancel.*", "$1").replace("&amp;", "&");
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, cancel)) get(cancel.substring(cancel.indexOf("ext/"))); // what the app leaves to the page is loaded
        await(() -> !(a.getFragmentManager().findFragmentById(R.id.fragment) instanceof PaymentWebview));
        Object tab = Store.list("tabs").get(0).get("id");
        assertTrue(get("paymentstatus.xml?access_token=seed-token-asha&tab_ids=" + tab).contains("<payment_status>0</payment_status>"));
    }

    /** The server refuses orders for what changed since the bill was shown, each with its dialog: the outlet closed (2), a higher minimum order (3), a new price (4, the changed order), credits spent meanwhile (6). */
    @Test
    public void refusedOrdersLeadToTheirDialogs() throws Exception {
        final ZFragmentContainerActivity closed = paymentScreen();
        Store.restaurant(9001).put("_hours", Store.m());
        placeCash(closed);
        await(() -> closed.getFragmentManager().findFragmentByTag("DeliveryClosedDialog") != null);
        StandInServer.reset();

        final ZFragmentContainerActivity fewer = paymentScreen();
        Store.map(Store.restaurant(9001).get("_delivery")).put("min_order", 1000);
        placeCash(fewer);
        await(() -> fewer.getFragmentManager().findFragmentByTag("OrderChangedDialog") != null);
        assertEquals("Minimum order for delivery is Rs. 1000", ((TextView) ((DialogFragment) fewer.getFragmentManager()
                .findFragmentByTag("OrderChangedDialog")).getDialog().findViewById(R.id.error_message)).getText().toString());
        StandInServer.reset();

        final ZFragmentContainerActivity dearer = paymentScreen();
        named(Store.restaurant(9001), "Country sourdough").put("price", 260);
        placeCash(dearer);
        final Intent[] changed = new Intent[1];
        await(() -> (changed[0] = shadowOf(dearer).getNextStartedActivity()) != null);
        Order order = (Order) changed[0].getSerializableExtra("order");
        assertEquals(240, order.getDishes().get(0).getOld_unit_cost(), 0.001);
        assertEquals(260, order.getDishes().get(0).getUnit_cost(), 0.001);
        StandInServer.reset();

        Store.find("wallets", "wallet_id", 801).put("balance", 300);
        final ZFragmentContainerActivity spent = paymentScreen();
        payByBank(spent);
        spent.findViewById(R.id.credits_container).performClick();
        Store.find("wallets", "wallet_id", 801).put("balance", 100);
        ShadowAlertDialog.reset();
        spent.findViewById(R.id.action_button).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Not enough balance in your Store credits", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Leaving the checkout page cancels that payment on the server, leaving the store credits it would use; the same order placed again minutes later is asked about once, then placed. */
    @Test
    public void leftPaymentIsCancelledAndTheSameOrderAgainIsConfirmedFirst() throws Exception {
        final ZFragmentContainerActivity online = paymentScreen();
        payByBank(online);
        online.findViewById(R.id.credits_container).performClick(); // 150 in credits, the rest by bank
        proceedToCheckoutPage(online);
        online.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "yes"
        await(() -> online.getFragmentManager().findFragmentById(R.id.fragment) instanceof PaymentDetailsFragment); // back on the payment screen
        assertEquals(7, Store.d(Store.list("tabs").get(0).get("status")), 0);
        assertEquals(150, Store.d(Store.find("wallets", "wallet_id", 801).get("balance")), 0.001);
        assertEquals(app.getString(R.string.transaction_cancelled), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        online.finish(); // the user leaves it (else it would hear the next orders too)

        final ZFragmentContainerActivity first = paymentScreen();
        placeCash(first);
        await(first::isFinishing);
        shadowOf(first).getNextStartedActivity();
        final ZFragmentContainerActivity again = paymentScreen();
        placeCash(again);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("You ordered the same from Hearth and Crumb - Old Market"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(again::isFinishing);
        assertEquals(3, Store.list("tabs").size());
    }

    static void placeCash(Activity a) {
        a.findViewById(R.id.cash_on_delivery_container).performClick();
        a.findViewById(R.id.action_button).performClick();
    }

    /** Chooses net banking on the payment screen; the bank picker it opens answers with bank 1. */
    static void payByBank(Activity a) {
        a.findViewById(R.id.netbanking_container).performClick();
        shadowOf(a).getNextStartedActivity();
        a.getFragmentManager().findFragmentById(R.id.fragment).onActivityResult(129, Activity.RESULT_OK, new Intent().putExtra("bankId", 1));
    }

    /** Pays on the server's checkout page shown in the web view and hands its redirect to the page's client; true if the app took it. */
    static boolean payOnCheckoutPage(Activity a) throws Exception {
        WebView web = (WebView) a.findViewById(R.id.webView);
        String page = shadowOf(web).getLastLoadedUrl();
        String pay = get(page.substring(page.indexOf("ext/")) + "/pay");
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay.replaceAll("(?s).*url=([^\"]*)\".*", "$1").replace("&amp;", "&"));
    }

    /** The first record under the given one (at any depth) with this name. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> named(Object in, String name) {
        if (in instanceof Map && name.equals(((Map<String, Object>) in).get("name"))) return (Map<String, Object>) in;
        for (Object o : in instanceof Map ? ((Map<?, ?>) in).values() : in instanceof List ? (List<?>) in : new ArrayList<>()) {
            Map<String, Object> found = named(o, name);
            if (found != null) return found;
        }
        return null;
    }

    static String get(String path) throws Exception {
        String api = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        try (InputStream in = new URL(api + path).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}
