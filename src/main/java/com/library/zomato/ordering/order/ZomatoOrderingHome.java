/*
 * Runs the ordering home screen: a one-page pager holding the restaurant search fragment, a
 * locality search overlay in the action bar and, when OrderSDK reports the default app, a drawer
 * with account links and open orders. onCreate registers this activity with the SDK's location
 * helper and starts a location check; the location callbacks then start the first restaurant
 * search, guarded by the static searchCallInitiated flag. Picking a nearby place, a saved address
 * or a newly added one ends in a refresh of the search fragment, taken from the soft-reference
 * cache or, when the cache has no entry, from the adapter's instantiateItem. State is shared
 * through the "application_settings" preferences and OrderSDK fields, and onDestroy undoes the
 * registrations onCreate makes.
 */
package com.library.zomato.ordering.order;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.Restaurant;
import com.library.zomato.ordering.data.User;
import com.library.zomato.ordering.data.UserAddress;
import com.library.zomato.ordering.data.ZLocation;
import com.library.zomato.ordering.data.ZNotification;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.data.ZTabsCollection;
import com.library.zomato.ordering.db.UploadDBWrapper;
import com.library.zomato.ordering.listeners.PassFilterData;
import com.library.zomato.ordering.listeners.ZomatoLocationCallback;
import com.library.zomato.ordering.payments.ManagePayments;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.GeneralViewGroup;
import com.library.zomato.ordering.views.IconView;
import com.library.zomato.ordering.views.NoSwipeViewPager;
import com.library.zomato.ordering.views.RoundedImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements PassFilterData so filter screens can push their selections into the search fragment,
 * and ZomatoLocationCallback so the location helper, which onCreate registers this activity with,
 * reports its outcomes to the callback methods near the end of the class.
 */
public class ZomatoOrderingHome extends AppCompatActivity implements PassFilterData, ZomatoLocationCallback {

    /**
     * The pager's only position: getCount returns 1, and instantiateItem and destroyItem map this
     * index to the fragment tag "index_restaurant". Any other index gets an empty tag and is never
     * added.
     */
    private static final int VIEWPAGER_INDEX_CHOOSE_RESTAURANT_FRAGMENT = 0;

    private NoSwipeViewPager homePager;
    private SearchFilterFragment filterFragment;
    private boolean mFirstRunShown;
    /**
     * Pager fragments by position, held through SoftReference so the garbage collector may reclaim
     * them. Every reader must handle both a missing entry and an entry whose get() returns null.
     * getItem fills it, and destroyItem and onDestroy clear it.
     */
    SparseArray<SoftReference<Fragment>> fragments = new SparseArray<SoftReference<Fragment>>();
    private boolean autoDetectCity = false;

    private boolean mCityDetection = false;
    private boolean mCityChanged = false;
    View mExistingAddressContiner;
    private LinearLayout mMyaddressContiner;
    private LinearLayout mNearByLocationsContiner;
    boolean destroyed = false;
    public boolean mChangingCity = true;
    ZTabsCollection tabsCollection;

    ListView mSubzoneSearchListView;
    int currentPageSelected = 0;
    public boolean firstRunInThisSession = true;

    ArrayList<ZLocation> locationSuggestions = new ArrayList<ZLocation>();
    ArrayList<ZLocation> locationAutoSuggestions = new ArrayList<ZLocation>();
    private int mUserSelectedSubzone;
    private String mUserSelectedSubzoneName = "";
    /**
     * Latest text of the locality box, written by the text watcher. displayLocationSuggestions
     * checks incoming results against it, and an empty value means the user cleared the box.
     */
    String mSearchLocationQuery = "";
    /**
     * Query whose suggestions are in the list right now. It is reset to "" when the box empties,
     * so the same query typed again is shown again.
     */
    String mLocationQueryShown = "";
    Activity mContext;

    OrderSDK orderSDK;
    /**
     * Set only when the user taps "current location". locationNotEnabled and onLocationTimedOut
     * read it to choose between showing the location dialog and starting a default search, and the
     * callbacks reset it after use.
     */
    public boolean mCurrentLocationClicked = false;

    SharedPreferences prefs;
    int width;
    private int statusBarHeight;
    User user;
    /**
     * Request code for the add-address screen. onActivityResult also handles code 100 (an address
     * picked on this screen, sent by addressSelected) and 241, which clears the notification
     * badge.
     */
    int REQUEST_CODE_ADD_ADDRESS = 111;
    LayoutInflater inflater;
    public ActionBarDrawerToggle mActionBarDrawerToggle;
    public DrawerLayout mDrawerLayout;
    View myStuffContainer;
    ActionBar actionBar;
    private View mLocationOverlay;
    View mLocationSearchClose;
    EditText mLocalitySearchEditText;
    TextView mNotificationCount;
    View mNotificationIcon;
    String mSource = "";
    boolean updateAddress = false;
    /**
     * Static, so every instance of this activity shares it. onCreate resets it to false, and it
     * becomes true once a search refresh is sent. Most location callbacks skip the automatic
     * search while it is true, so a later location result does not override a locality the user
     * has picked.
     */
    public static boolean searchCallInitiated = false;
    private OnGlobalLayoutListener layoutListener;


    /**
     * Handles the local broadcast "gcm-push-tab-notification". It reads the stored badge count (0
     * if absent), rebuilds the open-order list in the drawer from the tab store, updates the
     * badge, and passes an attached ZNotification to orderStatusUpdate.
     */
    private BroadcastReceiver tabNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("gcm-push-tab-notification")) {
                // Loads the same preferences file that onCreate uses, so the receiver still has a
                // count source if prefs has not been set.
                if (prefs == null) {
                    prefs = context.getSharedPreferences(
                            "application_settings", Context.MODE_PRIVATE);
                }
                int count = prefs.getInt("badges", 0);
                updateOpenOrdersStatus();
                refreshNotificationCount(count);
                // A push that carries its notification updates the order it is about.
                if (intent.getExtras() != null && intent.getExtras().get("tabNotification") instanceof ZNotification) {
                    orderStatusUpdate((ZNotification) intent.getExtras().get("tabNotification"));
                }
            }
        }
    };


    /**
     * Handles the local broadcast "gcm-push-notification": shows the stored badge count at once,
     * then asks for a fresh unread count in the background unless the activity is destroyed, and
     * finally forwards any serialized "notification" extra to orderStatusUpdate.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("gcm-push-notification")) {
                if (prefs == null) {
                    prefs = context.getSharedPreferences(
                            "application_settings", Context.MODE_PRIVATE);
                }
                int count = prefs.getInt("badges", 0);
                refreshNotificationCount(count);
                // The unread count is then fetched again from the server.
                if (!destroyed) {
                    // The thread-pool executor lets this request run alongside the other
                    // background tasks instead of waiting behind them on AsyncTask's default
                    // serial executor.
                    new ZomatoOrderingHome$GetUnreadNotifications(ZomatoOrderingHome.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                if (intent.getExtras().containsKey("notification")) {
                    ZNotification notification = (ZNotification) intent.getExtras().getSerializable("notification");
                    if (notification != null) {
                        orderStatusUpdate(notification);
                    }
                }
            }
        }
    };

    /**
     * The order of setup matters: width must be known before any view is sized, setupActionBar
     * creates the search box, close button and notification icon that the drawer callbacks and the
     * end of this method use, and setUpDrawer must run before updateOpenOrdersStatus, which
     * returns early without a drawer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        setContentView(R.layout.ordering_homenew);
        // Clearing the window background stops the system from painting it under the opaque
        // layout.
        getWindow().setBackgroundDrawable(null);
        inflater = LayoutInflater.from(this);
        prefs = getSharedPreferences(
                "application_settings", Context.MODE_PRIVATE);
        orderSDK = OrderSDK.getInstance();
        // Registered before any location check starts, so every result of the check below reaches
        // this activity; onDestroy removes it again.
        orderSDK.zll.addCallback(this);

        @SuppressWarnings("deprecation")
        Display display = getWindowManager().getDefaultDisplay();
        // Screen width in pixels. Most paddings and sizes in this class are fractions of it, for
        // example width / 20 = 54 px on a 1080 px wide screen.
        width = display.getWidth();
        statusBarHeight = prefs.getInt("statusBarHeight", 0);

        // A fresh instance may start its own automatic search, even if an earlier instance already
        // set the shared flag.
        searchCallInitiated = false;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A NoClassDefFoundError while styling or installing the toolbar is only printed, and
        // onCreate carries on.
        try {
            toolbar.setBackgroundColor(getBaseContext().getResources().getColor(R.color.ordersdk_color_primary));
            setSupportActionBar(toolbar);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

        // setStatusBarColor exists from API 21 and only takes effect with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so both steps are gated on that version check;
        // any failure is printed and ignored.
        if (ZUtil.isAndroidL()) {
            try {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.ordersdk_color_primary_dark));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        homePager = (NoSwipeViewPager) findViewById(R.id.home_pager);
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager());
        homePager.setAdapter(adapter);
        // With one page, the offscreen limit has nothing else to keep; swiping is turned off so
        // the pager changes page only from code.
        homePager.setOffscreenPageLimit(1);
        homePager.setCurrentItem(0);
        homePager.setSwipeable(false);

        setupActionBar();
        setUpDrawer();
        initializeLocalitySearchViews();

        View rootView = findViewById(R.id.homenew_root);
        // Runs on every layout pass of the root view. It keeps the suggestion list sized to the
        // visible window and applies a pending forced refresh from the SDK to the visible page.
        layoutListener = new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The list heights follow the window's visible frame, which shrinks while the
                // soft keyboard is shown.
                Rect visible = new Rect();
                findViewById(R.id.homenew_root).getWindowVisibleDisplayFrame(visible);
                // Example: a visible frame from top 0 to bottom 1800 passes 1800, and
                // setListViewHeights then subtracts the toolbar height and width / 20.
                setListViewHeights(visible.bottom - visible.top, 200L);
                // When the SDK asks for a forced refresh, the visible fragment is refreshed and
                // deactivated if it implements ForceRefreshInterface, and the request is cleared
                // so later layout passes do not repeat it. If anything throws before the clearing
                // call, this listener does not clear the request, so the next layout pass tries
                // again.
                if (orderSDK != null && orderSDK.isForceRefreshNeeded() && homePager != null) {
                    HomePagerAdapter adapter = (HomePagerAdapter) homePager.getAdapter();
                    Fragment fragment;
                    if (adapter != null) {
                        try {
                            // instantiateItem is used as a lookup: it returns the fragment already
                            // attached under its tag and only creates one when none exists.
                            fragment = (Fragment) adapter.instantiateItem(homePager, getFragmentVisible());
                            if (fragment != null && fragment instanceof ForceRefreshInterface) {
                                ((ForceRefreshInterface) fragment).refresh(false);
                                ((ForceRefreshInterface) fragment).deactivate();
                            }
                            orderSDK.forceRefreshNeeded(false, null);
                        } catch (Exception e) {
                        }
                    }
                }
            }

        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // Registered on the local manager with the application context, so only broadcasts sent
        // inside this process arrive. onDestroy unregisters both receivers with the same context.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(tabNotificationReceiver,
                new IntentFilter("gcm-push-tab-notification"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(notificationReceiver,
                new IntentFilter("gcm-push-notification"));
        OrderSDK.getInstance().showRatingDialog(this);
        // The logging and active-tab requests run on the thread pool, in parallel with each other
        // and with the app config request below.
        new ThirdPartyLoggingAsync(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new ZomatoOrderingHome$GetAllUserActiveTabs(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // A launch whose Source is "router" (any case) and that carries a non-empty locationId
        // skips the location check here. The restaurant search is left to the launch extras that
        // getItem copies into the fragment.
        String mLocationId = "";
        Intent intent1 = getIntent();
        if (intent1 != null && intent1.getExtras() != null) {
            mSource = intent1.getStringExtra("Source");
            mLocationId = intent1.getStringExtra("locationId");
        }
        ZUtil.ZLog("Home", " state " + orderSDK.state);
        if (mSource == null || !mSource.equalsIgnoreCase("router") || mLocationId == null
                || mLocationId.equals("")) {// skipped when the router already passed a location id
            // States 0 and 1 are left to onResume, which always follows onCreate, so a launch not
            // from the router starts the check in one of the two places depending on the state at
            // that moment.
            if (orderSDK.state != 1 &&
                    orderSDK.state != 0) {
                orderSDK.zll.forced = true;// forcing zomato location
                orderSDK.zll.getZone = true;
                ZUtil.ZLog("Home", "startLocationCheck - onCreate");
                orderSDK.startLocationCheck();// start location check
            }
        }
        // Must follow setUpDrawer: updateOpenOrdersStatus returns without doing anything while
        // mDrawerLayout is null.
        updateOpenOrdersStatus();
        new ZomatoOrderingHome$GetAppConfig(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        enableDisableDrawer();
        // The notification icon belongs to the default app only; enableDisableDrawer and
        // setupLocalitySearch also check isDefaultApp before showing it.
        if (!OrderSDK.getInstance().isDefaultApp()) {
            mNotificationIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Restarts the location check on each resume while the SDK state is 0 or 1, unless the screen
     * was opened by the router. Any exception, including one from super.onResume, is swallowed.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            OrderSDK.getInstance().updateRatingDialog(this);
            ZUtil.ZLog("Home", " resume - state  " + orderSDK.state);
            // mSource is cleared on this path, so a null source becomes "" and stays a non-router
            // source on later resumes.
            if ((mSource == null || !mSource.equalsIgnoreCase("router")) &&// skipped when launched by the router
                    (orderSDK.state == 1 ||
                            orderSDK.state == 0)) {
                mSource = "";
                orderSDK.zll.forced = true;// forcing zomato location
                orderSDK.zll.getZone = true;
                ZUtil.ZLog("Home", "startLocationCheck - onResume");
                orderSDK.startLocationCheck();// start location check
            }
        } catch (Exception e) {

        }
    }

    /**
     * Prepares the overlay that opens under the search box: the header and suggestion list start
     * hidden, section titles are set, and the two fixed rows get width-based sizes and click
     * handlers.
     */
    private void initializeLocalitySearchViews() {
        findViewById(R.id.locality_header_container).setVisibility(View.GONE);
        mSubzoneSearchListView = (ListView) findViewById(R.id.locality_list);
        mSubzoneSearchListView.setVisibility(View.GONE);
        View mCurrentLocationContainer = findViewById(R.id.current_location_container);
        View mAddAddressContainer = findViewById(R.id.add_address_container);
        mExistingAddressContiner = findViewById(R.id.existing_address_container);
        mMyaddressContiner = (LinearLayout) findViewById(R.id.my_address_container);
        mNearByLocationsContiner = (LinearLayout) findViewById(R.id.near_locations_container);
        ((TextView) findViewById(R.id.address_book_header).findViewById(R.id.section_header)).setText(getString(R.string.address_book));
        ((TextView) findViewById(R.id.nearby_location_header).findViewById(R.id.section_header)).setText(getString(R.string.nearby_locations));
        ((TextView) findViewById(R.id.add_address_header).findViewById(R.id.section_header)).setText(getString(R.string.add_address));

        // Proportional paddings: on a 1080 px screen this gives 54 px at the sides, 81 px above (3
        // * width / 40) and 27 px below.
        findViewById(R.id.address_book_header).findViewById(R.id.section_header).setPadding(width / 20, 3 * width / 40, width / 20, width / 40);
        findViewById(R.id.nearby_location_header).findViewById(R.id.section_header).setPadding(width / 20, 3 * width / 40, width / 20, width / 40);
        findViewById(R.id.add_address_header).findViewById(R.id.section_header).setPadding(width / 20, 3 * width / 40, width / 20, width / 40);
        // Minimum row height is width / 8, 135 px on a 1080 px screen.
        mCurrentLocationContainer.setMinimumHeight(width / 8);
        mCurrentLocationContainer.setPadding(width / 20, width / 20, width / 20, width / 20);
        mAddAddressContainer.setMinimumHeight(width / 8);
        mAddAddressContainer.setPadding(width / 20, width / 20, width / 20, width / 20);

        // Tapping "current location" starts a forced location check only when online; otherwise a
        // short snackbar reports the missing connection and nothing else changes.
        mCurrentLocationContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ZUtil.isOnline(ZomatoOrderingHome.this, false)) // show snackbar if no network connection
                {
                    // Marks the check as user-started, so a disabled or timed-out location shows
                    // the dialog instead of silently running a default search.
                    mCurrentLocationClicked = true;
                    orderSDK.zll.forced = true;// forcing zomato location
                    orderSDK.zll.getZone = true;
                    ZUtil.ZLog("Home", "startLocationCheck - mCurrentLocationContainer clicked");
                    ((TextView) findViewById(R.id.locality_header)).setText("");
                    orderSDK.startLocationCheck();
                    // setupLocalitySearch flips the overlay, so when the overlay is open this
                    // closes it before the header area is hidden.
                    setupLocalitySearch();
                    hideLocality();
                    fireGAEvent(ZomatoAPIConstants.GA_EVENT_USERPAGECURRENTLOCATIONTAPPED);
                    fireGAEvent(ZomatoAPIConstants.GA_EVENT_FINDINGLOCATIONSHOWN);
                } else {
                    Snackbar appBuildListNoConBar = Snackbar.make(findViewById(R.id.drawer_layout), getResources().getString(R.string.no_data_connection_message), Snackbar.LENGTH_SHORT);
                    appBuildListNoConBar.show();
                }

            }
        });

        mAddAddressContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                navigateToAddAddressFragment();
            }
        });
    }

    /**
     * Opens the add-address screen for a result. onActivityResult, matching
     * REQUEST_CODE_ADD_ADDRESS, puts the new address first in the address book and selects it. A
     * failure in screen tracking does not stop navigation.
     */
    final void navigateToAddAddressFragment() {
        try {
            ZTracker.logGAScreen(this, "Online Ordering-Add Address From Me Tab");
        } catch (Exception e) {
        }
        Intent intent_favorites = new Intent(ZomatoOrderingHome.this, ZFragmentContainerActivity.class);
        intent_favorites.putExtra("AddAddressFragment", true);
        startActivityForResult(intent_favorites, REQUEST_CODE_ADD_ADDRESS);
    }

    /**
     * Shows a full-screen transparent dialog that points an upward arrow at the add-address row.
     * It shows only when that row has a positive on-screen y, that is, once it has been laid out;
     * showing it stores "addAddressFirstRunShown" = 1.
     */
    final void showAddAddressFirstRun() {
        final Dialog dialog = new Dialog(ZomatoOrderingHome.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.ordering_first_run_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // Tapping anywhere on the dialog's root view dismisses it.
        dialog.findViewById(R.id.first_run_root_view).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (prefs == null) {
                    prefs = getSharedPreferences(
                            "application_settings", Context.MODE_PRIVATE);
                    if (prefs != null) {
                        prefs.edit().putInt("addAddressFirstRunShown", 1).commit();
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.findViewById(R.id.first_run_ok).getLayoutParams().width = width / 5;
        dialog.findViewById(R.id.first_run_text_container).setPadding(width / 40, width / 40, width / 40, width / 40);
        View mFirstRun = dialog.findViewById(R.id.first_run_container);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFirstRun.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        TextView mFirstRunText = (TextView) dialog.findViewById(R.id.first_run_text);
        mFirstRunText.setText(getResources().getString(R.string.first_run_add_address));
        // measure(0, 0) uses UNSPECIFIED for both sides, so the measured height is the text's
        // natural height, and the separator line beside it is given that height.
        mFirstRunText.measure(0, 0);
        dialog.findViewById(R.id.first_run_seperator_line).getLayoutParams().height = mFirstRunText.getMeasuredHeight();
        dialog.findViewById(R.id.arrow_down).setVisibility(View.GONE);
        dialog.findViewById(R.id.arrow_up).setVisibility(View.VISIBLE);
        ((LinearLayout.LayoutParams) dialog.findViewById(R.id.arrow_up).getLayoutParams()).gravity = Gravity.RIGHT | Gravity.TOP;
        ((LinearLayout.LayoutParams) dialog.findViewById(R.id.arrow_up).getLayoutParams()).setMargins(0, 0, width / 60, 0);
        dialog.findViewById(R.id.first_run_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs == null) {
                    prefs = getSharedPreferences(
                            "application_settings", Context.MODE_PRIVATE);
                }
                if (prefs != null) {
                    dialog.dismiss();
                    prefs.edit().putInt("addAddressFirstRunShown", 1).commit();
                }
            }
        });
        dialog.getWindow().getAttributes().windowAnimations = R.style.fade_animation;
        View mAddAddressContainer = findViewById(R.id.add_address_container);
        int[] location = new int[2];
        mAddAddressContainer.getLocationOnScreen(location);
        // Without a laid-out anchor the dialog cannot be placed, so it is not shown and the
        // preference is not written.
        if (location[1] > 0) {
            // The bubble's top sits near the anchor's bottom edge: y + measured height − width /
            // 10. Example: y 600, height 135, width 1080 gives 600 + 135 − 108 = 627.
            lp.setMargins(width / 40, location[1] + mAddAddressContainer.getMeasuredHeight() - width / 10, width / 40, 0);
            dialog.getWindow().getAttributes().windowAnimations = R.style.fade_animation;
            dialog.show();
            prefs.edit().putInt("addAddressFirstRunShown", 1).commit();
        }
    }

    /**
     * Rebuilds the nearby-locations section from scratch; a null or empty list hides the section
     * instead. Each row stores its index as a tag so the click handler can find its location.
     */
    final void nearbyLocationsUI(final ArrayList<ZLocation> mNearbyLocations) {
        if (mNearbyLocations == null || mNearbyLocations.size() <= 0) {
            mNearByLocationsContiner.setVisibility(View.GONE);
            return;
        }
        mNearByLocationsContiner.setVisibility(View.VISIBLE);
        mNearByLocationsContiner.removeAllViews();
        for (int i = 0; i < mNearbyLocations.size(); i++) {
            View address = inflater.inflate(R.layout.ordering_user_addresses_item, null);
            address.setTag(i);
            address.findViewById(R.id.address_alias).setVisibility(View.GONE);
            ((TextView) address.findViewById(R.id.address_text)).setText(mNearbyLocations.get(i).getName() + "");
            ((IconView) address.findViewById(R.id.address_book_icon)).setText(getResources().getString(R.string.ordersdk_zicon_proceed_right));
            address.findViewById(R.id.address_item).setPadding(width / 20, width / 20, width / 20, width / 20);
            // A tap always fires the tracking event, but only a row that passes the check below
            // changes the locality.
            address.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    int i = (int) v.getTag();
                    fireGAEvent(ZomatoAPIConstants.GA_EVENT_USERPAGENEARBYLOCATIONTAPPED);
                    // Only delivery subzones with a non-blank name and a positive id select a
                    // locality.
                    ZLocation place = mNearbyLocations.get(i);
                    if ("delivery_subzone".equals(place.getType()) && place.getName() != null && place.getName().trim().length() > 0 && place.getId() > 0) {
                        selectLocality(place.getId(), place.getName());
                    }
                }
            });
            mNearByLocationsContiner.addView(address);
        }
    }

    /**
     * Rebuilds the address-book section from user.getAddresses(), so user must be set before this
     * runs. A null or empty list hides both the header and the container.
     */
    final void addressBookUI() {
        final ArrayList<UserAddress> mAddresses = user.getAddresses();
        if (mAddresses == null || mAddresses.size() <= 0) {
            findViewById(R.id.address_book).setVisibility(View.GONE);
            findViewById(R.id.address_book_container).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.address_book).setVisibility(View.VISIBLE);
        findViewById(R.id.address_book_container).setVisibility(View.VISIBLE);
        mMyaddressContiner.removeAllViews();
        for (int i = 0; i < mAddresses.size(); i++) {
            View address = inflater.inflate(R.layout.ordering_user_addresses_item, null);
            address.setTag(i);
            TextView mAddressAlias = (TextView) address.findViewById(R.id.address_alias);
            ((IconView) address.findViewById(R.id.address_book_icon)).setText(getResources().getString(R.string.ordersdk_zicon_proceed_right));
            TextView mAddress = (TextView) address.findViewById(R.id.address_text);
            address.findViewById(R.id.address_item).setPadding(width / 20, width / 20, width / 20, width / 20);
            mAddress.setPadding(width / 40, 0, 0, 0);
            mAddressAlias.setText(mAddresses.get(i).getAlias());
            // The row text is the address, then ", " and the subzone name if it is non-blank, then
            // " " and the pincode if it is non-blank. Example: address "A", subzone "B", pincode
            // "C" gives "A, B C".
            String mAddressText = mAddresses.get(i).getAddressText();
            if (mAddresses.get(i).getDeliverySubzoneName() != null && mAddresses.get(i).getDeliverySubzoneName().trim().length() > 0) {
                mAddressText += ", " + mAddresses.get(i).getDeliverySubzoneName();
            }
            if (mAddresses.get(i).getPincode() != null && mAddresses.get(i).getPincode().trim().length() > 0) {
                mAddressText += " " + mAddresses.get(i).getPincode();
            }
            mAddress.setText(mAddressText);
            // A tap selects the tapped address through addressSelected, which closes the overlay
            // and refreshes the search.
            address.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    int i = (int) v.getTag();
                    fireGAEvent(ZomatoAPIConstants.GA_EVENT_USERPAGESAVEDADDRESSTAPPED);
                    addressSelected(mAddresses.get(i));
                }
            });
            mMyaddressContiner.addView(address);
        }
    }

    /**
     * Pager adapter that manages its own fragment transactions. instantiateItem reuses a fragment
     * already attached under its tag, then one from the soft-reference cache, and creates one with
     * getItem only when both fail. Activity code also calls instantiateItem directly to reach the
     * search fragment.
     */
    @SuppressWarnings("deprecation")
    private class HomePagerAdapter extends
            FragmentPagerAdapter {

        public HomePagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
            String tag = "";
            switch (position) {
                case VIEWPAGER_INDEX_CHOOSE_RESTAURANT_FRAGMENT:
                    tag = "index_restaurant";
                    break;
            }
            // A fragment found by tag is returned as is; no transaction runs for it.
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                SoftReference<Fragment> fragmentref = fragments.get(position);
                if (fragmentref == null) {
                    fragment = getItem(position);
                } else {
                    fragment = fragmentref.get();
                    if (fragment == null) {
                        fragment = getItem(position);
                    }
                }
                // Only a non-null fragment at a position with a tag is added, so an index other
                // than 0 adds nothing.
                if (fragment != null & !tag.equals("")){
                    fragmentManager.beginTransaction().add(container.getId(), fragment, tag).commit();
                }

            }
            return fragment;
        }

        /**
         * Clears the cached reference for the position first, then removes whatever fragment is
         * attached under that position's tag, which may be a different instance than the object
         * passed in.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = (Fragment) object;
            // The cached reference for this position, if any, is cleared before the tagged
            // fragment is removed.
            if (fragments.get(position) != null) fragments.get(position).clear();
            ZUtil.ZLog("Destroying Fragment", "View Pager adapter -" + position);
            String tag = "";
            switch (position) {

                case VIEWPAGER_INDEX_CHOOSE_RESTAURANT_FRAGMENT:
                    tag = "index_restaurant";
                    break;
            }
            fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                FragmentTransaction fts = fragmentManager
                        .beginTransaction();
                fts.remove(fragment);
                fts.commit();
            }
        }

        /**
         * Builds the search fragment with locality 0 and no selected address. It registers this
         * activity as its callback and caches it softly under the position.
         */
        @Override
        public Fragment getItem(int index) {

            SearchRestaurants searchRestaurants = null;
            switch (index) {
                case VIEWPAGER_INDEX_CHOOSE_RESTAURANT_FRAGMENT:
                    fireGAScreenView(ZomatoAPIConstants.GA_EVENT_SEARCHRESTAURANTS);
                    firstRunInThisSession = true;
                    // The defaults are written first, so launch extras with the same keys (such as
                    // "BUNDLE_KEY_LOCALITY_ID") override them.
                    Bundle extras = new Bundle();
                    extras.putInt("BUNDLE_KEY_LOCALITY_ID", 0);
                    extras.putSerializable("BUNDLE_KEY_SELECTED_ADDRESS", null);
                    searchRestaurants = new SearchRestaurants();
                    // The launch extras (such as a restaurant to leave out) reach the search too.
                    if (getIntent().getExtras() != null) {
                        // getIntent returns the intent that started the activity; onNewIntent does
                        // not replace it, so later intents do not reach a newly built fragment
                        // through here.
                        extras.putAll(getIntent().getExtras());
                    }
                    searchRestaurants.setArguments(extras);
                    searchRestaurants.registerCallback(ZomatoOrderingHome.this);
                    if (fragments != null) {
                        fragments.put(index, new SoftReference<Fragment>(searchRestaurants));
                    }
                    break;
            }
            return searchRestaurants;
        }

        @Override
        public int getCount() {
            return 1;
        }

        /**
         * The single page title is the "restaurants" string in upper case under the default
         * locale; other positions have no title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            Locale l = Locale.getDefault();
            switch (position) {
                case VIEWPAGER_INDEX_CHOOSE_RESTAURANT_FRAGMENT:
                    return (getResources().getString(R.string.restaurants)).toUpperCase(l);
            }
            return null;
        }
    }

    /**
     * Hands filters to the search fragment, updating its delivery subzone only when subzoneId is
     * positive. The adapter path runs only when the cache has no entry at all; an entry whose
     * fragment was reclaimed leads to no call.
     */
    @Override
    public void passFilterData(HashMap<String, String> data, int subzoneId) {

        // pass the filters on to the restaurant search fragment
        if (fragments.get(VIEWPAGER_INDEX_CHOOSE_RESTAURANT_FRAGMENT) != null) {
            SearchRestaurants restaurantsFragment = (SearchRestaurants) fragments.get(VIEWPAGER_INDEX_CHOOSE_RESTAURANT_FRAGMENT).get();
            if (restaurantsFragment != null) {
                if (subzoneId > 0) {
                    restaurantsFragment.updateDeliverySubZone(subzoneId);
                }
                restaurantsFragment.passFilterData(data);
            }
        } else {
            // instantiateItem may attach a new fragment here; any exception on this path is
            // swallowed and the filters are not applied.
            HomePagerAdapter adapter = (HomePagerAdapter) homePager.getAdapter();
            if (adapter != null) {
                try {
                    SearchRestaurants restaurantsFragment = (SearchRestaurants) adapter.instantiateItem(
                            homePager, VIEWPAGER_INDEX_CHOOSE_RESTAURANT_FRAGMENT);
                    if (restaurantsFragment != null) {
                        if (subzoneId > 0) {
                            restaurantsFragment.updateDeliverySubZone(subzoneId);
                        }
                        restaurantsFragment.passFilterData(data);
                    }
                } catch (Exception ex) {

                }

            }
        }
    }

    /**
     * Only the default app has a drawer toggle, so only then is the icon synced with the restored
     * drawer state.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (OrderSDK.getInstance().isDefaultApp()) {
            // Sync the toggle state after onRestoreInstanceState has occurred.
            if (mActionBarDrawerToggle != null) {
                mActionBarDrawerToggle.syncState();
            }
        }
    }

    /**
     * In the default app the drawer is shown and set up; otherwise it is hidden and locked closed,
     * so neither a swipe nor the toggle can open it.
     */
    private void setUpDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (OrderSDK.getInstance().isDefaultApp()) {
            findViewById(R.id.left_drawer).setVisibility(View.VISIBLE);
            // The drawer spans the screen minus one toolbar height, for example 1080 − 168 = 912
            // px.
            findViewById(R.id.left_drawer).getLayoutParams().width = width - (int) getResources().getDimension(R.dimen.ordersdk_toolbar_height);
            setupDrawerToggleForDrawer();
            setUpUserSettingsInDrawer();
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            findViewById(R.id.left_drawer).setVisibility(View.GONE);
        }
    }

    /**
     * Creates the drawer toggle. Its callbacks count drawer closes, pass the open hook to the SDK,
     * keep the toggle icon for the search animation, and keep the drawer locked while that
     * animation runs.
     */
    private void setupDrawerToggleForDrawer() {
        // set a custom shadow that overlays the main content when the drawer
        // opens
        mDrawerLayout.setDrawerShadow(getResources().getDrawable(R.drawable.drawer_shadow), Gravity.LEFT);
        // myStuffContainer is shown or hidden by enableDisableDrawer depending on whether a city
        // and subzone are selected.
        myStuffContainer = mDrawerLayout.findViewById(R.id.drawer_my_stuff);
        // enable ActionBar app icon to behave as action to toggle nav drawer
        mActionBarDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
                mDrawerLayout, /* DrawerLayout object */
                (Toolbar) findViewById(R.id.toolbar),                                /* nav drawer toolbar */
                R.string.drawer_open, /* "open drawer" description for accessibility */
                R.string.drawer_close /* "close drawer" description for accessibility */
        ) {
            public void onDrawerClosed(View view) {
                // The drawer opens at its top again.
                if (view.findViewById(R.id.drawer_scroll) != null) {
                    ((ScrollView) view.findViewById(R.id.drawer_scroll)).fullScroll(View.FOCUS_UP);
                }
                // "new_dismiss" counts drawer closes across launches. On the third close the "new"
                // markers are hidden; setUpUserSettingsInDrawer shows them only while the count is
                // below 3. Example: closes one and two keep them, close three hides them.
                prefs.edit().putInt("new_dismiss", prefs.getInt("new_dismiss", 0) + 1).commit();
                if (prefs.getInt("new_dismiss", 0) == 3 && findViewById(R.id.referral_new).getVisibility() != View.GONE) {
                    findViewById(R.id.referral_new).setVisibility(View.GONE);
                    findViewById(R.id.stamps_new).setVisibility(View.GONE);
                }
            }

            // Failures in the SDK's drawer-open hook are printed so they cannot break the drawer.
            public void onDrawerOpened(View drawerView) {
                if (drawerView == null) return;

                try {
                    OrderSDK.getInstance().onDrawerOpened(ZomatoOrderingHome.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // setupLocalitySearch feeds its animation progress through onDrawerSlide with the
            // search box as the view, and only those calls move the toggle icon. Real drawer drags
            // hide the keyboard and pass 0, so the icon does not animate for them.
            public void onDrawerSlide(View drawerView, float slideOffset) {
                if (drawerView.getId() == mLocalitySearchEditText.getId()) {
                    super.onDrawerSlide(drawerView, slideOffset);
                    return;
                }
                hideKeyboard();
                super.onDrawerSlide(drawerView, 0.0F);
            }

            // While the search animation runs, the drawer stays locked closed. Otherwise an open
            // search is closed and the drawer ends unlocked.
            public void onDrawerStateChanged(int newState) {
                if (mLocalitySearchAnimationRunning) {
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    super.onDrawerStateChanged(newState);
                    return;
                }
                if (localitySearchVisible) {
                    setupLocalitySearch();
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                super.onDrawerStateChanged(newState);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        };
        // Set the drawer toggle as the DrawerListener
        mDrawerLayout.setDrawerListener(mActionBarDrawerToggle);
    }

    /**
     * Sizes the drawer's user area as fractions of the width (on a 1080 px screen the header is
     * 360 px, separators 36 px, icons 67 px after integer division), fills in the photo and name,
     * and shows the "new" markers while fewer than three drawer closes have been counted.
     */
    private void setUpUserSettingsInDrawer() {
        findViewById(R.id.drawer_user_container).getLayoutParams().height = width / 3;
        findViewById(R.id.seperator).getLayoutParams().height = width / 30;
        findViewById(R.id.seperator2).getLayoutParams().height = width / 30;
        findViewById(R.id.order_history_separator_big).getLayoutParams().height = width / 30;
        findViewById(R.id.me_open_orders_top_separator_big).getLayoutParams().height = width / 30;
        setImageInDrawer();
        updateUserInfoInDrawer();
        if (prefs.getInt("new_dismiss", 0) < 3) {
            findViewById(R.id.referral_new).setVisibility(View.VISIBLE);
            findViewById(R.id.stamps_new).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.referral_new).setVisibility(View.GONE);
            findViewById(R.id.stamps_new).setVisibility(View.GONE);
        }
        findViewById(R.id.order_history_icon).getLayoutParams().width = width / 16;
        findViewById(R.id.favorite_orders_icon).getLayoutParams().width = width / 16;
        findViewById(R.id.my_addresses_icon).getLayoutParams().width = width / 16;
        findViewById(R.id.manage_cards_icon).getLayoutParams().width = width / 16;
        findViewById(R.id.referral_icon).getLayoutParams().width = width / 16;
        findViewById(R.id.zwallet_icon).getLayoutParams().width = width / 16;
        findViewById(R.id.stamps_icon).getLayoutParams().width = width / 16;
        findViewById(R.id.faq_icon).getLayoutParams().width = width / 16;
        findViewById(R.id.logout_icon).getLayoutParams().width = width / 16;
        findViewById(R.id.rate_icon).getLayoutParams().width = width / 16;
        findViewById(R.id.feedback_icon).getLayoutParams().width = width / 16;
        findViewById(R.id.aboutus_icon).getLayoutParams().width = width / 16;
    }

    /**
     * Handles intents delivered to the running activity. A "searchRestaurants" flag refreshes the
     * search fragment with the new extras; a "Source" of "Router" turns the intent's query into
     * filters for passFilterData.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        ZUtil.ZLog("Home", "onNewIntent");
        Bundle extras = intent.getExtras();
        // This refresh passes false as its second argument, while the locality selections
        // elsewhere pass true.
        if (extras != null && extras.containsKey("searchRestaurants")
                && extras.getBoolean("searchRestaurants", false)) {
            // refresh the restaurant search fragment with the new extras
            if (fragments.get(VIEWPAGER_INDEX_CHOOSE_RESTAURANT_FRAGMENT) != null) {
                SearchRestaurants restaurantsFragment = (SearchRestaurants) fragments.get(VIEWPAGER_INDEX_CHOOSE_RESTAURANT_FRAGMENT).get();
                if (restaurantsFragment != null) {
                    restaurantsFragment.refresh(extras, false, true);
                }
            } else {
                HomePagerAdapter adapter = (HomePagerAdapter) homePager.getAdapter();
                if (adapter != null) {
                    try {
                        SearchRestaurants restaurantsFragment = (SearchRestaurants) adapter.instantiateItem(
                                homePager, VIEWPAGER_INDEX_CHOOSE_RESTAURANT_FRAGMENT);
                        if (restaurantsFragment != null) {
                            restaurantsFragment.refresh(extras, false, true);
                        }
                    } catch (Exception ex) {

                    }

                }
            }
        } else if (extras != null && extras.containsKey("Source")) {
            String mSource = extras.getString("Source");
            if ("Router".equalsIgnoreCase(mSource)) {
                // A missing locationId gives 0, and passFilterData then leaves the delivery
                // subzone unchanged.
                int mLocationId = intent.getIntExtra("locationId", 0);
                String mQuery = intent.getStringExtra("query");
                String[] queries;
                List<String> listQuery = new ArrayList<String>();
                // Example: "cuisine=1 & sort=rating" splits on "&" with surrounding spaces into
                // "cuisine=1" and "sort=rating", giving sort=rating and cuisine=1. Arrays.asList
                // returns a fixed-size list, which is only read below.
                if (mQuery.contains("&")) {
                    queries = mQuery.split("\\s*&\\s*");
                    listQuery = Arrays.asList(queries);
                } else {
                    listQuery.add(mQuery);
                }
                // "sort" defaults to "popular", and a sort pair in the query overrides it.
                HashMap<String, String> mData = new HashMap<String, String>();
                mData.put("sort", "popular");
                for (int i = 0; i < listQuery.size(); i++) {
                    String query = listQuery.get(i);
                    // Pairs without exactly one "=" are dropped, for example "a" or "a=b=c".
                    String[] names = query.split("=");
                    if (names != null && names.length == 2) {
                        mData.put(names[0], names[1]);
                    }
                }
                passFilterData(mData, mLocationId);
            }
        }
        super.onNewIntent(intent);
    }

    /**
     * Re-fetches the active tabs when a notification deep link matches the accepted scheme and
     * host and has a non-blank first path segment. Nothing runs after destroy or for a null
     * notification, and any exception in parsing the link is printed and ignored.
     */
    public void orderStatusUpdate(ZNotification notification) {
        if (destroyed) return;
        try {
            if (notification == null) {
                return;
            }
            if (notification.getDeepLinkUri() != null && notification.getDeepLinkUri().trim().length() > 0) {
                Uri uri = Uri.parse(notification.getDeepLinkUri());
                if (uri != null && uri.getScheme().equals("zomato")
                        && (uri.getHost().equals("delivery") || uri.getHost().equals("t"))) {
                    List<String> path = uri.getPathSegments();
                    if (path != null && path.size() > 0 && path.get(0) != null && path.get(0).trim().length() > 0) {
                        new ZomatoOrderingHome$GetAllUserActiveTabs(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the stored profile thumbnail into the drawer, using the "user" cache key suffix and
     * the big avatar size; with no stored URL the image is left as it is.
     */
    public void setImageInDrawer() {
        ImageView mImageView = (ImageView) findViewById(R.id.drawer_user_image);
        int size = (int) getResources().getDimension(R.dimen.ordersdk_big_avatar_size);
        if (!prefs.getString("thumbUrl", "").equals("") && prefs.getString("thumbUrl", "").length() > 0) {
            setImageFromUrlOrDisk(prefs.getString("thumbUrl", ""), mImageView, "user", size, size, true);
        }
    }

    /**
     * Shows the stored user name only if it is non-blank. The verified badge is a quarter of the
     * avatar size and inset by the toolbar padding plus size / 40; for a 160 px avatar that is a
     * 40 px badge with 4 px extra inset.
     */
    public void updateUserInfoInDrawer() {
        String mName = prefs.getString("username", "");
        if (mName != null && mName.trim().length() > 0) {
            ((TextView) findViewById(R.id.drawer_user_name)).setText(mName);
        }
        boolean isVerifiedUser = prefs.getBoolean("verifiedUser", false);
        if (isVerifiedUser) {
            int size = (int) getResources().getDimension(R.dimen.ordersdk_big_avatar_size);
            ((FrameLayout.LayoutParams) findViewById(R.id.drawer_user_photo_verified).getLayoutParams()).setMargins(0, 0, (int) getResources().getDimension(R.dimen.ordersdk_toolbar_padding) + size / 40, (int) getResources().getDimension(R.dimen.ordersdk_toolbar_padding) + size / 40);
            ((FrameLayout.LayoutParams) findViewById(R.id.drawer_user_photo_verified).getLayoutParams()).width = size / 4;
            ((FrameLayout.LayoutParams) findViewById(R.id.drawer_user_photo_verified).getLayoutParams()).height = size / 4;
            findViewById(R.id.drawer_user_photo_verified).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.drawer_user_photo_verified).setVisibility(View.GONE);
        }
    }

    public void aboutus(View v) {
        OrderSDK.getInstance().aboutUs(this);
    }

    public void feedback(View v) {
        OrderSDK.getInstance().feedback(this);
    }

    /**
     * Opens the store listing for the app through a market URI; when no app handles it, nothing
     * happens.
     */
    public void rate(View v) {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.application.zomato.ordering"));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException anfe) {
            // no store app to handle the link
            // Do nothing
        } catch (Exception e) {
        }
    }

    /**
     * Passes the stored "uid" as text, "0" when it is absent.
     */
    public void navigateToUser(View v) {
        ZUtil.navigateToConsumerApp(this, "u", prefs.getInt("uid", 0) + "");
    }

    /**
     * On confirmation a global broadcast goes out first, then the SDK logs the user out; cancel
     * only dismisses the dialog.
     */
    public void logoutConfirm(View v) {
        AlertDialog alert = new AlertDialog.Builder(this).setTitle(
                getResources().getString(R.string.logout)).setMessage(
                getResources().getString(R.string.logout_confirm))
                .setPositiveButton(
                        getResources().getString(R.string.logout),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                sendBroadcast(new Intent("com.application.zomato.LOGOUT_INTENT"));
                                logout();
                            }
                        })
                .setNegativeButton(
                        getResources().getString(R.string.dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                            }
                        }).create();
        alert.show();
    }

    public void logout() {
        OrderSDK.getInstance().logout(this);
    }

    /**
     * These drawer actions each open ZFragmentContainerActivity with one boolean extra naming the
     * screen to show; some also log a tracking event first.
     */
    public void referral(View v) {
        ZTracker.logGAEvent(this, "Online Ordering", "UserpageReferralsTapped ", "");
        Intent intent_referral = new Intent(ZomatoOrderingHome.this, ZFragmentContainerActivity.class);
        intent_referral.putExtra("ReferralFragment", true);
        startActivity(intent_referral);
    }

    public void zwallet(View v) {
        ZTracker.logGAEvent(this, "Online Ordering", "UserpageZomatoCreditTapped ", "");
        Intent intent_referral = new Intent(ZomatoOrderingHome.this, ZFragmentContainerActivity.class);
        intent_referral.putExtra("ZWalletFragment", true);
        startActivity(intent_referral);
    }

    public void stamps(View v) {
        ZTracker.logGAEvent(this, "Online Ordering", "UserpageStampsTapped ", "");
        Intent intent_stamps = new Intent(ZomatoOrderingHome.this, ZFragmentContainerActivity.class);
        intent_stamps.putExtra("LoyaltyRestaurantsFragment", true);
        startActivity(intent_stamps);
    }


    public void myAddresses(View v) {
        Intent intent_favorites = new Intent(ZomatoOrderingHome.this, ZFragmentContainerActivity.class);
        intent_favorites.putExtra("UserAddressesFragment", true);
        startActivity(intent_favorites);
    }

    public void manageCards(View v) {
        ZTracker.logGAEvent(this, "Online Ordering", "UserpageManageCardTapped ", "");
        Intent intent_favorites = new Intent(ZomatoOrderingHome.this, ManagePayments.class);
        intent_favorites.putExtra("UserAddressesFragment", true);
        startActivity(intent_favorites);
    }

    public void orderHistory(View v) {
        Intent intent_favorites = new Intent(ZomatoOrderingHome.this, ZFragmentContainerActivity.class);
        intent_favorites.putExtra("OrderHistoryFragment", true);
        startActivity(intent_favorites);
    }

    public void navigateToStatusPage() {
        Intent intent_favorites = new Intent(ZomatoOrderingHome.this, ZFragmentContainerActivity.class);
        intent_favorites.putExtra("OrderStatusFragment", true);
        startActivity(intent_favorites);
    }

    public void favorite(View v) {
        Intent intent_favorites = new Intent(ZomatoOrderingHome.this, ZFragmentContainerActivity.class);
        intent_favorites.putExtra("FavoriteOrdersFragment", true);
        startActivity(intent_favorites);
    }

    public void faq(View v) {
        OrderSDK.getInstance().faq(ZomatoOrderingHome.this);
    }

    /**
     * Fills the view with the dark highlight colour and animates its alpha to 1, clearing the
     * bitmap when the animation starts. view.animate() returns the same animator each time, so the
     * listener is removed at the end so later animations on the view do not run it again.
     */
    public void setBackgroundColor(final ImageView view) {
        view.setBackgroundResource(R.color.ordersdk_zhl_dark);
        view.animate()
                .alpha(1f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator a) {
                        view.setImageBitmap(null);
                    }

                    @Override
                    public void onAnimationEnd(Animator a) {
                        view.animate().setListener(null);
                    }
                });
    }

    /**
     * Current pager index, or 0 when the pager is not set up.
     */
    public int getFragmentVisible() {
        int visible = 0;
        if (homePager != null) {
            visible = homePager.getCurrentItem();
        }
        return visible;
    }

    /**
     * Installs the custom action-bar view, which holds the locality search box, the overlay, the
     * close button and the notification icon, and wires their clicks.
     */
    private void setupActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(true);

        if (OrderSDK.getInstance().isDefaultApp()) {
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
        } else {
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }


        View customNav = inflater.inflate(R.layout.ordering_home_action_bar, null);
        actionBar.setCustomView(customNav);
        // From Lollipop the toolbar colour set in onCreate is used, so only older versions get a
        // background here.
        boolean isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        if (!isLollipop) {
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.ordersdk_color_primary));
        }
        mLocalitySearchEditText = (EditText) customNav.findViewById(R.id.locality);

        mLocalitySearchEditText.setPadding((int) getResources().getDimension(R.dimen.ordersdk_height10), (int) getResources().getDimension(R.dimen.ordersdk_height10),
                width / 20, (int) getResources().getDimension(R.dimen.ordersdk_height10));
        // displayLocationSuggestions removes and re-adds this watcher around clearing the box, so
        // that clear does not run the watcher.
        mLocalitySearchEditText.addTextChangedListener(localitySearchListener);
        mLocationOverlay = customNav.findViewById(R.id.locality_overlay);
        mLocationSearchClose = customNav.findViewById(R.id.locality_search_close);
        mLocationSearchClose.setPadding(0, 0, width / 40, 0);
        // Only hides the button and empties the box.
        mLocationSearchClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                mLocationSearchClose.setVisibility(View.GONE);
                // The watcher sees the empty text and resets the suggestions.
                if (mLocalitySearchEditText != null) {
                    mLocalitySearchEditText.setText("");
                }
            }
        });
        // The overlay covers the box while the search is closed, so a tap opens the search;
        // setupLocalitySearch disables its clicks while the search is open.
        mLocationOverlay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setupLocalitySearch();
            }
        });
        customNav.findViewById(R.id.locality_header_container).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setupLocalitySearch();
                fireGAEvent(ZomatoAPIConstants.GA_EVENT_USERPAGELOCATIONTAPPED);
            }
        });
        mNotificationIcon = customNav.findViewById(R.id.notification_icon);
        mNotificationCount = (TextView) customNav.findViewById(R.id.notification_count);
        mNotificationIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                navigateToNotifications();
            }
        });
    }

    /**
     * Handles typing in the locality box. An empty box restores the saved addresses and empties
     * the suggestion list; one character shows the close button; two or more start a suggestion
     * request.
     */
    TextWatcher localitySearchListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            mSearchLocationQuery = str;
            // An empty adapter is set so stale suggestions are not shown when the list appears
            // again.
            if (str.length() == 0 && mSubzoneSearchListView != null) {
                if (mLocationSearchClose.getVisibility() != View.GONE)
                    mLocationSearchClose.setVisibility(View.GONE);
                mSubzoneSearchListView.setVisibility(View.GONE);
                mExistingAddressContiner.setVisibility(View.VISIBLE);
                mLocationQueryShown = "";
                mSubzoneSearchListView.setAdapter(new LocationSuggestionsAdapter(ZomatoOrderingHome.this, getApplicationContext(), R.layout.ordering_address_location_list_snippet, new ArrayList<ZLocation>()));
            }
            if (str.length() >= 1) {
                if (localitySearchVisible && mLocationSearchClose.getVisibility() != View.VISIBLE)
                    mLocationSearchClose.setVisibility(View.VISIBLE);
                if (str.length() >= 2) {
                    // While a suggestion request is marked running, new text goes to two slots
                    // used in turn: the task still in the current slot is cancelled and replaced.
                    // Example: "abc" fills slot 0, "abcd" slot 1, and "abcde" cancels slot 0's
                    // task and takes its place.
                    if (!mSearchLocationSuggestionAsyncRunning) {
                        new ZomatoOrderingHome$GetSearchLocationSuggestions(ZomatoOrderingHome.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{str, "false"});
                    } else {
                        // A non-null task in the slot is cancelled if unfinished, then removed.
                        if (mSearchLocationTaskCount < searchLocationTasks.size() && searchLocationTasks.get(mSearchLocationTaskCount) != null) {
                            if (searchLocationTasks.get(mSearchLocationTaskCount).getStatus() != AsyncTask.Status.FINISHED)
                                searchLocationTasks.get(mSearchLocationTaskCount).cancel(true);
                            searchLocationTasks.remove(mSearchLocationTaskCount);
                        } else if (mSearchLocationTaskCount > searchLocationTasks.size()) {
                            mSearchLocationTaskCount = searchLocationTasks.size();
                        }
                        // The fully qualified name picks the package-level class, whose
                        // constructor takes the activity, the query and the slot, and not the
                        // nested class of the same name declared below.
                        com.library.zomato.ordering.order.SearchLocationSuggestionsTimings timings = new com.library.zomato.ordering.order.SearchLocationSuggestionsTimings(ZomatoOrderingHome.this, str, mSearchLocationTaskCount);
                        searchLocationTasks.add(mSearchLocationTaskCount, timings);
                        timings.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        // alternate between the two task slots
                        mSearchLocationTaskCount = (mSearchLocationTaskCount + 1) % 2;
                    }
                }
            }
        }
    };

    /**
     * True while the locality overlay is open; each call to setupLocalitySearch flips it.
     */
    boolean localitySearchVisible = false;
    /**
     * Set at the start of each overlay change and cleared when its animation ends, or by the
     * delayed runnable on close. While it is set, drawer state changes keep the drawer locked
     * closed.
     */
    boolean mLocalitySearchAnimationRunning = false;

    /**
     * Flips the overlay. Closing restores the header, the pager and the open-orders button, runs
     * the scrim and toggle icon from full to none and hides the keyboard. Opening hides the pager
     * and button, starts the empty-query suggestion and info requests, runs the animation the
     * other way and shows the keyboard.
     */
    public void setupLocalitySearch() {
        GeneralViewGroup frameLayout = (GeneralViewGroup) findViewById(R.id.locality_search_view);

        mLocalitySearchAnimationRunning = true;
        if (localitySearchVisible) {

            // The header reappears only if it has text, so an empty header stays hidden.
            if (!"".equals(((TextView) findViewById(R.id.locality_header)).getText().toString()))
                findViewById(R.id.locality_header_container).setVisibility(View.VISIBLE);

            findViewById(R.id.locality_search_container).setVisibility(View.GONE);
            mLocationSearchClose.setVisibility(View.GONE);
            mLocationOverlay.setClickable(true);
            if (OrderSDK.getInstance().isDefaultApp()) {
                mNotificationIcon.setVisibility(View.VISIBLE);
            }
            localitySearchVisible = false;
            homePager.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            findViewById(R.id.address_book_container).setVisibility(View.GONE);
            mNearByLocationsContiner.setVisibility(View.GONE);
            ValueAnimator l = ValueAnimator.ofFloat(1f, 0);
            l.addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float factor = (float) valueAnimator.getAnimatedValue();

                    if (mDrawerLayout != null) {
                        // Scrim alpha is factor × 0.6 × 255: 153 when fully shown, about 76 at
                        // factor 0.5, 0 at the end.
                        mDrawerLayout.setScrimColor(Color.argb(
                                (int) (factor * 0.6f * 255f), 0, 0, 0));
                    }
                    // The drawer toggle follows the search closing; at the end the drawer unlocks.
                    if (mActionBarDrawerToggle != null) {
                        mActionBarDrawerToggle.onDrawerSlide(mLocalitySearchEditText, factor);
                    }
                    // With DecelerateInterpolator the last frame gives exactly the end value 0, so
                    // the exact compare catches the final frame; there the drawer unlocks in the
                    // default app.
                    if (Float.compare(factor, 0f) == 0) {
                        if (OrderSDK.getInstance().isDefaultApp()) {
                            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        }
                        mLocalitySearchAnimationRunning = false;
                    }
                }
            });
            l.setInterpolator(new DecelerateInterpolator());
            l.setDuration(200);
            l.start();
            // Runs 300 ms later, after the 200 ms animation. It clears the running flag in any
            // case and hides the keyboard unless the activity has been destroyed.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    mLocalitySearchAnimationRunning = false;
                    if (!destroyed) {
                        try {
                            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mLocalitySearchEditText.getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 300);
            // The open-orders button returns only if the last fetched tab collection has ordering
            // tabs.
            if (tabsCollection != null && tabsCollection.getOrderingTabs() != null && tabsCollection.getOrderingTabs().size() > 0) {
                showFAB(tabsCollection.getOrderingTabs());
            } else {
                removeFAB();
            }

        } else {
            removeFAB();
            // Opening the overlay asks for suggestions with an empty query and "true", unlike
            // typing, which passes the text and "false".
            new ZomatoOrderingHome$GetSearchLocationSuggestions(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"", "true"});
            new ZomatoOrderingHome$GetInfo(ZomatoOrderingHome.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            View i = findViewById(R.id.locality_search_container);
            i.setVisibility(View.VISIBLE);
            findViewById(R.id.locality_header_container).setVisibility(View.GONE);
            mLocationOverlay.setClickable(false);
            if (OrderSDK.getInstance().isDefaultApp()) {
                mNotificationIcon.setVisibility(View.GONE);
            }
            localitySearchVisible = true;
            // The close button only shows when there is text to clear.
            if (mLocalitySearchEditText.getText().toString().length() > 0) {
                mLocationSearchClose.setVisibility(View.VISIBLE);
            }
            homePager.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            // The drawer is unlocked here, but while the animation runs onDrawerStateChanged locks
            // it again.
            if (OrderSDK.getInstance().isDefaultApp()) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
            ValueAnimator l = ValueAnimator.ofFloat(0, 1f);
            l.addUpdateListener(new AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float factor = (float) valueAnimator.getAnimatedValue();

                    if (mDrawerLayout != null) {
                        mDrawerLayout.setScrimColor(Color.argb(
                                (int) (factor * 0.6f * 255f), 0, 0, 0));
                    }
                    // The drawer toggle follows the search opening.
                    if (mActionBarDrawerToggle != null) {
                        mActionBarDrawerToggle.onDrawerSlide(mLocalitySearchEditText, factor);
                    }
                    if (Float.compare(factor, 1f) == 0) {
                        mLocalitySearchAnimationRunning = false;
                    }
                }
            });
            l.setInterpolator(new DecelerateInterpolator());
            l.setDuration(200);
            l.start();
            // Focus goes to the box before the keyboard is requested, since showSoftInput acts on
            // the view that has focus.
            mLocalitySearchEditText.requestFocus();
            if (!destroyed) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mLocalitySearchEditText,
                            InputMethodManager.SHOW_IMPLICIT);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Called on both branches so the notification icon, header and drawer items match the
        // current city selection.
        enableDisableDrawer();
    }

    final void navigateToNotifications() {
        OrderSDK.getInstance().showNotifications(this);
    }

    /**
     * Hides the keyboard before closing the drawer; getCurrentFocus must return a view here.
     */
    public void openOrCloseDrawer() {
        if (mDrawerLayout.isDrawerOpen(findViewById(R.id.left_drawer))) {
            InputMethodManager keyboard = (InputMethodManager) getApplicationContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
            mDrawerLayout.closeDrawer(findViewById(R.id.left_drawer));
        } else {
            mDrawerLayout.openDrawer(findViewById(R.id.left_drawer));
        }
    }

    public void actionBarSelected(View v) {

    }

    /**
     * Tears down in reverse of onCreate. destroyed is set first because receivers, delayed
     * runnables and tasks check it before touching views.
     */
    @Override
    public void onDestroy() {
        destroyed = true;

        // removeGlobalOnLayoutListener is the only removal method before API 16; from API 16
        // removeOnGlobalLayoutListener replaces it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            findViewById(R.id.homenew_root).getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        } else {
            findViewById(R.id.homenew_root).getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }

        layoutListener = null;

        // The primary item is cleared before the adapter is detached, then the cache is emptied so
        // no fragment is kept through it.
        homePager.getAdapter().setPrimaryItem(homePager, 0, null);
        homePager.setAdapter(null);
        homePager.removeAllViewsInLayout();
        fragments.clear();
        mDrawerLayout = null;
        orderSDK.zll.removeCallback(this);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(tabNotificationReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(notificationReceiver);
        // Clears the SDK's image cache, which setImageFromUrlOrDisk reads and the image tasks
        // fill.
        orderSDK.cache.clear();
        // Failures while closing the database helpers are reported to Crashlytics and do not stop
        // super.onDestroy.
        try {
            RequestWrapper.helper.close();
            UploadDBWrapper.helper.close();
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Adds the filter fragment on the framework fragment manager the first time; later calls with
     * the fragment still added call filterPageUpOrDown instead.
     */
    public void showFilterFragment(String collectionId, HashMap<String, String> mSelectedFilters) {
        if (filterFragment != null && filterFragment.isAdded()) {
            filterFragment.filterPageUpOrDown();
        } else {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            filterFragment = SearchFilterFragment.newInstance(collectionId, mSelectedFilters);
            fragmentManager.beginTransaction()
                    .add(R.id.filter_fragment, filterFragment)
                    .commit();
            // Running the pending add at once makes isAdded true straight away, so a quick second
            // call takes the filterPageUpOrDown branch instead of adding a second fragment.
            fragmentManager.executePendingTransactions();// apply the add right away
        }
        ZTracker.logGAEvent(this, "Online Ordering", "FilterButtonTapped ", "");

    }

    /**
     * On gaining focus the only state change is mFirstRunShown becoming true once
     * "checkinFirstRunShown" is nonzero; it is then not checked again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (mFirstRunShown == false) {
                if (prefs.getInt("checkinFirstRunShown", 0) == 0) {
                    if (prefs.getInt("APP_RUN_COUNTER", 0) == 1) {
                    }
                } else {
                    mFirstRunShown = true;
                }
            }
        }
    }

    /**
     * Closes the overlay, hides the header, then packs the address into the same bundle shape the
     * request-100 path reads and calls onActivityResult with 100 and 101, so both sources share
     * one handler.
     */
    final void addressSelected(UserAddress mAddress) {
        setupLocalitySearch();
        hideLocality();
        Intent intent = new Intent();
        Bundle mResBundle = new Bundle();
        mResBundle.putInt("BUNDLE_KEY_LOCALITY_ID", mAddress.getDeliverySubzoneId());
        mResBundle.putString("BUNDLE_KEY_LOCALITY_NAME", mAddress.getDeliverySubzoneName());
        mResBundle.putString("BUNDLE_KEY_ADDRESS_ALIAS", mAddress.getAlias());
        mResBundle.putInt("BUNDLE_KEY_ADDRESS_ID", mAddress.getId());
        mResBundle.putSerializable("BUNDLE_KEY_SELECTED_ADDRESS", mAddress);
        mResBundle.putBoolean("addressSelected", true);
        intent.putExtra("addressSelectedBundle", mResBundle);
        onActivityResult(100, 101, intent);// fake callback.
    }

    /**
     * Request 100 with result 101 sets the header and refreshes the search with the address
     * bundle. The add-address request inserts and selects the new address. Request 241 clears the
     * badge.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == 101) {
                Bundle mAddressIs = data.getBundleExtra("addressSelectedBundle");
                if (mAddressIs != null && mAddressIs.containsKey("addressSelected")) {
                    // Missing name or alias keys read as "".
                    String locality_Name = mAddressIs.getString("BUNDLE_KEY_LOCALITY_NAME", "");
                    String mAddressAlias = mAddressIs.getString("BUNDLE_KEY_ADDRESS_ALIAS", "");
                    if (mLocalitySearchEditText != null) {
                        mLocalitySearchEditText.setText("");
                    }
                    // Example: alias "home" and locality "X" give the header "HOME - X"; a blank
                    // alias gives just "X".
                    if (mAddressAlias != null && mAddressAlias.trim().length() > 0) {
                        ((TextView) findViewById(R.id.locality_header)).setText(mAddressAlias.toUpperCase(Locale.getDefault()) + " - " + locality_Name);
                    } else {
                        ((TextView) findViewById(R.id.locality_header)).setText(locality_Name);
                    }
                    findViewById(R.id.locality_header_container).setVisibility(View.VISIBLE);
                    if (fragments.get(VIEWPAGER_INDEX_CHOOSE_RESTAURANT_FRAGMENT) != null) {
                        SearchRestaurants restaurantsFragment = (SearchRestaurants) fragments.get(VIEWPAGER_INDEX_CHOOSE_RESTAURANT_FRAGMENT).get();
                        if (restaurantsFragment != null) {
                            restaurantsFragment.refresh(mAddressIs, true, true);
                        }
                    } else {
                        HomePagerAdapter adapter = (HomePagerAdapter) homePager.getAdapter();
                        if (adapter != null) {
                            try {
                                SearchRestaurants restaurantsFragment = (SearchRestaurants) adapter.instantiateItem(
                                        homePager, VIEWPAGER_INDEX_CHOOSE_RESTAURANT_FRAGMENT);
                                if (restaurantsFragment != null) {
                                    restaurantsFragment.refresh(mAddressIs, true, true);
                                }
                            } catch (Exception ex) {

                            }

                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_ADD_ADDRESS) {
            // Only a RESULT_OK carrying a UserAddress under "address" changes anything.
            if (resultCode == RESULT_OK) {
                Bundle mResBundle = data.getExtras();
                if (mResBundle != null) {
                    if (mResBundle.containsKey("address") &&
                            mResBundle.getSerializable("address") instanceof UserAddress) {
                        UserAddress mAddress = (UserAddress) mResBundle.getSerializable("address");
                        if (user == null || user.getAddresses() == null) {
                            user = new User();
                        }
                        // Inserted at index 0 so it heads the address book, which is then rebuilt
                        // before the address is selected.
                        user.getAddresses().add(0, mAddress);
                        addressBookUI();
                        addressSelected(mAddress);
                    }
                }
            }
        } else if (requestCode == 241) {// notification
            refreshNotificationCount(0);
        }
    }

    /**
     * Runs only while the nearby section is hidden: it shows the section with a scale animation
     * and starts translate animations on the address sections.
     */
    private void addressListAnimation() {
        if (mNearByLocationsContiner != null && mNearByLocationsContiner.getVisibility() == View.GONE) {
            Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.scale_translate_anim);
            mNearByLocationsContiner.startAnimation(zoomin);
            mNearByLocationsContiner.setVisibility(View.VISIBLE);
            Animation mAddressBookAnimation = AnimationUtils.loadAnimation(this, R.anim.translatey_anim);
            findViewById(R.id.address_book).startAnimation(mAddressBookAnimation);
            Animation mAddressBookContainerAnimation = AnimationUtils.loadAnimation(this, R.anim.translatey_anim);
            findViewById(R.id.address_book_container).startAnimation(mAddressBookContainerAnimation);
            Animation mNearByLocationAnimation = AnimationUtils.loadAnimation(this, R.anim.translatey_anim);
            findViewById(R.id.add_address).startAnimation(mNearByLocationAnimation);
            Animation mAddaddressAnimation = AnimationUtils.loadAnimation(this, R.anim.translatey_anim);
            findViewById(R.id.add_address).startAnimation(mAddaddressAnimation);
        }
    }

    /**
     * Back closes the topmost layer in this order: the filter page when its mFilterPageState is
     * 10, then the locality overlay, then the drawer, then a pager index other than 0, and only
     * then the activity.
     */
    @Override
    public void onBackPressed() {
        if (filterFragment != null
                && filterFragment.isAdded()
                && (filterFragment.mFilterPageState == 10)) {
            ((ZomatoFragment) getFragmentManager().findFragmentById(R.id.filter_fragment)).onBackPressed();
            return;
        }
        if (localitySearchVisible) {
            setupLocalitySearch();
        } else if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(findViewById(R.id.left_drawer))) {
            mDrawerLayout.closeDrawer(findViewById(R.id.left_drawer));
        } else if (homePager != null && homePager.getCurrentItem() != 0) {
            homePager.setCurrentItem(0, true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the location-not-enabled dialog only for code 0. Codes 7, 8 and 1 return at once. On
     * page 1 the dialog always shows; on page 0 only when notifyOrderingTabId is 0.
     */
    public void showDialog(int showGoToMyLocationSettings, int notifyOrderingTabId, int notifyRestaurant) {
        if (showGoToMyLocationSettings == 7 || showGoToMyLocationSettings == 8
                || showGoToMyLocationSettings == 1) {
            return;
        }
        if (showGoToMyLocationSettings == 0) {
            try {
                if (getFragmentVisible() == 1) {
                    MyAlertDialogFragment newFragment = MyAlertDialogFragment.newInstance(
                            getResources().getString(R.string.location_not_enabled),
                            showGoToMyLocationSettings, notifyOrderingTabId, notifyRestaurant);
                    newFragment.show(getSupportFragmentManager(), "dialog");
                } else if (getFragmentVisible() == 0) {
                    // A dialog failure is printed and sent to Crashlytics instead of crashing the
                    // screen.
                    if (notifyOrderingTabId == 0) {
                        MyAlertDialogFragment newFragment = MyAlertDialogFragment.newInstance(
                                getResources().getString(R.string.location_not_enabled),
                                showGoToMyLocationSettings, notifyOrderingTabId, notifyRestaurant);
                        newFragment.show(getSupportFragmentManager(), "dialog");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }

    }

    /**
     * Only resets the user-tap flag; the search is started from the other callbacks.
     */
    @Override
    public void onCoordinatesIdentified(Location mLocation) {
        ZUtil.ZLog("zll", " onCoordinatesIdentified()");
        if (mCurrentLocationClicked) {
            mCurrentLocationClicked = false;
        }
    }

    @Override
    public void onLocationIdentified() {
        ZUtil.ZLog("zll", " onLocationIdentified() " + searchCallInitiated);
        // A search starts only when the SDK has a city or a positive delivery subzone, and only if
        // none was started before.
        if (orderSDK.currentCity != 0 || orderSDK.deliverySubzoneId > 0) {
            if (!searchCallInitiated) {
                initiateSearchRestaurantsCall();
            }
        }
    }

    /**
     * Unlike the other callbacks, this one starts a search even if one was already started.
     */
    @Override
    public void onLocationNotIdentified() {
        ZUtil.ZLog("zll", " onLocationNotIdentified()");
        initiateSearchRestaurantsCall();
    }

    @Override
    public void onDifferentCityIdentified() {
    }


    /**
     * After a user tap: the dialog is shown, the flag reset, and the header, hidden on tap, shown
     * again if it has text. Otherwise a default search starts once.
     */
    @Override
    public void locationNotEnabled() {
        ZUtil.ZLog("zll", " locationNotEnabled()" + searchCallInitiated + " " + mCurrentLocationClicked);
        if (mCurrentLocationClicked) {
            showDialog(0, 0, 0);
            mCurrentLocationClicked = false;
            if (!"".equals(((TextView) findViewById(R.id.locality_header)).getText().toString()))
                findViewById(R.id.locality_header_container).setVisibility(View.VISIBLE);
        } else {
            if (!searchCallInitiated) {
                initiateSearchRestaurantsCall();
            }
        }
    }

    /**
     * Same handling as locationNotEnabled, for a location request that timed out.
     */
    @Override
    public void onLocationTimedOut() {
        ZUtil.ZLog("zll", " onLocationTimedOut() " + orderSDK.state + " " + mCurrentLocationClicked);
        if (mCurrentLocationClicked) {
            showDialog(0, 0, 0);
            mCurrentLocationClicked = false;
            if (!"".equals(((TextView) findViewById(R.id.locality_header)).getText().toString()))
                findViewById(R.id.locality_header_container).setVisibility(View.VISIBLE);
        } else {
            if (!searchCallInitiated) {
                initiateSearchRestaurantsCall();
            }
        }
    }

    /**
     * A network error still starts one default search, so the page does not stay empty.
     */
    @Override
    public void onNetworkError() {
        ZUtil.ZLog("zll", " onNetworkError()");
        if (!searchCallInitiated) {
            initiateSearchRestaurantsCall();
        }
    }

    /**
     * Refreshes the search fragment with the SDK's current delivery subzone id and no selected
     * address. The cached fragment is used when present, otherwise the adapter path.
     */
    private void initiateSearchRestaurantsCall() {
        ZUtil.ZLog("zll", " initiateSearchRestaurantsCall()");
        Bundle extras = new Bundle();
        extras.putInt("BUNDLE_KEY_LOCALITY_ID", orderSDK.deliverySubzoneId);
        extras.putSerializable("BUNDLE_KEY_SELECTED_ADDRESS", null);
        // The flag is set only after a successful cast and refresh on this path.
        if (fragments != null && fragments.get(VIEWPAGER_INDEX_CHOOSE_RESTAURANT_FRAGMENT) != null && fragments.get(VIEWPAGER_INDEX_CHOOSE_RESTAURANT_FRAGMENT).get() != null) {
            try {
                if (fragments.get(VIEWPAGER_INDEX_CHOOSE_RESTAURANT_FRAGMENT).get() instanceof SearchRestaurants) {
                    ((SearchRestaurants) fragments.get(VIEWPAGER_INDEX_CHOOSE_RESTAURANT_FRAGMENT).get()).refresh(extras, true, true);
                    searchCallInitiated = true;
                }
            } catch (Exception e) {
                e.printStackTrace();// ignore if exception occured
            }
        } else {
            HomePagerAdapter adapter = (HomePagerAdapter) homePager.getAdapter();
            if (adapter != null) {
                try {
                    SearchRestaurants restaurantsFragment = (SearchRestaurants) adapter.instantiateItem(
                            homePager, VIEWPAGER_INDEX_CHOOSE_RESTAURANT_FRAGMENT);
                    if (restaurantsFragment != null) {
                        restaurantsFragment.refresh(extras, true, true);
                    }
                    // On the adapter path the flag is set even when no fragment came back.
                    searchCallInitiated = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
    }


    /**
     * Uses a drawable that holds a reference to its loading task, so a recycled view can tell
     * which URL it is loading. The cache key is url + type; a cache hit shows at once and no task
     * starts.
     */
    private void setImageFromUrlOrDisk(String url, ImageView imageView, String type, int width, int height, boolean shouldOverlay) {
        if (cancelPotentialWork(url, imageView)) {
            ZomatoOrderingHome$GetImage task = new ZomatoOrderingHome$GetImage(this, url, imageView, width, height, shouldOverlay, type);
            ZomatoOrderingHome$AsyncDrawable asyncDrawable = new ZomatoOrderingHome$AsyncDrawable(this, getResources(), orderSDK.cache.get(url + type), task);
            imageView.setImageDrawable(asyncDrawable);
            if (orderSDK.cache.get(url + type) == null) {
                try {
                    // The task runs on the thread pool with the single argument 1L.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (long) 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true when the view has no task or its task loads another URL, which is then
     * cancelled; returns false when the same URL is already loading, so no duplicate task starts.
     */
    public boolean cancelPotentialWork(String url, ImageView imageView) {
        boolean cancelPotentialWork = true;
        ZomatoOrderingHome$GetImage bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            if (!bitmapWorkerTask.url.equals(url)) {
                bitmapWorkerTask.cancel(true);
            } else {
                cancelPotentialWork = false;
            }
        }
        return cancelPotentialWork;
    }

    /**
     * A loading task is only found when the view's drawable is the task-holding drawable set by
     * setImageFromUrlOrDisk; any other drawable gives null.
     */
    private ZomatoOrderingHome$GetImage getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof ZomatoOrderingHome$AsyncDrawable) {
                ZomatoOrderingHome$AsyncDrawable asyncDrawable = (ZomatoOrderingHome$AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    /**
     * Shows and stores the locality from a location response. The text is "CITY - locality" with
     * either part left out when blank; for example city "abc" and locality "L" give "ABC - L".
     */
    public void displayLocalityFromResponse(String mLocality,
                                            String mCity, int mLocalityId, String mCurrentCity,
                                            int mCurrentCityId) {
        String mLocationString = "";
        if (mCurrentCity != null && mCurrentCity.trim().length() > 0) {
            mLocationString += mCurrentCity.toUpperCase() + " - ";
        }
        if (mLocality != null && mLocality.trim().length() > 0) {
            mLocationString += mLocality;
        }
        if (mLocalitySearchEditText != null) {
            mLocalitySearchEditText.setText("");
        }
        // The header is written only when empty, so a locality the user already picked is not
        // replaced by a location response.
        if (((TextView) findViewById(R.id.locality_header)).getText() == null ||
                ((TextView) findViewById(R.id.locality_header)).getText().toString().trim().length() == 0) {
            ((TextView) findViewById(R.id.locality_header)).setText(mLocationString);
        }
        if (mLocationString.trim().length() > 0) {
            findViewById(R.id.locality_header_container).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.locality_header_container).setVisibility(View.GONE);
        }
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("PREF_KEY_SUBZONE_NAME", mLocationString);
            edit.putInt("PREF_KEY_SUBZONE_ID", mLocalityId);
            // The SDK fields and the city preferences, including "delivery_subzone_selected",
            // change only for a positive city id, and enableDisableDrawer needs both the city id
            // and that flag to show the drawer items.
            if (mCurrentCityId > 0) {
                orderSDK.city_id = mCurrentCityId;
                orderSDK.deliverySubzoneId = mLocalityId;
                orderSDK.deliverySubzoneName = mLocality;
                edit.putInt("city_id", mCurrentCityId);
                edit.putInt("delivery_locality", mLocalityId);
                edit.putString("delivery_location", mLocality);
                edit.putBoolean("delivery_subzone_selected", true);
            }
            edit.commit();
        }
        // enableDisableDrawer runs only while the drawer items are hidden.
        if (myStuffContainer != null && myStuffContainer.getVisibility() != View.VISIBLE) {
            // visibility for my stuff and subtext -> notification icon and location text will be done by enable disable drawer
            enableDisableDrawer();
        }
    }

    /**
     * Hides the header and, in the default app, the notification icon; showLocality below undoes
     * both.
     */
    public void hideLocality() {
        if (OrderSDK.getInstance().isDefaultApp()) {
            findViewById(R.id.notification_icon).setVisibility(View.GONE);
        }
        findViewById(R.id.locality_header_container).setVisibility(View.GONE);
    }

    public void showLocality() {
        if (OrderSDK.getInstance().isDefaultApp()) {
            findViewById(R.id.notification_icon).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.locality_header_container).setVisibility(View.VISIBLE);
    }

    private boolean mSearchLocationSuggestionsDisplayed = false;
    /**
     * Read by the text watcher to choose between a new request and the two-slot tasks;
     * displayLocationSuggestions clears it when it accepts a result.
     */
    boolean mSearchLocationSuggestionAsyncRunning = false;
    int searchTimeGapMills = 500;
    /**
     * Two-slot task list indexed by mSearchLocationTaskCount, which the watcher keeps at 0 or 1.
     */
    ArrayList<com.library.zomato.ordering.order.SearchLocationSuggestionsTimings> searchLocationTasks = new ArrayList<com.library.zomato.ordering.order.SearchLocationSuggestionsTimings>();
    int mSearchLocationTaskCount = 0;
    private final int SEARCH_LOCATION_TASKS_MAXIMUM_CAPACITY = 2;

    private void fireGAEvent(String mEvent) {
        ZTracker.logGAEvent(this, "Home", mEvent, "");
    }

    private void fireGAScreenView(String mScreenName) {
        ZTracker.logGAScreen(this, mScreenName);
    }

    /**
     * If no view has focus, getCurrentFocus returns null and the resulting exception is caught and
     * printed.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the drawer's open-order rows and shows the open-orders button for a non-empty list;
     * an empty or null list hides the section and removes the button. Nothing happens without a
     * drawer.
     */
    final void displayOpenOrders(ArrayList<ZTab> mOpenOrders) {
        if (mDrawerLayout != null) {
            ViewGroup mOrderContainer = (ViewGroup) mDrawerLayout.findViewById(R.id.me_open_orders_container);
            if (mOpenOrders != null && mOpenOrders.size() > 0) {
                mOrderContainer.removeAllViews();
                // The button's count is the full list size, including tabs skipped below for a
                // blank id.
                showFAB(mOpenOrders);
                for (final ZTab mOpenOrder : mOpenOrders) {
                    if (mOpenOrder.getId() == null || mOpenOrder.getId().trim().length() <= 0) {
                        continue;
                    }
                    View aOrder = inflater.inflate(R.layout.ordering_me_open_order_snippet, null);
                    // Thumbnail side is 9/80 of the width: on a 1080 px screen 9720 / 80 = 121 px
                    // after integer division.
                    int thumbsize = width * 9 / 80;
                    Restaurant res = mOpenOrder.getRestaurant();
                    RoundedImageView restaurantImage = (RoundedImageView) aOrder.findViewById(R.id.me_order_restaurant_image);
                    restaurantImage.getLayoutParams().width = thumbsize;
                    restaurantImage.getLayoutParams().height = thumbsize;
                    restaurantImage.setLayoutWidth(thumbsize);
                    restaurantImage.setLayoutHeight(thumbsize);
                    restaurantImage.setOval(false);
                    restaurantImage.setType(2);
                    aOrder.findViewById(R.id.me_current_order_container).setPadding(width / 20, width / 40, width / 20, width / 40);
                    aOrder.findViewById(R.id.me_order_label).setPadding(width / 40, 0, 0, 0);
                    aOrder.findViewById(R.id.me_order_restautant_name).setPadding(width / 40, 0, 0, 0);
                    aOrder.findViewById(R.id.me_order_status).setPadding(width / 40, 0, 0, 0);
                    aOrder.findViewById(R.id.me_order_seperator).getLayoutParams().height = width / 25;
                    // A tab with no delivery label gets an empty status line instead of the
                    // formatted text.
                    String mDeliveryLabel = "";
                    if (mOpenOrder.getDeliveryLabel() != null) {
                        mDeliveryLabel = getResources().getString(R.string.order_status, mOpenOrder.getDeliveryLabel());
                    }
                    ((TextView) aOrder.findViewById(R.id.me_order_status)).setText(mDeliveryLabel);
                    setImageFromUrlOrDisk(res.getThumbimage(), restaurantImage, "restaurant", thumbsize, thumbsize, true);
                    ((TextView) aOrder.findViewById(R.id.me_order_restautant_name)).setText(res.getName());
                    // A tap opens the tab details screen with the tab id and the serialized tab.
                    aOrder.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            fireGAEvent(ZomatoAPIConstants.GA_EVENT_USERPAGEACTIVEORDERTAPPED);
                            try {
                                ZTracker.logGAScreen(ZomatoOrderingHome.this, "Online Ordering-Order Details From Me Tab");
                            } catch (Exception e) {
                                // tracking must not block the order details
                            }
                            Intent statusscreen = new Intent(ZomatoOrderingHome.this, ZFragmentContainerActivity.class);
                            statusscreen.putExtra("tabId", mOpenOrder.getId());
                            statusscreen.putExtra("TabDetailsFragment", true);
                            Bundle bundleTab = new Bundle();
                            bundleTab.putSerializable("orderingtab", mOpenOrder);
                            statusscreen.putExtras(bundleTab);
                            startActivity(statusscreen);
                        }
                    });
                    mOrderContainer.addView(aOrder);
                }
                mOrderContainer.setVisibility(View.VISIBLE);
            } else {
                mOrderContainer.setVisibility(View.GONE);
                removeFAB();
            }
        }
    }

    /**
     * Only the default app shows the button, with the number of open orders and a tap that opens
     * the order status screen; otherwise the button is hidden.
     */
    private void showFAB(ArrayList<ZTab> mOpenOrders) {
        if (OrderSDK.getInstance().isDefaultApp()) {
            findViewById(R.id.fab_home_container).setVisibility(View.VISIBLE);
            findViewById(R.id.fab_order_count).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.fab_order_count)).setText("" + mOpenOrders.size());
            // The icon margin is width / 40, 27 px on a 1080 px screen.
            int marginSize = (width / 40);
            ((FrameLayout.LayoutParams) findViewById(R.id.fab_icon).getLayoutParams()).setMargins(0, marginSize, marginSize, marginSize);
            ((FrameLayout.LayoutParams) findViewById(R.id.fab_order_count).getLayoutParams()).setMargins(0, (int) getResources().getDimension(R.dimen.ordersdk_height7), (int) getResources().getDimension(R.dimen.ordersdk_height7), 0);
            findViewById(R.id.fab_home_container).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateToStatusPage();
                }
            });
        } else {
            removeFAB();
        }
    }

    private void removeFAB() {
        if (findViewById(R.id.fab_home_container).getVisibility() != View.GONE) {
            findViewById(R.id.fab_home_container).setVisibility(View.GONE);
        }
    }

    /**
     * Needs the drawer and its open-orders container; without them it returns at once. Each stored
     * tab id is looked up in OrderingTabStore, and the resulting list goes to displayOpenOrders.
     */
    private void updateOpenOrdersStatus() {
        if (mDrawerLayout != null) {
            View mOrderContainer = mDrawerLayout.
                    findViewById(R.id.me_open_orders_container);
            if (mOrderContainer == null) return;
        } else {
            return;
        }
        OrderingTabStore mTabStore = new OrderingTabStore(this);
        ArrayList<String> mTabIds = mTabStore.getAllTabId();
        ZUtil.ZLog("TabCollection", "updateOrderStatus");
        ArrayList<ZTab> mOpenOrders = new ArrayList<ZTab>();
        for (String mTabId : mTabIds) {
            ZUtil.ZLog("TabCollection", "tabId: " + mTabId);
            ZTab mTab = mTabStore.getTab(mTabId);
            mOpenOrders.add(mTab);
        }
        displayOpenOrders(mOpenOrders);
    }

    /**
     * Plain holder for a query and a long value with getters and setters; nothing in it starts or
     * times a request.
     */
    class SearchLocationSuggestionsTimings {
        private String mQuery = null;
        private long mTiming = 0;

        public SearchLocationSuggestionsTimings(String mQuery, long mTiming) {
            super();
            this.mQuery = mQuery;
            this.mTiming = mTiming;
        }

        public String getmQuery() {
            return mQuery;
        }

        public void setmQuery(String mQuery) {
            this.mQuery = mQuery;
        }

        public long getmTiming() {
            return mTiming;
        }

        public void setmTiming(long mTiming) {
            this.mTiming = mTiming;
        }


    }

    /**
     * Shows suggestions only when the box is non-empty, the query differs (ignoring case) from the
     * one already shown, and the current text starts with the query the results are for. Example:
     * with "ban" typed, results for "ba" are shown but results for "bx" are dropped.
     */
    final void displayLocationSuggestions(final ArrayList<ZLocation> mSuggestions, String mLocationShownQuery) {
        if (mSubzoneSearchListView != null && mSearchLocationQuery != null &&
                mSearchLocationQuery.length() > 0 &&
                !mSearchLocationQuery.equalsIgnoreCase(mLocationQueryShown) &&
                mSearchLocationQuery.startsWith(mLocationShownQuery)) {
            mLocationQueryShown = mLocationShownQuery;
            mSearchLocationSuggestionsDisplayed = true;
            // The running flag is cleared only when results are accepted; dropped results leave it
            // as it was.
            mSearchLocationSuggestionAsyncRunning = false;
            mExistingAddressContiner.setVisibility(View.GONE);
            mSubzoneSearchListView.setVisibility(View.VISIBLE);
            mSubzoneSearchListView.setAdapter(new LocationSuggestionsAdapter(ZomatoOrderingHome.this, getApplicationContext(),
                    R.layout.ordering_address_location_list_snippet, mSuggestions));
            mSubzoneSearchListView.setItemsCanFocus(true);
            return;
        }
        // With an empty box the watcher is detached while the text is reset, so the reset does not
        // start another request, and the saved addresses come back.
        if (mSearchLocationQuery == null || mSearchLocationQuery.length() == 0) {
            mLocalitySearchEditText.removeTextChangedListener(localitySearchListener);
            mLocalitySearchEditText.setText("");
            mLocalitySearchEditText.addTextChangedListener(localitySearchListener);
            mExistingAddressContiner.setVisibility(View.VISIBLE);
            mSubzoneSearchListView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the chosen subzone name in the header, refreshes the search with only the locality id,
     * and then flips the overlay, closing it when it is open.
     */
    final void selectLocality(int mSelectedSubzoneId, String mSelectedSubzoneName) {
        if (mLocalitySearchEditText != null) {
            mLocalitySearchEditText.setText("");
            ((TextView) findViewById(R.id.locality_header)).setText(mSelectedSubzoneName);
            findViewById(R.id.locality_header_container).setVisibility(View.VISIBLE);
        }
        Bundle mResBundle = new Bundle();
        mResBundle.putInt("BUNDLE_KEY_LOCALITY_ID", mSelectedSubzoneId);
        if (fragments.get(VIEWPAGER_INDEX_CHOOSE_RESTAURANT_FRAGMENT) != null) {
            SearchRestaurants restaurantsFragment = (SearchRestaurants) fragments.get(VIEWPAGER_INDEX_CHOOSE_RESTAURANT_FRAGMENT).get();
            if (restaurantsFragment != null) {
                restaurantsFragment.refresh(mResBundle, true, true);
            }
        } else {
            HomePagerAdapter adapter = (HomePagerAdapter) homePager.getAdapter();
            if (adapter != null) {
                try {
                    SearchRestaurants restaurantsFragment = (SearchRestaurants) adapter.instantiateItem(
                            homePager, VIEWPAGER_INDEX_CHOOSE_RESTAURANT_FRAGMENT);
                    if (restaurantsFragment != null) {
                        restaurantsFragment.refresh(mResBundle, true, true);
                    }
                } catch (Exception ex) {

                }

            }
        }
        setupLocalitySearch();
    }

    /**
     * List height is the visible height minus the toolbar height and width / 20; for example 1800
     * − 168 − 54 = 1578. It changes only when the value differs, so repeated layout passes do not
     * keep requesting layout.
     */
    final void setListViewHeights(int mViewHeight, long mPostingdelay) {
        int mScreenHeight = mViewHeight - (int) getResources().getDimension(R.dimen.ordersdk_toolbar_height) - width / 20;
        if (mSubzoneSearchListView.getLayoutParams().height != mScreenHeight) {
            mSubzoneSearchListView.getLayoutParams().height = mScreenHeight;
            // The layout request is posted with a delay instead of being made inside the layout
            // callback that calls this, and is skipped if the activity was destroyed meanwhile.
            mSubzoneSearchListView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (!destroyed && mSubzoneSearchListView != null) {
                        mSubzoneSearchListView.requestLayout();
                    }
                }
            }, mPostingdelay);
        }
    }

    /**
     * Zero or a negative count hides the badge; a positive count is shown as text.
     */
    public void refreshNotificationCount(int mCount) {
        if (mCount <= 0) {
            mNotificationCount.setVisibility(View.GONE);
        } else {
            mNotificationCount.setVisibility(View.VISIBLE);
            mNotificationCount.setText(String.valueOf(mCount));
        }
    }

    /**
     * With a positive SDK city id and "delivery_subzone_selected" stored, shows the notification
     * icon (default app only), the header if it has text, and the drawer items; otherwise hides
     * them. Nothing happens until the custom action-bar view exists.
     */
    public void enableDisableDrawer() {
        if (actionBar != null && actionBar.getCustomView() != null) {
            View customNav = actionBar.getCustomView();
            if (orderSDK != null && orderSDK.city_id > 0 &&
                    prefs != null && prefs.getBoolean("delivery_subzone_selected", false)) {
                if (OrderSDK.getInstance().isDefaultApp() && customNav.findViewById(R.id.notification_icon).getVisibility() != View.VISIBLE) {
                    customNav.findViewById(R.id.notification_icon).setVisibility(View.VISIBLE);
                }
                if (!"".equals(((TextView) findViewById(R.id.locality_header)).getText().toString())) {
                    findViewById(R.id.locality_header_container).setVisibility(View.VISIBLE);
                }
                if (myStuffContainer != null) {
                    myStuffContainer.setVisibility(View.VISIBLE);
                }
            } else {
                if (OrderSDK.getInstance().isDefaultApp() && customNav.findViewById(R.id.notification_icon).getVisibility() != View.GONE) {
                    customNav.findViewById(R.id.notification_icon).setVisibility(View.GONE);
                }
                if (customNav.findViewById(R.id.locality_header_container).getVisibility() != View.GONE) {
                    customNav.findViewById(R.id.locality_header_container).setVisibility(View.GONE);
                }
                if (myStuffContainer != null) {
                    myStuffContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int itemId = item.getItemId();
        switch (itemId) {
            // The home button acts as back, which outside the default app covers the up arrow that
            // setupActionBar enables.
            case android.R.id.home:
                handled = true;
                onBackPressed();
                break;
        }
        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


}
