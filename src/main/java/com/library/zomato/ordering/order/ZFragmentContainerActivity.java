/*
 * Hosts ordering screens as fragments: onCreate looks for the first known key in the launch
 * intent's extras, in the order written, adds at most one matching fragment to the R.id.fragment
 * container and passes it all the extras as arguments. Hosted fragments report back through
 * onFragmentResult. That method finishes the activity with the result bundle, tells the tab
 * details fragment to dismiss its overlay, or pops the back stack and hands the result to the
 * fragment that is now on top. Back presses go to the current fragment first. A local broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, forwards tab push notifications
 * to the tab details fragment or, failing that, to the pending-order dialog.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZNotification;
import com.library.zomato.ordering.payments.CardProcessFragment;
import com.library.zomato.ordering.payments.CreateWalletFragment;
import com.library.zomato.ordering.payments.ExternalWalletFragment;
import com.library.zomato.ordering.payments.NetBankingFragment;
import com.library.zomato.ordering.payments.WalletSelectionFragment;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TypefaceSpan;

public class ZFragmentContainerActivity extends ActionBarActivity
        implements KeyEvent.Callback {

    /**
     * Receives "gcm-push-tab-notification" local broadcasts. The ZNotification stored under
     * "tabNotification" goes to the fragment tagged "TabDetails" if it is attached. Otherwise it
     * goes to the dialog tagged "OrderPendingAnimationDialogFragment" if that is attached, and if
     * neither is attached it is dropped.
     */
    private BroadcastReceiver tabNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                ZUtil.ZLog("ZFragmentContainerActivity", "tab broadcast received");

                Bundle bundle = intent.getExtras();
                // The key must be present and its value non-null. A value of another type makes
                // the ZNotification cast throw, and the catch below absorbs that.
                if (bundle != null && bundle.containsKey("tabNotification") && bundle.get("tabNotification") != null) {

                    // "TabDetails" must match the tag used when onCreate adds the tab fragment and
                    // the lookup in onFragmentResult; renaming one without the others makes these
                    // lookups return null.
                    TabDetailsFragment tabDetailsFragment = (TabDetailsFragment) getFragmentManager().findFragmentByTag("TabDetails");
                    // A fragment can be found by tag but not yet or no longer attached; only an
                    // attached one is given the push.
                    if (tabDetailsFragment != null && tabDetailsFragment.isAdded()) {
                        tabDetailsFragment.pushReceived((ZNotification) bundle.get("tabNotification"));

                    } else {
                        OrderPendingAnimationDialogFragment orderPendingAnimationDialogFragment = (OrderPendingAnimationDialogFragment) getFragmentManager().findFragmentByTag("OrderPendingAnimationDialogFragment");
                        if (orderPendingAnimationDialogFragment != null && orderPendingAnimationDialogFragment.isAdded()){
                            orderPendingAnimationDialogFragment.pushReceived((ZNotification) bundle.get("tabNotification"));
                        }


                    }
                }
            } catch (Exception e) {
                // Any failure is printed, reported to Crashlytics and swallowed, so a malformed
                // broadcast never propagates out of onReceive.
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container_layout);
        // Colours the status bar when ZUtil.isAndroidL() holds; a failure is only printed, so the
        // screen still opens with the default bar.
        if (ZUtil.isAndroidL()) {
            try {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.color_primary_dark));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The keys are tested with containsKey in the order below, and only the first match is
        // used, whatever its value. If extras is null or no key matches, no fragment is added, and
        // onBackPressed then finds nothing in the container and does nothing.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            if (extras.containsKey("PaymentDetailsFragment")) {

                // On recreation savedInstanceState is non-null and the FragmentManager restores
                // the fragment already added; adding another here would stack a duplicate in the
                // same container.
                if (savedInstanceState == null) {

                    PaymentDetailsFragment paymentDetailsFragment = new PaymentDetailsFragment();
                    paymentDetailsFragment.setArguments(extras);
                    // The fragment is added without addToBackStack, so the back stack count stays
                    // 0 and a back press the fragment does not consume reaches
                    // super.onBackPressed, which finishes the activity.
                    getFragmentManager().beginTransaction().add(R.id.fragment, paymentDetailsFragment).commit();
                }

            } else if (extras.containsKey("ReorderFragment")) {

                if (savedInstanceState == null) {

                    ReorderFragment reorderFragment = new ReorderFragment();
                    reorderFragment.setArguments(extras);
                    getFragmentManager().beginTransaction().add(R.id.fragment, reorderFragment).commit();
                }

            } else if (extras.containsKey("UpdatedOrderFragment")) {

                if (savedInstanceState == null) {

                    UpdatedOrderFragment updatedOrderFragment = new UpdatedOrderFragment();
                    updatedOrderFragment.setArguments(extras);
                    getFragmentManager().beginTransaction().add(R.id.fragment, updatedOrderFragment).commit();
                }

            } else if (extras.containsKey("AddAddressFragment")) {

                if (savedInstanceState == null) {

                    AddUserAddressFragment addUserAddressFragment = new AddUserAddressFragment();
                    addUserAddressFragment.setArguments(extras);
                    getFragmentManager().beginTransaction().add(R.id.fragment, addUserAddressFragment).commit();
                }

            } else if (extras.containsKey("DominosUserAddressFragment")) {

                if (savedInstanceState == null) {

                    DominosAddUserAddressFragment dominosAddUserAddressFragment = new DominosAddUserAddressFragment();
                    dominosAddUserAddressFragment.setArguments(extras);
                    getFragmentManager().beginTransaction().add(R.id.fragment, dominosAddUserAddressFragment).commit();
                }

            } else if (extras.containsKey("TabDetailsFragment")) {


                if (savedInstanceState == null) {

                    TabDetailsFragment tabDetailsFragment = new TabDetailsFragment();
                    tabDetailsFragment.setArguments(extras);
                    // This tag is what the broadcast receiver and the DISMISS_BLOCKER branch of
                    // onFragmentResult look up.
                    getFragmentManager().beginTransaction().add(R.id.fragment, tabDetailsFragment, "TabDetails").commit();
                }

            } else if (extras.containsKey("RateOrderFragment")) {


                if (savedInstanceState == null) {

                    // Replaces the color_primary_dark bar set above with ordersdk_black for the
                    // rating screen. Because it sits inside the first-creation check, a recreated
                    // activity keeps the darker primary colour instead.
                    if (ZUtil.isAndroidL()) {

                        try {
                            Window window = getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(getResources().getColor(R.color.ordersdk_black));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    RateOrderFragment rateOrderFragment = new RateOrderFragment();
                    rateOrderFragment.setArguments(extras);
                    getFragmentManager().beginTransaction().add(R.id.fragment, rateOrderFragment, "RateOrder").commit();
                }


            } else if (extras.containsKey("AddressSelectionFragment")) {

                if (savedInstanceState == null) {

                    AddressSelectionFragment addressSelectionFragment = new AddressSelectionFragment();
                    addressSelectionFragment.setArguments(extras);
                    getFragmentManager().beginTransaction().add(R.id.fragment, addressSelectionFragment, "AddressSelection").commit();
                }
            } else if (extras.containsKey("UserAddressesFragment")) {

                if (savedInstanceState == null) {

                    UserAddressesFragment addressesFragment = new UserAddressesFragment();
                    addressesFragment.setArguments(extras);
                    getFragmentManager().beginTransaction().add(R.id.fragment, addressesFragment, "UserAddressesFragment").commit();

                }
            } else if (extras.containsKey("FavoriteOrdersFragment")) {

                if (savedInstanceState == null) {

                    FavoriteOrdersFragment favoriteOrdersFragment = new FavoriteOrdersFragment();
                    favoriteOrdersFragment.setArguments(extras);
                    getFragmentManager().beginTransaction().add(R.id.fragment, favoriteOrdersFragment, "FavoriteOrdersFragment").commit();

                }
            } else if (extras.containsKey("OrderHistoryFragment")) {

                if (savedInstanceState == null) {

                    OrderHistoryFragment orderHistoryFragment = new OrderHistoryFragment();
                    orderHistoryFragment.setArguments(extras);
                    getFragmentManager().beginTransaction().add(R.id.fragment, orderHistoryFragment, "OrderHistoryFragment").commit();

                }
            } else if (extras.containsKey("ReferralFragment")) {

                if (savedInstanceState == null) {

                    ReferralFragment referralFragment = new ReferralFragment();
                    referralFragment.setArguments(extras);
                    getFragmentManager().beginTransaction().add(R.id.fragment, referralFragment, "ReferralFragment").commit();

                }
            } else if (extras.containsKey("ZWalletFragment")) {

                if (savedInstanceState == null) {

                    ZWalletFragment walletFragment = new ZWalletFragment();
                    walletFragment.setArguments(extras);
                    getFragmentManager().beginTransaction().add(R.id.fragment, walletFragment, "ZWalletFragment").commit();

                }
            } else if (extras.containsKey("OrderStatusFragment")) {
                if (savedInstanceState == null) {

                    OrderStatusFragment orderStatusFragment = new OrderStatusFragment();
                    orderStatusFragment.setArguments(extras);
                    getFragmentManager().beginTransaction().add(R.id.fragment, orderStatusFragment, "OrderStatusFragment").commit();

                }
            } else if (extras.containsKey("PickupDetailsFragment")) {
                if (savedInstanceState == null) {

                    PickupDetailsFragment deliveryDetailsFragment = new PickupDetailsFragment();
                    deliveryDetailsFragment.setArguments(extras);
                    // The tag is "DeliveryDetailsFragment", not the class name, so any lookup of
                    // this fragment by tag must use that string.
                    getFragmentManager().beginTransaction().add(R.id.fragment, deliveryDetailsFragment, "DeliveryDetailsFragment").commit();

                }
            } else if (extras.containsKey("BlockerFragment")) {

                if (savedInstanceState == null) {

                    BlockerFragment blockerFragment = new BlockerFragment();
                    blockerFragment.setArguments(extras);
                    getFragmentManager().beginTransaction().add(R.id.fragment, blockerFragment, "BlockerFragment").commit();

                }
            } else if (extras.containsKey("LoyaltyRestaurantsFragment")) {

                if (savedInstanceState == null) {

                    LoyaltyRestaurantsFragment loyaltyRestaurantsFragment = new LoyaltyRestaurantsFragment();
                    loyaltyRestaurantsFragment.setArguments(extras);
                    getFragmentManager().beginTransaction().add(R.id.fragment, loyaltyRestaurantsFragment, "LoyaltyRestaurantsFragment").commit();

                }
            } else if (extras.containsKey("CreateWalletFragment")) {

                if (savedInstanceState == null) {

                    CreateWalletFragment createWalletFragment = new CreateWalletFragment();
                    createWalletFragment.setArguments(extras);
                    // This and the following payment fragments get no tag and can only be found
                    // through the container id.
                    getFragmentManager().beginTransaction().add(R.id.fragment, createWalletFragment).commit();

                }
            } else if (extras.containsKey("NetBankingFragment")) {

                if (savedInstanceState == null) {

                    NetBankingFragment netBankingFragment = new NetBankingFragment();
                    netBankingFragment.setArguments(extras);
                    getFragmentManager().beginTransaction().add(R.id.fragment, netBankingFragment).commit();

                }
            } else if (extras.containsKey("ExternalWalletRechargeFragment")) {

                if (savedInstanceState == null) {

                    ExternalWalletRechargeFragment externalWalletRechargeFragment = new ExternalWalletRechargeFragment();
                    externalWalletRechargeFragment.setArguments(extras);
                    getFragmentManager().beginTransaction().add(R.id.fragment, externalWalletRechargeFragment).commit();

                }
            } else if (extras.containsKey("ExternalWalletFragment")) {

                if (savedInstanceState == null) {

                    ExternalWalletFragment externalWalletFragment = new ExternalWalletFragment();
                    externalWalletFragment.setArguments(extras);
                    getFragmentManager().beginTransaction().add(R.id.fragment, externalWalletFragment).commit();

                }
            } else if (extras.containsKey("WalletSelectionFragment")) {

                if (savedInstanceState == null) {

                    WalletSelectionFragment walletSelectionFragment = new WalletSelectionFragment();
                    walletSelectionFragment.setArguments(extras);
                    getFragmentManager().beginTransaction().add(R.id.fragment, walletSelectionFragment).commit();

                }
            }
        }

        setUpActionBar();

        // Uses the application context's LocalBroadcastManager, which keeps a reference to the
        // receiver, and through it to this activity, until the unregister in onDestroy.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(tabNotificationReceiver,
                new IntentFilter("gcm-push-tab-notification"));
    }


    /**
     * Shows an up arrow in place of the home icon and sets an empty title. The TypefaceSpan
     * carries the bold font, white colour and ordersdk_size16 size for that title.
     */
    private void setUpActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);

        // The string has length 0, so the span below covers the range 0 to 0 and the visible title
        // is blank.
        SpannableString s = new SpannableString("");

        s.setSpan(new TypefaceSpan(getApplicationContext(), ZUtil.BOLD_FONT_FILENAME, getResources().getColor(com.library.zomato.ordering.R.color.ordersdk_white), getResources().getDimension(com.library.zomato.ordering.R.dimen.ordersdk_size16)), 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        boolean lollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

        // Below Lollipop the bar background is painted with color_primary; from Lollipop on it is
        // left to the theme.
        if (!lollipop) {
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.color_primary));
        }

        // When ZUtil.checkLgManufacturer() is true, a plain String is passed, so the span and its
        // font are dropped.
        if (ZUtil.checkLgManufacturer()) {
            actionBar.setTitle(s.toString());

        } else {
            actionBar.setTitle(s);
        }
    }

    /**
     * result must be non-null. Only the actions ADD_ADDRESS and DISMISS_BLOCKER get special
     * handling; anything else unwinds the back stack. Example: with 3 entries, one is popped
     * (leaving 2) and the fragment now shown gets the result. If it returns false, this method
     * recurses, pops again (leaving 1), and the next pass sees 1, which is not over 1, so it
     * finishes. Each pass pops one entry, so the recursion always ends.
     */
    public void onFragmentResult(Bundle result) {

        if (result.containsKey("action") && result.getString("action").equals("ADD_ADDRESS")) {
            setResult(Activity.RESULT_OK, new Intent().putExtras(result));
            finish();


        } else if (result.containsKey("action") && result.getString("action").equals("DISMISS_BLOCKER")) {
            // Unlike the other branches, this one keeps the activity open and only asks an
            // attached tab details fragment to dismiss its overlay.
            TabDetailsFragment tabDetailsFragment = (TabDetailsFragment) getFragmentManager().findFragmentByTag("TabDetails");
            if (tabDetailsFragment != null && tabDetailsFragment.isAdded()) {
                tabDetailsFragment.dismissOverlay();
            }


        } else {
            // The test is over 1 rather than over 0, so the last back stack entry is never popped
            // here; the activity finishes with the result instead.
            if (getFragmentManager().getBackStackEntryCount() > 1) {
                getFragmentManager().popBackStackImmediate();
                // popBackStackImmediate has already run, so this is the fragment uncovered by the
                // pop. The cast requires every fragment in the container to extend the abstract
                // base type.
                ZomatoFragment fragment = (ZomatoFragment) getFragmentManager().findFragmentById(R.id.fragment);
                if (fragment != null) {
                    if (!fragment.onFragmentResult(result)) {
                        onFragmentResult(result);
                    }
                } else {
                    // If the pop left the container empty, the result goes to the caller with
                    // RESULT_OK.
                    setResult(Activity.RESULT_OK, new Intent().putExtras(result));
                    finish();
                }
            } else {
                setResult(Activity.RESULT_OK, new Intent().putExtras(result));
                finish();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes one entry so the saved bundle always holds at least one key; onCreate only checks
        // whether that bundle is null.
        outState.putInt("n", 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The action bar's up arrow is handled exactly like the hardware back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * The fragment in the container gets the first chance to consume the press by returning true.
     * If it declines, an empty back stack leads to the default back behaviour, which finishes the
     * activity; otherwise one entry is popped. With no fragment in the container, nothing happens.
     */
    @Override
    public void onBackPressed() {
        ZomatoFragment fragment = (ZomatoFragment) getFragmentManager().findFragmentById(R.id.fragment);
        if (fragment != null) {
            if (!fragment.onBackPressed()) {
                if (getFragmentManager().getBackStackEntryCount() == 0) {
                    super.onBackPressed();
                } else {
                    getFragmentManager().popBackStack();
                    // Runs the queued pop now, so the previous fragment is back in the container
                    // before this method returns.
                    getFragmentManager().executePendingTransactions();
                }
            }
        }
    }

    /**
     * Handles tab details launches delivered to an existing instance. Here the
     * "TabDetailsFragment" extra must be boolean true, whereas onCreate only checks that the key
     * exists. A missing tabId compares as "".
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("TabDetailsFragment") && extras.getBoolean("TabDetailsFragment", false)) {
            String newTabId = extras.getString("tabId", "");

            ZomatoFragment fragment = (ZomatoFragment) getFragmentManager().findFragmentById(R.id.fragment);

            if (fragment != null && fragment instanceof TabDetailsFragment) {
                TabDetailsFragment tabDetailsFragment = ((TabDetailsFragment) fragment);
                // The same tab id only refreshes the shown fragment. A different id, or any other
                // fragment in the container, starts another instance of this activity, and this
                // one is not finished here.
                if (!tabDetailsFragment.mTabId.equals(newTabId)) {

                    Intent i = new Intent(getApplicationContext(), ZFragmentContainerActivity.class);
                    i.putExtra("tabId", newTabId);
                    i.putExtra("TabDetailsFragment", true);

                    // group_id is copied only when present and non-null; the getString default ""
                    // applies only if the value is not a String.
                    if (extras.containsKey("group_id") && extras.get("group_id") != null) {
                        i.putExtra("group_id", extras.getString("group_id", ""));
                    }
                    startActivity(i);

                } else {
                    // just refresh
                    tabDetailsFragment.refresh();

                }
            } else {
                Intent i = new Intent(getApplicationContext(), ZFragmentContainerActivity.class);
                i.putExtra("tabId", newTabId);
                i.putExtra("TabDetailsFragment", true);

                if (extras.containsKey("group_id") && extras.get("group_id") != null) {
                    i.putExtra("group_id", extras.getString("group_id", ""));
                }
                startActivity(i);
            }
        }
        super.onNewIntent(intent);
    }

    /**
     * Closes with RESULT_OK and a bundle whose only entry is killParent=true, leaving the caller
     * to act on that flag.
     */
    public void finishAndKillParent() {
        Bundle data = new Bundle();
        data.putBoolean("killParent", true);
        setResult(Activity.RESULT_OK, new Intent().putExtras(data));
        finish();
    }

    public void addressSelected(Bundle data) {
        // Writes into the caller's bundle. The result code is 101, not RESULT_OK, so the caller
        // must check for 101. Opened from the menu's address picker the screen closes with it;
        // in the checkout flow the payment screen follows in this activity.
        data.putBoolean("addressSelected", true);
        // Without the fromMenuSelection extra (default false) the activity keeps running, and any
        // later setResult, such as the RESULT_OK calls in onFragmentResult, replaces this 101
        // result.
        setResult(101, new Intent().putExtras(data));
        if (getIntent().getBooleanExtra("fromMenuSelection", false))
            finish();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate; the receiver's lookups would otherwise keep
        // running against a destroyed activity's FragmentManager.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(tabNotificationReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        try {
            // Checking for a repeat count of 0 means holding the back key notifies the card
            // fragment once, not on every auto-repeat.
            if ((keyCode == KeyEvent.KEYCODE_BACK) &&  event.getRepeatCount() == 0) {
                // The card fragment is told about the key, but the event still reaches super
                // below, so the normal onBackPressed path runs as well. Any exception is printed
                // and ignored.
                if (getFragmentManager().findFragmentByTag("CardProcessFragment") != null) {
                    ((CardProcessFragment) getFragmentManager().findFragmentByTag("CardProcessFragment")).onKeyDown(keyCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onKeyDown(keyCode, event);

    }
}
