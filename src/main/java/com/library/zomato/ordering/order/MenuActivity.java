/*
 * Shows a restaurant's menus as pages in a tabbed pager under a header that collapses as the lists
 * scroll, collects chosen dishes into a cart, and hands the finished order to the next screen.
 * onCreate reads the launch extras and starts DeliveryMenuInfoTask in the background.
 * fillRestDeliveryInfo fills the header and measures the heights that onScroll and
 * setupMenuDetailsList depend on, so it has to run before any page list is built. saveItemInOrder
 * turns a menu item into a cart line through createOrderItemFromZMenuItem and isExisting, and
 * showCart or updateCart then recompute the subtotal. proceed either reveals the cart list, asks
 * for phone verification, or starts the checkout screen with the serialized order, and
 * onActivityResult handles what comes back. mOrder, orderMenus and mDeliveryMenus are shared by
 * the cart adapter, the menu pages and the search list, and each of those adapters must be
 * notified after a change.
 */
package com.library.zomato.ordering.order;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.MetricAffectingSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.CommonLib;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.Order;
import com.library.zomato.ordering.data.OrderGroup;
import com.library.zomato.ordering.data.OrderItem;
import com.library.zomato.ordering.data.OrderMenu;
import com.library.zomato.ordering.data.Restaurant;
import com.library.zomato.ordering.data.UserAddress;
import com.library.zomato.ordering.data.ZLocation;
import com.library.zomato.ordering.data.ZMenu;
import com.library.zomato.ordering.data.ZMenuCategory;
import com.library.zomato.ordering.data.ZMenuGroup;
import com.library.zomato.ordering.data.ZMenuInfo;
import com.library.zomato.ordering.data.ZMenuItem;
import com.library.zomato.ordering.data.ZOffer;
import com.library.zomato.ordering.data.ZPhotoDetails;
import com.library.zomato.ordering.imagedownloader.ImageManager;
import com.library.zomato.ordering.payments.PaymentMethodsCollection;
import com.library.zomato.ordering.utils.AnimationUtil;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.IconView;
import com.library.zomato.ordering.views.PagerSlidingTabStripOrder;
import com.library.zomato.ordering.views.RoundedImageView;
import com.library.zomato.ordering.views.StickyHeaderExpandableListView;
import com.library.zomato.ordering.views.StickyHeaderWrapperExpandableListAdapter;
import com.library.zomato.ordering.views.ZAnimationInterface;
import com.library.zomato.ordering.views.ZRatingBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class MenuActivity extends ActionBarActivity implements ZAnimationInterface {
    /**
     * Set to true in onDestroy.
     */
    boolean destroyed = false ;
    public boolean killActivity = true;
    ArrayList<ZLocation> deliverySubzones = null;

    /**
     * Screen size in pixels, read once in onCreate. Almost every padding, margin and size here is
     * a fraction of width; on a 1080 px wide screen, width/40 is 27 px and width/20 is 54 px.
     */
    int width;
    int height;

    /**
     * Colour resource ids used by setSelectedTabColorAt. onCreate sets both to the same black, so
     * selecting a tab does not change its colour.
     */
    int tabsSelectedColor;
    int tabsUnselectedColor;

    LayoutInflater mInflater;
    int paddingOnTopOfVariantItem;
    int paddingOnTopOfGroupHeading;
    // Used for animations
    AnimationUtil animLib ;
    /**
     * mCartSummary is the bottom bar with the item count, price and proceed button. mCartIcon sits
     * inside it and opens the cart list when tapped.
     */
    View mCartSummary;
    View mCartIcon;

    /**
     * Starts as the screen height. showCart parks the cart list at this Y so it is off screen, and
     * onBackPressed animates its translation back to this value to close it.
     */
    int cartPositon;

    /**
     * Size of the cart buttons (width*3/20) and the gap around them (width/40). On a 1080 px
     * screen that is 162 px and 27 px.
     */
    private int cartButtonsSize;
    private int cartButtonsMargin;

    // View To Proceed to Review Order Page or for Selecting Address Page :
    View mCartProceed;
    /**
     * Shows the minimum-order warning that setMinOrderText builds and updateCart shows or hides.
     */
    TextView mCartMinOrderTextView;

    // The View Which holds the list of items Selected : 
    View mCartLayout;

    // View Which holds all menu :
    ViewPager mViewPager;
    PagerSlidingTabStripOrder tabs;
    /**
     * Created in onCreate; each page it produces is passed to setupMenuDetailsList with its index.
     */
    MenuActivity$MenuPagerAdapter mViewPagerAdpater;

    // For Showing Special Instructions and View Details
    RelativeLayout mSubtotalContainer;
    EditText specialInstructions;
    /**
     * Expandable list of cart lines, grouped by menu through orderMenus. Its footer holds the
     * special instructions box and the subtotal.
     */
    StickyHeaderExpandableListView mCartItemList;
    CartItemsAdapter mCartItemsAdapter;
    StickyHeaderWrapperExpandableListAdapter mCartItemsWrapperAdapter;

    // For searching
    MenuSearchAdapter searchAdapter;
    View searchContainer;
    EditText searchEditText;
    ListView searchListView;

    /**
     * Replaced from the launch extras, from saved state or from an address-selection result, and
     * passed on to the checkout screen in proceed.
     */
    PaymentMethodsCollection mPaymentMethodsCollection = new PaymentMethodsCollection();
    String mItemSelectedChoicesText = "";
    ZMenuItem mItemSelected = new ZMenuItem();
    private Handler handler = new Handler();

    /**
     * Mirrors the "cartFirstRunShown" preference so the cart tip is shown at most once per
     * install. showCartFirstRun sets it.
     */
    boolean cartFirstRunShown;

    // Objects for Saved and Providing data (Helpers)
    Order mOrder = new Order();
    /**
     * Filled from the "avaialableOrder" extra or from the order saved in onSaveInstanceState.
     */
    Order avaialableOrder = new Order();

    // RestaurantMenu Global Variables:
    ArrayList<ZMenu> mDeliveryMenus = new ArrayList<ZMenu>();
    ArrayList<ZMenuItem> mAllItems = new ArrayList<ZMenuItem>();
    /**
     * Group data of the cart adapter, one entry per menu. saveItemInOrder appends each new line to
     * the entry whose menu id matches the item's parent menu. updateCart removes lines with a
     * quantity below 1 from every entry.
     */
    ArrayList<OrderMenu> orderMenus = new ArrayList<OrderMenu>();
    /**
     * An id above 0 marks an address the user really picked. onActivityResult resets the id to 0
     * after checkout returns, unless isDominos is set.
     */
    UserAddress userSelectedAddress = new UserAddress();

    // Delivery Menu Info
    ZMenuInfo deliveryMenuInfo = new ZMenuInfo();

    // REQUEST CODE FOR ACTIVITY RESULTS :
    int REQUEST_CODE_PLACE_ORDER = 911;
    int REQUEST_CODE_VERIFY_PHONE = 300;

    // TAG
    final String TAG = MenuActivity.class.getSimpleName();

    // POSITIONS FOR CART
    final int POSITION_INSTRUCTIONS = 1;
    final int POSITION_BILL_SUMMARY = 2;
    /**
     * mSearchCalled is true while the checkout list or search owns the toolbar, and it stops
     * onScroll from fading the toolbar. set latches whether the header last reached its pinned
     * position.
     */
    boolean mIsDeliveringNow = true;
    boolean mSearchCalled = false;
    boolean set=false;
    private boolean isDominos;
    int browserId;
    int cityId;
    /**
     * Kept in sync with the instructions field by its text watcher, so the text survives when
     * setupCartList rebuilds the footer.
     */
    String mDeliveryInstructionsString = "";
    /**
     * mHeaderHeight is the full header height measured in fillRestDeliveryInfo. alValue is the
     * last toolbar alpha worked out from scrolling, restored by restoreActionBar.
     * transHeaderHeight is the height of the image header. tHeight is the measured toolbar height.
     */
    private int mHeaderHeight;
    private float alValue;
    private int transHeaderHeight;
    private ImageManager imgManager;
    private int tHeight;
    int mMinHeaderHeight;
    /**
     * Bottom room reserved for the cart buttons: size plus two margins, so 162 + 27 + 27 = 216 px
     * on a 1080 px screen.
     */
    private int spaceForCartIcons;
    /**
     * Most negative translation allowed for the header. Past it the header stays pinned with only
     * the tabs and toolbar showing.
     */
    private int mMinHeaderTranslation;
    int mImageSizeSmall;
    View mHeader;
    View actionBarCustomView;
    TextView actionBarTitle;
    TextSwitcher actionBarLocality;
    View backIcon, toolbarBackound, searchIcon;
    private View toolbarText;
    private Toolbar toolbar;
    /**
     * Kept only as a click target; it does nothing.
     */
    public void actionBarSelected(View v) {
    }
    int resId;
    SharedPreferences prefs;
    OrderSDK zapp;

    /**
     * The order of steps matters. Saved state is restored before anything reads deliveryMenuInfo.
     * width and height are read before setupActionBar and setupCartList size their views. The menu
     * task starts only after the layout is inflated, because its loader view has to exist.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set Status Bar Color
        if (ZUtil.isAndroidL()) {
            try {
                Window window = getWindow();
                // let the window draw the system bar background
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                window.setStatusBarColor(getResources().getColor(R.color.ordersdk_black));
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        // Only bundles written by onSaveInstanceState carry the "savedState" flag, so a bundle
        // without it is ignored.
        if(savedInstanceState != null){
            if(savedInstanceState.containsKey("savedState")){
                restoreState(savedInstanceState);
            }
        }

        zapp = OrderSDK.getInstance();

        // Initializing ImageManager Manager from Library
        imgManager = new ImageManager(zapp, null ,this);

        // Measuring Width and Height
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();
        // Thumbnail size for the restaurant photo strip, 135 px on a 1080 px wide screen.
        mImageSizeSmall = width / 8;

        // Initializing Preferences
        prefs = getApplicationContext().getSharedPreferences("application_settings", Context.MODE_PRIVATE);
        browserId = prefs.getInt("uid", 0);

        // Initializing LayoutInflater
        mInflater = LayoutInflater.from(this);

        // Inflating layout
        setContentView(R.layout.ordering_delivery_menu_layout_2);

        cartFirstRunShown = false;
        // A stored value of 1 means the cart tip was already shown on an earlier visit.
        if(prefs.getInt("cartFirstRunShown", 0) == 1) {
            cartFirstRunShown = true;
        }

        // Animation helper
        animLib = new AnimationUtil(this);

        // Obtaining Data From Intent
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // Resurant Id :
            if(extras.containsKey("res_id"))
                resId = extras.getInt("res_id");

            // Fetching Available Order :
            if(extras.containsKey("avaialableOrder"))
                avaialableOrder = (Order)extras.getSerializable("avaialableOrder");

            // Payment Details
            if(extras.containsKey("paymentMethodsCollection"))
                mPaymentMethodsCollection = (PaymentMethodsCollection) extras.getSerializable("paymentMethodsCollection");

            // Dominos Key :
            if(extras.containsKey("is_dominos"))
                isDominos = extras.getBoolean("is_dominos", false);

            // A selected address is taken from the extras only when isDominos is set. It counts as
            // selected only when its id is above 0.
            if(isDominos && extras.containsKey("selectedAddress")) {
                userSelectedAddress = (UserAddress) extras.getSerializable("selectedAddress");
                if(userSelectedAddress != null && userSelectedAddress.getId() > 0)
                    userSelectedAddress.setIsSelected(true);
            }

            if(extras.containsKey("preferred_mode"))
                mPreferredMode = extras.getString("preferred_mode", "");
        }
        ZUtil.ZLog("Mode", " DMA "+mPreferredMode);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // NoClassDefFoundError is caught here so that a missing support class does not stop
        // onCreate. setupActionBar then still calls getSupportActionBar.
        try {
            setSupportActionBar(toolbar);
        } catch(NoClassDefFoundError ex) {
            ex.printStackTrace();
        }
        setupActionBar();
        cartButtonsSize = width*3/20;
        cartButtonsMargin = width/40;
        // The cart list starts one full screen height down, below the visible area.
        cartPositon = height;
        spaceForCartIcons = cartButtonsSize+cartButtonsMargin+cartButtonsMargin;

        // Fetching the menu info
        findViewById(R.id.delivery_menu_loader).setVisibility(View.VISIBLE);
        // The loader stays visible until the task finishes. The retry container further below
        // starts the same task again.
        new DeliveryMenuInfoTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        mViewPager = (ViewPager) findViewById(R.id.delivery_menu_view_pager);
        mViewPagerAdpater = new MenuActivity$MenuPagerAdapter(this);

        tabs = (PagerSlidingTabStripOrder) findViewById(R.id.delivery_menu_tabs);
        tabs.tabBackgroundResId = R.drawable.ordersdk_background_tab_transparent;
        tabs.setmZomatoHome(false);
        tabs.setAllCaps(true);
        tabs.setForegroundGravity(Gravity.LEFT);
        tabs.setShouldExpand(false);
        tabs.setIndicatorColor(getResources().getColor(R.color.ordersdk_zomato_red_actual));
        tabs.setIndicatorHeight((int) getResources().getDimension(R.dimen.ordersdk_height1));
        tabs.setDividerColor(getResources()
                .getColor(R.color.ordersdk_transparent1));
        tabs.setBackgroundColor(getResources().getColor(R.color.ordersdk_color_tabs_bg));
        tabs.setTextSize((int) getResources().getDimension(R.dimen.ordersdk_size14));
        tabs.setTextColor(getResources().getColor(R.color.ordersdk_black));
        tabs.setTypeface(ZUtil.getTypeface(getApplicationContext(), CommonLib.Bold), Typeface.NORMAL);
        tabs.setUnderlineColor(getResources().getColor(R.color.ordersdk_color_tabs_bg));
        tabs.setUnderlineHeight(0);
        tabs.setTabPaddingLeftRight(width / 25);
        // Both tabs use the same colour, so setSelectedTabColorAt leaves all tab text black.
        tabsUnselectedColor=R.color.ordersdk_black;
        tabsSelectedColor=R.color.ordersdk_black;

        // Cart Related Views
        mCartLayout     = findViewById(R.id.cart_layout_container);
        mCartSummary    = findViewById(R.id.cart_summary_container);
        mCartSummary.getLayoutParams().height = (int)getResources().getDimension(R.dimen.ordersdk_bottom_button);
        // Cart views stay hidden until saveItemInOrder calls showCart for the first item.
        mCartLayout.setVisibility(View.GONE);
        mCartSummary.setVisibility(View.GONE);
        setupCartList();

        // A click listener makes the cart list clickable, so taps on its empty parts are consumed
        // instead of reaching the menu behind it.
        mCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mCartProceed = mCartSummary.findViewById(R.id.proceed_button);
        mCartProceed.setOnClickListener(proceedClickListener);

        mCartIcon = mCartSummary.findViewById(R.id.cart_icon_container);
        mCartIcon.setPadding(width/40, width/40, width/40, 0);
        mCartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the cart list to translation 0 and makes it visible when the animation
                // starts; notifying the adapter first makes it draw the current lines.
                animateCart(0, true, true);
            }
        });

        mCartMinOrderTextView = (TextView)mCartLayout.findViewById(R.id.min_order_text);
        mCartMinOrderTextView.setPadding(width/20, width/40, width/20, width/40);

        paddingOnTopOfGroupHeading = width/20;
        paddingOnTopOfVariantItem = width/40;

        // Square retry button, width/7 on each side (154 px on a 1080 px screen).
        View retryContainer = findViewById(R.id.no_data_retry_container);
        retryContainer.getLayoutParams().height = width/7;
        retryContainer.getLayoutParams().width = width/7;
        retryContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.delivery_menu_loader).setVisibility(View.VISIBLE);
                new DeliveryMenuInfoTask(MenuActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        searchContainer = findViewById(R.id.delivery_menu_search_container);
        // The search adapter filters mAllItems; the search field's text watcher in setupActionBar
        // feeds it the typed text.
        searchAdapter = new MenuSearchAdapter(this, getApplicationContext(), R.layout.ordering_delivery_menu_item_snippet,
                mAllItems);
        searchListView = (ListView)findViewById(R.id.delivery_menu_search_list);
        searchListView.setAdapter(searchAdapter);
        searchListView.setItemsCanFocus(true);
        mHeader = findViewById(R.id.delivery_menu_page_header);

    }

    /**
     * Builds the cart list over orderMenus and adds a footer with the instructions box and the
     * subtotal. It reads width, cartButtonsSize and cartButtonsMargin, so onCreate calls it only
     * after those are set.
     */
    private void setupCartList() {
        /* "Order Summary" Text View Setting Padding */
        TextView sectionHeader = (TextView)mCartLayout.findViewById(R.id.section_header);
        sectionHeader.setPadding(width/20, width*3/40, width/20, width/40);
        sectionHeader.setText(getResources().getString(R.string.item_summary));


        mCartItemList = (StickyHeaderExpandableListView)mCartLayout.findViewById(R.id.cart_items_list_view);
        // Bottom padding equal to the button size plus margins keeps the last cart line above the
        // buttons.
        mCartItemList.setPadding(0, 0, 0, cartButtonsMargin + cartButtonsSize + width/40);
        // The adapter keeps a reference to orderMenus, so edits made by saveItemInOrder and
        // updateCart show up after notifyDataSetChanged on the wrapper.
        mCartItemsAdapter = new CartItemsAdapter(this, orderMenus, mCartItemList);
        mCartItemsWrapperAdapter = new StickyHeaderWrapperExpandableListAdapter(mCartItemsAdapter);
        mCartItemList.setGroupIndicator(null);
        mCartItemList.setChildDivider(new ColorDrawable(getResources().getColor(R.color.ordersdk_color_separator_color)));
        mCartItemList.setAdapter(mCartItemsWrapperAdapter);

        // Returning false lets the list expand and collapse groups as it normally does.
        mCartItemList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });

        // Adding and Setting Footer on the Items Adapter
        View footerView = mInflater.inflate(R.layout.ordering_special_instructions_footer_2, null);
        TextView instructionsHeader = (TextView)footerView.findViewById(R.id.specialInstructionHeader)
                .findViewById(R.id.section_header);
        instructionsHeader.setPadding(width/20, width*3/40, width/20, width/40);
        instructionsHeader.setText(getResources().getString(R.string.special_cooking_instructions));
        specialInstructions = (EditText)footerView.findViewById(R.id.special_instructions);
        mSubtotalContainer = (RelativeLayout) footerView.findViewById(R.id.subtotal_container);
        mSubtotalContainer.setPadding(width/20, width/20, width/20, width/40);
        specialInstructions.getLayoutParams().height = width/3;
        specialInstructions.setPadding(width/20, width/20, width/20, width/20);

        // Puts back text typed earlier, for example when the footer is rebuilt.
        if(mDeliveryInstructionsString != null)
            specialInstructions.setText(mDeliveryInstructionsString);

        specialInstructions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is copied into mDeliveryInstructionsString; proceed, however, reads
                // the field directly.
                if(s.toString() != null){
                    mDeliveryInstructionsString = s.toString();
                }
            }
        });

        // adding footer to the items adapter
        if(mCartItemList.getFooterViewsCount() == 0) {
            mCartItemList.addFooterView(footerView);
            // When isDominos is set, the instructions part of the footer is hidden and only the
            // subtotal shows.
            if(isDominos){
                footerView.findViewById(R.id.special_instructions_layout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the proceed button for the current view. With the cart list open it reads "next", and
     * when below-minimum orders are not accepted it is disabled and dark while the subtotal is
     * under the minimum; for example, a minimum of 200 and a subtotal of 150 disables it. With the
     * list closed it reads "checkout". When below-minimum orders are accepted, the enabled state
     * is left unchanged.
     */
    final void checkoutButtonText() {
        if(mCartLayout.getVisibility() == View.VISIBLE) {
            mCartIcon.setVisibility(View.GONE);

            if(!deliveryMenuInfo.isAcceptBelowMinOrder()) {
                // Reads the first subtotal entry, which updateCart keeps equal to the sum of line
                // totals.
                if(mOrder.getSubtotal2().get(0).getTotal_cost() < deliveryMenuInfo.getMinOrder()) {
                    mCartProceed.setBackgroundResource(R.color.ordersdk_zhl_darkest);
                    mCartProceed.setEnabled(false);

                } else {
                    mCartProceed.setBackgroundResource(R.color.color_button);
                    mCartProceed.setEnabled(true);
                }
            }
            ((TextView)mCartSummary.findViewById(R.id.proceedTextView)).setText(R.string.next);
        } else {
            ((TextView)mCartSummary.findViewById(R.id.proceedTextView)).setText(R.string.checkout);
            mCartProceed.setBackgroundResource(R.color.color_button);
        }
    }

    /**
     * Switches the toolbar into checkout mode. It makes the toolbar opaque and sets mSearchCalled
     * so scrolling no longer fades it, hides the keyboard, slides the cart list up and hides the
     * search and locality views. restoreActionBar undoes these steps.
     */
    final void displayCartLayout() {
        setAlphaOneForToolBar();
        mSearchCalled = true;

        try {
            InputMethodManager imm = (InputMethodManager)getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mViewPager.getRootView().getWindowToken(), 0);
            ZTracker.logGAScreen(MenuActivity.this, "Online Ordering-Checkout");

        }catch (Exception e) {
            e.printStackTrace();
        }
        animateCart(0, true, true);

        ((LinearLayout.LayoutParams)mCartProceed.getLayoutParams()).weight = 1;
        if (actionBarTitle.getVisibility() != View.VISIBLE)
            actionBarTitle.setVisibility(View.VISIBLE);
        actionBarTitle.setText(getResources().getString(R.string.checkout));
        actionBarLocality.setVisibility(View.GONE);
        searchIcon.setVisibility(View.INVISIBLE);
        searchEditText.setVisibility(View.GONE);
        mCartIcon.setVisibility(View.GONE);
    }

    /**
     * Assumes the strip's first child is a LinearLayout whose children are the tab TextViews. If a
     * cast fails, the exception is caught and printed and the colours stay as they were.
     */
    final void setSelectedTabColorAt(int position) {

        try {
            int childCount = ((LinearLayout) tabs.getChildAt(0)).getChildCount();

            if (childCount > 0) {
                for (int k = 0; k < childCount; k++) {
                    TextView tv = (TextView) ((LinearLayout) tabs.getChildAt(0)).getChildAt(k);

                    if (position == k) {
                        tv.setTextColor(getResources().getColor(tabsSelectedColor));
                    } else {
                        tv.setTextColor(getResources().getColor(tabsUnselectedColor));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colours the first tab and then recolours tabs on each page change; scroll callbacks are left
     * empty.
     */
    final void initializeSpecialScrollElements() {

        // Setting Color of The Tab
        setSelectedTabColorAt(0);

        // Needed for Scrolling actionbar
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {
                setSelectedTabColorAt(position);

            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset,
                                       final int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }


        });
    }

    /**
     * Called by every page's list, but it acts only for the page currently shown in the pager. It
     * moves the header up with the scroll until it pins, and it fades the toolbar in as the image
     * header scrolls away.
     */
    final void onScroll(final AbsListView view, final int firstVisibleItem,
                        final int visibleItemCount, final int totalItemCount, int menuPosition) {
        if (mViewPager.getCurrentItem() == menuPosition) {
            final int scrollY = getScrollY(view);
            //sticky actionbar implementation
            final int headerTranslation = Math.max(-scrollY, mMinHeaderTranslation);
            mHeader.setTranslationY(headerTranslation);

            // The set flag flips to true when the header first pins and back to false once it
            // moves again, so each branch's body runs once per change.
            if( headerTranslation == mMinHeaderTranslation) {
                if (!set) {
                    if (actionBarTitle != null && !"".equals(actionBarTitle.getText().toString())) {
                        String time = deliveryMenuInfo.getAvgDeliveryTime() + " " + getResources().getString(R.string.min);
                        String minOrder = ZUtil.getPriceStringInteger(deliveryMenuInfo.getCurrency(),
                                deliveryMenuInfo.getMinOrder(), deliveryMenuInfo.isCurrencySuffix()) + " " +
                                getResources().getString(R.string.min_order_short);

                        set = true;
                    }
                }
            } else {
                if (set) {
                    if (actionBarTitle != null && !"".equals(actionBarTitle.getText().toString()) &&
                            deliveryMenuInfo.getRestaurant() != null &&
                            deliveryMenuInfo.getRestaurant().getLocality() != null &&
                            deliveryMenuInfo.getRestaurant().getCity() != null) {
                        set = false;
                    }
                }
            }

            // Below the fade range, the alpha is the fraction of the range scrolled. For example,
            // transHeaderHeight 600 and tHeight 150 give a range of 450, so a scroll of 150 gives
            // alpha 0.33. Beyond the range the toolbar is fully opaque and alValue is 1.
            if (scrollY < transHeaderHeight - tHeight) {
                if (!mSearchCalled) {
                    alValue = (float) scrollY / (transHeaderHeight - tHeight);
                    toolbarBackound.setAlpha(alValue);
                    toolbarText.setAlpha(alValue);
                    try {
                        if (ZUtil.isAndroidL()) {
                            getWindow().setStatusBarColor(getResources().getColor(R.color.ordersdk_black));
                        }
                    } catch (Exception e){}
                }
            } else {
                setAlphaOneForToolBar();
                alValue = 1;
            }

        }

    }

    /**
     * Estimates how far the list has scrolled, treating every row as tall as the first visible
     * one. The dummy header counts as mHeaderHeight once it has scrolled out. For example, first
     * position 3, row height 200, top -50 and header 500 give 50 + 600 + 500 = 1150; with no
     * children the result is 0.
     */
    public int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();

        int headerHeight = 0;
        if (firstVisiblePosition >= 1) {
            headerHeight = mHeaderHeight;
        }

        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }

    /**
     * Replaces the action bar with a custom view holding back, title, locality switcher, search
     * icon and search field. onScroll, displayCartLayout and restoreActionBar later change these
     * views' alpha and visibility.
     */
    private void setupActionBar() {

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);


        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // inflate your custom view
        actionBarCustomView = inflator.inflate(R.layout.ordering_menu_custom_action_bar, null);

        actionBarCustomView.findViewById(R.id.home_icon_container).setVisibility(View.VISIBLE);
        // set your custom view
        actionBar.setCustomView(actionBarCustomView);

        actionBarTitle = (TextView) actionBarCustomView.findViewById(R.id.title);
        actionBarLocality = (TextSwitcher) actionBarCustomView.findViewById(R.id.sub_title);
        // mFactory must be set before the TextSwitcher gets any text, because the switcher builds
        // its two TextViews from it.
        actionBarTitle.setText(getResources().getString(R.string.Menu));
        actionBarLocality.setFactory(mFactory);

        // Declare in and out animations and load them using AnimationUtils class
        Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        Animation fadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);

        // set the animation type of textSwitcher
        actionBarLocality.setInAnimation(fadeIn);
        actionBarLocality.setOutAnimation(fadeOut);

        //make bg transparent
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.ordersdk_transparent1));

        // The title is held to at most two thirds of the screen width.
        actionBarTitle.getLayoutParams()
                .width = ZUtil.getMeasuredWidth(actionBarTitle, width * 2 / 3).getWidth();

        searchIcon = actionBarCustomView.findViewById(R.id.search_icon);
        toolbarBackound = actionBarCustomView.findViewById(R.id.toolbar_background);
        toolbarBackound.setAlpha(0);
        toolbarText = actionBarCustomView.findViewById(R.id.home_icon_container);
        backIcon = actionBarCustomView.findViewById(R.id.custom_back_icon);
        toolbarText.setPadding(width/40, 0, 0, 0);
        backIcon.setPadding(width / 20, 0, width / 20, 0);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuActivity.this.onBackPressed();
            }
        });

        searchIcon.setPadding(width / 25, 0, width / 25, 0);
        searchEditText = (EditText) actionBarCustomView.findViewById(R.id.menu_search);
        // Opens search: shows the results container and field, focuses the field and asks the
        // window to show the keyboard. Android L and later use SOFT_INPUT_STATE_VISIBLE, older
        // versions ALWAYS_VISIBLE. onBackPressed closes search through restoreActionBar.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchContainer.setVisibility(View.VISIBLE);
                searchEditText.setVisibility(View.VISIBLE);
                searchEditText.requestFocus();

                searchIcon.setVisibility(View.INVISIBLE);
                actionBarLocality.setVisibility(View.INVISIBLE);
                if (ZUtil.isAndroidL())
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                else
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            }
        });
        // Search starts hidden; restoreActionBar shows the icon.
        searchIcon.setVisibility(View.GONE);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // filter the search results by the typed text
                searchAdapter.getFilter().filter(s.toString());
            }
        });
    }


    /**
     * Builds each of the two TextViews the locality switcher alternates between; each is one line,
     * cut with an ellipsis at the end.
     */
    private ViewSwitcher.ViewFactory mFactory = new ViewSwitcher.ViewFactory() {

        @Override
        public View makeView() {
            // Create a new TextView
            TextView t = new TextView(MenuActivity.this);
            t.setLayoutParams(new TextSwitcher.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            t.setEllipsize(TextUtils.TruncateAt.END);
            t.setMaxLines(1);
            t.setTextAppearance(getApplicationContext(), R.style.TextAppearanceDeliveryLocality);
            return t;
        }

    };


    /**
     * Builds the list for one pager page. It does nothing when the menu list is null, the position
     * is out of range, or the menu is null or has a negative id. It depends on mHeaderHeight and
     * spaceForCartIcons, so it must run after fillRestDeliveryInfo has measured the header.
     */
    public void setupMenuDetailsList(LinearLayout render_holder, final int menuPosition) {
        if ((mDeliveryMenus == null) || (mDeliveryMenus.size() <= menuPosition) || (mDeliveryMenus.get(menuPosition) == null)
                || (mDeliveryMenus.get(menuPosition).getId() < 0))
            return;

        // The top strip of each page is 48dp high, the same 48dp taken off the dummy header and
        // used in the header calculations.
        render_holder.findViewById(R.id.menu_category_top).getLayoutParams().height =
                (int)getResources().getDimension(R.dimen.ordersdk_height48);

        // Initializing Pager View
        final StickyHeaderExpandableListView menuDetailsListView = (StickyHeaderExpandableListView)render_holder.findViewById(R.id.menu_category_list);
        menuDetailsListView.setGroupIndicator(null);
        menuDetailsListView.setChildDivider(new ColorDrawable(getResources().getColor(R.color.ordersdk_transparent1)));

        // An empty header row as tall as the overlaid header minus the 48dp strip makes the first
        // items start below the header. For example, mHeaderHeight 744 and 48dp = 144 px give a
        // 600 px row. It is added only once.
        if(menuDetailsListView.getHeaderViewsCount() == 0) {
            View dummyHeaderView = new View(getApplicationContext());
            int measuredHeaderHeight = mHeaderHeight -
                    (int)getResources().getDimension(R.dimen.ordersdk_height48);
            dummyHeaderView.setLayoutParams(new AbsListView.LayoutParams(width, measuredHeaderHeight));
            menuDetailsListView.addHeaderView(dummyHeaderView);
        }

        // Decided once per page from the item tags and handed to the category adapter.
        boolean isRightShift = isRightShift(mDeliveryMenus.get(menuPosition).getCategories());
        MenuActivity$MenuCategoryAdapter menuCategoryAdapter = new MenuActivity$MenuCategoryAdapter(this, mDeliveryMenus.get(menuPosition).getCategories(), menuDetailsListView, isRightShift);
        StickyHeaderWrapperExpandableListAdapter wrapperAdapter = new StickyHeaderWrapperExpandableListAdapter(menuCategoryAdapter);

        menuDetailsListView.setAdapter(wrapperAdapter);
        menuDetailsListView.setClipToPadding(false);

        // Returning true consumes group clicks, so categories stay expanded.
        menuDetailsListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // The page's index is forwarded so onScroll can ignore lists that are not on screen.
        menuDetailsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                MenuActivity.this.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, menuPosition);
            }
        });

        for(int i=0;i<wrapperAdapter.getGroupCount();i++){
            menuDetailsListView.expandGroup(i);
        }
        // Bottom padding keeps the last item clear of the cart buttons.
        menuDetailsListView.setPadding(0,0,0,spaceForCartIcons);
        // short menus (at most 9 items) get a filler footer
        boolean with_adjustment = true;
        int count_items = 0;
        for (ZMenuCategory category : mDeliveryMenus.get(menuPosition).getCategories()){
            // Categories with a null item list add nothing. Counting stops at the first total over
            // 9; for example, categories of 4, 4 and 3 items reach 11 on the third, so no filler
            // footer is added.
            if(category.getItems() != null) {
                count_items += category.getItems().size();
            }
            if(count_items > 9)
            {
                with_adjustment = false;
                break;
            }
        }
        if(with_adjustment)
            adjustListHeight(menuDetailsListView);
    }

    /**
     * Returns true as soon as any item's comma-separated tag ids contain a token equal to "1" or
     * "2". Tokens are not trimmed, so "3,2" matches but "3, 2" and "12" do not.
     */
    private boolean isRightShift(ArrayList<ZMenuCategory> categories) {
        for(ZMenuCategory category : categories) {
            for(ZMenuItem item : category.getItems()) {
                if(item.getTagIds() != null && item.getTagIds().trim().length() > 0 ) {
                    String[] tagids = item.getTagIds().split(",");
                    if(tagids != null) {
                        for(String tagId : tagids) {
                            if(tagId.equals("1") || tagId.equals("2")) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Measures every group and child view through the adapter to find the content height. When
     * that is shorter than the screen minus the toolbar and the cart space, it adds a blank,
     * unselectable footer that fills the gap plus 5 px.
     */
    private void adjustListHeight(StickyHeaderExpandableListView list ) {
        StickyHeaderWrapperExpandableListAdapter listAdapter = (StickyHeaderWrapperExpandableListAdapter)list.getExpandableListAdapter();

        if (listAdapter == null) {
            // pre-condition
            return;
        }

        // The padding already on the list counts toward the height, including the cart-space
        // bottom padding set just before this is called.
        int totalHeight = list.getPaddingTop() + list.getPaddingBottom();

        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, list);
            if (groupItem.getVisibility() == View.VISIBLE) {
                // measure(0, 0) passes UNSPECIFIED for both dimensions, so a group row reports its
                // natural height.
                groupItem.measure(0, 0);
                totalHeight += groupItem.getMeasuredHeight();
            }

            // Children are measured at most as wide as the list, so wrapped text gets its real
            // height.
            int measuredWidth = View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.AT_MOST);

            for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                View listItem = listAdapter.getChildView(i, j, false, null, list);
                listItem.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                listItem.measure(measuredWidth, 0);

                totalHeight += listItem.getMeasuredHeight();
            }
        }

        if(totalHeight < (height - (int)getResources().getDimension(R.dimen.ordersdk_toolbar_height) - spaceForCartIcons) )
        {
            if(list.getFooterViewsCount() == 0) {
                View dummyFooterView = new View(getApplicationContext());
                // For example, screen height 1920, toolbar 168, content 900 and cart space 216
                // give a footer of 1920 - 168 - 900 - 216 + 5 = 641 px. The footer is added only
                // when the list has none.
                int measuredFooterHeight = height - (int)getResources().getDimension(R.dimen.ordersdk_toolbar_height) - totalHeight - spaceForCartIcons +5;
                dummyFooterView.setLayoutParams(new AbsListView.LayoutParams(width, measuredFooterHeight, 0));
                list.addFooterView(dummyFooterView, null, false);
            }
        }
    }


    /**
     * Passes straight to the ImageManager created in onCreate.
     */
    private void setImageFromUrl(String url, Bitmap default_bm, ImageView image,
                                 String app, int width, int height, boolean get_square_bitmap) {
        imgManager.setImageFromUrl(url, default_bm, image, app, width, height, get_square_bitmap);
    }

    /**
     * Fills the restaurant header from deliveryMenuInfo and then measures the toolbar and header.
     * The measured values go into tHeight, transHeaderHeight, mHeaderHeight and
     * mMinHeaderTranslation, which the page lists and onScroll read. Nothing happens when the info
     * has no restaurant.
     */
    final void fillRestDeliveryInfo() {

        if (deliveryMenuInfo.getRestaurant() != null) {

            // Setting Padding and Margins
            ((RelativeLayout)findViewById(R.id.delivery_res_details))
                    .setPadding(width/25, 0, width/25, width/20);
            findViewById(R.id.delivery_menu_content)
                    .setPadding(width/20, 0, width/20, width/40);

            String metaText="";
            // With both pickup and delivery, the locality line shows a single "available" string.
            // Otherwise it shows time and minimum order, such as "35 min • 200 min order".
            if (deliveryMenuInfo.hasPickupMode() && deliveryMenuInfo.hasDeliveryMode()) {
                metaText = getResources().getString(R.string.pickup_delivery_available);
            } else {
                String time = deliveryMenuInfo.getAvgDeliveryTime() + " " + getResources().getString(R.string.min);
                String minOrder = ZUtil.getPriceStringInteger(deliveryMenuInfo.getCurrency(),
                        deliveryMenuInfo.getMinOrder(), deliveryMenuInfo.isCurrencySuffix()) + " " +
                        getResources().getString(R.string.min_order_short);
                metaText = time + " " + "\u2022" + " " + minOrder;
            }
            actionBarLocality.setVisibility(View.VISIBLE);
            actionBarLocality.setText(metaText);

            // A non-blank timing string, such as a closed-until notice, is shown under the name; a
            // blank one hides the view.
            if(deliveryMenuInfo.getRestaurant().getOpenTimingString() != null && deliveryMenuInfo.getRestaurant().getOpenTimingString().trim().length() > 0) {
                String timingString = deliveryMenuInfo.getRestaurant().getOpenTimingString();
                findViewById(R.id.resClosedTextView).setVisibility(View.VISIBLE);
                findViewById(R.id.resClosedTextView).setPadding(0, width/40, width/40, 0);

                ((TextView)findViewById(R.id.resClosedTextView)).setText(timingString);
            } else{
                findViewById(R.id.resClosedTextView).setVisibility(View.GONE);
            }

            ((TextView) findViewById(R.id.restaurant_name)).setText(deliveryMenuInfo.getRestaurant().getName());
            ((TextView) findViewById(R.id.restaurant_locality)).setText(deliveryMenuInfo.getRestaurant().getLocality() + ", " + deliveryMenuInfo.getRestaurant().getCity());

            (findViewById(R.id.restaurant_locality)).setPadding(0, width/40, 0, 0);

            ZRatingBar ratingBar = (ZRatingBar) findViewById(R.id.delivery_exp_rating);
            ratingBar.setRating(deliveryMenuInfo.getDeliveryRating(), true);

            // Margins on Top Of Rating Bar
            ((RelativeLayout.LayoutParams)ratingBar.getLayoutParams())
                    .setMargins(0, width/20, 0, 0);

            // Margins For the Loyalty Icon

            IconView loyaltyIcon = (IconView) findViewById(R.id.loyalty_icon);

            // The loyalty icon needs the preference enabled, isDominos unset, a loyalty object and
            // getAcceptsLoyalty equal to 1.
            if(prefs.getBoolean("orderLoyaltyEnabled", false) && !isDominos
                    && deliveryMenuInfo.getPaymentMethodsCollection().getLoyalty() != null
                    && deliveryMenuInfo.getAcceptsLoyalty() == 1) {
                loyaltyIcon.setVisibility(View.VISIBLE);

                ((RelativeLayout.LayoutParams)loyaltyIcon.getLayoutParams()).height = width/8;
                ((RelativeLayout.LayoutParams)loyaltyIcon.getLayoutParams()).width = width/8;
                ((RelativeLayout.LayoutParams)loyaltyIcon.getLayoutParams()).setMargins(width/40, 0, width/80, 0);

                loyaltyIcon.setText(ZUtil.setLoyaltyIcon(this,
                        deliveryMenuInfo.getPaymentMethodsCollection().getLoyalty().getLoyaltyCount()));

                // This colour is replaced by the if-else chain that follows: a count of 0 gives
                // translucent white, an available discount gives yellow, and anything else gives
                // green.
                loyaltyIcon.setTextColor(
                        deliveryMenuInfo.getPaymentMethodsCollection().getLoyalty().getLoyaltyDiscountAvailable() == 1
                                ? getResources().getColor(R.color.ordersdk_zomato_yellow) : getResources().getColor(R.color.ordersdk_submit_green));

                if(deliveryMenuInfo.getPaymentMethodsCollection().getLoyalty().getLoyaltyCount() == 0) {
                    loyaltyIcon.setTextColor(getResources().getColor(R.color.ordersdk_white_trans_eighty));
                } else if(deliveryMenuInfo.getPaymentMethodsCollection().getLoyalty().getLoyaltyDiscountAvailable() == 1) {

                    loyaltyIcon.setTextColor(getResources().getColor(R.color.ordersdk_zomato_yellow));
                } else {
                    loyaltyIcon.setTextColor(getResources().getColor(R.color.ordersdk_submit_green));

                }

                loyaltyIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoyaltyFirstRun();
                    }
                });

                // The first-run tip waits for the next layout pass so the icon has a screen
                // position; showLoyaltyFirstRun does nothing while that position is not positive.
                // The listener removes itself first, so it fires once, using the older method name
                // before Jelly Bean.
                if(prefs.getInt("loyaltyFirstRunShown", 0) == 0) {
                    final View loyaltyContainer = findViewById(R.id.loyalty_icon);

                    loyaltyContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                loyaltyContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            else
                                loyaltyContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                            showLoyaltyFirstRun();
                        }
                    });
                }
            } else {
                loyaltyIcon.setVisibility(View.GONE);
            }

            RelativeLayout promoLayout = (RelativeLayout) findViewById(R.id.promoLayout);
            // Margins To The Promo Holding Layout :
            ((RelativeLayout.LayoutParams)promoLayout.getLayoutParams()).setMargins(0, width/80, 0, 0);
            TextView offerTextView = (TextView) findViewById(R.id.offer_text);
            ZOffer offer = deliveryMenuInfo.getRestaurant().getOffer();
            // The promo row appears only when an offer with text exists, shown as "type: text".
            if (offer != null && offer.getOfferText() != null) {
                promoLayout.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams)promoLayout.getLayoutParams()).setMargins(0, width/40, 0, 0);
                offerTextView.setText(offer.getType() + ": " + offer.getOfferText());
            } else {
                promoLayout.setVisibility(View.GONE);
            }
            TextView min_order = (TextView) findViewById(R.id.restaurant_min_order);
            TextView delivery_estimated_time = (TextView) findViewById(R.id.restaurant_estimated_delivery);
            TextView pickup_estimated_time = (TextView) findViewById(R.id.pickup_time);

            ((RelativeLayout.LayoutParams)findViewById(R.id.delivery_time_container).getLayoutParams())
                    .setMargins(0, width/40, 0, 0);

            ((RelativeLayout.LayoutParams)findViewById(R.id.pickup_time_container).getLayoutParams())
                    .setMargins(0, width/40, 0, 0);

            ((RelativeLayout.LayoutParams)findViewById(R.id.min_order_container).getLayoutParams())
                    .setMargins(0, width/40, 0, 0);

            ((RelativeLayout.LayoutParams)findViewById(R.id.online_payment_container).getLayoutParams())
                    .setMargins(0, width/40, 0, 0);

            // Delivery and pickup times show only when the mode is offered and the average time is
            // above 0; the float time is cut to whole minutes.
            if (deliveryMenuInfo.hasDeliveryMode() && deliveryMenuInfo.getAvgDeliveryTime() > 0) {
                findViewById(R.id.delivery_time_container).setVisibility(View.VISIBLE);
                int delivery_time = (int) deliveryMenuInfo.getAvgDeliveryTime();
                delivery_estimated_time.setText(
                        Html.fromHtml(getResources().getString(R.string.delivers_in) + " <b>" + delivery_time + " "+
                                getResources().getString(R.string.min) + "</b>"));
            } else {
                findViewById(R.id.delivery_time_container).setVisibility(View.GONE);
            }
            if (deliveryMenuInfo.hasPickupMode() && deliveryMenuInfo.getAvgPickupTime() > 0) {
                findViewById(R.id.pickup_time_container).setVisibility(View.VISIBLE);
                int pickup_time = (int) deliveryMenuInfo.getAvgPickupTime();
                pickup_estimated_time.setText(
                        Html.fromHtml(getResources().getString(R.string.pickup_available_in) +
                                " <b>" + pickup_time + " "+
                                getResources().getString(R.string.min) + "</b>"));
            } else {
                findViewById(R.id.pickup_time_container).setVisibility(View.GONE);
            }


            String text = getResources().getString(R.string.min_order_short_of) +
                    " <b>" +
                    ZUtil.getPriceStringInteger(deliveryMenuInfo.getCurrency(),
                            deliveryMenuInfo.getMinOrder(), deliveryMenuInfo.isCurrencySuffix()) +
                    "</b>";
            // A minimum of 0 or less shows the no-minimum string instead of an amount.
            min_order.setText(
                    Html.fromHtml(deliveryMenuInfo.getMinOrder() <= 0 ?
                            getResources().getString(R.string.no_min_order) :
                            getResources().getString(R.string.min_order_short_of) + " <b>" +
                                    ZUtil.getPriceStringInteger(deliveryMenuInfo.getCurrency(),
                                            Double.valueOf(deliveryMenuInfo.getMinOrder()), deliveryMenuInfo.isCurrencySuffix()) + "</b>"));

            LinearLayout imagesLayout = (LinearLayout)findViewById(R.id.rest_image_container);

            // The photo strip needs a positive photo count, a non-empty list and a screen density
            // above 2; otherwise it is hidden.
            if (deliveryMenuInfo.getRestaurant().getPhotosCount() > 0 &&
                    deliveryMenuInfo.getRestaurant().photoList != null &&
                    !deliveryMenuInfo.getRestaurant().photoList.isEmpty()
                    && this.getResources().getDisplayMetrics().density > 2) {
                // Margins Added to the images Layout :
                ((RelativeLayout.LayoutParams)imagesLayout.getLayoutParams()).setMargins(0, width/20, 0, width/80);

                RoundedImageView image1 = (RoundedImageView) findViewById(R.id.rest_image1);
                RoundedImageView image2 = (RoundedImageView) findViewById(R.id.rest_image2);
                RoundedImageView image3 = (RoundedImageView) findViewById(R.id.rest_image3);
                TextView overflow = (TextView) findViewById(R.id.rest_overflow_images);

                ((LinearLayout.LayoutParams)image1.getLayoutParams())
                        .setMargins(0, 0, width/80, 0);
                ((LinearLayout.LayoutParams)image2.getLayoutParams())
                        .setMargins(0, 0, width/80, 0);
                ((LinearLayout.LayoutParams)image3.getLayoutParams())
                        .setMargins(0, 0, width/80, 0);

                overflow.getLayoutParams().height = mImageSizeSmall;
                overflow.getLayoutParams().width = mImageSizeSmall;
                overflow.setGravity(Gravity.CENTER);
                image1.getLayoutParams().height = mImageSizeSmall;
                image1.getLayoutParams().width = mImageSizeSmall;
                image1.setLayoutWidth(mImageSizeSmall);
                image1.setLayoutHeight(mImageSizeSmall);
                image2.getLayoutParams().height = mImageSizeSmall;
                image2.getLayoutParams().width = mImageSizeSmall;
                image2.setLayoutWidth(mImageSizeSmall);
                image2.setLayoutHeight(mImageSizeSmall);
                image3.getLayoutParams().height = mImageSizeSmall;
                image3.getLayoutParams().width = mImageSizeSmall;
                image3.setLayoutWidth(mImageSizeSmall);
                image3.setLayoutHeight(mImageSizeSmall);


                final ArrayList<ZPhotoDetails> photoList = deliveryMenuInfo.getRestaurant().photoList;

                imagesLayout.setVisibility(View.VISIBLE);
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
                image3.setVisibility(View.GONE);
                overflow.setVisibility(View.GONE);

                int i;

                // First set up the images that need to be initially set up
                int limit = Math.min(deliveryMenuInfo.getRestaurant().photoList.size(), 3);

                final ArrayList<Object> photoIds = new ArrayList<>();
                for(ZPhotoDetails photo : deliveryMenuInfo.getRestaurant().getPhotos())
                    photoIds.add(photo.getId());

                for(i = 0; i < limit; i++) {
                    ImageView image = null;
                    switch(i) {
                        case 0:
                            image = image1;
                            break;
                        case 1:
                            image = image2;
                            break;
                        case 2:
                            image = image3;
                            break;
                    }

                    String url = photoList.get(i).getThumbUrl();

                    image.setVisibility(View.VISIBLE);
                    image.setBackgroundResource(R.drawable.ordersdk_search_rest_images_background);

                    // Thumbnails are requested square at width/6 (180 px on a 1080 px screen),
                    // though the views are width/8.
                    setImageFromUrl(url, null, image,
                            "restaurant", width / 6, width / 6, true);
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }

                // After the loop i equals limit, so the overflow tile depends only on the count.
                // It shows "+N" with N = photos - 3; for example, 10 photos show "+7", with the
                // plus drawn at 70% size.
                if(i == limit && deliveryMenuInfo.getRestaurant().getPhotosCount() > 3) {
                    overflow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    overflow.setVisibility(View.VISIBLE);
                    SpannableStringBuilder ssb = new SpannableStringBuilder();

                    SpannableString span_plus = new SpannableString("+");
                    span_plus.setSpan(new RelativeSizeSpan(.7f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.append(span_plus);

                    SpannableString span_number = new SpannableString(Integer.toString(
                            deliveryMenuInfo.getRestaurant().getPhotosCount() - 3));
                    span_number.setSpan(new RelativeSizeSpan(1f), 0, span_number.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.append(span_number);

                    overflow.setText(ssb);
                }

            } else {
                imagesLayout.setVisibility(View.GONE);
            }


            // The online-payment line needs online payment, the show flag and isDominos unset.
            if (deliveryMenuInfo.hasOnlinePayment() && deliveryMenuInfo.isShowOnlinePaymentText() && !isDominos) {
                findViewById(R.id.online_payment_container).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.online_payment_container).setVisibility(View.GONE);
            }

            // Measures the toolbar at most screen width with unbounded height. The result is
            // tHeight, and both header spacer views are set to that height.
            toolbar.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            tHeight = toolbar.getMeasuredHeight();
            findViewById(R.id.header_layout_empty_view).getLayoutParams().height = tHeight;
            findViewById(R.id.card_layout_header).getLayoutParams().height = tHeight;
            FrameLayout header = (FrameLayout) findViewById(R.id.header_layout);
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            // The image header's full height sets the range over which onScroll fades the toolbar.
            transHeaderHeight = header.getMeasuredHeight();
            mHeader.invalidate();

            mHeader.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout mSearchContainer = (RelativeLayout) findViewById(R.id.delivery_restaurant_info_container);
            mSearchContainer.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The full header is the restaurant info block plus the 48dp tab strip. The minimum
            // translation leaves the strip and toolbar showing. For example, info 600, strip 144
            // and toolbar 168 give a header of 744 and a minimum translation of -744 + 144 + 168 =
            // -432.
            mMinHeaderHeight = mHeaderHeight = mSearchContainer.getMeasuredHeight() + (int) getResources().getDimension(R.dimen.ordersdk_height48);
            mMinHeaderTranslation = -mMinHeaderHeight + (int)getResources().getDimension(R.dimen.ordersdk_height48) + tHeight;
            mHeader.getLayoutParams().height = mHeaderHeight;

            featuredImageSet(deliveryMenuInfo.getRestaurant());
        }
    }

    /**
     * Chooses the header image in order: the obp url, then the featured image, then the "default"
     * type with an empty url. BackgroundImageTask loads it off the main thread, sized to screen
     * width by mHeaderHeight, so mHeaderHeight must be measured first.
     */
    private void featuredImageSet(Restaurant restaurant) {
        String featuredImage = "";

        String imageType = "";
        if(restaurant.getObpUrl() != null && restaurant.getObpUrl().length()>0){
            imageType = "obp";
            featuredImage= restaurant.getObpUrl();
        }
        else if(restaurant.getFeaturedImage() != null && restaurant.getFeaturedImage().length()>0){
            imageType = "featured";
            featuredImage= restaurant.getFeaturedImage();
        }else{
            imageType = "default";
            featuredImage = "";
        }


        ImageView defaultImage = (ImageView) findViewById(R.id.delivery_restaurant_featured_image_default);
        ImageView featuredImageView = (ImageView) findViewById(R.id.delivery_restaurant_featured_image);

        new BackgroundImageTask(this, defaultImage, featuredImageView, featuredImage, width, mHeaderHeight, imageType).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Adds a menu item to the cart. is_add_item adds exactly one unit, while false uses the item's
     * own quantity. A line with the same id and the same choices only gets its quantity raised;
     * otherwise a new line goes into mOrder and into the matching orderMenus entry. The cart views
     * are then refreshed.
     */
    public void saveItemInOrder(ZMenuItem item, boolean is_add_item) {
        OrderItem order_item = createOrderItemFromZMenuItem(item, is_add_item);

        // Add to an existing matching order item if there is one
        if (!isExisting(order_item, 1, new OrderItem(), item.getQuantity(), is_add_item)) {
            if(is_add_item)
                order_item.setQuantity(1);
            else
                order_item.setQuantity(item.getQuantity());
            mOrder.getDishes().add(order_item);

            // Only the first menu entry with a matching id gets the line; if none matches, the
            // line is in mOrder but not in the grouped cart list.
            for (int i = 0; i < orderMenus.size(); i++) {
                if(orderMenus.get(i).getMenuId() == item.getParentMenuId()) {
                    orderMenus.get(i).getOrderItem().add(order_item);
                    ZUtil.ZLog("menu", orderMenus.get(i).getMenuId() + " " +orderMenus.get(i).getMenuName() + " order item: " +order_item.getItem_name());
                    break;
                }
            }
        }

        // Both the cart list and the search list show quantities, so both are notified.
        mCartItemsWrapperAdapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();

        // The cart tip needs an unset flag and preference, a hidden search container and a
        // selected address with id above 0.
        if(!cartFirstRunShown && prefs.getInt("cartFirstRunShown", 0) == 0) {
            if(searchContainer == null || searchContainer.getVisibility() != View.VISIBLE) {
                if(userSelectedAddress != null && userSelectedAddress.getId()>0)
                    showCartFirstRun();
            }
        }

        // The first item reveals the cart through showCart, which also calls updateCart; later
        // items only update it.
        if(mCartSummary.getVisibility() != View.VISIBLE)
            showCart();

        else 
            updateCart();
        
        try {
            // Tracking failures are swallowed so they cannot block adding to the cart.
            ZTracker.logGAEvent(this, "Online Ordering", "AddToCartButton", "resid_" + resId + "&" + "userId" + "_" + prefs.getInt("uid", 0));

        } catch (Exception e) {
        }
    }

    /**
     * Builds a cart line from a menu item and its selected choices, walking at most three levels
     * of nested groups. Each selected choice is unselected on item as it is copied, so a second
     * call with the same item copies no choices. Only the top-level line carries a cost:
     * total_cost = quantity × unit_cost, for example 2 × 150.0 = 300.0. The sub-items carry only
     * id, name and tax id.
     */
    private OrderItem createOrderItemFromZMenuItem(ZMenuItem item, boolean is_add_item) {
        OrderItem order_item = new OrderItem();
        order_item.item_id = item.getId();
        order_item.item_name = item.getName();
        if(!is_add_item)
            order_item.quantity = item.getQuantity();
        else
            order_item.quantity = 1;

        // The unit cost is the item's total price, which already includes chosen options; quantity
        // × unit cost gives the line total.
        order_item.unit_cost = Double.valueOf(item.getTotalPrice());
        order_item.total_cost = order_item.quantity * order_item.unit_cost;
        order_item.type = "dish";
        order_item.tax_id = item.taxId;
        order_item.is_mrp_item = item.isMrpItem();
        order_item.is_tax_inclusive = item.isTaxInclusive();
        order_item.tagIds = item.tagIds;
        // Each group adds an OrderGroup only if at least one choice in it is selected. Nested
        // groups are added flat to order_item.groups, not nested inside their parent.
        if (item.getGroups() != null && !item.getGroups().isEmpty()) {
            for (ZMenuGroup sgroup : item.getGroups()) {
                OrderGroup group = new OrderGroup();
                group.id = sgroup.getId();
                group.name = sgroup.getName();
                group.label = sgroup.getLabel();
                group.setItems(new ArrayList<OrderItem>());
                for (ZMenuItem s: sgroup.getItems()) {
                    if (s.getIsSelected()) {
                        OrderItem subItem = new OrderItem();
                        subItem.item_id = s.getId();
                        subItem.item_name = s.getName();
                        subItem.tax_id = s.getTaxId();
                        group.getItems().add(subItem);
                        if (s.getGroups() != null && !s.getGroups().isEmpty()) {
                            for (ZMenuGroup ssgroup : s.getGroups()) {
                                OrderGroup group2 = new OrderGroup();
                                group2.id = ssgroup.getId();
                                group2.name = ssgroup.getName();
                                group2.label = ssgroup.getLabel();
                                group2.setItems(new ArrayList<OrderItem>());
                                for (ZMenuItem ss: ssgroup.getItems()) {
                                    if (ss.getIsSelected()) {
                                        OrderItem subItem2 = new OrderItem();
                                        subItem2.item_id = ss.getId();
                                        subItem2.item_name = ss.getName();
                                        subItem2.tax_id = ss.getTaxId();
                                        group2.getItems().add(subItem2);
                                        if (ss.getGroups() != null && !ss.getGroups().isEmpty()) {
                                            for (ZMenuGroup sssgroup: ss.getGroups()) {
                                                OrderGroup group3 = new OrderGroup();
                                                group3.id = sssgroup.getId();
                                                group3.name = sssgroup.getName();
                                                group3.label = sssgroup.getLabel();
                                                group3.setItems(new ArrayList<OrderItem>());
                                                for (ZMenuItem sss: sssgroup.getItems()) {
                                                    if (sss.getIsSelected()) {
                                                        OrderItem subItem3 = new OrderItem();
                                                        subItem3.item_id = sss.getId();
                                                        subItem3.item_name = sss.getName();
                                                        subItem3.tax_id = sss.getTaxId();
                                                        group3.getItems().add(subItem3);
                                                        sss.setIsSelected(false);
                                                    }
                                                }
                                                if (group3.getItems().size()>0) {
                                                    order_item.groups.add(group3);
                                                }
                                            }
                                        }
                                        ss.setIsSelected(false);
                                    }
                                }
                                if (group2.getItems().size()>0) {
                                    order_item.groups.add(group2);
                                }
                            }
                        }
                        s.setIsSelected(false);
                    }
                }
                // A group is appended after the groups nested under its choices, so the list fills
                // innermost first.
                if (group.getItems().size()>0) {
                    order_item.groups.add(group);
                }
            }
        }
        if (order_item.getGroups() != null && !order_item.getGroups().isEmpty()) {

            // Reversing puts each group ahead of the groups nested under its choices. For example,
            // [A3, A2, A, B2, B] becomes [B, B2, A, A2, A3]; top-level groups end up in reverse
            // menu order.
            Collections.reverse(order_item.getGroups());

            String choiceText = "";

            // Builds one line per group, "label : name, name", joined with the line separator. For
            // example, "Size : Large" and "Toppings : Olive, Onion". Blank item names are left
            // out.
            for (OrderGroup a: order_item.getGroups()) {
                String aString = "";

                String g1String = "";
                String itemsString = "";

                if (a.getItems() != null && !a.getItems().isEmpty()) {

                    g1String = a.getLabel() + " : ";

                    for (OrderItem b: a.getItems()) {
                        if (b.getItem_name() != null && b.getItem_name().trim().length()>0) {
                            if (itemsString.trim().length()>0) {
                                itemsString += ", " + b.getItem_name();
                            } else {
                                itemsString += b.getItem_name();
                            }
                        }
                    }

                }
                aString = g1String + itemsString;
                if (choiceText.trim().length()>0) {
                    try {
                        choiceText = choiceText + System.getProperty("line.separator") + aString;
                    } catch (Exception e) {
                        choiceText = choiceText + ", " + aString;
                    }


                } else {
                    choiceText = aString;
                }
            }
            order_item.setChoice_text(choiceText);
        }

        return order_item;
    }

    /**
     * Looks for a cart line with the same item id and the same set of chosen option ids. Operation
     * 1 adds to it; operation 0 subtracts, so 3 minus 1 leaves 2. A subtraction that would leave 0
     * or less sets the line to 0 and copies its id into empty_item. Returns true when a line was
     * changed, false when none matched.
     */
    private boolean isExisting(OrderItem orderItem, int operation, OrderItem empty_item,
                               int item_quantity, boolean is_add_item) {
        // Adding one unit ignores the passed quantity.
        if(is_add_item)
            item_quantity = 1;
        for (OrderItem oi : mOrder.getDishes()) {

            // if the id matches then compare the selected variants
            if (oi.getItem_id() == orderItem.getItem_id()) {

                ArrayList<OrderItem> list1Temp = null, list2Temp = null;
                ArrayList<OrderItem> list1 = null, list2 = null;
                ArrayList<OrderGroup> list1Grp = orderItem.getGroups();
                ArrayList<OrderGroup> list2Grp = oi.getGroups();


                   list1Temp = new ArrayList<OrderItem>();
                   list2Temp = new ArrayList<OrderItem>();


                // Choice ids from all groups are pooled, so group nesting plays no part in the
                // match.
                for (OrderGroup group: list1Grp) {
                   list1Temp.addAll(group.getItems());
                }

                for (OrderGroup group: list2Grp) {
                   list2Temp.addAll(group.getItems());
                }

                list1 = list1Temp;
                list2 = list2Temp;

                // Lines with no choices match only other lines with no choices. Lines with choices
                // need the same count and the same sorted ids; if they differ, the search moves on
                // to the next line.
                if (list1.size() == list2.size()) {
                    if (list1.size() > 0 && list2.size() > 0) {
                        if (areVariantsSame(list1, list2)) {
                            if (operation == 1) {
                                oi.setQuantity(oi.getQuantity() + item_quantity);
                            } else if (operation == 0) {
                                if (oi.getQuantity() > 1 && oi.getQuantity()-item_quantity>0) {
                                    oi.setQuantity(oi.getQuantity() - item_quantity);
                                } else {
                                    // REMOVE THE ITEM
                                    oi.setQuantity(0);
                                    empty_item.item_id = oi.item_id;
                                }

                            }

                            return true;
                        } else {
                            continue;
                        }
                    } else if (list1.size() == 0 && list2.size() == 0) {
                        if (operation == 1) {
                            oi.setQuantity(oi.getQuantity() + item_quantity);
                        } else if (operation == 0) {
                            if (oi.getQuantity() > 1 && oi.getQuantity()-item_quantity>0) {
                                oi.setQuantity(oi.getQuantity() - item_quantity);
                            } else {
                                // REMOVE THE ITEM
                                oi.setQuantity(0);
                                empty_item.item_id = oi.item_id;
                            }
                        }

                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Compares the two id lists as multisets by sorting boxed copies. [5, 3] equals [3, 5], but
     * [3, 3] does not equal [3, 5].
     */
    private boolean areVariantsSame(ArrayList<OrderItem> list1, ArrayList<OrderItem> list2) {
        Integer[] array1Ids = new Integer[list1.size()];
        Integer[] array2Ids = new Integer[list2.size()];

        for (int i = 0; i < array1Ids.length; i++) {
            array1Ids[i] = list1.get(i).getItem_id();
        }

        for (int i = 0; i < array2Ids.length; i++) {
            array2Ids[i] = list2.get(i).getItem_id();
        }

        Arrays.sort(array1Ids);
        Arrays.sort(array2Ids);

        if (Arrays.equals(array1Ids, array2Ids)) {
            return true;
        }
        return false;
    }

    /**
     * Finds the shown page by a tag equal to its Integer position, notifies its list adapter and
     * redraws it. If no page has that tag, nothing happens.
     */
    public void refreshList() {
        View view = mViewPager.findViewWithTag(mViewPager.getCurrentItem());
        if(view != null) {
            StickyHeaderExpandableListView var_list_hack = (StickyHeaderExpandableListView) view.findViewById(R.id.menu_category_list);
            ((StickyHeaderWrapperExpandableListAdapter)var_list_hack.getExpandableListAdapter()).notifyDataSetChanged();
            var_list_hack.invalidate();
        }
    }

    /**
     * Same as the public version, but for a given page index; pages the pager has not created are
     * skipped.
     */
    private void refreshList(int indexOfMenu) {
        View view = mViewPager.findViewWithTag(indexOfMenu);
        if(view != null) {
            StickyHeaderExpandableListView var_list_hack = (StickyHeaderExpandableListView) view.findViewById(R.id.menu_category_list);
            ((StickyHeaderWrapperExpandableListAdapter)var_list_hack.getExpandableListAdapter()).notifyDataSetChanged();
            var_list_hack.invalidate();
        }
    }

    /**
     * Recomputes the cart from mOrder. It totals quantity and cost, drops lines with a quantity
     * below 1 from mOrder and orderMenus, writes the total into the first subtotal entry, and
     * updates the button, count, price, minimum-order warning and footer subtotal. An empty cart
     * is hidden.
     */
    public void updateCart() {
        ArrayList<OrderItem> discardedOrders = new ArrayList<>();
        int quantity = 0;
        double cost_total = 0;

        // go through list of order items to count total
        for (OrderItem otherItem : mOrder.getDishes()) {
            quantity += otherItem.getQuantity();
            cost_total += otherItem.getTotal_cost();
            if (otherItem.getQuantity() < 1)
                discardedOrders.add(otherItem);
        }

        // Lines are collected first and removed after the loop, because removing while iterating
        // over getDishes would break the iteration.
        if(discardedOrders.size() > 0){
            mOrder.getDishes().removeAll(discardedOrders);
            for (OrderMenu orderMenu : orderMenus) {
                if (orderMenu != null && orderMenu.getOrderItem() != null)
                    orderMenu.getOrderItem().removeAll(discardedOrders);
            }
            mCartItemsWrapperAdapter.notifyDataSetChanged();
        }

        // assign cost summation to the subtotal item
        if (mOrder.getSubtotal2() != null && mOrder.getSubtotal2().size()> 0 && mOrder.getSubtotal2().get(0) != null) {
            mOrder.getSubtotal2().get(0).setTotal_cost(cost_total);
            mOrder.getSubtotal2().get(0).setUnit_cost(cost_total);
        }

        checkoutButtonText();

        // hide the cart if cart comes out empty
        if (quantity < 1) {
            hideCart();
        } else {

            // update the text in the cart fields to show quantities
            String itemCountText = "";

            // A quantity of 1 uses the singular string; 2 or more uses the plural.
            if (quantity > 1)
                itemCountText = getResources().getString(R.string.items_in_cart, quantity);
            else
                itemCountText = getResources().getString(R.string.item_in_cart, quantity);

            ((TextView) mCartSummary.findViewById(R.id.cart_item_count)).setText(itemCountText);
            ((TextView) mCartSummary.findViewById(R.id.cart_prize)).setText(itemCountText);

            // The price view first gets the count text, bounces, then gets the formatted subtotal.
            animLib.subtleBounceAnimation(mCartSummary.findViewById(R.id.cart_prize));
            ((TextView) mCartSummary.findViewById(R.id.cart_prize)).setText(ZUtil.getPriceString(
                    deliveryMenuInfo.getCurrency(), Double.valueOf(mOrder.getSubtotal2().get(0).getTotal_cost()), deliveryMenuInfo.isCurrencySuffix()));
        }

        setMinOrderText();

        // With a minimum set, the warning hides once the subtotal reaches it. Below it, the
        // warning shows only if setMinOrderText produced non-blank text.
        if(deliveryMenuInfo.getMinOrder() > 0 ) {
            if (mOrder.getSubtotal2().get(0).getTotal_cost() >=
                    deliveryMenuInfo.getMinOrder()) {
                mCartMinOrderTextView.setVisibility(View.GONE);
            } else {
                if(mCartMinOrderTextView.getText().toString().trim().length() > 0)
                    mCartMinOrderTextView.setVisibility(View.VISIBLE);
            }
        }


        // Updating Sub Total :
        ((TextView)mSubtotalContainer.findViewById(R.id.subtotal_cost)).setText(ZUtil.getPriceString(
                deliveryMenuInfo.getCurrency(), Double.valueOf(mOrder.getSubtotal2().get(0).getTotal_cost()), deliveryMenuInfo.isCurrencySuffix()));
    }


    /**
     * Shows the cart bar for a non-empty order. On first show it parks the cart list at
     * cartPositon so a later animateCart to 0 slides it up into view.
     */
    final void showCart() {

        if(mOrder == null || (mOrder.getDishes() == null) || mOrder.getDishes().isEmpty())
            return;

        mCartIcon.setVisibility(View.VISIBLE);
        updateCart();
        if(mCartSummary.getVisibility() != View.VISIBLE){
            mCartSummary.setVisibility(View.VISIBLE);
            mCartLayout.setY(cartPositon);
        }

    }

    /**
     * Animates the cart list's translation over 300 ms. When showing, it becomes visible as the
     * animation starts; when hiding, it is set to GONE when the animation ends. Each call replaces
     * the listener of the previous animation.
     */
    final void animateCart(int translateValue, boolean doAdapterNotify, final boolean showCartLayout) {

        if(doAdapterNotify)
            mCartItemsWrapperAdapter.notifyDataSetChanged();

        mCartLayout.animate().translationY(translateValue).setDuration(300).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        if(showCartLayout)
                            mCartLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if(!showCartLayout)
                            mCartLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
    }

    /**
     * Slides the cart list out with a 300 ms animation, then restores the toolbar and hides both
     * the list and the bar. updateCart calls it when the cart empties.
     */
    public void hideCart() {
        Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        slideOut.setDuration(300);
        slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                restoreActionBar();
                mCartLayout.setVisibility(View.GONE);
                mCartSummary.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mCartLayout.startAnimation(slideOut);
    }

    final View.OnClickListener proceedClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            proceed();

        }
    };

    /**
     * Handles the proceed button in two steps. While the cart list is closed, the first tap only
     * opens it. With the list open, it moves on to checkout if the phone is verified; otherwise it
     * opens phone verification, whose success result calls proceed again. An empty order does
     * nothing.
     */
    final void proceed() {

        if(mOrder == null || (mOrder.getDishes() == null) || mOrder.getDishes().isEmpty())
            return;

        // otherwise display the cart layout
        if(mCartLayout != null
                && mCartLayout.getY() != 0 && mCartLayout.getVisibility() != View.VISIBLE) {

            displayCartLayout();

        } else {
            try {
                ZTracker.logGAEvent(getApplicationContext(), "Online Ordering", "Move to ConfirmationPage Button From Menu Page", null);
                ZTracker.logAppFlyersEvent(this, "Proceed to ConfirmationPage from Menu Page");

            } catch (Exception e) {
            }

            // The verification flag is read from the same "application_settings" preferences used
            // for the uid.
            if(prefs.getBoolean("is_phone_verified", false)) {

                // make bundle and send the selected order with data to the next screen
                Intent intent = new Intent(MenuActivity.this, ZFragmentContainerActivity.class);
                Bundle bundle = new Bundle();

                // Resaturant id
                bundle.putInt("res_id", resId);
                bundle.putInt("city_id", cityId);
                bundle.putBoolean("is_dominos", isDominos);
                bundle.putInt("country_id", deliveryMenuInfo.getRestaurant().getCountryId());
                bundle.putInt("country_isd_code", deliveryMenuInfo.getRestaurant().getCountryISDCode());
                bundle.putInt("restaurant_city_id", deliveryMenuInfo.getRestaurant().getCityId());
                bundle.putBoolean("has_online_payment", deliveryMenuInfo.hasOnlinePayment());
                bundle.putSerializable("paymentMethodsCollection", mPaymentMethodsCollection);
                bundle.putString("res_name", deliveryMenuInfo.getRestaurant().getName());
                bundle.putString("res_address", deliveryMenuInfo.getRestaurant().getAddress());
                bundle.putDouble("res_latitude", deliveryMenuInfo.getRestaurant().getLatitude());
                bundle.putDouble("res_longitude", deliveryMenuInfo.getRestaurant().getLongitude());
                bundle.putDouble("minOrderAmount", deliveryMenuInfo.getMinOrder());
                bundle.putString("currency", deliveryMenuInfo.getCurrency());
                bundle.putBoolean("isCurrencySuffix", deliveryMenuInfo.isCurrencySuffix());

                // The instructions come straight from the text field, so they reach checkout even
                // if the footer was hidden when isDominos is set.
                if(specialInstructions != null && specialInstructions.getText() != null)
                    bundle.putString("specialInstructions", specialInstructions.getText().toString());

                // Decides which screen opens first. With the mode screen shown, address selection
                // opens. Otherwise, a preferred mode of "pickup" opens pickup details, and an
                // address with an id above 0 skips straight to payment. Anything else opens
                // address selection.
                if(deliveryMenuInfo.getRestaurant().getDeliveryInfo().isShowDeliveryModeScreen()) {
                    // Checking if user wants to delivery here or pickup from here
                    bundle.putBoolean("show_screen", deliveryMenuInfo.getRestaurant().getDeliveryInfo().isShowDeliveryModeScreen());
                    // The mode-screen branch passes the delivery modes and times so the next
                    // screen can offer the choice.
                    bundle.putString("preferred_mode",deliveryMenuInfo.getRestaurant().getDeliveryInfo().getPreferredMode());
                    bundle.putBoolean("has_pickup_mode", deliveryMenuInfo.getRestaurant().getDeliveryInfo().hasPickupMode());
                    bundle.putBoolean("has_delivery_mode", deliveryMenuInfo.getRestaurant().getDeliveryInfo().hasDeliveryMode());
                    bundle.putFloat("delivery_time", deliveryMenuInfo.getRestaurant().getDeliveryInfo().getAvgDeliveryTime());
                    bundle.putFloat("pick_up_time", deliveryMenuInfo.getRestaurant().getDeliveryInfo().getAvgPickupTime());
                    bundle.putBoolean("AddressSelectionFragment", true);

                } else {
                    if("pickup".equalsIgnoreCase(deliveryMenuInfo.getRestaurant().getDeliveryInfo().getPreferredMode())) {
                        // Add Pick Up Selection Fragment
                        bundle.putBoolean("PickupDetailsFragment", true);
                    } else if(userSelectedAddress != null && userSelectedAddress.getId() > 0) {
                        bundle.putInt("addressId", userSelectedAddress.getId());
                        bundle.putSerializable("selectedAddress", userSelectedAddress);
                        bundle.putBoolean("PaymentDetailsFragment", true);

                    } else {
                        bundle.putBoolean("AddressSelectionFragment", true);
                    }

                }
				// If serializing the order into the intent runs out of memory, the error is
				// logged, the cache cleared and the launch tried once more. A second failure is
				// only logged, so no screen opens.
				try {
					bundle.putSerializable("order", mOrder);
					intent.putExtras(bundle);
					startActivityForResult(intent, REQUEST_CODE_PLACE_ORDER);
				} catch (java.lang.OutOfMemoryError e) {
					Crashlytics.logException(e);
					ZUtil.clearCache(this);
					try{
						bundle.putSerializable("order", mOrder);
						intent.putExtras(bundle);
						startActivityForResult(intent, REQUEST_CODE_PLACE_ORDER);
					}catch(OutOfMemoryError error){
						Crashlytics.logException(error);
					}


				}

            } else {
                // Show Phone Verification Dialog
                Intent intent = new Intent(this, PhoneVerificationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("PhoneVerificationFragment", true);
                bundle.putInt("res_id", resId);
                bundle.putBoolean("display_phone_no", false);
                bundle.putInt("country_isd_code", deliveryMenuInfo.getRestaurant().getCountryISDCode());
                bundle.putInt("country_id", deliveryMenuInfo.getRestaurant().getCountryId());
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_VERIFY_PHONE);
            }
        }
    }
    // Syncs the quantity of the matching menu items with an order item
    final void updateMenuItemQuantity(OrderItem orderItem, int operation) {
        for (ZMenu menu : mDeliveryMenus) {
            for (ZMenuCategory mcategory : menu.getCategories()) {
                // Every item with a matching id, in every menu, is updated, and its page is
                // refreshed once per match.
                for (ZMenuItem checkItem : mcategory.getItems()) {

                    if (checkItem.getId() == orderItem.getItem_id()) {

                        if (operation == 0)
                            checkItem.setQuantity(
                                    checkItem.getQuantity() - 1 >= 0 ? checkItem.getQuantity() - 1 : 0);
                        else if(operation == 1)
                            checkItem.setQuantity(checkItem.getQuantity() + 1);
                        else if(operation == 2)
                            checkItem.setQuantity(orderItem.getQuantity());
                        refreshList(mDeliveryMenus.indexOf(menu));

                    }
                }
            }
        }
    }

    // Resets the quantity of all menu items
    private void resetMenuItem() {
        for (ZMenu menu : mDeliveryMenus) {
            for (ZMenuCategory mcategory : menu.getCategories()) {
                for (ZMenuItem checkItem : mcategory.getItems()) {

                    // Only items with a quantity above 0 are reset, so pages without any are not
                    // redrawn.
                    if (checkItem.getQuantity() > 0) {
                        checkItem.setQuantity(0);
                        refreshList(mDeliveryMenus.indexOf(menu));
                    }
                }
            }
        }
    }

    /**
     * Builds the minimum-order warning when a minimum is set. If below-minimum orders are accepted
     * with an extra charge above 0, it names the charge; if they are not accepted, it names the
     * minimum. A current order value is appended when the subtotal is above 0. The view is changed
     * only when the result is non-blank, so an empty result keeps the old text.
     */
    final void setMinOrderText() {
        if(deliveryMenuInfo.getMinOrder() > 0) {

            String priceString = ZUtil.getPriceString(deliveryMenuInfo.getCurrency(),
                    deliveryMenuInfo.getMinOrder(), deliveryMenuInfo.isCurrencySuffix());
            String minOrderText = "";

            if(deliveryMenuInfo.isAcceptBelowMinOrder()) {
                if(deliveryMenuInfo.getExtraChargeMinOrder() > 0) {
                    minOrderText = getResources().getString(R.string.min_order_extra_charge,
                            ZUtil.getPriceString(deliveryMenuInfo.getCurrency(),
                                    Double.valueOf(deliveryMenuInfo.getExtraChargeMinOrder()), deliveryMenuInfo.isCurrencySuffix()), priceString);
                }
            } else {
                minOrderText = getResources().getString(R.string.min_order_reject, priceString);
            }

            if(mOrder.getSubtotal2().get(0).getTotal_cost() > 0) {
                minOrderText += " " + getResources().getString(R.string.current_order_value, ZUtil.getPriceString(deliveryMenuInfo.getCurrency(),
                        Double.valueOf(mOrder.getSubtotal2().get(0).getTotal_cost()), deliveryMenuInfo.isCurrencySuffix()));
            }

            if(minOrderText.trim().length() > 0) {
                // The text is also stored as the view's tag.
                mCartMinOrderTextView.setTag(minOrderText);
                mCartMinOrderTextView.setText(minOrderText);
            }
        }
    }

    /**
     * Taken from the "preferred_mode" extra and only logged here; proceed takes the mode from the
     * restaurant's delivery info instead.
     */
    String mPreferredMode = "";

    /**
     * Handles four request codes. Checkout may ask this screen to close too. Phone verification
     * re-runs proceed once complete. Codes 100 and 200 return a chosen address, and 200 continues
     * to checkout at once. The superclass is called last in every case.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(requestCode == REQUEST_CODE_PLACE_ORDER) {
            if(resultCode == RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("killParent") ) {
                if(data.getExtras().getBoolean("killParent", false)) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
            // After checkout returns, the address id is cleared, unless isDominos is set, so the
            // next order leads to address selection again.
            if(!isDominos){
                userSelectedAddress.setId(0);
            }
        } else if(requestCode == REQUEST_CODE_VERIFY_PHONE) {
            if(resultCode == RESULT_OK) {
                if(data != null && data.getExtras() != null && data.getExtras().containsKey("phone_verification_complete") ) {
                    if(data.getExtras().getBoolean("phone_verification_complete", false)) {
                        proceed();
                    }
                }
            } else if(resultCode == RESULT_CANCELED) {
                if(!isDominos){
                    userSelectedAddress.setId(0);
                }
            }
        } else if(requestCode == 100) {
            if(resultCode == 101 && data != null) {
                Bundle extras = data.getExtras();

                if(extras != null) {
                    ZTracker.logGAEvent(this, "Online Ordering", "FirstItemSelectedFromMenu ", "");

                    if(extras.containsKey("addressSelected") && extras.containsKey("selectedAddress")){
                        // A returned address replaces the current one only when it is present with
                        // an id above 0; the payment collection is replaced whenever it is
                        // returned.
                        if(extras.getSerializable("selectedAddress") != null && ((UserAddress)extras.getSerializable("selectedAddress")).getId() > 0) {
                            userSelectedAddress = (UserAddress) extras.getSerializable("selectedAddress");
                            userSelectedAddress.setIsSelected(true);
                        }
                        if(extras.containsKey("paymentMethodsCollection"))
                            mPaymentMethodsCollection = (PaymentMethodsCollection) extras.getSerializable("paymentMethodsCollection");
                    }
                }
            }

            // After an address result, the button is refreshed and the cart shown; showCart does
            // nothing for an empty order.
            checkoutButtonText();
            showCart();

        } else if(requestCode == 200) {
            if(resultCode == 101 && data != null) {
                Bundle extras = data.getExtras();

                if(extras != null) {

                    if(extras.containsKey("addressSelected") && extras.containsKey("selectedAddress")){
                        if(extras.getSerializable("selectedAddress") != null && ((UserAddress)extras.getSerializable("selectedAddress")).getId() > 0) {
                            userSelectedAddress = (UserAddress) extras.getSerializable("selectedAddress");
                            userSelectedAddress.setIsSelected(true);

                        }
                        if(extras.containsKey("paymentMethodsCollection"))
                            mPaymentMethodsCollection = (PaymentMethodsCollection) extras.getSerializable("paymentMethodsCollection");


                        proceed();
                    }
                }
            }

            checkoutButtonText();
            showCart();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void onDestroy() {
        destroyed = true;
        // Clearing the helper means any use of animLib after destruction would meet null.
        animLib = null;
        super.onDestroy();
    }


    /**
     * Back closes layers in order. An open search comes first, then the open cart list (slid back
     * to cartPositon). With items still in the order, a discard dialog asks first. Only then does
     * the activity close.
     */
    @Override
    public void onBackPressed() {
        try{
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception e){
            e.printStackTrace();
        }

        // GONE means search is closed; INVISIBLE still counts as open.
        if (searchEditText != null && searchEditText.getVisibility() != View.GONE) {
            restoreActionBar();
        } else if(mCartLayout != null
                && mCartLayout.getY() == 0 && mCartLayout.getVisibility() == View.VISIBLE ) {

            restoreActionBar();
            animateCart(cartPositon, false, false);
            // otherwise close this activity
        }else if(mOrder!=null && mOrder.getDishes()!=null && mOrder.getDishes().size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.discard_order_message));
            builder
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.discard),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Discard calls the superclass directly, bypassing this
                                    // method's checks so the dialog does not show again.
                                    MenuActivity.super.onBackPressed();
                                }
                            })
                    .setNegativeButton(getResources().getString(R.string.dialog_cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Cancel may show the cart tip, under the same conditions
                                    // saveItemInOrder uses.
                                    if(prefs.getInt("cartFirstRunShown", 0) == 0) {
                                        if(searchContainer == null || searchContainer.getVisibility() != View.VISIBLE) {

                                            if(userSelectedAddress != null && userSelectedAddress.getId()>0)
                                                showCartFirstRun();
                                        }
                                    }

                                    dialog.cancel();
                                }
                            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Returns the toolbar to menu mode after search or checkout. It hides the keyboard, narrows
     * the proceed button back to weight 0.7, brings back the title, locality and search icon, and
     * restores the toolbar alpha from the last scroll.
     */
    final void restoreActionBar() {
        try {
            InputMethodManager imm = (InputMethodManager)getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mViewPager.getRootView().getWindowToken(), 0);
        }catch (Exception e) {
            e.printStackTrace();
        }
        ((LinearLayout.LayoutParams) mCartProceed.getLayoutParams()).weight =(float) .7;
        checkoutButtonText();
        // These lines override what checkoutButtonText chose, because the cart list may still be
        // visible while it slides away, as it is when onBackPressed calls this before animateCart.
        mCartProceed.setEnabled(true);
        mCartProceed.setBackgroundResource(R.color.color_button);
        ((TextView)mCartSummary.findViewById(R.id.proceedTextView)).setText(R.string.checkout);

        searchEditText.setVisibility(View.GONE);
        searchContainer.setVisibility(View.GONE);
        searchIcon.setVisibility(View.VISIBLE);
        actionBarTitle.setVisibility(View.VISIBLE);
        actionBarLocality.setVisibility(View.VISIBLE);

        actionBarTitle.setText(getResources().getString(R.string.Menu));
        toolbarBackound.setAlpha(alValue);
        try {
            if (ZUtil.isAndroidL()) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.ordersdk_black));
            }
        } catch (Exception e){}
        toolbarText.setAlpha(alValue);
        // Clearing the flag lets onScroll fade the toolbar again.
        mSearchCalled = false;
        mCartIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the selected item's quantity to every item with the same id in every menu. The page
     * index to refresh is looked up in deliveryMenuInfo.getMenus(), not in mDeliveryMenus.
     */
    public void setQuantityOfSameItems(ZMenuItem selectedItem) {
        if(mDeliveryMenus !=null) {
            for(ZMenu menu : mDeliveryMenus) {

                for(ZMenuCategory category : menu.getCategories()) {
                    for(ZMenuItem item : category.getItems()) {
                        if(item.getId() == selectedItem.getId()) {
                            item.setQuantity(selectedItem.getQuantity());
                            refreshList(deliveryMenuInfo.getMenus().indexOf(menu));
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a full-screen, transparent-backed tip that points up at the loyalty icon. A tap
     * anywhere or the OK button closes it. It is shown and recorded in preferences only when the
     * icon has a positive screen position, so otherwise it can be tried again later.
     */
    final void showLoyaltyFirstRun() {
        final Dialog info_dialog = new Dialog(this);
        info_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        info_dialog.setContentView(R.layout.ordering_first_run_layout);
        info_dialog.setCanceledOnTouchOutside(false);
        info_dialog.setCancelable(true);

        info_dialog.findViewById(R.id.first_run_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info_dialog.dismiss();
            }
        });

        info_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        info_dialog.findViewById(R.id.first_run_ok).getLayoutParams().width = width/5;
        info_dialog.findViewById(R.id.first_run_text_container).setPadding(width/40, width/40,
                width/40, width/40);

        final View firstRunContainer = info_dialog.findViewById(R.id.first_run_container);
        final TextView firstRunText = (TextView)info_dialog.findViewById(R.id.first_run_text);
        firstRunText.setText(getLoyaltyFirstRunText(), TextView.BufferType.SPANNABLE);
        firstRunText.measure(0, 0);
        // The separator line is set to the measured height of the text beside it.
        info_dialog.findViewById(R.id.first_run_seperator_line).getLayoutParams().height = 
                firstRunText.getMeasuredHeight();

        info_dialog.findViewById(R.id.arrow_down).setVisibility(View.GONE);

        // Place the arrow below the loyalty icon
        final View anchorView = findViewById(R.id.loyalty_icon);
        final int location[] = new int[2];
        anchorView.getLocationOnScreen(location);

        if(location[0] > 0 && location[1] > 0) {

            // The arrow is lined up with the icon's centre. For example, an icon 135 px wide at x
            // 800 on a 1080 px screen gives 67 + 800 - 27 = 840, and the arrow margin is 840 - 54
            // = 786. The card's top margin is the icon's y plus half its height.
            int leftPadding = anchorView.getMeasuredWidth()/2 + location[0] - width / 40;

            ((LinearLayout.LayoutParams)info_dialog.findViewById(R.id.arrow_up).getLayoutParams())
                    .setMargins(leftPadding - width/20, 0, 0, 0);

            ((RelativeLayout.LayoutParams)firstRunContainer.getLayoutParams()).setMargins(
                    width/20, anchorView.getMeasuredHeight()/2 + location[1], width/20, width/20);

            info_dialog.findViewById(R.id.first_run_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ZTracker.logGAEvent(getApplicationContext(), "Online Ordering", "Click Ok on Alert Dialog", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    info_dialog.dismiss();
                }
            });

            info_dialog.getWindow().getAttributes().windowAnimations = R.style.fade_animation;
            info_dialog.show();
            prefs.edit().putInt("loyaltyFirstRunShown", 1).commit();
        }
    }

    /**
     * Shows the cart tip at the bottom with a downward arrow, then records both the in-memory flag
     * and the preference so it is not shown again.
     */
    private void showCartFirstRun() {
        final Dialog info_dialog = new Dialog(this);
        info_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        info_dialog.setContentView(R.layout.ordering_first_run_layout);
        info_dialog.setCanceledOnTouchOutside(false);
        info_dialog.setCancelable(true);

        info_dialog.findViewById(R.id.first_run_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info_dialog.dismiss();
            }
        });

        info_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        info_dialog.findViewById(R.id.first_run_ok).getLayoutParams().width = width/5;
        info_dialog.findViewById(R.id.first_run_text_container).setPadding(width/40, width/40,
                width/40, width/40);

        final View firstRunContainer = info_dialog.findViewById(R.id.first_run_container);

        ((RelativeLayout.LayoutParams)firstRunContainer.getLayoutParams())
                .addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        final TextView firstRunText = (TextView)info_dialog.findViewById(R.id.first_run_text);
        firstRunText.setText(getResources().getString(R.string.first_run_cart));
        firstRunText.measure(0, 0);
        info_dialog.findViewById(R.id.first_run_seperator_line).getLayoutParams().height =
                firstRunText.getMeasuredHeight();

        info_dialog.findViewById(R.id.arrow_down).setVisibility(View.VISIBLE);
        info_dialog.findViewById(R.id.arrow_up).setVisibility(View.GONE);

        ((LinearLayout.LayoutParams)info_dialog.findViewById(R.id.arrow_down).getLayoutParams())
                .setMargins(width/40, 0, 0, 0);

        ((RelativeLayout.LayoutParams)firstRunContainer.getLayoutParams())
                .setMargins(width/20, 0, width/20, cartButtonsSize + width/80);

        info_dialog.findViewById(R.id.first_run_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ZTracker.logGAEvent(getApplicationContext(), "Online Ordering", "Click Ok on Alert Dialog", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                info_dialog.dismiss();
            }
        });

        info_dialog.getWindow().getAttributes().windowAnimations = R.style.fade_animation;
        info_dialog.show();

        cartFirstRunShown = true;

        prefs.edit().putInt("cartFirstRunShown", 1).commit();

    }

    /**
     * Makes the toolbar fully opaque and, on Android L and later, switches the status bar to the
     * dark primary colour; failures there are ignored.
     */
    final void setAlphaOneForToolBar() {
        toolbarBackound.setAlpha(1);
        toolbarText.setAlpha(1);
        try {
            if (ZUtil.isAndroidL()) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.ordersdk_color_primary_dark));
            }
        } catch (Exception e){}
    }

    /**
     * Highlights the first occurrence of the stamps phrase inside the tip text with the primary
     * colours. If the phrase does not occur, the text is returned without a span.
     */
    private SpannableString getLoyaltyFirstRunText() {

        String wholeString = getResources().getString(R.string.first_run_zomato_stamps);
        String stampsString = getResources().getString(R.string.zomato_stamps);
        SpannableString span = new SpannableString(wholeString);
        // A MetricAffectingSpan also gets updateMeasureState, which is sent to the same colouring
        // here.
        MetricAffectingSpan bgSpan = new MetricAffectingSpan(){
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.bgColor = getResources().getColor(R.color.ordersdk_color_primary);
                ds.setColor(getResources().getColor(R.color.ordersdk_color_primary_dark));
            }

            @Override
            public void updateMeasureState(TextPaint paint) {
                updateDrawState(paint);
            }
        };
        if(wholeString.indexOf(stampsString)>-1)
            span.setSpan(bgSpan, wholeString.indexOf(stampsString), wholeString.indexOf(stampsString) + stampsString.length(), 33);

        return span;
    }

    /**
     * Opens address selection. Code 100 returns to the menu, and code 200 lets onActivityResult
     * call proceed once an address comes back.
     */
    private void selectAddress(boolean proceedClicked) {
        Intent intent = new Intent(this, ZFragmentContainerActivity.class);
        intent.putExtra("AddressSelectionFragment", true);
        intent.putExtra("res_id", resId);
        intent.putExtra("selected_address_id", 0);
        intent.putExtra("fromMenuSelection", true);

        if(!proceedClicked) {
            startActivityForResult(intent, 100);
        } else {
            startActivityForResult(intent, 200);
        }
    }

    @Override
    public void beforeAnimation(View view, int animationName) {
    }

    @Override
    public void duringAnimation(View view, int animationName) {
    }

    @Override
    public void afterAnimation(View view, int animationName) {
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Saves the order, address, menu info and payment methods, the values restoreState reads back.
     * The three named dialog fragments are dismissed before the superclass saves.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {

        // Save the current order state
        savedInstanceState.putBoolean("savedState", true);
        savedInstanceState.putSerializable("currentOrder", mOrder);
        savedInstanceState.putSerializable("currentSelectedAddress", userSelectedAddress);
        savedInstanceState.putSerializable("currentDeliveryMenuInfo", deliveryMenuInfo);
        savedInstanceState.putSerializable("currentPaymentMethodsCollection", mPaymentMethodsCollection);
        Fragment menuItemDialog = getFragmentManager().findFragmentByTag("ItemSelectionDialog");
        if (menuItemDialog != null && menuItemDialog instanceof DialogFragment) {
            DialogFragment dialog = (DialogFragment) menuItemDialog;
            dialog.dismiss();
        }
        menuItemDialog = getFragmentManager().findFragmentByTag("GroupSelectionDialog");
        if (menuItemDialog != null && menuItemDialog instanceof DialogFragment) {
            DialogFragment dialog = (DialogFragment) menuItemDialog;
            dialog.dismiss();
        }
        menuItemDialog = getFragmentManager().findFragmentByTag("DeliveryClosedDialog");
        if (menuItemDialog != null && menuItemDialog instanceof DialogFragment) {
            DialogFragment dialog = (DialogFragment) menuItemDialog;
            dialog.dismiss();
        }

        // Always call the superclass so it can save the view hierarchy state

        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * A saved order goes into avaialableOrder, not mOrder. A saved address counts as selected only
     * when its id is above 0.
     */
    private void restoreState(Bundle savedInstanceState) {
        if(savedInstanceState.containsKey("currentOrder")){
            avaialableOrder = (Order) savedInstanceState.getSerializable("currentOrder");
        }
        if(savedInstanceState.containsKey("currentSelectedAddress")){
            userSelectedAddress = (UserAddress) savedInstanceState.getSerializable("currentSelectedAddress");
            if(userSelectedAddress != null && userSelectedAddress.getId() > 0)
            userSelectedAddress.setIsSelected(true);
        }
        if(savedInstanceState.containsKey("currentDeliveryMenuInfo")){
            deliveryMenuInfo = (ZMenuInfo) savedInstanceState.getSerializable("currentDeliveryMenuInfo");
        }
        if(savedInstanceState.containsKey("currentPaymentMethodsCollection")) {
            mPaymentMethodsCollection = (PaymentMethodsCollection) savedInstanceState.getSerializable("currentPaymentMethodsCollection");
        }
        // Called from onCreate before setContentView, so this runs before the layout exists.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override 
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The home button goes through the same layered back handling as the back key.
            case android.R.id.home:
                onBackPressed();
                break;

           default: 
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    /**
     * Opens the options dialog for an item with variations, at most one at a time; a given view
     * bounces first.
     */
    public void goToCustomizePopup(ZMenuItem item, View v) {
        if (v != null) {
            animLib.subtleBounceAnimation(v);
        }
        // The tag check keeps a second tap from stacking another options dialog.
        if (getFragmentManager().findFragmentByTag("ItemSelectionDialog") == null) {
            DialogFragment itemselectiondialogfragment = MenuItemSelectionDialogFragment.newInstance(item, deliveryMenuInfo.getCurrency(), deliveryMenuInfo.isCurrencySuffix());
            itemselectiondialogfragment.show(getFragmentManager(), "ItemSelectionDialog");
            try {
                // show() only schedules the fragment transaction. Running it now makes getDialog()
                // return the dialog so its platform views can be restyled; an absent id is skipped.
                getFragmentManager().executePendingTransactions();
                final Dialog dialog = itemselectiondialogfragment.getDialog();
                // Platform view ids are looked up by name; getIdentifier returns 0 when an id does
                // not exist, and such views are skipped.
                final int identifier = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", "id", "android");
                if (identifier != 0) {
                    final View view = dialog.findViewById(identifier);
                    if (view != null) {
                        view.getLayoutParams().height = (int) getResources().getDimension(R.dimen.ordersdk_height0_5);
                        view.setBackgroundColor(getResources().getColor(R.color.ordersdk_zhl_darker));
                    }
                }
                final int topPanelId = dialog.getContext().getResources().getIdentifier("android:id/topPanel", "id", "android");
                if (topPanelId != 0) {
                    final View topPanel = dialog.findViewById(topPanelId);
                    if (topPanel != null) {
                        // On a 1080 px screen the top panel gets 27 px on the sides and 135 px on
                        // top, and the custom panel gets 135 px at the bottom.
                        topPanel.setPadding(width / 40, width * 5 / 40, width / 40, 0);
                        topPanel.setBackgroundResource(R.color.ordersdk_transparent1);
                    }
                }
                final int customPanelId = dialog.getContext().getResources().getIdentifier("android:id/customPanel", "id", "android");
                if (customPanelId != 0) {
                    final View customPanel = dialog.findViewById(customPanelId);
                    if (customPanel != null) {
                        customPanel.setPadding(width / 40, 0, width / 40, width * 5 / 40);
                        customPanel.setBackgroundResource(R.color.ordersdk_transparent1);
                    }
                }
                final int parentPanelId = dialog.getContext().getResources().getIdentifier("android:id/parentPanel", "id", "android");
                if (parentPanelId != 0) {
                    final View parentPanel = dialog.findViewById(parentPanelId);
                    if (parentPanel != null) {
                        ((FrameLayout.LayoutParams) parentPanel.getLayoutParams()).gravity = Gravity.CENTER;
                    }
                }
            } catch (Exception e) {
                // Any failure while restyling is printed and the dialog stays as shown.
                e.printStackTrace();
            }
        }
    }
}
