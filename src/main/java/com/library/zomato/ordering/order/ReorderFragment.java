/*
 * Shows a review screen for an order passed in the fragment arguments: its dishes, tax, charge and
 * discount rows, totals, a special-instructions field and a confirm button. onCreateView inflates
 * the layout, and onActivityCreated reads the arguments and sets up the action bar. When the order
 * has at least one dish, onActivityCreated also sizes views from the screen width and fills them
 * through displayOrderItem and setCostInfo. On confirm, the typed instructions are written into
 * the same argument Bundle, which is handed to an address-selection or pickup-details fragment
 * that replaces this one and is added to the back stack.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.Order;
import com.library.zomato.ordering.data.OrderItem;
import com.library.zomato.ordering.data.UserAddress;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TypefaceSpan;

import java.util.ArrayList;

public class ReorderFragment extends ZomatoFragment {

    String currency = "";
    LayoutInflater mInflater;
    Activity mActivity;
    /**
     * Passed with currency to ZUtil.getPriceString for every price shown here.
     */
    boolean isCurrencySuffix;
    private OrderSDK zapp;
    SharedPreferences prefs;
    /**
     * Stays 0.0 when the argument is missing; setCostInfo compares the first subtotal against it
     * to decide whether "extra" charges are listed.
     */
    double minOrderAmount;
    /**
     * May stay null; the confirm handler compares it through "pickup".equalsIgnoreCase, which
     * tolerates null.
     */
    String preferredMode;

    UserAddress mSelectedAddress;
    Order mOrder;
    ArrayList<OrderItem> dishes;
    int resId;
    /**
     * The very Bundle returned by getArguments, so writing into it in the confirm handler changes
     * this fragment's arguments and is also what the next fragment receives.
     */
    Bundle mBundle;
    /**
     * Screen width in pixels, the base for every padding and height set in code.
     */
    int width;
    /**
     * Set to 3/20 of the width, so a 1080 px screen gives 162, and the margin (width/40) gives 27.
     */
    private int cartButtonsSize;
    private int cartButtonsMargin;
    boolean isReordering = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so displayOrderItem and setCostInfo can inflate rows after this call returns.
        mInflater = inflater;
        ZUtil.ZLog("onCreateView", toString());
        // Inflated with no parent, so no layout params come from a container; full-size params are
        // set by hand below.
        View view = inflater.inflate(R.layout.ordering_reorder_fragment, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        // Must run before anything that reads width or the button sizes derived from it.
        width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        cartButtonsSize = width*3/20;
        cartButtonsMargin = width/40;
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = mActivity.getApplicationContext().getSharedPreferences("application_settings", 0);
        zapp = OrderSDK.getInstance();
        // Needs mActivity, so it has to follow its assignment above.
        setupActionBar();
        mBundle = getArguments();
        if (mBundle != null) {
            currency = mBundle.getString("currency", "");
            isCurrencySuffix = mBundle.getBoolean("isCurrencySuffix", false);
            if (mBundle.containsKey("selectedAddress")) {
                mSelectedAddress = (UserAddress) mBundle.getSerializable("selectedAddress");
            }
            if (mBundle.containsKey("order")) {
                mOrder = (Order) mBundle.getSerializable("order");
            }
            if (mBundle.containsKey("isReordering")) {
                isReordering = mBundle.getBoolean("isReordering");
            }
            // dishes is set only when an order was passed; otherwise the check below skips all
            // population and the screen keeps its inflated layout.
            if (mOrder != null) {
                dishes = mOrder.getDishes();
            }
            resId = mBundle.getInt("res_id");
            if (mBundle.containsKey("minOrderAmount")) {
                minOrderAmount = mBundle.getDouble("minOrderAmount");
            }

            if (mBundle.containsKey("preferred_mode")) {
                preferredMode = mBundle.getString("preferred_mode");
            }
            if (dishes != null && dishes.size() > 0) {
                RelativeLayout proceedButton = (RelativeLayout) getView().findViewById(R.id.proceed_button);
                ((TextView)getView().findViewById(R.id.proceedTextView)).setText(getString(R.string.confirm_order));
                proceedButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // Wrapped in try because getCurrentFocus can return null, and the
                            // resulting exception is just printed so navigation still proceeds.
                            InputMethodManager  imm = (InputMethodManager)mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String specialInstructions = ((EditText) getView().findViewById(R.id.special_instructions)).getText().toString();
                        // Stored under "specialInstructions" in the shared Bundle so whichever
                        // fragment comes next can read it.
                        mBundle.putString("specialInstructions", specialInstructions);
                        try {
                            // A true "show_mode_screen" wins over preferredMode, and its value is
                            // copied to "show_screen" before the address-selection fragment gets
                            // the Bundle.
                            if (mBundle.containsKey("show_mode_screen")
                                    && mBundle.getBoolean("show_mode_screen")){
                                AddressSelectionFragment mFragment = new AddressSelectionFragment();
                                mBundle.putBoolean("show_screen", mBundle.getBoolean("show_mode_screen"));
                                mFragment.setArguments(mBundle);
                                getFragmentManager().beginTransaction().replace(R.id.fragment, mFragment).addToBackStack(null).commit();
                            }
                            else if ("pickup".equalsIgnoreCase(preferredMode)) {
                                PickupDetailsFragment mFragment = new PickupDetailsFragment();
                                mFragment.setArguments(mBundle);
                                getFragmentManager().beginTransaction().replace(R.id.fragment, mFragment).addToBackStack(null).commit();
                            } else {
                                AddressSelectionFragment mFragment = new AddressSelectionFragment();
                                mFragment.setArguments(mBundle);
                                getFragmentManager().beginTransaction().replace(R.id.fragment, mFragment).addToBackStack(null).commit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Crashlytics.logException(e);
                        }
                    }
                });

                // For a 1080 px width these paddings are 54 px at the sides, 81 px on top and 27
                // px at the bottom.
                getView().findViewById(R.id.order_summary_label).setPadding(width/20, width*3/40, width/20, width/40);
                getView().findViewById(R.id.special_instructions_label).setPadding(width/20, width*3/40, width/20, width/40);
                getView().findViewById(R.id.special_instructions).setPadding(width/20, width/20, width/20, width/20);
                // A third of the width, e.g. 360 px on a 1080 px screen.
                getView().findViewById(R.id.special_instructions).getLayoutParams().height = width/3;
                getView().findViewById(R.id.order_all_items_container).setPadding(width/20, width/40, width/20, width/40);

                // Blank space equal to button size plus margin plus width/40, e.g. 162 + 27 + 27 =
                // 216 px on a 1080 px screen.
                getView().findViewById(R.id.proceed_view_space).getLayoutParams().height = cartButtonsSize + cartButtonsMargin + width/40;
                LinearLayout mLayout = (LinearLayout) getView().findViewById(R.id.order_items_container);
                // Each dish row is followed by a separator, the last one included.
                for(int i=0; i<dishes.size();i++) {
                    displayOrderItem(dishes.get(i), mLayout);

                    mLayout.addView(getSeparatorView(false));
                }
                View v = getView().findViewById(R.id.cost_container);
                setCostInfo(v);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private View getSeparatorView(boolean margins) {
        LinearLayout mLayout = new LinearLayout(getActivity());
        // One dp is converted to pixels, truncated to int, then halved with integer division:
        // density 3.0 gives 3/2 = 1 px, density 2.0 gives 2/2 = 1 px.
        int sepHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()) / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sepHeight);
        // With margins, the line is inset by width/20 on both sides; the dish list here asks for
        // none.
        if (margins) {
            params.setMargins(width/20, 0, width/20, 0);
        }
        mLayout.setLayoutParams(params);
        mLayout.setBackgroundColor(getResources().getColor(R.color.ordersdk_zhl_dark));
        return mLayout;
    }

    /**
     * Inflates one row per dish and appends it to the given container with the name, quantity,
     * unit price and line total.
     */
    private void displayOrderItem(OrderItem i, LinearLayout mLayout) {
        View child = mInflater.inflate(R.layout.ordering_order_list_snippet,null);
        child.setPadding(0,width/40, 0, width/40);
        TextView mTextView = (TextView) child.findViewById(R.id.dish_name);
        mTextView.setPadding(0,0,0, width/80);
        TextView mTextView1 = (TextView) child.findViewById(R.id.dish_desc);
        mTextView1.setPadding(0,0,0, width/80);

        TextView mQty = (TextView) child.findViewById(R.id.dish_quantity);
        TextView mCost = (TextView) child.findViewById(R.id.dish_total_price);
        TextView mUnitTextView = (TextView) child.findViewById(R.id.dish_unit_cost);

        mTextView.setText(i.getItem_name());
        mQty.setText(String.valueOf(i.getQuantity()));
        mCost.setText(ZUtil.getPriceString(currency, i.getTotal_cost(), isCurrencySuffix));
        mUnitTextView.setText(ZUtil.getPriceString(currency, i.getUnit_cost(), isCurrencySuffix));
        // The description line is shown only when the choice text has non-whitespace content;
        // otherwise it is GONE so it takes no space.
        if (i.getChoice_text() != null &&
                i.getChoice_text().trim().length() > 0) {
            mTextView1.setText(i.getChoice_text());
            mTextView1.setVisibility(View.VISIBLE);
        } else {
            mTextView1.setVisibility(View.GONE);
        }
        mLayout.addView(child,mLayout.getChildCount());

    }

    /**
     * v is looked up again by the same id; View.findViewById returns the view itself when its id
     * matches.
     */
    private void setCostInfo(View v) {
        ViewGroup mLayout = (ViewGroup) v.findViewById(R.id.cost_container);

        View subtotalContainer = mLayout.findViewById(R.id.subtotal_container);
        subtotalContainer.setPadding(0, width/80, 0, width/80);
        View totalAmountContainer = mLayout.findViewById(R.id.total_amount_container);
        totalAmountContainer.setPadding(0, width/80, 0, width/80);

        ((ViewGroup)mLayout.findViewById(R.id.extra_costs_container)).removeAllViews();
        v.findViewById(R.id.order_cost_bottom_separator).setVisibility(View.GONE);
        // Only positive amounts get a row, and every row is inserted at index 0, so each group
        // appears in reverse: discounts end up on top, then charges, then taxes.
        for (OrderItem i : mOrder.getTaxes()) {
            if (i.getTotal_cost() > 0) {
                View child = mInflater.inflate(R.layout.ordering_cost_snippet,null);
                child.setPadding(0,width/80, 0, width/80);
                ((TextView)child.findViewById(R.id.cost)).setText(ZUtil.getPriceString(currency, i.getTotal_cost(),isCurrencySuffix));
                ((TextView)child.findViewById(R.id.cost_text)).setText(i.getItem_name());
                ((ViewGroup)mLayout.findViewById(R.id.extra_costs_container)).addView(child,0);
            }
        }

        // "extra" charges are only listed (in red) below the minimum order amount or when reordering
        for (OrderItem i : mOrder.getCharges()) {
            // Non-extra charges show whenever positive; an "extra" charge shows only when the
            // first subtotal is below minOrderAmount or isReordering is set. With a minimum of 200
            // and a subtotal of 150 it is listed; with minOrderAmount left at 0 a non-negative
            // subtotal never qualifies, so only reordering shows it.
            if (i.getTotal_cost() > 0 && (!i.getType().equals("extra") || (i.getType().equals("extra") &&
                    (mOrder.getSubtotal2().get(0).getTotal_cost() < minOrderAmount || isReordering)))) {
                View child = mInflater.inflate(R.layout.ordering_cost_snippet,null);
                child.setPadding(0,width/80, 0, width/80);
                // Extra charges have both amount and label colored red to set them apart.
                if (i.getType().equals("extra")) {
                    ((TextView)child.findViewById(R.id.cost)).setTextColor(mActivity.getResources().getColor(R.color.ordersdk_zomato_red_actual));
                    ((TextView)child.findViewById(R.id.cost_text)).setTextColor(mActivity.getResources().getColor(R.color.ordersdk_zomato_red_actual));
                }
                ((TextView)child.findViewById(R.id.cost)).setText(ZUtil.getPriceString(currency, i.getTotal_cost(), isCurrencySuffix));
                ((TextView)child.findViewById(R.id.cost_text)).setText(i.getItem_name());
                ((ViewGroup)mLayout.findViewById(R.id.extra_costs_container)).addView(child,0);
            }
        }

        // Discount rows follow the same rule as taxes: a positive amount gives a row, inserted at
        // the top.
        for (OrderItem i : mOrder.getSalt_discounts()) {
            if (i.getTotal_cost() > 0) {
                View child = mInflater.inflate(R.layout.ordering_cost_snippet, null);
                child.setPadding(0,width/80, 0, width/80);
                ((TextView) child.findViewById(R.id.cost)).setText(ZUtil.getPriceString(currency, i.getTotal_cost(), isCurrencySuffix));
                ((TextView) child.findViewById(R.id.cost_text)).setText(i.getItem_name());
                ((ViewGroup) mLayout.findViewById(R.id.extra_costs_container)).addView(child, 0);
            }
        }

        ((TextView)mLayout.findViewById(R.id.total_cost)).setText(ZUtil.getPriceString(currency,mOrder.getTotal().get(0).getTotal_cost(), isCurrencySuffix));
        ((TextView)mLayout.findViewById(R.id.subtotal_cost)).setText(ZUtil.getPriceString(currency, mOrder.getSubtotal2().get(0).getTotal_cost()
                , isCurrencySuffix));
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onFragmentResult(Bundle result) {
        // Logs the class name and reports the result as not handled.
        ZUtil.ZLog("fragment", this.getClass().getName());
        return false;
    }

    private void setupActionBar() {
        // The cast requires the host to be an ActionBarActivity; any other host throws
        // ClassCastException here.
        ActionBarActivity actionBarActivity = (ActionBarActivity)mActivity;

        final ActionBar actionBar = actionBarActivity.getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);

        SpannableString actionBarTitle = new SpannableString(mActivity.getResources().getString(R.string.review_your_order));

        // The whole title gets the bold font, white color and size16 dimension through one span.
        actionBarTitle.setSpan(new TypefaceSpan(mActivity.getApplicationContext(), ZUtil.BOLD_FONT_FILENAME, getResources().getColor(R.color.ordersdk_white),
                getResources().getDimension(R.dimen.ordersdk_size16)),
                0, actionBarTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // On LG devices the span is dropped and the title is set as plain text; elsewhere the
        // styled text is used.
        if (ZUtil.checkLgManufacturer()) {
            actionBar.setTitle(actionBarTitle.toString());
        } else {
            actionBar.setTitle(actionBarTitle);
        }
    }

    @Override
    public void onResume() {
        // This and the following lifecycle callbacks only log the fragment's state change after
        // calling through.
        super.onResume();
        ZUtil.ZLog("onResume", toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        ZUtil.ZLog("onPause", toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ZUtil.ZLog("onDestroyView", toString());
    }
}
