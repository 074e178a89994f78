/*
 * Shows a list of third-party wallets split into linked wallets (a wallet id above zero) and
 * unlinked ones, and lets the user pick one of them. onActivityCreated reads the arguments bundle
 * and attaches to each available wallet either the user wallet of the same type or a fresh empty
 * ZWallet. fixSizes then sizes headers and buttons and calls selectPaymentMethod, which builds one
 * row per visible wallet. Tapping a row sets mSelectedWallet and moves the radio mark. The bottom
 * buttons then either return a linked wallet to the activity as a result or open
 * CreateWalletFragment to link it. Linked rows start RefreshWallet to fetch a fresh balance, and
 * setImageFromUrl downloads icons that are not on disk.
 */
package com.library.zomato.ordering.payments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.HttpManager;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZWallet;
import com.library.zomato.ordering.order.PaymentDetailsFragment;
import com.library.zomato.ordering.order.ZomatoFragment;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.IconView;
import com.library.zomato.ordering.views.TypefaceSpan;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Needs an ActionBarActivity host, because setupActionBar casts the activity to it.
 */
public class WalletSelectionFragment extends ZomatoFragment {
    
    Activity mActivity;
    /**
     * Root view cached in onActivityCreated; every later findViewById runs against it.
     */
    private View mGetView;
    /**
     * Kept from onCreateView so selectPaymentMethod can inflate rows after the view exists.
     */
    LayoutInflater inflater;
    SharedPreferences prefs;
    private OrderSDK zapp;
    /**
     * Screen width in pixels, used as the unit for most paddings and sizes below.
     */
    int width;
    private LinearLayout linkedWalletsContainer, unlinkedWalletsContainer;
    /**
     * Icon-font glyph strings that draw the radio marks; the row's selector text is swapped
     * between them.
     */
    String selectedRadioButtonText, unselectedRadioButtonText;
    ColorStateList selectedOptionColor, unselectedOptionColor;
    ArrayList<PaymentMethod> mThirdPartyWallets;
    ArrayList<ZWallet> mUserWallets;
    /**
     * The fragment's arguments, also reused and extended as the arguments for
     * CreateWalletFragment.
     */
    Bundle mBundle;
    PaymentMethodsCollection mPaymentMethodsCollection;
    
    /**
     * Empty means no preselected row; it holds the type of whichever row is currently marked.
     */
    String mSelectedWalletType = "";
    /**
     * Stays null until a wallet is preselected or tapped; the bottom buttons stay hidden while it
     * is null.
     */
    ZWallet mSelectedWallet;
    /**
     * Selector of the currently marked row, kept so the next tap can unmark it.
     */
    IconView mSelectorView;
    
    /**
     * City sent with each balance refresh; getInt gives 0 when the argument is absent.
     */
    int restaurantCityID;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is stored because rows are inflated later, in selectPaymentMethod.
        View view = inflater.inflate(R.layout.ordering_wallet_selection_fragment, container, false);
        this.inflater = inflater;
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        mGetView = getView();
        zapp = OrderSDK.getInstance();
        // Mode 0 is private; only the "phone" entry is read, for the OTP hint text.
        prefs = mActivity.getApplicationContext().getSharedPreferences("application_settings", 0);
        // For example, a 1080 px wide display gives width / 20 = 54 px of side padding.
        width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        linkedWalletsContainer = (LinearLayout) mGetView.findViewById(R.id.linked_wallets_container);
        unlinkedWalletsContainer = (LinearLayout) mGetView.findViewById(R.id.unlinked_wallets_container);
        setupActionBar();
        
        mBundle = getArguments();
        // Without arguments there is nothing to list, so the host closes; the return stops the
        // null bundle from being read.
        if (mBundle == null) {
            mActivity.finish();
            return;
        }
        if (mBundle.containsKey("paymentMethodsCollection")) {
            mPaymentMethodsCollection = (PaymentMethodsCollection) mBundle
                    .getSerializable("paymentMethodsCollection");
        }
        if (mBundle.containsKey("selected_wallet")) {
            // A preselected wallet marks the row of the same type and starts as the selection.
            mSelectedWallet = (ZWallet) mBundle.getSerializable("selected_wallet");
            mSelectedWalletType = mSelectedWallet.getType();
        }
        restaurantCityID = mBundle.getInt("restaurant_city_id");
        
        // Only a collection with at least one available wallet is prepared; otherwise fixSizes
        // closes the activity.
        if (mPaymentMethodsCollection != null
                && !(mPaymentMethodsCollection.getAvailableThirdPartyWallets() == null)
                && (mPaymentMethodsCollection.getAvailableThirdPartyWallets().size() > 0)) {
            mThirdPartyWallets = mPaymentMethodsCollection.getAvailableThirdPartyWallets();
            
            mUserWallets = mPaymentMethodsCollection.getUserWallets();
            
            // Every wallet first gets an empty ZWallet, so a tap on a wallet the user has not
            // linked still has an object to select and fill in.
            for (PaymentMethod _availableWallet : mThirdPartyWallets) {
                _availableWallet.setLinkedWallet(new ZWallet());
            }
            
            if (mUserWallets != null && mUserWallets.size() > 0) {
                // Links by type. The break attaches each user wallet to the first matching wallet
                // only, and a later user wallet of the same type replaces an earlier one.
                for (ZWallet userWallet : mUserWallets) {
                    for (PaymentMethod availableWallet : mThirdPartyWallets) {
                        if (userWallet.getType().equals(availableWallet.getType())) {
                            availableWallet.setLinkedWallet(userWallet);
                            break;
                        }
                    }
                }
            }
        }
        // Must run last, because it reads the collection and wallet links prepared above.
        fixSizes();
    }
    
    private void fixSizes() {
        // The radio texts and colours are loaded before selectPaymentMethod, which applies them to
        // rows.
        unselectedRadioButtonText = mActivity.getResources().getString(R.string.ordersdk_zicon_unselected_radio_button);
        selectedRadioButtonText = mActivity.getResources().getString(R.string.ordersdk_zicon_selected_radio_button);
        unselectedOptionColor = ColorStateList.valueOf(mActivity.getResources().getColor(R.color.ordersdk_zdhl4));
        selectedOptionColor = ColorStateList
                .valueOf(mActivity.getResources().getColor(R.color.ordersdk_submit_green));
        
        // With width 1080 this pads the header 54 px at the sides, 81 px on top and 27 px at the
        // bottom.
        mGetView.findViewById(R.id.linked_wallets_header).findViewById(R.id.section_header)
                .setPadding(width / 20, width * 3 / 40, width / 20, width / 40);
        ((TextView) mGetView.findViewById(R.id.linked_wallets_header).findViewById(R.id.section_header))
                .setText(getString(R.string.linked_wallets));
        mGetView.findViewById(R.id.unlinked_wallets_header).findViewById(R.id.section_header)
                .setPadding(width / 20, width * 3 / 40, width / 20, width / 40);
        ((TextView) mGetView.findViewById(R.id.unlinked_wallets_header).findViewById(R.id.section_header))
                .setText(getString(R.string.unlinked_wallets));
        mGetView.findViewById(R.id.otpTextView).setPadding(width / 20, width / 40, width / 20, width / 40);
        ((TextView) mGetView.findViewById(R.id.otpTextView)).setText(getString(R.string.wallet_otp,
                prefs.getString("phone", "")));
        
        mGetView.findViewById(R.id.no_data_text).setPadding(width / 20, 0, width / 20, width / 20);
        if (mPaymentMethodsCollection != null
                && !(mPaymentMethodsCollection.getAvailableThirdPartyWallets() == null)
                && (mPaymentMethodsCollection.getAvailableThirdPartyWallets().size() > 0)) {
            // Builds the rows. The listeners below are still set up afterwards, even when finish
            // was called.
            selectPaymentMethod();
        } else {
            mActivity.finish();
        }
        
        View retry = mGetView.findViewById(R.id.no_data_retry_container);
        // A square width / 7 on each side, 154 px for a 1080 px width; tapping it only resets the
        // action bar title.
        retry.getLayoutParams().height = width / 7;
        retry.getLayoutParams().width = width / 7;
        retry.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                setupActionBar();
            }
        });
        
        ((TextView) mGetView.findViewById(R.id.buttons_container).findViewById(R.id.proceed_button)
                .findViewById(R.id.proceedTextView)).setText(getString(R.string.link_wallet));
        
        ((TextView) mGetView.findViewById(R.id.buttons_container).findViewById(R.id.action_button)
                .findViewById(R.id.action_button_text)).setText(getString(R.string.use_wallet));
        // The whole buttons container is the click target, so it acts the same whether the action
        // or the proceed button is showing.
        mGetView.findViewById(R.id.buttons_container).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                if (mSelectedWallet != null) {
                    // A positive id means the wallet is already linked, so it goes back to the
                    // caller together with the possibly updated collection.
                    if (mSelectedWallet.getWalletId() > 0) {
                        // already linked. Pass back the data
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("wallet", mSelectedWallet);
                        bundle.putSerializable("paymentMethodsCollection", mPaymentMethodsCollection);
                        Intent resultData = new Intent();
                        resultData.putExtras(bundle);
                        // The result code tells PaymentDetailsFragment that a wallet was chosen;
                        // the activity closes right after.
                        mActivity.setResult(PaymentDetailsFragment.RESPONSE_CODE_WALLET_SELECTED, resultData);
                        mActivity.finish();
                    } else {
                        // goto link wallet screen
                        CreateWalletFragment fragment = new CreateWalletFragment();
                        // Writes into this fragment's own argument bundle, so these keys also stay
                        // in mBundle afterwards.
                        mBundle.putString("type", mSelectedWallet.getType());
                        mBundle.putString("display_text", mSelectedWallet.getDisplayText());
                        fragment.setArguments(mBundle);
                        // Added to the back stack so back returns to this list.
                        getFragmentManager().beginTransaction().replace(R.id.fragment, fragment)
                                .addToBackStack(null).commit();
                    }
                }
            }
        });
    }
    
    /**
     * Rebuilds all rows from the collection; both containers are cleared first so a repeated call
     * does not duplicate rows.
     */
    private void selectPaymentMethod() {
        linkedWalletsContainer.removeAllViews();
        unlinkedWalletsContainer.removeAllViews();
        for (int n = 0; n < mPaymentMethodsCollection.getAvailableThirdPartyWallets().size(); n++) {
            final PaymentMethod method = mPaymentMethodsCollection.getAvailableThirdPartyWallets().get(n);
            // Hidden wallets get no row at all and cannot be selected.
            if (method.isVisible()) {
                final View view = inflater.inflate(R.layout.ordering_wallet_item, null);
                // This type tag is temporary; it is overwritten below with a boolean that
                // RefreshWallet reads.
                view.setTag(method.getType());
                RelativeLayout walletContainer = (RelativeLayout) view.findViewById(R.id.wallet_container);
                ((LinearLayout.LayoutParams) view.findViewById(R.id.separator).getLayoutParams()).setMargins(
                        width / 20, width / 80, width / 20, 0);
                ((RelativeLayout.LayoutParams) view.findViewById(R.id.wallet_text_container).getLayoutParams())
                        .setMargins(width / 40, 0, 0, 0);
                ((RelativeLayout.LayoutParams) view.findViewById(R.id.wallet_loader).getLayoutParams()).setMargins(
                        0, 0, width / 40, 0);
                // Row height is width / 7, about 154 px for a 1080 px width.
                walletContainer.getLayoutParams().height = width / 7;
                walletContainer.setPadding(width / 20, 0, width / 20, 0);
                ((TextView) view.findViewById(R.id.wallet_name)).setText(mPaymentMethodsCollection
                        .getAvailableThirdPartyWallets().get(n).getDisplayText());
                ImageView image = (ImageView) view.findViewById(R.id.wallet_image);
                // getDimension returns pixels, which the layout uses as they are. For example,
                // 48dp at density 3 is 144px, so the layout gets 144.
                int imageWidth = (int) getResources().getDimension(R.dimen.ordersdk_wallet_width);
                int imageHeight = (int) getResources().getDimension(R.dimen.ordersdk_wallet_height);
                image.getLayoutParams().height = imageHeight;
                image.getLayoutParams().width = imageWidth;
                // Icons come from the disk cache when present; otherwise a download is started,
                // sized to the image view.
                if (mPaymentMethodsCollection.getAvailableThirdPartyWallets().get(n).getWalletImage() != null
                        && mPaymentMethodsCollection.getAvailableThirdPartyWallets().get(n).getWalletImage()
                                .length() > 0) {
                    Bitmap bmp = ZUtil.getBitmapFromDisk(mPaymentMethodsCollection
                            .getAvailableThirdPartyWallets().get(n).getWalletImage(), mActivity
                            .getApplicationContext());
                    if (bmp == null) {
                        new setImageFromUrl().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, image,
                                mPaymentMethodsCollection.getAvailableThirdPartyWallets().get(n).getWalletImage(),
                                imageWidth, imageHeight);
                    } else {
                        image.setImageBitmap(bmp);
                        // Clears the placeholder background once a real bitmap is shown.
                        image.setBackgroundResource(0);
                    }
                }
                ((RelativeLayout.LayoutParams) image.getLayoutParams()).setMargins(width / 10, 0, 0, 0);
                // select selected one
                if (mSelectedWalletType != null
                        && mSelectedWalletType.length() > 0
                        && method.getType().equals(mSelectedWalletType)) {
                    ((TextView) view.findViewById(R.id.wallet_selector)).setText(selectedRadioButtonText);
                    ((TextView) view.findViewById(R.id.wallet_selector)).setTextColor(selectedOptionColor);
                    // Kept so the first tap on another row can unmark this preselected row.
                    mSelectorView = (IconView) view.findViewById(R.id.wallet_selector);
                }
                
                view.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View vw) {
                        
                        // Tapping the already selected type does nothing.
                        if (!method.getType().equals(mSelectedWalletType)) {
                            // Selects the very object attached to the method and sets its type and
                            // text in place, so the collection sees the same changes.
                            mSelectedWallet = method.getLinkedWallet();
                            mSelectedWallet.setType(method.getType());
                            mSelectedWallet.setDisplayText(method.getDisplayText());
                            
                            ((TextView) view.findViewById(R.id.wallet_selector)).setText(selectedRadioButtonText);
                            ((TextView) view.findViewById(R.id.wallet_selector))
                                    .setTextColor(selectedOptionColor);
                            // Null only when nothing was marked before this tap.
                            if (mSelectorView != null) {
                                mSelectorView.setText(unselectedRadioButtonText);
                                mSelectorView.setTextColor(unselectedOptionColor);
                            }
                            mSelectedWalletType = method.getType();
                            mSelectorView = (IconView) view.findViewById(R.id.wallet_selector);
                            // Switches the bottom button between use and link for the new
                            // selection.
                            setButtonContainerVisibility();
                        }
                    }
                });
                // Any status other than 1 disables the row and makes it half transparent. The
                // false tag keeps RefreshWallet from enabling it again after a refresh.
                if (method.getStatus() != 1) {
                    // disable the wallet option if not currently active.
                    view.setTag(false);
                    view.setEnabled(false);
                    view.setAlpha(0.5f);
                } else {
                    view.setTag(true);
                }
                // A positive id puts the row under linked wallets with its last known balance,
                // then a refresh fetches the current one.
                if (method.getLinkedWallet() != null && method.getLinkedWallet().getWalletId() > 0) {
                    view.findViewById(R.id.wallet_balance).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.wallet_balance)).setText(method.getLinkedWallet()
                            .getBalanceDisplay());
                    linkedWalletsContainer.addView(view);
                    new RefreshWallet(view, method.getLinkedWallet().getType(), method.getLinkedWallet()
                            .getWalletId()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    view.findViewById(R.id.wallet_balance).setVisibility(View.GONE);
                    unlinkedWalletsContainer.addView(view);
                }
            }
        }
        // An empty section hides its header too, so no empty heading is shown.
        if (linkedWalletsContainer.getChildCount() > 0) {
            linkedWalletsContainer.setVisibility(View.VISIBLE);
            mGetView.findViewById(R.id.linked_wallets_header_container).setVisibility(View.VISIBLE);
        } else {
            linkedWalletsContainer.setVisibility(View.GONE);
            mGetView.findViewById(R.id.linked_wallets_header_container).setVisibility(View.GONE);
        }
        // The OTP hint and separator belong to the unlinked section and show only with it.
        if (unlinkedWalletsContainer.getChildCount() > 0) {
            unlinkedWalletsContainer.setVisibility(View.VISIBLE);
            mGetView.findViewById(R.id.unlinked_wallets_header_container).setVisibility(View.VISIBLE);
            mGetView.findViewById(R.id.otpTextView).setVisibility(View.VISIBLE);
            mGetView.findViewById(R.id.unlinked_wallet_separator).setVisibility(View.VISIBLE);
        } else {
            unlinkedWalletsContainer.setVisibility(View.GONE);
            mGetView.findViewById(R.id.unlinked_wallets_header_container).setVisibility(View.GONE);
            mGetView.findViewById(R.id.otpTextView).setVisibility(View.GONE);
            mGetView.findViewById(R.id.unlinked_wallet_separator).setVisibility(View.GONE);
        }
        // Sets the buttons for the preselected wallet, or hides them when nothing is selected.
        setButtonContainerVisibility();
    }
    
    /**
     * No selection hides the container. A linked wallet (id above 0) shows the use-wallet button,
     * and an unlinked one shows the link-wallet button.
     */
    final void setButtonContainerVisibility() {
        if (mSelectedWallet != null) {
            mGetView.findViewById(R.id.buttons_container).setVisibility(View.VISIBLE);
            if (mSelectedWallet.getWalletId() > 0) { // linked wallet - show action button
                mGetView.findViewById(R.id.buttons_container).findViewById(R.id.action_button)
                        .setVisibility(View.VISIBLE);
                mGetView.findViewById(R.id.buttons_container).findViewById(R.id.proceed_button).setVisibility(
                        View.GONE);
            } else { // unlinked wallet - show proceed button
                mGetView.findViewById(R.id.buttons_container).findViewById(R.id.action_button)
                        .setVisibility(View.GONE);
                mGetView.findViewById(R.id.buttons_container).findViewById(R.id.proceed_button).setVisibility(
                        View.VISIBLE);
            }
        } else {
            mGetView.findViewById(R.id.buttons_container).setVisibility(View.GONE);
        }
    }
    
    /**
     * Fetches one linked wallet by id and updates its row's balance. Each run that fetches nothing
     * schedules a new run five seconds later.
     */
    class RefreshWallet extends AsyncTask<Void, Void, Boolean> {
        
        ArrayList<ZWallet> wallets;
        private String walletType = "";
        int walletId;
        View walletView;
        
        public RefreshWallet(View walletView, String walletType, int walletId) {
            this.walletType = walletType;
            this.walletId = walletId;
            this.walletView = walletView;
        }
        
        @Override
        protected void onPreExecute() {
            
            // The row is disabled and its loader shown, so it cannot be picked while its balance
            // is loading.
            if (walletView != null) {
                walletView.setEnabled(false);
                walletView.setAlpha(0.5f);
                walletView.findViewById(R.id.wallet_loader).setVisibility(View.VISIBLE);
            }
            
            super.onPreExecute();
        }
        
        @SuppressWarnings("unchecked")
        @Override
        protected Boolean doInBackground(Void... params) {
            // Builds the query from the API server, the restaurant city, the single wallet id and
            // the app version string.
            wallets = (ArrayList<ZWallet>) RequestWrapper.RequestHttp(OrderSDK.getInstance()
                    .getApi_server()
                    + "getallwallets.xml?city_id="
                    + restaurantCityID
                    + "&wallet_ids="
                    + walletId
                    + ZUtil.getVersionString(mActivity), "zwallets", 86400);
            if (wallets != null && wallets.size() > 0) {
                // Runs on the background thread and replaces matching entries in the collection's
                // shared user wallet list.
                updateWallets(wallets);
                return true;
            }
            return false;
        }
        
        @Override
        protected void onPostExecute(Boolean gotRecent) {
            super.onPostExecute(gotRecent);
            
            // Skips all view work once the fragment is no longer added.
            if (isAdded() && walletView != null) {
                walletView.findViewById(R.id.wallet_loader).setVisibility(View.GONE);
                if (gotRecent != null && gotRecent) {
                    // Only rows tagged true, meaning status 1, are re-enabled; inactive rows stay
                    // dimmed.
                    if (walletView.getTag() != null && walletView.getTag().equals(true)) {
                        walletView.setEnabled(true);
                        walletView.setAlpha(1f);
                    }
                    ((TextView) walletView.findViewById(R.id.wallet_balance)).setText(wallets.get(0)
                            .getBalanceDisplay());
                    
                } else {
                    // no wallets fetched, try again 5 seconds later if the screen is still shown
                    walletView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The check stops the retry chain after the fragment leaves; until
                            // then a failing fetch is retried every 5000 ms.
                            if (isAdded()) {
                                new RefreshWallet(walletView, walletType, walletId)
                                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    }, 5000);
                }
            }
        }
    }
    
    /**
     * The arguments are, in order, the ImageView, the URL and the target width and height as
     * Integers.
     */
    class setImageFromUrl extends AsyncTask<Object, Void, Void> {
        private ImageView iv;
        String url = "";
        private Bitmap bmp;
        
        @SuppressWarnings("deprecation")
        @Override
        protected Void doInBackground(Object... args) {
            // Stored in fields so onPostExecute can apply the bitmap on the main thread.
            iv = (ImageView) args[0];
            url = (String) args[1];
            try {
                try {
                    final InputStream in;
                    URL urlConnect = new URL(url);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass reads only the image bounds, so the sample size can be chosen
                    // before any pixels are decoded.
                    options.inJustDecodeBounds = true;
                    InputStream boundsIn = (InputStream) urlConnect.getContent();
                    try {
                        BitmapFactory.decodeStream(boundsIn, null, options);
                    } finally {
                        try {
                            boundsIn.close();
                        } catch (Exception e) {}
                    }
                    // A larger inSampleSize decodes a smaller bitmap, close to the given target
                    // width and height.
                    options.inSampleSize = ZUtil.calculateInSampleSize(options, (Integer) args[2], (Integer) args[3]);
                    options.inJustDecodeBounds = false;
                    // The second pass fetches the image again, this time through HttpManager, and
                    // decodes it at the reduced size.
                    Request request = new Request.Builder().url(url).build();
                    
                    Response response = HttpManager.simple_execute(request);
                    in = ZUtil.getStream(response);
                    bmp = BitmapFactory.decodeStream(in, null, options);
                    if (bmp != null) {
                        // Saved to disk under its URL, so the next row build finds it through
                        // getBitmapFromDisk.
                        ZUtil.addBitmapToDisk(url, bmp, mActivity);
                    }
                    try {
                        in.close();
                    } catch (Exception e) {}
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (Error e1) {
                    e1.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        
        @Override
        public void onPostExecute(Void nothing) {
            // When loading failed, bmp stays null and the view keeps its placeholder.
            if (bmp != null) {
                iv.setImageBitmap(bmp);
                iv.setBackgroundResource(0);
                iv.setVisibility(View.VISIBLE);
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    /**
     * Returns false for every result bundle.
     */
    @Override
    public boolean onFragmentResult(Bundle data) {
        
        return false;
    }
    
    /**
     * Returns false and does nothing else; the home menu item calls it too.
     */
    @Override
    public boolean onBackPressed() {
        
        return false;
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
    
    private void setupActionBar() {
        // Title is a bold white span sized from ordersdk_size16.
        ActionBar ab = ((ActionBarActivity) mActivity).getSupportActionBar();
        SpannableString s = new SpannableString(mActivity.getResources().getString(R.string.select_wallet));
        s.setSpan(new TypefaceSpan(mActivity.getApplicationContext(), ZUtil.BOLD_FONT_FILENAME, getResources()
                .getColor(R.color.ordersdk_white), getResources().getDimension(R.dimen.ordersdk_size16)), 0,
                s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // When ZUtil.checkLgManufacturer is true, the title is set as plain text without the span.
        if (ZUtil.checkLgManufacturer()) {
            ab.setTitle(s.toString());
        } else {
            ab.setTitle(s);
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Handle item selection
        switch (item.getItemId()) {
            // Home is reported as handled after calling onBackPressed, which does nothing here.
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            
            default:
                // Any other item goes to the superclass.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
    
    @Override
    public void onDestroy() {
        
        super.onDestroy();
    }
    
    /**
     * Replaces user wallets in the collection that have the same id as a fetched wallet; with no
     * break, every entry with that id is replaced. The ZWallet objects already attached to rows
     * and to mSelectedWallet are not swapped. For example, a fetched wallet with id 7 replaces the
     * list entry whose id is 7.
     */
    final void updateWallets(ArrayList<ZWallet> wallets) {
        for (ZWallet newWallet : wallets) {
            for (int n = 0; n < mPaymentMethodsCollection.getUserWallets().size(); n++) {
                if (newWallet.getWalletId() == mPaymentMethodsCollection.getUserWallets().get(n).getWalletId()) {
                    mPaymentMethodsCollection.getUserWallets().set(n, newWallet);
                }
            }
        }
    }
}
