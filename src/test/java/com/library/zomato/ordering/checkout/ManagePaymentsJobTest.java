/*
 * Drives the saved-payments screen in Robolectric as a user would, and checks each result both on
 * screen and in the server's own replies. The screen is reached by calling OrderSDK.manageCards on
 * a bare host activity. Every test runs as user 101: the token is written into the
 * application_settings preferences before the SDK is initialised, so the rows on screen and the
 * server replies describe the same account. The static helpers open the screen, type a card, find
 * a row by its shown name and pick an action from its long-press dialog. The link and post helpers
 * call the server directly, to set up state such as a linked wallet before the screen loads.
 */
package com.library.zomato.ordering.checkout;

import static com.library.zomato.ordering.checkout.CheckoutJobsTest.get;
import static com.library.zomato.ordering.order.OrderingJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.order.ExternalWalletRechargeFragment;
import com.library.zomato.ordering.order.OrderingJobsTest;
import com.library.zomato.ordering.order.ZFragmentContainerActivity;
import com.library.zomato.ordering.paymentkitdroid.ZFieldHolder;
import com.library.zomato.ordering.payments.ManagePayments;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.StandInServer;
import standin.Store;

/** Saved cards, from OrderSDK.manageCards as the host opens it, against the stand-in server and card vault. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManagePaymentsJobTest {

    /**
     * Runs once for the whole class, before any per-test set-up, because initSdk and every helper
     * below need a reachable server.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void initSdk() {
        Application app = RuntimeEnvironment.getApplication();
        // The uid and access_token must be in these preferences before OrderingJobsTest.initSdk
        // reads them; commit writes them synchronously, so they are in place on the next line.
        SharedPreferences prefs = app.getSharedPreferences("application_settings", Context.MODE_PRIVATE);
        prefs.edit().putInt("uid", 101).putString("access_token", "seed-token-asha").commit();
        // The base URL comes from the same resource that post() uses, so the SDK and this test's
        // direct HTTP calls reach the same server.
        OrderingJobsTest.initSdk(prefs, app.getString(R.string.api_base_url));
    }

    static ManagePayments open() throws Exception {
        // The host only has to exist and be set up: manageCards is given it to start the screen
        // from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderSDK.manageCards(host);
        // getNextStartedActivity takes the intent the host's shadow recorded, and a real
        // ManagePayments is built from it, so the screen receives the extras the SDK put there.
        final ManagePayments a = Robolectric.buildActivity(ManagePayments.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Callers get a screen whose card list has loaded at least one row; later helpers read
        // rows straight away.
        await(() -> cards(a).getChildCount() > 0);
        return a;
    }

    static LinearLayout cards(Activity a) {
        // The container holds one row per card, including rows that are hidden, which row() skips.
        return (LinearLayout) a.findViewById(R.id.cards_container);
    }

    /** The card name field of the entry panel (the card rows have card_name views too). */
    static EditText entryName(Activity a) {
        // The lookup is scoped to the entry panel because findViewById on the activity returns the
        // first card_name in the view tree, which may belong to a card row.
        return (EditText) a.findViewById(R.id.add_credit_card_subroot).findViewById(R.id.card_name);
    }

    /** Types the card as a user would, key by key, and presses add. */
    static void enter(Activity a, String number, String expiry, String name) {
        // The entry panel is opened first; the holder's first and last name are filled before the
        // card fields.
        a.findViewById(R.id.add_card_container).performClick();
        ((EditText) a.findViewById(R.id.first_name)).setText("Asha");
        ((EditText) a.findViewById(R.id.last_name)).setText("Rao");
        ZFieldHolder holder = (ZFieldHolder) a.findViewById(R.id.field_holder);
        // Digits are appended one at a time so the field reacts to each keystroke as it would to
        // typing; the first test expects "5555555555554444" to end up shown as "5555 5555 5555
        // 4444".
        for (char c : number.toCharArray()) holder.getCardNumHolder().getCardField().append(String.valueOf(c));
        holder.getExpirationEditText().setText(expiry);
        holder.getCVVEditText().setText("123");
        entryName(a).setText(name);
        // Submitting starts validation; a bad number is refused here, before any network call, as
        // the last test checks.
        a.findViewById(R.id.submit_add_credit).performClick();
    }

    /** The shown row of the card with this name, or null. */
    static View row(Activity a, String name) {
        // Rows whose visibility is not VISIBLE are skipped, so a card whose row is hidden counts
        // as absent; if two visible rows share a name, the first one is returned.
        for (int i = 0; i < cards(a).getChildCount(); i++) {
            View r = cards(a).getChildAt(i);
            if (r.getVisibility() == View.VISIBLE && name.equals(((TextView) r.findViewById(R.id.card_name)).getText().toString())) return r;
        }
        return null;
    }

    /** Long-presses the card's row and picks an action from the dialog. */
    static void action(Activity a, String card, int button) {
        // The card must have a visible row, or row() returns null and this call throws.
        row(a, card).performLongClick();
        // Idling the main looper runs the work the long press posted, so the dialog exists before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // The button id is looked up inside the latest dialog, so the dialog must contain a view
        // with that id.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** Posts a form to the stand-in server as the seed user and returns the reply. */
    static String post(String path, String form) throws Exception {
        // setDoOutput(true) makes HttpURLConnection send a POST. The token is appended to the form
        // body, so a form passed in must not already carry one.
        HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write((form + "&access_token=seed-token-asha").getBytes("UTF-8"));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The "\A" delimiter makes next() return the whole reply as one token; an empty body
            // would make next() throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    /** Links a QuickPay wallet by the code sent to the phone; returns its id. */
    static String link() throws Exception {
        // Linking takes three calls. addwallet returns a reference id, the server's SMS outbox
        // holds the six-digit code, and linkwallet trades both for a wallet id. Because the
        // leading .* is greedy, each pattern captures the last match in its reply; if nothing
        // matches, the whole reply is returned unchanged.
        String ref = post("addwallet.xml", "type=quickpay").replaceAll("(?s).*<auth_reference_id>([^<]*)<.*", "$1");
        String otp = get("ext/sms/outbox").replaceAll("(?s).*link code is (\\d{6}).*", "$1");
        return post("linkwallet.xml", "auth_reference_id=" + ref + "&auth_code=" + otp).replaceAll("(?s).*<wallet_id>([^<]*)<.*", "$1");
    }

    static String methods() throws Exception {
        // The payment methods are returned as raw XML, which the tests compare as text before and
        // after each action.
        return get("getpaymentmethods.xml?access_token=seed-token-asha");
    }

    /** Cards and a linked wallet are listed; a card typed in is grouped, tokenised and saved, then renamed, made default, and the other card removed. */
    @Test
    public void cardsAreAddedRenamedMadeDefaultAndRemoved() throws Exception {
        // The wallet is linked before the screen opens, so it is in the wallet list on the first
        // load.
        link();
        final ManagePayments a = open();
        assertTrue(row(a, "Asha personal") != null);
        final LinearLayout wallets = (LinearLayout) a.findViewById(R.id.credits_container);
        // Wallets fill their own container separately from cards, so the test waits for exactly
        // one.
        await(() -> wallets.getChildCount() == 1);
        assertEquals("QuickPay wallet", ((TextView) wallets.getChildAt(0).findViewById(R.id.wallet_name)).getText().toString());
        enter(a, "5555555555554444", "11/31", "Office");
        assertEquals("5555 5555 5555 4444", ((ZFieldHolder) a.findViewById(R.id.field_holder)).getCardNumHolder().getCardField().getText().toString());
        await(() -> row(a, "Office") != null);
        // The saved record carries the typed name and a card type, with the name first; the regex
        // depends on that order.
        assertTrue(methods().matches("(?s).*<card_name>Office</card_name>.*<card_type>MASTERCARD</card_type>.*"));

        action(a, "Office", R.id.edit_button);
        // Editing hides the number fields: only the holder's name and the card's name can change.
        assertEquals(View.GONE, a.findViewById(R.id.field_holder).getVisibility());
        ((EditText) a.findViewById(R.id.first_name)).setText("Asha");
        ((EditText) a.findViewById(R.id.last_name)).setText("Rao");
        entryName(a).setText("Team lunches");
        a.findViewById(R.id.submit_add_credit).performClick();
        await(() -> row(a, "Team lunches") != null);
        // The entry is typed after an edit, so it must not rename "Team lunches" again; the next
        // two checks prove both cards exist.
        enter(a, "4111111111111111", "10/30", "Travel"); // a card added after the edit is a new card
        await(() -> row(a, "Travel") != null);
        assertTrue(row(a, "Team lunches") != null);
        String saved = methods();
        assertTrue(saved.contains("<card_name>Team lunches</card_name>") && saved.contains("<card_name>Travel</card_name>"));

        action(a, "Team lunches", R.id.default_button);
        await(() -> row(a, "Team lunches").findViewById(R.id.card_selection_icon).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(a, "Asha personal").findViewById(R.id.card_selection_icon).getVisibility());
        // ((?!</card>).)* keeps the match inside a single card element, so is_favourite=1 must
        // belong to the renamed card and not to a card listed after it.
        assertTrue(methods().matches("(?s).*<card_name>Team lunches</card_name>((?!</card>).)*<is_favourite>1<.*"));

        action(a, "Asha personal", R.id.delete_button);
        // In this confirmation dialog, the negative button is the one that carries out the
        // removal, as the wait below shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> row(a, "Asha personal") == null);
        // The seeded card's name must be gone from the whole reply, not just hidden on screen.
        assertFalse(methods().contains("Asha personal"));
    }

    /** A linked wallet opens its view from the list; a top-up there is credited only once its checkout page is paid, and its view and the list then show the new balance; unlinking removes the wallet here and on the server. */
    @Test
    public void linkedWalletIsToppedUpAndUnlinked() throws Exception {
        // The server is reset because the first test also links a wallet; the wait below expects
        // exactly one.
        StandInServer.reset();
        String id = link();
        final ManagePayments a = open();
        final LinearLayout wallets = (LinearLayout) a.findViewById(R.id.credits_container);
        await(() -> wallets.getChildCount() == 1);
        wallets.getChildAt(0).findViewById(R.id.wallet_container).performClick();
        // Tapping the wallet records an intent, and a ZFragmentContainerActivity is built from it
        // to show the wallet's view.
        Intent view = shadowOf(a).getNextStartedActivity();
        final Activity w = Robolectric.buildActivity(ZFragmentContainerActivity.class, view).setup().get();
        // A newly linked wallet shows Rs. 0.
        assertEquals("Rs. 0", ((TextView) w.findViewById(R.id.zwallet_amount_display_text)).getText().toString());
        w.findViewById(R.id.recharge_wallet).performClick();
        Intent addMoney = shadowOf(w).getNextStartedActivity();
        final Activity top = Robolectric.buildActivity(ZFragmentContainerActivity.class, addMoney).setup().get();
        ((EditText) top.findViewById(R.id.recharge_amount_edittext)).setText(".");
        // "." is not an amount, so the action button stays disabled.
        assertFalse(top.findViewById(R.id.action_button).isEnabled());
        ((EditText) top.findViewById(R.id.recharge_amount_edittext)).setText("100");
        CheckoutJobsTest.proceedToCheckoutPage(top);
        top.onBackPressed(); // "Cancel transaction?" yes: the unpaid top-up's page says so and, on OK, is left
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The wait ends when the latest alert shows the transaction_cancelled message, which
        // appears only after the cancel request has been answered.
        await(() -> top.getString(R.string.transaction_cancelled).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After OK, the top-up screen returns to its amount-entry fragment instead of finishing.
        await(() -> top.getFragmentManager().findFragmentById(R.id.fragment) instanceof ExternalWalletRechargeFragment);
        // The wallet map is fetched once and read again below; those later checks rely on the
        // server updating this same map.
        Map<String, Object> wallet = Store.find("wallets", "wallet_id", id);
        // Backing out of an unpaid checkout page credits nothing.
        assertEquals(0, Store.d(wallet.get("balance")), 0);
        assertEquals("Rs. 0", ((TextView) w.findViewById(R.id.zwallet_amount_display_text)).getText().toString());
        ((ViewGroup) top.findViewById(R.id.add_amount_layout)).getChildAt(1).performClick(); // + Rs. 500 to the 100 still typed
        CheckoutJobsTest.proceedToCheckoutPage(top);
        assertEquals(0, Store.d(wallet.get("balance")), 0);
        // Only payment credits the wallet: 100 typed plus the 500 button makes 600, and the
        // balance goes from 0 to 600.
        assertTrue(CheckoutJobsTest.payOnCheckoutPage(top));
        assertTrue(top.isFinishing());
        assertEquals(600, Store.d(wallet.get("balance")), 0);
        // The two activities were built separately, so the top-up's result is handed to the wallet
        // view by hand; its balance then refreshes to Rs. 600.
        shadowOf(w).receiveResult(addMoney, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        await(() -> "Rs. 600".equals(((TextView) w.findViewById(R.id.zwallet_amount_display_text)).getText().toString()));

        w.onBackPressed(); // back to the list, which shows the new balance, and the wallet's view again
        // (Robolectric keeps one request per intent filter, and the add-money request took this one's place)
        ReflectionHelpers.callInstanceMethod(a, "onActivityResult", ClassParameter.from(int.class, ReflectionHelpers.getField(a, "WALLET_DETAILS")),
                ClassParameter.from(int.class, shadowOf(w).getResultCode()), ClassParameter.from(Intent.class, shadowOf(w).getResultIntent()));
        // The list row's balance is refreshed from the result passed into onActivityResult.
        await(() -> "Rs. 600".equals(((TextView) wallets.getChildAt(0).findViewById(R.id.wallet_balance)).getText().toString()));
        wallets.getChildAt(0).findViewById(R.id.wallet_container).performClick();
        view = shadowOf(a).getNextStartedActivity();
        final Activity again = Robolectric.buildActivity(ZFragmentContainerActivity.class, view).setup().get();
        // Unlinking asks for confirmation; the positive button confirms, and the wallet's view
        // then finishes.
        again.findViewById(R.id.unlink_wallet).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(again::isFinishing);
        // The list receives the unlink result under the intent it started.
        shadowOf(a).receiveResult(view, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        // With its only wallet gone, the whole wallet container is hidden.
        assertEquals(View.GONE, wallets.getVisibility());
        assertFalse(methods().contains("<wallet_id>" + id + "</wallet_id>"));
    }

    /** A number failing the checksum is refused on the spot: nothing reaches the card vault or the server. */
    @Test
    public void badCardNumberIsRefusedBeforeAnyCall() throws Exception {
        // Uses the seeded state, whatever the earlier tests left on the server.
        final ManagePayments a = open();
        String before = methods();
        // 4111111111111112 fails the Luhn check. For 4111111111111111 the doubled digits give 8
        // plus 7×2, the rest give 8, and the sum is 30; changing the last digit to 2 makes it 31,
        // which is not a multiple of 10.
        enter(a, "4111111111111112", "11/31", "Typo");
        assertEquals(a.getString(R.string.pk_error_invalid_card_no), ShadowToast.getTextOfLatestToast());
        // The progress overlay is still gone, so no request was started.
        assertEquals(View.GONE, a.findViewById(R.id.overlay_progress_container).getVisibility());
        // The server's payment methods are unchanged, compared as exact text.
        assertEquals(before, methods());
    }
}
