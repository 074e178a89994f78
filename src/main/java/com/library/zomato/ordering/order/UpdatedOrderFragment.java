/*
 * Shows an order that the server returned changed after a placement attempt: each dish with its
 * old and new prices, then taxes, charges, subtotal and total. The user can go back to the menu
 * with only the dishes that can still be ordered, or resend the changed order. onActivityCreated
 * reads the arguments (request params, status code, message, address, order, city, currency) and
 * closes the activity when there are no dishes or the code is below 1; otherwise it builds the
 * rows through displayOrderItem, getSeparatorView and setCostInfo. The proceed button, shown for
 * code 4, starts OpenDeliveryTab, which posts the order on a pool thread and parses the XML reply.
 * The task then opens tab details, a fresh copy of this fragment, a delivery-closed dialog or a
 * failure toast, and it writes dismiss settings back into this fragment and reuses its arguments
 * bundle.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.PostWrapper;
import com.library.zomato.ordering.api.XMLParser;
import com.library.zomato.ordering.common.OrderSDK;
import twitter4j.JSONObject;
import com.library.zomato.ordering.data.Order;
import com.library.zomato.ordering.data.OrderItem;
import com.library.zomato.ordering.data.SerializableBasicNameValuePair;
import com.library.zomato.ordering.data.UserAddress;
import com.library.zomato.ordering.data.ZNotification;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.notifications.ZomatoPollingService;
import com.library.zomato.ordering.payments.PaymentMethodsCollection;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TypefaceSpan;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.FormBody;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The host activity must be an ActionBarActivity, because setupActionBar casts to it. The edit
 * button also casts it to ZFragmentContainerActivity, so a host of another type throws
 * ClassCastException.
 */
public class UpdatedOrderFragment extends ZomatoFragment {

	ListView mListView;
	LayoutInflater mInflater;
	/**
	 * Set by OpenDeliveryTab from the reply's app_should_dismiss (true only for "1") and
	 * time_to_dismiss, then handed to the tab details fragment.
	 */
	boolean appShouldDismiss;
	int timeToDismiss;
	Activity mActivity;
	Order mOrder;
	/**
	 * Falls back to the SDK's city_id when the argument is absent or below 1.
	 */
	int cityId; 
	/**
	 * Server text for the status line; it replaces the layout's text only when it is not blank.
	 */
	String message = "";
	/**
	 * Status from the arguments: 4 shows the proceed button, 3 hides it, and a value below 1
	 * closes the activity.
	 */
	int code;
	UserAddress userAddress = new UserAddress();
	Bundle mBundle;
	/**
	 * Form fields of the earlier order request; OpenDeliveryTab resends all of them except the
	 * order field.
	 */
	ArrayList<SerializableBasicNameValuePair> nameValuePairs;
	OrderSDK zapp;
	SharedPreferences prefs;
	ArrayList<OrderItem> dishes;
	/**
	 * Root view cached here so OpenDeliveryTab can reach the proceed button from its callbacks.
	 */
	View mGetView;
	/**
	 * Screen width in pixels; paddings and heights are fractions of it, e.g. on a 1080 px screen
	 * width/20 is 54 px and width/80 is 13 px.
	 */
	int width;
	/**
	 * Passed with every amount to ZUtil.getPriceString, together with isCurrencySuffix, which
	 * picks the currency's side.
	 */
	String currency= "";
	boolean isCurrencySuffix;
	TextView mStatusText;

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		// Kept for displayOrderItem and setCostInfo, which inflate rows after the view exists.
		mInflater = inflater;
		// Inflated with a null parent, so the layout file's root params are not applied; the next
		// line sets match-parent params instead.
		View myFragmentView = inflater.inflate(R.layout.ordering_updated_order_fragment, null);
		myFragmentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Analytics errors are swallowed so they cannot stop the view from being created.
		try{ZTracker.logGAScreen(getActivity(), "Online Ordering-Updated Order");}catch(Exception e){}
		return myFragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		mActivity = getActivity();
		// getView is already valid here because onActivityCreated runs after onCreateView has
		// returned the view.
		mGetView = getView();
		width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
		
		// The same preferences file supplies the uid for the analytics label and receives the
		// CURRENTLY_OPEN_ORDER flag after a successful placement.
		prefs = mActivity.getApplicationContext().getSharedPreferences("application_settings", Context.MODE_PRIVATE);
		zapp = OrderSDK.getInstance();

		setupActionBar();
		mBundle = getArguments();
		
		// Without arguments nothing is filled in and the activity stays open with only the action
		// bar title set.
		if(mBundle != null) {
			if(mBundle.containsKey("params")) 
				nameValuePairs = (ArrayList<SerializableBasicNameValuePair>)mBundle.getSerializable("params");
			if(mBundle.containsKey("code")) 
				code = mBundle.getInt("code", 0);
			if(mBundle.containsKey("message")) 
				message = mBundle.getString("message");
			if(mBundle.containsKey("selectedAddress")) 
				userAddress = (UserAddress)mBundle.getSerializable("selectedAddress");
			if(mBundle.containsKey("order"))
				mOrder = (Order)mBundle.getSerializable("order");
			if(mBundle.containsKey("city_id"))
				cityId = mBundle.getInt("city_id");
			// For example, city_id absent or 0 takes zapp.city_id.
			if(cityId < 1)
				cityId = zapp.city_id;
			currency = mBundle.getString("currency", "");
			isCurrencySuffix = mBundle.getBoolean("isCurrencySuffix", false);
			
			if(mOrder!=null)
				dishes = mOrder.getDishes();
			
			// Closes the activity when the order or its dishes are missing, or when the code is
			// absent, 0 or negative. finish does not return, so the else branch is what keeps the
			// rest from running.
			if(dishes == null || dishes.size() < 1 || code < 1)
				mActivity.finish();
			else{
				mStatusText = (TextView)getView().findViewById(R.id.order_failed_status_text);
				mStatusText.setPadding(width/20, width/20, width/20, width/20);
				if(message!=null && message.trim().length() > 0)
					mStatusText.setText(message);
				
				if(dishes != null && dishes.size() > 0) {
					
					ArrayList<OrderItem> list = new ArrayList<OrderItem>();
					list.addAll(dishes);
					
					LinearLayout ll = (LinearLayout)mGetView.findViewById(R.id.order_items_container);
					mGetView.findViewById(R.id.order_all_items_container).setPadding(width/20, width/20, width/20, width/20);
					mGetView.findViewById(R.id.order_summary_header).setPadding(width/20, width*3/40, width/20, width/40);
					// Cleared before rows are added so that building the screen again does not
					// duplicate them.
					ll.removeAllViewsInLayout();
					// Separators go only between rows: three dishes give row, separator, row,
					// separator, row.
					for (int i = 0; i < list.size(); i++){
						displayOrderItem(list.get(i), ll);
						if(i != list.size()-1)
							ll.addView(getSeparatorView(false));
					}
					
					// findViewById also matches the view it is called on, so the lookup of
					// cost_container inside setCostInfo returns this same container.
					setCostInfo(mGetView.findViewById(R.id.cost_container));
					// The button bar is 3/20 of the screen width, e.g. 162 px on a 1080 px screen.
					mGetView.findViewById(R.id.action_button_container).getLayoutParams().height = width*3/20;
					
					// Codes other than 4 and 3 that reach here leave the proceed button as the
					// layout defines it.
					if(code == 4){
						mGetView.findViewById(R.id.proceed_button).setVisibility(View.VISIBLE);
						
						mGetView.findViewById(R.id.proceed_button).setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View view) {
								try {
									// The event label is the restaurant id when the arguments
									// carry res_id; otherwise it is the user id from preferences
									// (0 if unset) with an "&userId_" prefix.
									ZTracker.logGAEvent(getActivity(),
											"Online Ordering",
											"PlaceOrderButtonAfterUpdatingOrder",
											mBundle.containsKey("res_id") ? "resid_" + mBundle.getInt("res_id") : "&userId_" + prefs.getInt("uid", 0));
								} catch (Exception exception) {
									exception.printStackTrace();
								}
								
								// The pool executor lets this request run alongside other
								// AsyncTasks instead of waiting in the default serial queue.
								new OpenDeliveryTab(UpdatedOrderFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							}
						});
					}
					else if(code == 3){
						mGetView.findViewById(R.id.proceed_button).setVisibility(View.GONE);
					}
					TextView tv = (TextView)getView().findViewById(R.id.action_button_text);
					tv.setText(getString(R.string.edit_order));
					mGetView.findViewById(R.id.action_button).setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.ordersdk_zhl_button_feedback));
					mGetView.findViewById(R.id.action_button).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Items flagged item_unavailable or customizations_unavailable are
							// dropped, so the menu opens with only the dishes that can still be
							// ordered.
							Order o = new Order();
							
							// keep only the dishes that can still be ordered
							for(OrderItem oi : mOrder.getDishes()){
								if(!oi.isCustomizations_unavailable() && !oi.isItem_unavailable()){
									o.getDishes().add(oi);
								}
							}
							
							Intent bundleIntent = new Intent(mActivity, DeliveryMenuActivity.class);
							// The menu activity reads this extra under the key spelled
							// "avaialableOrder". res_id falls back to 0 when the arguments lack
							// it.
							bundleIntent.putExtra("avaialableOrder", o);
							bundleIntent.putExtra("res_id", mBundle.getInt("res_id"));
							bundleIntent.putExtra("selectedAddress", userAddress);
							bundleIntent.putExtra("paymentMethodsCollection", (PaymentMethodsCollection)mBundle.getSerializable("paymentMethodsCollection"));
							// The menu is started before this activity and its parent are
							// finished, so the menu becomes the screen the user sees.
							mActivity.startActivity(bundleIntent);
							((ZFragmentContainerActivity)mActivity).finishAndKillParent();
						}
					});
				}
			}
		}
		
	}
	
	/**
	 * Builds a full-width line half of 1 dp tall, with the integer result truncated. For example,
	 * 1 dp is 2 px at density 2.0 and becomes 1 px, and 3 px at density 3.0 also becomes 1 px.
	 * Passing true adds width/20 side margins; both calls here pass false.
	 */
	private View getSeparatorView(boolean margin){
		LinearLayout ll = new LinearLayout(getActivity());
		float height = 1f;
		int hei = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());
		hei = hei/2;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hei);
		if(margin)
		params.setMargins(width/20, 0, width/20, 0);
		ll.setLayoutParams(params);
		ll.setBackgroundColor(getResources().getColor(R.color.ordersdk_color_separator_color));
		return ll;
	}
	
	/**
	 * Inflates one dish row and appends it after the existing children. The main price fields show
	 * the old cost when it is above 0, otherwise the current one, so a changed row keeps the
	 * earlier price and strikes it through.
	 */
	private void displayOrderItem(OrderItem order_item, LinearLayout ll) {

		View view = mInflater.inflate(R.layout.ordering_updated_order_list_snippet, null);
		view.findViewById(R.id.dish_item_container).setPadding(0, 0, 0, width/40);
		TextView tv_dish_name = (TextView) view.findViewById(R.id.dish_name);
		TextView tv_dish_quantity = (TextView) view.findViewById(R.id.dish_quantity);
		TextView tv_dish_cost = (TextView) view.findViewById(R.id.dish_total_price);
		TextView tv_dish_unit_cost = (TextView) view.findViewById(R.id.dish_unit_cost);
		TextView tv_dish_desc = (TextView) view.findViewById(R.id.dish_desc);
		TextView tv_dish_error = (TextView) view.findViewById(R.id.dish_error);

		tv_dish_name.setText(order_item.getItem_name());
		tv_dish_quantity.setText(String.valueOf(order_item.getQuantity()));
		// For example, old_total_cost 200 and total_cost 240 shows 200 here. The 240 appears only
		// in the price-updated branch below.
		tv_dish_cost.setText(ZUtil.getPriceString(currency, order_item.getOld_total_cost() > 0? order_item.getOld_total_cost() : order_item.getTotal_cost(), isCurrencySuffix));
		tv_dish_unit_cost.setText(ZUtil.getPriceString(currency, order_item.getOld_unit_cost() > 0? order_item.getOld_unit_cost() : order_item.getUnit_cost(), isCurrencySuffix));
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)view.findViewById(R.id.dish_container_1).getLayoutParams();
		lp.setMargins(0, width/80, 0, width/80);
		
		TextView tv_dish_updated_cost = (TextView) view.findViewById(R.id.dish_updated_unit_cost);
		TextView tv_dish_updated_total_cost = (TextView) view.findViewById(R.id.dish_updated_total_price);
		TextView tv_dish_updated_quantity = (TextView) view.findViewById(R.id.dish_updated_quantity);
		View v_strike_quantity = view.findViewById(R.id.strike_quantity);
		
		// Customization text is shown only when it is not blank; otherwise the line is hidden.
		if(order_item.getChoice_text() != null && order_item.getChoice_text().trim().length() > 0){
			tv_dish_desc.setText(order_item.getChoice_text());
			tv_dish_desc.setVisibility(View.VISIBLE);
		}else
			tv_dish_desc.setVisibility(View.GONE);
		
		boolean changed = false;
		// Reset so that rows with no change show no strike line over the quantity.
		v_strike_quantity.setVisibility(View.GONE);
		
		// Only the first matching reason is shown: an unavailable item wins over unavailable
		// customizations, which wins over a price change. A price change counts only when
		// old_unit_cost is above 0 and differs from unit_cost, and only that case fills the
		// updated quantity and price fields.
		if(order_item.isItem_unavailable()){
			changed = true;
			tv_dish_error.setText(mActivity.getResources().getString(R.string.item_unavailable));
			tv_dish_error.setVisibility(View.VISIBLE);
		}
		else if(order_item.isCustomizations_unavailable()){
			changed = true;
			tv_dish_error.setText(mActivity.getResources().getString(R.string.customizations_unavailable));
			tv_dish_error.setVisibility(View.VISIBLE);
		}
		else if(order_item.getOld_unit_cost() != order_item.getUnit_cost() && order_item.getOld_unit_cost() > 0){
			changed = true;
			tv_dish_error.setText(mActivity.getResources().getString(R.string.price_updated));
			tv_dish_error.setVisibility(View.VISIBLE);
			tv_dish_updated_cost.setVisibility(View.VISIBLE);
			tv_dish_updated_total_cost.setVisibility(View.VISIBLE);
			tv_dish_updated_quantity.setVisibility(View.VISIBLE);
			
			tv_dish_updated_total_cost.setText(ZUtil.getPriceString(currency, order_item.getTotal_cost(), isCurrencySuffix));
			tv_dish_updated_cost.setText(ZUtil.getPriceString(currency, order_item.getUnit_cost(), isCurrencySuffix));
			tv_dish_updated_quantity.setText(String.valueOf(order_item.getQuantity()));
		}
		
		// strike through the old prices of changed items
		if(changed){
			v_strike_quantity.setVisibility(View.VISIBLE);
			tv_dish_unit_cost.setPaintFlags(tv_dish_unit_cost.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			tv_dish_cost.setPaintFlags(tv_dish_cost.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		
		ll.addView(view, ll.getChildCount());
	}
	
	/**
	 * Fills the cost block. Taxes and then charges with a total above 0 are each inserted at index
	 * 0, so they appear in reverse order: taxes [A, B] and charges [C] display as C, B, A. Charges
	 * of type "extra" are drawn in red.
	 */
	private void setCostInfo(View v){
		ViewGroup ll_order_cost = (ViewGroup)v.findViewById(R.id.cost_container);
		ll_order_cost.findViewById(R.id.subtotal_container).setPadding(0, width/80, 0, width/80);
		ll_order_cost.findViewById(R.id.total_amount_container).setPadding(0, width/80, 0, width/80);
		((ViewGroup)ll_order_cost.findViewById(R.id.extra_costs_container)).removeAllViews();
		
		for (OrderItem oi : mOrder.getTaxes()) {
			if(oi.getTotal_cost() > 0){
				View v_cost = mInflater.inflate(R.layout.ordering_cost_snippet, null);
				v_cost.setPadding(0, width/80, 0, width/80);
				((TextView)v_cost.findViewById(R.id.cost)).setText(ZUtil.getPriceString(currency, oi.getTotal_cost(), isCurrencySuffix));
				((TextView)v_cost.findViewById(R.id.cost_text)).setText(oi.getItem_name());
				((ViewGroup)ll_order_cost.findViewById(R.id.extra_costs_container)).addView(v_cost, 0);
			}
		}
		
		for (OrderItem oi : mOrder.getCharges()) {
			if(oi.getTotal_cost() > 0){
				View v_cost = mInflater.inflate(R.layout.ordering_cost_snippet, null);
				v_cost.setPadding(0, width/80, 0, width/80);				
				((TextView)v_cost.findViewById(R.id.cost)).setText(ZUtil.getPriceString(currency, oi.getTotal_cost(), isCurrencySuffix));
				((TextView)v_cost.findViewById(R.id.cost_text)).setText(oi.getItem_name());
				if(oi.getType().equals("extra")){
					((TextView)v_cost.findViewById(R.id.cost)).setTextColor(mActivity.getResources().getColor(R.color.ordersdk_zomato_red_actual));
					((TextView)v_cost.findViewById(R.id.cost_text)).setTextColor(mActivity.getResources().getColor(R.color.ordersdk_zomato_red_actual));
				}
				((ViewGroup)ll_order_cost.findViewById(R.id.extra_costs_container)).addView(v_cost, 0);
			}
		}
		
		// Only the first total entry is used. It shows the old total when that is above 0; when
		// the old total is above 0 and differs from the new one, the old total and its label are
		// struck through and the updated total row is revealed.
		if(mOrder.getTotal().size() > 0){
			((TextView)ll_order_cost.findViewById(R.id.total_cost)).setText(ZUtil.getPriceString(currency, mOrder.getTotal().get(0).getOld_total_cost() > 0 ? mOrder.getTotal().get(0).getOld_total_cost() : mOrder.getTotal().get(0).getTotal_cost(), isCurrencySuffix));
			if(mOrder.getTotal().get(0).getOld_total_cost() != mOrder.getTotal().get(0).getTotal_cost() && mOrder.getTotal().get(0).getOld_total_cost() > 0){
				((TextView)ll_order_cost.findViewById(R.id.total_text)).setTextColor(mActivity.getResources().getColor(R.color.ordersdk_zdhl5));
				((TextView)ll_order_cost.findViewById(R.id.total_cost)).setTextColor(mActivity.getResources().getColor(R.color.ordersdk_zdhl5));
				((TextView)ll_order_cost.findViewById(R.id.total_cost)).setPaintFlags(((TextView)ll_order_cost.findViewById(R.id.total_cost)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				((TextView)ll_order_cost.findViewById(R.id.total_text)).setPaintFlags(((TextView)ll_order_cost.findViewById(R.id.total_text)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				
				((TextView)ll_order_cost.findViewById(R.id.updated_total_cost)).setText(ZUtil.getPriceString(currency, mOrder.getTotal().get(0).getTotal_cost(), isCurrencySuffix));
				ll_order_cost.findViewById(R.id.updated_total_container).setVisibility(View.VISIBLE);
			}
		}
		
		// Same rule as the total, applied to the first subtotal2 entry and its updated subtotal
		// row.
		if(mOrder.getSubtotal2().size() > 0){
			((TextView)ll_order_cost.findViewById(R.id.subtotal_cost)).setText(ZUtil.getPriceString(currency, mOrder.getSubtotal2().get(0).getOld_total_cost() > 0 ? mOrder.getSubtotal2().get(0).getOld_total_cost() : mOrder.getSubtotal2().get(0).getTotal_cost(), isCurrencySuffix));
			if(mOrder.getSubtotal2().get(0).getOld_total_cost() != mOrder.getSubtotal2().get(0).getTotal_cost() && mOrder.getSubtotal2().get(0).getOld_total_cost() > 0){
				((TextView)ll_order_cost.findViewById(R.id.subtotal_text)).setTextColor(mActivity.getResources().getColor(R.color.ordersdk_zdhl5));
				((TextView)ll_order_cost.findViewById(R.id.subtotal_cost)).setTextColor(mActivity.getResources().getColor(R.color.ordersdk_zdhl5));
				((TextView)ll_order_cost.findViewById(R.id.subtotal_cost)).setPaintFlags(((TextView)ll_order_cost.findViewById(R.id.subtotal_cost)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				((TextView)ll_order_cost.findViewById(R.id.subtotal_text)).setPaintFlags(((TextView)ll_order_cost.findViewById(R.id.subtotal_text)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				
				((TextView)ll_order_cost.findViewById(R.id.updated_subtotal_cost)).setText(ZUtil.getPriceString(currency, mOrder.getSubtotal2().get(0).getTotal_cost(), isCurrencySuffix));
				ll_order_cost.findViewById(R.id.updated_subtotal_container).setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Sets a bold white title through a span. When ZUtil.checkLgManufacturer returns true, the
	 * plain string is used and the span is dropped.
	 */
	private void setupActionBar() {
		ActionBar ab = ((ActionBarActivity)mActivity).getSupportActionBar();
		ab.setDisplayShowCustomEnabled(false);
		ab.setDisplayShowTitleEnabled(true);
		SpannableString s = new SpannableString(mActivity.getResources().getString(R.string.review_your_order));
		s.setSpan(new TypefaceSpan(mActivity.getApplicationContext(), ZUtil.BOLD_FONT_FILENAME, getResources().getColor(R.color.ordersdk_white), getResources().getDimension(R.dimen.ordersdk_size16)), 0, s.length(),
	            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (ZUtil.checkLgManufacturer() == true)
			ab.setTitle(s.toString());
		else
			ab.setTitle(s);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public boolean onFragmentResult(Bundle result) {
		// Only logs the class name and reports the result as not handled.
		ZUtil.ZLog("fragment", this.getClass().getName());
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		ZUtil.ZLog("onResume", UpdatedOrderFragment.this.toString());
	}
	
	public void onPause() {
		super.onPause();

		ZUtil.ZLog("onPause", UpdatedOrderFragment.this.toString());
	}
	
	@Override
	public void onDestroyView () {
		super.onDestroyView();
		ZUtil.ZLog("onDestroyView", UpdatedOrderFragment.this.toString());
	}

	/**
	 * Opens the home activity with CLEAR_TOP and SINGLE_TOP, so an existing instance in the task
	 * is reused and the activities above it are closed. It asks for a restaurant search and passes
	 * on the excluded restaurant id, which defaults to 0.
	 */
	private void navigateToChooseRestaurantsForOrdering(){
		Intent intent = new Intent(mActivity.getApplicationContext(), ZomatoOrderingHome.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("searchRestaurants", true);
		intent.putExtra("BUNDLE_KEY_EXCLUDED_RESID", getArguments().getInt("BUNDLE_KEY_EXCLUDED_RESID", 0));
		startActivity(intent);
	}
	
	/**
	 * Schedules one RTC alarm about five seconds ahead that starts the polling service for the
	 * given tab. RTC does not wake the device. Request code 0 with FLAG_UPDATE_CURRENT means a
	 * later call replaces the extras of a pending one, so the newest tab_id wins.
	 */
	final void initiatePollingIntent(String tab_id){
		Intent apiIntent = new Intent(mActivity, ZomatoPollingService.class);
		apiIntent.putExtra("tab_id", tab_id);
		apiIntent.putExtra("type", "ordering_tab_status");
		PendingIntent pi = PendingIntent.getService(mActivity, 0, apiIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		Calendar calendar = Calendar.getInstance();
		// Calendar is lenient, so a second past 59 rolls into the next minute: second 58 becomes
		// 63, which is second 3 of the following minute.
		calendar.set(Calendar.SECOND, (calendar.get(Calendar.SECOND)+5));

		AlarmManager alarmManager = (AlarmManager)mActivity.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pi);
	}

	/**
	 * Static so that it holds no implicit outer reference; it reaches the fragment through
	 * outerFragment. tab, order, code and message are filled on the worker thread and read in
	 * onPostExecute on the main thread.
	 */
	static class OpenDeliveryTab extends AsyncTask<Void, Void, Boolean> {
		final UpdatedOrderFragment outerFragment;
		ZTab tab;
		Order order;
		int code;
		String message = "";

		OpenDeliveryTab(UpdatedOrderFragment outerFragment) {
			this.outerFragment = outerFragment;
		}

		@Override
		protected void onPreExecute() {
			// Swaps the label for a spinner and disables the button so that a second tap cannot
			// send the order again while the request runs.
			outerFragment.mGetView.findViewById(R.id.proceed_button_text).setVisibility(View.GONE);
			outerFragment.mGetView.findViewById(R.id.proceed_button_progress).setVisibility(View.VISIBLE);
			outerFragment.mGetView.findViewById(R.id.proceed_button).setEnabled(false);
			super.onPreExecute();
		}
		
		@Override
		protected Boolean doInBackground(Void... arg0) {
			InputStream in = null;
			boolean response = false;
			Document d;
			Element rootElement;
			FormBody.Builder builder;
			try {
				builder = new FormBody.Builder();
				// the placed request's other fields (restaurant, address, payment) go again with the changed order
				if (outerFragment.nameValuePairs != null)
					for (SerializableBasicNameValuePair pair : outerFragment.nameValuePairs)
						if (!"order".equals(pair.getName())) builder.add(pair.getName(), pair.getValue());
				// The current order is serialized to JSON and sent as the order field, in place of
				// the one skipped above.
				JSONObject json = new JSONObject(outerFragment.mOrder);
				builder.add("order", json.toString());

				in = ZUtil.getStream(PostWrapper.getPostResponse(OrderSDK.getInstance().getApi_server() + "makeonlineorder.xml?" + ZUtil.getVersionString(outerFragment.mActivity), builder.build(), outerFragment.getActivity()));

				d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
				rootElement = d.getDocumentElement();
				XMLParser.printXMLString(d);
				
				// Only a "success" status or a "failed" status that carries a code sets the result
				// to true. Any other status, or a failed reply without a code, leaves it false.
				if (rootElement.getElementsByTagName("status") != null && rootElement.getElementsByTagName("status").item(0) != null) {
					Element elementStatus = (Element) rootElement.getElementsByTagName("status").item(0);
					if (elementStatus.hasChildNodes()){
						if (elementStatus.getFirstChild().getTextContent().equals("success")) {

							if(rootElement.getElementsByTagName("app_should_dismiss") != null && rootElement.getElementsByTagName("app_should_dismiss").item(0) != null && rootElement.getElementsByTagName("app_should_dismiss").item(0).hasChildNodes())
								outerFragment.appShouldDismiss = rootElement.getElementsByTagName("app_should_dismiss").item(0).getFirstChild().getNodeValue().equals("1")? true : false;

							if(rootElement.getElementsByTagName("time_to_dismiss") != null && rootElement.getElementsByTagName("time_to_dismiss").item(0) != null && rootElement.getElementsByTagName("time_to_dismiss").item(0).hasChildNodes()){
								// A non-numeric value throws NumberFormatException before response
								// is set, so the catch below leaves the result false.
								outerFragment.timeToDismiss = Integer.parseInt(rootElement.getElementsByTagName("time_to_dismiss").item(0).getFirstChild().getNodeValue());
							}
							
							// The first tab element is parsed; onPostExecute later checks that it
							// has a non-blank id.
							tab = XMLParser.parse_tab((Element) rootElement.getElementsByTagName("tab").item(0));
							response = true;
						}	
						else if(elementStatus.getFirstChild().getTextContent().equals("failed")){
							if(rootElement.getElementsByTagName("code") != null && rootElement.getElementsByTagName("code").item(0) != null && rootElement.getElementsByTagName("code").item(0).hasChildNodes()) {
								code = Integer.valueOf(rootElement.getElementsByTagName("code").item(0).getFirstChild().getNodeValue()); 
								if(rootElement.getElementsByTagName("message") != null && rootElement.getElementsByTagName("message").item(0) != null && rootElement.getElementsByTagName("message").item(0).hasChildNodes())
									message = rootElement.getElementsByTagName("message").item(0).getFirstChild().getNodeValue();
								// Only codes 4 and 3 carry a changed order. Code 2 needs nothing
								// more than the code and message.
								if(code == 4 || code == 3)
									order = XMLParser.parse_order((Element) rootElement.getElementsByTagName("order").item(0));
								else if(code == 2){}
								response = true;	
							}
						}
					}
				}
			} catch (Exception e) {
				// A network, parse or number error leaves the result false, which ends in the
				// failure toast.
				e.printStackTrace();
			} finally {
				if (in != null) {
					try { in.close(); } catch (Exception e) { e.printStackTrace(); }
				}
			}
			return response;
		}

		@Override
		protected void onPostExecute(Boolean successOrFailed) {

			try{
			// The result is dropped when the fragment is no longer attached, because every branch
			// needs its activity or views.
			if(outerFragment.isAdded()) {

				// Success counts only with a tab whose id is not blank. A success without a usable
				// tab leaves code at 0 and falls through to the failure branch.
				if (successOrFailed && tab != null && tab.getId() != null && tab.getId().trim().length() > 0) {
					outerFragment.prefs.edit().putBoolean("CURRENTLY_OPEN_ORDER", true).commit();
		
					OrderingTabStore tabStore = new OrderingTabStore(outerFragment.mActivity);
					tabStore.setTab(tab);
					
					Fragment fragment = new TabDetailsFragment();
					Bundle bundle = new Bundle();
					// If putting the whole tab into the bundle fails, only its id is passed so
					// that the details screen can still open.
					try{ bundle.putSerializable("tab", tab);} catch(Exception e) { bundle.putString("tabId", tab.getId());} catch(OutOfMemoryError e) { bundle.putString("tabId", tab.getId());}
					bundle.putBoolean("fromOrderingFlow", true);
					bundle.putBoolean("app_should_dismiss", outerFragment.appShouldDismiss);
					bundle.putInt("time_to_dismiss", outerFragment.timeToDismiss);
					bundle.putBoolean("dialog_to_be_shown", true);
					try{ZTracker.logGAScreen(outerFragment.getActivity(), "Online Ordering-Order Details In Flow");}catch(Exception e){}
					fragment.setArguments(bundle);
					
					FragmentTransaction transaction = outerFragment.getFragmentManager().beginTransaction();
					transaction.replace(R.id.fragment, fragment, "TabDetails");
					transaction.addToBackStack(null);
					transaction.commit();
					
					// Polling is scheduled only when the polling service is not already running.
					if(!outerFragment.zapp.isMyServiceRunning(ZomatoPollingService.class))
						outerFragment.initiatePollingIntent(tab.getId());
					
				} else if(successOrFailed && order != null && code == 4){
					Fragment fragment = new UpdatedOrderFragment();
					outerFragment.mBundle.putInt("code", code);
					try{
						outerFragment.mBundle.putSerializable("order", order);
						outerFragment.mBundle.putSerializable("params", outerFragment.nameValuePairs);
					} catch (Exception e) {
						com.library.zomato.ordering.utils.ZUtil.clearCache(outerFragment.mActivity);
						try {
							outerFragment.mBundle.putSerializable("order", order);
							outerFragment.mBundle.putSerializable("params", outerFragment.nameValuePairs);
						} catch (Exception ee) {
						} catch (OutOfMemoryError ee) {
						}
					} catch (OutOfMemoryError e) {
						com.library.zomato.ordering.utils.ZUtil.clearCache(outerFragment.mActivity);
						try {
							outerFragment.mBundle.putSerializable("order", order);
							outerFragment.mBundle.putSerializable("params", outerFragment.nameValuePairs);
						} catch (Exception ee) {
						} catch (OutOfMemoryError ee) {
						}
					}

					fragment.setArguments(outerFragment.mBundle);

					outerFragment.mActivity.getFragmentManager().popBackStackImmediate();
					
					FragmentTransaction transaction = outerFragment.mActivity.getFragmentManager().beginTransaction();
					transaction.replace(R.id.fragment, fragment, "UpdatedOrder");
					transaction.addToBackStack(null);
					transaction.commit();
				} else if(successOrFailed && order != null && code == 3){
					Fragment fragment = new UpdatedOrderFragment();
					outerFragment.mBundle.putInt("code", code);
					try{
						outerFragment.mBundle.putSerializable("order", order);
					} catch (Exception e) {
						com.library.zomato.ordering.utils.ZUtil.clearCache(outerFragment.mActivity);
						try {
							outerFragment.mBundle.putSerializable("order", order);
						} catch (Exception ee) {
						} catch (OutOfMemoryError ee) {
						}
					} catch (OutOfMemoryError e) {
						com.library.zomato.ordering.utils.ZUtil.clearCache(outerFragment.mActivity);
						try {
							outerFragment.mBundle.putSerializable("order", order);
						} catch (Exception ee) {
						} catch (OutOfMemoryError ee) {
						}
					}

					fragment.setArguments(outerFragment.mBundle);

					outerFragment.mActivity.getFragmentManager().popBackStackImmediate();
					
					FragmentTransaction transaction = outerFragment.mActivity.getFragmentManager().beginTransaction();
					transaction.replace(R.id.fragment, fragment, "UpdatedOrder");
					transaction.addToBackStack(null);
					transaction.commit();
				} else if(successOrFailed && code == 2){
					DeliveryClosedDialogFragment dialogFragment =DeliveryClosedDialogFragment.newInstance(outerFragment.userAddress != null ? outerFragment.userAddress.getDeliverySubzoneId() : 0, outerFragment.mBundle.getInt("res_id"), message);
					outerFragment.mGetView.findViewById(R.id.proceed_button).setEnabled(true);
					dialogFragment.show(outerFragment.mActivity.getFragmentManager(), "DeliveryClosedDialog");
					ZNotification note = new ZNotification();
					note.setTabType("delivery");
					note.setAction("DELIVERY_UNAVAILABLE");
					note.setObjectId(outerFragment.mBundle.getInt("res_id") + "");
					if (note != null && note.getTabType() != null && note.getTabType().trim().length() > 0){
						Intent dialogIntent = new Intent("gcm-push-tab-notification");
						dialogIntent.putExtra("tabNotification", note);
						LocalBroadcastManager.getInstance(outerFragment.mActivity).sendBroadcast(dialogIntent);
					}
				}
				else{
					outerFragment.mGetView.findViewById(R.id.proceed_button_text).setVisibility(View.VISIBLE);
					outerFragment.mGetView.findViewById(R.id.proceed_button_progress).setVisibility(View.GONE);
					outerFragment.mGetView.findViewById(R.id.proceed_button).setEnabled(true);
					Toast.makeText(outerFragment.mActivity, outerFragment.mActivity.getResources().getString(R.string.order_place_failed), Toast.LENGTH_SHORT).show();
				}
			}}catch(Exception e){e.printStackTrace();}
		}
	}
}
