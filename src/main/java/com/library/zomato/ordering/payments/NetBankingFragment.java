/*
 * Shows the net banking bank picker: featured banks become icon rows in a popular section and the
 * rest become text rows in an all-banks section, with one radio-style selector marked at a time.
 * The bank list comes from the payment methods collection in the arguments or, when that list is
 * empty, from a NetBankingFragment$GetBanks task that fills mBanks and calls selectBankLayout. The
 * chosen bank id lives in mSelectedBankId: it is seeded from the arguments, overridden by saved
 * state and changed by row taps. The action button either returns that id to the calling activity
 * or opens MakePaymentFragment, and an upload callback opens PaymentWebview when upload 2100 ends
 * with a pending checkout.
 */
package com.library.zomato.ordering.payments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.api.UploadManagerCallback;
import com.library.zomato.ordering.data.MakeOnlineOrderResponse;
import com.library.zomato.ordering.order.ZomatoFragment;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.IconView;
import com.library.zomato.ordering.views.TypefaceSpan;

import java.util.ArrayList;

/**
 * Added to UploadManager in onActivityCreated and removed in onDestroy, so upload events reach it
 * only between those calls.
 */
public class NetBankingFragment extends ZomatoFragment implements UploadManagerCallback {


    /**
     * Values of the "mode" argument: MODE_SELECT_BANK makes the action button return the bank id
     * to the activity; any other value, including MODE_MAKE_PAYMENT, opens MakePaymentFragment.
     */
    public static final int MODE_SELECT_BANK = 1;
    public static final int MODE_MAKE_PAYMENT = 2;

    Activity mActivity;

    /**
     * Id of the chosen bank, not its list index; selectBankLayout treats 0 as no selection.
     */
    int mSelectedBankId;
    /**
     * Root view cached in onActivityCreated; NetBankingFragment$GetBanks and most view code here
     * read it, so they must not run before that point.
     */
    View mGetView;
    int mode = MODE_SELECT_BANK;
    PaymentMethodsCollection mPaymentMethodsCollection = new PaymentMethodsCollection();
    Bundle mBundle;


    /**
     * Screen width in pixels, the base for most paddings, margins and icon sizes; for example, on
     * a 1080 px screen width / 20 gives 54 px and width / 10 gives 108 px.
     */
    int width;
    private LinearLayout popularBanksLayout;
    private LinearLayout allBanksLayout;
    /**
     * Selector of the currently marked row, kept so the next tap can reset it to the unselected
     * icon and colour.
     */
    IconView mSelectorView;
    String unselectedRadioButtonText;
    String selectedRadioButtonText;
    ColorStateList unselectedOptionColor;
    ColorStateList selectedOptionColor;
    /**
     * Shared with NetBankingFragment$GetBanks, which replaces it from a worker thread; row tags
     * are indexes into this list.
     */
    ArrayList<ZBank> mBanks = new ArrayList<ZBank>();
    LayoutInflater inflater;
    /**
     * Set once any featured bank is laid out and never cleared on later rebuilds; it decides
     * whether the popular section header stays visible.
     */
    boolean featuredBankPresent = false;
    /**
     * Codes of the featured banks that get a dedicated icon; selectBankLayout matches them
     * case-insensitively, and a featured bank with any other code gets no icon background.
     */
    private static final String SBI_BANK = "SBIB";
    private static final String HDFC_BANK = "HDFB";
    private static final String CITI_BANK = "CITNB";
    private static final String KOTAK_BANK = "162B";
    private static final String AXIS_BANK = "AXIB";
    private static final String ICICI_BANK = "ICIB";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Later code uses mActivity for resources, dialogs and fragment transactions.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ordering_netbanking_fragment, container, false);
        // Stored in a field, though row inflation in selectBankLayout obtains its own
        // LayoutInflater from the activity.
        this.inflater = inflater;
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before fixSizes and selectBankLayout, which size views from it.
        width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        // Non-null here because onCreateView returned the inflated layout.
        mGetView = getView();


        setupActionBar();

        // Stays hidden until nextButtonVisibility reveals it once a bank is selected.
        mGetView.findViewById(R.id.action_button).setVisibility(View.GONE);
        popularBanksLayout = (LinearLayout) mGetView.findViewById(R.id.popularBanksLayout);
        allBanksLayout = (LinearLayout) mGetView.findViewById(R.id.allBanksLayout);
        // Needs mGetView and width from the lines above, and loads the selector strings and
        // colours that selectBankLayout uses.
        fixSizes();

        Bundle arguments = getArguments();
        if (null != arguments) {
            mode = arguments.getInt("mode", MODE_SELECT_BANK);

        }
        // The arguments are dereferenced below without a null check, so the fragment must be
        // created with arguments.
        mBundle = getArguments();

        if (mBundle.containsKey("paymentMethodsCollection")) {
            mPaymentMethodsCollection = (PaymentMethodsCollection) mBundle.getSerializable("paymentMethodsCollection");
        }


        // Seeds the selection from the caller; saved state checked next takes precedence when the
        // fragment is recreated.
        if (mBundle.containsKey("selected_bank_id")) {
            mSelectedBankId = mBundle.getInt("selected_bank_id");

        }
        // The savedInstance flag marks a bundle written by onSaveInstanceState, so the id restored
        // here is the user's last selection.
        if (savedInstanceState!=null && savedInstanceState.containsKey("savedInstance")) {
            if (savedInstanceState.containsKey("selected_bank_id")) {
                if (savedInstanceState.getSerializable("selected_bank_id") != null) {
                    mSelectedBankId = savedInstanceState.getInt("selected_bank_id");
                }
            }
        }

        // Uses the banks already carried in the collection when there are any; otherwise it
        // fetches them, and on success the task calls selectBankLayout itself.
        if (mPaymentMethodsCollection != null) {
            mBanks = mPaymentMethodsCollection.getBanks();
            if (mBanks != null && mBanks.size() > 0) {
                selectBankLayout();
            } else {
                new NetBankingFragment$GetBanks(NetBankingFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        // Paired with removeCallback in onDestroy.
        UploadManager.addCallback(this);

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Flag that onActivityCreated checks before it reads selected_bank_id back.
        outState.putBoolean("savedInstance",true);
        outState.putInt("selected_bank_id",mSelectedBankId);

        super.onSaveInstanceState(outState);

    }

    /**
     * Loads the selector texts and colours, sizes the headers and the retry button from width, and
     * wires the retry and action buttons. For example, width 1080 gives header padding of 54 on
     * the sides, 81 on top and 27 at the bottom, and a 154 px retry square, since 1080 / 7
     * truncates to 154.
     */
    private void fixSizes() {

        unselectedRadioButtonText = mActivity.getResources().getString(R.string.ordersdk_zicon_unselected_radio_button);
        selectedRadioButtonText = mActivity.getResources().getString(R.string.ordersdk_zicon_selected_radio_button);
        unselectedOptionColor = ColorStateList.valueOf(mActivity.getResources().getColor(R.color.ordersdk_zdhl4));
        selectedOptionColor = ColorStateList.valueOf(mActivity.getResources().getColor(R.color.ordersdk_submit_green));

        mGetView.findViewById(R.id.all_bank_label).findViewById(R.id.section_header).setPadding(width / 20, 3 * width / 40, width / 20, width / 40);
        ((TextView) mGetView.findViewById(R.id.all_bank_label).findViewById(R.id.section_header)).setText(getString(R.string.all_banks));
        mGetView.findViewById(R.id.popular_bank_label).findViewById(R.id.section_header).setPadding(width / 20, 3 * width / 40, width / 20, width / 40);
        ((TextView) mGetView.findViewById(R.id.popular_bank_label).findViewById(R.id.section_header).findViewById(R.id.section_header)).setText(getString(R.string.popular_banks));

        ((TextView) mGetView.findViewById(R.id.action_button_text)).setText(getString(R.string.select_bank));
        mGetView.findViewById(R.id.no_data_text).setPadding(width / 20, 0, width / 20, width / 20);
        View retryContainer = mGetView.findViewById(R.id.no_data_retry_container);
        retryContainer.getLayoutParams().height = width / 7;
        retryContainer.getLayoutParams().width = width / 7;
        retryContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry re-runs the fetch, which shows the progress container again and replaces
                // mBanks.
                new NetBankingFragment$GetBanks(NetBankingFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        mGetView.findViewById(R.id.action_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button only becomes visible through nextButtonVisibility, which runs after
                // a bank has been marked selected. A caller that only picks a bank gets its id back.
                if (mode == MODE_SELECT_BANK) {
                    mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("bankId", mSelectedBankId));
                    mActivity.finish();
                    return;
                }
                // Copies the original arguments, so the payment fragment receives them plus the
                // selected bank, the collection and isHomeClickedFirst.
                Bundle fragmentParams = new Bundle(mBundle);
                ZBank selectedBank = null;
                // Looks the bank up by id, not by row index; if no id matches, selected_bank is
                // stored as null.
                for (ZBank bank : mBanks) {
                    if (bank.getId() == mSelectedBankId) {
                        selectedBank = bank;
                        break;
                    }
                }
                fragmentParams.putSerializable("selected_bank", selectedBank);
                fragmentParams.putSerializable("payment_methods",mPaymentMethodsCollection);
                // Bundle.getBoolean reads a missing key as false.
                boolean isHomeClickedFirst = mBundle.getBoolean("isHomeClickedFirst");
                fragmentParams.putBoolean("isHomeClickedFirst",isHomeClickedFirst);
                MakePaymentFragment paymentFragment = new MakePaymentFragment();
                paymentFragment.setParameters(fragmentParams);
                // Replaces the fragment container and adds the change to the back stack, so going
                // back returns to this picker.
                mActivity.getFragmentManager().beginTransaction().replace(R.id.fragment, paymentFragment, MakePaymentFragment.TAG).addToBackStack(null).commit();
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sets up the action bar header.
     */
    private void setupActionBar() {

        // The host activity must be an ActionBarActivity for this cast to succeed.
        ActionBar mActionBar = ((ActionBarActivity)mActivity).getSupportActionBar();
        final SpannableString s =
                new SpannableString(mActivity.getResources().getString(R.string.select_bank));        s.setSpan(new TypefaceSpan(mActivity.getApplicationContext(),
                ZUtil.BOLD_FONT_FILENAME,this.getResources().getColor(R.color.ordersdk_white),this.getResources().getDimension(R.dimen.ordersdk_size16)), 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LG devices get the plain title text without the span
        if(ZUtil.checkLgManufacturer()){
            mActionBar.setTitle(s.toString());
        }else{
            mActionBar.setTitle(s);
        }

    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unconsumed by this fragment.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int i = item.getItemId();
        // The home item is reported as handled here whatever onBackPressed returns.
        if (i == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onFragmentResult(Bundle extras) {
        return false;
    }


    @Override
    public void onDestroy() {
        // Stops upload callbacks once the fragment is destroyed.
        UploadManager.removeCallback(this);
        super.onDestroy();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Rebuilds both sections from mBanks: it clears them, inflates one row per bank, tags each row
     * with its list index, marks the row matching mSelectedBankId and attaches a tap handler. It
     * is called from onActivityCreated when banks came with the arguments and from
     * NetBankingFragment$GetBanks after a successful fetch, and mBanks must be non-null.
     */
    final void selectBankLayout() {

        // Clearing first makes a repeated call, such as one after a retry, replace the rows
        // instead of appending duplicates.
        popularBanksLayout.removeAllViews();
        allBanksLayout.removeAllViews();
        for (int bank_count = 0; bank_count < mBanks.size(); bank_count++) {


            final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.ordering_all_bank_layout, null);
            // featured == 1 puts the bank in the popular section with an icon; any other value
            // gives a text-only row in the all-banks section.
            if (mBanks.get(bank_count).featured == 1) {
                featuredBankPresent = true;
                final ImageView bankOption = (ImageView) layout.findViewById(R.id.bankImageView);
                // Icons are a tenth of the screen width, for example 108 px square at 1080 px.
                bankOption.getLayoutParams().height = width / 10;
                bankOption.getLayoutParams().width = width / 10;
                final TextView bankOptionText = (TextView) layout.findViewById(R.id.allBankTextView);
                bankOptionText.setPadding(width / 20, width / 20, width / 20, width / 20);
                bankOptionText.setGravity(Gravity.CENTER);

                ((RelativeLayout.LayoutParams) bankOption.getLayoutParams()).setMargins(width / 20, 0, 0, 0);


                ((RelativeLayout.LayoutParams) layout.findViewById(R.id.bank_selector).getLayoutParams()).setMargins(width / 20, 0, 0, 0);


                // The click handler uses this list index to look the bank up in mBanks.
                layout.setTag(new Integer(bank_count));

                bankOptionText.setText(mBanks.get(bank_count).getName());
                // Status 1 counts as active on this screen: any other value picks the inactive
                // icon here, dims text rows to 0.4 alpha below, and makes a tap open
                // bankNotActiveDialog.
                if (AXIS_BANK.equalsIgnoreCase(mBanks.get(bank_count).getCode())) {
                    if (mBanks.get(bank_count).getStatus() != 1) {
                        bankOption.setBackgroundDrawable(getResources().getDrawable(R.drawable.axis_inactive));
                    } else {
                        bankOption.setBackgroundDrawable(getResources().getDrawable(R.drawable.axis));

                    }
                } else if (HDFC_BANK.equalsIgnoreCase(mBanks.get(bank_count).getCode())) {
                    if (mBanks.get(bank_count).getStatus() != 1) {
                        bankOption.setBackgroundDrawable(getResources().getDrawable(R.drawable.hdfc_inactive));
                    } else {
                        bankOption.setBackgroundDrawable(getResources().getDrawable(R.drawable.hdfc));
                    }

                } else if (ICICI_BANK.equalsIgnoreCase(mBanks.get(bank_count).getCode())) {
                    if (mBanks.get(bank_count).getStatus() != 1) {
                        bankOption.setBackgroundDrawable(getResources().getDrawable(R.drawable.icici_inactive));
                    } else {
                        bankOption.setBackgroundDrawable(getResources().getDrawable(R.drawable.icici));
                    }

                } else if (KOTAK_BANK.equalsIgnoreCase(mBanks.get(bank_count).getCode())) {
                    if (mBanks.get(bank_count).getStatus() != 1) {
                        bankOption.setBackgroundDrawable(getResources().getDrawable(R.drawable.kotak_inactive));
                    } else {
                        bankOption.setBackgroundDrawable(getResources().getDrawable(R.drawable.kotak));
                    }

                } else if (SBI_BANK.equalsIgnoreCase(mBanks.get(bank_count).getCode())) {
                    if (mBanks.get(bank_count).getStatus() != 1) {
                        bankOption.setBackgroundDrawable(getResources().getDrawable(R.drawable.sbi_inactive));
                    } else {
                        bankOption.setBackgroundDrawable(getResources().getDrawable(R.drawable.sbi));
                    }

                } else if (CITI_BANK.equalsIgnoreCase(mBanks.get(bank_count).getCode())) {
                    if (mBanks.get(bank_count).getStatus() != 1) {
                        bankOption.setBackgroundDrawable(getResources().getDrawable(R.drawable.citi_inactive));
                    } else {
                        bankOption.setBackgroundDrawable(getResources().getDrawable(R.drawable.citi));

                    }
                }
                popularBanksLayout.addView(layout);
            } else {


                TextView bankOptionText = (TextView) layout.findViewById(R.id.allBankTextView);
                // Non-featured rows hide the icon and show only the name and the selector.
                layout.findViewById(R.id.bankImageView).setVisibility(View.GONE);
                IconView arrow = (IconView) layout.findViewById(R.id.bank_selector);


                ((RelativeLayout.LayoutParams) layout.findViewById(R.id.bank_selector).getLayoutParams()).setMargins(width / 20, 0, 0, 0);

                bankOptionText.setPadding(width / 20, width / 20, width / 20, width / 20);

                layout.setTag(new Integer(bank_count));

                if (mBanks.get(bank_count).getStatus() != 1) {
                    // Inactive rows stay tappable; the tap handler shows the dialog instead of
                    // selecting them.
                    bankOptionText.setAlpha(0.4f);
                    arrow.setAlpha(0.4f);
                } else {
                    bankOptionText.setAlpha(1.0f);
                    arrow.setAlpha(1.0f);
                }

                bankOptionText.setText(mBanks.get(bank_count).getName());
                allBanksLayout.addView(layout);
            }


            // Restores the mark for a saved or passed-in selection; an id of 0 counts as no
            // selection.
            if (mSelectedBankId != 0 && mBanks.get(bank_count).getId() == mSelectedBankId) {

                ((TextView) layout.findViewById(R.id.bank_selector)).setText(selectedRadioButtonText);
                ((TextView) layout.findViewById(R.id.bank_selector)).setTextColor(selectedOptionColor);
                mSelectorView = ((IconView) layout.findViewById(R.id.bank_selector));
                // Reveals the action button, since a bank is already chosen.
                nextButtonVisibility();

            }
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The tag is an index into mBanks, so it matches the right bank only while
                    // mBanks is the list these rows were built from.
                    int bankId = ((Integer) layout.getTag()).intValue();
                    if (mBanks.get(bankId).getStatus() != 1) {

                        bankNotActiveDialog();

                    } else {

                        // Tapping the bank that is already selected changes nothing.
                        if (mSelectedBankId != mBanks.get(bankId).getId()) {


                            ((TextView) layout.findViewById(R.id.bank_selector)).setText(selectedRadioButtonText);
                            ((TextView) layout.findViewById(R.id.bank_selector)).setTextColor(selectedOptionColor);
                            // mSelectorView is null before the first selection, so there is no
                            // previous mark to clear.
                            if (mSelectorView != null) {
                                mSelectorView.setText(unselectedRadioButtonText);
                                mSelectorView.setTextColor(unselectedOptionColor);
                            }

                            mSelectedBankId = mBanks.get(bankId).getId();
                            mSelectorView = ((IconView) layout.findViewById(R.id.bank_selector));
                            // Only the first reveal animates; after that the button is already
                            // visible.
                            nextButtonVisibility();
                        }
                    }
                }

            });
        }

        // Hides the popular header when no featured bank has been laid out.
        if (!featuredBankPresent) {
            mGetView.findViewById(R.id.popular_bank_label_container).setVisibility(View.GONE);
        }
    }


    /**
     * Shows the action button with the translate animation only while it is still gone; later
     * selections find it visible and skip the animation.
     */
    final void nextButtonVisibility() {
        if (mGetView.findViewById(R.id.action_button).getVisibility() == View.GONE) {
            Animation translateAnim = AnimationUtils.loadAnimation(mActivity, R.anim.translate_anim);
            mGetView.findViewById(R.id.action_button).startAnimation(translateAnim);

            mGetView.findViewById(R.id.action_button).setVisibility(View.VISIBLE);
        }

    }


    /**
     * Shows a message with a single OK button that only dismisses it; the current selection is
     * left unchanged.
     */
    final void bankNotActiveDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                mActivity);

        alertDialogBuilder.setMessage(getString(R.string.bank_not_active));
        alertDialogBuilder
                .setPositiveButton(mActivity.getResources().getString(R.string.ok), null);


        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();

    }

    /**
     * Reacts only to upload id 2100 while the fragment is attached. A successful
     * MakeOnlineOrderResponse whose status is pending and whose checkout URL, response URL and tab
     * id are all non-blank opens PaymentWebview with those values. Any other outcome, or an
     * exception while opening the web view, just hides the progress container that uploadStarted
     * showed.
     */
    @Override
    public void uploadFinished(int uploadId, int downloadId, int progress, Object uploadResponse, int httpStatusCode, boolean _success, String _failureReason) {

        if (isAdded()) {
            boolean makePaymentResponseOk = false;
            if (uploadId == 2100) {
                if (_success == true && uploadResponse != null && uploadResponse instanceof MakeOnlineOrderResponse) {
                    MakeOnlineOrderResponse makeOnlineOrderResponse = (MakeOnlineOrderResponse) uploadResponse;
                    // The status is compared case-insensitively, so "Pending" also qualifies.
                    if (makeOnlineOrderResponse.getStatus() != null && makeOnlineOrderResponse.getStatus().equalsIgnoreCase("pending")) {
                        String checkoutUrl = makeOnlineOrderResponse.getCheckoutUrl();
                        String responseUrl = makeOnlineOrderResponse.getResponseUrl();
                        if (checkoutUrl != null && checkoutUrl.trim().length() > 0 && responseUrl != null && responseUrl.trim().length() > 0 && makeOnlineOrderResponse.getTab() != null && makeOnlineOrderResponse.getTab().getId() != null && makeOnlineOrderResponse.getTab().getId().trim().length() > 0) {
                            try {
                                Bundle arguments = new Bundle();
                                arguments.putString("track_id", makeOnlineOrderResponse.getTrackId());
                                arguments.putString("checkout_url", checkoutUrl);
                                arguments.putString("response_url", responseUrl);
                                arguments.putString("tabId", makeOnlineOrderResponse.getTab().getId());

                                arguments.putBoolean("app_should_dismiss",makeOnlineOrderResponse.isAppShouldDismiss());
                                arguments.putInt("time_to_dismiss",makeOnlineOrderResponse.getTimeToDismiss());
                                // If putting the tab throws an exception or OutOfMemoryError, the
                                // cache is cleared and the put is repeated once; an exception from
                                // that repeat falls to the outer catch.
                                try {
                                    arguments.putSerializable("tab", makeOnlineOrderResponse.getTab());
                                } catch (Exception | OutOfMemoryError e) {
                                    ZUtil.clearCache(mActivity);
                                    arguments.putSerializable("tab", makeOnlineOrderResponse.getTab());
                                }
                                arguments.putString("title", mActivity.getResources().getString(R.string.netbanking));
                                PaymentWebview paymentWebviewFragment = new PaymentWebview();
                                paymentWebviewFragment.setArguments(arguments);
                                mActivity.getFragmentManager().beginTransaction().replace(R.id.fragment, paymentWebviewFragment, "PaymentWebview").addToBackStack(null).commit();
                                // Set only after the commit, so a failure anywhere above leaves
                                // the progress container to be hidden below.
                                makePaymentResponseOk = true;
                            } catch (Exception e) {
                                Crashlytics.logException(e);
                                e.printStackTrace();
                            }
                        }
                    }

                }
                if (!makePaymentResponseOk) {
                    mGetView.findViewById(R.id.progress_container).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void uploadStarted(int uploadId, int downloadId, String source, Object uploadParams) {

        if (isAdded()) {

            // Only upload 2100 shows the progress container; uploadFinished hides it again unless
            // it opened the web view.
            if (uploadId == 2100) {
                mGetView.findViewById(R.id.progress_container).setVisibility(View.VISIBLE);

            }
        }

    }
}
