/*
 * Shows the address and fulfilment-mode step of the ordering flow: the user picks delivery or
 * pickup, chooses a saved address the restaurant delivers to or adds a new one, and then moves on
 * to PaymentDetailsFragment. onActivityCreated reads the arguments and any saved state, sizes the
 * views from the screen width and resolves the mode. It then either redraws addresses already held
 * in memory or starts AddressSelectionFragment$GetUserInfo. The loader tasks fill
 * orderPrerequisites, user, deliverySubzones and paymentMethodsCollection and call
 * displayAddresses, which splits addresses into deliverable and non-deliverable lists. The
 * is_delivery and is_pickup flags, the selected address and the proceed button's state are shared
 * by the click handlers, refillDeliveryMode and displayAddresses.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.OrderPrerequisites;
import com.library.zomato.ordering.data.User;
import com.library.zomato.ordering.data.UserAddress;
import com.library.zomato.ordering.data.ZLocation;
import com.library.zomato.ordering.payments.PaymentMethodsCollection;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.IconView;
import com.library.zomato.ordering.views.TypefaceSpan;

import java.util.ArrayList;

public class AddressSelectionFragment extends ZomatoFragment {
    /**
     * Fragment arguments; proceed clones them for the payment fragment and addressSelected reads
     * res_id from them, so both need them set.
     */
    private Bundle                       mBundle;
    ActionBarActivity                    mActivity;
    /**
     * Root view captured in onActivityCreated; every view lookup here and in the loader tasks goes
     * through it.
     */
    View                                 mGetView;
    RelativeLayout                       mProceedButton;
    private LayoutInflater               inflater;
    /**
     * Shared OrderSDK instance whose lat and lon the loader tasks append to the request URL when
     * either is non-zero.
     */
    OrderSDK                             zapp;
    /**
     * resId and cityId come from the arguments; the two average times are truncated from float
     * arguments and fall back to resource defaults when not positive; browserId is read from the
     * uid preference.
     */
    int                                  resId, cityId, avgDeliveryTime, avgPickTime,
            browserId;
    /**
     * Screen width in pixels, the base for every padding here; for example width 1080 gives width
     * / 20 = 54 and width * 3 / 40 = 81.
     */
    private int width;
    SharedPreferences                    prefs;

    /**
     * Starts as an empty object and is replaced by the loader tasks; onActivityCreated skips the
     * request when it already holds a user with a non-zero id.
     */
    OrderPrerequisites orderPrerequisites =new OrderPrerequisites();



    PaymentMethodsCollection             paymentMethodsCollection =new PaymentMethodsCollection();





    /**
     * Subzones the restaurant delivers to; displayAddresses draws nothing while this is null, and
     * it is passed to the add-address screen once set.
     */
    ArrayList<ZLocation>                 deliverySubzones;
    /**
     * Current fulfilment mode; delivery is the default, and both flags are false when the
     * restaurant offers neither mode.
     */
    boolean                              is_delivery                 = true;
    boolean                              is_pickup                   = false;


    /**
     * Request code for the add-address activity, matched in onActivityResult.
     */
    int REQUEST_CODE_ADD_ADDRESS = 111;



    /**
     * Set by GetUserInfo when cached prerequisites were used, which makes it start a network
     * refresh.
     */
    boolean                              updateAddress               = false;

    User user;
    /**
     * Valid-address list, assigned by displayAddresses and read by the delivery click handler to
     * decide whether proceed can be enabled.
     */
    LinearLayout validAddressesContainer;
    /**
     * Address sent on with a delivery order; set by auto-selection, by tapping a deliverable row,
     * or by adding a deliverable address.
     */
    UserAddress mSelectedAddress;
    private boolean        showScreen;
    /**
     * Mode suggested by the arguments, used only when both modes exist and no mode was chosen
     * before.
     */
    private String         mPreferredMode;
    private boolean        hasPickupMode;
    private boolean        hasDeliveryMode;
    /**
     * Mode recorded by proceed and kept in saved state; when present it wins over mPreferredMode.
     */
    private String         mSelectedMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ordering_address_selection, container, false);
        // Kept for addAddressToList, which inflates one row per address.
        this.inflater = inflater;
        try {
            ZTracker.logGAScreen(getActivity(), "Online Ordering-Select Address");
        } catch (Exception e) {
        } // tracking failures are ignored
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mBundle = getArguments();
        zapp = OrderSDK.getInstance();
        mActivity = (ActionBarActivity) getActivity();
        mGetView = getView();
        mProceedButton = (RelativeLayout) mGetView.findViewById(R.id.proceed_button);
        // Proceed stays hidden until displayAddresses finds addresses while a mode is active.
        mProceedButton.setVisibility(View.GONE);

        if (mBundle != null) {
            if (mBundle.containsKey("res_id")) {
                resId = mBundle.getInt("res_id");
            }
            if (mBundle.containsKey("city_id")) {
                cityId = mBundle.getInt("city_id");
            }
            // Times and mode flags are read only when show_screen is present; otherwise showScreen
            // stays false and fixSizes forces delivery without the mode chooser.
            if(mBundle.containsKey("show_screen")){
                showScreen = mBundle.getBoolean("show_screen");
                // Float arguments are truncated, so 32.7 becomes 32; a result of 0 or less,
                // including a missing key, is replaced by the default string resource parsed as an
                // int.
                avgDeliveryTime = (int) mBundle.getFloat("delivery_time");
                avgPickTime = (int) mBundle.getFloat("pick_up_time");
                hasPickupMode = mBundle.getBoolean("has_pickup_mode");
                hasDeliveryMode = mBundle.getBoolean("has_delivery_mode");
                mPreferredMode = mBundle.getString("preferred_mode");
                avgDeliveryTime = avgDeliveryTime > 0 ? avgDeliveryTime : Integer.parseInt(getResources().getString(R.string.default_delivery_time));
                avgPickTime = avgPickTime > 0 ? avgPickTime : Integer.parseInt(getResources().getString(R.string.default_pickup_time));
            }
        }

        // Saved state is applied after the arguments so it overrides them, and only when both the
        // marker key and pick_up_time are present; showScreen is not saved and comes from the
        // arguments again.
        if (savedInstanceState != null
                && savedInstanceState.containsKey("savedInstance")
                && savedInstanceState.containsKey("pick_up_time")
                ) {
            avgPickTime=savedInstanceState.getInt("pick_up_time");
            avgDeliveryTime=savedInstanceState.getInt("delivery_time");
            hasPickupMode = savedInstanceState.getBoolean("has_pickup_mode");
            hasDeliveryMode = savedInstanceState.getBoolean("has_delivery_mode");
            mPreferredMode = savedInstanceState.getString("mPreferredMode");
            mSelectedMode = savedInstanceState.getString("selected_mode");
        }

        prefs = mActivity.getApplicationContext().getSharedPreferences("application_settings",
                Context.MODE_PRIVATE);
        browserId = prefs.getInt("uid", 0);

        width = mActivity.getWindowManager().getDefaultDisplay().getWidth();

        // fixSizes must run before displayAddresses because it resolves is_delivery and is_pickup,
        // which displayAddresses uses to show or enable the proceed button.
        setupActionBar();
        fixSizes();

        // When this instance already holds a user with a non-zero id, for example when its view is
        // recreated after returning from the back stack, the list is redrawn from memory with
        // autoSelect false so the current selection is kept.
        if (orderPrerequisites != null && orderPrerequisites.getUser() != null && orderPrerequisites.getUser().getId() != 0) {
            displayAddresses(false);
            mGetView.findViewById(R.id.progress_container).setVisibility(View.GONE);
            mGetView.findViewById(R.id.no_data_container).setVisibility(View.GONE);
            mGetView.findViewById(R.id.addresses_container_scroll).setVisibility(View.VISIBLE);
            return;
        }

        // Otherwise the data is loaded in the background on the thread pool while the progress
        // view shows.
        new AddressSelectionFragment$GetUserInfo(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new Void[] {});
    }

    /**
     * Applies width-based padding, wires the add-address, retry and proceed click handlers, then
     * sets up the mode views; with width 1080 the section headers get padding 54, 81, 54 and 27.
     */
    private void fixSizes() {

        ScrollView scrollView = (ScrollView) mGetView
                .findViewById(R.id.addresses_container_scroll);
        scrollView.setClipToPadding(false);

        mGetView.findViewById(R.id.invalid_addresses_header).setPadding(width / 20,
                width * 3 / 40,
                width / 20,
                width / 40);

        mGetView.findViewById(R.id.add_address_header).findViewById(R.id.section_header)
        .setPadding(width / 20,
                width * 3 / 40,
                width / 20,
                width / 40);
        ((TextView) mGetView.findViewById(R.id.add_address_header).findViewById(
                R.id.section_header)).setText(mActivity.getResources().getString(
                        R.string.add_address));

        mGetView.findViewById(R.id.valid_addresses_header).setPadding(width / 20,
                width * 3 / 40,
                width / 20,
                width / 40);

        mGetView.findViewById(R.id.add_address_container).setPadding(width / 20, width / 30,
                width / 20, width / 30);

        /* Proceed Button */
        ((TextView) mGetView.findViewById(R.id.proceedTextView)).setText(getString(R.string.proceed_for_payment));

        /* Add Address */
        mGetView.findViewById(R.id.add_address_container).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                            navigateToAddAddressFragment();

                    }

                });

        mGetView.findViewById(R.id.no_data_text).setPadding(width / 20, 0, width / 20,
                width / 20);
        // The retry control is a square of width / 7, 154 pixels on a 1080-pixel screen.
        View v = mGetView.findViewById(R.id.no_data_retry_container);
        v.getLayoutParams().height = width / 7;
        v.getLayoutParams().width = width / 7;

        v.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // A fresh task is created on each retry, since an AsyncTask instance can run only
                // once.
                new AddressSelectionFragment$GetUserInfo(AddressSelectionFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new Void[] {});

            }
        });

        mProceedButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With neither mode available the button does nothing.
                if (!is_delivery && !is_pickup) {
                    return;
                }
                // Delivery needs a selected address, which is reported to the host activity before
                // moving on; pickup proceeds without one.
                if (is_delivery) {
                    if (mSelectedAddress == null) {
                        Toast.makeText(mActivity, "Please select a delivery address", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    addressSelected(mSelectedAddress);
                }

                proceed();
            }
        });
        // Without show_screen the mode chooser is hidden and delivery is forced, so the address
        // list is always visible.
        if(showScreen){
            deliveryModeViews();
        }else{
            is_delivery = true;
            mGetView.findViewById(R.id.delivery_pickup_layout).setVisibility(View.GONE);
            mGetView.findViewById(R.id.address_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the mode chooser, dims to half opacity and disables each mode the restaurant lacks,
     * and picks the starting mode before refillDeliveryMode draws it.
     */
    private void deliveryModeViews() {
        mGetView.findViewById(R.id.delivery_pickup_layout).setVisibility(View.VISIBLE);
        ((TextView) mGetView.findViewById(R.id.pickup_header).findViewById(R.id.section_header))
                .setText(getString(R.string.choose_delivery_mode));
        mGetView.findViewById(R.id.pickup_header)
                .findViewById(R.id.section_header)
                .setPadding(width / 20,
                        width * 3 / 40,
                        width / 20,
                        width / 40);
        ((TextView)mGetView.findViewById(R.id.pick_up_text)).setText(getResources().getString(R.string.pickup));
        mGetView.findViewById(R.id.pick_up_container).setPadding(width / 20,width / 20,width / 20,width / 20);
        mGetView.findViewById(R.id.delivery_container).setPadding(width / 20,width / 20,width / 20,width / 20);

        if (!hasPickupMode && !hasDeliveryMode) {
            is_pickup = is_delivery = false;
            mGetView.findViewById(R.id.pick_up_container).setAlpha(0.5f);
            mGetView.findViewById(R.id.delivery_container).setAlpha(0.5f);
            mGetView.findViewById(R.id.pick_up_container).setEnabled(false);
            mGetView.findViewById(R.id.delivery_container).setEnabled(false);
        } else if (!hasPickupMode) {
            mGetView.findViewById(R.id.pick_up_container).setAlpha(0.5f);
            is_pickup = false; is_delivery = true;
            mGetView.findViewById(R.id.pick_up_container).setEnabled(false);
        } else if (!hasDeliveryMode) {
            mGetView.findViewById(R.id.delivery_container).setAlpha(0.5f);
            is_delivery = false; is_pickup = true;
            mGetView.findViewById(R.id.delivery_container).setEnabled(false);
        } else if (hasPickupMode && hasDeliveryMode) {
            // With both modes available, a restored mode wins over the preferred one; comparisons
            // ignore case, and a value matching neither leaves the flags as they were, delivery by
            // default. For example, no saved mode and a preferred mode of PICKUP selects pickup.
            if (mSelectedMode != null && mSelectedMode.length() > 0) {
                if ("pickup".equalsIgnoreCase(mSelectedMode)) {
                    is_pickup = true; is_delivery = false;
                } else if ("delivery".equalsIgnoreCase(mSelectedMode)) {
                    is_pickup = false; is_delivery = true;
                }
            } else {
                if ("pickup".equalsIgnoreCase(mPreferredMode)) {
                    is_pickup = true; is_delivery = false;
                } else if ("delivery".equalsIgnoreCase(mPreferredMode)) {
                    is_pickup = false; is_delivery = true;
                }
            }
        }
        mGetView.findViewById(R.id.pick_up_text).setPadding(width / 20,0,0,0);
        mGetView.findViewById(R.id.delivery_text).setPadding(width / 20,0,0,0);
        ((TextView)mGetView.findViewById(R.id.delivery_text)).setText(getResources().getString(R.string.delivery));

        // Neither mode active means nothing can be ordered, so proceed stays hidden.
        if (!is_pickup && !is_delivery) {
            mProceedButton.setVisibility(View.GONE);
        }
        refillDeliveryMode();

        mGetView.findViewById(R.id.delivery_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_delivery = true;
                is_pickup = false;
                refillDeliveryMode();
                // Proceed is enabled only if a deliverable address is listed; the container holds
                // a row and a separator per address, so any child means at least one address.
                if (validAddressesContainer.getChildCount() > 0) {
                    mProceedButton.setBackgroundResource(R.color.color_button);
                    mProceedButton.setEnabled(true);
                } else if (is_delivery) {
                    mProceedButton.setBackgroundResource(R.color.ordersdk_zhl_darkest);
                    mProceedButton.setEnabled(false);
                }
            }
        });
        mGetView.findViewById(R.id.pick_up_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_delivery = false;
                is_pickup = true;
                refillDeliveryMode();
                // Pickup needs no address, so proceed is always enabled.
                mProceedButton.setBackgroundResource(R.color.color_button);
                mProceedButton.setEnabled(true);
            }
        });
    }

    /**
     * Redraws both radio icons from is_delivery and is_pickup and animates the address section in
     * or out, checking its current visibility so the animation plays only on a real change.
     */
    final void refillDeliveryMode(){
        if (is_delivery) {
            ((IconView) mGetView.findViewById(R.id.delivery_selector)).setText(getResources().getString(R.string.ordersdk_zicon_selected_radio_button));
            ((IconView) mGetView.findViewById(R.id.delivery_selector)).setTextColor(getResources().getColor(R.color.ordersdk_submit_green));
            ((IconView) mGetView.findViewById(R.id.pick_up_selector)).setText(getResources().getString(R.string.ordersdk_zicon_unselected_radio_button));
            ((IconView) mGetView.findViewById(R.id.pick_up_selector)).setTextColor(getResources().getColor(R.color.ordersdk_font_color));
            if (mGetView.findViewById(R.id.address_layout).getVisibility() == View.GONE) {

                Animation in = AnimationUtils.loadAnimation(mActivity, R.anim.scale_translate_anim);

                mGetView.findViewById(R.id.valid_addresses_container).startAnimation(in);
                in = AnimationUtils.loadAnimation(mActivity, R.anim.scale_translate_anim);

                mGetView.findViewById(R.id.invalid_addresses_container).startAnimation(in);
                in = AnimationUtils.loadAnimation(mActivity, R.anim.scale_translate_anim);
                mGetView.findViewById(R.id.add_address_layout).startAnimation(in);
                in = AnimationUtils.loadAnimation(mActivity, R.anim.scale_translate_anim);
                mGetView.findViewById(R.id.add_address_subtitle).startAnimation(in);
                mGetView.findViewById(R.id.address_layout).setVisibility(View.VISIBLE);
            }

        } else if (is_pickup) {
            ((IconView) mGetView.findViewById(R.id.pick_up_selector)).setText(getResources().getString(R.string.ordersdk_zicon_selected_radio_button));
            ((IconView) mGetView.findViewById(R.id.pick_up_selector)).setTextColor(getResources().getColor(R.color.ordersdk_submit_green));
            ((IconView) mGetView.findViewById(R.id.delivery_selector)).setText(getResources().getString(R.string.ordersdk_zicon_unselected_radio_button));
            ((IconView) mGetView.findViewById(R.id.delivery_selector)).setTextColor(getResources().getColor(R.color.ordersdk_font_color));
            if (mGetView.findViewById(R.id.address_layout).getVisibility() == View.VISIBLE) {
                Animation out = AnimationUtils.loadAnimation(mActivity, R.anim.scale_translate_reverse_anim);
                mGetView.findViewById(R.id.valid_addresses_container).startAnimation(out);
                out = AnimationUtils.loadAnimation(mActivity, R.anim.scale_translate_reverse_anim);
                mGetView.findViewById(R.id.invalid_addresses_container).startAnimation(out);
                out = AnimationUtils.loadAnimation(mActivity, R.anim.scale_translate_reverse_anim);
                mGetView.findViewById(R.id.add_address_layout).startAnimation(out);
                out = AnimationUtils.loadAnimation(mActivity, R.anim.scale_translate_reverse_anim);
                mGetView.findViewById(R.id.add_address_subtitle).startAnimation(out);
                // The layout is hidden 200 ms later, and only if delivery has not been chosen
                // again in the meantime, so a quick switch back keeps the list visible.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (!is_delivery) mGetView.findViewById(R.id.address_layout).setVisibility(View.GONE);
                    }
                }, 200);
            }
        }else {
            ((IconView) mGetView.findViewById(R.id.delivery_selector)).setText(getResources().getString(R.string.ordersdk_zicon_unselected_radio_button));
            ((IconView) mGetView.findViewById(R.id.delivery_selector)).setTextColor(getResources().getColor(R.color.ordersdk_font_color));
            ((IconView) mGetView.findViewById(R.id.pick_up_selector)).setText(getResources().getString(R.string.ordersdk_zicon_unselected_radio_button));
            ((IconView) mGetView.findViewById(R.id.pick_up_selector)).setTextColor(getResources().getColor(R.color.ordersdk_font_color));
            // With no mode, the address section is hidden at once without animation.
            mGetView.findViewById(R.id.address_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys are read back in onActivityCreated, with savedInstance as the marker it
        // checks; mSelectedMode holds the last mode proceeded with or the one restored earlier.
        outState.putBoolean("savedInstance", true);
        outState.putInt("pick_up_time", avgPickTime);
        outState.putInt("delivery_time", avgDeliveryTime);
        outState.putString("mPreferredMode", mPreferredMode);
        outState.putBoolean("has_pickup_mode", hasPickupMode);
        outState.putBoolean("has_delivery_mode", hasDeliveryMode);
        outState.putString("selected_mode", mSelectedMode);
        super.onSaveInstanceState(outState);
    }

    /**
     * Sets the action bar title to the delivery-details string in the bold font, white and at the
     * size16 dimension; when ZUtil.checkLgManufacturer() returns true, the plain string is used
     * instead of the styled span.
     */
    private void setupActionBar() {
        ActionBar actionBar = mActivity.getSupportActionBar();

        SpannableString s = new SpannableString(mActivity.getResources().getString(
                R.string.delivery_details));
        s.setSpan(
                new TypefaceSpan(mActivity.getApplicationContext(), ZUtil.BOLD_FONT_FILENAME,
                        getResources().getColor(R.color.ordersdk_white), getResources().getDimension(R.dimen.ordersdk_size16)), 0, s
                        .length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (ZUtil.checkLgManufacturer()) {
            actionBar.setTitle(s.toString());
        } else {
            actionBar.setTitle(s);
        }
    }

    /**
     * Opens PaymentDetailsFragment in the R.id.fragment container and records the chosen mode for
     * saved state; the transaction goes on the back stack so back returns here.
     */
    final void proceed() {
            Bundle b=(Bundle)mBundle.clone(); //to pass some bundle variable to payment bundle
            // Only delivery orders carry the selectedAddress key.
            if(is_delivery) {
                b.putSerializable("selectedAddress", mSelectedAddress);
                mSelectedMode = "delivery";
            }else{
                mSelectedMode = "pickup";
            }
            PaymentDetailsFragment frag = new PaymentDetailsFragment();
            frag.setArguments(b);
            getFragmentManager().beginTransaction().replace(R.id.fragment, frag)
                    .addToBackStack(null).commit();
    }

    /**
     * Starts the add-address screen in ZFragmentContainerActivity; the subzone list is attached
     * only once loaded, and the new address comes back through onActivityResult.
     */
    final void navigateToAddAddressFragment() {

        try {
            ZTracker.logGAScreen(getActivity(), "Online Ordering-Add Address In Flow");
        } catch (Exception e) {
        } // tracking failures are ignored

        Intent i = new Intent(mActivity, ZFragmentContainerActivity.class);
        i.putExtra("AddAddressFragment", true);
        if (deliverySubzones != null) {
            i.putExtra("subzoneList", deliverySubzones);
        }
        i.putExtra("resId", resId);
        i.putExtra("cityId", cityId);
        startActivityForResult(i, REQUEST_CODE_ADD_ADDRESS);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = false;

        // Home is reported as handled after calling onBackPressed, whose result is ignored; other
        // items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            retValue = true;
        } else {
            retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    @Override
    public boolean onFragmentResult(Bundle data) {
        return false;

    }
    /**
     * Marks the address with the same id as selected and every other address of the user as
     * unselected; ids 5, 7 and 9 with address 7 leave only 7 selected. Returns early on a missing
     * or empty list; address must not be null.
     */
    final void resetSelectedValues(UserAddress address){

        if(user==null||user.getAddresses()==null||user.getAddresses().size()<=0){
            return;
        }

        for(int i=0;i<user.getAddresses().size();i++){
            if(user.getAddresses().get(i).getId() == address.getId()){
                user.getAddresses().get(i).setIsSelected(true);
            }else
                user.getAddresses().get(i).setIsSelected(false);

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful add-address result is handled; super is called in every case.
        if (requestCode == REQUEST_CODE_ADD_ADDRESS && resultCode == Activity.RESULT_OK) {
            Bundle b = data.getExtras();
            if (b != null &&isAdded()) {
                if (b.containsKey("address")) {
                    if (b.getSerializable("address") instanceof UserAddress) {
                        UserAddress address = (UserAddress) b.getSerializable("address");
                        // The new address goes first in the list and is scrolled into view after
                        // the redraw; if the user or its list is missing, the result is dropped.
                        if (user != null && user.getAddresses() != null) {
                            user.getAddresses().add(0, address);
                            // It becomes the selection only when subzones are loaded and the
                            // restaurant delivers to it; the redraw uses autoSelect false so the
                            // first deliverable address does not replace this choice.
                            if(deliverySubzones!=null){
                                if(address.isRestaurantDelivers()){
                                    mSelectedAddress=address;
                                    resetSelectedValues(address);
                                }
                            }

                            displayAddresses(false);
                            ((ScrollView) mGetView.findViewById(R.id.addresses_container_scroll))
                            .fullScroll(ScrollView.FOCUS_UP);
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds both address lists from the user's addresses, hiding each section first and showing
     * it again only when it gets rows. Nothing is drawn unless user, its address list and
     * deliverySubzones are all set. With autoSelect the first deliverable address becomes
     * mSelectedAddress and is flagged selected; flags on other addresses are not cleared here.
     */
    final void displayAddresses(boolean autoSelect) {
        LinearLayout invalidAddressesContainer = (LinearLayout) mGetView
                .findViewById(R.id.invalid_addresses_internal_container);
        validAddressesContainer = (LinearLayout) mGetView
                .findViewById(R.id.valid_addresses_internal_container);
        ((View)invalidAddressesContainer.getParent()).setVisibility(View.GONE);
        ((View)validAddressesContainer.getParent()).setVisibility(View.GONE);
        invalidAddressesContainer.removeAllViews();
        validAddressesContainer.removeAllViews();
        if (user != null && user.getAddresses() != null && deliverySubzones != null) {
            int numValid = 0;
            // For addresses A (not deliverable), B and C (both deliverable), numValid reaches 1 at
            // B, so B is preselected, B and C go to the valid list and A to the invalid one.
            for (UserAddress address : user.getAddresses()) {
                boolean deliverable = address.isRestaurantDelivers();
                if (deliverable) {
                    numValid++;

                    // the first deliverable address is preselected
                    if (autoSelect && numValid == 1) {
                        mSelectedAddress = address;
                        address.setIsSelected(true);
                    }
                }

                if (deliverable) {
                    addAddressToList(address, validAddressesContainer);
                } else {
                    addAddressToList(address, invalidAddressesContainer);
                }
            }
            // Proceed is shown whenever a mode is active; in delivery mode it turns dark and
            // disabled when no deliverable address exists, while in pickup mode its state is left
            // as it was.
            if (is_delivery || is_pickup) mProceedButton.setVisibility(View.VISIBLE);
            if(validAddressesContainer.getChildCount() > 0){
                ((View)validAddressesContainer.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup)validAddressesContainer.getParent()).findViewById(R.id.valid_addresses_header_container).setVisibility(View.VISIBLE);
                mProceedButton.setBackgroundResource(R.color.color_button);
                mProceedButton.setEnabled(true);
            }else if (is_delivery){
                mProceedButton.setBackgroundResource(R.color.ordersdk_zhl_darkest);
                mProceedButton.setEnabled(false);
            }
            if(invalidAddressesContainer.getChildCount() > 0){
                ((View)invalidAddressesContainer.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup)invalidAddressesContainer.getParent()).findViewById(R.id.invalid_addresses_header_container).setVisibility(View.VISIBLE);
            }
            // The add-address subtitle shows only when the user has no saved addresses.
            if(!user.getAddresses().isEmpty()){
                mGetView.findViewById(R.id.add_address_subtitle).setVisibility(View.GONE);
            }else{
                mGetView.findViewById(R.id.add_address_subtitle).setPadding(width / 20,width / 80,width / 20,0);
                mGetView.findViewById(R.id.add_address_subtitle).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates one address row, styles it by whether the restaurant delivers there, and appends
     * the row and an inset separator to container.
     */
    private void addAddressToList(final UserAddress address, LinearLayout container) {
        View view = inflater.inflate(R.layout.ordering_user_address_snippet,
                null);
        view.setPadding(width / 20,width / 40,width / 20,width / 40);
        TextView addressAlias = (TextView) view.findViewById(R.id.address_alias);
        IconView addressSelector = (IconView) view.findViewById(R.id.address_selector);
        TextView addressText = (TextView) view.findViewById(R.id.address_text);
        addressAlias.setPadding(width / 80,0,0,width / 80);
        addressText.setPadding(width / 80,0,0,0);
        addressSelector.setPadding(0,width / 80,0,0);
        // Undeliverable rows hide their radio icon, use lighter colours and ignore taps.
        if (address.isRestaurantDelivers()) {
            addressSelector.setVisibility(View.VISIBLE);
            addressAlias.setTextColor(mActivity.getResources().getColor(R.color.ordersdk_zdark));
            addressText.setTextColor(mActivity.getResources().getColor(R.color.ordersdk_zdhl4));
        } else {
            addressSelector.setVisibility(View.GONE);
            addressAlias.setTextColor(mActivity.getResources().getColor(R.color.ordersdk_zdhl5));
            addressText.setTextColor(mActivity.getResources().getColor(R.color.ordersdk_zdhl6));
        }
            if (address.getIsSelected()) {
                addressSelector.setText(mActivity.getResources().getString(R.string.ordersdk_zicon_selected_radio_button));

                addressSelector.setTextColor(mActivity.getResources().getColor(R.color.ordersdk_submit_green));
            } else {
                addressSelector.setText(mActivity.getResources().getString(R.string.ordersdk_zicon_unselected_radio_button));

                addressSelector.setTextColor(mActivity.getResources().getColor(R.color.ordersdk_zdhl4));
            }

        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping a deliverable row selects it, clears the other flags and redraws the
                // whole list with autoSelect false, which replaces this row's view, then plays
                // slide_down for 250 ms on the scroll view.
                if (address.isRestaurantDelivers()) {
                    mSelectedAddress = address;
                    resetSelectedValues(address);
                    displayAddresses(false);
                    Animation slideUp = AnimationUtils.loadAnimation(mActivity, R.anim.slide_down);
                    slideUp.setDuration(250);
                    ((ScrollView) mGetView.findViewById(R.id.addresses_container_scroll))
                    .startAnimation(slideUp);
                }
            }
        });
        addressAlias.setText(address.getAlias());
        // Blank subzone names and pincodes are skipped; for example 12 Main St with subzone Sector
        // 4 and pincode 110001 reads 12 Main St, Sector 4 110001.
        String text = address.getAddressText();
        if (address.getDeliverySubzoneName() != null
                && address.getDeliverySubzoneName().trim().length() > 0) {
            text = text + ", " + address.getDeliverySubzoneName();
        }
        if (address.getPincode() != null && address.getPincode().trim().length() > 0) {
            text = text + " " + address.getPincode();
        }
        addressText.setText(text);
        container.addView(view);
        container.addView(getSeparatorView(true));
    }

    /**
     * Builds a full-width grey line about half a density-independent pixel tall, with width / 20
     * side margins when margin_required is true.
     */
    private View getSeparatorView (final boolean margin_required) {
        LinearLayout separatorView = new LinearLayout(mActivity);
        // applyDimension gives 1 dp in pixels, which is cast to int before halving, so at density
        // 3.0 this is 3 / 2 = 1 pixel.
        int greyLineHeight=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
                .getDisplayMetrics()) / 2;
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, greyLineHeight);
        if(margin_required){
            llp.setMargins( width / 20,0, width / 20, 0 );
        }
        separatorView.setLayoutParams(llp);

        separatorView.setBackgroundColor(getResources().getColor(R.color.ordersdk_color_separator_color_dark));
        return separatorView;
    }

    /**
     * Reports the chosen address, with res_id from the arguments, to the host activity, which must
     * be a ZFragmentContainerActivity for the cast to succeed.
     */
    private void addressSelected(final UserAddress address) {

        Bundle a = new Bundle();
        a.putInt("res_id", mBundle.getInt("res_id"));
        a.putSerializable("selectedAddress", address);
        ((ZFragmentContainerActivity) mActivity).addressSelected(a);
    }


}
