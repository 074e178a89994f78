/*
 * Shows one order tab on screen: a restaurant card, call rows, the ordered items, a cost
 * breakdown, a status bar, a reorder button and a favorite toggle in the action bar.
 * onActivityCreated sizes the views from the display width and builds the action bar. It then
 * takes the tab from saved state or from the arguments, or fetches it by id with the GetTabDetails
 * task; initializeData renders a tab it already holds. A push whose deep link names this tab, or a
 * call to refresh(), starts that fetch again. The favorite icon flips mTab locally and sends an
 * upload through UploadManager, and uploadFinished then matches the flag to the server's answer.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.UploadData;
import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.api.UploadManagerCallback;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.Order;
import com.library.zomato.ordering.data.OrderItem;
import com.library.zomato.ordering.data.Restaurant;
import com.library.zomato.ordering.data.ZNotification;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.imagedownloader.ImageManager;
import com.library.zomato.ordering.notifications.ZPushNotificationGenerator;
import com.library.zomato.ordering.utils.AnimationUtil;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.IconView;
import com.library.zomato.ordering.views.RoundedImageView;
import com.library.zomato.ordering.views.TextViewRegular;
import com.library.zomato.ordering.views.ZAnimationInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Implements UploadManagerCallback to receive favorite upload results and ZAnimationInterface to
 * hear when the favorite icon starts and stops animating. The callback is registered in
 * onActivityCreated and removed in onDestroy, so results reach this instance only while it is
 * alive.
 */
public class TabDetailsFragment extends ZomatoFragment implements UploadManagerCallback, ZAnimationInterface {
    /**
     * Id of the tab being shown. It stays "" until a tab or a tabId argument arrives. pushReceived
     * compares it with a deep-link path segment, and uploadFinished compares it with the upload's
     * objToReturn, so it must hold the same string form that mTab.getId() produces.
     */
    public String mTabId = "";
    Activity mActivity;
    LayoutInflater mInflater;
    TextView mStatusText;
    ZTab mTab;
    LinearLayout mReorderButton;
    LinearLayout mDeliveryStatus;
    OrderSDK zapp;
    /**
     * width is the display width in pixels, and almost every padding and size below is a fraction
     * of it. On a 1080 px screen, width/20 = 54, width/40 = 27, width/80 = 13 (integer division)
     * and mImageSize = width/8 = 135.
     */
    int width, mImageSize;
    private final int MAKE_CALL_INTENT = 20;
    View mGetView;
    int cityId;
    int resId;
    private ImageManager imgManager;
    private boolean isDominos;
    private String mSource = "";
    String mPreferredMode = "";
    /**
     * These three flags come from the fragment arguments and control the pending-order dialog.
     * mDialogHasBeenShownOnce limits that dialog to one attempt per fragment instance, even when
     * initializeData runs again after a refresh.
     */
    private boolean mDialogToBeShown = false;
    private boolean mAppShouldDismiss = false;
    private int mTimeToDismiss = 0;
    private boolean mDialogHasBeenShownOnce = false;
    /**
     * Passed to ZUtil.trueIfAppInstalled when the restaurant card is tapped.
     */
    boolean fromOrderingFlow;

    IconView mFavoriteIconView;
    AnimationUtil animLib;
    SharedPreferences prefs;
    /**
     * Set by beforeAnimation and cleared by afterAnimation. While it is true, favorite taps are
     * ignored and uploadFinished does not redraw the icon.
     */
    private boolean currentlyAnimating = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params are set by hand on the next line to make
        // the root fill its container.
        View rootView = inflater.inflate(R.layout.ordering_tab_details_fragment, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The activity and root view are cached here because every later helper reads mActivity
        // and mGetView instead of calling the fragment getters again.
        mActivity = getActivity();
        mGetView = getView();

        animLib = new AnimationUtil(this);
        // Registers for upload results before any favorite request can be sent. The matching
        // removeCallback is in onDestroy.
        UploadManager.addCallback(this);

        width = mActivity.getWindowManager().getDefaultDisplay().getWidth();

        mImageSize = width / 8;

        zapp = OrderSDK.getInstance();
        // Mode 0 is private mode. This preference file holds the "markasfavorite" flag, which
        // limits the favorite first-run hint to a single showing.
        prefs = mActivity.getSharedPreferences("application_settings", 0);
        imgManager = new ImageManager(zapp, null, mActivity);

        Bundle bundle = this.getArguments();

        mInflater = LayoutInflater.from(mActivity);
        mStatusText = (TextView) mGetView.findViewById(R.id.tab_status_text);

        mGetView.findViewById(R.id.status_instruction_container).setPadding(width / 20, width / 40, width / 20, width / 40);

        mReorderButton = (LinearLayout) mGetView.findViewById(R.id.action_button);
        mReorderButton.setVisibility(View.GONE);
        TextView actionButtonText = (TextView) mGetView.findViewById(R.id.action_button_text);
        actionButtonText.setText(getResources().getString(R.string.reorder));

        mDeliveryStatus = (LinearLayout) mGetView.findViewById(R.id.delivery_status_layout);

        mReorderButton.setPadding(width / 20, width / 20, width / 20, width / 20);

        // A missing key gives false. The value is used only as an argument to
        // ZUtil.trueIfAppInstalled.
        fromOrderingFlow = bundle.getBoolean("fromOrderingFlow", false);

        if (bundle.containsKey("source")) {
            mSource = bundle.getString("source", "");
        }
        // The three dialog values are read only when "dialog_to_be_shown" is present. Otherwise
        // they keep their defaults of false, false and 0, and initializeData never opens the
        // pending dialog.
        if (bundle.containsKey("dialog_to_be_shown")) {
            mDialogToBeShown = bundle.getBoolean("dialog_to_be_shown", false);
            mAppShouldDismiss = bundle.getBoolean("app_should_dismiss", false);
            mTimeToDismiss = bundle.getInt("time_to_dismiss", 0);
        }
        mReorderButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fireGAEvent("ReorderBtn");
                // Reorders through reorder.xml (asking for the mode first when the restaurant
                // offers both), which then opens the reorder or updated-order screen.
                new ReorderClickListener(TabDetailsFragment.this).onClick(v);
            }
        });
        mReorderButton.setVisibility(View.GONE);
        // setupActionBar must run before any call to initializeData, because initializeData writes
        // to mFavoriteIconView, which setupActionBar creates.
        setupActionBar();
        setUpViews();

        // Saved state comes first, so a recreated fragment shows the tab it saved in
        // onSaveInstanceState instead of the one in its original arguments. Next comes a
        // serialized tab in the arguments. A bare tabId needs a network fetch. If none of these is
        // present, nothing is rendered.
        if (savedInstanceState != null && savedInstanceState.containsKey("tab")) {
            mTab = (ZTab) savedInstanceState.getSerializable("tab");
            if (mTab != null) {
                mTabId = mTab.getId();
                initializeData();
            }
        } else if (bundle.containsKey("tab")) {
            if (mTab == null)
                mTab = (ZTab) bundle.get("tab");
            if (mTab != null) {
                mTabId = mTab.getId();
                initializeData();
            }
        } else if (bundle.containsKey("tabId")) {
            // The loader stays visible until initializeData hides it. The fetch runs on the shared
            // thread pool so it does not block the UI thread.
            mTabId = bundle.getString("tabId", "");
            mGetView.findViewById(R.id.tab_details_loader).setVisibility(View.VISIBLE);

            TabDetailsFragment$GetTabDetails getTabDetails = new TabDetailsFragment$GetTabDetails(TabDetailsFragment.this);
            getTabDetails.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. Data
     * arrives through the arguments Bundle.
     */
    public TabDetailsFragment() {

    }

    /**
     * Shows a dialog with a single OK button. It uses the restaurant's open-timing text when that
     * text is non-empty and falls back to the generic closed message otherwise. It needs mTab and
     * its restaurant to be set.
     */
    final void resClosedDialog() {
        String message = getResources().getString(R.string.restaurant_closed_message);
        if (mTab.getRestaurant().getOpenTimingString() != null && mTab.getRestaurant().getOpenTimingString().length() > 0) {
            message = mTab.getRestaurant().getOpenTimingString();
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
        alert.setMessage(message);
        alert.setPositiveButton(mActivity.getResources().getString(R.string.ok), null);
        alert.show();
    }

    /**
     * Applies width-based padding to the static section headers and rows. Headers get a larger top
     * gap of width*3/40, for example 81 px on a 1080 px screen, than bottom gap of width/40 (27
     * px). Separators get horizontal margins of width/20.
     */
    private void setUpViews() {
        mDeliveryStatus.setPadding(0, width / 20, 0, 0);
        mGetView.findViewById(R.id.order_detail_header).findViewById(R.id.section_header).setPadding(width / 20, width * 3 / 40, width / 20, width / 40);
        mGetView.findViewById(R.id.order_status_header).findViewById(R.id.section_header).setPadding(width / 20, width * 3 / 40, width / 20, width / 40);
        mGetView.findViewById(R.id.call_restaurant_header).findViewById(R.id.section_header).setPadding(width / 20, width * 3 / 40, width / 20, width / 40);
        mGetView.findViewById(R.id.more_support_header).findViewById(R.id.section_header).setPadding(width / 20, width * 3 / 40, width / 20, width / 40);
        ((TextView) (mGetView.findViewById(R.id.order_detail_header).findViewById(R.id.section_header))).setText(getString(R.string.order_details));
        ((TextView) (mGetView.findViewById(R.id.order_status_header).findViewById(R.id.section_header))).setText(getString(R.string.order_status_2));
        ((TextView) (mGetView.findViewById(R.id.more_support_header).findViewById(R.id.section_header))).setText(getString(R.string.more_support));
        mGetView.findViewById(R.id.order_summer_header).findViewById(R.id.section_header).setPadding(width / 20, width * 3 / 40, width / 20, width / 40);
        ((TextView) (mGetView.findViewById(R.id.order_summer_header).findViewById(R.id.section_header))).setText(getString(R.string.order_summary));
        mGetView.findViewById(R.id.deliver_to_container).setPadding(width / 20, width / 20, width / 20, width / 20);
        mGetView.findViewById(R.id.more_support_container).setPadding(width / 20, width / 20, width / 20, width / 20);
        mGetView.findViewById(R.id.date_container).setPadding(width / 20, width / 20, width / 20, width / 20);
        mGetView.findViewById(R.id.order_number_container).setPadding(width / 20, width / 20, width / 20, width / 20);
        mGetView.findViewById(R.id.dominos_order_number_container).setPadding(width / 20, width / 20, width / 20, width / 20);
        mGetView.findViewById(R.id.payment_mode_container).setPadding(width / 20, width / 20, width / 20, width / 20);
        ((LinearLayout.LayoutParams) mGetView.findViewById(R.id.order_number_separator).getLayoutParams()).setMargins(width / 20, 0, width / 20, 0);
        ((LinearLayout.LayoutParams) mGetView.findViewById(R.id.payment_mode_separator).getLayoutParams()).setMargins(width / 20, 0, width / 20, 0);
        ((LinearLayout.LayoutParams) mGetView.findViewById(R.id.dominos_order_number_separator).getLayoutParams()).setMargins(width / 20, 0, width / 20, 0);
        ((LinearLayout.LayoutParams) mGetView.findViewById(R.id.date_separator).getLayoutParams()).setMargins(width / 20, 0, width / 20, 0);
        mGetView.findViewById(R.id.order_all_items_container).setPadding(width / 20, width / 40, width / 20, width / 40);
        mGetView.findViewById(R.id.tab_status_text).setPadding(width / 40, width / 80, width / 40, width / 80);

    }

    /**
     * Builds a hairline divider that is half of 1 dp, rounded down. At density 3.0, 1 dp is 3 px
     * and half is 1 px (integer division). With margin true, the line is inset by width/20 on both
     * sides. The list of ordered items uses the un-inset form.
     */
    private View getSeparatorView(boolean margin) {
        LinearLayout separator = new LinearLayout(getActivity());
        Resources r = getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics());
        px = px / 2;
        LinearLayout.LayoutParams separatorLayoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, px);
        if (margin) {
            separatorLayoutParams.setMargins(width / 20, 0, width / 20, 0);
        }
        separator.setLayoutParams(separatorLayoutParams);
        separator.setBackgroundColor(getResources().getColor(R.color.ordersdk_color_separator_color_dark));
        return separator;
    }

    /**
     * Hands the load to the shared ImageManager created in onActivityCreated.
     */
    private void setImageFromUrl(String url, final Bitmap defaultBitmap, final ImageView imageView, String type, int w, int h, boolean roundedCorners) {
        imgManager.setImageFromUrl(url, defaultBitmap, imageView, type, w, h, roundedCorners);
    }

    /**
     * Renders mTab into the view. mTab and mGetView must be set and setupActionBar must already
     * have run. Most sections are filled only when the tab has a restaurant with a positive id.
     * The favorite icon and the support section are updated in every case. The method clears the
     * containers it fills, so it can be called again for a fresher tab.
     */
    final void initializeData() {
        TextView paymentModeText = (TextView) mGetView.findViewById(R.id.payment_mode_text);
        mGetView.findViewById(R.id.tab_details_loader).setVisibility(View.GONE);
        cityId = mTab.getCityId();
        // City falls back in order: the tab's city, then the SDK's current city, then 1. For
        // example, a tab city of 0 with zapp.city_id of 0 gives cityId = 1.
        if (cityId < 1) {
            cityId = zapp.city_id;
        }
        if (cityId < 1) {
            cityId = 1;
        }
        // The pending dialog opens only on the first render, only when requested, and only when
        // the app is to dismiss it with a positive time or the tab status is 1. For example,
        // app_should_dismiss = false with status 2 shows nothing. The local notification is posted
        // only when the app is not going to dismiss the dialog itself.
        if (mDialogToBeShown && !mDialogHasBeenShownOnce && (((mAppShouldDismiss == true && mTimeToDismiss > 0) || mTab.getStatus() == 1))) {
            if (mAppShouldDismiss != true) {
                createLocalNotification();
            }
            // The tag lookup prevents a second copy when one is already attached, for example
            // after a rotation. The overlay shown here is hidden again by pushReceived or
            // dismissOverlay.
            if (mActivity.getFragmentManager().findFragmentByTag("OrderPendingAnimationDialogFragment") == null) {
                try {
                    DialogFragment fragment = OrderPendingAnimationDialogFragment.newInstance();
                    Bundle args = new Bundle();
                    args.putBoolean("app_should_dismiss", mAppShouldDismiss);
                    args.putInt("time_to_dismiss", mTimeToDismiss);
                    args.putSerializable("tab", mTab);
                    fragment.setArguments(args);
                    fragment.setCancelable(true);
                    fragment.show(mActivity.getFragmentManager(), "OrderPendingAnimationDialogFragment");
                    mGetView.findViewById(R.id.waiting_overlay).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }
            // Set even when the dialog already existed or showing it threw, so later renders do
            // not try again.
            mDialogHasBeenShownOnce = true;
        }

        final Restaurant restaurant = mTab.getRestaurant();
        // A restaurant id of 0 or less is treated as no restaurant. In that case the card, call
        // rows, item list, costs and reorder button are all left untouched.
        if (restaurant != null && restaurant.getId() > 0) {
            mPreferredMode = restaurant.getDeliveryInfo().getPreferredMode();
            resId = restaurant.getId();
            ((TextView) (mGetView.findViewById(R.id.call_restaurant_header).findViewById(R.id.section_header))).setText(getString(R.string.call_small) + " " + restaurant.getName());
            ViewGroup viewGroup = (ViewGroup) mGetView.findViewById(R.id.restaurant_image_container);
            viewGroup.getLayoutParams().width = mImageSize;
            viewGroup.getLayoutParams().height = mImageSize;
            RoundedImageView restaurantImage = (RoundedImageView) mGetView.findViewById(R.id.restaurant_image);
            restaurantImage.getLayoutParams().width = mImageSize;
            restaurantImage.getLayoutParams().height = mImageSize;
            restaurantImage.setLayoutWidth(mImageSize);
            restaurantImage.setLayoutHeight(mImageSize);
            restaurantImage.setOval(false);
            restaurantImage.setType(2);
            if (restaurant.getThumbimage() != null && restaurant.getThumbimage().length() > 0) {
                // The download requests width/6 pixels, while the view itself is sized to width/8
                // just above.
                setImageFromUrl(restaurant.getThumbimage(), null, restaurantImage, "photos", width / 6, width / 6, false);
            }
            // The delivery address row is hidden for pickup orders and for an empty address
            // string.
            mGetView.findViewById(R.id.deliver_to_container).setVisibility(("pickup".equalsIgnoreCase(mTab.getDeliveryMode()) || mTab.getDeliveryAddressString().length() == 0) ? View.GONE : View.VISIBLE);
            mGetView.findViewById(R.id.restaurant_image_progress_bar).setVisibility(View.GONE);
            ((TextView) mGetView.findViewById(R.id.restaurant_name)).setText(restaurant.getName());
            ((TextView) mGetView.findViewById(R.id.restaurant_address)).setText(restaurant.getLocality() + ", " + restaurant.getCity());
            mGetView.findViewById(R.id.restaurant_name).setPadding(width / 40, 0, 0, 0);
            mGetView.findViewById(R.id.restaurant_address).setPadding(width / 40, width / 80, 0, 0);
            mGetView.findViewById(R.id.restaurant_details).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    fireGAEvent("RestaurantList");
                    Bundle data = new Bundle();
                    data.putInt("res_id", restaurant.getId());
                    data.putString("name", restaurant.getName());
                    data.putString("locality", restaurant.getLocality());
                    data.putString("thumb", restaurant.getThumbimage());
                    Intent i = new Intent(mActivity, DeliveryMenuActivity.class);
                    String from = "TabDetailsFragmentALT";

                    // When trueIfAppInstalled returns true, the click ends here and the menu
                    // screen is not opened.
                    if (ZUtil.trueIfAppInstalled(zapp.DELIVERY_APP_PACKAGE, mActivity, from, fromOrderingFlow)) return;
                    i.putExtras(data);

                    // Request code 8; onFragmentResult in this class does not act on any result.
                    startActivityForResult(i, 8);
                }
            });
            mGetView.findViewById(R.id.restaurant_details).setPadding(width / 20, width / 40, width / 20, width / 40);

            // Call rows appear only for a non-blank phone value other than the literal "NA". In
            // every other case the call header is hidden.
            if (restaurant.getPhone() != null && restaurant.getPhone().trim().length() > 0 && !restaurant.getPhone().equals("NA")) {
                mGetView.findViewById(R.id.call_restaurant_header).setVisibility(View.VISIBLE);

                ((LinearLayout) mGetView.findViewById(R.id.call_restaurant_container)).removeAllViews();
                String phoneArr = restaurant.getPhone();
                // Splits the phone field on colons into one tappable row per number. For example,
                // "111:222" gives two rows. StringTokenizer skips empty tokens, so "111::222" also
                // gives two.
                StringTokenizer tokens = new StringTokenizer(phoneArr, ":");
                while (tokens.hasMoreTokens()) {
                    final String phone = tokens.nextToken();
                    View callRestaurantItem = LayoutInflater.from(mActivity).inflate(R.layout.ordering_call_restaurant_item, null);
                    callRestaurantItem.findViewById(R.id.call_details).setPadding(width / 20, width / 20, width / 20, width / 20);

                    TextViewRegular restaurantNumber = (TextViewRegular) callRestaurantItem.findViewById(R.id.call_restaurant_number);
                    restaurantNumber.setText(phone);
                    restaurantNumber.setPadding(width / 40, 0, 0, 0);
                    callRestaurantItem.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            fireGAEvent("RestaurantCall");
                            // The restaurant id is sent as the label string, and the request runs
                            // asynchronously before the dialer call on the next line.
                            sendCallEventToServer("Call to Restaurant", restaurant.getId() + "");
                            ZUtil.makeCall(phone, mActivity);
                        }
                    });

                    ((LinearLayout) mGetView.findViewById(R.id.call_restaurant_container)).addView(callRestaurantItem);
                }
            } else {
                mGetView.findViewById(R.id.call_restaurant_header).setVisibility(View.GONE);
            }
            // lets build the last item
            TextViewRegular zdhl5TypeItem = new TextViewRegular(getActivity());
            // Joins two resource strings with a space and underlines the second. For example, with
            // "Need help?" (10 characters) and "Contact us", the span covers characters 11 to 21.
            // indexOf finds the first occurrence, so the span lands earlier if the first string
            // contains the second. If setting the span throws, the plain text is used.
            String mContactZomato = getResources().getString(R.string.contact_zomato_text) + " " + getResources().getString(R.string.contact_zomato);
            SpannableStringBuilder contactDZomato = new SpannableStringBuilder(mContactZomato);
            try {
                contactDZomato.setSpan(new UnderlineSpan(), mContactZomato.indexOf(getResources().getString(R.string.contact_zomato)), mContactZomato.indexOf(getResources().getString(R.string.contact_zomato)) + getResources().getString(R.string.contact_zomato).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                zdhl5TypeItem.setText(contactDZomato, TextView.BufferType.SPANNABLE);

            } catch (Exception e) {
                e.printStackTrace();
                zdhl5TypeItem.setText(mContactZomato);
            }
            zdhl5TypeItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ordersdk_size12));
            zdhl5TypeItem.setTextColor(getResources().getColor(R.color.ordersdk_zdhl5));
            zdhl5TypeItem.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            zdhl5TypeItem.setBackgroundResource(R.drawable.ordersdk_zhl_lighter_button);
            zdhl5TypeItem.setPadding(width / 20, width / 40, width / 20, width / 40);
            // Opens the support activity with the tab id as an extra. The whole support section is
            // shown or hidden at the end of this method according to isShowContactZomato.
            mGetView.findViewById(R.id.more_support_container).setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fireGAEvent("ContactZomato");
                            Intent i = new Intent(mActivity, ContactZomato.class);
                            Bundle b = new Bundle();
                            b.putSerializable("tab_id", mTab.getId());
                            i.putExtras(b);
                            startActivity(i);
                        }
                    }
            );
            ((TextView) (mGetView.findViewById(R.id.order_number_text))).setText(String.valueOf(mTab.getId()));
            // isDominos is stored in a field because the first-run check below also reads it. A
            // second order number row is shown only for such restaurants and only when that id is
            // not the empty string.
            isDominos = mTab.getRestaurant().getIsDominos() == 1;
            if (isDominos && !"".equalsIgnoreCase(mTab.getDominosOrderID())) {
                mGetView.findViewById(R.id.dominos_order_number_container).setVisibility(View.VISIBLE);
                mGetView.findViewById(R.id.dominos_order_number_separator).setVisibility(View.VISIBLE);
                (((TextView) (mGetView.findViewById(R.id.dominos_order_number_text)))).setText(String.valueOf(mTab.getDominosOrderID()));
            } else {
                mGetView.findViewById(R.id.dominos_order_number_container).setVisibility(View.GONE);
                mGetView.findViewById(R.id.dominos_order_number_separator).setVisibility(View.GONE);
            }
            ((TextView) (mGetView.findViewById(R.id.order_date_text))).setText(mTab.getCreatedTimestampStr());
            ((TextView) (mGetView.findViewById(R.id.deliver_to_text))).setText(mTab.getDeliveryAddressString());
            paymentModeText.setText(mTab.getDeliveryText());

            // Only the dishes list is copied. It is held as Object elements, so each one is cast
            // back to OrderItem in the loop.
            ArrayList<Object> allItems = new ArrayList<Object>();
            allItems.addAll(mTab.getOrder().getDishes());
            LinearLayout orderItemsContainer = (LinearLayout) mGetView.findViewById(R.id.order_items_container);
            // Clears the previous render's rows before rebuilding.
            orderItemsContainer.removeAllViewsInLayout();

            // A separator goes between items but not after the last one. For example, three dishes
            // produce item, line, item, line, item.
            for (int idx = 0; idx < allItems.size(); idx++) {
                displayOrderItem((OrderItem) allItems.get(idx), orderItemsContainer);
                if (idx != allItems.size() - 1) {
                    orderItemsContainer.addView(getSeparatorView(false));
                }
            }

            // Fills the cost breakdown from the same order.
            addFooter();

            // A status of 0 or less leaves the status text as it was.
            if (mTab.getStatus() > 0) {
                mStatusText.setText(getOrderStatusString());
            }
            // For restaurants where getIsDominos() is 1, both the reorder and favorite buttons are
            // hidden, whatever the status. This is why mFavoriteIconView must exist before this
            // runs.
            if (mTab.getRestaurant().getIsDominos() == 1) {
                mReorderButton.setVisibility(View.GONE);
                mFavoriteIconView.setVisibility(View.GONE); //removing favorite and reorder buttons for dominos

            } else {
                // For statuses 6, 7 and 8 the button is always shown. Only its background depends
                // on isDeliveringNow: a plain color when the restaurant is delivering and the
                // feedback drawable otherwise.
                if (mTab.getStatus() == 6 || mTab.getStatus() == 7 || mTab.getStatus() == 8) {
                    if (mTab.getRestaurant() != null && mTab.getRestaurant().isDeliveringNow()) {
                        mReorderButton.setBackgroundResource(R.color.color_button);
                        mReorderButton.setVisibility(View.VISIBLE);
                    } else {
                        mReorderButton.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.ordersdk_zhl_button_feedback));
                        mReorderButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    // For every other status, the button is shown only when the status is 1 and
                    // the payment status is 0. For example, status 1 with payment status 1 hides
                    // it, and so does status 2.
                    if (mTab.getStatus() != 1) {
                        mReorderButton.setVisibility(View.GONE);
                    } else if (mTab.getStatus() == 1 && mTab.getPaymentStatus() == 0) {
                        mReorderButton.setVisibility(View.VISIBLE);
                    } else {
                        mReorderButton.setVisibility(View.GONE);
                    }
                }
            }
            // The favorite hint appears at most once per install, because showFavoriteFirstRun
            // stores 1 under this key. It is skipped for restaurants flagged isDominos and when
            // the screen was opened with source "favorite".
            if (prefs.getInt("markasfavorite", 0) == 0 && !isDominos && !"favorite".equalsIgnoreCase(mSource)) {
                showFavoriteFirstRun();
            }
        }
        // Runs outside the restaurant check, so the heart icon matches mTab.isFavorite() even when
        // no restaurant data was rendered.
        setFavoriteIconView();
        if (mTab.isShowContactZomato()) {
            mGetView.findViewById(R.id.more_support_header_parent).setVisibility(View.VISIBLE);
            mGetView.findViewById(R.id.more_support_container).setVisibility(View.VISIBLE);
            mGetView.findViewById(R.id.more_support_separator).setVisibility(View.VISIBLE);

        } else {
            mGetView.findViewById(R.id.more_support_header_parent).setVisibility(View.GONE);
            mGetView.findViewById(R.id.more_support_container).setVisibility(View.GONE);
            mGetView.findViewById(R.id.more_support_separator).setVisibility(View.GONE);
        }
    }

    /**
     * Asks the user to choose pickup or delivery. Both buttons check isOpenNow and show the closed
     * message, or the open-timing text when it is present, through ZUtil.showErrorMessage. When
     * the restaurant is open, neither button does anything further.
     */
    final void chooseDeliveryMode(boolean newOrder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(getResources().getString(R.string.choose_delivery_mode));
        builder.setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.pickup),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                if (!mTab.getRestaurant().isOpenNow()) {
                                    String message = getResources().getString(R.string.restaurant_closed_message);
                                    if (mTab.getRestaurant().getOpenTimingString() != null && mTab.getRestaurant().getOpenTimingString().length() > 0) {
                                        message = mTab.getRestaurant().getOpenTimingString();
                                    }
                                    ZUtil.showErrorMessage(mActivity, message, "", true);
                                }
                            }

                        }
                )
                .setNegativeButton(getResources().getString(R.string.delivery),
                        new DialogInterface.OnClickListener() {

                            public void onClick(final DialogInterface dialog, final int id) {
                                if (!mTab.getRestaurant().isOpenNow()) {
                                    String message = getResources().getString(R.string.restaurant_closed_message);
                                    if (mTab.getRestaurant().getOpenTimingString() != null && mTab.getRestaurant().getOpenTimingString().length() > 0) {
                                        message = mTab.getRestaurant().getOpenTimingString();
                                    }
                                    ZUtil.showErrorMessage(mActivity, message, "", true);
                                }
                            }
                        }
                );
        builder.create().show();
    }

    /**
     * The null checks let this run before the view exists or after it is gone. It hides the
     * overlay that initializeData shows together with the pending dialog.
     */
    public void dismissOverlay() {
        if (mGetView != null && mGetView.findViewById(R.id.waiting_overlay) != null) {
            mGetView.findViewById(R.id.waiting_overlay).setVisibility(View.GONE);
        }
    }

    /**
     * Posts a local notification. Its deep link has host "delivery" and mTabId as its first path
     * segment, the same shape that pushReceived matches against this tab. The notification is
     * marked not to be grouped.
     */
    private void createLocalNotification() {
        ZPushNotificationGenerator pushNotificationGenerator = new ZPushNotificationGenerator(getActivity());
        ZNotification notification = new ZNotification();
        notification.setAction("WAITING_FOR_RESTAURANT");
        notification.setSummary(getResources().getString(R.string.waiting_for_rest_to_accept_order));
        notification.setDeepLinkUri("zomato://delivery/" + mTabId);
        notification.setNotToBeGrouped(true);
        notification.setTabType("delivery");
        pushNotificationGenerator.generateNotification(notification);
    }

    /**
     * Opens the menu screen for resId. The 1901 value travels only as an extra, because
     * startActivity returns no result. The preferred delivery mode is added only when it is
     * non-empty.
     */
    final void navigateToRestaurant() {
        Intent rIntent = new Intent(mActivity, DeliveryMenuActivity.class);
        rIntent.putExtra("res_id", resId);

        Bundle bundle = new Bundle();
        bundle.putInt("REQUEST_CODE", 1901);
        bundle.putString("source", "fromHome");

        if (mPreferredMode != null && mPreferredMode.length() > 0) {
            bundle.putSerializable("preferred_mode", mPreferredMode);
        }
        rIntent.putExtras(bundle);
        startActivity(rIntent);
    }

    /**
     * Inflates one row for an ordered item. Quantity, total cost and unit cost are formatted with
     * the tab's currency and suffix setting. The choice text line is shown only when it is
     * non-blank.
     */
    private void displayOrderItem(OrderItem line, LinearLayout linearLayout) {
        View orderListSnippet = mInflater.inflate(R.layout.ordering_order_list_snippet, null);
        orderListSnippet.setPadding(0, width / 40, 0, width / 40);
        TextView dishName = (TextView) orderListSnippet.findViewById(R.id.dish_name);
        dishName.setPadding(0, 0, 0, width / 80);
        TextView dishDesc = (TextView) orderListSnippet.findViewById(R.id.dish_desc);
        dishDesc.setPadding(0, 0, 0, width / 60);
        TextView dishQty = (TextView) orderListSnippet.findViewById(R.id.dish_quantity);
        TextView dishTotalPrice = (TextView) orderListSnippet.findViewById(R.id.dish_total_price);
        TextView dishUnitCost = (TextView) orderListSnippet.findViewById(R.id.dish_unit_cost);

        dishName.setText(line.getItem_name());
        dishQty.setText(String.valueOf(line.getQuantity()));
        dishTotalPrice.setText(ZUtil.getPriceString(mTab.getCurrency(), line.getTotal_cost(), mTab.isCurrencySuffix()));
        dishUnitCost.setText(ZUtil.getPriceString(mTab.getCurrency(), line.getUnit_cost(), mTab.isCurrencySuffix()));
        if (line.getChoice_text() != null && line.getChoice_text().trim().length() > 0) {
            dishDesc.setText(line.getChoice_text());
            dishDesc.setVisibility(View.VISIBLE);
        } else {
            dishDesc.setVisibility(View.GONE);
        }
        // Adding at the current child count appends, so rows keep the order of the dish list.
        linearLayout.addView(orderListSnippet, linearLayout.getChildCount());
    }

    /**
     * cost_container is a static part of the layout. It is filled in place rather than appended.
     */
    private void addFooter() {
        View costInfo = mGetView.findViewById(R.id.cost_container);
        setCostInfo(costInfo);
    }

    /**
     * Fills the extra-cost rows, the subtotal and the total.
     */
    private void setCostInfo(View container) {
        OrderItem line;
        // View.findViewById returns the view itself when its id matches, so this resolves to the
        // container passed in by addFooter.
        ViewGroup costInfo = (ViewGroup) container.findViewById(R.id.cost_container);
        costInfo.findViewById(R.id.subtotal_container).setPadding(0, width / 80, 0, width / 80);
        costInfo.findViewById(R.id.total_amount_container).setPadding(0, width / 80, 0, width / 80);
        ((ViewGroup) costInfo.findViewById(R.id.extra_costs_container)).removeAllViews();

        // Each row is inserted at index 0, so later rows appear above earlier ones. The final
        // order from the top is salt discounts, charges, taxes, voucher discounts, then loyalty
        // discounts. Within a single list, the last entry ends up on top.
        Order lines = mTab.getOrder();
        for (int idx = 0; idx < lines.getLoyalty_discounts().size(); idx++) {
            line = lines.getLoyalty_discounts().get(idx);
            // Loyalty and voucher rows are filtered by a non-blank display cost. The row still
            // shows the formatted total cost, not the display cost text.
            if (line.getDisplay_cost() != null && line.getDisplay_cost().trim().length() > 0) {
                View costLine = mInflater.inflate(R.layout.ordering_cost_snippet, null);
                costLine.setPadding(0, width / 80, 0, width / 80);

                ((TextView) (costLine.findViewById(R.id.cost))).setText(ZUtil.getPriceString(mTab.getCurrency(), line.getTotal_cost(), mTab.isCurrencySuffix()));
                ((TextView) (costLine.findViewById(R.id.cost_text))).setText(line.getItem_name());
                ((ViewGroup) costInfo.findViewById(R.id.extra_costs_container)).addView(costLine, 0);
            }
        }

        for (int idx = 0; idx < lines.getVoucher_discounts().size(); idx++) {
            line = lines.getVoucher_discounts().get(idx);
            if (line.getDisplay_cost() != null && line.getDisplay_cost().trim().length() > 0) {
                View costLine = mInflater.inflate(R.layout.ordering_cost_snippet, null);
                costLine.setPadding(0, width / 80, 0, width / 80);

                ((TextView) (costLine.findViewById(R.id.cost))).setText(ZUtil.getPriceString(mTab.getCurrency(), line.getTotal_cost(), mTab.isCurrencySuffix()));
                ((TextView) (costLine.findViewById(R.id.cost_text))).setText(line.getItem_name());
                ((ViewGroup) costInfo.findViewById(R.id.extra_costs_container)).addView(costLine, 0);
            }
        }
        for (int idx = 0; idx < lines.getTaxes().size(); idx++) {
            line = lines.getTaxes().get(idx);
            // Taxes, charges and salt discounts are filtered differently: a row appears only when
            // its total cost is above 0. A zero tax therefore adds no row.
            if (line.getTotal_cost() > 0) {
                View costLine = mInflater.inflate(R.layout.ordering_cost_snippet, null);
                costLine.setPadding(0, width / 80, 0, width / 80);

                ((TextView) (costLine.findViewById(R.id.cost))).setText(ZUtil.getPriceString(mTab.getCurrency(), line.getTotal_cost(), mTab.isCurrencySuffix()));
                ((TextView) (costLine.findViewById(R.id.cost_text))).setText(line.getItem_name());
                ((ViewGroup) costInfo.findViewById(R.id.extra_costs_container)).addView(costLine, 0);
            }
        }

        for (int idx = 0; idx < lines.getCharges().size(); idx++) {
            line = lines.getCharges().get(idx);
            if (line.getTotal_cost() > 0) {
                View costLine = mInflater.inflate(R.layout.ordering_cost_snippet, null);
                costLine.setPadding(0, width / 80, 0, width / 80);

                ((TextView) (costLine.findViewById(R.id.cost))).setText(ZUtil.getPriceString(mTab.getCurrency(), line.getTotal_cost(), mTab.isCurrencySuffix()));
                ((TextView) (costLine.findViewById(R.id.cost_text))).setText(line.getItem_name());
                ((ViewGroup) costInfo.findViewById(R.id.extra_costs_container)).addView(costLine, 0);
            }
        }

        for (int idx = 0; idx < lines.getSalt_discounts().size(); idx++) {
            line = lines.getSalt_discounts().get(idx);
            if (line.getTotal_cost() > 0) {
                View costLine = mInflater.inflate(R.layout.ordering_cost_snippet, null);
                costLine.setPadding(0, width / 80, 0, width / 80);

                ((TextView) (costLine.findViewById(R.id.cost))).setText(ZUtil.getPriceString(mTab.getCurrency(), line.getTotal_cost(), mTab.isCurrencySuffix()));
                ((TextView) (costLine.findViewById(R.id.cost_text))).setText(line.getItem_name());
                ((ViewGroup) costInfo.findViewById(R.id.extra_costs_container)).addView(costLine, 0);
            }
        }

        // Only the first element of each list is used. When a list is empty, the layout keeps
        // whatever text it had before.
        if (lines.getTotal().size() > 0) {
            ((TextView) (costInfo.findViewById(R.id.total_cost))).setText(ZUtil.getPriceString(mTab.getCurrency(), lines.getTotal().get(0).getTotal_cost(), mTab.isCurrencySuffix()));
        }
        if (lines.getSubtotal2().size() > 0) {
            ((TextView) (costInfo.findViewById(R.id.subtotal_cost))).setText(ZUtil.getPriceString(mTab.getCurrency(), lines.getSubtotal2().get(0).getTotal_cost(), mTab.isCurrencySuffix()));
        }
    }

    /**
     * Paints a four-step progress bar (accepted, confirmed, en route, delivered) from the tab's
     * status codes. Lit steps and their connectors turn green and the rest take the dim color.
     * Status 0 or less changes nothing.
     */
    final void refreshTabInfo() {
        if (mTab.getStatus() > 0) {
            mStatusText.setText(getOrderStatusString());
            mDeliveryStatus.setVisibility(View.VISIBLE);
            mGetView.findViewById(R.id.status_instruction_container).setBackgroundColor(getResources().getColor(R.color.ordersdk_zhl_lighter));

            // Status 1 with payment status 1 lights only the first step.
            if (mTab.getStatus() == 1 && mTab.getPaymentStatus() == 1) {
                ((IconView) (mDeliveryStatus.findViewById(R.id.status_accepted))).setTextColor(getResources().getColor(R.color.ordersdk_submit_green));
                ((IconView) (mDeliveryStatus.findViewById(R.id.status_confirmed))).setTextColor(getResources().getColor(R.color.ordersdk_zdhl7));
                ((IconView) (mDeliveryStatus.findViewById(R.id.status_enroute))).setTextColor(getResources().getColor(R.color.ordersdk_zdhl7));
                ((IconView) (mDeliveryStatus.findViewById(R.id.status_delivered))).setTextColor(getResources().getColor(R.color.ordersdk_zdhl7));

                mDeliveryStatus.findViewById(R.id.accepted_right).setBackgroundDrawable(getResources().getDrawable(R.drawable.ordersdk_zhl_left_rounded));
                mDeliveryStatus.findViewById(R.id.confirmed_left).setBackgroundColor(getResources().getColor(R.color.ordersdk_zdhl7));
                mDeliveryStatus.findViewById(R.id.confirmed_right).setBackgroundColor(getResources().getColor(R.color.ordersdk_zdhl7));
                mDeliveryStatus.findViewById(R.id.enroute_left).setBackgroundColor(getResources().getColor(R.color.ordersdk_zdhl7));
                mDeliveryStatus.findViewById(R.id.enroute_right).setBackgroundColor(getResources().getColor(R.color.ordersdk_zdhl7));
                mDeliveryStatus.findViewById(R.id.delivered_left).setBackgroundColor(getResources().getColor(R.color.ordersdk_zdhl7));
            } else if (mTab.getStatus() == 2 && mTab.getDeliveryStatus() == 3) {
                ((IconView) (mDeliveryStatus.findViewById(R.id.status_accepted))).setTextColor(getResources().getColor(R.color.ordersdk_submit_green));
                ((IconView) (mDeliveryStatus.findViewById(R.id.status_confirmed))).setTextColor(getResources().getColor(R.color.ordersdk_submit_green));
                ((IconView) (mDeliveryStatus.findViewById(R.id.status_enroute))).setTextColor(getResources().getColor(R.color.ordersdk_submit_green));
                ((IconView) (mDeliveryStatus.findViewById(R.id.status_delivered))).setTextColor(getResources().getColor(R.color.ordersdk_zdhl7));
                // Status 2 with delivery status 3 lights three steps. This branch is tested before
                // the plain status-2 branch below, so it wins when both match.
                mDeliveryStatus.findViewById(R.id.accepted_right).setBackgroundDrawable(getResources().getDrawable(R.drawable.ordersdk_green_left_rounded));
                mDeliveryStatus.findViewById(R.id.confirmed_left).setBackgroundColor(getResources().getColor(R.color.ordersdk_submit_green));
                mDeliveryStatus.findViewById(R.id.confirmed_right).setBackgroundColor(getResources().getColor(R.color.ordersdk_submit_green));
                mDeliveryStatus.findViewById(R.id.enroute_left).setBackgroundColor(getResources().getColor(R.color.ordersdk_submit_green));
                mDeliveryStatus.findViewById(R.id.enroute_right).setBackgroundColor(getResources().getColor(R.color.ordersdk_zdhl7));
                mDeliveryStatus.findViewById(R.id.delivered_left).setBackgroundColor(getResources().getColor(R.color.ordersdk_zdhl7));
            } else if (mTab.getStatus() == 2) {
                ((IconView) (mDeliveryStatus.findViewById(R.id.status_accepted))).setTextColor(getResources().getColor(R.color.ordersdk_submit_green));
                ((IconView) (mDeliveryStatus.findViewById(R.id.status_confirmed))).setTextColor(getResources().getColor(R.color.ordersdk_submit_green));
                ((IconView) (mDeliveryStatus.findViewById(R.id.status_enroute))).setTextColor(getResources().getColor(R.color.ordersdk_zdhl7));
                ((IconView) (mDeliveryStatus.findViewById(R.id.status_delivered))).setTextColor(getResources().getColor(R.color.ordersdk_zdhl7));

                // Any other status 2 lights two steps.
                mDeliveryStatus.findViewById(R.id.accepted_right).setBackgroundDrawable(getResources().getDrawable(R.drawable.ordersdk_green_left_rounded));
                mDeliveryStatus.findViewById(R.id.confirmed_left).setBackgroundColor(getResources().getColor(R.color.ordersdk_submit_green));
                mDeliveryStatus.findViewById(R.id.confirmed_right).setBackgroundColor(getResources().getColor(R.color.ordersdk_zdhl7));
                mDeliveryStatus.findViewById(R.id.enroute_left).setBackgroundColor(getResources().getColor(R.color.ordersdk_zdhl7));
                mDeliveryStatus.findViewById(R.id.enroute_right).setBackgroundColor(getResources().getColor(R.color.ordersdk_zdhl7));
                mDeliveryStatus.findViewById(R.id.delivered_left).setBackgroundColor(getResources().getColor(R.color.ordersdk_zdhl7));
            } else if (mTab.getStatus() == 6) {
                ((IconView) (mDeliveryStatus.findViewById(R.id.status_accepted))).setTextColor(getResources().getColor(R.color.ordersdk_submit_green));
                ((IconView) (mDeliveryStatus.findViewById(R.id.status_confirmed))).setTextColor(getResources().getColor(R.color.ordersdk_submit_green));
                ((IconView) (mDeliveryStatus.findViewById(R.id.status_enroute))).setTextColor(getResources().getColor(R.color.ordersdk_submit_green));
                ((IconView) (mDeliveryStatus.findViewById(R.id.status_delivered))).setTextColor(getResources().getColor(R.color.ordersdk_submit_green));
                // Status 6 lights all four steps, with rounded ends on both sides.
                mDeliveryStatus.findViewById(R.id.accepted_right).setBackgroundDrawable(getResources().getDrawable(R.drawable.ordersdk_green_left_rounded));
                mDeliveryStatus.findViewById(R.id.confirmed_left).setBackgroundColor(getResources().getColor(R.color.ordersdk_submit_green));
                mDeliveryStatus.findViewById(R.id.confirmed_right).setBackgroundColor(getResources().getColor(R.color.ordersdk_submit_green));
                mDeliveryStatus.findViewById(R.id.enroute_left).setBackgroundColor(getResources().getColor(R.color.ordersdk_submit_green));
                mDeliveryStatus.findViewById(R.id.enroute_right).setBackgroundColor(getResources().getColor(R.color.ordersdk_submit_green));
                mDeliveryStatus.findViewById(R.id.delivered_left).setBackgroundDrawable(getResources().getDrawable(R.drawable.ordersdk_green_right_rounded));
            } else {
                // For any other positive status the bar is hidden, and the instruction area takes
                // a different background color.
                mGetView.findViewById(R.id.status_instruction_container).setBackgroundColor(getResources().getColor(R.color.ordersdk_color_zomato_instructions));
                mDeliveryStatus.setVisibility(View.GONE);
            }
            ((TextView) (mDeliveryStatus.findViewById(R.id.status_enroute_icon))).setText(("pickup".equalsIgnoreCase(mTab.getDeliveryMode()) ? getResources().getString(R.string.prepared) : getResources().getString(R.string.enroute)));
            ((TextView) (mDeliveryStatus.findViewById(R.id.status_delivered_icon))).setText(("pickup".equalsIgnoreCase(mTab.getDeliveryMode()) ? getResources().getString(R.string.pickedup) : getResources().getString(R.string.delivered)));
        }
    }

    /**
     * Shows a full-screen transparent dialog with an upward arrow that points at the favorite
     * icon. It places the dialog's content just below the action bar height. Tapping anywhere or
     * OK closes it.
     */
    @SuppressWarnings("deprecation")
    private void showFavoriteFirstRun() {

        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fully transparent background, so only the dialog's own views show over the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.setContentView(R.layout.ordering_first_run_layout);
        // Outside touches are not a separate cancel path, because the root view fills the window
        // and closes the dialog when tapped.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.findViewById(R.id.first_run_root_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.findViewById(R.id.first_run_ok).getLayoutParams().width = width / 5;
        dialog.findViewById(R.id.first_run_text_container).setPadding(width / 40, width / 40, width / 40, width / 40);

        View parentLayout = dialog.findViewById(R.id.first_run_container);
        RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();
        parentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        TextView firstRunText = ((TextView) dialog.findViewById(R.id.first_run_text));
        firstRunText.setText(getResources().getString(R.string.first_run_mark_as_favorite));
        // A measure call with 0 specs is unconstrained, which gives the text's natural height. The
        // vertical separator line then takes that height.
        firstRunText.measure(0, 0);
        dialog.findViewById(R.id.first_run_seperator_line).getLayoutParams().height = firstRunText.getMeasuredHeight();

        dialog.findViewById(R.id.arrow_down).setVisibility(View.GONE);
        dialog.findViewById(R.id.arrow_up).setVisibility(View.VISIBLE);

        ((LinearLayout.LayoutParams) dialog.findViewById(R.id.arrow_up).getLayoutParams()).gravity = Gravity.RIGHT | Gravity.TOP;
        ((LinearLayout.LayoutParams) dialog.findViewById(R.id.arrow_up).getLayoutParams()).setMargins(0, 0, width / 20, 0);

        dialog.findViewById(R.id.first_run_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().getAttributes().windowAnimations = R.style.fade_animation;

        int px = (int) mActivity.getResources().getDimension(R.dimen.ordersdk_toolbar_height);
        // Uses the framework action bar height when there is one. Otherwise it falls back to the
        // toolbar height dimension.
        int h = mActivity.getActionBar() != null ? mActivity.getActionBar().getHeight() : px;
        parentParams.setMargins(width / 40, h, width / 40, 0);
        dialog.getWindow().getAttributes().windowAnimations = R.style.fade_animation;
        dialog.show();
        // Recorded right after showing, so the hint does not come back even if the user closes it
        // immediately.
        prefs.edit().putInt("markasfavorite", 1).commit();
    }


    /**
     * Returns "" instead of null so setText never receives a null message.
     */
    private String getOrderStatusString() {
        return mTab.getDeliveryMessage() != null ? mTab.getDeliveryMessage() : "";
    }

    /**
     * Handles a push for this screen. The link must have an accepted scheme, a host of "delivery"
     * or "t", and a first path segment equal to mTabId. On a match it hides the overlay, forwards
     * the push to any open pending dialog and refetches the tab. Any exception is printed and the
     * push is dropped.
     */
    public void pushReceived(ZNotification notification) {
        try {
            ZUtil.ZLog("TabDetailsFragment", "pushReceived");
            if (notification != null && notification.getDeepLinkUri() != null && notification.getDeepLinkUri().trim().length() > 0) {
                Uri deeplinkUri = Uri.parse(notification.getDeepLinkUri());
                // For example, a deep link with host "delivery" and path "/123" yields segments
                // ["123"]. It matches when mTabId is "123".
                if (deeplinkUri != null && (deeplinkUri.getScheme().equals("zomato") || deeplinkUri.getScheme().equals("zomatodelivery")) && (deeplinkUri.getHost().equals("delivery") || deeplinkUri.getHost().equals("t"))) {
                    List<String> segments = deeplinkUri.getPathSegments();
                    if (segments != null && segments.size() > 0) {
                        String tabId = segments.get(0);
                        if (tabId != null && tabId.trim().length() > 0 && tabId.equals(mTabId)) {
                            mGetView.findViewById(R.id.waiting_overlay).setVisibility(View.GONE);
                            // Looked up by the same tag that initializeData used. The pending
                            // dialog receives the push before the refetch starts.
                            Fragment onGoingFragment = mActivity.getFragmentManager().findFragmentByTag("OrderPendingAnimationDialogFragment");
                            if (onGoingFragment != null && onGoingFragment instanceof DialogFragment) {
                                ZUtil.ZLog("TabDetailsFragment", "onReceive2 : " + notification.getAction());
                                ((OrderPendingAnimationDialogFragment) onGoingFragment).pushReceived(notification);
                            }

                            ZUtil.ZLog("TabDetailsFragment", "onReceive3");
                            // Each matching push starts a new fetch on the shared pool.
                            TabDetailsFragment$GetTabDetails getTabDetails = new TabDetailsFragment$GetTabDetails(TabDetailsFragment.this);
                            getTabDetails.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a background fetch of the tab by mTabId, the same fetch that pushReceived triggers.
     */
    public void refresh() {

        TabDetailsFragment$GetTabDetails getTabDetails = new TabDetailsFragment$GetTabDetails(TabDetailsFragment.this);
        getTabDetails.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The host activity must be a ZFragmentContainerActivity, or the cast fails. Returning true
     * marks the back press as handled.
     */
    @Override
    public boolean onBackPressed() {
        ((ZFragmentContainerActivity) mActivity).finishAndKillParent();
        return true;
    }

    /**
     * Returns false, so results delivered to this fragment are not consumed here.
     */
    @Override
    public boolean onFragmentResult(Bundle bundle) {
        return false;
    }

    /**
     * All events from this screen share the "TabDetails" category and an empty value. Only the
     * label changes.
     */
    final void fireGAEvent(String label) {
        ZTracker.logGAEvent(mActivity, "TabDetails", label, "");
    }

    /**
     * The action and label are passed as task parameters on the shared thread pool, so the call
     * returns immediately.
     */
    final void sendCallEventToServer(String action, String label) {
        TabDetailsFragment$SendCallEvent sendCallToServer = new TabDetailsFragment$SendCallEvent(this);
        sendCallToServer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, action, label);
    }

    /**
     * Binds a URL to an ImageView. The view gets an AsyncDrawable that wraps the cached bitmap, if
     * any, and a reference to the load task. The task starts only on a cache miss. If starting it
     * throws, the image work queue is cleared.
     */
    private void setImageFromUrlOrDisk(String url, ImageView imageView, String type, int w, int h, boolean roundedCorners) {

        // Returns early when this view is already loading the same URL.
        if (cancelPotentialWork(url, imageView)) {
            final TabDetailsFragment$GetImage task = new TabDetailsFragment$GetImage(this, url, imageView, w, h, roundedCorners, type);
            // The AsyncDrawable keeps the task reachable from the view, which lets
            // getBitmapWorkerTask find it later.
            final TabDetailsFragment$AsyncDrawable asyncDrawable = new TabDetailsFragment$AsyncDrawable(this, getResources(), zapp.cache.get(url), task);
            imageView.setImageDrawable(asyncDrawable);
            try {
                if (zapp.cache.get(url) == null) {
                    task.executeOnExecutor(ZUtil.THREAD_POOL_EXECUTOR_IMAGE);
                }
            } catch (Exception e) {
                ZUtil.sPoolWorkQueueImage.clear();
            }
        }
    }

    /**
     * Returns false only when the view already has a task for the same URL. A task for a different
     * URL is cancelled, and the method returns true. For example, a view loading "a.jpg" asked for
     * "b.jpg" cancels the first load and returns true. The url field of that task must not be
     * null.
     */
    public boolean cancelPotentialWork(String url, ImageView imageView) {
        final TabDetailsFragment$GetImage bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null) {
            final String bitmapData = bitmapWorkerTask.url;
            if (!bitmapData.equals(url)) {
                bitmapWorkerTask.cancel(true);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Finds the task only through an AsyncDrawable on the view. Any other drawable, or a null
     * view, yields null.
     */
    private TabDetailsFragment$GetImage getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof TabDetailsFragment$AsyncDrawable) {
                final TabDetailsFragment$AsyncDrawable asyncDrawable = (TabDetailsFragment$AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The host must be an ActionBarActivity. It replaces the title with a custom view that holds
     * the favorite icon, and that icon is stored in mFavoriteIconView for initializeData and the
     * upload callbacks.
     */
    private void setupActionBar() {
        ActionBar ab = ((ActionBarActivity) mActivity).getSupportActionBar();
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayUseLogoEnabled(false);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        ab.setHomeButtonEnabled(true);

        View view = LayoutInflater.from(mActivity).inflate(R.layout.ordering_mark_favorite_action_bar, null);
        ab.setCustomView(view);
        mFavoriteIconView = (IconView) view.findViewById(R.id.favorite_icon);
        mFavoriteIconView.setPadding(0, 0, width / 40, 0);
        mFavoriteIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during the icon animation are ignored, so a request is never sent while the
                // glyph is changing.
                if (!currentlyAnimating) {
                    UploadData data;
                    if (mTab.isFavorite()) {
                        fireGAEvent("MarkAsUnFavorite");
                        data = new UploadData();
                        // Both the mark and unmark requests carry the sorted hashtable from ZUtil
                        // and differ only in request type and id.
                        data.setDataObject(ZUtil.getSortedHashtableObj());
                        data.setRequestType(OrderSDK.ACTION_ORDER_TAB_UNMARK_FAV);
                        data.setRequestID(OrderSDK.ORDER_TAB_UNMARK_FAV);
                    } else {
                        fireGAEvent("MarkAsFavorite");
                        data = new UploadData();
                        data.setDataObject(ZUtil.getSortedHashtableObj());
                        data.setRequestType(OrderSDK.ACTION_ORDER_TAB_MARK_FAV);
                        data.setRequestID(OrderSDK.ORDER_TAB_MARK_FAV);

                    }
                    // The tab id is sent as objectToReturn. uploadFinished compares it with mTabId
                    // to ignore results for other tabs.
                    data.setObjectToReturn(mTab.getId() + "");
                    data.putExtra("tabid", mTab.getId() + "");
                    UploadManager.uploadData(data);

                    // The flag flips and the toast appears before the server answers.
                    // uploadFinished later overwrites the flag with the result.
                    mTab.setFavorite(!mTab.isFavorite());
                    if (mTab.isFavorite()) {
                        Toast.makeText(mActivity, "Marked as Favorite", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, "Removed from Favorite", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Returns "label normal" with the label part clickable and underlined; clicking it does
     * nothing. The text always starts with the label, so the span runs from 0 to the label length.
     * For example, "Note" and "x" give "Note x" with the span covering 0 to 4.
     */
    private SpannableString getLabelWtihText(String labelTxt, String normalTxt) {
        String completeText = labelTxt + " " + normalTxt;
        SpannableString outsource = new SpannableString(completeText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                return;
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        if (completeText.indexOf(labelTxt) > -1) {
            outsource.setSpan(clickableSpan, completeText.indexOf(labelTxt), completeText.indexOf(labelTxt) + labelTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return outsource;
    }

    /**
     * Sets the filled or empty heart glyph from mTab. It does nothing until both the icon and the
     * tab exist.
     */
    private void setFavoriteIconView() {
        if (mFavoriteIconView != null && mTab != null) {
            if (mTab.isFavorite()) {
                mFavoriteIconView.setText(getResources().getString(R.string.ordersdk_zicon_like_filled));
            } else {
                mFavoriteIconView.setText(getResources().getString(R.string.ordersdk_zicon_like_empty));
            }
        }
    }

    /**
     * Marks the start of an animation so clicks and upload redraws back off.
     */
    @Override
    public void beforeAnimation(View view, int animId) {
        currentlyAnimating = true;
    }

    /**
     * Halfway through the animation, this swaps the favorite glyph between empty and filled, based
     * on the text currently shown. Both glyphs are drawn white. Views with other ids are ignored.
     */
    @Override
    public void duringAnimation(View view, int animId) {
        if (view.getId() == R.id.favorite_icon) {
            IconView iconView = (IconView) view;
            if (iconView.getText().toString().equals(getResources().getString(R.string.ordersdk_zicon_like_empty))) {
                iconView.setText(getResources().getString(R.string.ordersdk_zicon_like_filled));
                iconView.setTextColor(getResources().getColor(R.color.ordersdk_white));
            } else {
                iconView.setText(getResources().getString(R.string.ordersdk_zicon_like_empty));
                iconView.setTextColor(getResources().getColor(R.color.ordersdk_white));
            }
        }
    }

    /**
     * Ends the block on favorite taps and icon redraws.
     */
    @Override
    public void afterAnimation(View view, int animId) {
        currentlyAnimating = false;
    }

    /**
     * Handles only the two favorite request ids checked below, and only while the fragment is
     * attached and the result belongs to this tab. On success with a ZTab, it adopts the server's
     * favorite flag and redraws unless an animation is running. On failure it restores the flag
     * the failed request tried to change (marked for a failed unmark) and redraws.
     */
    @Override
    public void uploadFinished(int requestId, int retCode, int rspId, Object objToRet, int numTotal, boolean status, String objToReturn) {
        // The tab id string was sent as objectToReturn when the request was built. A result for
        // another tab, or one that arrives after the fragment is detached, is ignored.
        if ((requestId == 1701
                || requestId == 1702)
                && mTab != null
                && this.isAdded()
                && objToReturn.equals(mTabId)) {
            if (status) {
                if (objToRet != null && objToRet instanceof ZTab) {
                    mTab.setFavorite(((ZTab) objToRet).isFavorite());

                    // While the icon animates, duringAnimation sets the glyph itself. Only the
                    // flag is updated here.
                    if (!currentlyAnimating) {
                        setFavoriteIconView();
                    }
                }
            } else {
                mTab.setFavorite(requestId == 1702);
                setFavoriteIconView();
            }
        }
    }

    @Override
    public void uploadStarted(int requestId, int rspId, String objToReturn, Object objToRet) {
    }

    /**
     * Removes the upload callback so later results are not delivered to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        UploadManager.removeCallback(this);
        animLib = null;
        super.onDestroy();
    }

    /**
     * Saves the whole tab, so onActivityCreated can render a recreated screen without fetching
     * again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("tab", mTab);
        super.onSaveInstanceState(outState);
    }

    /**
     * Public with a View parameter, so it can be bound as a click handler. It hands resId as a
     * string, with "r", to ZUtil.navigateToConsumerApp.
     */
    public void navigateToRestaurant(View view) {
        ZUtil.navigateToConsumerApp(mActivity, "r", resId + "");
    }
}
