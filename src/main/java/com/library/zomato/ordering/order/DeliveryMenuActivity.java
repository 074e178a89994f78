/*
 * Shows a restaurant's delivery menu as tabbed, scrolling pages under a collapsing header, and
 * builds a cart order from the items the user adds. onCreate reads intent extras and any saved
 * state, then builds the toolbar, the tabs, the cart list and the search list. It also starts the
 * DeliveryMenuActivity$GetDeliveryMenuInfo task on the thread pool while the loader is shown.
 * fillRestDeliveryInfo fills the header and measures the heights that onScroll uses to slide the
 * header and fade the toolbar. saveItemInOrder turns a ZMenuItem and its selected variants into an
 * OrderItem and merges it into mOrder, and updateCart recomputes counts and the subtotal and
 * refreshes the cart bar. proceed sends the order to phone verification or to the checkout
 * container, and onActivityResult acts on what those screens return.
 */
package com.library.zomato.ordering.order;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;
import android.view.MenuItem;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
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
import com.library.zomato.ordering.gallery.ZGallery;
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
import com.zomato.ui.android.Utils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

/**
 * Implements ZAnimationInterface, but its three callbacks are left empty near the end of the
 * class.
 */
public class DeliveryMenuActivity extends AppCompatActivity implements ZAnimationInterface {
	
	final String TAG= DeliveryMenuActivity.class.getSimpleName();
	public boolean killActivity=true;
	
	private ImageManager imgManager;
	
	boolean destroyed= false;
	
	OrderSDK zapp;
	
	/**
	 * Read by almost every display and checkout method. It is replaced as a whole when saved state
	 * is restored, so references to its nested objects should not be kept across a restore.
	 */
	ZMenuInfo deliveryMenuInfo= new ZMenuInfo();
	
	/**
	 * An id greater than 0 marks an address the user has chosen. proceed uses it to skip address
	 * selection, and outside the isDominos flow onActivityResult resets the id to 0 after the
	 * order or verification screen returns.
	 */
	UserAddress userSelectedAddress= new UserAddress();
	
	/**
	 * Holds one ZMenu per pager page. setupMenuDetailsList and the refreshList helpers treat a
	 * menu's index in this list as its page position.
	 */
	ArrayList<ZMenu> mDeliveryMenus= new ArrayList<ZMenu>();
	
	ArrayList<ZLocation> deliverySubzones;
	
	PaymentMethodsCollection mPaymentMethodsCollection= new PaymentMethodsCollection();
	
	ListView searchListView;
	
	ViewPager mViewPager;
	DeliveryMenuPagerAdapter mViewPagerAdpater;
	
	PagerSlidingTabStripOrder tabs;
	
	int tabsUnselectedColor;
	int tabsSelectedColor;
	
	StickyHeaderExpandableListView mCartItemList;
	View mCartLayout;
	View mCartSummary;
	View mCartCostContainerFooter;
	
	String mItemSelectedChoicesText= "";
	private int tHeight;
	private View toolbarText;
	ZMenuItem mItemSelected= new ZMenuItem();
	
	/**
	 * Holds the groups of the cart list. setupCartList rebuilds it and passes the same list to
	 * CartItemsAdapter.
	 */
	ArrayList<CartItem> mCartItems= new ArrayList<DeliveryMenuActivity.CartItem>();
	CartItemsAdapter mCartItemsAdapter;
	StickyHeaderWrapperExpandableListAdapter mCartItemsWrapperAdapter;
	
	private Handler handler= new Handler();
	
	/**
	 * The cart. Its dishes list holds the OrderItems, and getSubtotal2().get(0) carries the
	 * running subtotal that updateCart writes and the button, text and cost methods read.
	 */
	Order mOrder= new Order();
	/**
	 * Receives an order passed in the extras or the saved "currentOrder"; restoreState writes the
	 * saved cart here, not into mOrder.
	 */
	Order avaialableOrder= new Order();
	
	/**
	 * Backing list for the search adapter, which filters it as the user types.
	 */
	ArrayList<ZMenuItem> mAllItems= new ArrayList<ZMenuItem>();
	
	View mCartIcon;
	/**
	 * Request code for the checkout container started by proceed. Codes 100 and 200 are the ones
	 * selectAddress uses.
	 */
	int REQUEST_CODE_PLACE_ORDER= 911;
	int REQUEST_CODE_VERIFY_PHONE= 300;
	TextView mCartMinOrderTextView;
	
	SharedPreferences prefs;
	int browserId;
	
	TextView addressTextView;
	TextView addressAliasTextView;
	
	int resId;
	boolean isDominos;
	
	LayoutInflater mInflater;
	
	View actionBarCustomView;
	TextSwitcher actionBarLocality;
	TextView actionBarTitle;
	
	AnimationUtil animLib;
	
	/**
	 * Screen width in pixels, the base unit for most paddings and sizes here, usually as width/20,
	 * width/40 or width/80.
	 */
	int width;
	private int height;
	
	/**
	 * Bottom space kept free for the cart bar: the cart button size plus a margin on each side, so
	 * 162 + 27 + 27 = 216 on a 1080-pixel-wide screen.
	 */
	private int spaceForCartIcons;
	
	String mDeliveryInstructionsString="";
	
	EditText specialInstructions;
	
	private int cartButtonsSize;
	private int cartButtonsMargin;
	
	View toolbarBackound;
	
	int paddingOnTopOfGroupHeading;
	int paddingOnTopOfVariantItem;
	
	boolean cartFirstRunShown;
	
	/**
	 * Equals the CartItem type used for the special instructions group.
	 */
	final int POSITION_INSTRUCTIONS= 1;
	final int POSITION_BILL_SUMMARY= 2;
	
	/**
	 * Side of each restaurant thumbnail and of the "+N" overflow box, one eighth of the width (135
	 * px at 1080).
	 */
	int mImageSizeSmall;
	
	boolean mIsDeliveringNow= true;
	
	DeliveryMenuActivity$MenuSearchAdapter searchAdapter;
	/**
	 * While true, onScroll leaves the toolbar alpha alone so an open search or checkout keeps an
	 * opaque toolbar. restoreActionBar sets it back to false.
	 */
	boolean mSearchCalled= false;
	
	View searchIcon;
	EditText searchEditText;
	
	View searchContainer;
	
	View backIcon;
	
	View mCartProceed;
	
	View mHeader;
	
	/**
	 * Height of the collapsing page header, set in fillRestDeliveryInfo. It sizes each list's
	 * header spacer and is added in getScrollY once the spacer has scrolled out of view.
	 */
	private int mHeaderHeight;
	
	int mMinHeaderHeight;
	/**
	 * The most negative header translation, the point where the header stops sliding up and only
	 * the toolbar area and tab strip stay visible.
	 */
	private int mMinHeaderTranslation;

	private Toolbar	toolbar;
	/**
	 * Measured height of the header frame. With tHeight it sets the scroll distance over which the
	 * toolbar fades in.
	 */
	private int transHeaderHeight;
	int cityId;
	boolean set= false;
	/**
	 * Y position for the closed cart layout, set to the screen height so the layout sits just
	 * below the visible area.
	 */
	int cartPositon;
	String mPreferredMode= "";
	/**
	 * Restores saved state before reading extras, so an extra can still overwrite a restored
	 * order, address or payment collection. Layout must be set before any findViewById, and
	 * setupActionBar must run before the cart and search views that use searchIcon and
	 * searchEditText later.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The status bar colour can only be set from Android L onward, and any failure is only
		// logged.
		if (ZUtil.isAndroidL()) {
			try {
				Window window = getWindow();
				window.addFlags(
						WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(getResources().getColor(R.color.ordersdk_black));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(savedInstanceState!=null && savedInstanceState.containsKey("savedState")){
			restoreState(savedInstanceState);
		}
				
		zapp = OrderSDK.getInstance();
		imgManager=new ImageManager(zapp, null, this);
		
		width = getWindowManager().getDefaultDisplay().getWidth();
		height = getWindowManager().getDefaultDisplay().getHeight();
		// Thumbnail size, for example 1080 / 8 = 135 px.
		mImageSizeSmall = width/8;
		
		prefs = getApplicationContext().getSharedPreferences("application_settings", MODE_PRIVATE);
		browserId = prefs.getInt("uid", 0);
		mInflater   = LayoutInflater.from(this);
		setContentView(R.layout.ordering_delivery_menu_layout);
		
		// The first-run cart hint counts as shown only when the preference holds exactly 1.
		cartFirstRunShown= false;
		if(prefs.getInt("cartFirstRunShown", 0)==1)
			cartFirstRunShown= true;
		
		animLib= new AnimationUtil(this);
		
		Bundle extras= getIntent().getExtras();
		if(extras!=null){
			
			if(extras.containsKey("res_id")){
				resId= extras.getInt("res_id");
			}
			if(extras.containsKey("avaialableOrder")){
				avaialableOrder= (Order) extras.getSerializable("avaialableOrder");
			}
			if(extras.containsKey("paymentMethodsCollection")){
				mPaymentMethodsCollection= (PaymentMethodsCollection) extras.getSerializable("paymentMethodsCollection");
			}
			if(extras.containsKey("is_dominos")){
				isDominos= extras.getBoolean("is_dominos",false);
			}
			// The passed address is read only in the isDominos flow. It is marked selected only
			// when its id is positive, so an address with id 0 still counts as unchosen in
			// proceed.
			if(isDominos && extras.containsKey("selectedAddress")){
				userSelectedAddress= (UserAddress) extras.getSerializable("selectedAddress");
				if(userSelectedAddress != null && userSelectedAddress.getId() > 0){
					userSelectedAddress.setIsSelected(true);
				}
			}
			if(extras.containsKey("preferred_mode")){				
				mPreferredMode= extras.getString("preferred_mode","");
			}
		}

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		// The catch lets the screen continue when setSupportActionBar throws NoClassDefFoundError.
		// setupActionBar still calls getSupportActionBar right after.
		try {
			setSupportActionBar(toolbar);
		} catch (NoClassDefFoundError e) {
			e.printStackTrace();
		}
		setupActionBar();
		
		// Cart button sizes scale with width: at 1080 px the button is 162 px and the margin 27
		// px.
		cartButtonsSize = width*3/20;
		cartButtonsMargin = width/40;
		cartPositon = height ;
		spaceForCartIcons = cartButtonsSize+cartButtonsMargin+cartButtonsMargin;

		// The loader stays visible until the started task's own code hides it. The retry button
		// below starts the same task again.
		View pb = findViewById(R.id.delivery_menu_loader);
		pb.setVisibility(View.VISIBLE);
		new DeliveryMenuActivity$GetDeliveryMenuInfo(this)
		.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		
		mViewPager = (ViewPager) findViewById(R.id.delivery_menu_view_pager);
		
		mViewPagerAdpater= new DeliveryMenuPagerAdapter(this);
		
		tabs = (PagerSlidingTabStripOrder) findViewById(R.id.delivery_menu_tabs);
		
		tabs.tabBackgroundResId = R.drawable.ordersdk_background_tab_transparent;
		tabs.setmZomatoHome(false);
		tabs.setAllCaps(true);
		tabs.setForegroundGravity(Gravity.LEFT);
		tabs.setShouldExpand(false);
		tabs.setIndicatorColor(getResources().getColor(R.color.color_primary));
		tabs.setIndicatorHeight((int)getResources().getDimension(R.dimen.ordersdk_height1));
		tabs.setDividerColor(getResources().getColor(R.color.ordersdk_transparent1));
		tabs.setBackgroundColor(getResources().getColor(R.color.ordersdk_color_tabs_bg));
		tabs.setTextSize((int) getResources().getDimension(R.dimen.ordersdk_size14));
		tabs.setTextColor(getResources().getColor(R.color.ordersdk_black));
		
		tabs.setTypeface(ZUtil.getTypeface(getApplicationContext(), CommonLib.Bold), 0);

		tabs.setUnderlineColor(getResources().getColor(R.color.ordersdk_color_tabs_bg));
		tabs.setUnderlineHeight(0);
		tabs.setTabPaddingLeftRight(width/25);
		tabsUnselectedColor=R.color.ordersdk_black;
		tabsSelectedColor=R.color.ordersdk_black;
		mCartLayout= findViewById(R.id.cart_layout_container);
		mCartSummary= findViewById(R.id.cart_summary_container);
		// Both cart views start hidden and only appear once showCart finds dishes in mOrder.
		mCartLayout.setVisibility(View.GONE);
		mCartSummary.setVisibility(View.GONE);
		setupCartList();
		// An empty click listener makes the cart layout clickable, so taps on the open cart are
		// consumed and do not reach the menu behind it.
		mCartLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		mCartProceed = mCartSummary.findViewById(R.id.proceed_button);
		mCartProceed.setOnClickListener(proceedClickListener);
		mCartIcon = mCartSummary.findViewById(R.id.cart_icon_container);
		mCartIcon.setPadding(width/40, width/40, width/40,0);
		mCartIcon.setBackgroundColor(ViewUtils.darkenColor(getResources().getColor(R.color.color_button),1.2f));
		// Opening the cart animates its translationY to 0 and resets the action bar from search
		// mode first.
		mCartIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				restoreActionBar();
				animateCart(0, true,true);
			}
		});
		mCartMinOrderTextView= (TextView) mCartLayout.findViewById(R.id.min_order_text);
		mCartMinOrderTextView.setPadding(width/20, width/40, width/20, width/40);
		paddingOnTopOfGroupHeading= width/20;
		paddingOnTopOfVariantItem= width/40;
		// The retry box is a square one seventh of the width. It only reloads when ZUtil.isOnline
		// reports a connection; otherwise it shows the no-connection text.
		View noDataContainer = findViewById(R.id.no_data_retry_container);
		noDataContainer.getLayoutParams().height = width/7;
		noDataContainer.getLayoutParams().width = width/7;
		noDataContainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(ZUtil.isOnline(DeliveryMenuActivity.this)){
					findViewById(R.id.no_data_retry_container).setVisibility(View.GONE);
					findViewById(R.id.delivery_menu_loader).setVisibility(View.VISIBLE);
					new DeliveryMenuActivity$GetDeliveryMenuInfo(DeliveryMenuActivity.this)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else{
					((TextView)findViewById(R.id.no_data_text)).setText(getResources().getString(R.string.no_net_connection));
					ZUtil.showToast(DeliveryMenuActivity.this, "", 0);
				}
			}
		});
		searchContainer= findViewById(R.id.delivery_menu_search_container);
		searchAdapter= new DeliveryMenuActivity$MenuSearchAdapter(this,getApplicationContext(),
				R.layout.ordering_delivery_menu_item_snippet, mAllItems);
		
		searchListView= (ListView) findViewById(R.id.delivery_menu_search_list);
		searchListView.setAdapter(searchAdapter);
		searchListView.setItemsCanFocus(true);
		
		mHeader = findViewById(R.id.delivery_menu_page_header);
		
	}

	

	/**
	 * Builds the cart list with a dishes group and, outside the isDominos flow, a
	 * special-instructions group. The bottom padding clears the cart buttons. Every group is
	 * expanded once the adapter is set.
	 */
	private void setupCartList() {
		mCartItems= new ArrayList<CartItem>();
		mCartItems.add(new CartItem(0));
		if(!isDominos){
			mCartItems.add(new CartItem(1));
		}
		mCartItemList= (StickyHeaderExpandableListView) mCartLayout.findViewById(R.id.cart_items_list_view);
		mCartItemList.setPadding(0, 0, 0, (cartButtonsMargin+cartButtonsSize+width/40));
		mCartItemsAdapter = new CartItemsAdapter(this,mCartItems,mCartItemList);
		mCartItemsWrapperAdapter = new StickyHeaderWrapperExpandableListAdapter(mCartItemsAdapter);
		mCartItemList.setGroupIndicator(null);
		mCartItemList.setChildDivider(new ColorDrawable(getResources().getColor(R.color.ordersdk_color_separator_color)));
		mCartItemList.setAdapter(mCartItemsWrapperAdapter);
		
		// Returning false leaves group clicks to the list's default expand and collapse handling.
		mCartItemList.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return false;
			}
		});
		
		for(int i=0;i<mCartItemsWrapperAdapter.getGroupCount();i++){
			mCartItemList.expandGroup(i);
		}
	}
	
	/**
	 * Logs the checkout event with the current subtotal and the delivery rating, falling back to
	 * "1" when no restaurant is loaded, then hands off to proceed.
	 */
	OnClickListener proceedClickListener= new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String score="1";
			if(deliveryMenuInfo != null && deliveryMenuInfo.getRestaurant() != null){
				score=""+deliveryMenuInfo.getDeliveryRating();
			}else{
				score="1";
			}
			ZTracker.logGAEvent(getApplicationContext(), "Ordering-Checkout", "Continue CheckoutButton (Direct) Pressed",  "Order Value:"+mOrder.getSubtotal2().get(0).getTotal_cost()+"&score:"+score);
			proceed();
		}
	};

	/**
	 * Updates the cart bar button for the current cart state. With the cart open and below-minimum
	 * orders refused, the button is greyed and disabled while the subtotal is under the minimum.
	 * For example, a minimum of 200 with a subtotal of 150 disables it, and a subtotal of 200
	 * enables it. With the cart closed the label reverts to checkout.
	 */
	final void checkoutButtonText(){
		if(mCartLayout.getVisibility() == View.VISIBLE){
			mCartIcon.setVisibility(View.GONE);
			if(!deliveryMenuInfo.isAcceptBelowMinOrder()){
				if(mOrder.getSubtotal2().get(0).getTotal_cost()< deliveryMenuInfo.getMinOrder()){
					mCartProceed.setBackgroundResource(R.color.ordersdk_zhl_darkest);
					mCartProceed.setEnabled(false);
				} else{
					mCartProceed.setBackgroundResource(R.color.color_button);
					mCartProceed.setEnabled(true);
				}
			}
			((TextView) mCartSummary.findViewById(R.id.proceedTextView)).setText(R.string.next);
		} else{
				((TextView) mCartSummary.findViewById(R.id.proceedTextView)).setText(R.string.checkout);
				mCartProceed.setBackgroundResource(R.color.color_button);
		}

	}
	
	/**
	 * Switches into checkout view: the toolbar goes opaque, mSearchCalled stops scroll fading, the
	 * keyboard is hidden, the cart slides up, the proceed button takes the full row weight, and
	 * search and the cart icon are hidden.
	 */
	final void displayCartLayout() {
		setAlphaOneForToolBar();
		mSearchCalled=true;
		try{
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mViewPager.getRootView().getWindowToken(), 0);
			ZTracker.logGAScreen(this, "Online Ordering-Checkout");
		} catch(Exception e){
			e.printStackTrace();
		}
		animateCart(0, true, true);
		((LinearLayout.LayoutParams) mCartProceed.getLayoutParams()).weight =1;
		if(actionBarTitle.getVisibility()!=View.VISIBLE)actionBarTitle.setVisibility(View.VISIBLE);
		actionBarTitle.setText(getResources().getString(R.string.checkout));
		actionBarLocality.setVisibility(View.GONE);
		searchIcon.setVisibility(View.INVISIBLE);
		searchEditText.setVisibility(View.GONE);
		mCartIcon.setVisibility(View.GONE);
	}
	
	/**
	 * Colours tab texts by walking the strip's first child, which is expected to be a LinearLayout
	 * of TextViews. Any cast or lookup failure is only logged.
	 */
	final void setSelectedTabColorAt(int position){
		try{
			int childCount = ((LinearLayout) tabs.getChildAt(0)).getChildCount();

			if (childCount > 0) {
				for (int index = 0; index < childCount; index++) {
					TextView tmp = (TextView) ((LinearLayout) tabs.getChildAt(0))
							.getChildAt(index);
					
					if (position == index) {
						tmp.setTextColor(getResources().getColor(tabsSelectedColor));
					} else {
						tmp.setTextColor(getResources().getColor(tabsUnselectedColor));
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Colours the first tab as selected and recolours the tabs on every page change.
	 */
	final void initializeSpecialScrollElements(){
		setSelectedTabColorAt(0);
		tabs.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				setSelectedTabColorAt(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Last toolbar alpha applied by scrolling, kept so restoreActionBar can return the toolbar to
	 * the same fade after search or checkout.
	 */
	private float alValue;

	/**
	 * Only the list on the current pager page moves the header, so offscreen pages that scroll do
	 * not move it.
	 */
	final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int pageNumber) {
		if(mViewPager.getCurrentItem()!= pageNumber){
			return;
		}
	        int scrollY = getScrollY(view);
	        // Slides the header up by the scroll distance until it reaches mMinHeaderTranslation.
	        // With a minimum of -400, scrollY 250 gives -250 and scrollY 600 stays at -400.
	        final int headerTranslation = Math.max(-scrollY, mMinHeaderTranslation);
	        mHeader.setTranslationY(headerTranslation);
	       
	        if (headerTranslation == mMinHeaderTranslation) {		
			if (!set) {
				if (actionBarTitle!=null&&!"".equals(actionBarTitle.getText().toString())){
					String categories= deliveryMenuInfo.getAvgDeliveryTime()+" " +getResources().getString(R.string.min);
					String minOrder=ZUtil.getPriceStringInteger(deliveryMenuInfo.getCurrency(),
							deliveryMenuInfo.getMinOrder(), deliveryMenuInfo.isCurrencySuffix())
							+ " "+getResources().getString(R.string.min_order_short);
					set = true;
				}
			}
		}else{
			if (set && actionBarTitle!=null&&!"".equals(actionBarTitle.getText().toString())
					&& deliveryMenuInfo.getRestaurant()!=null && deliveryMenuInfo.getRestaurant().getLocality()!=null
					&& deliveryMenuInfo.getRestaurant().getCity()!=null){
				set= false;
			}
		}
	        
		// Fades the toolbar in over transHeaderHeight - tHeight pixels. For example, with 500 and
		// 150 the range is 350, so scrollY 175 gives alpha 0.5. Past the range the toolbar is
		// fully opaque.
		if (scrollY < transHeaderHeight - tHeight) {
	            if (!mSearchCalled) {
	                alValue = (float) scrollY
	                        / (transHeaderHeight - tHeight);
	                toolbarBackound.setAlpha(alValue);
	            		toolbarText.setAlpha(alValue);
	            	
	            	try {
						if (ZUtil.isAndroidL()) {
							getWindow().setStatusBarColor(getResources().getColor(R.color.ordersdk_black));
						}
					} catch (Exception e) {
					}
	        
	        }
	    } else {
			setAlphaOneForToolBar();
			alValue = 1;
		}
	}

	/**
	 * Estimates how far a list has scrolled, assuming every row is as tall as the first visible
	 * one. Row 0 is the header spacer, so mHeaderHeight is added once it has scrolled off. For
	 * example, first visible 3 with top -20, row height 100 and header 600 gives 20 + 300 + 600 =
	 * 920. An empty list returns 0.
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
	 * Installs the custom toolbar view and wires the back button, the search icon and the search
	 * field. The text watcher swaps the menu pages for the search list while the field holds
	 * non-blank text.
	 */
	private void setupActionBar(){
		ActionBar bar = getSupportActionBar();

		
		bar.setDisplayShowCustomEnabled(true);
		
		bar.setDisplayShowTitleEnabled(false);
		bar.setDisplayShowHomeEnabled(false);
		bar.setDisplayHomeAsUpEnabled(false);
		bar.setHomeButtonEnabled(true);
		bar.setDisplayUseLogoEnabled(true);

		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		actionBarCustomView= inflator.inflate(R.layout.ordering_menu_custom_action_bar, null);
		actionBarCustomView.findViewById(R.id.home_icon_container).setVisibility(View.VISIBLE);
		bar.setCustomView(actionBarCustomView);
		
		actionBarTitle= (TextView) actionBarCustomView.findViewById(R.id.title);
		actionBarLocality= (TextSwitcher) actionBarCustomView.findViewById(R.id.sub_title);
		
		actionBarTitle.setText(getResources().getString(R.string.Menu));
		actionBarLocality.setFactory(mFactory);
		Animation in = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in);
		Animation out = AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out);
		actionBarLocality.setInAnimation(in);
		actionBarLocality.setOutAnimation(out);
		
		// A transparent bar background lets the toolbar_background view's alpha decide how opaque
		// the toolbar looks.
		bar.setBackgroundDrawable(getResources().getDrawable(R.color.ordersdk_transparent1));

		
		// The title is given its measured width, capped at two thirds of the screen width.
		actionBarTitle.getLayoutParams().width = ZUtil
				.getMeasuredWidth(actionBarTitle, width*2/3).getWidth();
		
		searchIcon= actionBarCustomView.findViewById(R.id.search_icon);
		toolbarBackound = actionBarCustomView			.findViewById(R.id.toolbar_background);
		// The toolbar starts fully transparent over the header, and onScroll raises it as the list
		// scrolls.
		toolbarBackound.setAlpha(0.0f);
		toolbarText = actionBarCustomView.findViewById(R.id.home_icon_container);
		backIcon=actionBarCustomView.findViewById(R.id.custom_back_icon);
		toolbarText.setPadding(width/40, 0, 0, 0);
		backIcon.setPadding(width/20, 0, width/20, 0);
		backIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		searchIcon.setPadding(width/25, 0, width/25, 0);
		searchEditText= (EditText) actionBarCustomView.findViewById(R.id.menu_search);
		// Search mode forces the keyboard open, shows and focuses the field, and hides the title,
		// subtitle, search icon and cart icon. restoreActionBar undoes each of these.
		searchIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setAlphaOneForToolBar();
				mSearchCalled=true;
				InputMethodManager imm = (InputMethodManager)getSystemService(
					      Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
				actionBarTitle.setVisibility(View.GONE);
				searchEditText.setVisibility(View.VISIBLE);
				searchEditText.requestFocus();
				actionBarLocality.setVisibility(View.GONE);
				searchIcon.setVisibility(View.GONE);
				mCartIcon.setVisibility(View.GONE);
			}
		});
		// The search icon starts hidden, and restoreActionBar is one place that shows it.
		searchIcon.setVisibility(View.GONE);
		
		searchEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String newText= s.toString().trim();
				if(newText.length()>0){
					searchAdapter.getFilter().filter(newText);
					setAlphaOneForToolBar();
					findViewById(R.id.delivery_menu_page_header).setVisibility(View.GONE);
					findViewById(R.id.itemList).setVisibility(View.GONE);
					searchContainer.setVisibility(View.VISIBLE);
				} else{
					setAlphaOneForToolBar();

					findViewById(R.id.delivery_menu_page_header).setVisibility(View.VISIBLE);
					findViewById(R.id.itemList).setVisibility(View.VISIBLE);
					searchContainer.setVisibility(View.GONE);
				}
			}
		});
	}

	public void actionBarSelected(View v) {
	}

	/**
	 * Fills one pager page with the categories of mDeliveryMenus at pos. Pages whose menu is
	 * missing or has a negative id are left untouched. The list gets a transparent spacer header
	 * once, expands every category, forwards scrolling to onScroll with its page index, and pads
	 * its bottom for the cart bar.
	 */
	public void setupMenuDetailsList(LinearLayout lnListView,int pos) {
		if(mDeliveryMenus!=null && mDeliveryMenus.size()>pos && mDeliveryMenus.get(pos)!=null && mDeliveryMenus.get(pos).getId()>=0){
			lnListView.findViewById(R.id.menu_category_top).getLayoutParams().height=(int) getResources().getDimension(R.dimen.ordersdk_height48);
			StickyHeaderExpandableListView expandableListView= (StickyHeaderExpandableListView) lnListView.findViewById(R.id.menu_category_list);
			DeliveryMenuCategoryAdapter adapter;
			StickyHeaderWrapperExpandableListAdapter stadapter;
			
			
			expandableListView.setGroupIndicator(null);
			expandableListView.setChildDivider(new ColorDrawable(getResources().getColor(R.color.ordersdk_transparent1)));
			if(expandableListView.getHeaderViewsCount()==0){
				View viewHeader= new View(getApplicationContext());
				// The spacer is mHeaderHeight minus the tab strip height, so the first category
				// starts just below the header area. The header-count check keeps a rebound page
				// from gaining a second spacer.
				viewHeader.setLayoutParams(new AbsListView.LayoutParams(width, mHeaderHeight-(int)getResources().getDimension(R.dimen.ordersdk_height48)));
				expandableListView.addHeaderView(viewHeader);
			}
			
			
			boolean isRightShift=isRightShift(mDeliveryMenus.get(pos).getCategories());
			
			
			adapter= new DeliveryMenuCategoryAdapter(this,mDeliveryMenus.get(pos).getCategories(),expandableListView,isRightShift);
			stadapter= new StickyHeaderWrapperExpandableListAdapter(adapter);
			
			expandableListView.setAdapter(stadapter);
			expandableListView.setClipToPadding(false);
			
			expandableListView.setOnGroupClickListener(new OnGroupClickListener() {

				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition, long id) {
					return false;
				}
			});
			
			final int position= pos; 
			
			expandableListView.setOnScrollListener(new OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					DeliveryMenuActivity.this.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount,position);
				}
			});
			
			for(int i=0;i<stadapter.getGroupCount();i++){
				expandableListView.expandGroup(i);
			}
			
			
			expandableListView.setPadding(0, 0, 0, spaceForCartIcons);
			
			// menus with at most 9 items get a footer so that the header can still scroll away
			boolean adjustHeight= true;
			int count=0;
			// Counting stops at the tenth item. For example, categories of 4 and 6 items reach 10
			// and skip the adjustment.
			for(ZMenuCategory category: mDeliveryMenus.get(pos).getCategories()){
				if(category.getItems()!=null ){
					count+=category.getItems().size();
				}
				if(count>9){
					adjustHeight= false;
					break;
				}
			}
			if(adjustHeight){
				adjustListHeight(expandableListView);
			}
		}
	}

	/**
	 * Returns true as soon as any item's comma-separated tag ids contain "1" or "2"; the result
	 * goes to the category adapter. Tokens are not trimmed, so "3,2" matches but "3, 2" does not.
	 */
	private boolean isRightShift(ArrayList<ZMenuCategory> categories) {
		boolean showMatchesCount=false;
		
		Iterator<ZMenuCategory> iterator= categories.iterator();
		while(iterator.hasNext()){
			ZMenuCategory menuCategory= iterator.next();
			ArrayList<ZMenuItem> menuItems= menuCategory.getItems();
			Iterator<ZMenuItem> itemIterator= menuItems.iterator();
			
			while(itemIterator.hasNext()){
				ZMenuItem menuItem= itemIterator.next();
				if(menuItem.getTagIds()!=null && menuItem.getTagIds().trim().length()>0){
					
					String[] ids=menuItem.getTagIds().split(",");
					
					if(ids!=null){
						for(String tagId: ids){
							if(tagId.equals("1") || tagId.equals("2")){
								showMatchesCount=true;
								return showMatchesCount;
							}
						}
					}
					
				}
			}
		}
		return showMatchesCount;
	}

	/**
	 * Adds up the measured height of the visible group headers and of every child row, plus the
	 * list padding. If the total is shorter than the screen height minus the toolbar and the cart
	 * space, it adds a non-selectable filler footer so the list can still scroll the header away.
	 * For example, 1920 - 168 - 216 = 1536 available with 1000 used gives a 541 px footer. The
	 * footer-count check keeps it to one footer.
	 */
	private void adjustListHeight(StickyHeaderExpandableListView listView) {

		
		StickyHeaderWrapperExpandableListAdapter listAdapter = (StickyHeaderWrapperExpandableListAdapter) listView.getExpandableListAdapter(); 
        if (listAdapter == null) {

            // pre-condition

            return;

        }

        

        int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();

        

        for (int i = 0; i < listAdapter.getGroupCount(); i++) {

            View groupItem = listAdapter.getGroupView(i, false, null,

            		listView);

            if(groupItem.getVisibility() == View.VISIBLE){
	            groupItem.measure(0, 0);

	            totalHeight += groupItem.getMeasuredHeight();

            }
            int childWidthSpec = MeasureSpec.makeMeasureSpec(

            		listView.getWidth(), MeasureSpec.AT_MOST);

            for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {

                View listItem = listAdapter.getChildView(i, j, false, null,

                		listView);

                listItem.setLayoutParams(new LayoutParams(

                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

                listItem.measure(childWidthSpec, 0);

                totalHeight += listItem.getMeasuredHeight();

                
            }

        }
        
        // The footer fills the remaining gap plus 5 px, just enough that the list can scroll.
        if(totalHeight<height-(int)getResources().getDimension(R.dimen.ordersdk_toolbar_height)-spaceForCartIcons && listView.getFooterViewsCount()==0){
        	View footerView= new View(getApplicationContext());
        	footerView.setLayoutParams(new AbsListView.LayoutParams(width, height-(int)getResources().getDimension(R.dimen.ordersdk_toolbar_height)-totalHeight-spaceForCartIcons+5,0));
        	listView.addFooterView(footerView,null,false);
        }
	}


	private void setImageFromUrl(String imageUrl, Bitmap bMap, ImageView imageView,String tag,int width,int height,boolean isRoundedImage){
		imgManager.setImageFromUrl(imageUrl, bMap, imageView, tag,width, height, isRoundedImage);
	}
	
	/**
	 * Fills the restaurant header from deliveryMenuInfo and does nothing while no restaurant is
	 * loaded. It ends by measuring the toolbar, header frame and info container to set tHeight,
	 * transHeaderHeight, mHeaderHeight and mMinHeaderTranslation for onScroll and the page
	 * spacers, then loads the header image.
	 */
	final void fillRestDeliveryInfo() {
		if(deliveryMenuInfo.getRestaurant()!=null ) {

			RelativeLayout layoutInfo= (RelativeLayout) findViewById(R.id.delivery_res_details);
			layoutInfo.setPadding(width/25, 0, width/25, width/20);
			findViewById(R.id.delivery_menu_content).setPadding(width/20, 0, width/20, width/40);
			String subtitleText= "";
			// With both pickup and delivery the subtitle is a fixed string. Otherwise it reads
			// like "30 min • 200 min order", built from the average delivery time and the
			// formatted minimum order.
			if (deliveryMenuInfo.hasPickupMode() && deliveryMenuInfo.hasDeliveryMode()) {
				subtitleText=getResources().getString(R.string.pickup_delivery_available);
			} else {
				String categories= deliveryMenuInfo.getAvgDeliveryTime()+" " +
						getResources().getString(R.string.min);
				String minOrder=ZUtil.getPriceStringInteger(deliveryMenuInfo.getCurrency(),
						deliveryMenuInfo.getMinOrder(), deliveryMenuInfo.isCurrencySuffix())
						+ " "+getResources().getString(R.string.min_order_short);
				String actionBarText =categories+" " +'\u2022'+" "+minOrder;
				subtitleText= actionBarText;
				
			}
			actionBarLocality.setVisibility(View.VISIBLE);
			actionBarLocality.setText(subtitleText);
			
			if(deliveryMenuInfo.getRestaurant().getOpenTimingString()!=null && 
					deliveryMenuInfo.getRestaurant().getOpenTimingString().trim().length()>0){
				String closedMessageString= deliveryMenuInfo.getRestaurant().getOpenTimingString();
				findViewById(R.id.resClosedTextView).setVisibility(View.VISIBLE);
				findViewById(R.id.resClosedTextView).setPadding(0,width/40,width/40,0);
				((TextView) findViewById(R.id.resClosedTextView)).setText(closedMessageString);
			} else{
				findViewById(R.id.resClosedTextView).setVisibility(View.GONE);
			}
		
			((TextView) findViewById(R.id.restaurant_name))
					.setText(deliveryMenuInfo.getRestaurant().getName());
			((TextView) findViewById(R.id.restaurant_locality))
					.setText(deliveryMenuInfo.getRestaurant().getLocality()
							+ ", " + deliveryMenuInfo.getRestaurant().getCity());
			findViewById(R.id.restaurant_locality).setPadding(0, width/40, 0, 0);
			
			ZRatingBar zRatingBar= ((ZRatingBar) findViewById(R.id.delivery_exp_rating));
			zRatingBar.setRating(deliveryMenuInfo.getDeliveryRating(),
					true);
			((LayoutParams) zRatingBar.getLayoutParams()).setMargins(0,  width/20, 0, 0);
						
			IconView loyaltyCount= (IconView) findViewById(R.id.loyalty_icon);
			// The loyalty icon needs the orderLoyaltyEnabled preference, a non-isDominos flow, a
			// loyalty object and getAcceptsLoyalty() equal to 1.
			if(prefs.getBoolean("orderLoyaltyEnabled", false) 
					&& !isDominos 
					&& deliveryMenuInfo.getPaymentMethodsCollection().getLoyalty() != null
					&& deliveryMenuInfo.getAcceptsLoyalty() == 1){
				loyaltyCount.setVisibility(View.VISIBLE);
				((LayoutParams) loyaltyCount.getLayoutParams()).height= width/8;
				((LayoutParams) loyaltyCount.getLayoutParams()).width= width/8;
				((LayoutParams) loyaltyCount.getLayoutParams()).setMargins(width/40, 0, width/80, 0);
				loyaltyCount.setText(ZUtil.setLoyaltyIcon(this,deliveryMenuInfo.getPaymentMethodsCollection().getLoyalty().getLoyaltyCount()));
				loyaltyCount.setTextColor(deliveryMenuInfo.getPaymentMethodsCollection().getLoyalty().getLoyaltyDiscountAvailable() == 1 ?
														getResources().getColor(R.color.ordersdk_zomato_yellow) :
														getResources().getColor(R.color.ordersdk_submit_green));
				// The colour set just above is replaced here: a count of 0 is shown faded,
				// otherwise yellow when a loyalty discount is available and green when not.
				if(deliveryMenuInfo.getPaymentMethodsCollection().getLoyalty().getLoyaltyCount() == 0){
					loyaltyCount.setTextColor(getResources().getColor(R.color.ordersdk_white_trans_eighty));
				} else{
					if(deliveryMenuInfo.getPaymentMethodsCollection().getLoyalty().getLoyaltyDiscountAvailable() == 1)
							loyaltyCount.setTextColor(getResources().getColor(R.color.ordersdk_zomato_yellow));
					else
						loyaltyCount.setTextColor(getResources().getColor(R.color.ordersdk_submit_green));
					
				}
				loyaltyCount.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showLoyaltyFirstRun();
					}
				});
				// The first-run hint waits for a layout pass, because showLoyaltyFirstRun
				// positions its arrow from the icon's on-screen location. The listener removes
				// itself so it fires once.
				if(prefs.getInt("loyaltyFirstRunShown", 0)==0){
					final View loyaltyView = findViewById(R.id.loyalty_icon);
					loyaltyView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
						
						@SuppressWarnings("deprecation")
						@Override
						public void onGlobalLayout() {
							loyaltyView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							showLoyaltyFirstRun();
						}
					});
				}
			}else{
				loyaltyCount.setVisibility(View.GONE);
			}
			RelativeLayout promoLayout = (RelativeLayout) findViewById(R.id.promoLayout);
	        ((LayoutParams) promoLayout.getLayoutParams()).setMargins(0, width/80, 0, 0);
	        
	        TextView promoTextView = (TextView) findViewById(R.id.offer_text);
	        ZOffer offer = deliveryMenuInfo.getRestaurant().getOffer();
	        // The promo row appears only for an offer with non-blank text, shown as "type: text".
	        if(offer != null && offer.getOfferText() != null && offer.getOfferText().trim().length() > 0){
	        	promoLayout.setVisibility(View.VISIBLE);
	        	((LayoutParams) promoLayout.getLayoutParams()).setMargins(0, width/40, 0, 0);
	        	promoTextView.setText(offer.getType() + ": " + offer.getOfferText());
	        } else{
	        	promoLayout.setVisibility(View.GONE);
	        }
			TextView restaurantMinOrder= (TextView) findViewById(R.id.restaurant_min_order);
			TextView restaurantDeliveryTime= (TextView) findViewById(R.id.restaurant_estimated_delivery);
			TextView pickupTime= (TextView) findViewById(R.id.pickup_time);
			
			((LayoutParams) findViewById(R.id.delivery_time_container).getLayoutParams()).setMargins(0,  width/40, 0, 0);
			((LayoutParams) findViewById(R.id.pickup_time_container).getLayoutParams()).setMargins(0,  width/40, 0, 0);
			((LayoutParams) findViewById(R.id.min_order_container).getLayoutParams()).setMargins(0,  width/40, 0, 0);
			((LayoutParams) findViewById(R.id.online_payment_container).getLayoutParams()).setMargins(0,  width/40, 0, 0);
			
			// Delivery and pickup time rows appear only for a supported mode with a positive
			// average time. The minutes are truncated to int and shown in bold through
			// Html.fromHtml.
			if (deliveryMenuInfo.hasDeliveryMode() && deliveryMenuInfo.getAvgDeliveryTime() >0)
			{
				findViewById(R.id.delivery_time_container).setVisibility(View.VISIBLE);	
				int deliveryTime = (int) deliveryMenuInfo.getAvgDeliveryTime();
				String deliveryInMinutes = getResources().getString(R.string.delivers_in)+" <b>"+deliveryTime+" "+getResources().getString(R.string.min) +"</b>";					
				restaurantDeliveryTime.setText(Html.fromHtml(deliveryInMinutes));
			} else{
				findViewById(R.id.delivery_time_container).setVisibility(View.GONE);
			}

			if (deliveryMenuInfo.hasPickupMode()&& deliveryMenuInfo.getAvgPickupTime()>0)
			{
				findViewById(R.id.pickup_time_container).setVisibility(View.VISIBLE);
				int pickUpTime = (int) deliveryMenuInfo.getAvgPickupTime();
				String pickupText =  getResources().getString(R.string.pickup_available_in)+" <b>"+pickUpTime+" "+getResources().getString(R.string.min)+"</b>";
				pickupTime.setText(Html.fromHtml(pickupText));
			}
			else{
				findViewById(R.id.pickup_time_container).setVisibility(View.GONE);
			}
			
			String minOrderText=
					(getResources().getString(R.string.min_order_short_of)+" <b>"+ 
							ZUtil.getPriceStringInteger(deliveryMenuInfo.getCurrency(),
									deliveryMenuInfo.getMinOrder(), deliveryMenuInfo.isCurrencySuffix()) +"</b>");
			// A minimum order of 0 or less shows the no-minimum string instead of a bolded amount.
			restaurantMinOrder.setText(Html.fromHtml(
					deliveryMenuInfo.getMinOrder()<=0?getResources().getString(R.string.no_min_order):
					(getResources().getString(R.string.min_order_short_of)+" <b>"+ 
					ZUtil.getPriceStringInteger(deliveryMenuInfo.getCurrency(), deliveryMenuInfo.getMinOrder(),
					deliveryMenuInfo.isCurrencySuffix()) +"</b>")));
			
			
			LinearLayout restImagesContainer = (LinearLayout) findViewById(R.id.rest_image_container);
			// Thumbnails are shown only when the restaurant has photos and the display density is
			// above 2. Otherwise the whole strip is hidden.
			if(deliveryMenuInfo.getRestaurant().getPhotosCount() > 0 && deliveryMenuInfo.getRestaurant().photoList != null && !deliveryMenuInfo.getRestaurant().photoList.isEmpty() && getResources().getDisplayMetrics().density > 2){
				((LayoutParams) restImagesContainer.getLayoutParams()).setMargins(0, width/20, 0, width/80);
				RoundedImageView restImageView1 = (RoundedImageView) findViewById(R.id.rest_image1);
				RoundedImageView restImageView2 = (RoundedImageView) findViewById(R.id.rest_image2);
				RoundedImageView restImageView3 = (RoundedImageView) findViewById(R.id.rest_image3);
				
				TextView overflowImages = (TextView) findViewById(R.id.rest_overflow_images);
				
				((LinearLayout.LayoutParams)restImageView1.getLayoutParams()).setMargins(0, 0, width/80, 0);
				((LinearLayout.LayoutParams)restImageView2.getLayoutParams()).setMargins(0, 0, width/80, 0);
				((LinearLayout.LayoutParams)restImageView3.getLayoutParams()).setMargins(0, 0, width/80, 0);
				
				overflowImages.getLayoutParams().height=mImageSizeSmall;
				overflowImages.getLayoutParams().width=mImageSizeSmall;
				overflowImages.setGravity(Gravity.CENTER);
				restImageView1.getLayoutParams().height = mImageSizeSmall;
				restImageView1.getLayoutParams().width = mImageSizeSmall;
				restImageView1.setLayoutWidth(mImageSizeSmall);
				restImageView1.setLayoutHeight(mImageSizeSmall);
				
				restImageView2.getLayoutParams().height=mImageSizeSmall;
				restImageView2.getLayoutParams().width=mImageSizeSmall;
				restImageView2.setLayoutWidth(mImageSizeSmall);
				restImageView2.setLayoutHeight(mImageSizeSmall);
				
				restImageView3.getLayoutParams().height=mImageSizeSmall;
				restImageView3.getLayoutParams().width=mImageSizeSmall;
				restImageView3.setLayoutWidth(mImageSizeSmall);
				restImageView3.setLayoutHeight(mImageSizeSmall);
				
				ArrayList<ZPhotoDetails> restaurantPhotos = deliveryMenuInfo.getRestaurant().photoList;
				
				restImagesContainer.setVisibility(View.VISIBLE);
				restImageView1.setVisibility(View.GONE);
				restImageView2.setVisibility(View.GONE);
				restImageView3.setVisibility(View.GONE);
				overflowImages.setVisibility(View.GONE);
				
				// Up to three thumbnails fill the three fixed image views in order, and each opens
				// the gallery at its own position.
				int loopRepeat = Math.min(deliveryMenuInfo.getRestaurant().photoList.size(), 3);
				
				ArrayList<String> photoIds = new ArrayList<String>();
				for(ZPhotoDetails photo : deliveryMenuInfo.getRestaurant().getPhotos()){
					photoIds.add(photo.getId());
				}
				
				int i;
				for(i = 0; i < loopRepeat; i++){
					ImageView temp;
					if(i == 0)temp = restImageView1;
					else if(i == 1)temp = restImageView2;
					else temp = restImageView3;
					
					String thumbUrl = restaurantPhotos.get(i).getThumbUrl();
					
					temp.setVisibility(View.VISIBLE);
					temp.setBackgroundResource(R.drawable.ordersdk_search_rest_images_background);
					setImageFromUrl(thumbUrl, null, temp,
							"restaurant",width/6, width/6, true);
					
					final int position = i;
					temp.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(DeliveryMenuActivity.this, ZGallery.class);
							Bundle b = new Bundle();
							b.putSerializable("photos", deliveryMenuInfo.getRestaurant().getPhotos());
							b.putSerializable("position", position);
							b.putSerializable("restaurant_name", deliveryMenuInfo.getRestaurant().getName());
							b.putString("source", "restaurant_page");
							b.putInt("restaurant_id", deliveryMenuInfo.getRestaurant().getId());
							b.putInt("total_photo_count", deliveryMenuInfo.getRestaurant().getPhotosCount());

							intent.putExtras(b);
							startActivity(intent);
						}
					});
				}
				
				if(i == loopRepeat && deliveryMenuInfo.getRestaurant().getPhotosCount() > 3){
					overflowImages.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(DeliveryMenuActivity.this, ZGallery.class);
							Bundle b = new Bundle();
							b.putSerializable("photos", deliveryMenuInfo.getRestaurant().getPhotos());
							b.putSerializable("position", 0);
							b.putSerializable("restaurant_name", deliveryMenuInfo.getRestaurant().getName());
							b.putString("source", "restaurant_page");
							b.putInt("restaurant_id", deliveryMenuInfo.getRestaurant().getId());
							b.putInt("total_photo_count", deliveryMenuInfo.getRestaurant().getPhotosCount());

							intent.putExtras(b);
							startActivity(intent);
						}
					});
					
					overflowImages.setVisibility(View.VISIBLE);
					SpannableStringBuilder moreImagesSpannable = new SpannableStringBuilder();
					SpannableString plus = new SpannableString("+");
					plus.setSpan(new StyleSpan(Typeface.BOLD),0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					moreImagesSpannable.append(plus);
					
					// The overflow box shows the photos beyond the first three, so a photo count
					// of 10 shows "+7" with a bold plus sign.
					SpannableString numberOfImages = new SpannableString(Integer.toString(deliveryMenuInfo.getRestaurant().getPhotosCount()-3));
					numberOfImages.setSpan(new TextAppearanceSpan(this,R.style.MediumTextStyle),0,numberOfImages.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					moreImagesSpannable.append(numberOfImages);
					
					overflowImages.setText(moreImagesSpannable);
				}
			} else{
				restImagesContainer.setVisibility(View.GONE);
			}
			if(deliveryMenuInfo.hasOnlinePayment() && deliveryMenuInfo.isShowOnlinePaymentText() && !isDominos){
				findViewById(R.id.online_payment_container).setVisibility(View.VISIBLE);
			} else{
				findViewById(R.id.online_payment_container).setVisibility(View.GONE);
			}
			//calculation with padding and margins
			toolbar.measure(
	                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
	                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// The toolbar is measured with an unspecified height so its natural height is known
			// before it is laid out. The empty header views copy that height.
			tHeight = toolbar.getMeasuredHeight();
			findViewById(R.id.header_layout_empty_view).getLayoutParams().height = tHeight;
			findViewById(R.id.card_layout_header).getLayoutParams().height = tHeight;
			FrameLayout frameLayout = (FrameLayout) findViewById(R.id.header_layout);
			frameLayout.measure(
	                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
	                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			transHeaderHeight = frameLayout.getMeasuredHeight();
			mHeader.invalidate();
	        mHeader.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
	        RelativeLayout restaurantInfoContainer = (RelativeLayout) findViewById(R.id.delivery_restaurant_info_container);
	        restaurantInfoContainer.measure(
	        		MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
	        		MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	        // mHeaderHeight adds the tab strip height to the info container. mMinHeaderTranslation
	        // then leaves the tabs and toolbar showing: with a 700 px header, 144 px tabs and a
	        // 168 px toolbar it is -700 + 144 + 168 = -388.
	        mHeaderHeight=restaurantInfoContainer.getMeasuredHeight()+ (int) getResources().getDimension(R.dimen.ordersdk_height48);
	        mMinHeaderHeight=mHeaderHeight;
	        mMinHeaderTranslation =-mMinHeaderHeight + (int) getResources().getDimension(R.dimen.ordersdk_height48) + tHeight;
	        mHeader.getLayoutParams().height = mHeaderHeight;
	        featuredImageSet(deliveryMenuInfo.getRestaurant());
		}

	}

	/**
	 * Picks the header image source: the obp URL first, then the featured image, and otherwise the
	 * "default" type with an empty URL. BackgroundImageTask receives the full width and
	 * mHeaderHeight as the target size.
	 */
	private void featuredImageSet(Restaurant restaurant) {
        
     		String imgUrl ="";
     		
     		String imageType= "";
     		
     		if(restaurant.getObpUrl()!=null && restaurant.getObpUrl().length()>0){
     			
     			imgUrl=restaurant.getObpUrl();
     			
     			imageType= "obp";
     			
     		}else if(restaurant.getFeaturedImage()!=null && restaurant.getFeaturedImage().length()>0){
     			
     			imgUrl= restaurant.getFeaturedImage();
     			
     			imageType= "featured";
     		} else{
     			imageType= "default";
     		}

    		
    		ImageView defaultImage=(ImageView) findViewById(R.id.delivery_restaurant_featured_image_default);
    		ImageView featuredImage=(ImageView) findViewById(R.id.delivery_restaurant_featured_image);
    		

    		BackgroundImageTask fetcher= new BackgroundImageTask(this, defaultImage,
    				featuredImage,imgUrl, width, mHeaderHeight, imageType);
    		
    		fetcher.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
     		
     }

	/**
	 * Adds a menu selection to the cart. createOrderItemFromZMenuItem copies and clears the
	 * selected variants. isExisting in add mode raises the quantity of an identical dish,
	 * otherwise a new dish is appended with quantity 1 when addOne is set or the menu quantity
	 * when it is not. Adding the same pizza with the same toppings twice therefore gives one dish
	 * with quantity 2.
	 */
	public void saveItemInOrder(ZMenuItem menuItem, boolean addOne) {
		OrderItem orderItem= createOrderItemFromZMenuItem(menuItem, addOne);
		if(!isExisting(orderItem, 1, new OrderItem(), menuItem.getQuantity(), addOne)){
			if(addOne){
				orderItem.setQuantity(1);
			} else{
				orderItem.setQuantity(menuItem.getQuantity());
			}
			mOrder.getDishes().add(orderItem);
		}
		mCartItemsWrapperAdapter.notifyDataSetChanged();
		searchAdapter.notifyDataSetChanged();
		// The cart hint shows at most once: only when neither the field nor the preference records
		// it, search is not open, and an address with a positive id is already chosen.
		if(!cartFirstRunShown && prefs.getInt("cartFirstRunShown", 0)==0
				&& (searchContainer==null || searchContainer.getVisibility()!=View.VISIBLE)
				&& userSelectedAddress!=null && userSelectedAddress.getId()>0){
			showCartFirstRun();
		}
		// The first add shows the cart bar, and later adds only refresh its totals.
		if(mCartSummary.getVisibility()!=View.VISIBLE){
			showCart();
		} else{
			updateCart();
		}
		try{
			ZTracker.logGAEvent(this, "Online Ordering", "AddToCartButton", "resid_"+resId+"&userId_"+prefs.getInt("uid", 0));
		} catch(Exception e){
		}
	}

	/**
	 * Copies id, name, price and tax flags into a new OrderItem. Total cost is quantity times unit
	 * price, so 2 × 150 gives 300. Selected variants up to three levels deep become flat
	 * OrderGroups on the item, and each copied variant is unselected so the menu starts clean for
	 * the next selection.
	 */
	private OrderItem createOrderItemFromZMenuItem(ZMenuItem menuItem, boolean addOne) {
		OrderItem orderItem= new OrderItem();
		orderItem.item_id= menuItem.getId();
		orderItem.item_name= menuItem.getName();
		if(!addOne){
			orderItem.quantity= menuItem.getQuantity();
		} else{
			orderItem.quantity= 1;
		}
		orderItem.unit_cost= menuItem.getTotalPrice();
		orderItem.total_cost= orderItem.quantity*orderItem.unit_cost;
		orderItem.type= "dish";
		orderItem.tax_id= menuItem.taxId;
		orderItem.is_mrp_item= menuItem.isMrpItem();
		orderItem.is_tax_inclusive= menuItem.isTaxInclusive();
		orderItem.tagIds= menuItem.tagIds;
		// selected variants are copied up to three levels deep and unselected afterwards
		if(menuItem.getGroups()!=null && !menuItem.getGroups().isEmpty()){
			for(ZMenuGroup group: menuItem.getGroups()){
				OrderGroup orderGroup= new OrderGroup();
				orderGroup.id= group.getId();
				orderGroup.name= group.getName();
				orderGroup.label= group.getLabel();
				orderGroup.setItems(new ArrayList<OrderItem>());
				for(ZMenuItem variant: group.getItems()){
					if(variant.getIsSelected()){
						OrderItem orderVariant= new OrderItem();
						orderVariant.item_id= variant.getId();
						orderVariant.item_name= variant.getName();
						orderVariant.tax_id= variant.getTaxId();
						orderGroup.getItems().add(orderVariant);
						if(variant.getGroups()!=null && !variant.getGroups().isEmpty()){
							for(ZMenuGroup subGroup: variant.getGroups()){
								OrderGroup orderSubGroup= new OrderGroup();
								orderSubGroup.id= subGroup.getId();
								orderSubGroup.name= subGroup.getName();
								orderSubGroup.label= subGroup.getLabel();
								orderSubGroup.setItems(new ArrayList<OrderItem>());
								for(ZMenuItem subVariant: subGroup.getItems()){
									if(subVariant.getIsSelected()){
										OrderItem orderSubVariant= new OrderItem();
										orderSubVariant.item_id= subVariant.getId();
										orderSubVariant.item_name= subVariant.getName();
										orderSubVariant.tax_id= subVariant.getTaxId();
										orderSubGroup.getItems().add(orderSubVariant);
										if(subVariant.getGroups()!=null && !subVariant.getGroups().isEmpty()){
											for(ZMenuGroup innerGroup: subVariant.getGroups()){
												OrderGroup orderInnerGroup= new OrderGroup();
												orderInnerGroup.id= innerGroup.getId();
												orderInnerGroup.name= innerGroup.getName();
												orderInnerGroup.label= innerGroup.getLabel();
												orderInnerGroup.setItems(new ArrayList<OrderItem>());
												for(ZMenuItem innerVariant: innerGroup.getItems()){
													if(innerVariant.getIsSelected()){
														OrderItem orderInnerVariant= new OrderItem();
														orderInnerVariant.item_id= innerVariant.getId();
														orderInnerVariant.item_name= innerVariant.getName();
														orderInnerVariant.tax_id= innerVariant.getTaxId();
														orderInnerGroup.getItems().add(orderInnerVariant);
														innerVariant.setIsSelected(false);
													}
												}
												if(orderInnerGroup.getItems().size()>0){
													// Deeper groups are added before the group that
													// holds them, so a size group whose chosen size has
													// a crust subgroup ends up as [crust, size] until
													// the reverse below.
													orderItem.groups.add(orderInnerGroup);
												}
											}
										}
										subVariant.setIsSelected(false);
									}
								}
								if(orderSubGroup.getItems().size()>0){
									orderItem.groups.add(orderSubGroup);
								}
							}
						}
						variant.setIsSelected(false);
					}
				}
				if(orderGroup.getItems().size()>0){
					orderItem.groups.add(orderGroup);
				}
			}
		}
		if(orderItem.getGroups()!=null && !orderItem.getGroups().isEmpty()){
			// Reversing puts the outer groups first. For example, [Crust, Size] becomes [Size,
			// Crust], and the choice text reads "Size : Large" on one line and "Crust : Thin" on
			// the next.
			Collections.reverse(orderItem.getGroups());
			String choiceText= "";
			for(OrderGroup group: orderItem.getGroups()){
				String label;
				String names;
				if(group.getItems()!=null && !group.getItems().isEmpty()){
					label= group.getLabel()+" : ";
					names= "";
					for(OrderItem choice: group.getItems()){
						// Blank variant names are skipped, and the rest are joined with ", ".
						if(choice.getItem_name()!=null && choice.getItem_name().trim().length()>0){
							if(names.trim().length()>0){
								names= names+", "+choice.getItem_name();
							} else{
								names= names+choice.getItem_name();
							}
						}
					}
				} else{
					label= "";
					names= "";
				}
				String groupText= label+names;
				if(choiceText.trim().length()>0){
					// Groups are joined with the platform line separator, with ", " as the
					// fallback if reading the property throws.
					try{
						groupText= choiceText+System.getProperty("line.separator")+groupText;
					} catch(Exception e){
						groupText= choiceText+", "+groupText;
					}
				}
				choiceText= groupText;
			}
			orderItem.setChoice_text(choiceText);
		}
		return orderItem;
	}

	// mode 1 adds the quantity to a matching dish, mode 0 takes it away
	private boolean isExisting(OrderItem orderItem, int mode, OrderItem removedItem, int quantity, boolean addOne) {
		// Looks for the first dish with the same item id and the same variant ids, ignoring which
		// group each variant belongs to. addOne forces the step to 1. Mode 1 adds the step. Mode 0
		// subtracts it while the result stays positive, and otherwise sets the quantity to 0 and
		// copies the dish id into removedItem. Returns false when no dish matches.
		if(addOne){
			quantity= 1;
		}
		for(OrderItem dish: mOrder.getDishes()){
			if(dish.getItem_id()!=orderItem.getItem_id()){
				continue;
			}
			ArrayList<OrderGroup> newGroups= orderItem.getGroups();
			ArrayList<OrderGroup> existingGroups= dish.getGroups();
			ArrayList<OrderItem> newVariants= new ArrayList<OrderItem>();
			ArrayList<OrderItem> existingVariants= new ArrayList<OrderItem>();
			for(OrderGroup group: newGroups){
				newVariants.addAll(group.getItems());
			}
			for(OrderGroup group: existingGroups){
				existingVariants.addAll(group.getItems());
			}
			// Variant counts must match first. Two dishes with no variants at all count as the
			// same when their item ids match.
			if(newVariants.size()!=existingVariants.size()){
				continue;
			}
			if(newVariants.size()>0 && existingVariants.size()>0){
				if(!areVariantsSame(newVariants, existingVariants)){
					continue;
				}
			} else if(newVariants.size()!=0 || existingVariants.size()!=0){
				continue;
			}
			if(mode==1){
				dish.setQuantity(dish.getQuantity()+quantity);
			} else if(mode==0){
				// For example, quantity 3 minus 1 gives 2, while quantity 1, or quantity 2 minus
				// 5, drops to 0 and reports the id.
				if(dish.getQuantity()>1 && dish.getQuantity()-quantity>0){
					dish.setQuantity(dish.getQuantity()-quantity);
				} else{
					dish.setQuantity(0);
					removedItem.item_id= dish.item_id;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Compares the two id lists as sorted multisets, so [5,3] equals [3,5] but [3,3,5] differs
	 * from [3,5,5].
	 */
	private boolean areVariantsSame(ArrayList<OrderItem> variants, ArrayList<OrderItem> otherVariants) {
		Integer[] ids= new Integer[variants.size()];
		Integer[] otherIds= new Integer[otherVariants.size()];
		for(int i=0;i<ids.length;i++){
			ids[i]= variants.get(i).getItem_id();
		}
		for(int i=0;i<otherIds.length;i++){
			otherIds[i]= otherVariants.get(i).getItem_id();
		}
		Arrays.sort(ids);
		Arrays.sort(otherIds);
		return Arrays.equals(ids, otherIds);
	}

	/**
	 * Finds the current page by a view tag equal to its index and redraws its list. A page that
	 * has not been created yet is skipped.
	 */
	public void refreshList() {
		View page= mViewPager.findViewWithTag(mViewPager.getCurrentItem());
		if(page!=null){
			StickyHeaderExpandableListView listView= (StickyHeaderExpandableListView) page.findViewById(R.id.menu_category_list);
			((StickyHeaderWrapperExpandableListAdapter) listView.getExpandableListAdapter()).notifyDataSetChanged();
			listView.invalidate();
		}
	}

	private void refreshList(int position) {
		View page= mViewPager.findViewWithTag(position);
		if(page!=null){
			StickyHeaderExpandableListView listView= (StickyHeaderExpandableListView) page.findViewById(R.id.menu_category_list);
			((StickyHeaderWrapperExpandableListAdapter) listView.getExpandableListAdapter()).notifyDataSetChanged();
			listView.invalidate();
		}
	}

	/**
	 * Recomputes the cart from mOrder. It sums quantities and each dish's stored total_cost,
	 * removes dishes whose quantity fell below 1, and writes the subtotal into subtotal2[0]. For
	 * example, dishes of quantity 2 costing 300 and quantity 1 costing 120 give 3 items and 420.
	 * An item count of 0 hides the cart; otherwise the bar shows the formatted subtotal with a
	 * bounce.
	 */
	public void updateCart() {
		ArrayList<OrderItem> emptyDishes= new ArrayList<OrderItem>();
		double subtotal= 0;
		int itemCount= 0;
		for(OrderItem dish: mOrder.getDishes()){
			itemCount+= dish.getQuantity();
			subtotal+= dish.getTotal_cost();
			if(dish.getQuantity()<1){
				emptyDishes.add(dish);
			}
		}
		// Empty dishes are collected during the loop and removed afterwards, because removing
		// while iterating the same list would throw a ConcurrentModificationException.
		if(emptyDishes.size()>0){
			mOrder.getDishes().removeAll(emptyDishes);
			mCartItemsWrapperAdapter.notifyDataSetChanged();
		}
		if(mOrder.getSubtotal2()!=null && mOrder.getSubtotal2().size()>0 && mOrder.getSubtotal2().get(0)!=null){
			mOrder.getSubtotal2().get(0).setTotal_cost(subtotal);
			mOrder.getSubtotal2().get(0).setUnit_cost(subtotal);
		}
		checkoutButtonText();
		if(itemCount<1){
			hideCart();
		} else{
			String itemCountText;
			if(itemCount>1){
				itemCountText= getResources().getString(R.string.items_in_cart, itemCount);
			} else{
				itemCountText= getResources().getString(R.string.item_in_cart, itemCount);
			}
			((TextView) mCartSummary.findViewById(R.id.cart_item_count)).setText(itemCountText);
			((TextView) mCartSummary.findViewById(R.id.cart_prize)).setText(itemCountText);
			animLib.subtleBounceAnimation(mCartSummary.findViewById(R.id.cart_prize));
			((TextView) mCartSummary.findViewById(R.id.cart_prize)).setText(ZUtil.getPriceString(deliveryMenuInfo.getCurrency(),
					mOrder.getSubtotal2().get(0).getTotal_cost(), deliveryMenuInfo.isCurrencySuffix()));
		}
		setMinOrderText();
	}

	/**
	 * Rebuilds the bill rows in the given view. Only positive taxes, charges and discounts are
	 * shown, and charges of type "extra" are drawn in red. Each row is inserted at index 0, so
	 * discounts end up on top, followed by charges and then taxes, each set in reverse order.
	 */
	final void setCostInfo(View view) {
		((TextView) view.findViewById(R.id.subtotal_cost)).setText(ZUtil.getPriceString(deliveryMenuInfo.getCurrency(),
				mOrder.getSubtotal2().get(0).getTotal_cost(), deliveryMenuInfo.isCurrencySuffix()));
		((ViewGroup) view.findViewById(R.id.extra_costs_container)).removeAllViews();
		for(OrderItem tax: mOrder.getTaxes()){
			if(tax.getTotal_cost()>0){
				View costView= mInflater.inflate(R.layout.ordering_cost_snippet, null);
				costView.setPadding(0, width/80, 0, width/80);
				((TextView) costView.findViewById(R.id.cost)).setText(ZUtil.getPriceString(deliveryMenuInfo.getCurrency(),
						tax.getTotal_cost(), deliveryMenuInfo.isCurrencySuffix()));
				((TextView) costView.findViewById(R.id.cost_text)).setText(tax.getItem_name());
				((ViewGroup) view.findViewById(R.id.extra_costs_container)).addView(costView, 0);
			}
		}
		for(OrderItem charge: mOrder.getCharges()){
			if(charge.getTotal_cost()>0){
				View costView= mInflater.inflate(R.layout.ordering_cost_snippet, null);
				costView.setPadding(0, width/80, 0, width/80);
				if(charge.getType().equals("extra")){
					((TextView) costView.findViewById(R.id.cost)).setTextColor(getResources().getColor(R.color.ordersdk_zomato_red_actual));
					((TextView) costView.findViewById(R.id.cost_text)).setTextColor(getResources().getColor(R.color.ordersdk_zomato_red_actual));
				}
				((TextView) costView.findViewById(R.id.cost)).setText(ZUtil.getPriceString(deliveryMenuInfo.getCurrency(),
						charge.getTotal_cost(), deliveryMenuInfo.isCurrencySuffix()));
				((TextView) costView.findViewById(R.id.cost_text)).setText(charge.getItem_name());
				((ViewGroup) view.findViewById(R.id.extra_costs_container)).addView(costView, 0);
			}
		}
		if(deliveryMenuInfo.getMinOrder()>0){
			if(mOrder.getSubtotal2().get(0).getTotal_cost()>=deliveryMenuInfo.getMinOrder()){
				mCartItemsWrapperAdapter.notifyDataSetChanged();
				mCartLayout.invalidate();
			} else if(mCartMinOrderTextView.getText().toString().trim().length()>0){
				mCartItemsWrapperAdapter.notifyDataSetChanged();
				mCartLayout.invalidate();
			}
		}
		for(OrderItem discount: mOrder.getSalt_discounts()){
			if(discount.getTotal_cost()>0){
				View costView= mInflater.inflate(R.layout.ordering_cost_snippet, null);
				costView.setPadding(0, width/80, 0, width/80);
				((TextView) costView.findViewById(R.id.cost)).setText(ZUtil.getPriceString(deliveryMenuInfo.getCurrency(),
						discount.getTotal_cost(), deliveryMenuInfo.isCurrencySuffix()));
				((TextView) costView.findViewById(R.id.cost_text)).setText(discount.getItem_name());
				((ViewGroup) view.findViewById(R.id.extra_costs_container)).addView(costView, 0);
			}
		}
		((TextView) view.findViewById(R.id.total_cost)).setText(ZUtil.getPriceString(deliveryMenuInfo.getCurrency(),
				mOrder.getTotal().get(0).getTotal_cost(), deliveryMenuInfo.isCurrencySuffix()));
	}

	/**
	 * Sets the paddings of the bill container and its subtotal and total rows.
	 */
	final void setupCostInfoViews(View view) {
		view.findViewById(R.id.cost_container).setPadding(width/20, width/40, width/20, width/20);
		view.findViewById(R.id.subtotal_container).setPadding(0, width/80, 0, width/80);
		view.findViewById(R.id.total_amount_container).setPadding(0, width/80, 0, width/80);
	}

	/**
	 * Shows the cart only when mOrder has dishes. A newly shown summary bar also parks the cart
	 * layout at cartPositon, below the screen, until it is opened.
	 */
	final void showCart() {
		if(mOrder!=null && mOrder.getDishes()!=null && !mOrder.getDishes().isEmpty()){
			mCartIcon.setVisibility(View.VISIBLE);
			updateCart();
			if(mCartSummary.getVisibility()!=View.VISIBLE){
				mCartSummary.setVisibility(View.VISIBLE);
				mCartLayout.setY(cartPositon);
			}
		}
	}

	/**
	 * Slides the cart layout to translationY over 300 ms: 0 opens it, cartPositon closes it.
	 * Visibility changes at the start of opening and at the end of closing, so the cart is never
	 * GONE while it moves. checkoutButtonText runs at the end because its result depends on that
	 * visibility.
	 */
	final void animateCart(int translationY, boolean notifyAdapter, final boolean isOpening) {
		if(notifyAdapter){
			mCartItemsWrapperAdapter.notifyDataSetChanged();
		}
		mCartLayout.animate().translationY(translationY).setDuration(300).setListener(new AnimatorListenerAdapter() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				if(isOpening){
					mCartLayout.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				if(!isOpening){
					mCartLayout.setVisibility(View.GONE);
				}
				checkoutButtonText();
			}
		});
	}

	/**
	 * Slides the cart out over 300 ms, then hides both cart views and parks the layout at
	 * cartPositon so showCart can bring it back.
	 */
	public void hideCart() {
		Animation animation= AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
		animation.setDuration(300);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				mCartLayout.setVisibility(View.GONE);
				mCartSummary.setVisibility(View.GONE);
				mCartLayout.setY(cartPositon);
			}
		});
		mCartLayout.startAnimation(animation);
	}

	/**
	 * Does nothing with an empty cart. While the cart is closed the first tap only opens it. Once
	 * it is open, an unverified phone goes to PhoneVerificationActivity, whose success result
	 * calls proceed again. A verified phone goes to the checkout container with the order and
	 * restaurant details.
	 */
	final void proceed() {
		if(mOrder!=null && mOrder.getDishes()!=null && !mOrder.getDishes().isEmpty()){
			if(mCartLayout!=null && mCartLayout.getY()!=0 && mCartLayout.getVisibility()!=View.VISIBLE){
				displayCartLayout();
			} else{
				try{
					ZTracker.logGAEvent(getApplicationContext(), "Online Ordering", "Move to ConfirmationPage Button From Menu Page", null);
					ZTracker.logAppFlyersEvent(this, "Proceed to ConfirmationPage from Menu Page");
				} catch(Exception e){
				}
				if(prefs.getBoolean("is_phone_verified", false)){
					Intent intent= new Intent(this, ZFragmentContainerActivity.class);
					Bundle bundle= new Bundle();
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
					if(specialInstructions!=null && specialInstructions.getText()!=null){
						bundle.putString("specialInstructions", specialInstructions.getText().toString());
					}
					// The next screen is picked in order: the delivery mode screen if the
					// restaurant asks for it, pickup details for the "pickup" mode, payment for an
					// address with a positive id, and address selection otherwise.
					if(deliveryMenuInfo.getRestaurant().getDeliveryInfo().isShowDeliveryModeScreen()){
						bundle.putBoolean("show_screen", deliveryMenuInfo.getRestaurant().getDeliveryInfo().isShowDeliveryModeScreen());
						bundle.putString("preferred_mode", deliveryMenuInfo.getRestaurant().getDeliveryInfo().getPreferredMode());
						bundle.putBoolean("has_pickup_mode", deliveryMenuInfo.getRestaurant().getDeliveryInfo().hasPickupMode());
						bundle.putBoolean("has_delivery_mode", deliveryMenuInfo.getRestaurant().getDeliveryInfo().hasDeliveryMode());
						bundle.putFloat("delivery_time", deliveryMenuInfo.getRestaurant().getDeliveryInfo().getAvgDeliveryTime());
						bundle.putFloat("pick_up_time", deliveryMenuInfo.getRestaurant().getDeliveryInfo().getAvgPickupTime());
						bundle.putBoolean("AddressSelectionFragment", true);
					} else if("pickup".equalsIgnoreCase(deliveryMenuInfo.getRestaurant().getDeliveryInfo().getPreferredMode())){
						bundle.putBoolean("PickupDetailsFragment", true);
					} else if(userSelectedAddress!=null && userSelectedAddress.getId()>0){
						bundle.putInt("addressId", userSelectedAddress.getId());
						bundle.putSerializable("selectedAddress", userSelectedAddress);
						bundle.putBoolean("PaymentDetailsFragment", true);
					} else{
						bundle.putBoolean("AddressSelectionFragment", true);
					}
					// A large serialized order can run out of memory. The image cache is cleared
					// and the launch is retried once, and a second failure is only logged.
					try{
						bundle.putSerializable("order", mOrder);
						intent.putExtras(bundle);
						startActivityForResult(intent, REQUEST_CODE_PLACE_ORDER);
					} catch(OutOfMemoryError e){
						Crashlytics.logException(e);
						ZUtil.clearCache(this);
						try{
							bundle.putSerializable("order", mOrder);
							intent.putExtras(bundle);
							startActivityForResult(intent, REQUEST_CODE_PLACE_ORDER);
						} catch(OutOfMemoryError e1){
							Crashlytics.logException(e1);
						}
					}
				} else{
					Intent intent= new Intent(this, PhoneVerificationActivity.class);
					Bundle bundle= new Bundle();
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
	}

	/**
	 * Builds the two TextViews that the subtitle TextSwitcher alternates between: white, 12 scaled
	 * pixels, regular typeface, centred.
	 */
	private ViewSwitcher.ViewFactory mFactory = new ViewSwitcher.ViewFactory() {
		
		@Override
		public View makeView() {
			FrameLayout.LayoutParams p;
	        p = new FrameLayout.LayoutParams(
	                ViewGroup.LayoutParams.WRAP_CONTENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT);
	        p.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;			
	        TextView t;
			t = new TextView(DeliveryMenuActivity.this);
			t.setTextColor(getResources().getColor(R.color.ordersdk_white));
	        
			t.setLayoutParams(p);
			t.setTextSize(ZUtil.getScaledPixels(
					getApplicationContext(), 12));
			t.setTypeface(ZUtil.getTypeface(
					getApplicationContext(), CommonLib.Regular));
			return t;
		}
	};

	/**
	 * Keeps the menu counters in step with a cart change for every menu item with the dish's id,
	 * across all menus and categories. Mode 0 decrements with a floor of 0, mode 1 increments, and
	 * mode 2 copies the dish quantity. Each matching page is redrawn. Variants of one item share
	 * one menu counter, since only the id is compared.
	 */
	final void updateMenuItemQuantity(OrderItem item, int mode) {
		Iterator<ZMenu>  menuIterator= mDeliveryMenus.iterator();
		while (menuIterator.hasNext()) {
			ZMenu menu = menuIterator.next();
			Iterator<ZMenuCategory> categoryIterator=menu.getCategories().iterator();
			while(categoryIterator.hasNext()){
				ZMenuCategory category= categoryIterator.next();
				Iterator<ZMenuItem> itemIterator=category.getItems().iterator();
				while(itemIterator.hasNext()){
					ZMenuItem itm= itemIterator.next();
					if(itm.getId()==item.getItem_id()){
						if(mode==0){
							itm.setQuantity(itm.getQuantity()-1>=0?itm.getQuantity()-1:0);
						}else if(mode==1){
							itm.setQuantity(itm.getQuantity()+1);
						}
						else if(mode==2){
							itm.setQuantity(item.getQuantity());
						}
						refreshList(mDeliveryMenus.indexOf(menu));
					}
				}
			}
		}
	}

	private void resetMenuItem() {
		Iterator<ZMenu>  menuIterator= mDeliveryMenus.iterator();
		while (menuIterator.hasNext()) {
			ZMenu menu = menuIterator.next();
			Iterator<ZMenuCategory> categoryIterator=menu.getCategories().iterator();
			while(categoryIterator.hasNext()){
				ZMenuCategory category= categoryIterator.next();
				Iterator<ZMenuItem> itemIterator=category.getItems().iterator();
				while(itemIterator.hasNext()){
					ZMenuItem itm= itemIterator.next();
					if(itm.getQuantity()>0){
						itm.setQuantity(0);
						refreshList(mDeliveryMenus.indexOf(menu));
					}
				}
			}
		}
	}

	/**
	 * Builds the minimum-order note for the cart, only when a minimum is set. Refused orders get
	 * the reject message. Accepted ones get the extra-charge message when a charge exists and an
	 * empty base otherwise. A positive subtotal appends the current order value. For example,
	 * accepted with no charge and subtotal 150 shows only the current value. Blank text leaves the
	 * previous note in place.
	 */
	final void setMinOrderText() {
		if(deliveryMenuInfo.getMinOrder()>0){
			String text=
					ZUtil.getPriceString(deliveryMenuInfo.getCurrency(),
							deliveryMenuInfo.getMinOrder(),
							deliveryMenuInfo.isCurrencySuffix());
			if(deliveryMenuInfo.isAcceptBelowMinOrder()){
				if( deliveryMenuInfo.getExtraChargeMinOrder()>0){
					text= getResources().getString(R.string.min_order_extra_charge,
							ZUtil.getPriceString(deliveryMenuInfo.getCurrency(),
									deliveryMenuInfo.getExtraChargeMinOrder(),
									deliveryMenuInfo.isCurrencySuffix()),text);
				} else{
					text= "";
				}
			} else{
				text= getResources().getString(R.string.min_order_reject,text);
			}
			if(mOrder.getSubtotal2().get(0).getTotal_cost()>0){
				String totalCost=ZUtil.getPriceString(deliveryMenuInfo.getCurrency(),
						mOrder.getSubtotal2().get(0).getTotal_cost(),
						deliveryMenuInfo.isCurrencySuffix());
				text+= " "+getResources().getString(R.string.current_order_value,totalCost);
			}
			if(text.trim().length()>0){
				mCartMinOrderTextView.setTag(text);
				mCartMinOrderTextView.setText(text);
			}
		}
	}
	
	/**
	 * Shows a plain message dialog with an OK button that only closes it.
	 */
	private void dominosCartError(String errorMessage){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(errorMessage);
		builder.setPositiveButton(getResources().getString(R.string.ok),null);

		builder.show();
	}



	/**
	 * The order screen's OK result with killParent finishes this screen with OK. Result code 3
	 * shows the returned message. Phone verification success resumes proceed. Address results 101
	 * adopt an address with a positive id and its payment methods, and code 200 then proceeds. The
	 * address codes also refresh the cart bar.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == REQUEST_CODE_PLACE_ORDER){
			if(resultCode == RESULT_OK){
				if(data != null && data.getExtras() != null && data.getExtras().containsKey("killParent") && data.getExtras().getBoolean("killParent",false)){
					setResult(RESULT_OK);
					finish();
				}
			} else if (resultCode == 3) {
				if(data != null && data.getExtras() != null && data.getExtras().containsKey("message")){
					String errorMessage = data.getExtras().getString("message","");
					if(errorMessage != null && errorMessage.length() > 0){
						dominosCartError(errorMessage);
					}
				}
			}
			// After any order-screen result outside the isDominos flow the address id returns to
			// 0, so the next checkout goes through address selection again.
			if(!isDominos)
				userSelectedAddress.setId(0);
		}
		else if(requestCode == REQUEST_CODE_VERIFY_PHONE){
			if(resultCode == RESULT_OK){
				if(data != null && data.getExtras() != null && data.getExtras().containsKey("phone_verification_complete") && data.getExtras().getBoolean("phone_verification_complete",false)){
					proceed();
				}
			} else if(resultCode == RESULT_CANCELED){
				if(!isDominos)
					userSelectedAddress.setId(0);
			}
		}
		else if(requestCode == 100){
			if(resultCode == 101 && data != null ){
				Bundle b= data.getExtras();
				if(b!=null){
					ZTracker.logGAEvent(
							DeliveryMenuActivity.this,
							"Online Ordering", "FirstItemSelectedFromMenu ",
							"");					
					if(b.containsKey("addressSelected") && b.containsKey("selectedAddress")){
						if(b.getSerializable("selectedAddress") != null && ((UserAddress)b.getSerializable("selectedAddress")).getId() > 0){
							userSelectedAddress = (UserAddress) b.getSerializable("selectedAddress");
							userSelectedAddress.setIsSelected(true);
						}
						if(b.containsKey("paymentMethodsCollection")){
								mPaymentMethodsCollection = (PaymentMethodsCollection)b.getSerializable("paymentMethodsCollection");
						}
					}
				}
			}
			checkoutButtonText();
			showCart();
		} else if(requestCode == 200){
			if(resultCode == 101 && data != null ){
				Bundle b = data.getExtras();
				if(b != null &&
						b.containsKey("addressSelected") && b.containsKey("selectedAddress")){
					if(b.getSerializable("selectedAddress") != null && ((UserAddress)b.getSerializable("selectedAddress")).getId() > 0){
						userSelectedAddress = (UserAddress) b.getSerializable("selectedAddress");
						userSelectedAddress.setIsSelected(true);
					}
					if(b.containsKey("paymentMethodsCollection")){
							mPaymentMethodsCollection = (PaymentMethodsCollection)b.getSerializable("paymentMethodsCollection");
					}
					proceed();
				}
			}
			checkoutButtonText();
			showCart();
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		destroyed= true;
		animLib=null;
		super.onDestroy();
	}

	/**
	 * Back closes layers in order: search mode first, then a fully open cart, then asks before
	 * discarding a non-empty cart, and only then leaves.
	 */
	@Override
	public void onBackPressed() {
		try{
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}catch(Exception e){
			e.printStackTrace();
		}
		if(searchEditText!=null && searchEditText.getVisibility() != View.GONE){
			restoreActionBar();
		}else if(
				mCartLayout!=null && 
				(mCartLayout.getY()==0 && mCartLayout.getVisibility()==View.VISIBLE)){
			restoreActionBar();
			animateCart(cartPositon, false,false);
		} else if(mOrder !=null && mOrder.getDishes() != null && mOrder.getDishes().size() > 0){
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(DeliveryMenuActivity.this,R.style.ZomatoActionBarTheme));
			builder.setMessage(getResources().getString(R.string.discard_order_message));
		       builder.setCancelable(false)
		       .setPositiveButton(getResources().getString(R.string.discard), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   dialog.cancel();
		        	   destroyed= true;
		        	   // The superclass handler is called directly so the confirmed discard leaves
		        	   // without running this cart check again.
		        	   DeliveryMenuActivity.super.onBackPressed();
		           }
		       })
		       .setNegativeButton(getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
		       AlertDialog alert = builder.create();
		       alert.show();
		} else{
			super.onBackPressed();
		}
	}

	/**
	 * Leaves search or checkout view. The proceed button gets weight 0.7 again and is forced to
	 * enabled and labelled checkout after checkoutButtonText. Search is hidden, the menu title
	 * returns, and the toolbar goes back to the alpha the scroll position last set. Clearing
	 * mSearchCalled lets onScroll fade the toolbar again.
	 */
	final void restoreActionBar() {
		try{
			InputMethodManager imm = (InputMethodManager)getSystemService(
				      Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mViewPager.getRootView().getWindowToken(), 0);
		} catch(Exception e){
			e.printStackTrace();
		}
		((LinearLayout.LayoutParams) mCartProceed.getLayoutParams()).weight = (float) 0.7;

		checkoutButtonText();
		mCartProceed.setEnabled(true);
		mCartProceed.setBackgroundResource(R.color.color_button);
		((TextView) mCartSummary.findViewById(R.id.proceedTextView)).setText(R.string.checkout);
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
		} catch (Exception e) {
		}
		toolbarText.setAlpha(alValue); 
	mSearchCalled=false;
	mCartIcon.setVisibility(View.VISIBLE);

	}

	/**
	 * Shows the loyalty hint as a full-screen transparent dialog with its up arrow under the
	 * loyalty icon. It appears only when the icon has positive screen coordinates, and only then
	 * is the preference saved. For example, an icon at x 900 and 135 px wide on a 1080 px screen
	 * gives arrowX 900 + 67 - 27 = 940 and an arrow margin of 886.
	 */
	final void showLoyaltyFirstRun() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.ordering_first_run_layout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);

		dialog.findViewById(R.id.first_run_root_view).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dialog.findViewById(R.id.first_run_ok).getLayoutParams().width = width/5;
		dialog.findViewById(R.id.first_run_text_container).setPadding(width/40, width/40, width/40, width/40);
		View container = dialog.findViewById(R.id.first_run_container);
		
		TextView textView = (TextView) dialog.findViewById(R.id.first_run_text);
		textView.setText(getLoyaltyFirstRunText(),TextView.BufferType.SPANNABLE);
		textView.measure(0, 0);
		dialog.findViewById(R.id.first_run_seperator_line).getLayoutParams().height = textView.getMeasuredHeight();
		
		dialog.findViewById(R.id.arrow_down).setVisibility(View.GONE);
		
		View loyaltyIcon = findViewById(R.id.loyalty_icon);
		final int xy[] = new int[2];
		
		loyaltyIcon.getLocationOnScreen(xy);
		
		if(xy[0] > 0 && xy[1] > 0){
			
			int arrowX = xy[0] + loyaltyIcon.getMeasuredWidth()/2 - width/40;
			
			((LinearLayout.LayoutParams) dialog.findViewById(R.id.arrow_up).getLayoutParams()).setMargins(arrowX - width/20, 0, 0, 0);
			((RelativeLayout.LayoutParams)container.getLayoutParams()).setMargins(width/20, xy[1] + loyaltyIcon.getMeasuredHeight()/2, width/20, width/20);
			
			dialog.findViewById(R.id.first_run_ok).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.getWindow().getAttributes().windowAnimations = R.style.fade_animation;
			dialog.show();
			prefs.edit().putInt("loyaltyFirstRunShown", 1).commit();
		}
	}

	/**
	 * Shows the cart hint anchored to the bottom with a down arrow, lifted by the cart button size
	 * plus width/80 so it sits above the cart bar. Both the field and the preference record it, so
	 * it appears once.
	 */
	private void showCartFirstRun() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		dialog.setContentView(R.layout.ordering_first_run_layout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);

		dialog.findViewById(R.id.first_run_root_view).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dialog.findViewById(R.id.first_run_ok).getLayoutParams().width = width/5;
		dialog.findViewById(R.id.first_run_text_container).setPadding(width/40, width/40, width/40, width/40);
		View container = dialog.findViewById(R.id.first_run_container);
		((RelativeLayout.LayoutParams)container.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		TextView textView = (TextView) dialog.findViewById(R.id.first_run_text);
		textView.setText(getResources().getString(R.string.first_run_cart));
		textView.measure(0, 0);
		dialog.findViewById(R.id.first_run_seperator_line).getLayoutParams().height = textView.getMeasuredHeight();
		
		dialog.findViewById(R.id.arrow_down).setVisibility(View.VISIBLE);
		dialog.findViewById(R.id.arrow_up).setVisibility(View.GONE);
		
		((LinearLayout.LayoutParams) dialog.findViewById(R.id.arrow_down).getLayoutParams()).setMargins(width/40, 0, 0, 0);
		((RelativeLayout.LayoutParams)container.getLayoutParams()).setMargins(width/20, 0, width/20, cartButtonsSize + width/80);
			
			dialog.findViewById(R.id.first_run_ok).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.getWindow().getAttributes().windowAnimations = R.style.fade_animation;
			dialog.show();
			cartFirstRunShown = true;
			prefs.edit().putInt("cartFirstRunShown", 1).commit();
		
	}

	@Override
	public void beforeAnimation(View view, int adapterPosition) {}
	@Override
	public void duringAnimation(View view, int adapterPosition) {}
	@Override
	public void afterAnimation(View view, int adapterPosition) {}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Saves the cart, address, menu info and payment methods. The item, group and
	 * closed-restaurant dialogs are dismissed before the superclass saves fragment state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState){
		savedInstanceState.putBoolean("savedState", true);
		savedInstanceState.putSerializable("currentOrder", mOrder);
		savedInstanceState.putSerializable("currentSelectedAddress", userSelectedAddress);
		savedInstanceState.putSerializable("currentDeliveryMenuInfo", deliveryMenuInfo);
		savedInstanceState.putSerializable("currentPaymentMethodsCollection", mPaymentMethodsCollection);
		
		Fragment itemDialog = getFragmentManager().findFragmentByTag("ItemSelectionDialog");
		if(itemDialog != null && itemDialog instanceof DialogFragment){
			((DialogFragment) itemDialog).dismiss();
		}
		
		Fragment groupDialog = getFragmentManager().findFragmentByTag("GroupSelectionDialog");
		if(groupDialog != null && groupDialog instanceof DialogFragment){
			((DialogFragment) groupDialog).dismiss();
		}
		Fragment deliveryClosedDialog = getFragmentManager().findFragmentByTag("DeliveryClosedDialog");
		if(deliveryClosedDialog != null && deliveryClosedDialog instanceof DialogFragment){
			((DialogFragment) deliveryClosedDialog).dismiss();
		}
		super.onSaveInstanceState(savedInstanceState);
	}
	
	/**
	 * Restores the saved objects. The saved cart goes to avaialableOrder, and a restored address
	 * with a positive id is marked selected again.
	 */
	private void restoreState(Bundle savedInstanceState){
		if(savedInstanceState.containsKey("currentOrder")){
			avaialableOrder = (Order) savedInstanceState.getSerializable("currentOrder");
		}
		if(savedInstanceState.containsKey("currentSelectedAddress")){
			userSelectedAddress = (UserAddress) savedInstanceState.getSerializable("currentSelectedAddress");
			if(userSelectedAddress != null && userSelectedAddress.getId() > 0){
				userSelectedAddress.setIsSelected(true);
			}
		}
		if(savedInstanceState.containsKey("currentDeliveryMenuInfo")){
			deliveryMenuInfo = (ZMenuInfo) savedInstanceState.getSerializable("currentDeliveryMenuInfo");
		}
		if(savedInstanceState.containsKey("currentPaymentMethodsCollection")){
			mPaymentMethodsCollection = (PaymentMethodsCollection) savedInstanceState.getSerializable("currentPaymentMethodsCollection");
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * The home button goes through the same layered back handling as the back key.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean b=true;
	    switch (item.getItemId()) {
	    case android.R.id.home:
	        onBackPressed();
	        break;
	    default:
	        b = super.onOptionsItemSelected(item);
	    }
	    return b;
	}

	private void selectAddress(boolean initRequest) {
		Intent intent = new Intent(this,
				ZFragmentContainerActivity.class);
		intent.putExtra("AddressSelectionFragment", true);
		intent.putExtra("res_id", resId);
		intent.putExtra("selected_address_id",0);
		intent.putExtra("fromMenuSelection", true);
		if(!initRequest){
			startActivityForResult(intent, 100);
		} else{
			startActivityForResult(intent, 200);
		}
	}

	/**
	 * Copies the selected item's quantity to every menu item with the same id. The page to redraw
	 * is found by the menu's index in deliveryMenuInfo.getMenus().
	 */
	public void setQuantityOfSameItems(ZMenuItem selectedItem) {
		if(mDeliveryMenus!=null){
		Iterator<ZMenu>  menuIterator= mDeliveryMenus.iterator();
		while (menuIterator.hasNext()) {
			ZMenu menu = menuIterator.next();
			Iterator<ZMenuCategory> categoryIterator=menu.getCategories().iterator();
			while(categoryIterator.hasNext()){
				ZMenuCategory category= categoryIterator.next();
				Iterator<ZMenuItem> itemIterator=category.getItems().iterator();
				while(itemIterator.hasNext()){
					ZMenuItem itm= itemIterator.next();
					
					if(itm.getId()==selectedItem.getId()){
						itm.setQuantity(selectedItem.getQuantity());
						refreshList(deliveryMenuInfo.getMenus().indexOf(menu));
					}
				}
			}
		}
		}
	}
	
	/**
	 * Marks the first occurrence of the clickable phrase in the hint text with an underlined,
	 * coloured span. If the phrase is missing, the text is returned plain.
	 */
	private SpannableString getLoyaltyFirstRunText() {
		String loyaltyFirstRunText = getResources().getString(R.string.first_run_zomato_stamps);
		String clickableText = getResources().getString(R.string.zomato_stamps);
		SpannableString spanString = new SpannableString(loyaltyFirstRunText);
		ClickableSpan spam = new ClickableSpan() {
			
			@Override
			public void updateDrawState(TextPaint ds) {
		        ds.setColor(getResources().getColor(R.color.orderingCommon_zomato_zfill));
		        ds.setUnderlineText(true);
			}
			
			@Override
			public void onClick(View widget) {
			}

		};
		if(loyaltyFirstRunText.indexOf(clickableText)>-1){
			spanString .setSpan(spam, loyaltyFirstRunText.indexOf(clickableText), loyaltyFirstRunText.indexOf(clickableText)+clickableText.length(), 0x21);
		}
		return spanString;
	}
	/**
	 * Makes the toolbar fully opaque and, from Android L, switches the status bar to the dark
	 * primary colour.
	 */
	final void setAlphaOneForToolBar() {
		toolbarBackound.setAlpha(1);
		toolbarText.setAlpha(1);
		try {
			if (ZUtil.isAndroidL()) {
				getWindow().setStatusBarColor(getResources().getColor(R.color.color_primary_dark));
			}
		} catch (Exception e) {
		}

	}

	/** A group of the cart list: 0 holds the ordered dishes, POSITION_INSTRUCTIONS the special instructions. */
	static class CartItem {
		final int type;

		CartItem(int type) {
			this.type = type;
		}
	}

	/**
	 * The cart list: the dishes of mOrder with their quantity buttons, then (outside the Domino's
	 * flow) a field for special instructions.
	 */
	static class CartItemsAdapter extends BaseExpandableListAdapter {
		final DeliveryMenuActivity activity;
		final ArrayList<CartItem> groups;
		final StickyHeaderExpandableListView listView;

		CartItemsAdapter(DeliveryMenuActivity activity, ArrayList<CartItem> groups, StickyHeaderExpandableListView listView) {
			this.activity = activity;
			this.groups = groups;
			this.listView = listView;
		}

		/**
		 * Falls back to an empty list, so a missing order gives a dishes group with no rows.
		 */
		private ArrayList<OrderItem> dishes() {
			return activity.mOrder != null && activity.mOrder.getDishes() != null ? activity.mOrder.getDishes() : new ArrayList<OrderItem>();
		}

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// The dishes group has one row per dish, and the instructions group always has exactly
			// one.
			return groups.get(groupPosition).type == 0 ? dishes().size() : 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return groups.get(groupPosition).type == 0 ? dishes().get(childPosition) : activity.specialInstructions;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// Header views are inflated fresh on every call. Expanding the group each time it is
			// drawn keeps both groups open.
			convertView = activity.mInflater.inflate(R.layout.ordering_cart_list_header_2, parent, false);
			TextView header = (TextView) convertView.findViewById(R.id.order_menu);
			header.setText(groups.get(groupPosition).type == 0 ? activity.getResources().getString(R.string.your_order)
					: activity.getResources().getString(R.string.special_instructions));
			header.setPadding(activity.width / 20, activity.width / 40, activity.width / 20, activity.width / 40);
			listView.expandGroup(groupPosition);
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			if (groups.get(groupPosition).type != 0) {
				// One field for the whole order; the checkout reads it from specialInstructions.
				if (activity.specialInstructions == null) {
					activity.specialInstructions = new EditText(activity);
					activity.specialInstructions.setHint(R.string.special_instructions);
				}
				// The single shared EditText is removed from the row it was last placed in, since
				// a view with a parent cannot be added to another and the list rebuilds rows
				// freely.
				if (activity.specialInstructions.getParent() != null) {
					((ViewGroup) activity.specialInstructions.getParent()).removeView(activity.specialInstructions);
				}
				LinearLayout row = new LinearLayout(activity);
				row.setPadding(activity.width / 20, activity.width / 40, activity.width / 20, activity.width / 40);
				row.addView(activity.specialInstructions, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				return row;
			}
			// A recycled view is reused only if it is a dish row, because instruction rows lack
			// the item container.
			if (convertView == null || convertView.findViewById(R.id.delivery_menu_item_container) == null) {
				convertView = activity.mInflater.inflate(R.layout.ordering_item_summary_layout, null);
			}
			final OrderItem item = dishes().get(childPosition);
			((TextView) convertView.findViewById(R.id.delivery_menu_item_name)).setText(item.getItem_name());
			((TextView) convertView.findViewById(R.id.delivery_menu_item_price)).setText(ZUtil.getPriceString(activity.deliveryMenuInfo.getCurrency(), item.getTotal_cost(), activity.deliveryMenuInfo.isCurrencySuffix()));
			((TextView) convertView.findViewById(R.id.delivery_menu_item_unit_cost)).setText(ZUtil.getPriceString(activity.deliveryMenuInfo.getCurrency(), item.getUnit_cost(), activity.deliveryMenuInfo.isCurrencySuffix()));
			((TextView) convertView.findViewById(R.id.delivery_menu_item_quantity)).setText(String.valueOf(item.getQuantity()));
			String choiceText = item.getChoice_text();
			TextView description = (TextView) convertView.findViewById(R.id.delivery_menu_item_description);
			description.setVisibility(choiceText != null && choiceText.trim().length() > 0 ? View.VISIBLE : View.GONE);
			description.setText(choiceText);
			convertView.findViewById(R.id.delivery_menu_item_add).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Adding one updates the dish, the menu counter and the cart totals, then
					// redraws the list.
					item.setQuantity(item.getQuantity() + 1);
					activity.updateMenuItemQuantity(item, 1);
					activity.updateCart();
					notifyDataSetChanged();
				}
			});
			convertView.findViewById(R.id.delivery_menu_item_remove).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					item.setQuantity(item.getQuantity() > 0 ? item.getQuantity() - 1 : 0);
					activity.updateMenuItemQuantity(item, 0);
					// updateCart drops dishes whose quantity reached 0; an empty order closes the cart.
					activity.updateCart();
					if (dishes().isEmpty()) {
						activity.hideCart();
					}
					notifyDataSetChanged();
				}
			});
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Rows are not selectable; only their add and remove buttons react to taps.
			return false;
		}
	}
}
