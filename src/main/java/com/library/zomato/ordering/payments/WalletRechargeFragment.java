/*
 * Shows the wallet recharge amount and lets the user pay for it with a saved card, a new card or
 * netbanking, based on the payment methods passed in the fragment arguments. onActivityCreated
 * reads preferences, screen width and arguments, then calls setupViews and registers this fragment
 * with UploadManager; onDestroy unregisters it. Saved-card and netbanking taps copy the arguments,
 * add the chosen method and either open the next payment fragment or start an online order through
 * UploadManager. Upload callbacks for code 2100 show a progress overlay, then open a payment web
 * view or the ordering tab, or hide the overlay.
 */
package com.library.zomato.ordering.payments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.api.UploadManagerCallback;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.MakeOnlineOrderResponse;
import com.library.zomato.ordering.order.ZomatoFragment;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.IconView;
import com.library.zomato.ordering.views.TypefaceSpan;

public class WalletRechargeFragment extends ZomatoFragment implements UploadManagerCallback {

    /**
     * Root view captured in onActivityCreated; setupViews and both upload callbacks look up child
     * views through it.
     */
    private View mGetView;
    private LinearLayout existing_card_container;
    private OrderSDK orderSDK;
    Bundle mBundle;
    SharedPreferences prefs;
    int browserId;
    int cityId;
    Activity mActivity;
    /**
     * The two disabled messages start empty, are set to a string resource in onActivityCreated,
     * and setupViews may replace either with the server message for that method.
     */
    String currency = "", netbankingDisabledMessage = "", cardDisabledMessage = "" ;
    boolean isCurrencySuffix;
    double rechargeAmount;
    PaymentMethodsCollection paymentMethodsCollection;
    /**
     * Display width in pixels; every padding in this fragment is a fraction of it, e.g. a width of
     * 1080 gives 54 px for width / 20.
     */
    int width;
    /**
     * Set by setupViews from the payment method list; each stays false when no entry of its type
     * is present.
     */
    boolean netbankingEnabled,cardEnabled;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ZUtil.ZLog("onCreateView", this.toString());
        return inflater.inflate(R.layout.ordering_wallet_recharge, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mActivity = getActivity();
        mGetView = getView();
        existing_card_container = (LinearLayout)mGetView.findViewById(R.id.existing_card_container);
        prefs = OrderSDK.getInstance().getSharedPreferences();
        // Read with a default of 0 when no "uid" value is stored.
        browserId = prefs.getInt("uid", 0);
        orderSDK = OrderSDK.getInstance();

        // Width must be read before setupViews runs, because all its paddings are derived from it.
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        width = display.getWidth();

        setupActionBar();
        mBundle = getArguments();
        if (mBundle != null) {
            // A missing city id becomes 1, and zero or negative ids are also forced to 1.
            cityId = mBundle.getInt("city_id",1);
            if(cityId<1){
                cityId = 1;
            }
            currency = mBundle.getString("currency","");
            isCurrencySuffix = mBundle.getBoolean("isCurrencySuffix",false);
            rechargeAmount = mBundle.getDouble("recharge_amount",0);
            paymentMethodsCollection = (PaymentMethodsCollection) mBundle.getSerializable("paymentMethodsCollection");
        }

        // Defaults for both methods, set before setupViews so a server message found there can
        // override them.
        netbankingDisabledMessage = mActivity.getResources().getString(R.string.coming_soon_camelcase);
        cardDisabledMessage = mActivity.getResources().getString(R.string.coming_soon_camelcase);

        // Views are built before registering for upload callbacks; the registration is undone in
        // onDestroy.
        setupViews();
        UploadManager.addCallback(this);
    }

    @Override

    public void onResume(){
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void setupActionBar() {
        // The cast needs the host activity to be an ActionBarActivity.
        ActionBar actionBar = ((ActionBarActivity)mActivity).getSupportActionBar();
        SpannableString s = new SpannableString(mActivity.getResources().getString(R.string.payment));
        s.setSpan(
                new TypefaceSpan(mActivity.getApplicationContext(), ZUtil.BOLD_FONT_FILENAME, getResources().getColor(R.color.ordersdk_white),getResources().getDimension(R.dimen.ordersdk_size16)),
                0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // On LG devices the title is set as plain text, dropping the bold white span; elsewhere
        // the spanned text is used.
        if(ZUtil.checkLgManufacturer()){
            actionBar.setTitle(s.toString());
        }else
            actionBar.setTitle(s);
    }

    @Override
    public boolean onBackPressed() {
        // Does nothing and returns false.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal=false;
        if(item.getItemId()==android.R.id.home){
            // The home button calls onBackPressed, ignores its result and still reports the item
            // as handled.
            onBackPressed();
            retVal = true;
        }
        else
            retVal = super.onOptionsItemSelected(item);
        return retVal;
    }

    @Override
    public boolean onFragmentResult(Bundle data) {
        return false;
    }

    @Override
    public void onDestroy() {
        UploadManager.removeCallback(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        // Enabling the options menu lets the home button reach onOptionsItemSelected.
        setHasOptionsMenu(true);

        super.onCreate(savedInstanceState);
    }

    private void setupViews() {

        TextView rechargeAmount_container = (TextView) mGetView.findViewById(R.id.recharge_amount);
        rechargeAmount_container.setText(ZUtil.getPriceString(currency,rechargeAmount,isCurrencySuffix));
        // Equal padding on all sides, e.g. 54 px each for a 1080 px wide screen.
        rechargeAmount_container.setPadding(width/20,width/20,width/20,width/20);

        // Entries with no type are skipped; a method counts as enabled only with status 1 and
        // visible, and a later entry of the same type overwrites the flag from an earlier one.
        for(PaymentMethod method : paymentMethodsCollection.getPaymentMethods()){
            if(method.getType()==null)
                continue;
            if(method.getType().equalsIgnoreCase("netbanking")){
                if(method.getStatus()==1 && method.isVisible()){
                    netbankingEnabled = true;
                }else{
                    netbankingEnabled = false;
                    if(method.getMessage()!=null)
                        netbankingDisabledMessage = method.getMessage();
                }
            }else if(method.getType().equalsIgnoreCase("card")){
                if(method.getStatus()==1 && method.isVisible()){
                    cardEnabled = true;
                }else{
                    cardEnabled = false;
                    if(method.getMessage()!=null)
                        cardDisabledMessage = method.getMessage();
                }
            }
        }


        if(cardEnabled) {

            View header = existing_card_container.findViewById(R.id.valid_card_header);
            // Both headers get the same padding; for width 1080 that is left 54, top 13 (integer
            // 1080 / 80), right 27 and bottom 13.
            header.setPadding(width / 20, width / 80, width / 40, width / 80);
            header = existing_card_container.findViewById(R.id.invalid_card_header);
            header.setPadding(width / 20, width / 80, width / 40, width / 80);

            LinearLayout validcard_container = (LinearLayout) existing_card_container.findViewById(R.id.valid_card_container);
            LinearLayout invalidcard_container = (LinearLayout) existing_card_container.findViewById(R.id.invalid_card_container);
            LinearLayout new_card_container = (LinearLayout) existing_card_container.findViewById(R.id.new_card_container);
            existing_card_container.setVisibility(View.VISIBLE);

            boolean validCardExists = false;
            boolean invalidCardExists = false;
            // One extra pass past the saved cards adds the "use another card" entry
            for (int i = 0; i <= paymentMethodsCollection.cards.size(); i++) {
                View cardLayout = LayoutInflater.from(mActivity).inflate(R.layout.ordering_saved_card_layout, null);
                RelativeLayout vg = (RelativeLayout) cardLayout.findViewById(R.id.cardDetailLayout);

                cardLayout.findViewById(R.id.cardDetailLayout).setPadding(width / 20, width / 20, width / 20, width / 20);
                cardLayout.findViewById(R.id.card_text_container).setPadding(width / 20, 0, width / 20, 0);
                // The loop index is stored as the tag so the shared click listener can tell which
                // row was tapped.
                vg.setTag(i);

                ImageView card_image = (ImageView) cardLayout.findViewById(R.id.card_image);
                TextView card_name = (TextView) cardLayout.findViewById(R.id.card_name);
                TextView card_number = (TextView) cardLayout.findViewById(R.id.card_number);
                IconView netbanking_proceed = (IconView) cardLayout.findViewById(R.id.netbanking_proceed);

                if (i < paymentMethodsCollection.cards.size()) {
                    ZCard card = paymentMethodsCollection.cards.get(i);
                    card_number.setVisibility(View.VISIBLE);
                    card_name.setTextColor(getResources().getColor(R.color.ordersdk_black));
                    // Literal-first comparisons keep a null card type from throwing; the amex and
                    // maestro branches check for null explicitly, and any unmatched or null type
                    // falls back to the sample card image.
                    if ("master".equalsIgnoreCase(card.getCardType()) || "mastercard".equalsIgnoreCase(card.getCardType())) {
                        card_image.setImageResource(R.drawable.z_mastercard);
                    } else if ("visa".equalsIgnoreCase(card.getCardType())) {
                        card_image.setImageResource(R.drawable.z_visa);
                    } else if (card.getCardType() != null && (card.getCardType().equalsIgnoreCase("americanexpress")
                            || card.getCardType().equalsIgnoreCase("amex") || card.getCardType().equalsIgnoreCase(PaymentMethodsCollection.CARD_TYPE_AMEX))) {
                        card_image.setImageResource(R.drawable.z_amex);
                    } else if (card.getCardType() != null && "maestro".equalsIgnoreCase(card.getCardType())) {

                        card_image.setImageResource(R.drawable.z_maestro);
                    } else {
                        card_image.setImageResource(R.drawable.sample_card);
                    }

                    // A null or empty card name leaves the layout's default text in place.
                    if (card.getCardName() != null && !"".equals(card.getCardName())) {
                        card_name.setText(card.getCardName());
                    }

                    // The number is built from the first six digits, six X characters and the last
                    // four digits, then passed to format16Text; it is set only when both parts are
                    // present.
                    if (card.getFirstSixDigits() != null && card.getLastFourDigits() != null) {
                        card_number.setText(ZUtil.format16Text(card.getFirstSixDigits()
                                + "XXXXXX" + card.getLastFourDigits()));
                    }

                    // Valid cards are tappable with a proceed icon and go to the valid container;
                    // invalid cards are disabled, dimmed to half opacity and go to the invalid
                    // container.
                    if (card.isValidForPayment()) {
                        validCardExists = true;
                        vg.setEnabled(true);
                        netbanking_proceed.setVisibility(View.VISIBLE);
                        validcard_container.addView(cardLayout, validcard_container.getChildCount());
                    } else {
                        invalidCardExists = true;
                        vg.setEnabled(false);
                        netbanking_proceed.setVisibility(View.GONE);
                        card_name.setAlpha((float) 0.5);
                        card_number.setAlpha((float) 0.5);
                        card_image.setAlpha((float) 0.5);
                        invalidcard_container.addView(cardLayout, invalidcard_container.getChildCount());
                    }

                } else {
                    // The extra pass, where i equals the card count, builds the "use another card"
                    // row with its own colours and puts it in the new card container.
                    card_number.setVisibility(View.GONE);
                    netbanking_proceed.setVisibility(View.GONE);
                    card_image.setImageResource(R.drawable.sample_card);
                    card_name.setText(getString(R.string.use_another_card));
                    card_name.setTextColor(getResources().getColor(R.color.ordersdk_green_font_color_feedback));
                    cardLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.ordersdk_zhl));
                    new_card_container.addView(cardLayout);
                }

                // Visibility is recomputed on every pass, so after the last pass each container is
                // shown only if at least one card of that kind was added.
                if (validCardExists) {
                    validcard_container.setVisibility(View.VISIBLE);
                } else {
                    validcard_container.setVisibility(View.GONE);
                }

                if (invalidCardExists) {
                    invalidcard_container.setVisibility(View.VISIBLE);
                } else {
                    invalidcard_container.setVisibility(View.GONE);
                }

                vg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag gives the row index; the arguments are cloned so the keys added
                        // here stay out of this fragment's own arguments.
                        int i = (int) v.getTag();
                        Bundle args = (Bundle)getArguments().clone();
                        args.putString("recharge_method_type","card");
                        // An index below the card count is a saved card; an index equal to it is
                        // the "use another card" row.
                        if (i < paymentMethodsCollection.getCards().size()) {

                            ZCard card = paymentMethodsCollection.getCards().get(i);
                            args.putString("payment_method_id",card.getCardId()+"");
                            // Cards flagged for recache go to the CVV screen with their token and
                            // id; other cards place the order at once, and any card_token from the
                            // incoming arguments is removed first.
                            if (card.isRecache()) {
                                args.putString("card_token",card.getCardToken());
                                args.putInt("card_id",card.getCardId());
                                CardCVVFragment cardCVVFragment = new CardCVVFragment();
                                cardCVVFragment.setArguments(args);
                                getFragmentManager().beginTransaction()
                                        .replace(com.library.zomato.ordering.R.id.fragment, cardCVVFragment).addToBackStack(null)
                                        .commit();
                            } else {
                                // make order
                                args.remove("card_token");
                                UploadManager.makeOnlineOrder(mActivity, args);
                            }
                        } else {
                            // A new card goes to CardProcessFragment, added to the back stack
                            // under the tag "CardProcessFragment".
                            CardProcessFragment cardProcessFragment = new CardProcessFragment();
                            cardProcessFragment.setArguments(args);
                            getFragmentManager().beginTransaction()
                                    .replace(com.library.zomato.ordering.R.id.fragment, cardProcessFragment,"CardProcessFragment").addToBackStack(null)
                                    .commit();
                        }
                    }
                });
            }
            // Bottom padding of width / 20 separates the card section from the netbanking row
            // below it.
            existing_card_container.setPadding(0, 0, 0, width/20);
        }else {
            existing_card_container.setVisibility(View.GONE);
        }


       //netbanking

        if(netbankingEnabled) {
            // The netbanking row is shown and tappable only when the method list enabled it;
            // otherwise it is hidden.
            mGetView.findViewById(R.id.netbanking_container).setVisibility(View.VISIBLE);
            mGetView.findViewById(R.id.netBankingTextView).setPadding(width / 20, 0, width / 20, 0);
            mGetView.findViewById(R.id.netbanking_container).setPadding(width / 20, width / 20, width / 20, width / 20);

            mGetView.findViewById(R.id.netbanking_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clones the arguments read in onActivityCreated and marks the method as
                    // netbanking before opening NetBankingFragment.
                    Bundle args=(Bundle)mBundle.clone();
                    args.putString("recharge_method_type","netbanking");
                    NetBankingFragment netBankingFragment = new NetBankingFragment();
                    netBankingFragment.setArguments(args);
                    getFragmentManager().beginTransaction()
                            .replace(com.library.zomato.ordering.R.id.fragment, netBankingFragment).addToBackStack(null)
                            .commit();
                }
            });
        }else{
            mGetView.findViewById(R.id.netbanking_container).setVisibility(View.GONE);
        }

    }

    @Override
    public void uploadFinished(int c, int method, int vendor, Object k, int headerId,
                               boolean success, String message) {
        // The progress overlay is hidden only when this ends false: a response that opens neither
        // the web view nor the ordering tab.
        boolean processWebView = true;
        // Responses arriving after the fragment is detached or while the activity is finishing are
        // ignored, leaving the overlay as it was.
        if (isAdded() && !mActivity.isFinishing()) {
            // 2100: make online order request
            if (c == 2100) {
                processWebView = false;
                    // A response that failed, is null or has another type hides the overlay.
                    if (success && k != null && k instanceof MakeOnlineOrderResponse) {
                        MakeOnlineOrderResponse paymentResponse = (MakeOnlineOrderResponse) k;
                        // A pending status leads to the web view only if the checkout URL,
                        // response URL and tab id are all non-blank; if any is blank the flag
                        // stays false from above and the overlay is hidden.
                        if (paymentResponse.getStatus() != null && paymentResponse.getStatus().equalsIgnoreCase("pending")) {
                            if(paymentResponse.getCheckoutUrl()!=null && paymentResponse.getCheckoutUrl().trim().length()>0
                                    && paymentResponse.getResponseUrl()!=null && paymentResponse.getResponseUrl().trim().length()>0
                                    && paymentResponse.getTab()!=null && paymentResponse.getTab().getId() != null
                                    && paymentResponse.getTab().getId().trim().length()>0) {
                                processWebView = true;
                                Bundle args = new Bundle();
                                args.putString("track_id", paymentResponse.getTrackId());
                                args.putString("checkout_url", paymentResponse.getCheckoutUrl());
                                args.putString("response_url", paymentResponse.getResponseUrl());
                                args.putString("tabId", paymentResponse.getTab().getId());
                                args.putBoolean("app_should_dismiss", paymentResponse.isAppShouldDismiss());
                                args.putInt("time_to_dismiss", paymentResponse.getTimeToDismiss());
                                // If storing the tab throws an Exception or OutOfMemoryError, the
                                // cache is cleared and the same call is tried once more; an error
                                // on that second try propagates.
                                try {
                                    args.putSerializable("tab", paymentResponse.getTab());
                                } catch (Exception e) {
                                    ZUtil.clearCache(mActivity);
                                    args.putSerializable("tab", paymentResponse.getTab());
                                }catch (OutOfMemoryError e) {
                                    ZUtil.clearCache(mActivity);
                                    args.putSerializable("tab", paymentResponse.getTab());
                                }
                                args.putString("title",
                                        mActivity.getResources().getString(R.string.card_verification));
                                PaymentWebview paymentWebView = new PaymentWebview();
                                paymentWebView.setArguments(args);
                                // The web view is placed with the activity's fragment manager, not
                                // this fragment's, and added to the back stack under the tag
                                // "PaymentWebview".
                                mActivity.getFragmentManager()
                                        .beginTransaction()
                                        .replace(com.library.zomato.ordering.R.id.fragment, paymentWebView,
                                                "PaymentWebview").addToBackStack(null).commit();

                            }
                        } else if (paymentResponse.getStatus() != null && paymentResponse.getStatus().equalsIgnoreCase("success") && paymentResponse.getTab()!=null
                                && paymentResponse.getTab().getId() != null && paymentResponse.getTab().getId().trim().length()>0) {
                            processWebView = true;
                            ZUtil.openOrderingTab(mActivity, paymentResponse);
                        }else{
                            processWebView = false;
                        }
                    }else{
                        processWebView = false;
                    }
                if(!processWebView) {
                    mGetView.findViewById(R.id.progress_container).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void uploadStarted(int c, int progress, String msg, Object value) {

        // Only the online order request code shows the overlay, reset to full opacity and made
        // visible; other codes and a detached fragment change nothing.
        if (isAdded()) {
            if (c == 2100){
                mGetView.findViewById(R.id.progress_container).setAlpha((float) 1);
                mGetView.findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
            }
        }
    }
}
