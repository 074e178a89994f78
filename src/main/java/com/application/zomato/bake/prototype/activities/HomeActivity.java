/*
 * Hosts a restaurant's home screen. It loads a cached or freshly fetched Restaurant and shares it
 * through GlobalData. From the brand theme's menu config it builds the header, the quick-action
 * strip and either a bottom bar or a drawer list. The theme picks a home layout type, kept in the
 * static fragmentType, which decides which home fragment fills content_frame and which tag counts
 * as home. Tags from the bar, the drawer, the overflow page and the launch extras all pass through
 * handleNavigation, which swaps fragments or starts other screens. replaceFragment and
 * onBackStackChanged keep currentFragmentTag, the toolbar title and the selected tab in step with
 * the visible fragment.
 */
package com.application.zomato.bake.prototype.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.zomato.bake.prototype.adapters.NavigationDrawerAdapter;
import com.application.zomato.bake.prototype.apps.MainApplication;
import com.application.zomato.bake.prototype.customUI.QuickActionButtons;
import com.application.zomato.bake.prototype.customUI.bottomNavBar.BottomNavBar;
import com.application.zomato.bake.prototype.customUI.bottomNavBar.NavButton;
import com.application.zomato.bake.prototype.data.asynctasks.GetRestaurantInfo;
import com.application.zomato.bake.prototype.data.asynctasks.GetRestaurantMininfo;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.models.RestaurantMinInfo;
import com.application.zomato.bake.prototype.data.models.theme.Navigation;
import com.application.zomato.bake.prototype.data.models.theme.QuickAction;
import com.application.zomato.bake.prototype.data.models.theme.ThemeData;
import com.application.zomato.bake.prototype.data.models.theme.WhitelabelBrandTheme;
import com.application.zomato.bake.prototype.fragments.AboutUsFragment;
import com.application.zomato.bake.prototype.fragments.EventBannersFragment;
import com.application.zomato.bake.prototype.fragments.EventOffersFragment;
import com.application.zomato.bake.prototype.fragments.HomePageFragments.BottomNavOverflowFragment;
import com.application.zomato.bake.prototype.fragments.HomePageFragments.FullBannerHomeFragment;
import com.application.zomato.bake.prototype.fragments.HomePageFragments.HomeEventsFragment;
import com.application.zomato.bake.prototype.fragments.HomePageFragments.HomeInfoFragment;
import com.application.zomato.bake.prototype.fragments.HomePageFragments.HomeVerticalBannersFragment;
import com.application.zomato.bake.prototype.fragments.ImageMenuFragment;
import com.application.zomato.bake.prototype.fragments.InformationFragment;
import com.application.zomato.bake.prototype.fragments.MapFragment;
import com.application.zomato.bake.prototype.fragments.PhotosFragment;
import com.application.zomato.bake.prototype.fragments.ReviewsFragment;
import com.application.zomato.bake.prototype.listeners.NavigationBarClickListener;
import com.application.zomato.bake.prototype.login.LoginManager;
import com.application.zomato.bake.prototype.login.UserManager;
import com.application.zomato.bake.prototype.order.OrderSDKHelper;
import com.application.zomato.bake.prototype.permissions.PermissionChecks;
import com.application.zomato.bake.prototype.upload.CheckInActivity;
import com.application.zomato.bake.prototype.utils.CommonActionsUtils;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.PreferencesManager;
import com.application.zomato.bake.prototype.utils.ZCallBack;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.model.LatLng;
import com.restwla.z822e5e89.R;
import com.zomato.android.book.init.BookKitHandler;
import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.ProgressView.ZProgressView;
import com.zomato.ui.android.Separators.ZSeparator;
import com.zomato.ui.android.Snippets.RestaurantSnippet;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.TextViews.ZTextView.ZTextViewType;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.ui.android.imageloading.ZImageLoader;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.restaurantModals.WhitelabelBanner;
import com.zomato.zdatakit.restaurantModals.ZEvent;
import com.zomato.zdatakit.restaurantModals.ZPromo;
import com.zomato.zdatakit.userModals.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, FragmentManager.OnBackStackChangedListener,
        BottomNavBar.BottomNavBarClickListener, BottomNavOverflowFragment.OnOverflowFragmentListener,
        FullBannerHomeFragment.OnBannerClickListener, InformationFragment.OnInformationFragmentListener,
        NavigationBarClickListener {

    /*
    home layout types
     */
    private static final int FRAGMENT_TYPE_UNKNOWN = -2147483647;
    /**
     * Layout type codes. applyThemeFromBrand maps the theme onto one of these, and
     * showFragmentForType, fragmentTagForType and showHomeFragment switch on them.
     * FRAGMENT_TYPE_UNKNOWN above is a sentinel far outside this 0..4 range, and
     * refreshAfterInfoUpdate checks for it before refreshing the home fragment.
     */
    private static final int FRAGMENT_TYPE_HALF_BANNER_EVENTS = 0;
    private static final int FRAGMENT_TYPE_HOME = 1;
    private static final int FRAGMENT_TYPE_VERTICAL_BANNER = 2;
    private static final int FRAGMENT_TYPE_FULL_BANNER = 3;
    /**
     * The half layout with an order default tab shares HomeInfoFragment and HOME_INFO_FRAGMENT_TAG
     * with FRAGMENT_TYPE_HOME. Only refreshAfterInfoUpdate treats it differently, by building a
     * fresh info fragment instead of updating the existing one.
     */
    private static final int FRAGMENT_TYPE_HALF_BANNER_ORDER = 4;

    /*
    fragment tags
     */
    private static final String HOME_EVENTS_FRAGMENT_TAG = "home_events_fragment";
    /**
     * Tags given to fragment transactions. findFragmentByTag lookups and the currentFragmentTag
     * comparisons that stop the current page from being shown again rely on each tag being
     * distinct.
     */
    private static final String HOME_INFO_FRAGMENT_TAG = "home_info_fragment";
    private static final String HOME_VERTICAL_FRAGMENT_TAG = "home_vertical_banners_fragment";
    private static final String HOME_FULL_BANNER_FRAGMENT_TAG = "home_full_banner_fragment";
    private static final String PHOTOS_FRAGMENT_TAG = "photos_fragment";
    private static final String REVIEWS_FRAGMENT_TAG = "reviews_fragment";
    private static final String INFORMATION_FRAGMENT_TAG = "information_fragment";
    private static final String IMAGE_MENU_FRAGMENT_TAG = "image_menu_fragment";
    private static final String EVENT_BANNERS_FRAGMENT_TAG = "event_banners_fragment";
    private static final String EVENT_OFFERS_FRAGMENT_TAG = "event_offers_fragment";
    private static final String ABOUT_US_FRAGMENT_TAG = "about_us_fragment";
    private static final String MAP_FRAGMENT_TAG = "map_fragment";
    private static final String MORE_FRAGMENT_TAG = "more_fragment";

    /**
     * Bundle key under which showInfoFragment and showHomeFragment hand the quick-action NavButton
     * list to HomeInfoFragment through putSerializable.
     */
    private static final String EXTRA_QUICK_BUTTONS = "qa_buttons";
    /**
     * View tag checked at the end of onClick. Any clicked view carrying this tag launches table
     * booking for the current restaurant.
     */
    private static final String BUTTON_TAG_BOOK_TABLE = "button_tag_book_table";

    /**
     * Static, so the value outlives a single instance of this activity. It starts as
     * FRAGMENT_TYPE_HOME, and applyThemeFromBrand only overwrites it when the layout type and
     * default tab match a known value, so an unmatched theme keeps the earlier value.
     */
    private static int fragmentType = 1;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private View toolbarShadow;
    private ZTextView toolbarTitle;
    private BottomNavBar bottomNavBar;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Tag of the fragment taken to be in content_frame. updateHeaderAndNav and onBackStackChanged
     * set it, and onBackPressed and the show methods compare it with fragmentTagForType or their
     * own tag.
     */
    private String currentFragmentTag = HOME_INFO_FRAGMENT_TAG;
    private QuickActionButtons quickActionButtons;
    /**
     * quickActions is rebuilt by buildQuickActions for the info home. overflowButtons holds the
     * buttons QuickActionButtons reports as overflow; buildNavButtons splices them into the bar or
     * drawer list.
     */
    private ArrayList<NavButton> quickActions;
    private ArrayList<NavButton> overflowButtons;
    /**
     * Read from preferences at creation and compared with CommonLib.getRestaurantId in onResume. A
     * mismatch triggers a full reload for the other outlet.
     */
    private int restaurantId;
    private GetRestaurantInfo restaurantInfoTask;
    private FrameLayout contentFrame;
    /**
     * When true, updateRestaurantHeader hides the outlet selector and locality line and leaves the
     * name unclickable.
     */
    private boolean singleOutlet = false;
    LoadingAndErrorHelper loadingHelper;
    /**
     * Tag from the launch intent's "destination" extra. updateHeaderAndNav routes it once and then
     * clears hasDestination, so later rebuilds from onResume or retry do not navigate again.
     */
    private String destination = "";
    private boolean hasDestination;
    private boolean openingSoon = false;
    /**
     * Set by onOverflowItemSelected so the next replaceFragment uses the horizontal slide
     * animations. replaceFragment clears it, and so do the methods that leave for other screens.
     */
    private boolean skipTransition = false;

    /*
    NavigationDrawer
     */
    private RecyclerView drawerRecycler;
    private NavigationDrawerAdapter drawerAdapter;

    /**
     * True between onPause and onResume. The info callbacks still store the new restaurant while
     * paused but skip rebuilding the views.
     */
    boolean paused = false;

    NavigationView navigationView;

    // fetches restaurant data and refreshes the views
    private ZAsyncCallback infoCallback = new ZAsyncCallback() {
        // On a full fetch, stores the restaurant both here and in GlobalData and rebuilds the
        // views unless paused. It then records the fetch time under a key built from the id, for
        // example last_info_call_time_42 for restaurant 42.
        @Override
        public void onSuccess(ZResult data) {
            restaurant = (Restaurant) data.getData();
            GlobalData.getInstance().setRestaurant(restaurant);
            if (!paused) {
                refreshAfterInfoUpdate();
            }
            SharedPreferences.Editor editor = PreferencesManager.getPreferences().edit();
            editor.putLong("last_info_call_time_" + restaurant.getId(), System.currentTimeMillis());
            // commit writes the preference synchronously on this thread, unlike apply.
            editor.commit();
        }

        // Passes the error's string resource to the loading helper. The helper shows a toast when
        // a restaurant is already loaded and the full error view otherwise.
        @Override
        public void onError(ZError error) {
            loadingHelper.showError(getString(error.getErrorStringRes()));
        }
    };

    /**
     * Current restaurant, null until the cache or a load provides one. The view-building methods
     * below read it without a null check and expect it to be set.
     */
    Restaurant restaurant;

    /**
     * Used by refreshRestaurantOnResume. Unlike infoCallback, it ignores a null result, only
     * refreshes the check-in badges and stays silent on error.
     */
    private ZAsyncCallback quickInfoCallback = new ZAsyncCallback() {
        @Override
        public void onSuccess(ZResult data) {
            restaurant = (Restaurant) data.getData();
            if (restaurant != null) {
                refreshUserViews();
                GlobalData.getInstance().setRestaurant(restaurant);
            }

        }

        @Override
        public void onError(ZError error) {
        }
    };

    /*
    branding and layout
     */
    WhitelabelBrandTheme brandTheme;
    /**
     * brandTheme and themeData are read from GlobalData in applyThemeFromBrand. They supply the
     * layout choice, hamburger mode, the colours and the menu config that drives every button
     * list.
     */
    ThemeData themeData;


    /**
     * Order matters: the theme must be read before bindViews and setupToolbar because both call
     * isHamburgerMode, and setupToolbar uses the drawer toggle that bindViews creates. With a
     * cached restaurant the UI is built at once and a full fetch refreshes it later. Without one,
     * the loading overlay shows until GlobalData finishes loading.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_drawer);
        CommonLib.ensureUuid();
        LoginManager.checkPlayServices(this);
        // When the preferences are absent, the defaults are multi-outlet mode and restaurant id 0.
        singleOutlet = PreferencesManager.getBoolean("single_outlet", false);
        restaurantId = PreferencesManager.getInt("restaurant_id", 0);
        loadingHelper = new LoadingAndErrorHelper(this);
        // The task kept in restaurantInfoTask serves the cache read here; fetchRestaurantInfo
        // creates its own task for network fetches.
        restaurantInfoTask = new GetRestaurantInfo(this, restaurantId);
        restaurant = restaurantInfoTask.loadCachedRestaurant();

        applyThemeFromBrand();
        bindViews();
        setupToolbar();
        // The destination extra is only recorded here. updateHeaderAndNav acts on it once the
        // restaurant and the navigation are ready.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("destination")) {
                hasDestination = true;
                destination = getIntent().getExtras().getString("destination");
            }
        }

        if (restaurant != null) {
            GlobalData.getInstance().setRestaurant(restaurant);
            updateHeaderAndNav();
            fetchRestaurantInfo();
        } else {
            loadingHelper.showLoading();
            // Asynchronous load. The callback re-reads GlobalData, and hasRestaurant either shows
            // the error state or hides the overlay before the UI is built.
            GlobalData.getInstance().loadRestaurant(new ZCallBack() {
                @Override
                public void onCallback() {
                    restaurant = GlobalData.getInstance().getRestaurant();
                    if (loadingHelper.hasRestaurant()) {
                        updateHeaderAndNav();
                    }
                }
            });
        }
    }


    /**
     * Starts a full network fetch for the current restaurant object's id, not the stored
     * restaurantId, and reports to infoCallback. restaurant must be non-null.
     */
    public void fetchRestaurantInfo() {
        GetRestaurantInfo infoTask = new GetRestaurantInfo(this, restaurant.getId());
        infoTask.fetchRestaurant(infoCallback);
    }


    /**
     * Maps the theme onto fragmentType. Layout "half" with default tab "events" gives
     * FRAGMENT_TYPE_HALF_BANNER_EVENTS. "half" with a tab other than info, events or order, or an
     * unknown layout, leaves fragmentType unchanged. A switch on a null String throws
     * NullPointerException.
     */
    private void applyThemeFromBrand() {
        brandTheme = GlobalData.getInstance().getBrandTheme();
        themeData = brandTheme.getThemeData();

        switch (themeData.getLayoutType()) {
            case "vertical":
                fragmentType = FRAGMENT_TYPE_VERTICAL_BANNER;
                break;
            case "half":
                switch (themeData.getDefaultTab()) {
                    case "info":
                        fragmentType = FRAGMENT_TYPE_HOME;
                        break;
                    case "events":
                        fragmentType = FRAGMENT_TYPE_HALF_BANNER_EVENTS;
                        break;
                    case "order":
                        fragmentType = FRAGMENT_TYPE_HALF_BANNER_ORDER;
                        break;

                }
                break;
            case "full":
                fragmentType = FRAGMENT_TYPE_FULL_BANNER;
        }

    }

    /**
     * Builds the whole home UI from the current restaurant after creation, an outlet change or a
     * retry. The opening-soon banner stays hidden only when status is 1 or 13 and the place is
     * neither closed nor check-in disabled, the same test the Checkin buttons use. Otherwise it
     * shows the status text and sets openingSoon for the quick-action container helpers.
     */
    final void updateHeaderAndNav() {
        openingSoon = false;
        if (((restaurant.getStatus() == 1)
                || (restaurant.getStatus() == 13))
                && (!restaurant.isClosed() && !restaurant.isCheckinDisabled())) {
            findViewById(R.id.home_header_opening_soon).setVisibility(View.GONE);
        } else {
            findViewById(R.id.home_header_opening_soon).setVisibility(View.VISIBLE);
            findViewById(R.id.home_header_opening_soon).setPadding(0, (int) getResources().getDimension(R.dimen.padding_small), 0,
                    (int) getResources().getDimension(R.dimen.padding_small));
            ((ZTextView) findViewById(R.id.home_header_opening_soon)).setText(restaurant.getStatusText());
            openingSoon = true;
        }
        // Overflow buttons must be built before the nav list, because buildNavButtons splices them
        // in. Building them also refills the QuickActionButtons strip in the header.
        overflowButtons = buildOverflowButtons();
        // Bar mode themes and fills the bottom bar without animation. Hamburger mode hides the bar
        // and its shadow and puts a similar list, including the overflow buttons and Share, into
        // the drawer adapter.
        if (!isHamburgerMode()) {
            updateBottomNav(false);
        } else {

            findViewById(R.id.bottom_nav_bar_shadow).setVisibility(View.GONE);
            bottomNavBar.setVisibility(View.GONE);

            drawerAdapter = new NavigationDrawerAdapter(this, buildNavButtons());
            drawerRecycler.setAdapter(drawerAdapter);


        }

        // Registers for back-stack events. replaceFragment also calls onBackStackChanged directly,
        // because its transactions are not added to the back stack.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        showFragmentForType();
        // The tag is set straight from the type rather than waiting for the back-stack callback,
        // so the destination routing below compares against the home tag.
        currentFragmentTag = fragmentTagForType();
        updateRestaurantHeader();
        menuHelper.animateMenuIn();
        // Needs both the flag and a non-empty destination. The flag is cleared after one use.
        if (!TextUtils.isEmpty(destination) && hasDestination) {
            handleNavigation(destination);
            hasDestination = false;
        }
        // The badge shows the unread count. A value of 0 hides it; see
        // MenuHelper.setNotificationCount.
        menuHelper.setNotificationCount(restaurant.getUnreadCount());
        refreshUserViews();
    }

    /**
     * Copies the lightweight fields onto the current restaurant, publishes it and, unless paused,
     * rebuilds the views. Requires a non-null restaurant.
     */
    private void applyMinInfo(RestaurantMinInfo minInfo) {
        // Integer flags count as true only when exactly 1, so a value of 2 becomes false. Online
        // delivery, mezzo support and the notification count are copied as returned.
        restaurant.setOpen(minInfo.getOpenNow() == 1);
        restaurant.setHasOnlineDelivery(minInfo.getHasOnlineDelivery());
        restaurant.setIsDeliveringNow(minInfo.getDeliveringNow() == 1);
        restaurant.setHasO2Delivery(minInfo.getHasO2Delivery() == 1);
        restaurant.setHasO2Pickup(minInfo.getHasO2Pickup() == 1);
        restaurant.setMezzoSupport(minInfo.getMezzoSupport());
        restaurant.setNotificationCount(minInfo.getNotificationCount());
        GlobalData.getInstance().setRestaurant(restaurant);
        if (!paused) {
            refreshAfterInfoUpdate();
        }
    }

    /**
     * Lighter rebuild after a fetch. It rebuilds the overflow and nav buttons with animation, and
     * if a home fragment is current it refreshes that fragment in place rather than replacing it.
     * The order layout is the exception: it builds a fresh info fragment. Non-home pages are left
     * as they are.
     */
    final void refreshAfterInfoUpdate() {
        overflowButtons = buildOverflowButtons();
        // Only the plain info layout rebuilds quickActions here. The order layout gets them
        // through showInfoFragment below.
        if (FRAGMENT_TYPE_HOME == fragmentType) {
            hideQuickActionContainer();
            buildQuickActions();
        }

        if (!isHamburgerMode()) {
            updateBottomNav(true);
        } else {

            findViewById(R.id.bottom_nav_bar_shadow).setVisibility(View.GONE);
            bottomNavBar.setVisibility(View.GONE);

            drawerAdapter = new NavigationDrawerAdapter(this, buildNavButtons());
            drawerRecycler.setAdapter(drawerAdapter);


        }

        // Depends on currentFragmentTag, so a fetch that finishes while another tab is shown
        // leaves the home fragment as it was until it is shown again.
        if (fragmentType != FRAGMENT_TYPE_UNKNOWN && isHomeFragmentShown()) {

            switch (fragmentType) {
                case FRAGMENT_TYPE_HALF_BANNER_EVENTS: {
                    HomeEventsFragment fragment = (HomeEventsFragment) getSupportFragmentManager().findFragmentByTag(HOME_EVENTS_FRAGMENT_TAG);
                    if (fragment != null) {
                        fragment.refresh();
                    }
                }
                break;
                case FRAGMENT_TYPE_HALF_BANNER_ORDER: {
                    showInfoFragment();
                }
                break;
                case FRAGMENT_TYPE_FULL_BANNER: {
                    FullBannerHomeFragment fragment = (FullBannerHomeFragment) getSupportFragmentManager().findFragmentByTag(HOME_FULL_BANNER_FRAGMENT_TAG);
                    if (fragment != null) {
                        fragment.refresh();
                    }
                }
                break;
                case FRAGMENT_TYPE_VERTICAL_BANNER: {
                    HomeVerticalBannersFragment fragment = (HomeVerticalBannersFragment) getSupportFragmentManager().findFragmentByTag(HOME_VERTICAL_FRAGMENT_TAG);
                    if (fragment != null) {
                        fragment.refresh();
                    }
                }
                break;
                case FRAGMENT_TYPE_HOME: {
                    HomeInfoFragment fragment = (HomeInfoFragment) getSupportFragmentManager().findFragmentByTag(HOME_INFO_FRAGMENT_TAG);
                    if (fragment != null) {
                        fragment.setNavButtons(quickActions);
                    }
                }
                break;

            }
        }
        menuHelper.setNotificationCount(restaurant.getUnreadCount());
        refreshUserViews();
    }

    /**
     * Both branches disable the action bar's home button and drawer indicator. They differ only in
     * drawer lock mode: unlocked in hamburger mode, locked closed otherwise so a swipe cannot
     * reveal the drawer. The custom menu_hamburger_container then opens the drawer or shares,
     * through onClick.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.drawer_toolbar_layout);
        toolbar.setContentInsetsAbsolute(0, 0);

        toolbarTitle = (ZTextView) findViewById(R.id.toolbar_title);
        toolbarShadow = findViewById(R.id.toolbar_shadow);

        if (CommonLib.isLollipopOrLater()) {
            toolbarShadow.setVisibility(View.GONE);
        }

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);


        if (isHamburgerMode()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerToggle.setDrawerIndicatorEnabled(false);

        }

        findViewById(R.id.menu_hamburger_container).setVisibility(View.VISIBLE);
        // Below Lollipop the container also gets a touch listener that darkens the icon while
        // pressed.
        if (!CommonLib.isLollipopOrLater()) {
            setupMenuTouch(findViewById(R.id.menu_hamburger_container), (IconFont) findViewById(R.id.menu_hamburger_icon));
        }
        findViewById(R.id.menu_hamburger_container).setOnClickListener(this);
    }


    /**
     * Fills the outlet header and does nothing when restaurant is null. With several outlets the
     * name block opens SelectOutletActivity through onClick. With a single outlet the selector
     * icon and locality are hidden and the name is restyled white at full opacity.
     */
    private void updateRestaurantHeader() {
        if (restaurant != null) {
            ZTextView restaurantName = (ZTextView) findViewById(R.id.restaurant_name);
            restaurantName.setText(restaurant.getName());
            ((ZTextView) findViewById(R.id.location_name)).setText(restaurant.getLocality());
            final View button = findViewById(R.id.outlet_name_container);

            if (!singleOutlet) {
                button.setOnClickListener(this);
                ViewUtils.applyFadeTouchBackground(button, 0x00FFFFFF, this);
            } else {
                findViewById(R.id.location_selector_icon).setVisibility(View.GONE);
                findViewById(R.id.location_container).setVisibility(View.GONE);
                restaurantName.setTextViewType(ZTextViewType.PRIMARY);
                restaurantName.setTextColor(ContextCompat.getColor(this, R.color.color_white));
                restaurantName.setAlpha(1.0f);
            }
            button.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Looks up the shared views and creates the drawer toggle and MenuHelper. menuHelper must
     * exist before updateHeaderAndNav or onResume use it.
     */
    private void bindViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        bottomNavBar = (BottomNavBar) findViewById(R.id.bottom_nav_bar);
        quickActionButtons = (QuickActionButtons) findViewById(R.id.home_quick_action_buttons);
        contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        drawerRecycler = (RecyclerView) navigationView.findViewById(R.id.left_drawer_recv);
        // The drawer callbacks bring the navigation view to the front on open. They refresh the
        // options menu and the toggle state on both open and close.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.open_now, R.string.close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                navigationView.bringToFront();
                invalidateOptionsMenu();
                syncState();
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
                syncState();
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        menuHelper = new MenuHelper(this);

        findViewById(R.id.menu_item_info).setOnClickListener(this);
        ViewUtils.applyFadeTouchBackground(findViewById(R.id.menu_item_info), 0x00FFFFFF,
                this);

        // Outside hamburger mode the left header icon becomes a share icon, which matches onClick
        // sharing instead of opening the drawer.
        if (!isHamburgerMode()) {
            IconFont shareIcon = (IconFont) findViewById(R.id.menu_hamburger_icon);
            shareIcon.setText(R.string.budicon_share);
        }
    }


    /**
     * updates the bottom nav with the theme colors and current buttons
     */
    public void updateBottomNav(boolean animate) {
        // Color.parseColor throws IllegalArgumentException for an unrecognised colour string from
        // the theme. animate is false on the first build from updateHeaderAndNav and true on
        // rebuilds from refreshAfterInfoUpdate.
        bottomNavBar.setClickListener(this);
        bottomNavBar.setCustomBarColor(Color.parseColor(themeData.getBarColor()));
        bottomNavBar.setCustomActiveButtonColor(Color.parseColor(themeData.getActiveButtonColor()));
        bottomNavBar.setCustomInactiveButtonColor(Color.parseColor(themeData.getInactiveButtonColor()));
        bottomNavBar.setButtons(buildNavButtons(), animate);
    }

    /**
     * return array containing bottom nav buttons as necessary
     */
    public ArrayList<NavButton> buildNavButtons() {
        // Builds the button list from the theme's navigation entries in config order. It drops
        // entries the restaurant cannot serve: no events, promos, coordinates, testimonials,
        // loyalty, about-us, phone, reservation, check-in or ordering. Home always comes first and
        // unknown entry names are ignored. In hamburger mode the overflow buttons follow Home and
        // Share is appended last.
        ArrayList<NavButton> arrayList = new ArrayList<>();
        List<Navigation> navigations = themeData.getMenuConfig().getNavigations();
        int i = 1;
        arrayList.add(new NavButton(getResources().getString(R.string.home),
                R.string.budicon_home, "Home"));
        if (isHamburgerMode()) {
            arrayList.addAll(overflowButtons);
        }

        for (Navigation n : navigations) {
            // i starts at 1 for Home and grows with each added button. In bar mode the overflow
            // buttons are therefore inserted once, before the next entry after three entries were
            // added, and i then jumps past 4. Example: Information, Photos, Menus, Maps plus two
            // overflow buttons gives Home, Information, Photos, Menus, overflow, overflow, Maps.
            // If the list ends before that check is reached, no overflow buttons are inserted.
            if (i == 4 && overflowButtons.size() > 0 && !isHamburgerMode()) {
                arrayList.addAll(overflowButtons);
                i += overflowButtons.size();
            }
            switch (n.getNavigationButton()) {
                case "Information":
                    arrayList.add(new NavButton(getResources().getString(R.string.home_information),
                            R.string.budicon_information, "Information"));
                    i++;
                    break;
                case "Photos":
                    arrayList.add(new NavButton(getResources().getString(R.string.home_photos_blank),
                            R.string.budicon_photos, "Photos"));
                    i++;
                    break;
                case "Menus":
                    arrayList.add(new NavButton(getResources().getString(R.string.home_menus),
                            R.string.budicon_menus, "Menus"));
                    i++;
                    break;
                case "Events":
                    if (restaurant.getEvents().size() > 0) {
                        arrayList.add(new NavButton(getResources().getString(R.string.home_events),
                                R.string.budicon_events, "Events"));
                        i++;
                    }
                    break;
                case "Promos":
                    if (restaurant.getPromos().size() > 0) {
                        arrayList.add(new NavButton(getResources().getString(R.string.home_offers),
                                R.string.budicon_offers, "Promos"));
                        i++;
                    }
                    break;
                case "Maps":
                    // Coordinates of exactly 0,0 count as no location; either value being non-zero
                    // is enough.
                    if (restaurant.getLatitude() != 0 || restaurant.getLongitude() != 0) {
                        arrayList.add(new NavButton(getResources().getString(R.string.home_maps_small),
                                R.string.budicon_maps, "Maps"));
                        i++;
                    }
                    break;
                case "Testimonials":
                    if (restaurant.hasTestimonials()) {
                        arrayList.add(new NavButton(getResources().getString(R.string.home_testimonials_small),
                                R.string.budicon_testimonials, "Testimonials"));
                        i++;
                    }
                    break;
                case "Loyalty":
                    if (restaurant.hasLoyalty()) {
                        arrayList.add(new NavButton(getResources().getString(R.string.home_loyalty),
                                R.string.budicon_diamond, "Loyalty"));
                        i++;
                    }
                    break;
                case "Send Feedback":
                    arrayList.add(new NavButton(getResources().getString(R.string.home_feedback),
                            R.string.budicon_send_feedback, "Send Feedback"));
                    i++;
                    break;
                case "About Us":
                    if (restaurant.hasAboutUs()) {
                        // The drawer uses the longer About Us label, the bottom bar the short one.
                        if (isHamburgerMode())
                            arrayList.add(new NavButton(getResources().getString(R.string.home_aboutus),
                                    R.string.budicon_about, "About Us"));
                        else
                            arrayList.add(new NavButton(getResources().getString(R.string.home_aboutus_small),
                                    R.string.budicon_about, "About Us"));

                        i++;
                    }
                    break;
                case "Call Us":
                    // Here the single phone string must be non-null and non-empty. The
                    // quick-action builders check the getPhoneNumbers array instead.
                    if (restaurant.getPhone() != null) {
                        if (restaurant.getPhone().length() != 0) {
                            arrayList.add(new NavButton(getResources().getString(R.string.home_call_small),
                                    R.string.budicon_call, "Call Us"));
                            i++;
                        }
                    }
                    break;
                case "Reserve":
                    if (restaurant.hasTableReservation()) {
                        arrayList.add(new NavButton(getResources().getString(R.string.home_table_reservation_small),
                                R.string.budicon_reserve, "Reserve"));
                        i++;
                    }
                    break;
                case "Checkin":
                    // Same status and open test as the opening-soon banner in updateHeaderAndNav.
                    if (restaurant.getStatus() == 1
                            || restaurant.getStatus() == 13) {
                        if (!restaurant.isClosed() && !restaurant.isCheckinDisabled()) {
                            arrayList.add(new NavButton(getResources().getString(R.string.checkin),
                                    R.string.budicon_checkin, "Checkin"));
                            i++;
                        }
                    }
                    break;
                case "Order":
                    // Chooses the label: online ordering if available, else pickup if available,
                    // else the online-order label again. All three carry the "Order" tag.
                    if (restaurant.isOrderingEnabled()) {
                        if (restaurant.hasOnlineOrdering()) {
                            arrayList.add(new NavButton(getResources().getString(R.string.home_order_online_small),
                                    R.string.budicon_order, "Order"));
                        } else if (restaurant.isPickupAvailable())
                            arrayList.add(new NavButton(getResources().getString(R.string.home_pickup_online_small),
                                    R.string.budicon_order, "Order"));
                        else
                            arrayList.add(new NavButton(getResources().getString(R.string.home_order_online_small),
                                    R.string.budicon_order, "Order"));
                        i++;
                    }
                    break;
            }
        }
        // Share appears only in the drawer list; in bar mode sharing lives on the header icon.
        if (isHamburgerMode())
            arrayList.add(new NavButton(getString(R.string.share_this_app), R.string.budicon_share, "Share"));

        return arrayList;
    }

    /**
     * Uses commit, which throws if called after the activity saved its state. Unlike
     * replaceFragment, it has no animation and no delayed onBackStackChanged call.
     */
    public void showFullBannerFragment() {
        FullBannerHomeFragment fragment = new FullBannerHomeFragment();
        fragment = FullBannerHomeFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, HOME_FULL_BANNER_FRAGMENT_TAG).commit();
    }

    public void showVerticalBanners() {
        HomeVerticalBannersFragment fragment = new HomeVerticalBannersFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, HOME_VERTICAL_FRAGMENT_TAG).commit();
    }

    /**
     * Shows the home fragment for fragmentType without animation. A type outside the five cases
     * shows nothing.
     */
    public void showFragmentForType() {


        switch (fragmentType) {
            case FRAGMENT_TYPE_HOME:
                showInfoFragment();
                break;
            case FRAGMENT_TYPE_FULL_BANNER:
                showFullBannerFragment();

                break;
            case FRAGMENT_TYPE_VERTICAL_BANNER:
                showVerticalBanners();

                break;
            case FRAGMENT_TYPE_HALF_BANNER_EVENTS:
                showEventsFragment();

                break;
            case FRAGMENT_TYPE_HALF_BANNER_ORDER:
                showInfoFragment();

                break;
        }

    }

    /**
     * Hides the quick-action strip and rebuilds quickActions from the current restaurant. It then
     * replaces content_frame with a new HomeInfoFragment carrying that list.
     */
    public void showInfoFragment() {
        hideQuickActionContainer();
        buildQuickActions();
        HomeInfoFragment fragment = new HomeInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_QUICK_BUTTONS, quickActions);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, HOME_INFO_FRAGMENT_TAG).commit();
    }

    public void showEventsFragment() {
        HomeEventsFragment fragment = new HomeEventsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, HOME_EVENTS_FRAGMENT_TAG).commit();
    }

    /**
     * Used for content pages. It hides both the quick-action strip and the opening-soon banner
     * whatever openingSoon holds.
     */
    private void hideHeaderExtras() {
        findViewById(R.id.quick_action_button_container).setVisibility(View.GONE);
        findViewById(R.id.home_header_opening_soon).setVisibility(View.GONE);
    }

    /**
     * Hides the strip but shows the opening-soon banner again when updateHeaderAndNav last set
     * openingSoon, so the banner returns with the info home.
     */
    private void hideQuickActionContainer() {
        findViewById(R.id.quick_action_button_container).setVisibility(View.GONE);
        if (openingSoon) {
            findViewById(R.id.home_header_opening_soon).setVisibility(View.VISIBLE);

        }
    }

    /**
     * Used for the banner and events homes, which keep the strip visible. The banner rule is the
     * same as in hideQuickActionContainer.
     */
    private void showQuickActionContainer() {
        findViewById(R.id.quick_action_button_container).setVisibility(View.VISIBLE);
        if (openingSoon) {
            findViewById(R.id.home_header_opening_soon).setVisibility(View.VISIBLE);

        }
    }

    /**
     * Builds the buttons handed to HomeInfoFragment from the theme's quick-action entries. It uses
     * the same eligibility tests as buildOverflowButtons, and only Order, Reserve, Checkin, Maps
     * and Call Us are recognised. The result is stored in the quickActions field, not returned.
     */
    private void buildQuickActions() {
        ArrayList<NavButton> arrayList = new ArrayList<>();
        // This local list shadows the quickActions field, which is assigned from arrayList at the
        // end.
        List<QuickAction> quickActions = themeData.getMenuConfig().getQuickActions();
        for (QuickAction o : quickActions) {
            switch (o.getQuickActionButton()) {
                case "Order":
                    if (restaurant.isOrderingEnabled()) {
                        if (restaurant.hasOnlineOrdering()) {
                            arrayList.add(new NavButton(getResources().getString(R.string.home_order_online_small),
                                    R.string.budicon_order, "Order"));
                        } else if (restaurant.isPickupAvailable())
                            arrayList.add(new NavButton(getResources().getString(R.string.home_pickup_online_small),
                                    R.string.budicon_order, "Order"));
                        else
                            arrayList.add(new NavButton(getResources().getString(R.string.home_order_online_small),
                                    R.string.budicon_order, "Order"));
                    }
                    break;
                case "Reserve":
                    if (restaurant.hasTableReservation()) {
                        arrayList.add(new NavButton(getString(R.string.reserve),
                                R.string.budicon_reserve, "Reserve"));
                    }
                    break;
                case "Checkin":
                    if (restaurant.getStatus() == 1
                            || restaurant.getStatus() == 13) {
                        if (!restaurant.isClosed() && !restaurant.isCheckinDisabled()) {
                            arrayList.add(new NavButton(getString(R.string.check_in),
                                    R.string.budicon_checkin, "Checkin"));
                        }
                    }
                    break;
                case "Maps":
                    if (restaurant.getLatitude() != 0 || restaurant.getLongitude() != 0)
                        arrayList.add(new NavButton(getString(R.string.home_maps_small),
                                R.string.budicon_maps, "Maps"));
                    break;
                case "Call Us":
                    if (restaurant.getPhoneNumbers() != null && restaurant.getPhoneNumbers().length > 0) {
                        arrayList.add(new NavButton(getString(R.string.call_us),
                                R.string.budicon_call, "Call Us"));
                    }
                    break;
            }
        }
        this.quickActions = arrayList;
    }

    /**
     * Resets the QuickActionButtons view, adds each eligible quick action and colours it with the
     * theme's accent and background. It also makes this activity its click listener. It returns
     * whatever buttons the view reports as overflow, so each call both refills the header strip
     * and produces the list for the nav.
     */
    private ArrayList<NavButton> buildOverflowButtons() {

        List<QuickAction> quickActions = themeData.getMenuConfig().getQuickActions();
        quickActionButtons.reset();

        for (QuickAction o : quickActions) {
            switch (o.getQuickActionButton()) {
                case "Order":
                    if (restaurant.isOrderingEnabled()) {
                        if (restaurant.hasOnlineOrdering()) {
                            quickActionButtons.addButton(new NavButton(getResources().getString(R.string.home_order_online_small),
                                    R.string.budicon_order, "Order"));
                        } else if (restaurant.isPickupAvailable())
                            quickActionButtons.addButton(new NavButton(getResources().getString(R.string.home_pickup_online_small),
                                    R.string.budicon_order, "Order"));
                        else
                            quickActionButtons.addButton(new NavButton(getResources().getString(R.string.home_order_online_small),
                                    R.string.budicon_order, "Order"));
                    }
                    break;

                case "Reserve":
                    if (restaurant.hasTableReservation()) {
                        quickActionButtons.addButton(new NavButton(getString(R.string.reserve),
                                R.string.budicon_reserve, "Reserve"));
                    }
                    break;
                case "Checkin":
                    if (restaurant.getStatus() == 1
                            || restaurant.getStatus() == 13) {
                        if (!restaurant.isClosed() && !restaurant.isCheckinDisabled()) {
                            quickActionButtons.addButton(new NavButton(getString(R.string.check_in),
                                    R.string.budicon_checkin, "Checkin"));
                        }
                    }
                    break;
                case "Maps":
                    if (restaurant.getLatitude() != 0 || restaurant.getLongitude() != 0)
                        quickActionButtons.addButton(new NavButton(getString(R.string.home_maps_small),
                                R.string.budicon_maps, "Maps"));
                    break;
                case "Call Us":
                    if (restaurant.getPhoneNumbers() != null && restaurant.getPhoneNumbers().length > 0) {
                        quickActionButtons.addButton(new NavButton(getString(R.string.call_us),
                                R.string.budicon_call, "Call Us"));
                    }
                    break;
            }
        }
        quickActionButtons.populateButtons(Color.parseColor((themeData.getAccentColor())),
                Color.parseColor(themeData.getBackgroundColor()));
        quickActionButtons.setClickListener(this);
        return quickActionButtons.getOverflowButtons();
    }

    /**
     * Finishes actions that were waiting on a permission. Storage and write grants reopen the
     * photo upload screen, location opens the map with directions, and call dials. On denial,
     * handleDeniedPermission receives the first permission name.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionChecks.REQUEST_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    refreshPhotos();
                } else if (permissions.length > 0) {
                    PermissionChecks.handleDeniedPermission(this, permissions[0],
                            PermissionChecks.REQUEST_STORAGE, null);
                }
                break;
            case PermissionChecks.REQUEST_WRITE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // REQUEST_WRITE also rechecks storage permission before opening the upload screen.
                    if (PermissionChecks.hasStoragePermission(this)) {
                        refreshPhotos();
                    }
                } else if (grantResults.length > 0) {
                    PermissionChecks.handleDeniedPermission(this, permissions[0],
                            PermissionChecks.REQUEST_WRITE, null);
                }
                break;
            case PermissionChecks.REQUEST_LOCATION:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onDirectionsRequested();
                } else if (permissions.length > 0) {
                    PermissionChecks.handleDeniedPermission(this, permissions[0],
                            PermissionChecks.REQUEST_LOCATION, null);
                }
                break;
            case PermissionChecks.REQUEST_CALL:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callRestaurant();
                } else if (permissions.length > 0) {
                    PermissionChecks.handleDeniedPermission(this, permissions[0],
                            PermissionChecks.REQUEST_CALL, null);
                }
                break;
        }
    }

    /**
     * Acts only when a photos fragment is found by tag; otherwise the grant has no visible effect.
     */
    private void refreshPhotos() {
        PhotosFragment photosFragment = (PhotosFragment) getSupportFragmentManager().findFragmentByTag(PHOTOS_FRAGMENT_TAG);
        if (photosFragment != null) {
            photosFragment.openUploadScreen();
        }
    }

    /**
     * With exactly one number it dials directly after removing spaces, so "12 34" becomes "1234".
     * With zero or several numbers it shows the picker dialog, which lists no rows for an empty
     * array.
     */
    private void callRestaurant() {
        if (restaurant.getPhoneNumbers().length == 1) {
            if (!CommonActionsUtils.callNumber
                    (restaurant.getPhoneNumbers()[0].replace(" ", ""), true, this)) {
                Toast.makeText(this,
                        R.string.error_cannot_complete_this_operation,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            showPhoneDialog();
        }
    }

    /**
     * Sends an analytics hit when the app's tracker exists. It then builds one tappable row per
     * phone number, with a separator between rows and none after the last, and shows them under a
     * restaurant snippet in an AlertDialog. Each row dials through its own CallClickListener.
     */
    public void showPhoneDialog() {
        Tracker t = ((MainApplication) this.getApplication()).getTracker();
        if (t != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", "Call Us");
            map.put("Home", "Home");
            t.send(map);
        }
        // Inflated with a null parent, so the root's layout params from XML are not applied.
        View phoneView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_phone_numbers, null);
        RestaurantSnippet snippet = (RestaurantSnippet) phoneView.findViewById(R.id.layout_phone_numbers_restaurant_snippet);
        snippet.setRestaurant(restaurant);
        LinearLayout container = (LinearLayout) phoneView.findViewById(R.id.number_container);
        container.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.padding_small));

        for (int i = 0; i < restaurant.getPhoneNumbers().length; i++) {
            ZTextView textView = new ZTextView(this);
            LinearLayout layout = new LinearLayout(this);
            layout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.height = (int) getResources()
                    .getDimension(R.dimen.zcustom_label_min_height_mini);
            params.setMargins((int) getResources()
                            .getDimension(R.dimen.customlabel_cell_text_padding_left),
                    0,
                    0,
                    0);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(restaurant.getPhoneNumbers()[i]);
            textView.setTextViewType(ZTextViewType.BODY);
            textView.setCustomColor(ContextCompat.getColor(this, R.color.color_black));
            textView.applyStyle();
            layout.addView(textView);
            ViewUtils.applyFadeTouchBackground(layout,
                    ContextCompat.getColor(this, R.color.color_white),
                    getBaseContext());

            container.addView(layout);

            layout.setOnClickListener(new CallClickListener(restaurant.getPhoneNumbers()[i]));
            if (i < restaurant.getPhoneNumbers().length - 1) {
                ZSeparator separator = new ZSeparator(this,
                        ZSeparator.IndentType.LEFT_SIDE_INDENT, ZSeparator
                        .BackgroundType.LIGHT, false);
                separator.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                separator.setBackgroundType(ZSeparator.BackgroundType.LIGHT);
                separator.setIndentType(ZSeparator.IndentType.LEFT_SIDE_INDENT);
                container.addView(separator);

            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(phoneView);
        builder.create().show();

    }

    /**
     * Syncs the toggle's indicator after restoration, only in hamburger mode.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isHamburgerMode())
            drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Three cases. If the stored restaurant id changed, the overlay shows and the cached or loaded
     * restaurant for the new id rebuilds the UI. If the id is unchanged and a restaurant exists,
     * shouldRefreshInfo chooses between a min-info refresh and a full fetch. If no restaurant
     * exists yet, only the profile refresh at the end runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (restaurantId != CommonLib.getRestaurantId(this)) {
            restaurantId = CommonLib.getRestaurantId(this);
            loadingHelper.showLoading();
            restaurantInfoTask = new GetRestaurantInfo(this, restaurantId);
            restaurant = restaurantInfoTask.loadCachedRestaurant();
            // restaurant was just checked non-null, so hasRestaurant hides the overlay and returns
            // true.
            if (restaurant != null) {
                GlobalData.getInstance().setRestaurant(restaurant);
                if (loadingHelper.hasRestaurant()) {
                    updateHeaderAndNav();
                    fetchRestaurantInfo();
                }
            } else {
                // GlobalData is cleared so it no longer holds the previous outlet while the new
                // one loads.
                GlobalData.getInstance().setRestaurant(null);
                loadingHelper.showLoading();
                GlobalData.getInstance().loadRestaurant(new ZCallBack() {
                    @Override
                    public void onCallback() {
                        restaurant = GlobalData.getInstance().getRestaurant();
                        if (loadingHelper.hasRestaurant()) {
                            updateHeaderAndNav();
                        }
                    }
                });

            }
        } else if (restaurant != null) {
            if (!CommonLib.shouldRefreshInfo(CommonLib.getRestaurantId(this))) {
                refreshUserState();
            } else {
                fetchRestaurantInfo();


            }
        }
        // Runs after either branch above whenever a restaurant is set, to handle GlobalData's
        // cancelled flag.
        if (restaurant != null) {
            refreshRestaurantOnResume();
        }

        menuHelper.refreshProfile();
    }

    /**
     * Fetches only the lightweight fields for the current id and applies them through
     * applyMinInfo. A result of another type and any error are ignored.
     */
    private void refreshUserState() {
        GetRestaurantMininfo fetcher = new GetRestaurantMininfo(this, CommonLib.getRestaurantId(this));
        fetcher.fetchMinInfo(new ZAsyncCallback() {
            @Override
            public void onSuccess(ZResult data) {
                if (data.getData() instanceof RestaurantMinInfo) {
                    RestaurantMinInfo minInfo = (RestaurantMinInfo) data.getData();
                    applyMinInfo(minInfo);
                }
            }

            @Override
            public void onError(ZError error) {

            }
        });
    }


    /**
     * If GlobalData's cancelled flag is set, clears it and refetches by restaurantId into
     * quickInfoCallback, which only refreshes the badges. This fetch can run alongside the one
     * onResume started.
     */
    private void refreshRestaurantOnResume() {
        if (GlobalData.getInstance().getCancelled()) {
            GlobalData.getInstance().setCancelled(false);
            GetRestaurantInfo task = new GetRestaurantInfo(this, restaurantId);
            task.fetchRestaurant(quickInfoCallback);
        }
    }

    /**
     * For a signed-in user, shows the restaurant's check-in count on the header strip and on an
     * info home fragment. When signed out, it hides the badges and asks the info fragment to
     * redraw its quick actions. restaurant must be non-null for a signed-in user.
     */
    final void refreshUserViews() {
        if (UserManager.getUser() == null) {
            quickActionButtons.hideCheckinBadges();
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment instanceof HomeInfoFragment) {
                ((HomeInfoFragment) fragment).refreshQuickActions();
            }
        } else {
            quickActionButtons.setCheckinCount(restaurant.getCheckinCount());
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment instanceof HomeInfoFragment) {
                ((HomeInfoFragment) fragment).setCheckinCount(restaurant.getCheckinCount());
            }
        }
    }

    /**
     * The drawer toggle handles the item first. android.R.id.home then opens or closes the drawer
     * registered on drawerRecycler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        switch (item.getItemId()) {

            case android.R.id.home:
                if (drawerLayout.isDrawerOpen(drawerRecycler)) {
                    drawerLayout.closeDrawer(drawerRecycler);
                } else {
                    drawerLayout.openDrawer(drawerRecycler);
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Case-insensitive match on the brand layout. It is evaluated on every call, and a null layout
     * throws NullPointerException.
     */
    public boolean isHamburgerMode() {
        return brandTheme.getLayout().equalsIgnoreCase("hamburger");
    }


    /**
     * Header clicks are matched by view id. The tag check then runs for every click, and only the
     * book-table tag is handled. Quick-action buttons reach this method because
     * buildOverflowButtons sets this activity as their listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.outlet_name_container:
                startActivity(new Intent(HomeActivity.this, SelectOutletActivity.class));
                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                break;
            case R.id.menu_hamburger_container:
                if (isHamburgerMode())
                    drawerLayout.openDrawer(navigationView);
                else
                    shareApp();
                break;
            case R.id.menu_item_info:
                showTestimonialDialog();
                break;
        }
        // A null tag skips the switch; a switch on a null String would throw.
        if (view.getTag() != null) {
            switch ((String) view.getTag()) {
                case BUTTON_TAG_BOOK_TABLE:
                    BookKitHandler.launchBooking(HomeActivity.this, restaurant);
                    break;
            }
        }
    }

    @Override
    public void onNavButtonSelected(String tag) {
        handleNavigation(tag);
    }

    /**
     * Router for tags from the bar, the drawer, the overflow page, the launch destination and
     * permission follow-ups. Tags that change content go through show methods, which do nothing
     * when that page is already current. Others start activities. Call Us and Maps proceed only
     * when PermissionChecks reports the permission; a later grant is completed in
     * onRequestPermissionsResult.
     */
    public void handleNavigation(String tag) {
        if (isHamburgerMode()) {
            drawerLayout.closeDrawers();
        }
        switch (tag) {
            case "Home":
                showHomeFragment();
                break;
            case "Reserve":
                openBookTable();
                break;
            case "Checkin":
                startCheckIn();
                break;
            case "Call Us":
                if (PermissionChecks.hasCallPermission(this)) {
                    callRestaurant();
                }
                break;
            case "Order":
                // Order is refused with a toast while isOpenNow is false, although the Order
                // button is offered whenever ordering is enabled.
                if (restaurant.isOpenNow())
                    openOrder();
                else {
                    Toast.makeText(this, getResources().getString(R.string.closed_for_online_order), Toast.LENGTH_SHORT).show();
                }
                break;
            case "Promos":
                showEventOffers();
                break;
            case "Events":
                // Events opens the event banners list through onBackClick, which replaces the
                // content with EventBannersFragment.
                onBackClick();
                break;
            case "Testimonials":
                showReviews();
                break;
            case "Information":
                onMenuClick();
                break;
            case "Photos":
                showPhotos();
                break;
            case "Maps":
                if (PermissionChecks.hasLocationPermission(this)) {
                    showMap();
                }


                break;
            case "More":
                showMoreFragment();
                break;
            case "Menus":
                showImageMenu();
                break;
            case "Share":
                shareApp();
                // sharing also returns to the home screen
                showHomeFragment();
                break;
            case "About Us":
                openAboutUs();
                break;
            case "Send Feedback":
                if (UserManager.getUser() == null) {
                    startActivity(new Intent(HomeActivity.this.getBaseContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(HomeActivity.this.getBaseContext(), WriteFeedbackActivity.class));
                }
                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                break;
            case "Loyalty":
                openLoyalty();
                break;
        }
    }

    /**
     * Resetting skipTransition keeps a pending overflow flag from changing the next fragment swap
     * after this path leaves for another screen. Signed-out users are sent to login instead.
     */
    private void openLoyalty() {
        skipTransition = false;
        if (UserManager.getUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, LoyaltyActivity.class));
        }
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
    }

    private void openOrder() {
        skipTransition = false;
        OrderSDKHelper.launchOnlineOrdering(this);
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);

    }

    private void openBookTable() {
        skipTransition = false;
        BookKitHandler.launchBooking(HomeActivity.this, restaurant);
    }

    /**
     * Three gates in order: check-in must be open, the user must be signed in (otherwise login
     * opens with source Checkin), and no recent check-in may exist. The user field is updated as a
     * side effect.
     */
    public void startCheckIn() {
        skipTransition = false;
        if (!restaurant.isCheckInOpen()) {
            Toast.makeText(this, R.string.checkin_closed, Toast.LENGTH_SHORT).show();
        } else {
            user = UserManager.getUser();
            if (user != null) {
                // Check if already checked in
                if (UserManager.hasRecentCheckin(restaurant, user)) {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.already_checked_in),
                            Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(HomeActivity.this, CheckInActivity.class));
                    overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                }
            } else {
                Intent i = new Intent(HomeActivity.this, LoginActivity.class);
                i.putExtra("source", "Checkin");
                startActivity(i);
                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
            }
        }
    }

    /**
     * Builds the overflow page from the bar's current overflow buttons, unless that page is
     * already current.
     */
    public void showMoreFragment() {
        if (!MORE_FRAGMENT_TAG.equals(currentFragmentTag)) {
            BottomNavOverflowFragment moreFragment = new BottomNavOverflowFragment();
            moreFragment = BottomNavOverflowFragment.newInstance(bottomNavBar.getOverflowButtons());
            replaceFragment(moreFragment, MORE_FRAGMENT_TAG, currentFragmentTag);

        }
    }

    /**
     * Returns to the home fragment for fragmentType unless it is already current. Unlike
     * showFragmentForType, this path animates through replaceFragment, and the info home reuses
     * the existing quickActions list instead of rebuilding it.
     */
    public void showHomeFragment() {
        skipTransition = false;
        if (!fragmentTagForType().equals(currentFragmentTag)) {
            switch (fragmentType) {
                case FRAGMENT_TYPE_HALF_BANNER_EVENTS:
                    replaceFragment(new HomeEventsFragment(), HOME_EVENTS_FRAGMENT_TAG, currentFragmentTag);
                    break;
                case FRAGMENT_TYPE_FULL_BANNER:
                    replaceFragment(new FullBannerHomeFragment(), HOME_FULL_BANNER_FRAGMENT_TAG, currentFragmentTag);
                    break;
                case FRAGMENT_TYPE_VERTICAL_BANNER:
                    replaceFragment(new HomeVerticalBannersFragment(), HOME_VERTICAL_FRAGMENT_TAG, currentFragmentTag);
                    break;
                case FRAGMENT_TYPE_HALF_BANNER_ORDER:
                case FRAGMENT_TYPE_HOME:
                    HomeInfoFragment fragment = new HomeInfoFragment();
                    Bundle args = new Bundle();
                    args.putSerializable(EXTRA_QUICK_BUTTONS, quickActions);
                    fragment.setArguments(args);
                    replaceFragment(fragment,
                            HOME_INFO_FRAGMENT_TAG, currentFragmentTag);
                    break;
            }
        }
    }


    @Override
    public void onBackClick() {
        if (!EVENT_BANNERS_FRAGMENT_TAG.equals(currentFragmentTag)) {
            replaceFragment(new EventBannersFragment(), EVENT_BANNERS_FRAGMENT_TAG, currentFragmentTag);
        }
    }


    /**
     * Like the other show methods here, it compares against currentFragmentTag, so choosing the
     * current tab again does nothing.
     */
    public void showEventOffers() {
        if (!EVENT_OFFERS_FRAGMENT_TAG.equals(currentFragmentTag)) {
            replaceFragment(new EventOffersFragment(), EVENT_OFFERS_FRAGMENT_TAG, currentFragmentTag);
        }
    }

    public void showImageMenu() {
        if (!IMAGE_MENU_FRAGMENT_TAG.equals(currentFragmentTag)) {
            ImageMenuFragment imageMenuFragment = new ImageMenuFragment();
            // Passes the toolbar's measured height and its translationY truncated to int;
            // PhotosFragment and ReviewsFragment get the same pair.
            imageMenuFragment = ImageMenuFragment.newInstance(toolbar.getMeasuredHeight(), (int)toolbar.getTranslationY());
            replaceFragment(imageMenuFragment, IMAGE_MENU_FRAGMENT_TAG, currentFragmentTag);
        }
    }


    @Override
    public void onMenuClick() {
        if (!INFORMATION_FRAGMENT_TAG.equals(currentFragmentTag)) {
            replaceFragment(new InformationFragment(), INFORMATION_FRAGMENT_TAG, currentFragmentTag);
        }
    }

    public void openAboutUs() {
        skipTransition = false;
        Intent intent = new Intent(this, AboutUsActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
    }


    public void showPhotos() {
        if (!PHOTOS_FRAGMENT_TAG.equals(currentFragmentTag)) {
            replaceFragment(PhotosFragment.newInstance(toolbar.getMeasuredHeight(), (int)toolbar.getTranslationY()), PHOTOS_FRAGMENT_TAG, currentFragmentTag);
        }
    }

    public void showReviews() {
        if (!REVIEWS_FRAGMENT_TAG.equals(currentFragmentTag)) {
            replaceFragment(ReviewsFragment.newInstance(toolbar.getMeasuredHeight(), (int)toolbar.getTranslationY()),
                    REVIEWS_FRAGMENT_TAG, currentFragmentTag);
        }
    }

    public void showMap() {
        if (!MAP_FRAGMENT_TAG.equals(currentFragmentTag)) {
            showMapFragment();

        }
    }

    /**
     * The arguments carry the coordinates as a LatLng plus name, id and country id. Unlike
     * showMap, it does not skip when the map is already current, so onDirectionsRequested always
     * builds a new one.
     */
    private void showMapFragment() {
        Bundle arguments = new Bundle();
        arguments.putParcelable("coordinates", new LatLng(restaurant.getLatitude(), restaurant.getLongitude()));
        arguments.putString("res_name", restaurant.getName());
        arguments.putInt("res_id", restaurant.getId());
        arguments.putInt("res_country_id", restaurant.getCountryId());
        MapFragment fragment = MapFragment.newInstance();
        fragment.setArguments(arguments);
        replaceFragment(fragment, MAP_FRAGMENT_TAG, currentFragmentTag);
    }

    /**
     * Also called after a location grant. In bar mode it selects the Maps tab before the map
     * replaces the content.
     */
    @Override
    public void onDirectionsRequested() {
        if (!isHamburgerMode())
            bottomNavBar.selectTab("Maps");
        showMapFragment();
    }

    /**
     * Sets skipTransition before routing, so a page opened from the overflow list uses the
     * horizontal slide animation.
     */
    @Override
    public void onOverflowItemSelected(String tag) {
        skipTransition = true;
        handleNavigation(tag);
    }

    /**
     * Builds a plain-text share with the app name and the restaurant's share link. If no activity
     * can handle it, a toast is shown instead, so startActivity is not called with an unresolvable
     * intent.
     */
    private void shareApp() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_text, getString(R.string.app_name), restaurant.getShareLink()));
        shareIntent.setType("text/plain");
        if (ViewUtils.isIntentResolvable(getBaseContext(), shareIntent)) {
            startActivity(shareIntent);
        } else {
            Toast.makeText(getBaseContext(),
                    R.string.error_cannot_complete_this_operation,
                    Toast.LENGTH_SHORT).show();
        }

    }

    /*
   * Set fragment title
   */
    private void setToolbarTitle(String title) {
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
        findViewById(R.id.toolbar_title).setVisibility(View.VISIBLE);
    }

    /**
     * The photos page hides the toolbar shadow. Other pages restore it only below Lollipop, where
     * setupToolbar keeps it. A null fragment falls to the else branch.
     */
    public void updateHeaderForFragment(Fragment fragment) {
        if (fragment instanceof PhotosFragment) {
            toolbarShadow.setVisibility(View.INVISIBLE);
        } else {
            if (!CommonLib.isLollipopOrLater()) {
                toolbarShadow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Updates the header, toolbar title and selected tab for the fragment now shown
     */
    @Override
    public void onBackStackChanged() {
        // Identifies the fragment by class, not by tag, and sets currentFragmentTag to match.
        // Content pages hide the header extras and the outlet header and show a title. Home pages
        // restore the outlet header, and the info home also hides the quick-action strip. An
        // unrecognised fragment leaves the tag unchanged.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment != null) {
            if (fragment instanceof PhotosFragment) {
                currentFragmentTag = PHOTOS_FRAGMENT_TAG;
                hideHeaderExtras();
                hideOutletHeader();
                setToolbarTitle(getString(R.string.photos));
                if (!isHamburgerMode()) {
                    bottomNavBar.selectTab("Photos");
                }
            } else if (fragment instanceof ReviewsFragment) {
                currentFragmentTag = REVIEWS_FRAGMENT_TAG;
                hideHeaderExtras();
                hideOutletHeader();
                setToolbarTitle(getString(R.string.home_testimonials_small));
                if (!isHamburgerMode()) {
                    bottomNavBar.selectTab("Testimonials");
                }
                // Reviews is the only page that shows the info icon, which opens the testimonial
                // dialog. hideOutletHeader above hid it first.
                findViewById(R.id.menu_item_info).setVisibility(View.VISIBLE);

            } else if (fragment instanceof InformationFragment) {
                currentFragmentTag = INFORMATION_FRAGMENT_TAG;
                hideHeaderExtras();
                hideOutletHeader();
                setToolbarTitle(getString(R.string.information));
                if (!isHamburgerMode()) {
                    bottomNavBar.selectTab("Information");
                }
            } else if (fragment instanceof ImageMenuFragment) {
                currentFragmentTag = IMAGE_MENU_FRAGMENT_TAG;
                hideHeaderExtras();
                hideOutletHeader();
                setToolbarTitle(getString(R.string.home_menus));
                if (!isHamburgerMode()) {
                    bottomNavBar.selectTab("Menus");
                }
            } else if (fragment instanceof EventBannersFragment) {
                currentFragmentTag = EVENT_BANNERS_FRAGMENT_TAG;
                hideHeaderExtras();
                hideOutletHeader();
                setToolbarTitle(getString(R.string.home_events));
                if (!isHamburgerMode()) {
                    bottomNavBar.selectTab("Events");
                }
            } else if (fragment instanceof EventOffersFragment) {
                currentFragmentTag = EVENT_OFFERS_FRAGMENT_TAG;
                hideHeaderExtras();
                hideOutletHeader();
                setToolbarTitle(getString(R.string.home_offers));
                if (!isHamburgerMode()) {
                    bottomNavBar.selectTab("Promos");
                }
            } else if (fragment instanceof AboutUsFragment) {
                currentFragmentTag = ABOUT_US_FRAGMENT_TAG;
                hideHeaderExtras();
                hideOutletHeader();
                setToolbarTitle(getString(R.string.about_us));
                if (!isHamburgerMode()) {
                    bottomNavBar.selectTab("About Us");
                }
            } else if (fragment instanceof MapFragment) {
                currentFragmentTag = MAP_FRAGMENT_TAG;
                hideHeaderExtras();
                hideOutletHeader();
                setToolbarTitle(getString(R.string.home_maps));
                if (!isHamburgerMode()) {
                    bottomNavBar.selectTab("Maps");
                }
            } else if (fragment instanceof BottomNavOverflowFragment) {
                currentFragmentTag = MORE_FRAGMENT_TAG;
                hideHeaderExtras();
                hideOutletHeader();
                setToolbarTitle(getString(R.string.more));
                if (!isHamburgerMode()) {
                    bottomNavBar.selectTab("More");
                }
            } else if (fragment instanceof HomeVerticalBannersFragment) {
                currentFragmentTag = HOME_VERTICAL_FRAGMENT_TAG;
                showQuickActionContainer();
                showOutletHeader();
                if (!isHamburgerMode()) {
                    bottomNavBar.selectTab("Home");
                }
            } else if (fragment instanceof HomeEventsFragment) {
                currentFragmentTag = HOME_EVENTS_FRAGMENT_TAG;
                showQuickActionContainer();
                showOutletHeader();
                if (!isHamburgerMode()) {
                    bottomNavBar.selectTab("Home");
                }

            } else if (fragment instanceof HomeInfoFragment) {
                currentFragmentTag = HOME_INFO_FRAGMENT_TAG;
                hideQuickActionContainer();
                showOutletHeader();
                if (!isHamburgerMode()) {
                    bottomNavBar.selectTab("Home");
                }

            } else if (fragment instanceof FullBannerHomeFragment) {
                //Full banner home fragment
                currentFragmentTag = HOME_FULL_BANNER_FRAGMENT_TAG;
                showQuickActionContainer();
                showOutletHeader();
                if (!isHamburgerMode()) {
                    bottomNavBar.selectTab("Home");
                }
            }

        }
        updateHeaderForFragment(fragment);
    }

    /**
     * In bar mode the left share container is hidden on content pages; in hamburger mode the
     * drawer button stays.
     */
    private void hideOutletHeader() {
        findViewById(R.id.outlet_name_container).setVisibility(View.GONE);
        findViewById(R.id.home_menu_items_house_right).setVisibility(View.GONE);
        findViewById(R.id.menu_item_info).setVisibility(View.GONE);
        if (!isHamburgerMode())
            findViewById(R.id.menu_hamburger_container).setVisibility(View.GONE);

    }

    /**
     * Also reruns updateRestaurantHeader, so the name and locality match the current restaurant
     * when returning home.
     */
    private void showOutletHeader() {
        findViewById(R.id.toolbar_title).setVisibility(View.GONE);
        findViewById(R.id.menu_item_info).setVisibility(View.GONE);
        findViewById(R.id.outlet_name_container).setVisibility(View.VISIBLE);
        findViewById(R.id.home_menu_items_house_right).setVisibility(View.VISIBLE);
        findViewById(R.id.menu_hamburger_container).setVisibility(View.VISIBLE);
        updateRestaurantHeader();
    }

    /*
    * Replace the current fragment with the new one
    * */
    private void replaceFragment(Fragment fragment, String fragmentTag, String sourceTag) {
        // Hamburger mode and overflow picks slide horizontally and close the drawer; bar mode
        // slides vertically. commitAllowingStateLoss lets a swap go through after state is saved,
        // but the swap may be lost if the activity is restored.
        if (isHamburgerMode() || skipTransition) {
            skipTransition = false;
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left, R.anim.activity_slide_in_left, R.anim.activity_slide_out_right).replace(R.id.content_frame, fragment, fragmentTag).commitAllowingStateLoss();
            drawerLayout.closeDrawers();
        } else {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top, R.anim.slide_in_top, R.anim.slide_out_bottom).replace(R.id.content_frame, fragment, fragmentTag).commitAllowingStateLoss();
        }
        // The transaction is not added to the back stack, so this delayed call is what updates the
        // header and tag. The 200 ms delay gives the new fragment time to attach.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onBackStackChanged();
            }
        }, 200);
    }

    /**
     * Opens the event or offer detail only if the banner's id still appears in the restaurant's
     * current events or promos; otherwise an expired toast shows. Types match case-insensitively,
     * and any other type does nothing.
     */
    @Override
    public void onBannerClick(WhitelabelBanner data) {

        if (data.getType().equalsIgnoreCase("EVENT")) {
            if (isItemActive(restaurant.getEvents(), null, data.getId())) {
                Intent intent = (new Intent(this, RichIndividualEventOfferActivity.class)).putExtra("event", "event").putExtra("id", data.getId());
                this.startActivity(intent);
                this.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
            } else {
                Toast.makeText(this, getString(R.string.event_expired), Toast.LENGTH_SHORT).show();
            }
        } else if (data.getType().equalsIgnoreCase("PROMO")) {
            if (isItemActive(null, restaurant.getPromos(), data.getId())) {
                Intent intent = (new Intent(this, RichIndividualEventOfferActivity.class)).putExtra("offer", "offer").putExtra("id", data.getId());
                this.startActivity(intent);
                this.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
            } else {
                Toast.makeText(this, getString(R.string.offer_expired), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Searches events when given, otherwise promos; given both it searches only events, and given
     * neither it returns false. It is a linear scan by id: id 7 against events with ids 3 and 7
     * returns true at the second item.
     */
    private boolean isItemActive(@Nullable ArrayList<ZEvent> events, @Nullable ArrayList<ZPromo> promos, int id) {
        boolean result = false;
        if (events != null) {
            for (int i = 0; i < events.size(); i++) {
                if (id == events.get(i).getId()) {
                    result = true;
                    break;
                }
            }
        } else if (promos != null) {
            for (int i = 0; i < promos.size(); i++) {
                if (id == promos.get(i).getId()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Back first closes an open drawer, then returns to the home fragment from any other page.
     * Only from home does it leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (isHamburgerMode() && drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawers();
        } else if (!currentFragmentTag.equals(fragmentTagForType())) {
            showHomeFragment();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Matches the four home tags. The info tag covers both the plain and the order layouts.
     */
    private boolean isHomeFragmentShown() {
        return HOME_EVENTS_FRAGMENT_TAG.equals(currentFragmentTag)
                || HOME_INFO_FRAGMENT_TAG.equals(currentFragmentTag)
                || HOME_VERTICAL_FRAGMENT_TAG.equals(currentFragmentTag)
                || HOME_FULL_BANNER_FRAGMENT_TAG.equals(currentFragmentTag);
    }


    /**
     * Maps the layout type to its home tag and returns null for any other type.
     */
    private String fragmentTagForType() {
        switch (fragmentType) {
            case FRAGMENT_TYPE_HALF_BANNER_EVENTS:
                return HOME_EVENTS_FRAGMENT_TAG;
            case FRAGMENT_TYPE_FULL_BANNER:
                return HOME_FULL_BANNER_FRAGMENT_TAG;
            case FRAGMENT_TYPE_VERTICAL_BANNER:
                return HOME_VERTICAL_FRAGMENT_TAG;
            case FRAGMENT_TYPE_HALF_BANNER_ORDER:
                return HOME_INFO_FRAGMENT_TAG;
            case FRAGMENT_TYPE_HOME:
                return HOME_INFO_FRAGMENT_TAG;
            default:
                return null;
        }
    }


    /*Sets up touch listener with icon color changes for menu items*/
    public void setupMenuTouch(View menuItem, final IconFont icon) {
        // Darkens the icon on press and restores the light menu colour on release. Returning false
        // lets the click still reach the view's click listener.
        menuItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    icon.setTextColor(ViewUtils.adjustColor(ContextCompat.getColor(HomeActivity.this, R.color.menu_item_color_light), 0.85f, 0.5f));
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_POINTER_UP) {
                    icon.setTextColor(ContextCompat.getColor(HomeActivity.this, R.color.menu_item_color_light));
                }
                return false;
            }
        });
    }

    MenuHelper menuHelper;

    /* For fetching and setting notification count */
    private ZAsyncCallback menuCountCallback = new ZAsyncCallback() {

        // Sets the badge from an Integer result. Anything else goes to the empty onError, so the
        // badge keeps its value.
        @Override
        public void onSuccess(ZResult data) {
            if (data.getData() instanceof Integer) {
                menuHelper.setNotificationCount((int) data.getData());
            } else {
                onError(new ZError(-1));
            }
        }

        @Override
        public void onError(ZError error) {

        }
    };

    /**
     * Last user read by startCheckIn or MenuHelper.refreshProfile.
     */
    User user;

    /*Class that helps in displaying error views in case of error in info loading stage*/
    class LoadingAndErrorHelper {
        /**
         * Drives the full-screen loading and error overlay shown while no restaurant is loaded.
         * The retry button is clickable only while an error is shown.
         */
        private ZProgressView progressView;
        private View errorHouse, errorContainer, retryButton;
        private IconFont errorIcon;
        private ZTextView errorLabel;

        LoadingAndErrorHelper(final HomeActivity activity) {
            errorHouse = activity.findViewById(R.id.home_error_house);
            errorContainer = activity.findViewById(R.id.error_container);
            errorIcon = (IconFont) activity.findViewById(R.id.error_icon);
            errorLabel = (ZTextView) activity.findViewById(R.id.error_label);
            progressView = (ZProgressView) activity.findViewById(R.id.progress_view);
            retryButton = activity.findViewById(R.id.home_retry);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry repeats the GlobalData load with the same callback flow as onCreate.
                    loadingHelper.showLoading();
                    GlobalData.getInstance().loadRestaurant(new ZCallBack() {
                        @Override
                        public void onCallback() {
                            restaurant = GlobalData.getInstance().getRestaurant();
                            if (loadingHelper.hasRestaurant()) {
                                updateHeaderAndNav();
                            }
                        }
                    });
                }
            });
            retryButton.setClickable(false);
        }

        /**
         * Shows the overlay with the spinner, hides the error message and disables retry until the
         * load finishes.
         */
        void showLoading() {
            errorHouse.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            errorContainer.setVisibility(View.GONE);
            retryButton.setClickable(false);
        }

        /**
         * Fades the spinner out. With a restaurant already present, the error is only a toast and
         * the existing UI stays. Otherwise it fills the error label and fades the overlay in with
         * retry enabled.
         */
        public void showError(String errorString) {
            progressView.animate().alpha(0).setDuration(70).start();
            if (restaurant != null) {
                Toast.makeText(getBaseContext(), errorString, Toast.LENGTH_LONG).show();
            } else {
                errorLabel.setText(errorString);
                errorHouse.animate().alpha(1).setDuration(300).start();
                retryButton.setClickable(true);
            }
        }

        /**
         * Also sets the overlay as a side effect. With no restaurant it shows the error state with
         * retry enabled and returns false; with one it hides the overlay and returns true.
         */
        boolean hasRestaurant() {
            if (restaurant == null) {
                progressView.setVisibility(View.GONE);
                errorHouse.setVisibility(View.VISIBLE);
                errorContainer.setVisibility(View.VISIBLE);
                retryButton.setClickable(true);
                return false;
            } else {
                retryButton.setClickable(false);
                hideError();
                return true;
            }
        }

        void hideError() {
            errorHouse.setVisibility(View.GONE);
            retryButton.setClickable(false);
        }
    }

    /*Class that helps with the toolbar menu items and the notifications count*/
    class MenuHelper implements View.OnClickListener {
        /**
         * Owns the toolbar's right-side items: notifications with a count badge, the profile
         * avatar and share. It handles their clicks itself and, below Lollipop, adds the
         * press-tint touch listener.
         */
        private View menuItemsHouse;
        private View notificationsItem;
        private View notificationBadge;
        private TextView notificationCount;
        private View profileItem;
        private View profileLoggedIn;
        private View profilePlaceholder;
        private ImageView profileImage;
        private TextView profileName;
        private IconFont bellIcon;
        private IconFont profileIcon;
        private IconFont shareIcon;
        private View shareAppItem;

        public MenuHelper(final HomeActivity activity) {
            menuItemsHouse = activity.findViewById(R.id.home_menu_items_house_right);
            notificationsItem = activity.findViewById(R.id.menu_item_notifications);
            notificationsItem.setOnClickListener(this);
            profileItem = activity.findViewById(R.id.menu_item_profile);
            profileItem.setOnClickListener(this);
            notificationBadge = activity.findViewById(R.id.home_notification_badge);
            notificationCount = (TextView) activity.findViewById(R.id.home_notification_count_text_view);
            notificationBadge.setVisibility(View.INVISIBLE);
            notificationCount.setVisibility(View.INVISIBLE);
            profileImage = (ImageView) activity.findViewById(R.id.menu_profile_image_view);
            profileLoggedIn = activity.findViewById(R.id.menu_profile_logged_in_house);
            profilePlaceholder = activity.findViewById(R.id.menu_profile_place_holder);
            profileName = (TextView) activity.findViewById(R.id.menu_profile_name_text_view);
            profileName.setAllCaps(false);
            bellIcon = (IconFont) activity.findViewById(R.id.menu_item_bell_view);
            profileIcon = (IconFont) activity.findViewById(R.id.menu_profile_place_holder);
            shareIcon = (IconFont) activity.findViewById(R.id.menu_item_share_icon);
            shareIcon.setTextColor(ContextCompat.getColor(activity, R.color.menu_item_color_light));

            shareAppItem = activity.findViewById(R.id.menu_item_share_app);
            shareAppItem.setOnClickListener(this);

            if (!CommonLib.isLollipopOrLater()) {
                activity.setupMenuTouch(notificationsItem, bellIcon);
                activity.setupMenuTouch(profileItem, profileIcon);
                activity.setupMenuTouch(shareAppItem, shareIcon);
            }

        }

        final void refreshProfile() {
            // A signed-in user gets the avatar loaded into the image view, with zavatar as
            // placeholder and error image, and the placeholder icon made transparent. A signed-out
            // user sees only the placeholder.
            user = UserManager.getUser();

            if (user != null) {
                ZImageLoader.loadImage(profileImage, null, user.getLocality(),
                        0, R.drawable.zavatar, R.drawable.zavatar);
                profilePlaceholder.setAlpha(0);
                profileLoggedIn.setVisibility(View.VISIBLE);
            } else {
                profileLoggedIn.setVisibility(View.GONE);
                profilePlaceholder.setAlpha(1);
            }
        }

        /**
         * Pops the bell, profile and share items in from 80% scale after 500 ms with an overshoot.
         * The badge swings in from -50 degrees after 800 ms, but only when the current count text
         * is neither empty nor "0".
         */
        public void animateMenuIn() {
            menuItemsHouse.setAlpha(1);
            bellIcon.setScaleX(0.8f);
            bellIcon.setScaleY(0.8f);
            bellIcon.setAlpha(0);
            bellIcon.animate().scaleX(1).scaleY(1).alpha(1).setInterpolator(new OvershootInterpolator()).setDuration(200).setStartDelay(500).start();
            if (notificationCount.getText().equals("") || notificationCount.getText().equals("0")) {
                notificationBadge.setVisibility(View.INVISIBLE);
                notificationCount.setVisibility(View.INVISIBLE);
            } else {
                notificationBadge.setVisibility(View.VISIBLE);
                notificationCount.setVisibility(View.VISIBLE);
                notificationBadge.setRotation(-50);
                notificationBadge.setAlpha(0);
                notificationBadge.setTranslationX(getResources().getDimension(R.dimen.padding_medium));
                notificationBadge.animate().setStartDelay(800).translationX(0).rotation(0).alpha(1).setInterpolator(new OvershootInterpolator()).setDuration(800).start();
            }
            profileItem.setScaleX(0.8f);
            profileItem.setScaleY(0.8f);
            profileItem.setAlpha(0);
            profileItem.animate().scaleX(1).scaleY(1).alpha(1).setInterpolator(new OvershootInterpolator()).setDuration(200).setStartDelay(500).start();
            shareAppItem.setScaleX(0.8f);
            shareAppItem.setScaleY(0.8f);
            shareAppItem.setAlpha(0);
            shareAppItem.animate().scaleX(1).scaleY(1).alpha(1).setInterpolator(new OvershootInterpolator()).setDuration(200).setStartDelay(500).start();

        }

        /**
         * Stores the number as text, so 0 becomes "0" and hides the badge. Any other value,
         * including a negative such as -1, shows and animates the badge. An int always formats to
         * digits, so the empty-string case cannot occur here.
         */
        final void setNotificationCount(int number) {
            notificationCount.setText(number + "");
            if (notificationCount.getText().equals("") || notificationCount.getText().equals("0")) {
                notificationBadge.setVisibility(View.INVISIBLE);
                notificationCount.setVisibility(View.INVISIBLE);
            } else {
                notificationBadge.setVisibility(View.VISIBLE);
                notificationCount.setVisibility(View.VISIBLE);
                notificationBadge.setRotation(-50);
                notificationBadge.setAlpha(0);
                notificationBadge.setTranslationX(getResources().getDimension(R.dimen.padding_medium));
                notificationBadge.animate().setStartDelay(300).translationX(0).rotation(0).alpha(1).setInterpolator(new OvershootInterpolator()).setDuration(800).start();
            }
        }

        @Override
        public void onClick(View v) {
            // Notifications always open. Profile opens ProfileActivity when signed in, otherwise
            // LoginActivity for a result with request code 101.
            switch (v.getId()) {
                case R.id.menu_item_notifications:
                    startActivity(new Intent(HomeActivity.this.getBaseContext(), NotificationsActivity.class));
                    overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                    break;
                case R.id.menu_item_profile:
                    if (UserManager.getUser() != null) {
                        startActivity(new Intent(HomeActivity.this.getBaseContext(), ProfileActivity.class));
                        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                    } else {
                        startActivityForResult(new Intent(HomeActivity.this.getBaseContext(), LoginActivity.class), 101);
                        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                    }
                    break;
                case R.id.menu_item_share_app:
                    shareApp();
                    break;
            }
        }
    }

    AlertDialog testimonialDialog;


    /**
     * Dismisses any earlier dialog first, so repeated taps keep only one open. The OK button
     * dismisses through the field, which by then holds the new dialog.
     */
    public void showTestimonialDialog() {
        if (testimonialDialog != null) {
            testimonialDialog.dismiss();
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = getLayoutInflater().inflate(R.layout.testimonial_dialog_layout, null);
        final ZTextView title = (ZTextView) layout.findViewById(R.id.dialog_title);
        final ZTextView text = (ZTextView) layout.findViewById(R.id.dialog_text);
        title.setText(R.string.title_activity_reviews);
        text.setText(R.string.review_dialog_text);
        layout.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testimonialDialog.dismiss();
            }
        });
        builder.setView(layout);
        testimonialDialog = builder.create();
        testimonialDialog.show();
    }

    /*Click Listener for call buttons*/
    class CallClickListener implements View.OnClickListener {
        /**
         * Number for one row of the phone dialog. Spaces are removed before dialing, and a toast
         * reports when callNumber returns false.
         */
        private String phoneNumber;

        public CallClickListener(String number) {
            this.phoneNumber = number;
        }

        @Override
        public void onClick(View v) {
            if (!CommonActionsUtils.callNumber
                    (phoneNumber.replace(" ", ""), true, HomeActivity.this)) {
                Toast.makeText(HomeActivity.this,
                        R.string.error_cannot_complete_this_operation,
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

}
