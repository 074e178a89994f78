package com.application.zomato.bake.prototype.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.zomato.bake.prototype.adapters.HomePagerAdapter;
import com.application.zomato.bake.prototype.apps.MainApplication;
import com.application.zomato.bake.prototype.customUI.LocationSelectorSnippet;
import com.application.zomato.bake.prototype.customUI.PagerDots;
import com.application.zomato.bake.prototype.customUI.SafeViewPager;
import com.application.zomato.bake.prototype.customUI.TouchRelativeLayout;
import com.application.zomato.bake.prototype.data.asynctasks.GetRestaurantInfo;
import com.application.zomato.bake.prototype.data.asynctasks.GetRestaurantMininfo;
import com.application.zomato.bake.prototype.data.asynctasks.ZAsyncCallback;
import com.application.zomato.bake.prototype.data.asynctasks.ZError;
import com.application.zomato.bake.prototype.data.asynctasks.ZResult;
import com.application.zomato.bake.prototype.data.common.GlobalData;
import com.application.zomato.bake.prototype.data.models.RestaurantMinInfo;
import com.application.zomato.bake.prototype.listeners.PagerListeners.HomePagerListener;
import com.application.zomato.bake.prototype.listeners.ToolbarIconsListener;
import com.application.zomato.bake.prototype.login.LoginManager;
import com.application.zomato.bake.prototype.login.UserManager;
import com.application.zomato.bake.prototype.order.OrderSDKHelper;
import com.application.zomato.bake.prototype.permissions.PermissionChecks;
import com.application.zomato.bake.prototype.themeSetup.GridSetup;
import com.application.zomato.bake.prototype.themeSetup.StackSetup;
import com.application.zomato.bake.prototype.upload.CheckInActivity;
import com.application.zomato.bake.prototype.utils.CommonActionsUtils;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.application.zomato.bake.prototype.utils.PreferencesManager;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.model.LatLng;
import com.restwla.z822e5e89.R;
import com.zomato.android.book.init.BookKitHandler;
import com.zomato.ui.android.CollectionViews.ZBottomSheetHouse;
import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.ProgressView.ZProgressView;
import com.zomato.ui.android.Separators.ZSeparator;
import com.zomato.ui.android.Snippets.RestaurantSnippet;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.ui.android.imageloading.ZImageLoader;
import com.zomato.ui.android.internal.OverflowControllbaleObservableScrollView;
import com.zomato.ui.android.internal.bottomsheet.internal.BaseViewTransformer;
import com.zomato.ui.android.internal.bottomsheet.internal.BottomSheetLayout;
import com.zomato.ui.android.internal.bottomsheet.internal.IntentPickerSheetView;
import com.zomato.ui.android.internal.listeners.ZoomScrollTouchListener;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.restaurantModals.WhitelabelBanner;
import com.zomato.zdatakit.restaurantModals.ZEvent;
import com.zomato.zdatakit.restaurantModals.ZPromo;
import com.zomato.zdatakit.userModals.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HomeActivityCommon extends AppCompatActivity implements View.OnClickListener {

    // Integer.MIN_VALUE marks a size that has not been measured yet
    private float actionBarSize = Integer.MIN_VALUE;
    /**
     * Read from the "single_outlet" preference in onCreate; when true, bindRestaurant removes the
     * location selector's click listener and hides its edit icon, so the outlet cannot be switched
     * from the selector.
     */
    private boolean singleOutlet = false;

    /**
     * Request codes matched in onRequestPermissionsResult; a grant under REQUEST_CODE_CALL
     * continues with callRestaurant and one under REQUEST_CODE_MAP with openMaps.
     */
    private static final int REQUEST_CODE_CALL = 6;
    private static final int REQUEST_CODE_MAP = 3;

    User user;

    Toolbar toolbar;

    private ZTextView toolbarTitle;
    View toolbarShadow;

    /**
     * Id of the outlet this screen was last loaded for. The preference default 0 makes
     * fetchRestaurant return without loading, and onResume compares this field with
     * CommonLib.getRestaurantId to detect an outlet switch.
     */
    private int restaurantId;
    private ImageView coverPlaceholder;
    View coverHouse;

    PagerDots pagerDots;

    /**
     * Starts as an empty list and is replaced by the restaurant's own list in bindRestaurant, so
     * the cover click listener reads whichever list was bound last; an empty list makes banner
     * taps do nothing.
     */
    ArrayList<WhitelabelBanner> banners;
    private HomePagerAdapter pagerAdapter;
    private SafeViewPager coverPager;
    HomePagerListener pagerListener;

    private TitleAnimationHelper titleHelper;
    private MenuHelper menuHelper;
    LoadingAndErrorHelper loadingHelper;

    private LocationSelectorSnippet locationSelector;
    View locationHouse;

    Restaurant restaurant;
    ZBottomSheetHouse bottomSheet;
    GetRestaurantInfo restaurantTask;
    TouchRelativeLayout touchLayout;

    /**
     * Copy of the GlobalData layout type; applyMinInfo and replaceRestaurant call equals on the
     * literal, so a null value simply matches no branch there.
     */
    String layoutStyle;

    /**
     * Overlay that swallows touches while the listener set in resetViews is attached;
     * animatorListener removes that listener when the intro animation ends or is cancelled.
     */
    View touchTrapper;

    /**
     * Set before a background refetch of data already on screen. It stops fetchRestaurant from
     * resetting the views, routes a success through replaceRestaurant and turns a failure into a
     * log line; infoCallback clears it after a cache-refresh success and after any error.
     */
    boolean cacheRefreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing restaurant_id preference leaves 0, in which case fetchRestaurant does nothing
        // and no network load starts.
        singleOutlet = PreferencesManager.getBoolean("single_outlet", false);
        restaurantId = PreferencesManager.getInt("restaurant_id", 0);

        // The order matters: setLayoutForStyle must set the content view before any findViewById,
        // initToolbar must find toolbarTitle before initViews hands it to HomePagerListener, and
        // initViews creates the helpers that resetViews and bindRestaurant use.
        setLayoutForStyle();
        ensureDeviceId();
        LoginManager.checkPlayServices(this);
        initToolbar();
        setFullscreenFlags();
        initViews();

        // This task is used here only to return the cached copy directly; fetchRestaurant builds a
        // new task for the network request.
        restaurantTask = new GetRestaurantInfo(this, restaurantId);

        restaurant = restaurantTask.loadCachedRestaurant();
        // With a cached copy the screen is bound at once and the progress view hidden. The refetch
        // is posted 1000 ms later on this thread's looper with cacheRefreshing set, so its result
        // is merged into the bound views instead of resetting them.
        if (restaurant != null) {
            resetViews();
            bindRestaurant(restaurant);
            loadingHelper.hideLoading();
            GlobalData.getInstance().setRestaurant(restaurant);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cacheRefreshing = true;
                    fetchRestaurant();
                }
            }, 1000);

        } else {
            // No cached copy: fetchRestaurant normally resets the views and shows progress first,
            // and infoCallback binds the result when it arrives.
            fetchRestaurant();
        }
    }

    /**
     * Finds and wires the views the helpers need and builds the helpers; it must run after
     * setLayoutForStyle and initToolbar, and loadingHelper, titleHelper and menuHelper exist only
     * after it returns.
     */
    private void initViews() {
        locationSelector = (LocationSelectorSnippet) findViewById(R.id.location_selector_snippet);
        locationSelector.setOnClickListener(this);

        // Each of the four known layout types sets up a different pair of GridSetup and StackSetup
        // sections, and the selector is centred for the grid-first types; any other value sets up
        // no option section here.
        String type = GlobalData.getInstance().getLayoutType();

        if (type.equals("grid-grid")) {
            GridSetup.init(this);
            locationSelector.setCentered(true);
        } else if (type.equals("stack-stack")) {
            StackSetup.bindAllOptions(this);
            locationSelector.setCentered(false);
        } else if (type.equals("stack-grid")) {
            StackSetup.bindPrimaryOptions(this);
            GridSetup.bindRowButtons(this);
            locationSelector.setCentered(false);
        } else if (type.equals("grid-stack")) {
            GridSetup.bindCards(this);
            StackSetup.bindSecondaryOptions(this);
            locationSelector.setCentered(true);
        }

        loadingHelper = new LoadingAndErrorHelper(this);
        touchTrapper = findViewById(R.id.home_touch_trapper);

        touchLayout = (TouchRelativeLayout) findViewById(R.id.home_activity_main);

        bottomSheet = (ZBottomSheetHouse) findViewById(R.id.bottom_sheet_house);
        // InsetViewTransformer scales and shifts the view it is given as the sheet opens; hardware
        // layers are turned off for that animation.
        bottomSheet.setDefaultViewTransformer(new InsetViewTransformer());
        bottomSheet.setUseHardwareLayerWhileAnimating(false);

        coverPlaceholder = (ImageView) findViewById(R.id.home_cover_image_placeholder);
        banners = new ArrayList<>();

        coverPager = (SafeViewPager) findViewById(R.id.home_cover_image);
        // Keeps two pages on each side of the current one alive, the standard ViewPager offscreen
        // limit.
        coverPager.setOffscreenPageLimit(2);

        pagerDots = (PagerDots) findViewById(R.id.home_pager_dots);
        // This adapter wraps the still empty list; bindRestaurant installs a new adapter around
        // the restaurant's banners.
        pagerAdapter = new HomePagerAdapter(banners, pagerDots, this);
        coverPager.setAdapter(pagerAdapter);
        coverHouse = findViewById(R.id.restaurant_cover_house);

        locationHouse = findViewById(R.id.home_restaurant_location_house);
        locationHouse = findViewById(R.id.home_restaurant_location_house);
        locationHouse.setOnClickListener(this);

        // titleHelper is created after coverHouse is found, because its constructor passes
        // coverHouse to ZoomScrollTouchListener, and before pagerListener, which takes several of
        // its title views.
        titleHelper = new TitleAnimationHelper(this);
        menuHelper = new MenuHelper(this);
        findViewById(R.id.home_restaurant_location_house).setOnClickListener(this);

        pagerListener = new HomePagerListener(coverPager, pagerDots, touchLayout,
                toolbarTitle, titleHelper.titleView,
                titleHelper.titleView2Line, titleHelper.bannerTitleView,
                titleHelper.aboutMeView, (IconFont) findViewById(R.id.menu_item_bell_view),
                (IconFont) findViewById(R.id.menu_profile_place_holder),
                (IconFont) findViewById(R.id.menu_item_share_icon),
                titleHelper.overlayView, "");
        coverPager.setOnPageChangeListener(pagerListener);
        // bindTouchLayout copies the current field values into touchLayout, so it has to follow
        // the pagerListener assignment.
        bindTouchLayout();

        coverPager.setOnItemClickListener(new SafeViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // A tap before any restaurant is loaded retries the fetch instead of opening
                // anything.
                if (restaurant == null) {
                    fetchRestaurant();
                } else {
                    // The position indexes the banners field, which bindRestaurant sets from the
                    // same list it gives the adapter. Banner types other than EVENT and PROMO,
                    // compared ignoring case, do nothing on tap.
                    if (banners.size() != 0) {
                        WhitelabelBanner banner = banners.get(position);

                        if (banner.getType().equalsIgnoreCase("EVENT")) {

                            // An event opens only if its id is still among restaurant.getEvents().
                            // Otherwise it is reported as expired. Passing null for promos makes
                            // hasMatchingOffer search events.
                            if(hasMatchingOffer(restaurant.getEvents(), null, banner.getId())) {

                                Intent intent = new Intent(HomeActivityCommon.this, RichIndividualEventOfferActivity.class);
                                intent.putExtra("event", "event");
                                intent.putExtra("id", banner.getId());
                                startActivity(intent);
                                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                            } else {
                                Toast.makeText(HomeActivityCommon.this,
                                        getString(R.string.event_expired), Toast.LENGTH_SHORT).show();
                            }
                        } else if (banner.getType().equalsIgnoreCase("PROMO")) {
                            // Passing null for events makes hasMatchingOffer search restaurant.getPromos()
                            // for the promo id.
                            if(hasMatchingOffer(null, restaurant.getPromos(), banner.getId())) {

                                Intent intent = new Intent(HomeActivityCommon.this, RichIndividualEventOfferActivity.class);
                                intent.putExtra("offer", "offer");
                                intent.putExtra("id", banner.getId());
                                startActivity(intent);
                                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                            } else {
                                Toast.makeText(HomeActivityCommon.this,
                                        getString(R.string.offer_expired), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies the current pagerListener, coverPager and pagerDots references into touchLayout; call
     * it again whenever one of those fields is replaced, since touchLayout holds the objects it
     * was given.
     */
    public void bindTouchLayout() {
        touchLayout.pagerListener = pagerListener;
        touchLayout.pager = coverPager;
        touchLayout.dots = pagerDots;
    }

    /**
     * The guard tests the restaurantId field while the request uses the id CommonLib returns now.
     * The views are reset and progress shown only for a foreground load; a cache refresh or a
     * reload after a successful upload leaves the current views in place.
     */
    final void fetchRestaurant() {
        if (restaurantId != 0) {
            if (!cacheRefreshing && !GlobalData.getInstance().uploadSucceeded) {
                resetViews();
                loadingHelper.showLoading();
            }
            // Each call replaces restaurantTask, so the field refers to the most recent request.
            restaurantTask = new GetRestaurantInfo(this, CommonLib.getRestaurantId(this));
            restaurantTask.fetchRestaurant(infoCallback);
        }
    }

    /**
     * Shared callback for foreground loads and cache refreshes; the path taken depends first on
     * GlobalData.uploadSucceeded and then on cacheRefreshing.
     */
    private ZAsyncCallback infoCallback = new ZAsyncCallback() {
        @Override
        public void onSuccess(ZResult result) {

            if (result.getData() instanceof Restaurant) {

                if (!GlobalData.getInstance().uploadSucceeded) {

                    // replaceRestaurant has to run while the field still holds the old object,
                    // because it copies into that object and swaps the field itself at the end.
                    if (cacheRefreshing) {
                        cacheRefreshing = false;
                        CommonLib.logPair("UPDATE_CACHE", "updated cache for restaurant " + restaurant.getName());
                        replaceRestaurant((Restaurant) result.getData());
                        restaurant = (Restaurant) result.getData();

                    } else {
                        restaurant = (Restaurant) result.getData();
                        bindRestaurant(restaurant);
                    }
                } else {
                    // After an upload the screen is rebound in full and the flag cleared, so later
                    // loads take the normal path.
                    restaurant = (Restaurant) result.getData();
                    bindRestaurant(restaurant);
                    GlobalData.getInstance().uploadSucceeded = false;
                }
                // Whichever branch ran, the field ends up as the fetched object and GlobalData
                // receives it.
                restaurant = (Restaurant) result.getData();
                GlobalData.getInstance().setRestaurant(restaurant);

                // A fetch timestamp is stored per restaurant under "last_info_call_time_" plus
                // restaurant.getId(). commit writes it synchronously.
                SharedPreferences.Editor editor = PreferencesManager.getPreferences().edit();
                editor.putLong("last_info_call_time_" + restaurant.getId(),
                        System.currentTimeMillis());
                editor.commit();

            } else {
                // A result of any other type is handled as an error built from -1. With nothing
                // bound, onError shows its message and showEmptyStateIfNoContent below then
                // replaces it with the no-content text.
                onError(new ZError(-1));
            }

            loadingHelper.hideErrorAndProgress();
            loadingHelper.showEmptyStateIfNoContent();
        }

        @Override
        public void onError(ZError error) {
            // A failed cache refresh keeps the cached data on screen and only logs.
            if (cacheRefreshing) {
                CommonLib.logPair("UPDATE_CACHE", "couldn't updat cache for restaurant " + restaurant.getName());
            } else if (GlobalData.getInstance().uploadSucceeded) {
                GlobalData.getInstance().uploadSucceeded = false;
            } else {
                loadingHelper.hideErrorAndProgress();
                loadingHelper.showError(getString(error.getErrorStringRes()));
            }
            // Cleared on every error so the next fetchRestaurant shows progress again.
            cacheRefreshing = false;
        }
    };

    // Releases the touch trapper once the intro animation is over
    AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            touchTrapper.setOnTouchListener(null);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            touchTrapper.setOnTouchListener(null);
        }
    };

    /**
     * Returns the screen to its pre-bind state: layout sections cleared, placeholder cover shown,
     * pager rewound, menu hidden, scroll at top and header texts emptied. It also makes
     * touchTrapper consume every touch until the intro animation started by bindRestaurant
     * finishes.
     */
    private void resetViews() {
        String type = GlobalData.getInstance().getLayoutType();

        if(type.equals("grid-grid")) {
            GridSetup.resetLayout(this);
        } else if (type.equals("stack-stack")) {
            StackSetup.resetOptions(this);
        } else if (type.equals("stack-grid")) {
            StackSetup.applySeparatorStyles(this);
            GridSetup.clearRowContent(this);
        } else if (type.equals("grid-stack")) {
            GridSetup.hideContainers(this);
            StackSetup.clearOptionTexts(this);
        }

        coverPlaceholder.setVisibility(View.VISIBLE);
        // The pager is made invisible rather than gone, so it keeps its place in the layout while
        // the placeholder shows.
        coverPager.setVisibility(View.INVISIBLE);

        coverPager.setCurrentItem(0, false);

        menuHelper.hideMenuItems();
        locationSelector.setEditIconHidden(true);

        locationSelector.setTitle("");

        titleHelper.scrollView.setScrollY(0);

        touchTrapper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // While loading, the header is taller by one mini label height; bindRestaurant sets it
        // back to home_top_header_height alone.
        coverHouse.getLayoutParams().height = (int) (getResources().getDimension(R.dimen.home_top_header_height) +
                getResources().getDimension(R.dimen.zcustom_label_min_height_mini));
        coverHouse.setLayoutParams(coverHouse.getLayoutParams());

        // animatableSection stays transparent until titleHelper.animateIn sets it back to 1.
        titleHelper.animatableSection.setAlpha(0);
        titleHelper.titleView.setText("");
        titleHelper.titleView2Line.setText("");

        ((TextView) findViewById(R.id.home_restaurant_address)).setText("");
        titleHelper.aboutMeView.setText("");
        titleHelper.aboutMeView.setVisibility(View.GONE);
    }

    /**
     * Fills the whole screen from a restaurant and starts the intro animations. Locality and name
     * are read from the restaurant field rather than the parameter, so callers assign the field
     * first, as each call here does.
     */
    private void bindRestaurant(Restaurant restaurant) {

        String type = GlobalData.getInstance().getLayoutType();

        if (type.equals("grid-grid")) {
            GridSetup.bindRestaurant(this, restaurant);
        } else if (type.equals("stack-stack")) {
            StackSetup.updateOptions(this, restaurant);
        } else if (type.equals("stack-grid")) {
            StackSetup.updatePrimaryOptions(this, restaurant);
            GridSetup.populateRows(this, restaurant);
        } else if (type.equals("grid-stack")) {
            GridSetup.updateCards(this, restaurant);
            StackSetup.updateSecondaryOptions(this, restaurant);
        }

        // The opening-soon header is hidden only when the status is 1 or 13 and the restaurant is
        // neither closed nor has check-in disabled; otherwise it shows getStatusText with small
        // vertical padding.
        if((restaurant.getStatus() == 1 || restaurant.getStatus() == 13) && !restaurant.isClosed() && !restaurant.isCheckinDisabled()) {
            findViewById(R.id.home_header_opening_soon).setVisibility(View.GONE);
        } else {
            findViewById(R.id.home_header_opening_soon).setVisibility(View.VISIBLE);
            findViewById(R.id.home_header_opening_soon)
                                .setPadding(0, (int) getResources()
                                                .getDimension(R.dimen.padding_small), 0, (int) getResources()
                                                    .getDimension(R.dimen.padding_small));
            ((ZTextView)findViewById(R.id.home_header_opening_soon)).setText(restaurant.getStatusText());
        }

        locationSelector.setTitle(this.restaurant.getLocality());

        // The banner list is swapped before the pager listener is reset to page 0. With no banners
        // the pager and dots are removed and the placeholder keeps its current visibility;
        // otherwise the placeholder gives way to the pager.
        banners = restaurant.getWhitelabelBanners();
        pagerListener.setBanners(banners);
        pagerListener.setDefaultTitle(this.restaurant.getName());
        pagerListener.onPageSelected(0);

        if (banners.size() == 0) {
            coverPager.setVisibility(View.GONE);
            pagerDots.setVisibility(View.GONE);
        } else {
            coverPlaceholder.setVisibility(View.GONE);
            coverPager.setVisibility(View.VISIBLE);
            pagerDots.setVisibility(View.VISIBLE);
        }

        // Dots are rebuilt for the new count with the first one lit, matching the
        // onPageSelected(0) call above.
        pagerDots.createDots(banners.size());
        pagerDots.highlightDot(0);
        pagerAdapter = new HomePagerAdapter(banners, pagerDots, this);

        coverPager.setAdapter(pagerAdapter);

        titleHelper.titleView.setText(restaurant.getName());
        titleHelper.titleView2Line.setText(restaurant.getName());

        // Restores the header height that resetViews enlarged for the loading state.
        coverHouse.getLayoutParams().height = (int) (getResources().getDimension(R.dimen.home_top_header_height));
        coverHouse.setLayoutParams(coverHouse.getLayoutParams());

        // Both title containers get very small vertical padding, and the sub section is pulled up
        // by padding_medium through a negative top margin.
        titleHelper.titleHouse.setPadding(titleHelper.titleHouse.getPaddingLeft(),
                (int) getResources().getDimension(R.dimen.padding_very_small),
                titleHelper.titleHouse.getPaddingRight(),
                (int) getResources().getDimension(R.dimen.padding_very_small));
        titleHelper.titleHouse2Line.setPadding(titleHelper.titleHouse2Line.getPaddingLeft(),
                (int) getResources().getDimension(R.dimen.padding_very_small),
                titleHelper.titleHouse2Line.getPaddingRight(),
                (int) getResources().getDimension(R.dimen.padding_very_small));

        ((LinearLayout.LayoutParams) titleHelper.subSectionView.getLayoutParams()).topMargin =
                                                                                -(int) getResources().getDimension(R.dimen.padding_medium);
        titleHelper.subSectionView.setLayoutParams(titleHelper.subSectionView.getLayoutParams());

        titleHelper.aboutMeView.setVisibility(View.VISIBLE);

        if (singleOutlet) {
            locationSelector.setOnClickListener(null);
            locationSelector.setEditIconHidden(true);
        } else {
            locationSelector.setEditIconHidden(false);
        }

        // With accent true, the icons take the GlobalData colour while the pager is on its first
        // page.
        updateToolbarIcons(true);

        // Clearing titleOffset makes the next onScrollChanged re-measure the title's on-screen
        // position for the new content.
        titleHelper.titleOffset = Integer.MIN_VALUE;

        titleHelper.animateIn();

        menuHelper.showMenuItems();
        // Re-measures whether the newly bound content is tall enough for the header to collapse.
        titleHelper.addScrollLayoutListener();

        // Check-in badges are set here only for a signed-in user; refreshUserState zeroes them on
        // resume when nobody is signed in.
        if (UserManager.getUser() != null) {
            layoutStyle = GlobalData.getInstance().getLayoutType();
            if (layoutStyle.equals("grid-grid") || layoutStyle.equals("grid-stack")) {
                GridSetup.updateBadge(restaurant.getCheckinCount());
            }
            if (layoutStyle.equals("stack-grid") || layoutStyle.equals("stack-stack")) {
                StackSetup.setCheckinBadgeCount(restaurant.getCheckinCount());
            }
        }
    }

    /**
     * Returns true when offerId equals the id of an item in events or, if events is null, in
     * promos. A non-null events list is searched alone even when promos is given. Example: events
     * null and promos with ids 5 and 9, offerId 9 gives true; both lists null, or an empty list,
     * gives false.
     */
    final boolean hasMatchingOffer(@Nullable ArrayList<ZEvent> events, @Nullable ArrayList<ZPromo> promos,
                                   int offerId) {

        if(events != null) {

                for (int i = 0; i < events.size(); i++) {
                    if (offerId == events.get(i).getId()) {
                        return true;
                    }
                }

                return false;

        } else if(promos != null) {

                for (int i = 0; i < promos.size(); i++) {
                    if (offerId == promos.get(i).getId()) {
                        return true;
                    }
                }

            return false;

        } else {
            return false;
        }
    }

    /**
     * Patches status flags from the min-info response into the bound restaurant; each integer flag
     * counts as true only when it equals 1, so 0, 2 or -1 all give false. Sections refreshed by
     * layoutStyle: grid-grid runs populateRows and updateCards, stack-grid populateRows and
     * updatePrimaryOptions, stack-stack updateSecondaryOptions and updatePrimaryOptions,
     * grid-stack updateSecondaryOptions and updateCards.
     */
    private void applyMinInfo(RestaurantMinInfo minInfo) {

        restaurant.setOpen(minInfo.getOpenNow() == 1);
        restaurant.setStatusId(minInfo.getStatus());
        restaurant.setOrderingEnabled(minInfo.getOrderingEnabled() == 1);
        restaurant.setMezzoSupport(minInfo.getBookingEnabled() == 1);
        restaurant.setCheckinEnabled(minInfo.getCheckinEnabled() == 1);
        restaurant.setNotificationCount(minInfo.getNotificationCount());
        restaurant.setStatusText(minInfo.getStatusText());

        if ("grid-grid".equals(layoutStyle) || "stack-grid".equals(layoutStyle)) {
            GridSetup.populateRows(this, restaurant);
        }
        if ("stack-stack".equals(layoutStyle) || "grid-stack".equals(layoutStyle)) {
            StackSetup.updateSecondaryOptions(this, restaurant);
        }
        if ("grid-grid".equals(layoutStyle) || "grid-stack".equals(layoutStyle)) {
            GridSetup.updateCards(this, restaurant);
        }
        if ("stack-stack".equals(layoutStyle) || "stack-grid".equals(layoutStyle)) {
            StackSetup.updatePrimaryOptions(this, restaurant);
        }

        menuHelper.setNotificationCount(restaurant.getUnreadCount());
    }

    /**
     * Merges a refreshed restaurant into the screen without the reset and intro animation of
     * bindRestaurant. GlobalData receives the new object at once, but the view work runs only when
     * a different object is bound; with nothing bound, or the same object passed in, the method
     * stops there.
     */
    final void replaceRestaurant(Restaurant newRes) {

        GlobalData.getInstance().setRestaurant(newRes);

        if(restaurant != null && restaurant != newRes) {

            // The banners and the check-in count are copied into the bound object before the sections refresh from it,
            // and the field is swapped last.
            restaurant.setWhitelabelBanners(newRes.getWhitelabelBanners());
            restaurant.setCheckinCount(newRes.getCheckinCount());

            // The header decision reads the new object's status, while the sections below refresh
            // from the old object, which by then carries the new banners and check-in count.
            if ((newRes.getStatus() == 1 || newRes.getStatus() == 13) && !newRes.isClosed() && !newRes.isCheckinDisabled()) {
                findViewById(R.id.home_header_opening_soon).setVisibility(View.GONE);
            } else {
                findViewById(R.id.home_header_opening_soon).setVisibility(View.VISIBLE);
                ((ZTextView)findViewById(R.id.home_header_opening_soon)).setText(newRes.getStatusText());
            }

            // The same layout-to-section mapping as applyMinInfo; the pager and titles are not
            // rebound here.
            if ("grid-grid".equals(layoutStyle) || "stack-grid".equals(layoutStyle)) {
                GridSetup.populateRows(this, restaurant);
            }
            if ("stack-stack".equals(layoutStyle) || "grid-stack".equals(layoutStyle)) {
                StackSetup.updateSecondaryOptions(this, restaurant);
            }
            if ("grid-grid".equals(layoutStyle) || "grid-stack".equals(layoutStyle)) {
                GridSetup.updateCards(this, restaurant);
            }
            if ("stack-stack".equals(layoutStyle) || "stack-grid".equals(layoutStyle)) {
                StackSetup.updatePrimaryOptions(this, restaurant);
            }

            menuHelper.setNotificationCount(restaurant.getUnreadCount());

            GlobalData.getInstance().debugEnabled = false;

            restaurant = newRes;
        }
    }

    /**
     * Chooses the content layout from the layout type; stack-stack and any unrecognised type share
     * activity_home. layoutStyle is first set here, which applyMinInfo and replaceRestaurant
     * depend on.
     */
    private void setLayoutForStyle() {
        String type = GlobalData.getInstance().getLayoutType();
        layoutStyle = type;

        if(type.equals("grid-grid")) {
            setContentView(R.layout.activity_home_full_square);
        } else if (type.equals("grid-stack")) {
            setContentView(R.layout.activity_home_activity_callout_square);
        } else if (type.equals("stack-grid")) {
            setContentView(R.layout.activity_home_activity_detail_square);
        } else {
            setContentView(R.layout.activity_home);
        }
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_layout);
        toolbarTitle = (ZTextView) findViewById(R.id.toolbar_title);

        // The title may use the screen width minus three and a half minimum menu item widths; with
        // a 1080 px screen and a 120 px item width the cap is 1080 - 420 = 660 px.
        toolbarTitle.setMaxWidth((int) (ViewUtils.getScreenWidth(this) -
                3.50 * getResources().getDimension(R.dimen.menu_item_width_min)));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The fullscreen layout flags let content draw under the status bar, so the toolbar is
        // padded and the menu row shifted down by the status bar height to sit below it.
        toolbar.setPadding(0, (int) CommonLib.getStatusBarHeight(this, false), 0, 0);

        findViewById(R.id.home_menu_items_house).setTranslationY(CommonLib.getStatusBarHeight(this, false));
        ViewUtils.applyElevation(findViewById(R.id.home_menu_items_house),
                getResources().getDimension(R.dimen.elevation_regular), false);

        toolbarShadow = findViewById(R.id.toolbar_shadow);
        toolbarShadow.setAlpha(0);
    }

    /**
     * Resolves the theme's actionBarSize attribute in pixels on first use and caches it; a missing
     * attribute gives -1, which is cached too, since only Integer.MIN_VALUE triggers a lookup.
     */
    public float getActionBarSize() {

        if (actionBarSize == Integer.MIN_VALUE) {
            TypedValue typedValue = new TypedValue();
            int[] textSizeAttr = new int[]{R.attr.actionBarSize};

            int indexOfAttrTextSize = 0;
            TypedArray array = obtainStyledAttributes(typedValue.data, textSizeAttr);
            actionBarSize = array.getDimensionPixelSize(indexOfAttrTextSize, -1);
            // The TypedArray is recycled right after its single read, as obtainStyledAttributes
            // requires.
            array.recycle();
        }
        return actionBarSize;
    }

    private void setFullscreenFlags() {
        // The layout-stable and layout-fullscreen flags are applied on API 21 and above; older
        // devices keep the default window layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    private void ensureDeviceId() {

        String id = PreferencesManager.getString(PreferencesManager.appIdKey, "");
        SharedPreferences.Editor editor = PreferencesManager.getPreferences().edit();
        editor.putString(PreferencesManager.appIdKey, id);
        editor.commit();
        // An empty stored value gets a random UUID string, saved synchronously with commit.
        if (id.equals("")) {
            id = String.valueOf(UUID.randomUUID());
            editor = PreferencesManager.getPreferences().edit();
            editor.putString(PreferencesManager.appIdKey, id);
            editor.commit();
        }
    }

    /**
     * Attaches a ToolbarIconsListener bound to touchLayout; MenuHelper calls this for each toolbar
     * icon, so touchLayout must already be found, which initViews does before creating MenuHelper.
     */
    public void addTouchListeners(View view) {
        view.setOnTouchListener(new ToolbarIconsListener(1, 80, true, touchLayout));
    }

    /**
     * Sends an analytics hit only when a Tracker exists, then shows one tappable row per number
     * from restaurant.getPhoneNumbers().
     */
    public void showPhoneNumbers() {

        Tracker mTracker = ((MainApplication) getApplication()).getTracker();
        if (mTracker != null) {
            Map<String, String> hitParams = new HashMap<>();
            hitParams.put("type", "Call Us");
            hitParams.put("Home", "Home");

            mTracker.send(hitParams);
        }

        // The content behind this sheet is dimmed; shareApp turns dimming off for its own sheet,
        // so each caller sets it explicitly.
        bottomSheet.setShouldDimContentView(true);
        View layout = LayoutInflater.from(getBaseContext()).
                inflate(R.layout.layout_phone_numbers, bottomSheet, false);

        ((RestaurantSnippet) layout.findViewById(R.id.layout_phone_numbers_restaurant_snippet)).
                setRestaurant(restaurant);

        LinearLayout numberContainer = (LinearLayout) layout.findViewById(R.id.number_container);
        numberContainer.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.padding_small));
        // Rows are built in array order with a separator between neighbours, so three numbers give
        // three rows and two separators; an empty array leaves the list empty.
        for (int i = 0; i < restaurant.getPhoneNumbers().length; i++) {
            ZTextView number = new ZTextView(this);

            LinearLayout capsule = new LinearLayout(this);
            capsule.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            // The row height is fixed to the mini label minimum height instead of MATCH_PARENT,
            // with a left margin for the text.
            lp.height = (int) getResources().getDimension(R.dimen.zcustom_label_min_height_mini);

            lp.setMargins((int) getResources().getDimension(R.dimen.customlabel_cell_text_padding_left),
                    0, 0, 0);
            number.setLayoutParams(lp);

            number.setGravity(Gravity.CENTER_VERTICAL);
            number.setText(restaurant.getPhoneNumbers()[i]);
            number.setTextViewType(ZTextView.ZTextViewType.BODY);
            number.setCustomColor(ContextCompat.getColor(this, R.color.color_black));
            number.applyStyle();
            capsule.addView(number);
            ViewUtils.applyFadeTouchBackground(capsule,
                    ContextCompat.getColor(this, R.color.color_white),
                    getBaseContext());

            numberContainer.addView(capsule);
            capsule.setOnClickListener(new CallClickListener(this, restaurant.getPhoneNumbers()[i]));

            if (i < restaurant.getPhoneNumbers().length - 1) {
                ZSeparator sep = new ZSeparator(this, ZSeparator.IndentType.LEFT_SIDE_INDENT, ZSeparator.BackgroundType.LIGHT, false);
                sep.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                sep.setBackgroundType(ZSeparator.BackgroundType.LIGHT);
                sep.setIndentType(ZSeparator.IndentType.LEFT_SIDE_INDENT);
                numberContainer.addView(sep);
            }
        }

        bottomSheet.showWithSheetView(layout);
    }

    /**
     * When restaurant.isCheckInOpen() is false, a toast is shown and nothing else happens. A signed-in user
     * with a recent check-in gets a toast, and a user who is not signed in goes to login with
     * source "Checkin".
     */
    public void checkinAction(View view) {

        if (!restaurant.isCheckInOpen()) {
            Toast.makeText(this, R.string.checkin_closed, Toast.LENGTH_SHORT).show();
        } else {
            user = UserManager.getUser();
            if (user != null) {
                // hasRecentCheckin blocks a repeat check-in; a signed-in user without a recent one
                // goes straight to CheckInActivity.
                if (UserManager.hasRecentCheckin(restaurant, user)) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.already_checked_in), Toast.LENGTH_SHORT).show();

                } else {
                    Intent checkInIntent = new Intent(this, CheckInActivity.class);
                    startActivity(checkInIntent);

                    overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                }
            } else {
                Intent activity = new Intent(this, LoginActivity.class);
                activity.putExtra("source", "Checkin");
                startActivity(activity);

                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
            }
        }
    }


    /**
     * Loyalty requires a signed-in user; otherwise login opens, here without the source extra the
     * check-in paths add.
     */
    private void openLoyalty() {
        if (UserManager.getUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
        } else {
            startActivity(new Intent(this, LoyaltyActivity.class));
            overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // A grant counts only when exactly one result came back and it is PERMISSION_GRANTED. On
        // denial the first requested permission goes to PermissionChecks with the same request
        // code; the empty arrays Android delivers for an interrupted request skip both.
        switch (requestCode) {
            case REQUEST_CODE_CALL:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callRestaurant();
                } else {
                    if (permissions.length > 0) {
                        PermissionChecks.handleDeniedPermission(this, permissions[0], REQUEST_CODE_CALL, null);
                    }
                }
                break;

            case REQUEST_CODE_MAP:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openMaps();
                } else {
                    if (permissions.length > 0) {
                        PermissionChecks.handleDeniedPermission(this, permissions[0], REQUEST_CODE_MAP, null);
                    }
                }
                break;
        }
    }

    /**
     * A single number is dialled directly with spaces stripped, so "12 34 56" becomes "123456",
     * and a failed call shows an error toast. Zero or several numbers open the picker sheet
     * instead.
     */
    private void callRestaurant() {
        if (restaurant.getPhoneNumbers().length == 1) {
            if (!CommonActionsUtils.callNumber(restaurant.getPhoneNumbers()[0].replace(" ", ""), true, this)) {
                Toast.makeText(this, R.string.error_cannot_complete_this_operation, Toast.LENGTH_SHORT).show();
            }
        } else {
            showPhoneNumbers();
        }
    }

    private void openMaps() {
        Intent mapsIntent = new Intent(this, MapsActivity.class);
        // The coordinates travel as a LatLng, which is Parcelable, alongside the name, id and
        // country id.
        mapsIntent.putExtra("coordinates", new LatLng(restaurant.getLatitude(), restaurant.getLongitude()));
        mapsIntent.putExtra("res_name", restaurant.getName());
        mapsIntent.putExtra("res_id", restaurant.getId());
        mapsIntent.putExtra("res_country_id", restaurant.getCountryId());
        startActivity(mapsIntent);
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
    }

    @Override
    public void onClick(View view) {

        // Dispatches first on the view id and then, independently, on the view's tag, so a view
        // matched by both runs both actions. Tags must be Strings, since the second switch casts
        // them.
        switch (view.getId()) {

            case R.id.location_selector_snippet:
                startActivity(new Intent(this, SelectOutletActivity.class));

                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);

                // finish removes this screen from the back stack once the outlet picker is open.
                if (SplashActivity.skipNavigation) {
                    finish();
                }
                break;

            case R.id.home_option_table_reservation:
                BookKitHandler.launchBooking(this, restaurant);
                break;

            case R.id.home_restaurant_call:
                // If checkCallPermission returns false, nothing more happens here.
                if (PermissionChecks.checkCallPermission(this)) {
                    callRestaurant();
                }
                break;

            case R.id.home_option_place_order:
                OrderSDKHelper.launchOnlineOrdering(this);
                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                break;

            // Unlike checkin_container, this path does not check restaurant.isCheckInOpen().
            case R.id.home_option_checkin:

                user = UserManager.getUser();
                if (user != null) {

                    if (UserManager.hasRecentCheckin(restaurant, user)) {

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.already_checked_in), Toast.LENGTH_SHORT).show();

                    } else {
                        Intent checkInIntent = new Intent(this, CheckInActivity.class);
                        startActivity(checkInIntent);
                        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                    }
                } else {
                    Intent activity = new Intent(this, LoginActivity.class);
                    activity.putExtra("source", "Checkin");
                    startActivity(activity);

                    overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                }


                break;

            case R.id.home_option_information:
                startActivity(new Intent(this, InformationActivity.class));
                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                break;

            case R.id.home_option_photos:
                startActivity(new Intent(this, PhotosActivity.class));
                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                break;

            case R.id.home_option_menus:
                startActivity(new Intent(this, MenusActivity.class));
                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                break;

            case R.id.home_option_events:
                openEvents();
                break;

            case R.id.home_option_offers:
                Intent intent = new Intent(this, EventsOffersActivity.class);
                intent.putExtra("page_type", "offers");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                break;

            case R.id.home_option_maps:
                // Play services and location permission must both be confirmed before openMaps
                // runs.
                if (CommonLib.checkPlayServices(this)) {
                    if (PermissionChecks.checkLocationPermission(this)) {
                        openMaps();
                    }
                }
                break;

            case R.id.home_option_loyalty:
                openLoyalty();
                break;

            case R.id.home_option_testimonials:
                startActivity(new Intent(this, ReviewsActivity.class));
                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                break;

            case R.id.home_option_aboutUs:
                startActivity(new Intent(this, AboutUsActivity.class));
                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                break;

            case R.id.home_restaurant_location_house:
                startActivity(new Intent(this, SelectOutletActivity.class));
                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                break;

            case R.id.delivery_container:
                OrderSDKHelper.launchOnlineOrdering(this);
                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                break;

            case R.id.table_reservation_container:
                BookKitHandler.launchBooking(this, restaurant);
                break;

            case R.id.call_container:
                if (PermissionChecks.checkCallPermission(this)) {
                    callRestaurant();
                }
                break;

            case R.id.checkin_container:
                user = UserManager.getUser();

                if (!restaurant.isCheckInOpen()) {
                    Toast.makeText(this, R.string.checkin_closed, Toast.LENGTH_SHORT).show();
                } else {
                    if (user != null) {

                        if (UserManager.hasRecentCheckin(restaurant, user)) {

                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.already_checked_in), Toast.LENGTH_SHORT).show();

                        } else {
                            Intent checkInIntent = new Intent(this, CheckInActivity.class);
                            startActivity(checkInIntent);
                            overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                        }
                    } else {
                        Intent activity = new Intent(this, LoginActivity.class);
                        activity.putExtra("source", "Checkin");
                        startActivity(activity);

                        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                    }
                }
                break;
        }

        if(view.getTag() != null) {
            // Several tag values mirror id cases above; an unknown tag does nothing.
            switch((String) view.getTag()) {

                case "loyalty" :
                    openLoyalty();
                    break;

                case "info":
                    startActivity(new Intent(this, InformationActivity.class));
                    overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                    break;

                case "menu":
                    startActivity(new Intent(this, MenusActivity.class));
                    overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                    break;

                case "photo":
                    startActivity(new Intent(this, PhotosActivity.class));
                    overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                    break;

                case "maps":
                    if (CommonLib.checkPlayServices(this)) {
                        if (PermissionChecks.checkLocationPermission(this)) {
                            openMaps();
                        }
                    }
                    break;

                case "offer":
                    Intent offerIntent = new Intent(this, EventsOffersActivity.class);
                    offerIntent.putExtra("page_type", "offers");
                    startActivity(offerIntent);
                    overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                    break;

                case "event":
                    openEvents();
                    break;

                case "testimonial":
                    startActivity(new Intent(this, ReviewsActivity.class));
                    overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                    break;

                case "aboutUs":
                    startActivity(new Intent(this, AboutUsActivity.class));
                    overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                    break;
            }
        }
    }

    private void openEvents() {
        Intent intent = new Intent(this, EventBannersActivity.class);
        intent.putExtra("page_type", "events");
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
    }

    /**
     * Colours the three toolbar icons; nothing changes until GlobalData is initialized. On the
     * first pager page the icons take the GlobalData colour when accent is true and white
     * otherwise, and the about text takes the GlobalData colour either way; on any other page the
     * icons are white.
     */
    public void updateToolbarIcons(boolean accent) {

        int color = ContextCompat.getColor(this, R.color.color_white);

        if (GlobalData.getInstance().getInitialized() && pagerListener.currentPage == 0) {

                // parseColor throws IllegalArgumentException for a colour string it cannot parse.
                color = Color.parseColor(GlobalData.getInstance().getColor());
                if (accent) {
                    ((IconFont) findViewById(R.id.menu_item_bell_view)).setTextColor(color);
                    ((IconFont) findViewById(R.id.menu_profile_place_holder)).setTextColor(color);
                    ((IconFont) findViewById(R.id.menu_item_share_icon)).setTextColor(color);
                } else {
                    int color1 = ContextCompat.getColor(this, R.color.color_white);
                    ((IconFont) findViewById(R.id.menu_item_bell_view)).setTextColor(color1);
                    ((IconFont) findViewById(R.id.menu_profile_place_holder)).setTextColor(color1);
                    ((IconFont) findViewById(R.id.menu_item_share_icon)).setTextColor(color1);
                }
                titleHelper.aboutMeView.setTextColor(color);
        }

        if (GlobalData.getInstance().getInitialized() && pagerListener.currentPage != 0) {
            ((IconFont) findViewById(R.id.menu_item_bell_view)).setTextColor(color);
            ((IconFont) findViewById(R.id.menu_profile_place_holder)).setTextColor(color);
            ((IconFont) findViewById(R.id.menu_item_share_icon)).setTextColor(color);
        }
    }

    /**
     * Chooses one of three paths. Same outlet and no pending upload: with data bound, a full
     * background refresh when CommonLib.shouldRefreshInfo agrees, else the min-info patch; with
     * nothing bound nothing starts. Upload succeeded: a full rebind. Outlet changed: reload as
     * onCreate does, cache first.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (restaurantId == CommonLib.getRestaurantId(this) && !GlobalData.getInstance().uploadSucceeded) {
            if (restaurant != null) {
                if (CommonLib.shouldRefreshInfo(CommonLib.getRestaurantId(this))) {
                    cacheRefreshing = true;
                    fetchRestaurant();
                } else {
                    fetchMinInfo();
                }
            }
        } else if (GlobalData.getInstance().uploadSucceeded) {
            fetchRestaurant();
        } else if (restaurantId != CommonLib.getRestaurantId(this)) {
            // The new id is stored first, so the next resume finds the ids equal and takes the
            // first path.
            restaurantId = CommonLib.getRestaurantId(this);
            restaurantTask = new GetRestaurantInfo(this, restaurantId);

            restaurant = restaurantTask.loadCachedRestaurant();
            if (restaurant != null) {
                resetViews();
                bindRestaurant(restaurant);
                loadingHelper.hideLoading();
                GlobalData.getInstance().setRestaurant(restaurant);

                // As in onCreate, the cached copy shows at once and the network refresh is posted
                // 1000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cacheRefreshing = true;
                        fetchRestaurant();
                    }
                }, 1000);
            } else {
                fetchRestaurant();
            }
        }

        // User state and the profile icon are refreshed on every resume, so a login or logout made
        // elsewhere shows on return.
        if (restaurant != null) {
            refreshUserState();
        }
        menuHelper.updateProfile();

        // Re-running the scroll handler with the current offset reapplies header, toolbar and
        // title state for the scroll view's present position.
        titleHelper.onScrollChanged(titleHelper.scrollView.getScrollY(), false, false); //flags don't matter
    }

    /**
     * Requests the lightweight status data for the current outlet id; a success carrying
     * RestaurantMinInfo goes to applyMinInfo, and any other result or an error leaves the screen
     * unchanged.
     */
    private void fetchMinInfo() {

        new GetRestaurantMininfo(this, CommonLib.getRestaurantId(this)).fetchMinInfo(new ZAsyncCallback() {

            @Override
            public void onSuccess(ZResult result) {

                if(result.getData() instanceof RestaurantMinInfo) {

                    final RestaurantMinInfo minInfo = (RestaurantMinInfo) result.getData();
                    applyMinInfo(minInfo);
                }
            }

            @Override
            public void onError(ZError error) {

            }
        });
    }

    /**
     * With nobody signed in the check-in badges are zeroed. With a user and GlobalData's cancelled
     * flag set, the flag is cleared before a fetch through refreshCallback, so one fetch is
     * requested per raised flag.
     */
    private void refreshUserState() {

        if (UserManager.getUser() == null) {
           layoutStyle = GlobalData.getInstance().getLayoutType();
            if (layoutStyle.equals("grid-grid") || layoutStyle.equals("grid-stack")) {
                GridSetup.updateBadge(0);
            }
            if (layoutStyle.equals("stack-grid") || layoutStyle.equals("stack-stack")) {
                StackSetup.setCheckinBadgeCount(0);
            }
        } else {
            if (GlobalData.getInstance().getCancelled()) {

                GlobalData.getInstance().setCancelled(false);

                // Uses the stored restaurantId, so the outlet already loaded here is refetched.
                new GetRestaurantInfo(this, restaurantId).fetchRestaurant(refreshCallback);
            }
        }
    }

    /**
     * Updates only the check-in badge and GlobalData from the fetched restaurant; the rest of the
     * screen is not rebound, and errors are ignored.
     */
    private ZAsyncCallback refreshCallback = new ZAsyncCallback() {

        @Override
        public void onSuccess(ZResult result) {

            restaurant = (Restaurant) result.getData();
            if (restaurant != null) {
                layoutStyle = GlobalData.getInstance().getLayoutType();
                if (layoutStyle.equals("grid-grid") || layoutStyle.equals("grid-stack")) {
                    GridSetup.updateBadge(restaurant.getCheckinCount());
                }
                if (layoutStyle.equals("stack-grid") || layoutStyle.equals("stack-stack")) {
                    StackSetup.setCheckinBadgeCount(restaurant.getCheckinCount());
                }
                GlobalData.getInstance().setRestaurant(restaurant);
            }
        }

        @Override
        public void onError(ZError error) {

        }
    };

    /**
     * Scales and shifts the view behind the bottom sheet as the sheet slides in: the show fraction
     * is translation over peekTranslation capped at 1, and the scale falls from 1 to 0.9 as it
     * grows.
     */
    public class InsetViewTransformer extends BaseViewTransformer {

        /**
         * Integer.MIN_VALUE marks a pivot not yet computed.
         */
        private float pivotY = Integer.MIN_VALUE;

        @Override
        public void transformView(float translation, float maxTranslation, float peekTranslation, BottomSheetLayout parentLayout, View child) {

            // Example: peek 600 and translation 300 give fraction 0.5 and scale 0.95; for a 1000
            // px child the offset is -(1000 × 0.05) / 2 = -25 px, and 20 × 0.5 × density at
            // density 2 adds 20, for -5 px.
            float showFraction = Math.min(translation / peekTranslation, 1f);
            float scale = 0.9f * showFraction + (1f - showFraction);
            float offset = -(child.getHeight() * (1f - scale)) / 2f;

            offset += 20 * showFraction *
                    child.getContext().getResources().getDisplayMetrics().density;

            child.setTranslationY(offset + 0f);

            // The pivot is set once from the first measured size: half the width and the height
            // minus a 3.5th of it, so 1000 px for a 1400 px tall child.
            if (pivotY == Integer.MIN_VALUE) {
                pivotY = child.getMeasuredHeight() - child.getMeasuredHeight() / 3.5f;
                child.setPivotX((int) (child.getMeasuredWidth() * 0.5f));
                child.setPivotY(pivotY);
            }

            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    /**
     * Turns the home scroll position into header motion: cover parallax, title slide and scale,
     * fading sub sections and toolbar state. It registers itself as the scroll view's callbacks
     * and uses the outer coverHouse, touchLayout, toolbar, pagerDots and pagerListener, which
     * initViews sets before the first layout pass.
     */
    class TitleAnimationHelper implements ObservableScrollViewCallbacks {

        ZTextView titleView, titleView2Line, bannerTitleView;

        private View locationView, sectionTitleHouse;
        View animatableSection;
        View titleHouse2Line, titleHouse, subSectionView;

        private ZSeparator titleSeparator;

        TextView aboutMeView;
        private ZoomScrollTouchListener zoomTouchListener;

        OverflowControllbaleObservableScrollView scrollView;

        /**
         * Both start at Integer.MIN_VALUE as not-yet-measured markers and are filled lazily in
         * onScrollChanged.
         */
        float scrollRange, titleOffset;
        private float scrollFraction, clampedFraction;

        /**
         * True when the content can scroll past the collapse distance; when false the scroll
         * fraction is held at 0 and the section follows scrollY directly.
         */
        boolean headerCollapsed;

        /**
         * Time and position of the previous scroll event, from which the scroll speed for
         * animation durations is taken.
         */
        long lastScrollTime;
        int initialScrollY;

        private int[] scrollLocation;
        View overlayView;

        int smallPadding;

        final HomeActivityCommon activity;

        public TitleAnimationHelper(HomeActivityCommon activity) {
            this.activity = activity;

            scrollLocation = new int[2];

            scrollRange = Integer.MIN_VALUE;
            titleOffset = Integer.MIN_VALUE;

            headerCollapsed = false;

            // -Integer.MAX_VALUE marks "no previous scroll event yet"
            initialScrollY = -Integer.MAX_VALUE;
            lastScrollTime = -Integer.MAX_VALUE;

            smallPadding = 0;

            titleView = (ZTextView) activity.findViewById(R.id.home_restaurant_title);
            titleView.setMaxWidth((int) (ViewUtils.getScreenWidth(activity) -
                    3 * activity.getResources().getDimension(R.dimen.menu_item_width_min)));
            titleView2Line = (ZTextView) activity.findViewById(R.id.home_restaurant_title_2line);
            bannerTitleView = (ZTextView) activity.findViewById(R.id.home_restaurant_banner_title);
            locationView = activity.findViewById(R.id.location_animatable);

            titleHouse = activity.findViewById(R.id.home_restaurant_title_house);
            titleHouse2Line = activity.findViewById(R.id.home_restaurant_title_house_2line);
            sectionTitleHouse = activity.findViewById(R.id.home_top_section_title_house);
            aboutMeView = (TextView) activity.findViewById(R.id.restaurant_about_me);
            aboutMeView.setAllCaps(false);

            subSectionView = activity.findViewById(R.id.header_sub_section);

            // For the grid-first layouts, card changes animate over 300 ms, and appearing cards
            // start after 210 ms and fade in over 150 ms.
            if (GlobalData.getInstance().getLayoutType().equals("grid-grid") ||
                    GlobalData.getInstance().getLayoutType().equals("grid-stack")) {
                LinearLayout cardsContainer = (LinearLayout) activity.findViewById(R.id.cards);
                LayoutTransition transition = cardsContainer.getLayoutTransition();
                transition.setDuration(300);
                transition.setStartDelay(LayoutTransition.APPEARING, 210);
                transition.getAnimator(LayoutTransition.APPEARING).setDuration(150);
            }

            // Runs the scroll handler once at offset 0 after the first layout so the header starts
            // expanded; the listener removes itself, with the older method name before API 16.
            titleHouse.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    onScrollChanged(0, false, false);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        titleHouse.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        titleHouse.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });

            titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Pivot at the left edge and vertical middle, so scaling shrinks the title
                    // toward its start rather than its centre.
                    setTitlePivot(0.0f, titleView.getMeasuredHeight() * 0.50f);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });

            titleView2Line.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    setTwoLinePivot(0.0f, titleView2Line.getMeasuredHeight() * 0.50f);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        titleView2Line.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        titleView2Line.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });

            animatableSection = activity.findViewById(R.id.home_animatable_section_house);
            ViewUtils.applyElevation(animatableSection,
                    activity.getResources().getDimension(R.dimen.elevation_regular), false);

            scrollView = (OverflowControllbaleObservableScrollView)
                    activity.findViewById(R.id.scroll_view_home1);

            if (GlobalData.getInstance().getLayoutType().equals("stack-stack")) {
                scrollView = (OverflowControllbaleObservableScrollView)
                        activity.findViewById(R.id.scroll_view_home1);
            }


            // ZoomScrollTouchListener receives the scroll view's touches together with the cover
            // and the animatable section; onScrollChanged toggles its translateAlways flag.
            zoomTouchListener = new ZoomScrollTouchListener(scrollView, coverHouse, animatableSection);
            scrollView.setOnTouchListener(zoomTouchListener);
            scrollView.setOverscrollTop(false);
            scrollView.setOverscrollBottom(false);
            scrollView.setScrollViewCallbacks(this);
            addScrollLayoutListener();

            titleSeparator = (ZSeparator) activity.findViewById(R.id.home_title_separator);
            titleSeparator.setBackgroundType(ZSeparator.BackgroundType.LIGHT);

            // Separator and about text rest at 0.6 alpha; animateIn fades them back to that value.
            titleSeparator.setAlpha(0.6f);
            aboutMeView.setAlpha(0.6f);

            overlayView = activity.findViewById(R.id.home_header_overlay);
            smallPadding = (int) activity.getResources().getDimension(R.dimen.padding_small);
        }

        /**
         * After the next layout, headerCollapsed becomes true when content overflows the scroll
         * view by more than the header height minus status bar and action bar. Example: 600 - (72
         * + 168) = 360; content 2400 in a 1920 px view overflows by 480, so it can collapse. The
         * listener runs once, so call this whenever content changes.
         */
        final void addScrollLayoutListener() {
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    if ((scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight()) >
                            (activity.getResources().getDimension(R.dimen.home_top_header_height) - (CommonLib.getStatusBarHeight(activity, false) + activity.getActionBarSize()))) {
                        headerCollapsed = true;
                    } else {
                        headerCollapsed = false;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }

        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

            // The cover pager takes touches only while the scroll is at the very top.
            if (scrollY == 0) {
                touchLayout.pagerActive = true;
            } else {
                touchLayout.pagerActive = false;
            }

            // If both titles have faded out, returning to the top brings back the two-line title.
            if (scrollY == 0 && titleHouse2Line.getAlpha() == 0 && titleHouse.getAlpha() == 0) {
                titleHouse2Line.setAlpha(1);
                titleHouse.setAlpha(0);
            }

            // The first event seeds the baseline with itself, so that call sees no movement.
            if (initialScrollY == -Integer.MAX_VALUE) {
                initialScrollY = scrollY;
            }
            if (lastScrollTime == -Integer.MAX_VALUE) {
                lastScrollTime = System.currentTimeMillis();
            }

            if (scrollRange == Integer.MIN_VALUE) {
                // scrollRange is the header height minus status bar and action bar; with 600, 72
                // and 168 px it is 360, so scrollY 180 gives a fraction of 0.5.
                scrollRange = (activity.getResources().getDimension(R.dimen.home_top_header_height) -
                         (CommonLib.getStatusBarHeight(activity, false) + activity.getActionBarSize()));
            }

            scrollFraction = scrollY / scrollRange;
            scrollFraction = Math.max(0.0f, Math.min(1f, scrollFraction));

            if(!headerCollapsed) {
                scrollFraction = 0;
            }

            // clampedFraction keeps the real scroll position even when scrollFraction is forced to
            // 0, so the toolbar and title switches still react on short content.
            clampedFraction = scrollY / scrollRange;
            clampedFraction = Math.max(0.0f, Math.min(1f, clampedFraction));

            // Animation durations shrink as the scroll speed (px per ms) grows
            if (clampedFraction >= 1f) {

                // The toolbar tag records the last applied state, true once collapsed, so
                // animations start on a change of state rather than every scroll event; a null tag
                // means no state yet.
                if (toolbar.getTag() != null) {

                    if(!((Boolean)toolbar.getTag())) {

                        // Speed in px/ms is clamped to 0.1..3. At 1 px/ms the duration is 130 -
                        // 44.83, cast to 85 ms; at 0.1 it is 125 ms; at 3 the result is negative
                        // and becomes 0. An upward scroll gives a negative speed, which clamps to
                        // 0.1.
                        int duration = (int) Math.max(0.0f, 130f - Math.max(0.1f, Math.min(3f,
                                ((float) scrollY - initialScrollY) /
                                        (System.currentTimeMillis() - lastScrollTime))) * 44.827583f);
                        toolbar.animate().alpha(1).setDuration(duration).start();
                        toolbarShadow.animate().alpha(1).setDuration(duration).start();

                        // translateAlways is turned off once collapsed and back on below the
                        // collapse point.
                        zoomTouchListener.translateAlways = false;
                        toolbar.setTag(true);
                    }

                } else {

                    int duration = (int) Math.max(0.0f, 130f - Math.max(0.1f, Math.min(3f,
                            ((float) scrollY - initialScrollY) /
                                    (System.currentTimeMillis() - lastScrollTime))) * 44.827583f);
                    toolbar.animate().alpha(1).setDuration(duration).start();
                    toolbarShadow.animate().alpha(1).setDuration(duration).start();
                    zoomTouchListener.translateAlways = false;
                    toolbar.setTag(true);
                }

            } else {

                if (toolbar.getTag() != null) {

                    if((boolean)toolbar.getTag()) {

                        toolbar.animate().alpha(1).setDuration(150).start();
                        toolbarShadow.animate().alpha(1).setDuration(150).start();
                        zoomTouchListener.translateAlways = true;
                        toolbar.setTag(false);
                    }
                } else {

                    toolbar.animate().alpha(1).setDuration(150).start();
                    toolbarShadow.animate().alpha(1).setDuration(150).start();

                    toolbar.setTag(false);
                    zoomTouchListener.translateAlways = true;
                }
            }

            // The single-line title replaces the two-line one when the fraction reaches 0.75 while
            // GlobalData reports not initialized and the pager is on its first page; otherwise the
            // two-line title shows. titleHouse's tag records which is up.
            if(clampedFraction >= 0.75f &&
                    (!(GlobalData.getInstance().getInitialized()) && pagerListener.currentPage == 0)){

                if (titleHouse.getTag() != null) {

                    if (!((boolean) titleHouse.getTag())) {

                        // This duration uses the absolute speed, so scrolling in either direction
                        // shortens the fade.
                        int duration = (int) Math.max(0.0f, 130f - Math.max(0.1f, Math.min(3f,
                                Math.abs(((float) scrollY - initialScrollY) /
                                        (System.currentTimeMillis() - lastScrollTime)))) * 44.827583f);
                        titleView.animate().alpha(1).setDuration(duration).start();
                        titleView2Line.animate().alpha(0).setDuration(duration).start();
                        titleHouse.setTag(true);
                    }

                } else {

                    int duration = (int) Math.max(0.0f, 130f - Math.max(0.1f, Math.min(3f,
                            ((float) scrollY - initialScrollY) /
                                    (System.currentTimeMillis() - lastScrollTime))) * 44.827583f);
                    titleView.animate().alpha(1).setDuration(duration).start();
                    titleView2Line.animate().alpha(0).setDuration(duration).start();

                    titleHouse.setTag(true);
                }

            } else {

                if(titleHouse.getTag() != null) {

                    if((boolean)titleHouse.getTag()) {

                        int duration = (int) Math.max(0.0f, 130f - Math.max(0.1f, Math.min(3f,
                                Math.abs(((float) scrollY - initialScrollY) /
                                        (System.currentTimeMillis() - lastScrollTime)))) * 44.827583f);
                        titleView.animate().alpha(0).setDuration(duration).start();
                        titleView2Line.animate().alpha(1).setDuration(duration).start();

                        titleHouse.setTag(false);
                    }
                } else {

                    int duration = (int) Math.max(0.0f, 130f - Math.max(0.1f, Math.min(3f,
                            Math.abs(((float) scrollY - initialScrollY) /
                                    (System.currentTimeMillis() - lastScrollTime)))) * 44.827583f);
                    titleView.animate().alpha(0).setDuration(duration).start();
                    titleView2Line.animate().alpha(1).setDuration(duration).start();

                    titleHouse.setTag(false);
                }
            }

            // Parallax: the cover moves at half the scroll rate, so scrollY 200 shifts it by -100
            // px.
            coverHouse.setTranslationY(-0.5f * scrollY);

            titleHouse.getLocationOnScreen(scrollLocation);

            // The title's first positive on-screen Y below the status bar becomes titleOffset and
            // is kept until bindRestaurant clears it.
            float gotPosition = scrollLocation[1] - CommonLib.getStatusBarHeight(activity, true);

            if(gotPosition > 0) {

                if(titleOffset == Integer.MIN_VALUE) {
                    titleOffset = Math.max(gotPosition, titleOffset);
                }
            }

            if(titleOffset != Integer.MIN_VALUE) {

                // The section slides up by the fraction of titleOffset: 500 and 0.5 give -250 px.
                // Sub section and banner title fade three times faster, transparent from a third;
                // the dots eight times faster, transparent from 0.125. The location row stays
                // clickable while the sub section shows.
                setSectionOffset((int) (-scrollFraction * titleOffset));
                subSectionView.setTranslationY(sectionTitleHouse.getTranslationY());

                subSectionView.setAlpha(Math.max(0, Math.min(1, 1 - 3.0f * scrollFraction)));
                bannerTitleView.setAlpha(Math.max(0, Math.min(1, 1 - 3.0f * scrollFraction)));
                pagerDots.setAlpha(Math.max(0, Math.min(1, 1 - 8.0f * scrollFraction)));
                locationHouse.setClickable(subSectionView.getAlpha() > 0);
            }

            // When the header cannot collapse scrollFraction is 0, so these lines move the section
            // and sub section with the scroll pixel for pixel.
            if(!headerCollapsed) {
                setSectionOffset(-scrollY);
                subSectionView.setTranslationY(-scrollY);
            }

            // Title scale runs from 1 down to 0.75; a fraction of 0.5 gives 0.875.
            setTitleScale(1 - 0.25f * scrollFraction);
            ViewUtils.applyElevation(toolbar, activity.getResources()
                    .getDimension(R.dimen.elevation_regular), true);
            // Stored last, so the next call measures speed over the gap between two consecutive
            // events.
            lastScrollTime = System.currentTimeMillis();
            initialScrollY = scrollY;
        }

        public void setSectionOffset(int y) {
            sectionTitleHouse.setTranslationY(y);
        }

        public void setTitleScale(float scale) {
            titleView.setScaleX(scale);
            titleView.setScaleY(scale);
            titleView2Line.setScaleX(scale);
            titleView2Line.setScaleY(scale);
        }

        public void setTitlePivot(float x, float y) {
            titleView.setPivotX(x);
            titleView.setPivotY(y);
        }

        public void setTwoLinePivot(float x, float y) {
            titleView2Line.setPivotX(x);
            titleView2Line.setPivotY(y);
        }

        @Override
        public void onDownMotionEvent() {
        }

        @Override
        public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        }

        /**
         * Intro for a freshly bound restaurant: after 300 ms the title slides up from one
         * action-bar height below, the two-line title from its own height plus padding, and the
         * location row down from one action-bar height above, each over 500 ms. The location
         * animation carries animatorListener, which releases touchTrapper when it finishes.
         */
        public void animateIn() {
            animatableSection.setAlpha(1);
            titleHouse.setTranslationY(activity.getActionBarSize());

            titleHouse.animate().setStartDelay(300).translationY(0).
                    setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(500).start();

            titleHouse2Line.setTranslationY(titleHouse2Line.getMeasuredHeight() +
                    activity.getResources().getDimension(R.dimen.padding_medium));
            titleHouse2Line.animate().setStartDelay(300).translationY(0).
                    setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(500).start();

            locationView.setTranslationY(-activity.getActionBarSize());
            locationView.animate().setStartDelay(300).translationY(0).
                    setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(500).
                    setListener(activity.animatorListener).start();

            // The separator grows from zero width to full at 0.6 alpha over 300 ms with no delay.
            titleSeparator.setScaleX(0);
            titleSeparator.setAlpha(0);
            titleSeparator.animate().scaleX(1).alpha(0.6f).setDuration(300).
                    setInterpolator(new DecelerateInterpolator(1.5f)).start();

            // The about text fades in only when visible; bindRestaurant makes it visible just
            // before calling this.
            if(aboutMeView.getVisibility() == View.VISIBLE) {
                aboutMeView.setAlpha(0);
                aboutMeView.animate().setStartDelay(300).alpha(0.6f).
                        setInterpolator(new DecelerateInterpolator(1.5f)).setDuration(500).start();
            }
        }
    }

    /**
     * Owns the toolbar icon row of notifications, profile and share: builds it in the constructor,
     * hides it in resetViews, pops it in from bindRestaurant, keeps the unread badge and handles
     * the icons' clicks.
     */
    class MenuHelper implements View.OnClickListener {

        private View menuItemsHouse, notificationsItem, profileItem,
                notificationBadge, profileLoggedInHouse,
                profilePlaceholder, shareAppItem, bellView;
        private TextView notificationCount, profileName;
        private ImageView profileImage;

        final HomeActivityCommon activity;

        public MenuHelper(HomeActivityCommon activity) {

            this.activity = activity;

            menuItemsHouse = activity.findViewById(R.id.home_menu_items_house);
            notificationsItem = activity.findViewById(R.id.menu_item_notifications);
            // The colour passed is white with zero alpha.
            ViewUtils.applyFadeTouchBackground(notificationsItem, 0x00FFFFFF, activity);
            notificationsItem.setOnClickListener(this);
            addTouchListeners(notificationsItem);

            profileItem = activity.findViewById(R.id.menu_item_profile);
            ViewUtils.applyFadeTouchBackground(profileItem, 0x00FFFFFF, activity);
            profileItem.setOnClickListener(this);
            addTouchListeners(profileItem);

            notificationBadge = activity.findViewById(R.id.home_notification_badge);
            notificationCount = (TextView) activity.findViewById(R.id.home_notification_count_text_view);
            notificationBadge.setVisibility(View.INVISIBLE);
            notificationCount.setVisibility(View.INVISIBLE);

            profileImage = (ImageView) activity.findViewById(R.id.menu_profile_image_view);
            profileLoggedInHouse = activity.findViewById(R.id.menu_profile_logged_in_house);
            profilePlaceholder = activity.findViewById(R.id.menu_profile_place_holder);
            profileName = (TextView) activity.findViewById(R.id.menu_profile_name_text_view);
            profileName.setAllCaps(false);
            profileName.setVisibility(View.GONE);

            bellView = activity.findViewById(R.id.menu_item_bell_view);
            shareAppItem = activity.findViewById(R.id.menu_item_share_app);
            shareAppItem.setOnClickListener(this);
            ViewUtils.applyFadeTouchBackground(shareAppItem, 0x00FFFFFF, activity);
            addTouchListeners(shareAppItem);
        }

        public void hideMenuItems() {
            menuItemsHouse.setAlpha(0);
        }

        /**
         * Called on every resume; with a user it loads the avatar with zavatar as placeholder and
         * fallback and shows the name, otherwise only the placeholder icon.
         */
        final void updateProfile() {
            activity.user = UserManager.getUser();
            if (activity.user != null) {
                ZImageLoader.loadImage(profileImage, null,
                        activity.user.getLocality(), 0, R.drawable.zavatar, R.drawable.zavatar);
                // Shows the first space-separated token of the user's name.
                profileName.setText(activity.user.getFirstName().split(" ")[0]);
                profilePlaceholder.setAlpha(0);
                profileLoggedInHouse.setVisibility(View.VISIBLE);

            } else {
                profileLoggedInHouse.setVisibility(View.GONE);
                profilePlaceholder.setAlpha(1);
            }
        }

        /**
         * Bell, profile and share icons pop in from 0.8 scale after 500 ms over 200 ms with
         * overshoot; the badge follows after 800 ms when the count text is neither empty nor "0".
         */
        public void showMenuItems() {
            menuItemsHouse.setAlpha(1);

            bellView.setScaleX(0.8f);
            bellView.setScaleY(0.8f);
            bellView.setAlpha(0);

            bellView.animate().scaleX(1).scaleY(1).alpha(1).
                    setInterpolator(new OvershootInterpolator()).setDuration(200).
                    setStartDelay(500).start();

            if (notificationCount.getText().equals("") || notificationCount.getText().equals("0")) {
                notificationBadge.setVisibility(View.INVISIBLE);
                notificationCount.setVisibility(View.INVISIBLE);
            } else {

                notificationBadge.setVisibility(View.VISIBLE);
                notificationCount.setVisibility(View.VISIBLE);

                notificationBadge.setRotation(-50);
                notificationBadge.setAlpha(0);
                notificationBadge.setTranslationX(
                        activity.getResources().getDimension(R.dimen.padding_medium));

                notificationBadge.animate().
                        setStartDelay(800).
                        translationX(0).
                        rotation(0).
                        alpha(1).
                        setInterpolator(new OvershootInterpolator()).
                        setDuration(800).start();
            }

            profileItem.setScaleX(0.8f);
            profileItem.setScaleY(0.8f);
            profileItem.setAlpha(0);

            profileItem.animate().
                    scaleX(1).scaleY(1).alpha(1).
                    setInterpolator(new OvershootInterpolator()).setDuration(200).
                    setStartDelay(500).start();

            shareAppItem.setScaleX(0.8f);
            shareAppItem.setScaleY(0.8f);
            shareAppItem.setAlpha(0);

            shareAppItem.animate().
                    scaleX(1).scaleY(1).alpha(1).
                    setInterpolator(new OvershootInterpolator()).setDuration(200).
                    setStartDelay(500).start();
        }

        /**
         * A count of 0 hides the badge; 3 shows "3" and replays the entrance animation after 300
         * ms, even when the badge was already visible.
         */
        final void setNotificationCount(int count) {

            notificationCount.setText(String.valueOf(count));

            if (notificationCount.getText().equals("") || notificationCount.getText().equals("0")) {
                notificationBadge.setVisibility(View.INVISIBLE);
                notificationCount.setVisibility(View.INVISIBLE);
            } else {

                notificationBadge.setVisibility(View.VISIBLE);
                notificationCount.setVisibility(View.VISIBLE);

                notificationBadge.setRotation(-50);
                notificationBadge.setAlpha(0);
                notificationBadge.setTranslationX(
                        activity.getResources().getDimension(R.dimen.padding_medium));

                notificationBadge.animate().
                        setStartDelay(300).
                        translationX(0).
                        rotation(0).
                        alpha(1).
                        setInterpolator(new OvershootInterpolator()).
                        setDuration(800).start();
            }
        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.menu_item_share_app:
                    shareApp();
                    break;

                case R.id.menu_item_notifications:
                    Intent notificationsActivity = new Intent(activity.getBaseContext(), NotificationsActivity.class);
                    activity.startActivity(notificationsActivity);
                    activity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                    break;

                case R.id.menu_item_profile:
                    if (UserManager.getUser() != null) {
                        activity.startActivity(new Intent(activity.getBaseContext(), ProfileActivity.class));
                        activity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                    } else {
                        // A signed-out profile tap opens login with request code 101.
                        activity.startActivityForResult(new Intent(activity.getBaseContext(), LoginActivity.class), 101);
                        activity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
                    }
                    break;
            }
        }

        /**
         * Builds a plain-text ACTION_SEND intent from app_share_text with the app name and the
         * restaurant's share link and offers targets in an undimmed sheet; the chosen activity is
         * started with a concrete intent after the sheet is dismissed.
         */
        private void shareApp() {

            bottomSheet.setShouldDimContentView(false);
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_text,
                    getString(R.string.app_name),
                    restaurant.getShareLink()));
            intent.setType("text/plain");
            // When ViewUtils.isIntentResolvable reports false for the share intent, a toast replaces the picker
            // sheet.
            if (ViewUtils.isIntentResolvable(activity.getBaseContext(), intent)) {
                IntentPickerSheetView intentPickerSheet = new IntentPickerSheetView(activity.getBaseContext(), intent, R.string.share_app_with, new IntentPickerSheetView.OnIntentPickedListener() {
                    @Override
                    public void onIntentPicked(IntentPickerSheetView.ActivityInfo intentPicked) {
                        bottomSheet.dismissSheet();
                        startActivity(intentPicked.getConcreteIntent(intent));
                    }
                });
                bottomSheet.showWithSheetView(intentPickerSheet);
            } else {
                Toast.makeText(activity.getBaseContext(), R.string.error_cannot_complete_this_operation, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows and hides the progress and error overlays by alpha and keeps the retry button
     * clickable only while the error is up. Errors with a restaurant already bound go to a toast,
     * so the content stays visible.
     */
    class LoadingAndErrorHelper {

        private View errorHouse, retryButton;
        private TextView errorText;
        private ZProgressView progressView;

        final HomeActivityCommon activity;

        public LoadingAndErrorHelper(HomeActivityCommon activity) {

            this.activity = activity;

            errorHouse = activity.findViewById(R.id.home_error_house);
            errorText = (TextView) activity.findViewById(R.id.home_error_text_view);
            progressView = (ZProgressView) activity.findViewById(R.id.home_progress_view);
            retryButton = activity.findViewById(R.id.home_retry);
            // Retry re-enters the outer fetchRestaurant, which shows progress again.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fetchRestaurant();
                }
            });

            // Both overlays start transparent with retry disabled.
            errorHouse.setAlpha(0);
            progressView.setAlpha(0);
            retryButton.setClickable(false);
        }

        /**
         * Does nothing while no restaurant is bound, so the error from a failed first load stays
         * visible.
         */
        public void hideErrorAndProgress() {
            if(activity.restaurant != null) {
                errorHouse.animate().alpha(0).setDuration(70).start();
                progressView.animate().alpha(0).setDuration(70).start();
                retryButton.setClickable(false);
            }
        }

        /**
         * Progress fades in after a 300 ms delay while any error fades out.
         */
        public void showLoading() {
            progressView.animate().alpha(1).setStartDelay(300).setDuration(300).start();

            errorHouse.animate().alpha(0).setDuration(200).start();
            retryButton.setClickable(false);
        }

        public void showError(String message) {
            progressView.animate().alpha(0).setDuration(70).start();

            if(activity.restaurant != null) {
                Toast.makeText(activity.getBaseContext(), message, Toast.LENGTH_LONG).show();
            } else {
                errorText.setText(message);
                errorHouse.animate().alpha(1).setDuration(300).start();
                retryButton.setClickable(true);
            }
        }

        public void hideLoading() {
            progressView.animate().alpha(0).setDuration(70).start();
            errorHouse.animate().alpha(0).setDuration(70).start();

            retryButton.setClickable(false);
        }

        /**
         * Called after each successful fetch callback; shows the no-content message when the field
         * is still null.
         */
        public void showEmptyStateIfNoContent() {

            if(activity.restaurant == null) {
                showError(activity.getString(R.string.emptycases_no_content));
            }
        }
    }

    /**
     * Dials the number captured at construction with spaces removed, as callRestaurant does; a
     * failed call shows the same error toast.
     */
    class CallClickListener implements View.OnClickListener {

        private String phoneNumber;
        final HomeActivityCommon activity;

        public CallClickListener(HomeActivityCommon activity, String phoneNumber) {
            this.activity = activity;
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void onClick(View view) {
            if (!CommonActionsUtils.callNumber(this.phoneNumber.replace(" ", ""), true, activity)) {
                Toast.makeText(activity, R.string.error_cannot_complete_this_operation, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
