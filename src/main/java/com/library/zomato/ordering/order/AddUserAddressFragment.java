/*
 * Builds the screen where a user adds or edits a delivery address: a locality picked from a
 * suggestion list, an address line, an optional alias and special instructions, with a live
 * preview underneath. onCreateView inflates and binds the views, then onActivityCreated reads the
 * arguments, prefills the fields when editing, builds the first suggestion groups, starts an
 * initial search when no restaurant area list was passed, and attaches the listeners. Typing in
 * the locality field starts searches, either at once or through queued
 * SearchLocationSuggestionsTimings tasks, and results return through displayLocationSuggestions,
 * which merges them into the groups shown by the expandable list. The nested static helpers each
 * keep a reference to the fragment and read or write its package-visible fields, and the save
 * button checks the input before handing it to SaveAddress.
 */
package com.library.zomato.ordering.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.api.UploadManagerCallback;
import com.library.zomato.ordering.common.CommonLib;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.UserAddress;
import com.library.zomato.ordering.data.ZLocation;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.StickyHeaderExpandableListView;
import com.library.zomato.ordering.views.StickyHeaderWrapperExpandableListAdapter;
import com.library.zomato.ordering.views.TypefaceSpan;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Both UploadManagerCallback methods have empty bodies, so upload events change nothing here; the
 * fragment takes itself out of UploadManager's callbacks in onDestroyView.
 */
public class AddUserAddressFragment extends ZomatoFragment implements UploadManagerCallback {

	/**
	 * mAddressSubzone is the locality field that drives the live search; the other three hold the
	 * free-text parts of the address.
	 */
	EditText mAddressAlias, mAddressLine1, mAddressSubzone,
			mAddressSpecialInstructions;
	TextView mSaveBtn;
	View mSubzoneSearchListContainer;
	StickyHeaderExpandableListView mSubzoneSearchListView;
	TextView mSubzoneErrorText;
	ActionBarActivity mActivity;
	/**
	 * width and height are display pixels and are read in onActivityCreated before setupViews
	 * runs; margins and paddings are width/20 or width/40, so a 720 px wide display gives 36 and
	 * 18. mUserSelectedSubzone is the id of the picked locality, and saving needs a value of at
	 * least 1.
	 */
	int width, height, cityId, mUserSelectedSubzone;
	/**
	 * mUserSelectedSubzoneName is compared with each typed locality query; the last three strings
	 * are what updatePreview shows.
	 */
	String mUserSelectedSubzoneName = "", mAddressFullName = "",
			mAddressText = "", mAddressInstructions = "";

	/**
	 * Stays a fresh UserAddress for a new address and is replaced by the "userAddress" argument
	 * when editing; displayLocationSuggestions reads getId() == 0 as "new address".
	 */
	UserAddress mUserAddress = new UserAddress();
	LayoutInflater vi;

	/**
	 * mSearchLocationQuery always holds the latest text of the locality field, and
	 * mLocationQueryShown holds the query whose results are on screen; displayLocationSuggestions
	 * compares the two to drop stale results.
	 */
	String mSearchLocationQuery = "", mLocationQueryShown = "";

	private ScrollView addressScrollView;
	private TextView mLocalityLabel, mAddressLabel,
			mSpecialInstructionsLabel, mAliasLabel;

	/**
	 * Index of the next slot to use in searchLocationTasks; LiveSearchWatcher cycles it between 0
	 * and SEARCH_LOCATION_TASKS_MAXIMUM_CAPACITY - 1.
	 */
	int mSearchLocationTaskCount = 0;
	ArrayList<SearchLocationSuggestionsTimings> searchLocationTasks = new ArrayList<SearchLocationSuggestionsTimings>();
	/**
	 * Written on worker threads under mSearchLock and read on the UI thread, hence volatile; it is
	 * true from the moment a search task claims the search until that search's result is displayed
	 * or comes back empty.
	 */
	volatile boolean mSearchLocationSuggestionAsyncRunning = false;
	private final Object mSearchLock = new Object();
	private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;
	private boolean mSearchLocationSuggestionsDisplayed = false;
	private final int SEARCH_LOCATION_TASKS_MAXIMUM_CAPACITY = 2;

	/**
	 * Localities passed in as "subzoneList"; displayLocationSuggestions appends to this list the
	 * results it matches against it.
	 */
	ArrayList<ZLocation> deliverySubzones;
	LocationSuggestionAdapter locationSuggestionAdapter;

	int browserId;
	int resId;
	OrderSDK zapp;
	SharedPreferences prefs;
	boolean liveSearch;
	private Bundle mBundle;
	/**
	 * Delay in milliseconds handed to the queued search tasks.
	 */
	int searchTimeGapMills = 500;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Without this call the fragment gets no onCreateOptionsMenu or onOptionsItemSelected, and
		// the save action item would not appear.
		setHasOptionsMenu(true);

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.ordering_add_user_address,
				container, false);

		mLocalityLabel = (TextView) view.findViewById(R.id.address_locality_label);
		mAddressLabel = (TextView) view.findViewById(R.id.address_label);
		mSpecialInstructionsLabel = (TextView) view
				.findViewById(R.id.address_special_intructions_label);
		mAliasLabel = (TextView) view.findViewById(R.id.address_alias_label);
		addressScrollView = (ScrollView) view
				.findViewById(R.id.addressScrollView);
		
		
		mAddressLine1 = (EditText) view.findViewById(R.id.address_line_1);
		mAddressAlias = (EditText) view.findViewById(R.id.address_alias);
		mAddressSubzone = (EditText) view.findViewById(R.id.address_subzone);
		mAddressSpecialInstructions = (EditText) view
				.findViewById(R.id.special_instructions);
		mSaveBtn = (TextView) view.findViewById(R.id.save_btn);
		mSaveBtn.setOnClickListener(mSaveBtnListener);
		mSaveBtn.getLayoutParams().height = (int) getActivity().getResources().getDimension(R.dimen.ordersdk_bottom_button);

		mSubzoneSearchListContainer = view
				.findViewById(R.id.subzone_search_list_view_container);
		mSubzoneSearchListView = (StickyHeaderExpandableListView) view
				.findViewById(R.id.subzone_search_list_view);
		mSubzoneSearchListView
				.setOnGroupClickListener(new SubzoneGroupClickListener(this));
		mSubzoneSearchListView.setGroupIndicator(null);
		// The list is visible inside its container, but onActivityCreated hides the container
		// until the user focuses the locality field or results arrive.
		mSubzoneSearchListView.setVisibility(View.VISIBLE);

		mSubzoneErrorText = (TextView) view
				.findViewById(R.id.address_subzone_error);

		return view;
	}

	/**
	 * Needs width, height and mActivity, which onActivityCreated sets just before calling this,
	 * and a non-null getView(); all spacing is derived from the display width.
	 */
	private void setupViews() {

		// Header padding for a 720 px wide display: 36 px left and right, 54 px top (3 * 720 / 40)
		// and 18 px bottom.
		getView().findViewById(R.id.enter_address_header)
				.findViewById(R.id.section_header)
				.setPadding(width / 20, 3 * width / 40, width / 20, width / 40);
		((TextView) getView().findViewById(R.id.enter_address_header)
				.findViewById(R.id.section_header))
				.setText(getString(R.string.enter_address));

		getView().findViewById(R.id.address_preview_header)
				.findViewById(R.id.section_header)
				.setPadding(width / 20, 3 * width / 40, width / 20, width / 40);
		((TextView) getView().findViewById(R.id.address_preview_header)
				.findViewById(R.id.section_header))
				.setText(getString(R.string.address_preview_header));
		
		getView().findViewById(R.id.enter_address_header).setBackgroundColor(getResources().getColor(R.color.ordersdk_zhl));
		getView().findViewById(R.id.address_preview_header).setBackgroundColor(getResources().getColor(R.color.ordersdk_zhl));

		getView().findViewById(R.id.address_preview_locality).setPadding(0, width / 40, 0, 0);
		getView().findViewById(R.id.address_preview_text).setPadding(0, width / 40, 0, width / 40);
		getView().findViewById((R.id.address_preview_instructions)).setPadding(0, width / 40, 0, width / 40);
		((LinearLayout.LayoutParams) getView().findViewById(R.id.addressPreviewLayout).getLayoutParams()).setMargins(width / 20,
				width / 40, width / 20, width / 20);
		((RelativeLayout.LayoutParams) mLocalityLabel.getLayoutParams())
				.setMargins(width / 20, width / 20, width / 20, width / 40);
		((RelativeLayout.LayoutParams) mAddressSubzone.getLayoutParams())
				.setMargins(width / 20, 0, 0, 0);
		((RelativeLayout.LayoutParams) mSubzoneErrorText.getLayoutParams())
				.setMargins(width / 20, width / 40, width / 20, 0);

		((RelativeLayout.LayoutParams) mAddressLabel.getLayoutParams())
				.setMargins(width / 20, width / 20, width / 20, width / 40);
		((RelativeLayout.LayoutParams) mAddressLine1.getLayoutParams())
				.setMargins(width / 20, 0, 0, 0);

		((RelativeLayout.LayoutParams) mAliasLabel.getLayoutParams())
				.setMargins(width / 20, width / 20, width / 20, width / 40);
		((RelativeLayout.LayoutParams) mAddressAlias.getLayoutParams())
				.setMargins(width / 20, 0, 0, 0);

		((RelativeLayout.LayoutParams) mSpecialInstructionsLabel
				.getLayoutParams()).setMargins(width / 20, width / 20,
				width / 20, width / 40);
		((RelativeLayout.LayoutParams) mAddressSpecialInstructions
				.getLayoutParams()).setMargins(width / 20, 0, 0, 0);

		mAddressLine1.setPadding(0, width / 40, width / 40, width / 40);
		mAddressAlias.setPadding(0, width / 40, width / 40, width / 40);
		mAddressSubzone.setPadding(0, width / 40, width / 40, width / 40);
		mAddressSpecialInstructions.setPadding(0, width / 40, width / 40,
				width / 40);
		mSubzoneSearchListView.setPadding(0, 0, 0, width / 20);
		mSubzoneSearchListView.setClipToPadding(false);

		// The list is as tall as the whole display, so it can fill the screen once the preview is
		// hidden.
		mSubzoneSearchListView.getLayoutParams().height = height;
		mSubzoneSearchListView.requestLayout();

		mSubzoneSearchListView.setOnTouchListener(new SubzoneTouchListener(this));
		
		// onActivityCreated fills the text fields before the text watchers below are attached, so
		// they do not fire for the prefilled text; this posted run shows the preview for it once
		// layout is done.
		getView().post(new SetupViewsRunnable(this));
		
		mSpecialInstructionsLabel.setText(getLabelString(mActivity.getResources().getString(R.string.address_instructions_label), mActivity.getResources().getString(R.string.instructions_caps)));
		mAddressLabel.setText(getLabelString(mActivity.getResources().getString(R.string.address_label_text), mActivity.getResources().getString(R.string.address_caps)));
		mAliasLabel.setText(getLabelString(mActivity.getResources().getString(R.string.nickname_label_text), mActivity.getResources().getString(R.string.nickname_caps)));
		
		// Kept in a field because onDestroyView must remove the same listener instance from the
		// activity's container, which outlives this fragment's views.
		mLayoutChangeListener = new LayoutChangeListener(this);
		mActivity.findViewById(R.id.fragment_container).getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
		
		mAddressLine1.addTextChangedListener(new AddressLine1Watcher(this));
		
		mAddressSpecialInstructions.addTextChangedListener(new SpecialInstructionsWatcher(this));

	}

	// Applies a span to the keyword part of the label, if present
	private SpannableString getLabelString(String label, String fullString) {
		SpannableString result = new SpannableString(label);
		LabelClickSpan clickSpan = new LabelClickSpan(this);

		if (label.indexOf(fullString) > -1) {
			result.setSpan(clickSpan, label.indexOf(fullString),
					label.indexOf(fullString) + fullString.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return result;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// The arguments must be set; containsKey is called on them with no null check.
		mBundle = getArguments();
		this.zapp = OrderSDK.getInstance();
		mActivity = (ActionBarActivity) getActivity();
		prefs = mActivity.getApplicationContext().getSharedPreferences(
				"application_settings", Context.MODE_PRIVATE);
		browserId = prefs.getInt("uid", 0);
		width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
		height = mActivity.getWindowManager().getDefaultDisplay().getHeight();
		vi = LayoutInflater.from(mActivity
				.getApplicationContext());

		// A "userAddress" argument switches the screen to edit mode with its own action bar title
		// and prefilled fields.
		if (mBundle.containsKey("userAddress")) {
			mActivity.invalidateOptionsMenu();

			setupActionBar(mActivity.getResources().getString(R.string.edit_address));

			mUserAddress = (UserAddress) mBundle
					.getSerializable("userAddress");
			if (mUserAddress != null) {
				// Taking the saved locality id means an edited address can be saved without
				// picking the locality again.
				mUserSelectedSubzone = mUserAddress
						.getDeliverySubzoneId();
				if (mUserAddress.getAddressText() != null) {
					mAddressLine1.setText(mUserAddress.getAddressText());
					mAddressText = mUserAddress.getAddressText();
				}
				if (mUserAddress.getAlias() != null) {
					mAddressAlias.setText(mUserAddress.getAlias());
				}
				if (mUserAddress.getDeliverySubzoneName() != null) {
					mUserSelectedSubzoneName = mUserAddress.getDeliverySubzoneName();
					mAddressSubzone
							.setText(mUserSelectedSubzoneName);
					// The subzone name is also the preview's locality line until the user picks
					// another.
					mAddressFullName = mUserAddress.getDeliverySubzoneName();
				}
				if (mUserAddress.getSpecialInstructions() != null) {
					mAddressSpecialInstructions.setText(mUserAddress
							.getSpecialInstructions());
					mAddressInstructions = mUserAddress
							.getSpecialInstructions();
				}
			}
		} else {

			setupActionBar(mActivity.getResources().getString(R.string.add_address));
		}

		if (mBundle.containsKey("subzoneList"))
			deliverySubzones = (ArrayList<ZLocation>) mBundle
					.getSerializable("subzoneList");

		// Bundle.getInt gives 0 when the key is missing, and 0 means no restaurant: no restaurant
		// group is built and no res_id is sent with searches.
		resId = mBundle.getInt("resId");

		if (mBundle.containsKey("cityId"))
			cityId = mBundle.getInt("cityId");

		setupViews();

		// Cleared so that building the view again does not leave groups from an earlier pass in
		// the shared list.
		locationSuggestions.clear();

		// Restaurant mode needs both a non-empty area list and a restaurant id; it shows the
		// restaurant's areas as group 1 and starts no initial search.
		if (deliverySubzones != null && deliverySubzones.size() > 0 && resId > 0) {
			fromRestaurant = true;
			LocationSuggestion fromRestuarantSuggestions = new LocationSuggestion(this);
			fromRestuarantSuggestions.setText(mActivity.getResources().getString(R.string.restaurant_delivery_areas).toUpperCase());

			for (ZLocation suggestion : deliverySubzones) {
				fromRestuarantSuggestions.getSuggestions().add(suggestion);
			}

			if (zapp != null && zapp.deliverySubzoneId > 0 && zapp.currentCity > 0) {

				// If the SDK's current delivery subzone is one of the restaurant's areas, a new
				// ZLocation with the same id and name, flagged as current location, is put first
				// so the entry in deliverySubzones itself is left unchanged.
				for (ZLocation suggestion : deliverySubzones) {
					if (suggestion.getId() == zapp.deliverySubzoneId) {
						ZLocation top = new ZLocation();
						top.setRepresentsCurrentLocation(true);
						top.setType("delivery_subzone");
						top.setId(suggestion.getId());
						top.setName(suggestion.getName());

						fromRestuarantSuggestions.getSuggestions().add(0, top);
						break;
					}
				}

			}
			fromRestuarantSuggestions.setId(1);
			locationSuggestions.add(fromRestuarantSuggestions);
		} else {

			// Without a restaurant, group 2 starts with only the shared currentLocation entry, and
			// only when the SDK has a current subzone and city.
			fromRestaurant = false;
			LocationSuggestion fromRestuarantSuggestions = new LocationSuggestion(this);
			fromRestuarantSuggestions.setText(mActivity.getResources()
					.getString(R.string.select_neighborhood)
					.toUpperCase(Locale.getDefault()));

			if (zapp != null && zapp.deliverySubzoneId > 0 && zapp.currentCity > 0) {
				currentLocation.setRepresentsCurrentLocation(true);
				currentLocation.setType("delivery_subzone");
				currentLocation.setId(zapp.deliverySubzoneId);
				currentLocation.setName(mActivity.getResources()
						.getString(R.string.current_location));
				currentLocation.setParameter(zapp.deliverySubzoneName);

				fromRestuarantSuggestions.getSuggestions().add(0, currentLocation);
			}
			fromRestuarantSuggestions.setId(2);
			// An empty group is not added; displayLocationSuggestions then appends group 2 when
			// the results arrive.
			if (fromRestuarantSuggestions.getSuggestions().size() > 0)
				locationSuggestions.add(fromRestuarantSuggestions);
			GetSearchLocationSuggestions locationSuggestionsAsync = new GetSearchLocationSuggestions(this);
			// An empty query sends no q parameter, and "true" lets the task run even if another
			// search already holds the running flag.
			locationSuggestionsAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"", "true");
		}
		// The fragment's own locationSuggestions list is handed to the adapter, so later changes
		// made by displayLocationSuggestions appear once the adapter is notified.
		locationSuggestionAdapter = new LocationSuggestionAdapter(this, locationSuggestions, mSubzoneSearchListView);

		StickyHeaderWrapperExpandableListAdapter wrapperAdapter = new StickyHeaderWrapperExpandableListAdapter(locationSuggestionAdapter);

		mSubzoneSearchListView.setAdapter(wrapperAdapter);

		// Every group starts expanded; group clicks are swallowed, so they stay that way.
		for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
			mSubzoneSearchListView.expandGroup(i);
		}

		mSubzoneSearchListContainer.setVisibility(View.GONE);

		// Focus and click both open the list: a tap on a field that already has focus fires no
		// focus change, only a click.
		mAddressSubzone.setOnFocusChangeListener(new SubzoneFocusListener(this));
		
		mAddressSubzone.setOnClickListener(new SubzoneClickListener(this));

		// Attached last, after the field has been prefilled, so the saved locality name does not
		// start a search or clear mUserSelectedSubzone.
		mAddressSubzone.addTextChangedListener(liveLocationSearchListener);
	}

	/**
	 * Sets the title as bold white text at size 16 through a TypefaceSpan, or as the plain string
	 * when ZUtil.checkLgManufacturer() is true.
	 */
	private void setupActionBar(String message){
		ActionBar mActionBar = mActivity.getSupportActionBar();

		SpannableString textSpan = new SpannableString(message);
		textSpan.setSpan(new TypefaceSpan(mActivity.getApplicationContext(),
				ZUtil.BOLD_FONT_FILENAME, getResources().getColor(R.color.ordersdk_white), getResources()
				.getDimension(R.dimen.ordersdk_size16)), 0,
				textSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (ZUtil.checkLgManufacturer()) {
			mActionBar.setTitle(textSpan.toString());
		} else {
			mActionBar.setTitle(textSpan);
		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The single action item is retitled to the save label, and onOptionsItemSelected maps it
		// to the save button.
		inflater.inflate(R.menu.action_item_text, menu);
		menu.findItem(R.id.action_item).setTitle(getResources().getString(R.string.save_action_item));
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.action_item) {
			// Going through performClick runs the same checks as a tap on the bottom button.
			mSaveBtn.performClick();
		} else if (itemId == android.R.id.home) {
			onBackPressed();
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public boolean onBackPressed() {
		boolean searchListReset = false;

		if (mSubzoneSearchListContainer != null
				&& mSubzoneSearchListContainer.getVisibility() == View.VISIBLE) {

			mSubzoneSearchListContainer.animate().alphaBy(0F).setDuration(100);
			mSubzoneSearchListContainer.setVisibility(View.GONE);

			// Closing the list brings back the preview that displayLocationSuggestions and
			// showSubzoneList hid.
			getView().findViewById(R.id.address_preview_header).setVisibility(
					View.VISIBLE);
			getView().findViewById(R.id.addressPreviewLayout).setVisibility(
					View.VISIBLE);
			// Clearing the shown query lets a later result for the same query pass the repeat
			// check in displayLocationSuggestions.
			this.mLocationQueryShown = "";

			searchListReset = true;

			hideKeyboard();

		} else
			hideKeyboard();

		return searchListReset;
	}

	@Override
	public boolean onFragmentResult(Bundle bundle) {
		return false;
	}

	public void onResume() {
		super.onResume();
		ZUtil.ZLog("onResume", this.toString());
	}

	/**
	 * Any exception, for example when getView() is already null after the view is torn down, is
	 * printed and ignored.
	 */
	final void hideKeyboard() {
		try {
			InputMethodManager inputManager = (InputMethodManager) mActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getView().getRootView()
					.getWindowToken(), 0);
		} catch (Exception npe) {
			npe.printStackTrace();
		}
	}

	public void onPause() {
		super.onPause();
		ZUtil.ZLog("onPause", this.toString());
	}

	/**
	 * Detaches what was attached in setupViews and onActivityCreated; the layout listener sits on
	 * the activity's container, so it would otherwise keep calling into this fragment after its
	 * views are gone.
	 */
	public void onDestroyView() {

		if (mAddressSubzone != null && liveLocationSearchListener != null) {
			mAddressSubzone.removeTextChangedListener(liveLocationSearchListener);
		}

		if (mSaveBtn != null)
			mSaveBtn.setOnClickListener(null);
		if (mActivity != null && mLayoutChangeListener != null) {
			View container = mActivity.findViewById(R.id.fragment_container);
			if (container != null)
				container.getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutChangeListener);
			mLayoutChangeListener = null;
		}
		UploadManager.removeCallback(this);
		super.onDestroyView();
	}
    
    /**
     * Shared entry for the user's current locality, filled in onActivityCreated outside restaurant
     * mode; displayLocationSuggestions puts it at the head of group 2 when the query is empty.
     */
    ZLocation currentLocation = new ZLocation();
	boolean fromRestaurant = false, restaurantDelivers = false;
	ArrayList<LocationSuggestion> locationSuggestions = new ArrayList<LocationSuggestion>();

	@Override
	public void uploadStarted(int callType, int statusCode, String message,
			Object object) {
		
	}

	@Override
	public void uploadFinished(int callType, int statusCode, int responseCode, 
			Object object, int requesterId, boolean requestSuccess, String message) {
		
	}
	
	
	/**
	 * Created once per fragment as a field initializer, so it exists before onCreateView hands it
	 * to the save button.
	 */
	private View.OnClickListener mSaveBtnListener = new SaveClickListener(this);

	/**
	 * A field rather than an anonymous object so onDestroyView can remove the same watcher
	 * instance.
	 */
	TextWatcher liveLocationSearchListener = new LiveSearchWatcher(this);

	/**
	 * Each preview section is only made visible when its value is non-empty; an empty value leaves
	 * that section as it already was.
	 */
	final void updatePreview() {
		if (mAddressFullName != null && mAddressFullName.length() > 0) {
			getView().findViewById(R.id.address_preview_locality).setVisibility(
					View.VISIBLE);
			((TextView) getView().findViewById(R.id.address_preview_locality))
					.setText(mAddressFullName);
		}
		if (mAddressText != null && mAddressText.length() > 0) {
			getView().findViewById(R.id.address_preview_text).setVisibility(
					View.VISIBLE);
			((TextView) getView().findViewById(R.id.address_preview_text))
					.setText(mAddressText);
		}
		if (mAddressInstructions != null && mAddressInstructions .length() > 0) {
			getView().findViewById(R.id.address_preview_instructions)
					.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.preview_separator).setVisibility(
					View.VISIBLE);
			((TextView) getView().findViewById(R.id.address_preview_instructions))
					.setText(getString(R.string.instructions_caps)+": "+mAddressInstructions);
		}
	}
	private String mQueryShown = "";
	private int mSearchTaskCount = 0;
	/**
	 * The guard first drops results when the current query equals the shown one (ignoring case)
	 * but is not empty, then drops results whose query is not a prefix of the current text: with
	 * "kora" typed, results for "kor" are shown, while results for "koram" are dropped. An empty
	 * field only accepts results for an empty query.
	 */
	final void displayLocationSuggestions(ArrayList<ZLocation> suggestions, String query) {
		if (mSubzoneSearchListView == null) return;
		if (mSearchLocationQuery == null) return;
		if ("".equals(mSearchLocationQuery)
				|| !mSearchLocationQuery.equalsIgnoreCase(mLocationQueryShown)) {
			if (!(mSearchLocationQuery.startsWith(query))) {
				return;
			}
		} else
			return;
		mLocationQueryShown = query;
		mSearchLocationSuggestionsDisplayed = true;
		// Clearing the flag here lets the next keystroke start a fresh search at once instead of
		// queueing one.
		mSearchLocationSuggestionAsyncRunning = false;
		LocationSuggestion searchResultsSuggestions = new LocationSuggestion(this);
		ArrayList<ZLocation> sameLocations = new ArrayList<ZLocation>();
		ArrayList<ZLocation> renamedLocations = new ArrayList<ZLocation>();

		ArrayList<ZLocation> nonDeliveryLocations = new ArrayList<ZLocation>();

		// Each result is compared by id with the known localities: same id and name goes to
		// sameLocations; same id with another name goes to renamedLocations and sameLocations and
		// is added to the adapter; no id match but isRestaurantDelivers() is added to
		// deliverySubzones and the adapter right away.
		if (deliverySubzones != null && deliverySubzones.size() > 0) {
			for (ZLocation suggestion : suggestions) {
				boolean isMatching = false;
				for (ZLocation nonSuggestion : deliverySubzones) {
					if (nonSuggestion.getId() == suggestion.getId()
							&& nonSuggestion.getName().equals(suggestion.getName())) {
						isMatching = true;
						sameLocations.add(suggestion);
						break;
					} else if (nonSuggestion.getId() == suggestion.getId()
							&& !nonSuggestion.getName().equals(suggestion.getName())) {
						isMatching = true;
						renamedLocations.add(suggestion);
						sameLocations.add(suggestion);

						if (locationSuggestionAdapter != null)
							locationSuggestionAdapter.addLocation(suggestion);
						break;
					}

				}
				if (!isMatching && suggestion.isRestaurantDelivers()) {
					nonDeliveryLocations.add(suggestion);
					deliverySubzones.add(suggestion);
					if (locationSuggestionAdapter != null)
						locationSuggestionAdapter.addLocation(suggestion);

				}

			}


			// Every result that was sorted into one of the lists above is removed, so what stays
			// in suggestions are results matching no known locality that isRestaurantDelivers()
			// marks false.
			if (sameLocations.size() > 0) {
				suggestions.removeAll(sameLocations);
			}

			if (nonDeliveryLocations.size() > 0) {
				suggestions.removeAll(nonDeliveryLocations);
			}
			if (renamedLocations.size() > 0) {
				// Renamed entries are appended only after the loop, so deliverySubzones can then
				// hold two entries with the same id.
				deliverySubzones.addAll(renamedLocations);
			}

		}

		searchResultsSuggestions.setSuggestions(suggestions);
		searchResultsSuggestions.setId(2);
		// In restaurant mode the remaining results form the non-delivery group; otherwise they are
		// the general neighbourhood list, headed by the current location when the query is empty.
		if (fromRestaurant) {
			searchResultsSuggestions.setText(mActivity.getResources().getString(R.string.restaurant_non_delivery_areas));
			searchResultsSuggestions.setDoesNotDeliver(true);
		} else {
			if (currentLocation != null && currentLocation.getName() != null && currentLocation.getName().length() > 0 && mSearchLocationQuery.length() == 0) {

				searchResultsSuggestions.getSuggestions().add(0, currentLocation);
			}
			searchResultsSuggestions.setText(mActivity.getResources().getString(R.string.select_neighborhood).toUpperCase(Locale.getDefault()));
		}
		// Group 2 replaces an existing group with id 2, is inserted when the list is empty, and is
		// appended after group 1 otherwise, so there is at most one search group.
		int changedIndex = -1;
		for (int i = 0; i < locationSuggestions.size(); i++) {
			if (locationSuggestions.get(i).getId() == 2) {
				changedIndex = i;
				break;
			}
		}
		if (locationSuggestions.size() == 0) {
			locationSuggestions.add(0,searchResultsSuggestions);
		} else if (locationSuggestions.size() > 0 && changedIndex > -1) {
			locationSuggestions.set(changedIndex, searchResultsSuggestions);
		} else if (locationSuggestions.size() > 0 && changedIndex == -1) {
			locationSuggestions.add(locationSuggestions.size(), searchResultsSuggestions);
		}

		// && binds before ||: the list is shown for any typed query, and for an empty query only
		// when adding a new address, so the initial search when editing updates the groups without
		// hiding the preview.
		if (mSearchLocationQuery.length() == 0 && mUserAddress.getId() == 0
				|| mSearchLocationQuery.length() > 0) {
			StickyHeaderWrapperExpandableListAdapter adapter = (StickyHeaderWrapperExpandableListAdapter) mSubzoneSearchListView.getExpandableListAdapter();

			adapter.notifyDataSetChanged();
			mSubzoneSearchListContainer.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.address_preview_header).setVisibility(
					View.GONE);
			getView().findViewById(R.id.addressPreviewLayout).setVisibility(
					View.GONE);
			// Now display the data
			mSubzoneSearchListContainer.animate().alphaBy(1.0F).setDuration(100);
		}

		// A group that was just added starts collapsed, so each collapsed group is expanded again
		// after the data change.
		for (int i = 0; i < mSubzoneSearchListView.getExpandableListAdapter().getGroupCount(); i++) {
			if (!mSubzoneSearchListView.isGroupExpanded(i))
				mSubzoneSearchListView.expandGroup(i);

		}
		// Only the empty-query result for a new address opens the keyboard, which in practice is
		// the initial search from onActivityCreated.
		if ("".equals(mSearchLocationQuery) && mUserAddress.getId() == 0) {
			openKeyboard();
		}
	}

	private void openKeyboard() {
		try {

			mAddressSubzone.requestFocus();
			// The keyboard request is delayed 200 ms after focus is requested.
			mAddressSubzone.postDelayed(new OpenKeyboardRunnable(this), 200);
		} catch (Exception npe) {
			npe.printStackTrace();
		}
	}

	/**
	 * The result is a one-character marker, a space and the suggestion, so offsets in the
	 * suggestion move by 2: if the non-delivery words start at index 5 with length 11, the bold
	 * span covers result indices 7 to 17.
	 */
	final SpannableStringBuilder getDoesNotDeliverString(String suggestion) {

		String nonDelivery = mActivity.getResources().getString(R.string.restaurant_non_delivery_areas_substring);
		SpannableStringBuilder result = new SpannableStringBuilder();

		DoesNotDeliverSpan doesNotDeliverSpan = new DoesNotDeliverSpan(this);
		SpannableString does = new SpannableString("\u00ba");
		MarkerClickSpan clickSpan = new MarkerClickSpan(this);

		// The marker gets its own span, which MarkerClickSpan draws with the icon typeface.
		does.setSpan(clickSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		result.append(does);
		result.append(" ");
		result.append(suggestion);

		// Offsets shifted by the two-character marker prefix
		if (suggestion.indexOf(nonDelivery) > -1) {
			result.setSpan(doesNotDeliverSpan, suggestion.indexOf(nonDelivery) + 2,
					suggestion.indexOf(nonDelivery) + nonDelivery.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return result;
	}


	/** A titled group of locality suggestions in the subzone list (id 1: the restaurant's areas, 2: search results). */
	static class LocationSuggestion {
		private int id;
		private String text = "";
		private boolean doesNotDeliver = false;
		private ArrayList<ZLocation> suggestions = new ArrayList<ZLocation>();

		/**
		 * The fragment argument is not stored.
		 */
		LocationSuggestion(AddUserAddressFragment fragment) {
		}

		int getId() {
			return id;
		}

		void setId(int id) {
			this.id = id;
		}

		String getText() {
			return text;
		}

		void setText(String text) {
			this.text = text;
		}

		ArrayList<ZLocation> getSuggestions() {
			return suggestions;
		}

		void setSuggestions(ArrayList<ZLocation> suggestions) {
			// null becomes an empty list so getSuggestions().add(0, ...) in
			// displayLocationSuggestions always has a list; a non-null list is stored as given,
			// not copied.
			this.suggestions = suggestions != null ? suggestions : new ArrayList<ZLocation>();
		}

		boolean isDoesNotDeliver() {
			return doesNotDeliver;
		}

		void setDoesNotDeliver(boolean doesNotDeliver) {
			this.doesNotDeliver = doesNotDeliver;
		}
	}

	/**
	 * Fetches delivery localities for params[0] (params[1] "true" forces a search while another
	 * runs) and hands them to displayLocationSuggestions.
	 */
	static class GetSearchLocationSuggestions extends AsyncTask<String, Void, ArrayList<ZLocation>> {
		final AddUserAddressFragment fragment;
		String query;
		volatile boolean started = false;

		GetSearchLocationSuggestions(AddUserAddressFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected ArrayList<ZLocation> doInBackground(String... params) {
			try {
				String forceSearch = params.length > 1 && params[1] != null ? params[1] : "";
				// Checking and setting the flag under one lock keeps two non-forced tasks from
				// both claiming the search; started records that this task set the flag, so only
				// this task clears it after a null result.
				synchronized (fragment.mSearchLock) {
					if (fragment.mSearchLocationSuggestionAsyncRunning && !forceSearch.equalsIgnoreCase("true"))
						return null;
					fragment.mSearchLocationSuggestionAsyncRunning = true;
					started = true;
				}
				query = params[0];
				OrderSDK sdk = OrderSDK.getInstance();
				// res_id is added only for a restaurant and q only for a non-empty query,
				// URL-encoded as UTF-8; lat and lon come from the SDK instance.
				String url = sdk.getApi_server() + "location_search.xml?uuid=" + fragment.prefs.getString("app_id", "")
						+ "&browser_id=" + fragment.prefs.getInt("uid", 0)
						+ "&lat=" + sdk.lat + "&lon=" + sdk.lon
						+ "&exclude_cities=1&only_subzones=1&oo_only=1"
						+ (fragment.resId > 0 ? "&res_id=" + fragment.resId : "")
						+ (query.length() > 0 ? "&q=" + URLEncoder.encode(query, "UTF-8") : "")
						+ ZUtil.getVersionString(fragment.mActivity.getApplicationContext());
				ZUtil.ZLog("url", url);
				return (ArrayList<ZLocation>) RequestWrapper.Request(url, RequestWrapper.SEARCH_LOCATION_SUGGESTIONS, -1);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<ZLocation> result) {
			// Results arriving after the fragment is detached are dropped before any view is
			// touched.
			if (!fragment.isAdded()) return;
			if (result != null && query != null) {
				fragment.displayLocationSuggestions(result, query);
			} else if (started) {
				fragment.mSearchLocationSuggestionAsyncRunning = false;
			}
		}
	}

	/** Group headers of the subzone list do not collapse. */
	static class SubzoneGroupClickListener implements ExpandableListView.OnGroupClickListener {
		final AddUserAddressFragment fragment;

		SubzoneGroupClickListener(AddUserAddressFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			return true;
		}
	}

	/** Touching the suggestion list puts the keyboard away. */
	static class SubzoneTouchListener implements View.OnTouchListener {
		final AddUserAddressFragment fragment;

		SubzoneTouchListener(AddUserAddressFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only the first touch of a gesture hides the keyboard; returning false lets the list
			// go on scrolling and handling taps.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				fragment.hideKeyboard();
			}
			return false;
		}
	}

	/** Once the views are laid out, shows the preview of the address being edited. */
	static class SetupViewsRunnable implements Runnable {
		final AddUserAddressFragment fragment;

		SetupViewsRunnable(AddUserAddressFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			if (fragment.isAdded() && fragment.getView() != null) {
				fragment.updatePreview();
			}
		}
	}

	/** Hides the save button while the keyboard is up, so it does not ride on top of it. */
	static class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
		final AddUserAddressFragment fragment;

		LayoutChangeListener(AddUserAddressFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onGlobalLayout() {
			// The save button is hidden whenever ZUtil.isKeyboardShown reports the keyboard on the
			// root view, and shown again on the next layout pass after it closes.
			if (!fragment.isAdded() || fragment.getView() == null || fragment.mSaveBtn == null) return;
			fragment.mSaveBtn.setVisibility(ZUtil.isKeyboardShown(fragment.getView().getRootView()) ? View.GONE : View.VISIBLE);
		}
	}

	/** Keeps the address text of the preview in step with the address field. */
	static class AddressLine1Watcher implements TextWatcher {
		final AddUserAddressFragment fragment;

		AddressLine1Watcher(AddUserAddressFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Stored trimmed, so an address made only of spaces leaves the preview text section as
			// it was.
			fragment.mAddressText = s.toString().trim();
			fragment.updatePreview();
		}
	}

	/** Keeps the instructions of the preview in step with the instructions field. */
	static class SpecialInstructionsWatcher implements TextWatcher {
		final AddUserAddressFragment fragment;

		SpecialInstructionsWatcher(AddUserAddressFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			fragment.mAddressInstructions = s.toString().trim();
			fragment.updatePreview();
		}
	}

	/** Shows the suggestion list in place of the preview. */
	static void showSubzoneList(AddUserAddressFragment fragment) {
		if (!fragment.isAdded() || fragment.getView() == null) return;
		fragment.mSubzoneSearchListContainer.setVisibility(View.VISIBLE);
		fragment.getView().findViewById(R.id.address_preview_header).setVisibility(View.GONE);
		fragment.getView().findViewById(R.id.addressPreviewLayout).setVisibility(View.GONE);
	}

	/** Focus on the locality field opens the suggestion list and the keyboard. */
	static class SubzoneFocusListener implements View.OnFocusChangeListener {
		final AddUserAddressFragment fragment;

		SubzoneFocusListener(AddUserAddressFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Only gaining focus opens the list, and not while the activity is finishing.
			if (fragment.isAdded() && !fragment.mActivity.isFinishing() && hasFocus) {
				showSubzoneList(fragment);
				((InputMethodManager) fragment.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
			}
		}
	}

	/** A tap on the locality field opens the suggestion list. */
	static class SubzoneClickListener implements View.OnClickListener {
		final AddUserAddressFragment fragment;

		SubzoneClickListener(AddUserAddressFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			showSubzoneList(fragment);
		}
	}

	/**
	 * Checks that a locality was picked from the list and an address was entered, then saves the
	 * address (address, alias, special instructions) through SaveAddress.
	 */
	static class SaveClickListener implements View.OnClickListener {
		final AddUserAddressFragment fragment;

		SaveClickListener(AddUserAddressFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// Both checks always run, so an empty address and a missing locality show their two
			// errors together.
			boolean success = true;
			fragment.hideKeyboard();
			String address = fragment.mAddressLine1.getText().toString().trim();
			String alias = fragment.mAddressAlias.getText().toString().trim();
			String instructions = fragment.mAddressSpecialInstructions.getText().toString().trim();
			if (address.length() == 0) {
				fragment.mAddressLine1.setError(fragment.getString(R.string.required));
				success = false;
			}
			// A locality typed but not picked fails here because LiveSearchWatcher sets
			// mUserSelectedSubzone to 0 whenever the text differs from the picked name.
			if (fragment.mUserSelectedSubzone < 1 || fragment.mUserSelectedSubzoneName == null
					|| fragment.mUserSelectedSubzoneName.trim().length() < 1) {
				fragment.mSubzoneErrorText.setVisibility(View.VISIBLE);
				success = false;
			} else {
				fragment.mSubzoneErrorText.setVisibility(View.GONE);
			}
			if (success) {
				// The trimmed values are passed to SaveAddress in this order: address, alias,
				// instructions.
				new SaveAddress(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, address, alias, instructions);
			}
		}
	}

	/**
	 * Searches localities as the user types in the locality field. The first search goes out at
	 * once; while one runs, later queries wait searchTimeGapMills in one of two task slots and
	 * only the latest query is searched.
	 */
	static class LiveSearchWatcher implements TextWatcher {
		final AddUserAddressFragment fragment;

		LiveSearchWatcher(AddUserAddressFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String query = s.toString();
			fragment.mSearchLocationQuery = query;
			// A typed locality is not a picked one until a suggestion is tapped.
			if (!query.equals(fragment.mUserSelectedSubzoneName)) {
				fragment.mUserSelectedSubzone = 0;
			}
			// An empty field, or a fragment no longer added, starts no search; mLocationQueryShown
			// is cleared so later results can be shown again.
			if (query.length() == 0 || !fragment.isAdded()) {
				fragment.mLocationQueryShown = "";
				return;
			}
			// With no search running the query goes out at once, non-forced, so it still loses if
			// another task claims the flag first.
			if (!fragment.mSearchLocationSuggestionAsyncRunning) {
				new GetSearchLocationSuggestions(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query, "false");
				return;
			}
			// Slot example: the first queued query takes slot 0 and moves the counter to 1, the
			// second takes slot 1 and moves it to 0, and the third cancels the slot-0 task if it
			// has not finished and takes its place.
			int slot = fragment.mSearchLocationTaskCount;
			if (slot < fragment.searchLocationTasks.size()) {
				SearchLocationSuggestionsTimings old = fragment.searchLocationTasks.get(slot);
				// cancel(true) also interrupts the older task if it is already running.
				if (old != null && old.getStatus() != AsyncTask.Status.FINISHED) old.cancel(true);
				fragment.searchLocationTasks.remove(slot);
			} else if (slot > fragment.searchLocationTasks.size()) {
				slot = fragment.searchLocationTasks.size();
			}
			SearchLocationSuggestionsTimings task = new SearchLocationSuggestionsTimings(fragment, query, slot);
			fragment.searchLocationTasks.add(slot, task);
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			fragment.mSearchLocationTaskCount = (slot + 1) % fragment.SEARCH_LOCATION_TASKS_MAXIMUM_CAPACITY;
		}
	}

	/** Brings up the keyboard for the locality field. */
	static class OpenKeyboardRunnable implements Runnable {
		final AddUserAddressFragment fragment;

		OpenKeyboardRunnable(AddUserAddressFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			// The delayed run can arrive after the fragment has left its activity, so it checks
			// before asking for the keyboard.
			if (fragment.isAdded() && fragment.mActivity != null) {
				((InputMethodManager) fragment.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
						.showSoftInput(fragment.mAddressSubzone, InputMethodManager.SHOW_IMPLICIT);
			}
		}
	}

	/** Styles the keyword of a field label in the dark colour at size 14; taps do nothing. */
	static class LabelClickSpan extends ClickableSpan {
		final AddUserAddressFragment fragment;

		LabelClickSpan(AddUserAddressFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View widget) {
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// The base ClickableSpan state is set first, and the underline, colour and size here
			// override it.
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			ds.setColor(fragment.getResources().getColor(R.color.ordersdk_zdark));
			ds.setTextSize(fragment.getResources().getDimension(R.dimen.ordersdk_size14));
		}
	}

	/** Draws the marker in front of a non-delivering group title with the icon font; taps do nothing. */
	static class MarkerClickSpan extends ClickableSpan {
		final AddUserAddressFragment fragment;

		MarkerClickSpan(AddUserAddressFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View widget) {
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			// The icon typeface draws the single marker character of getDoesNotDeliverString.
			ds.setTypeface(ZUtil.getTypeface(fragment.mActivity.getApplicationContext(), CommonLib.Icons));
			ds.setTextSize(fragment.mActivity.getResources().getDimension(R.dimen.ordersdk_size12));
			ds.setColor(fragment.mActivity.getResources().getColor(R.color.ordersdk_zdark));
		}
	}

	/** Shows the "does not deliver" words of a group title in bold; taps do nothing. */
	static class DoesNotDeliverSpan extends ClickableSpan {
		final AddUserAddressFragment fragment;

		DoesNotDeliverSpan(AddUserAddressFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View widget) {
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			// Only the typeface and colour change, so the text keeps the size of the surrounding
			// title.
			ds.setTypeface(ZUtil.getTypeface(fragment.mActivity.getApplicationContext(), CommonLib.Bold));
			ds.setColor(fragment.getResources().getColor(R.color.ordersdk_zdark));
		}
	}

}
