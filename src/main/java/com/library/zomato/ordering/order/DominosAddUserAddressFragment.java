/*
 * Shows an add-address form and hands a valid form to a background save task. The form has a
 * locality picker, an optional sub-locality picker, flat and street fields and two area fields.
 * onActivityCreated reads the arguments and screen width, lays out the views and starts a location
 * suggestion task on the thread pool. Separate listener classes share this fragment's
 * package-private fields: item-click listeners record the chosen ids and names, text watchers here
 * clear them when a field is cut to one character or fewer, and SaveButtonClickListener checks
 * them. The hidden save button is triggered from the action bar item and the keyboard's Done key.
 */
package com.library.zomato.ordering.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.api.UploadManagerCallback;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.DominosLocation;
import com.library.zomato.ordering.data.DominosZoneDetails;
import com.library.zomato.ordering.data.UserAddress;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TypefaceSpan;

import java.util.ArrayList;

public class DominosAddUserAddressFragment extends ZomatoFragment implements UploadManagerCallback {

    /**
     * Builds an icon glyph, then a space, then the text, and bolds the first occurrence of the
     * restaurant_non_delivery_areas_substring resource. For example, if the substring sits at
     * index 4 of text and has length 3, the span covers 6 to 9 in the builder. Text without the
     * substring gets only the icon styling.
     */
    private SpannableStringBuilder getDoesNotDeliverString(String text) {
        String builderString = mActivity.getResources().getString(R.string.restaurant_non_delivery_areas_substring);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        NonDeliverySpan nonDeliverySpan = new NonDeliverySpan(this);
        SpannableString iconSpan = new SpannableString("º");
        // SuperscriptIconSpan gives this single glyph the icon typeface; INCLUSIVE_EXCLUSIVE lets
        // text inserted at its start take the same style.
        iconSpan.setSpan(new SuperscriptIconSpan(this), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.append(iconSpan);
        sb.append(" ");
        sb.append(text);
        // offsets skip the icon and the space prepended to the text
        if (text.indexOf(builderString) > -1) {
            sb.setSpan(nonDeliverySpan, text.indexOf(builderString) + 2, text.indexOf(builderString) + builderString.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * Returns text with the first occurrence of labelString styled by LabelSpan; if labelString is
     * absent, the text comes back unstyled.
     */
    private SpannableString getLabelString(String text, String labelString) {
        SpannableString boldSpan = new SpannableString(text);
        LabelSpan labelSpan = new LabelSpan(this);
        if (text.indexOf(labelString) > -1) {
            boldSpan.setSpan(labelSpan, text.indexOf(labelString), text.indexOf(labelString) + labelString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return boldSpan;
    }

    ActionBarActivity mActivity;
    LayoutInflater vi;
    private TextView mLocalityLabel, mFlatNoLabel, mStreetNoLabel, mArea1Label, mArea2Label;
    AutoCompleteTextView mSubLocality;
    EditText mFlatNo;
    TextView mSubLocalityLabel;
    EditText mStreetNo;
    EditText mArea1, mArea2;
    /**
     * Source for the locality picker: SubzoneItemClickListener reads its locality list and looks
     * up sub-localities by locality id in its subZoneMap.
     */
    DominosLocation mLocations;
    /**
     * Sub-localities of the chosen locality; SubLocalityItemClickListener indexes into this list,
     * so it has to be the same list given to the sub-locality adapter.
     */
    ArrayList<DominosZoneDetails> mSubLocalityList;
    String mUserSelectedSubzoneName = "";
    /**
     * Ids of the chosen locality and sub-locality; 0 means nothing is chosen, and the save
     * listener treats any value below 1 as missing.
     */
    int mUserSubLocality, mUserSelectedSubzone;
    String mUserSelectedSubLocality = "";
    OrderSDK orderSDK;
    View mGetView;
    private Bundle mBundle;
    /**
     * User id read from the uid preference, 0 when absent.
     */
    int browserId;
    SharedPreferences prefs;
    boolean fromRestaurant;
    /**
     * Display size in pixels taken in onActivityCreated; setupViews derives every margin and
     * padding from width.
     */
    int width, height;
    private UserAddress mUserAddress;
    DominosAddUserAddressFragment$ListAdapter localityAdapter;
    AutoCompleteTextView mAddressSubzone;
    String mUserCity;
    /**
     * Kept GONE, but its click listener still runs through performClick from the action bar item
     * and the Done key.
     */
    TextView mSaveBtn;
    int res_id;
    private TextView mSubzoneErrorText;
    private String mSearchLocationQuery;
    private String mLocationQueryShown;
    private int mSearchLocationTaskCount;
    private boolean mSearchLocationSuggestionAsyncRunning;
    private boolean mSearchLocationSuggestionsDisplayed;
    private final int SEARCH_LOCATION_TASKS_MAXIMUM_CAPACITY;
    private int searchTimeGapMills;
    private String mQueryShown;
    private int mSearchTaskCount;
    boolean liveSearch;

    /**
     * Creates the save listener here so that it already exists when onCreateView attaches it to
     * the button.
     */
    public DominosAddUserAddressFragment() {
        this.mSearchLocationQuery = "";
        this.mLocationQueryShown = "";
        this.mSearchLocationTaskCount = 0;
        this.mSearchLocationSuggestionAsyncRunning = false;
        this.mSearchLocationSuggestionsDisplayed = false;
        this.SEARCH_LOCATION_TASKS_MAXIMUM_CAPACITY = 2;
        this.searchTimeGapMills = 500;
        this.mQueryShown = "";
        this.mSearchTaskCount = 0;
        this.liveSearch = false;
        this.fromRestaurant = false;
        this.mSaveBtnListener = new SaveButtonClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this the fragment's menu callbacks are not called, and the action bar item that
        // triggers saving would not appear.
        setHasOptionsMenu(Boolean.TRUE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.ordering_dominos_add_user_address, container, false);

        mLocalityLabel = (TextView) rootView.findViewById(R.id.address_locality_label);
        mSubLocalityLabel = (TextView) rootView.findViewById(R.id.sub_locality_label);
        mFlatNoLabel = (TextView) rootView.findViewById(R.id.flat_no_label);
        mStreetNoLabel = (TextView) rootView.findViewById(R.id.street_no_label);
        mArea1Label = (TextView) rootView.findViewById(R.id.area1_label);
        mArea2Label = (TextView) rootView.findViewById(R.id.area2_label);
        mSubLocality = (AutoCompleteTextView) rootView.findViewById(R.id.sub_locality);

        mFlatNo = (EditText) rootView.findViewById(R.id.flat_no);
        mAddressSubzone = (AutoCompleteTextView) rootView.findViewById(R.id.address_subzone);
        mStreetNo = (EditText) rootView.findViewById(R.id.street_no);
        mArea1 = (EditText) rootView.findViewById(R.id.area_1);
        mArea2 = (EditText) rootView.findViewById(R.id.area_2);

        mSaveBtn = (TextView) rootView.findViewById(R.id.save_btn);
        // Hidden: saving is reached through the action bar item and the Done key, which call
        // performClick on this view.
        mSaveBtn.setVisibility(View.GONE);
        mSaveBtn.setOnClickListener(mSaveBtnListener);
        // The height comes from the ordersdk_bottom_button dimension, overriding the layout value.
        mSaveBtn.getLayoutParams().height = (int) getActivity().getResources().getDimension(R.dimen.ordersdk_bottom_button);
        // Done on area 2, the last field, submits the form.
        mArea2.setOnEditorActionListener(new AddressEditorActionListener(this));
        mSubzoneErrorText = (TextView) rootView.findViewById(R.id.address_subzone_error);
        return rootView;
    }

    /**
     * Must run after width is set; with width 0, every margin and padding is 0. For width 720:
     * side margins 36, label top margin 36+18=54 and bottom 18, field padding 18, and area 2 gets
     * a bottom margin of 36 to close the form.
     */
    @SuppressWarnings("ResourceType")
    private void setupViews() {

        ((LayoutParams) mLocalityLabel.getLayoutParams()).setMargins(width / 20, width / 20 + width / 40, width / 20, width / 40);
        ((LayoutParams) mAddressSubzone.getLayoutParams()).setMargins(width / 20, 0, width / 20, 0);
        ((LayoutParams) mSubzoneErrorText.getLayoutParams()).setMargins(width / 20, width / 40, width / 20, 0);
        ((LayoutParams) mSubLocalityLabel.getLayoutParams()).setMargins(width / 20, width / 20 + width / 40, width / 20, width / 40);
        ((LayoutParams) mSubLocality.getLayoutParams()).setMargins(width / 20, 0, width / 20, 0);
        ((LayoutParams) mFlatNoLabel.getLayoutParams()).setMargins(width / 20, width / 20 + width / 40, width / 20, width / 40);
        ((LayoutParams) mFlatNo.getLayoutParams()).setMargins(width / 20, 0, width / 20, 0);
        ((LayoutParams) mStreetNoLabel.getLayoutParams()).setMargins(width / 20, width / 20 + width / 40, width / 20, width / 40);
        ((LayoutParams) mStreetNo.getLayoutParams()).setMargins(width / 20, 0, width / 20, 0);
        ((LayoutParams) mArea1Label.getLayoutParams()).setMargins(width / 20, width / 20 + width / 40, width / 20, width / 40);
        ((LayoutParams) mArea1.getLayoutParams()).setMargins(width / 20, 0, width / 20, 0);
        ((LayoutParams) mArea2Label.getLayoutParams()).setMargins(width / 20, width / 20 + width / 40, width / 20, width / 40);
        ((LayoutParams) mArea2.getLayoutParams()).setMargins(width / 20, 0, width / 20, width / 20);

        mSubLocality.setPadding(width / 40, width / 40, width / 40, width / 40);
        mFlatNo.setPadding(width / 40, width / 40, width / 40, width / 40);
        mAddressSubzone.setPadding(width / 40, width / 40, width / 40, width / 40);
        mStreetNo.setPadding(width / 40, width / 40, width / 40, width / 40);
        mArea1.setPadding(width / 40, width / 40, width / 40, width / 40);
        mArea2.setPadding(width / 40, width / 40, width / 40, width / 40);
        // AutoCompleteTextView treats a threshold below 1 as 1, so suggestions filter from the
        // first typed character.
        mAddressSubzone.setThreshold(0);
        mSubLocality.setThreshold(0);
        setClickListners();
    }

    /**
     * Item clicks record a selection, gaining focus opens the drop-down, taps reopen it once more
     * than one character is typed, and text watchers drop a selection when its field is shortened
     * to one character or fewer.
     */
    private void setClickListners() {
        mAddressSubzone.setOnItemClickListener(new SubzoneItemClickListener(this));
        mSubLocality.setOnItemClickListener(new SubLocalityItemClickListener(this));
        mAddressSubzone.setOnFocusChangeListener(new SubzoneFocusListener(this));
        mSubLocality.setOnFocusChangeListener(new SubLocalityFocusListener(this));
        mSubLocality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or single-character field shows nothing on tap; the focus listener opens
                // the list regardless of length.
                if (DominosAddUserAddressFragment.this.mSubLocality.getText().toString().trim().length() > 1) {
                    DominosAddUserAddressFragment.this.mSubLocality.showDropDown();
                }
            }
        });
        mAddressSubzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DominosAddUserAddressFragment.this.mAddressSubzone.getText().toString().trim().length() > 1) {
                    DominosAddUserAddressFragment.this.mAddressSubzone.showDropDown();
                }
            }
        });
        mAddressSubzone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the id and name are cleared, not the text; with id 0,
                // SaveButtonClickListener marks the locality as required.
                if (s.toString().trim().length() <= 1) {
                    DominosAddUserAddressFragment.this.mUserSelectedSubzone = 0;
                    DominosAddUserAddressFragment.this.mUserSelectedSubzoneName = "";
                }

            }
        });

        mSubLocality.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The sub-locality watcher acts only while that field is visible, so hiding the
                // field leaves the last values in place; SubzoneItemClickListener resets them
                // itself.
                if (DominosAddUserAddressFragment.this.mSubLocality.getVisibility() == View.VISIBLE) {
                    if (s.toString().trim().length() <= 1) {
                        DominosAddUserAddressFragment.this.mUserSubLocality = 0;
                        DominosAddUserAddressFragment.this.mUserSelectedSubLocality = "";
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mGetView = getView();
        mBundle = getArguments();
        // getArguments has to return a bundle here; a missing res_id key reads as 0.
        res_id = mBundle.getInt("res_id");
        orderSDK = OrderSDK.getInstance();

        mActivity = (ActionBarActivity) getActivity();

        prefs = (OrderSDK.getInstance()).getSharedPreferences();
        browserId = prefs.getInt("uid", 0);

        // setupViews below depends on width, so this has to come before that call.
        width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        height = mActivity.getWindowManager().getDefaultDisplay().getHeight();

        vi = LayoutInflater.from(mActivity.getApplicationContext());
        setupActionBar(mActivity.getResources().getString(R.string.add_address));

        setupViews();
        // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of queuing
        // it behind them on the default serial executor.
        DominosAddUserAddressFragment$GetSearchLocationSuggestions searchLoc = new DominosAddUserAddressFragment$GetSearchLocationSuggestions(this);
        searchLoc.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Titles the action bar with the whole string in the bold font, white, at ordersdk_size16.
     */
    private void setupActionBar(String title) {

        android.support.v7.app.ActionBar actionBar = mActivity.getSupportActionBar();

        SpannableString s = new SpannableString(title);
        s.setSpan(new TypefaceSpan(mActivity.getApplicationContext(),
                        ZUtil.BOLD_FONT_FILENAME,
                        getResources().getColor(R.color.ordersdk_white),
                        getResources().getDimension(R.dimen.ordersdk_size16)),
                0, s.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // When ZUtil.checkLgManufacturer returns true, the title is set as a plain String and the
        // typeface span is dropped.
        if (ZUtil.checkLgManufacturer()) {
            actionBar.setTitle(s.toString());
        } else {
            actionBar.setTitle(s);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        // The action bar item goes through the same listener as the hidden button, so it gets the
        // same validation and save task.
        if (itemId == R.id.action_item) {
            mSaveBtn.performClick();
            return true;
        } else if (itemId == android.R.id.home) {
            // Home only hides the keyboard through onBackPressed and then consumes the item.
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.action_item_text, menu);
        MenuItem actionItem = menu.findItem(R.id.action_item);
        // Replaces the inflated item's title with the proceed_action_item string.
        actionItem.setTitle(getResources().getString(R.string.proceed_action_item));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onBackPressed() {
        // The keyboard is hidden only while the fragment is attached, using the window token of
        // mGetView captured in onActivityCreated; the method returns false in every case.
        if (isAdded()) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    mGetView.getWindowToken(), 0);
        }
        return false;
    }

    @Override
    public boolean onFragmentResult(Bundle data) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Hides the keyboard for whichever view has focus. With no focused view, getCurrentFocus
     * returns null, and the resulting exception is caught and printed, so the save flow continues.
     */
    final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    mActivity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ZUtil.ZLog("onPause", this.toString());
    }

    @Override
    public void onDestroyView() {
        // Detaching the listener and unregistering from UploadManager stop clicks and upload
        // callbacks from reaching the fragment once its views are gone.
        if (mSaveBtn != null) {
            mSaveBtn.setOnClickListener(null);
        }
        UploadManager.removeCallback(this);
        super.onDestroyView();
    }

    /**
     * Both UploadManagerCallback methods have empty bodies.
     */
    @Override
    public void uploadStarted(int uploadType, int id, String url,
                              Object objectToUpload) {

    }

    @Override
    public void uploadFinished(int uploadType, int id, int uploadCounter,
                               Object uploadedObject, int statusCode, boolean status,
                               String result) {

    }

    /**
     * Set in the constructor and attached to mSaveBtn in onCreateView.
     */
    private View.OnClickListener mSaveBtnListener;
}
