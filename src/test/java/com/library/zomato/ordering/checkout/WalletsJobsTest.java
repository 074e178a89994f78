/*
 * Runs wallet, net-banking, stamp-reward and store-credit flows from the payment screen that a
 * held CheckoutJobsTest instance builds. That instance is reused for server start-up, SDK
 * initialisation and the screen itself. Each test drives the Robolectric activities as a user
 * would. Results from separately built activities are handed back to the payment fragment by hand,
 * and amounts are then checked both on screen and in the server's Store or its HTTP replies. Every
 * paid flow goes through CheckoutJobsTest's shared steps for moving to and paying on the checkout
 * page.
 */
package com.library.zomato.ordering.checkout;

import static com.library.zomato.ordering.checkout.CheckoutJobsTest.get;
import static com.library.zomato.ordering.order.OrderingJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.order.ExternalWalletRechargeFragment;
import com.library.zomato.ordering.order.LoyaltyComplete;
import com.library.zomato.ordering.order.OrderingJobsTest;
import com.library.zomato.ordering.order.ZomatoOrderingHome;
import com.library.zomato.ordering.order.ZFragmentContainerActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Store;

/** Wallet and net banking jobs, from the payment screen of CheckoutJobsTest, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletsJobsTest {

    /**
     * JUnit makes a new test object for each test method, so each test has its own
     * CheckoutJobsTest; its prefs field is read in later tests.
     */
    final CheckoutJobsTest checkout = new CheckoutJobsTest();

    @BeforeClass
    public static void server() {
        // Start-up is delegated, so both classes run against the same server set-up.
        CheckoutJobsTest.server();
    }

    @Before
    public void initSdk() {
        // The SDK is initialised through the held instance, so paymentScreen() and prefs below
        // work with that same set-up.
        checkout.initSdk();
    }

    /** The bank picker lists popular and all banks, refuses an inactive one, and the chosen one pays on the checkout page. */
    @Test
    public void chosenBankPaysOnTheCheckoutPage() throws Exception {
        final ZFragmentContainerActivity a = checkout.paymentScreen();
        // Tapping net banking records an intent for the bank picker, which is then built as its
        // own activity.
        a.findViewById(R.id.netbanking_container).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        final Activity banks = Robolectric.buildActivity(ZFragmentContainerActivity.class, pick).setup().get();
        final ViewGroup popular = (ViewGroup) banks.findViewById(R.id.popularBanksLayout);
        final ViewGroup all = (ViewGroup) banks.findViewById(R.id.allBanksLayout);
        // The picker fills both lists asynchronously: one popular bank and two in the full list
        // are expected.
        await(() -> popular.getChildCount() == 1 && all.getChildCount() == 2);
        assertEquals("Northbridge Bank", name(popular.getChildAt(0)));
        all.getChildAt(1).performClick();
        // The second bank in the full list is inactive: choosing it shows the bank_not_active
        // alert, and the action button stays hidden.
        assertEquals(banks.getString(R.string.bank_not_active), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, banks.findViewById(R.id.action_button).getVisibility());
        all.getChildAt(0).performClick();
        banks.findViewById(R.id.action_button).performClick();
        // Confirming a valid bank finishes the picker, leaving its result code and intent on its
        // shadow.
        assertTrue(banks.isFinishing());

        // The picker's result is handed straight to the payment fragment under request code 129,
        // because Robolectric does not return results between activities built separately.
        a.getFragmentManager().findFragmentById(R.id.fragment).onActivityResult(129, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        CheckoutJobsTest.proceedToCheckoutPage(a);
        assertTrue(CheckoutJobsTest.payOnCheckoutPage(a));
        // The server records the method just used as the user's last payment method.
        assertTrue(get("getpaymentmethods.xml?access_token=seed-token-asha").contains("<last_payment_method_id>2</last_payment_method_id>"));
    }

    /** An unlinked wallet is linked by the code sent to the phone and comes back chosen for payment. */
    @Test
    public void walletIsLinkedByTheCodeAndChosenForPayment() throws Exception {
        final ZFragmentContainerActivity a = checkout.paymentScreen();
        a.findViewById(R.id.wallet_container).performClick();
        // The wallet picker is built from the intent recorded when the wallet row was tapped.
        final Activity pick = Robolectric.buildActivity(ZFragmentContainerActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ViewGroup unlinked = (ViewGroup) pick.findViewById(R.id.unlinked_wallets_container);
        assertEquals("QuickPay wallet", ((TextView) unlinked.getChildAt(0).findViewById(R.id.wallet_name)).getText().toString());
        unlinked.getChildAt(0).performClick();
        pick.findViewById(R.id.buttons_container).performClick();
        // The verify text view may not exist until the link request returns, so the wait checks
        // for null before checking visibility.
        await(() -> pick.findViewById(R.id.verify_wallet_text) != null && pick.findViewById(R.id.verify_wallet_text).getVisibility() == View.VISIBLE);
        // The greedy .* takes the last "wallet link code is" match in the outbox reply.
        String code = get("ext/sms/outbox").replaceAll("(?s).*wallet link code is (\\d{6}).*", "$1");
        ((EditText) pick.findViewById(R.id.wallet_otp)).setText(code);
        pick.findViewById(R.id.verify_otp).performClick();
        await(pick::isFinishing);
        // After the code is verified, the picker finishes with result code 121, which is then
        // passed on below.
        assertEquals(121, shadowOf(pick).getResultCode());

        // The fragment gets the same request and result codes the picker would have returned, and
        // then shows the linked wallet as the chosen method.
        a.getFragmentManager().findFragmentById(R.id.fragment).onActivityResult(120, 121, shadowOf(pick).getResultIntent());
        assertTrue(((TextView) a.findViewById(R.id.wallet_text)).getText().toString().startsWith("QuickPay wallet"));
        assertTrue(get("getallwallets.xml?access_token=seed-token-asha").contains("<type>quickpay</type>"));

        // Its balance (0) is short of the bill: paying tops it up first (+500) through the checkout page.
        a.findViewById(R.id.action_button).performClick();
        await(() -> a.getFragmentManager().findFragmentById(R.id.fragment) instanceof ExternalWalletRechargeFragment);
        ((ViewGroup) a.findViewById(R.id.add_amount_layout)).getChildAt(1).performClick();
        // The second child of add_amount_layout is the +500 button; since nothing had been typed,
        // the field shows exactly "500".
        assertEquals("500", ((TextView) a.findViewById(R.id.recharge_amount_edittext)).getText().toString());
        CheckoutJobsTest.proceedToCheckoutPage(a);
        assertTrue(CheckoutJobsTest.payOnCheckoutPage(a));
        // The balance left after paying is 213.2, consistent with 500 − 286.80, the cash total
        // asserted in the stamp-card test.
        assertTrue(get("getallwallets.xml?access_token=seed-token-asha").contains("<balance>213.2</balance>"));
    }

    /** A full stamp card takes its reward off the total, store credits come off what is left, and the server charges the same. */
    @Test
    public void stampRewardAndCreditsLowerTheBill() throws Exception {
        // Loyalty is switched on in the seeded delivery data of restaurant 9001.
        Store.map(Store.restaurant(9001).get("_delivery")).put("accepts_loyalty", 1);
        // Five past orders by user 101 at restaurant 9001 fill the stamp card; the ids run from
        // "700" to "704".
        for (int k = 0; k < 5; k++) Store.list("tabs").add(Store.m("id", "70" + k, "user_id", 101, "res_id", 9001, "status", 6, "rating", 5, "created_timestamp", 0));
        Robolectric.buildActivity(ZomatoOrderingHome.class).setup(); // reads the app config
        // The payment screen reads orderLoyaltyEnabled, so the test waits until the home activity
        // has stored it.
        await(() -> checkout.prefs.getBoolean("orderLoyaltyEnabled", false));
        final ZFragmentContainerActivity a = checkout.paymentScreen();
        // With a full card, opening the payment screen starts LoyaltyComplete, which states the
        // reward.
        Activity card = Robolectric.buildActivity(LoyaltyComplete.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) card.findViewById(R.id.stamp_text)).getText().toString().endsWith("Rs. 50 off this order"));
        assertEquals("Rs. 286.80", CheckoutJobsTest.total(a)); // cash takes no reward
        CheckoutJobsTest.payByBank(a);
        // Switching to a bank applies the reward: 286.80 − 50 = 236.80.
        assertEquals("Rs. 236.80", CheckoutJobsTest.total(a));
        a.findViewById(R.id.cost_container).findViewById(R.id.loyalty_container).performClick(); // the reward's row shows the stamp card
        a.getFragmentManager().executePendingTransactions();
        // executePendingTransactions makes the dialog fragment's commit take effect, so the tag
        // lookup can find it.
        assertTrue(a.getFragmentManager().findFragmentByTag("LoyaltyStampDialogFragment") != null);
        a.findViewById(R.id.credits_container).performClick();
        // Store credits of 150 come off next: 236.80 − 150 = 86.80 left to pay.
        assertEquals("Proceed to pay Rs. 86.80", ((TextView) a.findViewById(R.id.action_button_text)).getText().toString());
        CheckoutJobsTest.proceedToCheckoutPage(a);
        Map<String, Object> tab = Store.list("tabs").get(Store.list("tabs").size() - 1);
        // The newest tab is the order just placed. Its total_cost is 236.8, counted after the
        // reward but before the credits.
        assertEquals(236.8, Store.d(tab.get("total_cost")), 0.001);
        // Wallet 801 still holds 150 while the checkout page is unpaid; it drops to 0 only after
        // payment.
        assertEquals(150, Store.d(Store.find("wallets", "wallet_id", 801).get("balance")), 0.001); // taken once the page is paid
        assertTrue(CheckoutJobsTest.payOnCheckoutPage(a));
        assertEquals(0, Store.d(Store.find("wallets", "wallet_id", 801).get("balance")), 0.001);
    }

    /** Back on the payment screen, the credits row shows the balance the server now holds; under cash the row refuses with its notice. */
    @Test
    public void creditsShowTheirLoadedBalanceAndAreRefusedUnderCash() throws Exception {
        final ZFragmentContainerActivity a = checkout.paymentScreen();
        await(() -> a.findViewById(R.id.credits_loader).getVisibility() == View.GONE); // the first resume's refresh is back
        assertEquals("Rs. 150", ((TextView) a.findViewById(R.id.credits_text)).getText().toString());
        // The balance is changed on the server, so only a new request can show 175.
        Store.find("wallets", "wallet_id", 801).put("balance", 175);
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performPause");
        // The pause and resume are called through reflection to replay leaving and returning to
        // the screen, which triggers the credits refresh.
        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performResume", ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        final TextView credits = (TextView) a.findViewById(R.id.credits_text);
        await(() -> "Rs. 175".equals(credits.getText().toString()) && a.findViewById(R.id.credits_loader).getVisibility() == View.GONE);
        a.findViewById(R.id.cash_on_delivery_container).performClick();
        // With cash on delivery chosen, tapping credits shows the credits_disabled alert instead
        // of applying them.
        a.findViewById(R.id.credits_container).performClick();
        assertEquals(a.getString(R.string.credits_disabled), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** With the wallet server unreachable, a linked wallet's balance is asked for again only after a pause. */
    @Test
    public void linkedWalletBalanceIsAskedForAgainOnlyAfterAPause() throws Exception {
        // Wallet 801 is copied rather than changed, and the copy becomes a second wallet, 802, of
        // the third-party type; wallet 801 keeps its seeded values.
        Map<String, Object> quickpay = Store.copy(Store.find("wallets", "wallet_id", 801));
        quickpay.putAll(Store.m("wallet_id", 802, "type", "quickpay", "wallet_type", "third_party_wallet", "display_text", "QuickPay wallet"));
        Store.list("wallets").add(quickpay);
        final ZFragmentContainerActivity a = checkout.paymentScreen();
        a.findViewById(R.id.wallet_container).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        AtomicInteger asked = new AtomicInteger();
        // downServer counts each getallwallets request in asked; try-with-resources closes the
        // socket afterwards.
        try (ServerSocket down = CheckoutJobsTest.downServer("getallwallets", asked)) {
            // The SDK is pointed at the unreachable server before the wallet screen is built, so
            // its balance request fails.
            OrderingJobsTest.initSdk(checkout.prefs, "http://localhost:" + down.getLocalPort() + "/");
            Activity wallets = Robolectric.buildActivity(ZFragmentContainerActivity.class, pick).setup().get();
            assertEquals(1, ((ViewGroup) wallets.findViewById(R.id.linked_wallets_container)).getChildCount());
            // Pending main-looper work runs without the clock moving, so any delayed retry would
            // not fire yet; asked must therefore stay at 1.
            CheckoutJobsTest.idleWithoutTime();
            assertEquals(1, asked.get());
        }
    }

    static String name(View bankRow) {
        // Bank rows in both lists keep their name in allBankTextView.
        return ((TextView) bankRow.findViewById(R.id.allBankTextView)).getText().toString();
    }
}
