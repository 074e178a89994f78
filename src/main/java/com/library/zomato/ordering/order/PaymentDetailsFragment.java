/*
 * Runs the checkout payment screen for an order: it reads the order, address and available payment
 * methods from the fragment arguments, draws the payment options, promo entry and bill summary,
 * and keeps the chosen method in the int field paymentType. Every change of option, promo or
 * credits ends in refreshBillTotal, which starts again from the order's first total entry and
 * takes off the voucher, then loyalty, then self wallet credits. proceed turns the current state
 * into a Bundle and hands it to UploadManager.makeOnlineOrder or to a card, CVV or wallet recharge
 * fragment. uploadFinished then opens a payment web view or the order tab. setupViews must run
 * before setPaymentOptions, because it assigns the option containers and colours that the later
 * methods use.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.library.zomato.ordering.BuildConfig;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.api.UploadManagerCallback;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.MakeOnlineOrderResponse;
import com.library.zomato.ordering.data.Order;
import com.library.zomato.ordering.data.OrderItem;
import com.library.zomato.ordering.data.UserAddress;
import com.library.zomato.ordering.data.ZBanner;
import com.library.zomato.ordering.data.ZVoucher;
import com.library.zomato.ordering.data.ZWallet;
import com.library.zomato.ordering.imagedownloader.ImageManager;
import com.library.zomato.ordering.payments.CardCVVFragment;
import com.library.zomato.ordering.payments.CardProcessFragment;
import com.library.zomato.ordering.payments.PaymentMethod;
import com.library.zomato.ordering.payments.PaymentMethodsCollection;
import com.library.zomato.ordering.payments.PaymentWebview;
import com.library.zomato.ordering.payments.ZBank;
import com.library.zomato.ordering.payments.ZCard;
import com.library.zomato.ordering.utils.ZTracker;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.RoundedImageView;
import com.library.zomato.ordering.views.TypefaceSpan;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds all UI and selection state for the screen. Implementing UploadManagerCallback lets
 * uploadStarted and uploadFinished see order requests. The callback is added in onActivityCreated,
 * only when arguments exist, and removed in onDestroy.
 */
public class PaymentDetailsFragment extends ZomatoFragment implements UploadManagerCallback {

	/**
	 * The int values are what the paymentType field stores, and -1 there means "nothing chosen",
	 * which no constant covers. The names match the type strings of the server's payment methods
	 * and are sent as the payment method when a promo is checked.
	 */
	public static enum PaymentType {

		CASH_ON_DELVIERY(0,"cash"),
		CARD(1,"card"),
		NETBANKING(2,"netbanking"),
		THIRD_PARTY_WALLET(3,"third_party_wallet");

		/**
		 * Numeric code compared against paymentType throughout the fragment. It is 0 to 3 in
		 * declaration order.
		 */
		private int value;
		/**
		 * Lower-case type string: "cash", "card", "netbanking" or "third_party_wallet".
		 */
		private String name;

		private PaymentType(int value, String name) {
			this.value = value;
			this.name = name;
		}

		public int getEnumValue() { return value; }

		public String getEnumName() { return name; }

		/**
		 * Any value not listed, -1 included, maps to cash on delivery instead of null.
		 */
		public static PaymentType getEnumByValue(int value) {
			// Checks netbanking first, but the values are distinct, so the order of the tests does
			// not change the result.
			if(NETBANKING.getEnumValue() == value)return NETBANKING;
			else if(CASH_ON_DELVIERY.getEnumValue() == value)return CASH_ON_DELVIERY;
			else if(CARD.getEnumValue() == value)return CARD;
			else if(THIRD_PARTY_WALLET.getEnumValue() == value)return THIRD_PARTY_WALLET;
			else return CASH_ON_DELVIERY;
		}
		
	};

	/**
	 * Shared SDK instance, used here only to build the ImageManager for the banner picture.
	 */
	private OrderSDK zapp;
	LayoutInflater mInflater;
	SharedPreferences prefs;
	/**
	 * Screen width in pixels from the default display. It is the unit for nearly every padding,
	 * margin and height on this screen.
	 */
	int width;
	Activity mActivity;
	View mGetView;
	EditText mName;
	EditText mPhone;
	/**
	 * Delivery address from the arguments. proceed sends its id, or 0 when it is missing or not
	 * positive, and also sends the whole object.
	 */
	UserAddress mSelectedAddress;

	View billSummaryContainer;
	View costPromoContainer;
	View costLoyaltyContainer;
	View costZCreditsContainer;
	View costBillAmountContainer;
	View costTotalAmountContainer;
	Bundle mBundle;
	Order mOrder;
	/**
	 * Set once from the order total in setupPaymentViews. cleanOrder compares it with
	 * minOrderAmount.
	 */
	double mBillAmount;
	/**
	 * Recomputed by every refreshBillTotal: it starts at the order's first total entry, then drops
	 * by the voucher and loyalty, and is rounded to two decimals.
	 */
	double mTotalAmount;
	/**
	 * What the user still has to pay after self wallet credits; it equals mTotalAmount when
	 * credits are not used. The action button shows this amount.
	 */
	double mPayableAmount;
	int resId;
	double minOrderAmount;
	private ImageManager imgManager;
	String currency = "";
	boolean isCurrencySuffix;
	String specialInstructionsStr = "";
	String addressSpecialInstructionsStr = "";
	/**
	 * 1 means the loyalty discount may be applied. applyLoyalty and the loyalty_discount_applied
	 * flag in proceed both check for exactly 1.
	 */
	int mLoyaltyAvailable;
	/**
	 * Loyalty discount amount from the payment methods collection. Only a value above 0 is
	 * applied.
	 */
	double mLoyaltyDiscount;
	/**
	 * Result codes that the wallet selection screen returns. onActivityResult accepts either one;
	 * only the "created" code adds the wallet to the user wallet list.
	 */
	public static int RESPONSE_CODE_WALLET_CREATED = 121;
	public static int RESPONSE_CODE_WALLET_SELECTED = 122;
	/**
	 * Request codes for the activities this fragment starts with startActivityForResult.
	 * onActivityResult branches on them.
	 */
	int REQUEST_CODE_VERIFY_PHONE = 300;
	int REQUEST_CODE_SELECT_BANK = 129;
	int REQUEST_CODE_SELECT_WALLET = 120;
	int mImageSize;
	/**
	 * Last voucher whose discount calculateVoucher applies. It is saved across recreation only
	 * while promoApplied is true, and removePromo sets it to null.
	 */
	ZVoucher voucher;
	/**
	 * Set in onDestroy. applyVoucher then ignores results that arrive after the fragment is gone.
	 */
	boolean destroyed = false;
	/**
	 * Mirrors whether the promo field holds non-blank text. applyPromo does nothing while it is
	 * false.
	 */
	boolean applyButtonState = false;
	private boolean hasOnlinePayment = false;
	PaymentMethodsCollection mPaymentMethodsCollection;
	boolean isDominos = false;
	/**
	 * Chosen PaymentType value, -1 until setPaymentOptions or a restored state picks one. Cash and
	 * -1 both block loyalty and credits in the totals.
	 */
	int paymentType = -1;
	private boolean promoApplied = false;
	/**
	 * Each flag becomes true only when its payment method has status 1 in setPaymentOptions. The
	 * enable helpers and setFallbackPaymentMethod rely on them.
	 */
	boolean codEnabled;
	/**
	 * Needs status 1 and also a self wallet with a positive balance. validateZomatoCredits and
	 * enableZomatoCredits do nothing while it is false.
	 */
	boolean walletEnabled = false;
	boolean thirdPartyWalletEnabled;
	boolean cardEnabled = false;
	boolean netbankingEnabled = false;
	/**
	 * The linked external wallet picked in setWalletInfo. A wallet id below 1 counts as "none
	 * chosen" throughout.
	 */
	ZWallet mThirdPartyWallet;
	/**
	 * The user wallet whose type is "self", found by setZomatoCreditsWallet, or null when the list
	 * has none.
	 */
	ZWallet zCredits;
	/**
	 * Row views assigned in setupPaymentViews. setPaymentOptions and the enable/disable helpers
	 * change their enabled state and alpha.
	 */
	View cashOnDeliveryContainer;
	View thirdPartyWalletContainer;
	View cardContainer;
	View netbankingContainer;
	View creditsContainer;
	/**
	 * False while cash or a linked wallet is chosen. The credits row then shows a dialog instead
	 * of toggling.
	 */
	boolean canUseZomatoCredits = true;
	/**
	 * The credits checkbox state. It is cleared whenever credits become unusable.
	 */
	boolean useZomatoCredits = false;
	boolean enablePromosForCOD = false;
	/**
	 * Bank picked for netbanking. Without one, tapping the netbanking row opens the bank picker,
	 * and the action button stays disabled.
	 */
	ZBank mSelectedBank;
	/**
	 * proceed does nothing while this is true.
	 */
	private boolean openDeliveryTabAsyncRunning = false;
	/**
	 * Colour lists and icon-font glyph strings loaded once in setupViews and reused by every radio
	 * and checkbox redraw.
	 */
	ColorStateList enabledTextColor;
	ColorStateList disabledTextColor;
	private String unselectedRadioButtonText;
	private String selectedRadioButtonText;
	private String unselectedCheckBoxText;
	private String selectedCheckBoxText;
	private ColorStateList selectedOptionColor;
	private ColorStateList unselectedOptionColor;
	/**
	 * Forwarded to the wallet picker so that it can offer wallets for this restaurant's city.
	 */
	int restaurantCityID;
	/**
	 * True while RefreshAllWallets runs. During that time uploadFinished leaves the progress overlay
	 * for that task to hide.
	 */
	boolean refreshingWallets = false;
	/**
	 * True when the removal dialog was opened from the cross button, so confirming removes the
	 * promo but stays on the screen.
	 */
	boolean isCrossClicked;
	/**
	 * Kept so that onDestroyView can unregister it from the fragment container's view tree.
	 */
	private OnGlobalLayoutListener keyboardLayoutListener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		// Inflating with a null parent drops the XML root layout params, so match-parent params
		// are set explicitly on the next line.
		View getView = inflater.inflate(R.layout.ordering_payment_details, null);
		getView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// Logs a screen view to analytics each time the view is created.
		ZTracker.logGAScreen(getActivity(), "Online Ordering-Confirmation");

		// The promo, loyalty and credits rows of the bill summary start hidden; calculateVoucher
		// and applyLoyalty show them when a discount applies.
		getView.findViewById(R.id.promo_container).setVisibility(View.GONE);
		getView.findViewById(R.id.loyalty_container).setVisibility(View.GONE);
		getView.findViewById(R.id.zcredits_container).setVisibility(View.GONE);
		
		return getView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Activity and view are cached in fields, and every later method reads them from there.
		mActivity = getActivity();
		mGetView = getView();
		// Example: on a 1080 px wide display, width / 40 gives 27 px padding and mImageSize is
		// 1080 / 8 = 135 px.
		width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
		prefs = mActivity.getApplicationContext().getSharedPreferences("application_settings",
				Context.MODE_PRIVATE);

		zapp = OrderSDK.getInstance();
		mBundle = getArguments();
		imgManager = new ImageManager(zapp, null, mActivity);
		mImageSize = width / 8;
		
		// Runs before any argument check, so the title is set even when the screen has no
		// arguments.
		setupActionBar();

		// Without arguments nothing else is set up and the UploadManager callback is never
		// registered.
		if(mBundle != null) {
			currency = mBundle.getString("currency", "");
			isCurrencySuffix = mBundle.getBoolean("isCurrencySuffix", false);
			
			// The address and payment methods are Serializable copies passed in the arguments, so
			// changes made here do not reach the caller's objects.
			if(mBundle.containsKey("selectedAddress")) {
				mSelectedAddress = (UserAddress)mBundle.getSerializable("selectedAddress"); 
			}

			if(mBundle.containsKey("paymentMethodsCollection")) {
	        	mPaymentMethodsCollection = (PaymentMethodsCollection) mBundle.getSerializable("paymentMethodsCollection");
	        }

			if(mBundle.containsKey("has_online_payment")) {
				hasOnlinePayment = mBundle.getBoolean("has_online_payment", false);
			}
			
			if(mBundle.containsKey("restaurant_city_id")) {
				restaurantCityID = mBundle.getInt("restaurant_city_id");
			}
			
			if(mPaymentMethodsCollection != null) {
				// Finds the self wallet before setupPaymentViews shows its balance and before
				// setPaymentOptions checks it.
				setZomatoCreditsWallet();
				// When loyalty is switched on in the preferences and a discount is available right
				// now, LoyaltyComplete opens on top of this screen with the loyalty data and the
				// restaurant name.
				if(prefs.getBoolean("orderLoyaltyEnabled", false)) {
					if(mPaymentMethodsCollection.getLoyalty() != null) {
						mLoyaltyDiscount = mPaymentMethodsCollection.getLoyalty().getLoyaltyDiscount();
						mLoyaltyAvailable = mPaymentMethodsCollection.getLoyalty().getLoyaltyDiscountAvailable();
						if(mLoyaltyAvailable == 1) {
							Intent intent = new Intent(mActivity, LoyaltyComplete.class);
							intent.putExtra("loyalty", mPaymentMethodsCollection.getLoyalty());
							intent.putExtra("res_name", mBundle.getString("res_name", ""));
							startActivity(intent);
						}
					}
				}
				// Reads the flag again with a default of false, so an argument without the key
				// leaves it false here.
				hasOnlinePayment = mBundle.getBoolean("has_online_payment", false);
			}
			
			if(mBundle.containsKey("is_dominos")) {
				isDominos = mBundle.getBoolean("is_dominos", false);
			}

			// Everything below dereferences mPaymentMethodsCollection, so the screen stays blank
			// when it is missing.
			if(mPaymentMethodsCollection != null) {
				if(mBundle.containsKey("order")) {
					mOrder = (Order) mBundle.getSerializable("order");
				}
				// res_id is read without a key check; an absent key gives 0.
				resId = mBundle.getInt("res_id");
				if(mBundle.containsKey("minOrderAmount")) {
					minOrderAmount = mBundle.getDouble("minOrderAmount");
				}
				if(mBundle.containsKey("specialInstructions")) {
					specialInstructionsStr = mBundle.getString("specialInstructions");
				}
				if(mBundle.containsKey("addressInstructions")) {
					addressSpecialInstructionsStr = mBundle.getString("addressInstructions");
				}
				// The "savedInstance" marker written by onSaveInstanceState shows that the other
				// keys come from this fragment. Each restored value is type-checked before use.
				if(savedInstanceState != null && savedInstanceState.containsKey("savedInstance")) {
					if(savedInstanceState.containsKey("voucher") && savedInstanceState.getSerializable("voucher") != null) {
						voucher = (ZVoucher) savedInstanceState.getSerializable("voucher");
					}
					if(savedInstanceState.containsKey("paymentType") && savedInstanceState.get("paymentType") instanceof Integer) {
						paymentType = savedInstanceState.getInt("paymentType");
					}
					if(savedInstanceState.containsKey("bank") && savedInstanceState.get("bank") instanceof ZBank) {
						mSelectedBank = (ZBank) savedInstanceState.getSerializable("bank");
					}
				}
				// setupViews assigns the containers and colours; CalculateCart runs on the thread
				// pool alongside the listener setup; setPaymentOptions runs last because it relies
				// on both.
				setupViews();
				new PaymentDetailsFragment$CalculateCart(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				setListeners();
				setPaymentOptions();
			}
			
			
			UploadManager.addCallback(this);
		}
	}
	
	/**
	 * Walks the payment methods. For each known type it sets the enabled flag from status (1
	 * enabled, 0 disabled with a message, anything else disabled silently), dims disabled rows to
	 * half alpha and shows or hides the row from isVisible. If no type is chosen yet, it then
	 * picks one before redrawing and recomputing the totals.
	 */
	final void setPaymentOptions() {
		for(PaymentMethod paymentMethod : mPaymentMethodsCollection.getPaymentMethods()) {
			String message;
        	// A blank or missing server message is replaced by the generic "not available" text
        	// shown under disabled rows with status 0.
        	if(paymentMethod.getMessage() == null || paymentMethod.getMessage().trim().length() <= 0)message = mActivity.getResources().getString(R.string.payment_not_available);
        	else message = paymentMethod.getMessage();
			if(paymentMethod.getType() != null && paymentMethod.getType().equalsIgnoreCase("cash")) {
				if(paymentMethod.getStatus() == 1) {
					codEnabled = true;
					((TextView) mGetView.findViewById(R.id.cash_on_delivery_text)).setTextColor(enabledTextColor);
					cashOnDeliveryContainer.setEnabled(true);
					cashOnDeliveryContainer.setAlpha((float) 1.0);
				} else {
					codEnabled = false;
					((TextView) mGetView.findViewById(R.id.cash_on_delivery_text)).setTextColor(disabledTextColor);
					cashOnDeliveryContainer.setEnabled(false);
					cashOnDeliveryContainer.setAlpha((float) 0.5);
				}
				// These calls run for the cash row whatever its status. Branches later in the loop
				// and the final refreshPaymentViews redraw the change links and the credits state
				// for the type actually chosen.
				disableChangeCard();
				disableChangeBank();
				disableChangeWallet();
				invalidateZomatoCredits();
				if(paymentMethod.isVisible()) {
					cashOnDeliveryContainer.setVisibility(View.VISIBLE);
					((TextView) mGetView.findViewById(R.id.cash_on_delivery_text)).setText(paymentMethod.getDisplayText());
					mGetView.findViewById(R.id.cash_on_delivery_separator_container).setVisibility(View.VISIBLE);
				} else {
					cashOnDeliveryContainer.setVisibility(View.GONE);
					mGetView.findViewById(R.id.cash_on_delivery_separator_container).setVisibility(View.GONE);
				}
			} else if(paymentMethod.getType() != null && paymentMethod.getType().equalsIgnoreCase("card")) {
				if(paymentMethod.getStatus() == 1) {
					cardEnabled = true;
					((TextView) mGetView.findViewById(R.id.card_text)).setTextColor(enabledTextColor);
					cardContainer.setEnabled(true);
					cardContainer.setAlpha((float) 1.0);
					// Only an enabled card method fills in the saved card label and shows the
					// change link.
					setCardInfo(mPaymentMethodsCollection);
					enableChangeCard();
					disableChangeBank();
					disableChangeWallet();
					validateZomatoCredits();
				}else if(paymentMethod.getStatus() == 0) {
					cardEnabled = false;
					((TextView) mGetView.findViewById(R.id.card_text)).setTextColor(disabledTextColor);
					cardContainer.setEnabled(false);
					((TextView) mGetView.findViewById(R.id.card_coming_soon)).setText(message);
					mGetView.findViewById(R.id.card_coming_soon).setVisibility(View.VISIBLE);
					cardContainer.setAlpha((float) 0.5);
				} else {
					cardEnabled = false;
					((TextView) mGetView.findViewById(R.id.card_text)).setTextColor(disabledTextColor);
					cardContainer.setEnabled(false);
					cardContainer.setAlpha((float) 0.5);
				}
				if(paymentMethod.isVisible()) {
					cardContainer.setVisibility(View.VISIBLE);
					((TextView) mGetView.findViewById(R.id.card_label)).setText(paymentMethod.getDisplayText());
					mGetView.findViewById(R.id.card_separator_container).setVisibility(View.VISIBLE);
				} else {
					cardContainer.setVisibility(View.GONE);
					mGetView.findViewById(R.id.card_separator_container).setVisibility(View.GONE);
				}
			} else if(paymentMethod.getType() != null && paymentMethod.getType().equalsIgnoreCase("netbanking")) {
				if(paymentMethod.getStatus() == 1) {
					((TextView) mGetView.findViewById(R.id.netbanking_text)).setTextColor(enabledTextColor);
					netbankingContainer.setEnabled(true);
					netbankingContainer.setAlpha((float) 1.0);
					netbankingEnabled = true;
					// Passing 0 makes setBankInfo fall back to the last bank the user paid with.
					setBankInfo(0);
					disableChangeCard();
					enableChangeBank();
					disableChangeWallet();
					validateZomatoCredits();
				} else if(paymentMethod.getStatus() == 0) {
					((TextView) mGetView.findViewById(R.id.netbanking_text)).setTextColor(disabledTextColor);
					netbankingContainer.setEnabled(false);
					((TextView) mGetView.findViewById(R.id.netbanking_coming_soon)).setText(message);
					mGetView.findViewById(R.id.netbanking_coming_soon).setVisibility(View.VISIBLE);
					netbankingContainer.setAlpha((float) 0.5);
					netbankingEnabled = false;
				} else {
					((TextView) mGetView.findViewById(R.id.netbanking_text)).setTextColor(disabledTextColor);
					netbankingContainer.setEnabled(false);
					netbankingContainer.setAlpha((float) 0.5);
					netbankingEnabled = false;
				}
				
				if(paymentMethod.isVisible()) {
					((TextView) mGetView.findViewById(R.id.netbanking_label)).setText(paymentMethod.getDisplayText());
					netbankingContainer.setVisibility(View.VISIBLE);
					mGetView.findViewById(R.id.netbanking_separator_container).setVisibility(View.VISIBLE);
				} else {
					netbankingContainer.setVisibility(View.GONE);
					mGetView.findViewById(R.id.netbanking_separator_container).setVisibility(View.GONE);
				}
			} else if(paymentMethod.getType() != null && paymentMethod.getType().equalsIgnoreCase("third_party_wallet")) {
				if(paymentMethod.getStatus() == 1) {
					((TextView) mGetView.findViewById(R.id.wallet_text)).setTextColor(enabledTextColor);
					thirdPartyWalletContainer.setEnabled(true);
					thirdPartyWalletContainer.setAlpha((float) 1.0);
					thirdPartyWalletEnabled = true;
				} else if(paymentMethod.getStatus() == 0) {
					((TextView) mGetView.findViewById(R.id.wallet_text)).setTextColor(disabledTextColor);
					thirdPartyWalletContainer.setEnabled(false);
					((TextView) mGetView.findViewById(R.id.wallet_coming_soon)).setText(message);
					mGetView.findViewById(R.id.wallet_coming_soon).setVisibility(View.VISIBLE);
					thirdPartyWalletContainer.setAlpha((float) 0.5);
					thirdPartyWalletEnabled = false;
				} else {
					((TextView) mGetView.findViewById(R.id.wallet_text)).setTextColor(disabledTextColor);
					thirdPartyWalletContainer.setEnabled(false);
					thirdPartyWalletContainer.setAlpha((float) 0.5);
					thirdPartyWalletEnabled = false;
				}
				
				// Runs for any status, so the wallet label is filled even when the linked wallet
				// method is disabled.
				setWalletInfo(0);
				disableChangeCard();
				disableChangeBank();
				enableChangeWallet();
				invalidateZomatoCredits();
				
				if(paymentMethod.isVisible()) {
					if(paymentMethod.getDisplayText() != null && paymentMethod.getDisplayText().trim().length() > 0) {
						((TextView) mGetView.findViewById(R.id.wallet_label)).setText(paymentMethod.getDisplayText());
					}
					thirdPartyWalletContainer.setVisibility(View.VISIBLE);
					mGetView.findViewById(R.id.wallet_separator_container).setVisibility(View.VISIBLE);
				} else {
					thirdPartyWalletContainer.setVisibility(View.GONE);
					mGetView.findViewById(R.id.wallet_separator_container).setVisibility(View.GONE);
				}
			} else if(paymentMethod.getType() != null && paymentMethod.getType().equalsIgnoreCase("wallet")) {
				// Status 1 with a zero balance or no self wallet falls to the last branch: the row
				// is disabled without a message.
				if(paymentMethod.getStatus() == 1 && zCredits != null && zCredits.getBalance() > 0) {
					((TextView) mGetView.findViewById(R.id.credits_text)).setTextColor(enabledTextColor);
					creditsContainer.setEnabled(true);
					creditsContainer.setAlpha((float) 1.0);
					walletEnabled = true;
				} else if(paymentMethod.getStatus() == 0) {
					((TextView) mGetView.findViewById(R.id.credits_text)).setTextColor(disabledTextColor);
					creditsContainer.setEnabled(false);
					((TextView) mGetView.findViewById(R.id.credits_coming_soon)).setText(message);
					mGetView.findViewById(R.id.credits_coming_soon).setVisibility(View.VISIBLE);
					creditsContainer.setAlpha((float) 0.5);
					walletEnabled = false;
				} else {
					((TextView) mGetView.findViewById(R.id.credits_text)).setTextColor(disabledTextColor);
					creditsContainer.setEnabled(false);
					creditsContainer.setAlpha((float) 0.5);
					walletEnabled = false;
				}
				
				((TextView) mGetView.findViewById(R.id.credits_label)).setText(paymentMethod.getDisplayText());
				
				// Credits use their own header and separator, so visibility goes through
				// showHideCredits rather than the row alone.
				showHideCredits(paymentMethod.isVisible());
			}
		}
		
		
		
		// Only when nothing was restored. Example: last type "wallet" with thirdPartyWalletEnabled
		// gives THIRD_PARTY_WALLET; last type "card" while cards are disabled falls through to
		// setFallbackPaymentMethod.
		if(paymentType == -1) {
			String type = mPaymentMethodsCollection.getLastPaymentMethodType();
			if(type.equalsIgnoreCase("cash") && codEnabled) {
				paymentType = PaymentDetailsFragment.PaymentType.CASH_ON_DELVIERY.getEnumValue();
			}else if(type.equalsIgnoreCase("card") && cardEnabled) {
				paymentType = PaymentDetailsFragment.PaymentType.CARD.getEnumValue();
				refreshPaymentViews();
			} else if((type.equalsIgnoreCase("third_party_wallet") || type.equalsIgnoreCase("wallet")) && thirdPartyWalletEnabled) {
				paymentType = PaymentDetailsFragment.PaymentType.THIRD_PARTY_WALLET.getEnumValue();
			} else if(type.equalsIgnoreCase("netbanking") && netbankingEnabled){
				paymentType = PaymentDetailsFragment.PaymentType.NETBANKING.getEnumValue();
			} else {
				setFallbackPaymentMethod();
			}
		}
		// Redraws the radios for the chosen type, then recomputes the totals and the action
		// button.
		refreshPaymentViews();
		refreshBillTotal();
	}
	
	/**
	 * Shows the banner only when it has a non-empty title, and then fills in its subtitle and
	 * image.
	 */
	private void setBannerVisiblity(ZBanner banner) {
		
		View topBanner = mGetView.findViewById(R.id.bannerLayout);
		
		if(banner == null || banner.getTitle() == null || banner.getTitle().length() <= 0) {
			topBanner.setVisibility(View.GONE);
		} else {
			topBanner.setVisibility(View.VISIBLE);
			// Padding is a fraction of the screen width, e.g. 54 px by 27 px on a 1080 px display.
			topBanner.setPadding(width / 20, width / 40, width / 20, width / 40);
			
			topBanner.setVisibility(View.VISIBLE);
			((TextView) topBanner.findViewById(R.id.guide_header)).setText(banner.getTitle());
			((TextView) topBanner.findViewById(R.id.guide_action)).setText(banner.getSubTitle());
			
			
			ViewGroup imageContainer = (ViewGroup) topBanner.findViewById(R.id.banner_image_container);
			// The image and its container are both forced to width / 8 squares.
			imageContainer.getLayoutParams().width = mImageSize;
			imageContainer.getLayoutParams().height = mImageSize;
			
			RoundedImageView image = (RoundedImageView) topBanner.findViewById(R.id.banner_image);
			image.getLayoutParams().width = mImageSize;
			image.getLayoutParams().height = mImageSize;
			image.setLayoutWidth(mImageSize);
			image.setLayoutHeight(mImageSize);
			image.setOval(false);
			image.setType(2);
			// The image URL is also stored as the view tag, and the download is requested at width
			// / 6 on each side.
			if(banner.getBannerImage() != null && banner.getBannerImage().length() > 0) {
				image.setTag(banner.getBannerImage());
				setImageFromUrl(banner.getBannerImage(), null, image, "photos", width / 6, width / 6, false);
			}
			
			topBanner.findViewById(R.id.guide_layout).setPadding(width / 40, 0, 0, 0);
		}
	}
	
	/**
	 * Function called to add an image to the imageview from the url
	 * @param 	url		the url from where image is to be downloaded
	 * @param 	bitmap	the bitmap obtained from the cache
	 * @param 	view	imageview where image is to be loaded
	 * @param 	dirName	folder name where images are cached
	 */
	private void setImageFromUrl(String url, Bitmap bitmap, ImageView view, String dirName, int screenWidth,
			int screenHeight, boolean determineSize) {
		// Thin wrapper; the ImageManager does the caching and loading.
		imgManager.setImageFromUrl(url, bitmap, view, dirName, screenWidth, screenHeight, determineSize);
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Marker that onActivityCreated checks before it trusts any restored keys.
		savedInstanceState.putBoolean("savedInstance", true);
		// A voucher that was checked but not applied is not saved, so it is lost on recreation.
		if(promoApplied) {
			savedInstanceState.putSerializable("voucher", voucher);
		}
		// Saved even when it is -1, in which case setPaymentOptions chooses the type again.
		savedInstanceState.putInt("paymentType", paymentType);
		
		// A bank is only worth restoring when it has a real id.
		if(mSelectedBank != null && mSelectedBank.getId() > 0) savedInstanceState.putSerializable("bank", mSelectedBank);
		
		super.onSaveInstanceState(savedInstanceState);
	}
	
	private View getListSeparator() {
		// Plain coloured strip of height width / 12 used as a spacer at the end of the options
		// list.
		LinearLayout getSeparator = new LinearLayout(getActivity());
		getSeparator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width / 12));
		getSeparator.setBackgroundColor(getResources().getColor(R.color.ordersdk_zhl_lighter));
		return getSeparator;
	}
	
	@Override
	public void onDestroy() {
		// The flag is raised before the callback is removed, so applyVoucher ignores any result
		// still in flight.
		destroyed = true;
		UploadManager.removeCallback(this);
		super.onDestroy();
	}

	/**
	 * Builds the static parts of the screen: banner, loyalty guide, name and phone fields, section
	 * headers and the action button, then the cost and payment rows. It must run before
	 * setListeners and setPaymentOptions.
	 */
	private void setupViews() {
		
		// Selection states are drawn as icon-font glyphs, so switching a radio or checkbox means
		// swapping both text and colour.
		unselectedRadioButtonText = mActivity.getResources().getString(R.string.ordersdk_zicon_unselected_radio_button);		
		selectedRadioButtonText = mActivity.getResources().getString(R.string.ordersdk_zicon_selected_radio_button);
		unselectedCheckBoxText = mActivity.getResources().getString(R.string.ordersdk_zicon_unselected_checkbox);		
		selectedCheckBoxText = mActivity.getResources().getString(R.string.ordersdk_zicon_selected_checkbox);
		
		unselectedOptionColor = ColorStateList.valueOf(mActivity.getResources().getColor(R.color.ordersdk_zdhl4));
		selectedOptionColor = ColorStateList.valueOf(mActivity.getResources().getColor(R.color.ordersdk_submit_green));
		disabledTextColor = ColorStateList.valueOf(mActivity.getResources().getColor(R.color.ordersdk_zdhl4));
		enabledTextColor = ColorStateList.valueOf(mActivity.getResources().getColor(R.color.ordersdk_font_color));
		
		// Setup the banner
		setBannerVisiblity(mPaymentMethodsCollection.getBanner());
		
		// Get the parent container
		LinearLayout container = (LinearLayout) mGetView.findViewById(R.id.payment_options_subcontainer);
		
		
		// Create the loyalty tour guide if applicable
		if(prefs.getBoolean("orderLoyaltyEnabled", false)) {
			// The loyalty guide shows only when loyalty is enabled, present but not currently
			// available, the restaurant has online payment, the guide has been closed fewer than
			// two times and the banner stayed hidden.
			if(mPaymentMethodsCollection.getLoyalty() != null && mLoyaltyAvailable == 0) {
				if(hasOnlinePayment) {
					if(prefs.getInt("loyalty_tour_dismiss", 0) < 2) {
						
						if(mGetView.findViewById(R.id.bannerLayout).getVisibility() == View.GONE) {
							mGetView.findViewById(R.id.guide_layout).setVisibility(View.VISIBLE);
							((TextView) mGetView.findViewById(R.id.guide_header)).setText(getResources().getString(R.string.cashback));
							mGetView.findViewById(R.id.guide_header).setPadding(0, width / 40, 0, 0);
							mGetView.findViewById(R.id.guide_layout).setPadding(width / 40, 0, width / 40, 0);
							
							mGetView.findViewById(R.id.guide_cancel).setPadding(width / 80, width / 80, width / 80, width / 80);
							mGetView.findViewById(R.id.guide_cancel).setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									ZTracker.logGAEvent(getActivity(), "Online Ordering", "CloseLoyalttyTourGuide", "userId_" + prefs.getInt("uid", 0));
									
									// Each close increases the stored count. After the second
									// close, the check above keeps the guide hidden.
									prefs.edit().putInt("loyalty_tour_dismiss", prefs.getInt("loyalty_tour_dismiss", 0) + 1).commit();
									mGetView.findViewById(R.id.guide_layout).setVisibility(View.GONE);
								}
							});
							
							SpannableString learnMoreText = new SpannableString(getResources().getString(R.string.learn_more));
							learnMoreText.setSpan(new UnderlineSpan(), 0, learnMoreText.length(), 0);
							((TextView) mGetView.findViewById(R.id.guide_action)).setText(learnMoreText);
							mGetView.findViewById(R.id.guide_action).setPadding(0, 0, 0, width / 40);
							mGetView.findViewById(R.id.guide_action).setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									ZTracker.logGAEvent(getActivity(), "Online Ordering", "LearnMoreLoyaltyTourGuide", "userId_" + prefs.getInt("uid", 0));
									
									String indonesiaMessage;
									
									// The dialog text is picked by the build currency, and both
									// variants are HTML rendered through Html.fromHtml.
									if(BuildConfig.CURRENCY.equals("IDR")) {
										indonesiaMessage = "<h1> Semua transaksi pemesanan nomor\'s Buzz lewat Zofmat dengan metoda pembayaran kartu kredit / debetonline, bisa mendapatkan voucher! (min. 25,000 IDR)</h1>"
												+ "<ul>"
												+ "<li>Download aplikasi di atas dan pesan makanan sejak tanggal 24 Maret 2016, untuk kesempatan memenangkan iPhone 6s 16GB!</li>"
												+ "<li>Transaksi tiap 25,000 IDR akan mendapat 1 nomor Buzz.</li>"
												+ "<li>Transaksi dengan pembyaran menggunakan Dompet Elektronik dan COD TIDAK termasuk dalam kontes ini.</li>"
												+ "<li>Buzz ditentukan dengan hitungan total tagihan di luar biaya antar dan PPN.</li>"
												+ "<li>Pengundian akan dilakukan pada 10 Juni 2016, pemenang akan diumumkan lewat salah satu dari cara komunikasi berikut; Zofmat Briefskop, Zofmat Fb page, atau call by central operator.</li>"
												+ "<li>Keputusan panitia yang menyusun tidak bisa diganggu gugat.</li>"
												+ "</ul><h1> Zofmat Cashback Sedang Berlaku! </h1>"
												+ "<ul>"
												+ "<li>Berlaku untuk order dengan pembayaran Dompet Elektronik dan Kartu Kredit/Debit. Cashback tidak berlaku untuk pembayaran COD dan promo lain.</li>"
												+ "<li>Setiap transaksi dengan pola pembayaran online, akan mendapatkan cashback minimal 5%.</li>"
												+ "<li>Minimum total bill adalah Rp50.000. Bila nilai total di bawah Rp50.000, promo tidak dapat digunakan.</li>"
												+ "<li>Bagi user Android, penawaran ini berlaku hingga 31 Maret 2016, user iOS, hingga 15 April 2016.</li>"
												+ "</ul>";
									} else {
										indonesiaMessage = "<h3>Get free loyalty point every time you order.</h3>"
												+ "<ul>"
												+ "<li>Applied for transactions through E-Wallet or Credit/Debit Card payment, excluding COD.</li>"
												+ "<li>Use remaining point for next order and enjoy more savings!</li>"
												+ "<li>Every transaction is eligible to get minimum 5% cashback.</li>"
												+ "<li>Minimum order at Rp 50.000. Transaction must meet the minimum order to apply this Promo.</li>"
												+ "</ul>";
									}
									
									// A dialog with an empty title whose only button just closes
									// it.
									new AlertDialog.Builder(mActivity)
									.setTitle("")
									.setMessage(Html.fromHtml(indonesiaMessage))
									.setPositiveButton(mActivity.getResources().getString(R.string.ok),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												//just dismiss
											}
										})
									.show();
								}
							});
						} else {							
							// Every branch that does not show the guide hides it explicitly, so
							// the layout's default visibility never decides.
							mGetView.findViewById(R.id.guide_layout).setVisibility(View.GONE);
						}
					} else {
						mGetView.findViewById(R.id.guide_layout).setVisibility(View.GONE);
					}
				} else {
					mGetView.findViewById(R.id.guide_layout).setVisibility(View.GONE);
				}
			} else {
				mGetView.findViewById(R.id.guide_layout).setVisibility(View.GONE);
			}
		} else {
			mGetView.findViewById(R.id.guide_layout).setVisibility(View.GONE);
		}
		
		
		// User details
		LinearLayout getAddress = (LinearLayout) mGetView.findViewById(R.id.personal_details_container);
		mName = (EditText) mGetView.findViewById(R.id.name);
		mPhone = (EditText) mGetView.findViewById(R.id.phone);
		// Removing the key listener and disabling the field makes the phone read-only. It changes
		// only through phone verification.
		mPhone.setKeyListener(null);
		int editHeight;
		getAddress.setPadding(width / 40, 0, width / 40, 0);
		mName.setPadding(width / 40, 0, width / 40, 0);
		mPhone.setPadding(width / 40, 0, width / 40, 0);
		// Both fields get a height of width / 8, e.g. 135 px on a 1080 px display.
		editHeight = width / 8;
		mName.getLayoutParams().height = editHeight;
		mPhone.getLayoutParams().height = editHeight;

		String deliveryAlias = prefs.getString("delivery_alias", "");

		// A saved delivery alias fills the name and locks it. Without one, the username is shown,
		// stays editable and gets a change link.
		if(deliveryAlias == null || deliveryAlias.trim().length() < 1) {
			mName.setText(prefs.getString("username", ""));
			View changeText = mGetView.findViewById(R.id.name_change);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) changeText.getLayoutParams();
			params.setMargins(width/30, width/30, width/40, 0);
			changeText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ZTracker.logGAEvent(getActivity(), "Online Ordering", "DeliveryName", "userId_" + prefs.getInt("uid", 0));
					
					Intent intent = new Intent(getActivity(), ZFragmentContainerActivity.class);
					Bundle bundle = new Bundle();
					bundle.putBoolean("SetupUserProfileFragment", true);
					bundle.putInt("request_from", 2);
					intent.putExtras(bundle);
					// The activity starts the profile screen, so its result goes to the activity
					// rather than to this fragment's onActivityResult.
					getActivity().startActivityForResult(intent, 1);
				}
			});
			changeText.setVisibility(View.VISIBLE);
			mName.setEnabled(true);
		} else {
			mName.setText(deliveryAlias);
			mGetView.findViewById(R.id.name_change).setVisibility(View.GONE);
			mName.setEnabled(false);
		}
		// The phone always comes from preferences, whichever branch filled the name.
		mPhone.setText(prefs.getString("phone", ""));
		mPhone.setEnabled(false);
		
		// Set the text for the header
		((TextView) mGetView.findViewById(R.id.personal_detail_header).findViewById(R.id.section_header)).
			setPadding(width / 20, width * 3 / 40, width / 20, width / 40);
		((TextView) mGetView.findViewById(R.id.personal_detail_header).findViewById(R.id.section_header)).
			setText(getString(R.string.personal_details));
		
		((TextView) mGetView.findViewById(R.id.credits_header).findViewById(R.id.section_header)).
			setPadding(width / 20, width * 3 / 40, width / 20, width / 40);
		((TextView) mGetView.findViewById(R.id.credits_header).findViewById(R.id.section_header)).
			setText(mActivity.getString(R.string.payment_z_wallet));
		
		((TextView) mGetView.findViewById(R.id.payment_option_header).findViewById(R.id.section_header)).
			setPadding(width / 20, width * 3 / 40, width / 20, width / 40);
		((TextView) mGetView.findViewById(R.id.payment_option_header).findViewById(R.id.section_header)).
			setText(mActivity.getString(R.string.payment_options));
		
		((TextView) mGetView.findViewById(R.id.add_promo_header).findViewById(R.id.section_header)).
			setPadding(width / 20, width * 3 / 40, width / 20, width / 40);
		((TextView) mGetView.findViewById(R.id.add_promo_header).findViewById(R.id.section_header)).
			setText(mActivity.getString(R.string.add_promo));
		
		((TextView) mGetView.findViewById(R.id.bill_summary_header).findViewById(R.id.section_header)).
			setPadding(width / 20, width * 3 / 40, width / 20, width / 40);
		((TextView) mGetView.findViewById(R.id.bill_summary_header).findViewById(R.id.section_header)).
			setText(mActivity.getString(R.string.bill_summary));
		
		// The separator is appended once, so setupViews must not run twice for the same view.
		container.addView(getListSeparator());

		// Final place order
		LinearLayout actionButton = (LinearLayout) mGetView.findViewById(R.id.action_button);
		actionButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A verified phone goes straight to proceed. Otherwise verification opens, and
				// onActivityResult calls proceed once it reports success.
				if (prefs.getBoolean("is_phone_verified", false)) {
					proceed();
					return;
				}
				Intent intent = new Intent(mActivity, PhoneVerificationActivity.class);
				Bundle bundle = new Bundle();
				if (mBundle != null) {
					// Country id and ISD code are forwarded only when arguments exist; missing
					// keys give 0.
					bundle.putInt("country_id", mBundle.getInt("country_id"));
					bundle.putInt("country_isd_code", mBundle.getInt("country_isd_code"));
				}
				bundle.putBoolean("PhoneVerificationFragment", true);
				bundle.putInt("res_id", resId);
				bundle.putBoolean("display_phone_no", true);
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUEST_CODE_VERIFY_PHONE);
			}
		});
		
		// Set the viewgroup for the cost container
		
		billSummaryContainer = mGetView.findViewById(R.id.cost_container);
		// Bill summary padding: width / 20 on the sides and width / 40 top and bottom.
		billSummaryContainer.setPadding(width / 20, width / 40, width / 20, width / 40);
		
		// Cost Info
		setupCostInfoViews();

		// Payment Views
		setupPaymentViews();
	}
	
	/**
	 * Opens the saved card picker only when at least one card exists. It then styles the dialog's
	 * title, content and divider by looking up platform view ids by name. Ids that are not found
	 * give null views, which are skipped, and any exception is only logged.
	 */
	final void openCardDialogFragment() {
		if(mPaymentMethodsCollection.getCards() != null && mPaymentMethodsCollection.getCards().size() > 0) {
			SelectCardDialogFragment newFragment = SelectCardDialogFragment.newInstance(mPaymentMethodsCollection, this);
			newFragment.show(mActivity.getFragmentManager(), "SelectCardDialog");
			
			try {
				// Runs the pending show transaction at once so that getDialog returns the dialog
				// instead of null.
				getFragmentManager().executePendingTransactions();
				Dialog d = newFragment.getDialog();
		        d.setCanceledOnTouchOutside(true);
		        View divider = d.findViewById(d.getContext().getResources()
						.getIdentifier("android:id/titleDivider", "id", "android"));
		        
		        if(divider != null) {
		        	divider.getLayoutParams().height = (int) getResources().getDimension(R.dimen.ordersdk_height0_5);
		        	divider.setBackgroundColor(getResources().getColor(R.color.ordersdk_zhl_darker));
		        }
		        
		        // Title
				View title = d.findViewById(d.getContext().getResources()
						.getIdentifier("android:id/topPanel", "id", "android"));
				
				if(title != null) {
					title.setPadding(width/40, width * 5/40, width/40, 0);
					title.setBackgroundResource(R.color.ordersdk_transparent1);
				}
		        
		      //Content
				View content = d.findViewById(d.getContext().getResources()
						.getIdentifier("android:id/customPanel", "id", "android"));
				
				if(content != null) {
					content.setPadding(width/40, 0, width/40, width * 5/40);
					content.setBackgroundResource(R.color.ordersdk_transparent1);
				}

		        
		        View dialogView = d.findViewById(d.getContext().getResources()
						.getIdentifier("android:id/parentPanel", "id", "android"));
		        
		        // Centres the dialog's panel inside its FrameLayout parent.
		        if(dialogView != null)((FrameLayout.LayoutParams)dialogView.getLayoutParams()).gravity=Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		        
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	final void setZomatoCreditsWallet() {
		// Reset first so that a self wallet missing from a refreshed list does not linger. If
		// several match, the last one wins.
		zCredits = null;
		if(mPaymentMethodsCollection.getUserWallets() != null) {
			for(ZWallet wallet : mPaymentMethodsCollection.getUserWallets()) {
				if(wallet.getType() != null && wallet.getType().equals("self")) {
					zCredits = wallet;
				}
			}
		}
	}
	
	/**
	 * Replaces entries of the user wallet list that share a wallet id with the incoming ones, and
	 * refreshes the chosen linked wallet the same way. Wallets with new ids are not added, and the
	 * user wallet list must not be null.
	 */
	final void updateWallets(ArrayList<ZWallet> wallets) {
        for(ZWallet wallet : wallets) {
        	// The chosen wallet is refreshed only when it has a real id, e.g. id 7 updated by an
        	// incoming wallet with id 7.
        	if(mThirdPartyWallet != null && mThirdPartyWallet.getWalletId() > 0 && mThirdPartyWallet.getWalletId() == wallet.getWalletId()) {
        		mThirdPartyWallet= wallet;
        	}
        	
        	for(int i = 0; i < mPaymentMethodsCollection.getUserWallets().size(); i++) {
        		if(wallet.getWalletId() == mPaymentMethodsCollection.getUserWallets().get(i).getWalletId()) {
        			mPaymentMethodsCollection.getUserWallets().set(i, wallet);
        		}
        	}
        }
    }
	
	/**
	 * Replaces the whole wallet list, then finds the self wallet again. A null list leaves
	 * everything unchanged.
	 */
	final void updateAllWallets(ArrayList<ZWallet> wallets) {
        if(wallets != null) {
        	
	        mPaymentMethodsCollection.setUserWallets(wallets);
	        
	        setZomatoCreditsWallet();
        }
    }
	
	/**
	 * For isDominos orders with a promo applied, back asks to remove the promo and is consumed.
	 * With isCrossClicked false, confirming removes the promo and leaves the screen.
	 */
	@Override
	public boolean onBackPressed() {
	    if(isAdded()){
	    	// The keyboard is hidden on every back press while the fragment is attached, even when
	    	// the press is not consumed.
	    	InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(mGetView.getWindowToken(), 0);
		    if(isDominos){
		    	isCrossClicked = false;
		    	if(promoApplied){
		    		removePromoCodeDialog("", getResources().getString(R.string.remove_promo_code));
		    		return true;
		    	}
		    }
	    }
	// false lets the host handle the back press normally.
	return false;
	}

	/**
	 * The positive button is labelled "no" and only dismisses. The negative button is labelled
	 * "yes": it removes the promo, then leaves the screen unless isCrossClicked is set.
	 */
	final void removePromoCodeDialog(String title, String message) {
		// The message is the only visible text when the title is empty, as in both callers.
		new AlertDialog.Builder(mActivity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(
        		getString(R.string.no),
	        new DialogInterface.OnClickListener() {
	            @Override
	                public void onClick(DialogInterface dialog, int which) {
	                	dialog.dismiss();
	                }
	        })
        .setNegativeButton(
        		getString(R.string.yes),
        		new DialogInterface.OnClickListener() {
        			
        			@Override
        			public void onClick(DialogInterface dialog, int which) {
        				// removePromo also starts removal on the server for isDominos orders,
        				// since it holds a voucher.
        				removePromo();
        				if(!isCrossClicked)
        					mActivity.onBackPressed();
        			}
        		})
        .show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public boolean onFragmentResult (Bundle bundle) {
		// Only a "REFRESH_WALLETS" action while attached is handled. Returning true tells the host
		// that the result was used.
		if(bundle == null || !bundle.containsKey("action") || bundle.getString("action", "").equalsIgnoreCase("REFRESH_WALLETS") == false || isAdded() == false) {			
			return false;
		} else {
			new PaymentDetailsFragment$RefreshAllWallets(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			return true;
		}
	}
	
	@Override
	public void onResume() {
		// Skipped until onActivityCreated has stored the view. From then on wallets are refreshed
		// on every resume, e.g. after returning from a wallet or recharge screen.
		if(mGetView != null) new PaymentDetailsFragment$RefreshWallets(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Unregisters the keyboard listener from the container that outlives this view, so it
		// stops touching the destroyed view.
		if(keyboardLayoutListener != null && mActivity != null) {
			View fragmentContainer = mActivity.findViewById(R.id.fragment_container);
			if(fragmentContainer != null) fragmentContainer.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
			keyboardLayoutListener = null;
		}
		super.onDestroyView();
	}
	
	/**
	 * Only the name is required. A blank name sets an inline error and blocks proceed.
	 */
	private boolean isValid() {
		
		boolean isValid = true;
		String required = mActivity.getResources().getString(R.string.required_field);
		mActivity.getResources().getString(R.string.invalid_phone_message);
		if(mName.getText().toString().trim().equals("")) {
			mName.setError(required);
			isValid = false;
		}
		
		return isValid;
	}
	
	final void proceed() {
		
		// Nothing happens for an invalid form or while openDeliveryTabAsyncRunning is set.
		if(isValid() && !openDeliveryTabAsyncRunning) {
			try {
				ZTracker.logGAEvent(getActivity(), "Online Ordering", "PlaceOrderButton", "resid_" + resId + "&userId_" + prefs.getInt("uid", 0));
				
				InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mGetView.getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// cleanOrder changes mOrder itself before it is serialized, so the sent JSON leaves
			// out the removed rows.
			cleanOrder();
			// Serializes the whole order bean to JSON for the "order" extra.
			String order = new twitter4j.JSONObject(mOrder).toString();
			ZUtil.ZLog("DBug", "" + order);
			
			boolean wallet = false;
			boolean cod = false;
			boolean card = false;
			boolean netbanking = false;
			
			// At most one flag is set. A linked wallet counts only with a real wallet id, so with
			// none, and with paymentType -1, no branch below runs.
			if(paymentType == PaymentType.NETBANKING.getEnumValue()) {
				netbanking = true;
			} else if(paymentType == PaymentType.CARD.getEnumValue()) {
				card = true;
			} else if(paymentType == PaymentType.THIRD_PARTY_WALLET.getEnumValue() && mThirdPartyWallet != null && mThirdPartyWallet.getWalletId() > 0) {
				wallet = true;
			} else if(paymentType == PaymentType.CASH_ON_DELVIERY.getEnumValue()) {
				cod = true;
			}
			
			Bundle bundle = new Bundle();
			// Fields common to every route. city_id defaults to 1 when the arguments lack it.
			bundle.putInt("city_id", mBundle.getInt("city_id", 1));
			bundle.putString("currency", currency);
			bundle.putBoolean("isCurrencySuffix", isCurrencySuffix);
			bundle.putInt("res_id", resId);
			bundle.putInt("address_id", mSelectedAddress != null && mSelectedAddress.getId() > 0 ? mSelectedAddress.getId() : 0);
			bundle.putString("name", mName.getText().toString());
			bundle.putString("phone", mPhone.getText().toString());
			bundle.putBoolean("is_dominos", isDominos);
			bundle.putString("special_instructions", specialInstructionsStr);
			bundle.putString("address_special_instructions", addressSpecialInstructionsStr);
			bundle.putInt("phone_country_id", prefs.getInt("phone_country_id", 1));
			bundle.putDouble("total_amount", mTotalAmount);
			// Sent as 1 only when loyalty is available, positive and the type is not cash; -1 also
			// passes this test.
			bundle.putInt("loyalty_discount_applied", mLoyaltyAvailable == 1 && mLoyaltyDiscount > 0 && paymentType != PaymentType.CASH_ON_DELVIERY.getEnumValue() ? 1 : 0);
			// Cash orders drop the voucher code unless the order isDominos.
			if(promoApplied && voucher != null && (!cod || isDominos)) {
				bundle.putString("voucher_code", voucher.getCode());
			}
			// A large order string may fail to store. The cache is cleared and the store tried
			// once more, and a second failure leaves "order" out of the bundle.
			try {
				bundle.putString("order", order);
			} catch(Exception e) {
				ZUtil.clearCache(mActivity);
				try{
					bundle.putString("order", order);
				} catch (Exception | OutOfMemoryError f) {}
			} catch(OutOfMemoryError e) {
				ZUtil.clearCache(mActivity);
				try{
					bundle.putString("order", order);
				} catch (Exception | OutOfMemoryError f) {}
			}
			bundle.putSerializable("selectedAddress", mSelectedAddress);
			bundle.putSerializable("paymentMethodsCollection", mPaymentMethodsCollection);
			
			// Credits are used only together with card or netbanking. Example: total 500 and
			// credits 200 give recharge_amount 300 through the chosen method; total 150 and
			// credits 200 place the order from credits alone.
			if(useZomatoCredits && zCredits != null && (netbanking || card)) { // Use Zomato Credits and Pay rest via card or nb
				// Each route works on a clone, so the shared base bundle is never changed.
				Bundle nextBundle = (Bundle) bundle.clone();
				nextBundle.putString("payment_method_type", "wallet");
				nextBundle.putString("wallet_type", "self");
				nextBundle.putString("payment_method_id", "" + zCredits.getWalletId());
				if(mTotalAmount > zCredits.getBalance()) {
					nextBundle.putDouble("recharge_amount", mTotalAmount - zCredits.getBalance());
					nextBundle.putInt("recharge", 1);
					
					if(netbanking){
						nextBundle.putString("recharge_method_type", "netbanking");
						payNetbanking(nextBundle);
					} else if(card) {
						nextBundle.putString("recharge_method_type", "card");
						payCard(nextBundle);
					}
				} else { // Pay whole amount from credits
					UploadManager.makeOnlineOrder(mActivity, nextBundle);
				}
			} else if(netbanking) {
				Bundle nextBundle = (Bundle) bundle.clone();
				nextBundle.putString("payment_method_type", "netbanking");
				// A total of 0, e.g. a promo covering the whole bill, places the order without the
				// bank step.
				if(mTotalAmount > 0) {
					payNetbanking(nextBundle);
				} else {
					UploadManager.makeOnlineOrder(mActivity, nextBundle);
				}
			} else if(card) {
				Bundle nextBundle = (Bundle) bundle.clone();
				nextBundle.putString("payment_method_type", "card");
				if(mTotalAmount > 0) {
					payCard(nextBundle);
				} else {
					UploadManager.makeOnlineOrder(mActivity, nextBundle);
				}
			} else if(wallet) {
				Bundle nextBundle = (Bundle) bundle.clone();
				nextBundle.putString("payment_method_type", "wallet");
				nextBundle.putString("wallet_type", mThirdPartyWallet.getType());
				if(mTotalAmount > 0) {
					// Example: balance 50 and total 120 open the recharge screen with
					// recharge_amount 70; balance 200 pays directly through payWallet.
					if(mThirdPartyWallet.getBalance() < mTotalAmount) {
						nextBundle.putDouble("recharge_amount", mTotalAmount - mThirdPartyWallet.getBalance());
						nextBundle.putInt("recharge", 1);
						nextBundle.putString("recharge_method_type", mThirdPartyWallet.getType());
						nextBundle.putSerializable("wallet", mThirdPartyWallet);
						ExternalWalletRechargeFragment fragment = new ExternalWalletRechargeFragment();
						fragment.setArguments(nextBundle);
						getFragmentManager().beginTransaction().replace(R.id.fragment, fragment).addToBackStack(null).commit();
					} else {
						payWallet(nextBundle);
					}
				} else {
					UploadManager.makeOnlineOrder(mActivity, nextBundle);
				}
			} else if(cod) { // No problem in making a COD order here
				// Cash needs no further step, so the request goes out at once.
				Bundle nextBundle = (Bundle) bundle.clone();
				nextBundle.putString("payment_method_type", "cash");
				UploadManager.makeOnlineOrder(mActivity, nextBundle);
			}
		}
	}
	
	/**
	 * Removes rows that should not be sent: one charge of type "extra" when the bill reaches the
	 * minimum order amount, and every tax whose total is 0 or less.
	 */
	@SuppressWarnings("unchecked")
	private void cleanOrder() {
		
		// Extra charge to be removed
		OrderItem extraCharge1 = new OrderItem();
		OrderItem extraCharge = extraCharge1;
		// Example: minOrderAmount 200 and bill 250 drop the first "extra" charge; a bill of 150
		// keeps it.
		if(mBillAmount >= minOrderAmount) {
			
			// Check if the bill amount is less than the minimum order amount
			for(OrderItem items : mOrder.getCharges()) {
				if(items.getType().equals("extra")) {
					extraCharge = items;
					break;
				}
			}
		}
		if(extraCharge != null) mOrder.getCharges().remove(extraCharge);
		
		// Check if any tax has zero amount
		ArrayList<OrderItem> order = new ArrayList<OrderItem>();
		for(OrderItem items : mOrder.getTaxes()) {
			if(items.getTotal_cost() > 0) continue;
			order.add(items);
		}
		if(!order.isEmpty()) {
			mOrder.getTaxes().removeAll(order);
		}
		
	}
	
	/**
	 * Finds the payment rows, sizes them from the screen width, wires the promo notice and the
	 * change links, and seeds the amounts from the order total.
	 */
	private void setupPaymentViews() {
			
		// Option rows are width / 7 tall, e.g. 154 px on a 1080 px display; the credits row is
		// width * 3 / 20.
		int viewHeight = width / 7;
		
		// Payment Option
		cashOnDeliveryContainer = mGetView.findViewById(R.id.cash_on_delivery_container);
		thirdPartyWalletContainer = mGetView.findViewById(R.id.wallet_container);
		cardContainer = mGetView.findViewById(R.id.card_container);
		netbankingContainer = mGetView.findViewById(R.id.netbanking_container);
		creditsContainer = mGetView.findViewById(R.id.credits_container);
		cashOnDeliveryContainer.getLayoutParams().height = viewHeight;
		thirdPartyWalletContainer.getLayoutParams().height = viewHeight;
		cardContainer.getLayoutParams().height = viewHeight;
		netbankingContainer.getLayoutParams().height = viewHeight;
		
		cashOnDeliveryContainer.setPadding(width / 20, 0, width / 20, 0);
		thirdPartyWalletContainer.setPadding(width / 20, 0, width / 20, 0);
		cardContainer.setPadding(width / 20, 0, width / 20, 0);
		netbankingContainer.setPadding(width / 20, 0, width / 20, 0);
		
		mGetView.findViewById(R.id.cash_on_delivery_selector).setPadding(0, 0, width / 40, 0);
		mGetView.findViewById(R.id.netbanking_selector).setPadding(0, 0, width / 40, 0);
		mGetView.findViewById(R.id.credits_selector).setPadding(0, 0, width / 40, 0);
		mGetView.findViewById(R.id.card_selector).setPadding(0, 0, width / 40, 0);
		mGetView.findViewById(R.id.wallet_selector).setPadding(0, 0, width / 40, 0);
		
		((LinearLayout.LayoutParams) mGetView.findViewById(R.id.cash_on_delivery_separator).getLayoutParams()).setMargins(width / 20, 0, width / 20, 0);
		((LinearLayout.LayoutParams) mGetView.findViewById(R.id.wallet_separator).getLayoutParams()).setMargins(width / 20, 0, width / 20, 0);
		((LinearLayout.LayoutParams) mGetView.findViewById(R.id.netbanking_separator).getLayoutParams()).setMargins(width / 20, 0, width / 20, 0);
		((LinearLayout.LayoutParams) mGetView.findViewById(R.id.card_separator).getLayoutParams()).setMargins(width / 20, 0, width / 20, 0);
		
		
		mGetView.findViewById(R.id.cash_on_delivery_text).setPadding(0, 0, width / 80, 0);
		mGetView.findViewById(R.id.netbanking_text).setPadding(0, 0, width / 80, 0);
		mGetView.findViewById(R.id.credits_text).setPadding(0, 0, width / 80, 0);
		mGetView.findViewById(R.id.card_text).setPadding(0, 0, width / 80, 0);
		mGetView.findViewById(R.id.wallet_text).setPadding(0, 0, width / 80, 0);
		
		
		// Promo
		mGetView.findViewById(R.id.apply_promo).setPadding(width / 20, width / 20, width / 20, width / 20);
		mGetView.findViewById(R.id.promo_text).setPadding(0, width / 20, 0, width / 20);
		mGetView.findViewById(R.id.cancel_promo).setPadding(0, width / 20, width / 20, width / 20);
		mGetView.findViewById(R.id.add_promo_subcontainer).setPadding(width / 20, 0, 0, 0);
		mGetView.findViewById(R.id.add_promo_subcontainer).getLayoutParams().height = (width * 3) / 20;
		mGetView.findViewById(R.id.promo_invalid_cod).setPadding(width / 20, width / 20, width / 20, width / 20);
		// Tapping the "no promo for cash" notice explains why, but only while promos are off for
		// cash.
		mGetView.findViewById(R.id.promo_invalid_cod).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				noPromoOnCOD();
			}
		});
		
		
		creditsContainer.setPadding(width / 20, 0, width / 20, 0);
		creditsContainer.getLayoutParams().height = (width * 3) / 20;
		
		// All rows start enabled; setPaymentOptions disables them by server status afterwards.
		cashOnDeliveryContainer.setEnabled(true);
		thirdPartyWalletContainer.setEnabled(true);
		cardContainer.setEnabled(true);
		netbankingContainer.setEnabled(true);
		
		// Only the first total entry counts. Bill, total and payable start equal until
		// refreshBillTotal applies discounts.
		if(mOrder != null && mOrder.getTotal() != null && !mOrder.getTotal().isEmpty()) {
			mTotalAmount = mOrder.getTotal().get(0).getTotal_cost();
			mBillAmount = mTotalAmount;
			mPayableAmount = mTotalAmount;
		
			((TextView) costBillAmountContainer.findViewById(R.id.cost)).setText(ZUtil.getPriceString(currency, mBillAmount, isCurrencySuffix));
		}
		
		mGetView.findViewById(R.id.card_change).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openCardDialogFragment();
			}
		});
		
		mGetView.findViewById(R.id.netbanking_change).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectBank();
			}
		});
		
		mGetView.findViewById(R.id.wallet_change).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectWallet();
			}
		});
		
		// Fills the credits row with the self wallet balance text, or a default text when there is
		// none.
		displayZomatoWalletInfo();
	}
	
	/**
	 * Opens the bank list in mode 1 with the current bank preselected; onActivityResult receives
	 * the chosen bankId.
	 */
	final void selectBank() {
		Intent intent = new Intent(mActivity, ZFragmentContainerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("NetBankingFragment", true);
		bundle.putInt("mode", 1);
		if(mSelectedBank != null && mSelectedBank.getId() > 0) bundle.putInt("selected_bank_id", mSelectedBank.getId());
		intent.putExtras(bundle);
		startActivityForResult(intent, REQUEST_CODE_SELECT_BANK);
	}
	
	final void selectWallet() {
		Intent intent = new Intent(mActivity, ZFragmentContainerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("WalletSelectionFragment", true);
		// The current wallet is passed only when it has a real id and a type. The full methods
		// collection always goes along.
		if(mThirdPartyWallet != null && mThirdPartyWallet.getWalletId() > 0 && mThirdPartyWallet.getType() != null) bundle.putSerializable("selected_wallet", mThirdPartyWallet);
		bundle.putSerializable("paymentMethodsCollection", mPaymentMethodsCollection);
		bundle.putInt("restaurant_city_id", restaurantCityID);
		intent.putExtras(bundle);
		startActivityForResult(intent, REQUEST_CODE_SELECT_WALLET);
	}
	
	final void noPromoOnCOD() {
		// Shows nothing while promos are allowed for cash.
		if(!enablePromosForCOD) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setMessage(getString(R.string.no_promo_cod));
			builder.setPositiveButton(mActivity.getResources().getString(R.string.ok), null);
			builder.show();
		}
	}
	
	final void creditsDisabledForPaymentMethod() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage(getString(R.string.credits_disabled));
		builder.setPositiveButton(mActivity.getResources().getString(R.string.ok), null);
		builder.show();
	}
	
	/**
	 * Sets a bold white title through a custom typeface span, except on devices where
	 * ZUtil.checkLgManufacturer is true, which get the plain string.
	 */
	private void setupActionBar() {
		ActionBar actionBar = ((ActionBarActivity) mActivity).getSupportActionBar();
		
		SpannableString title = new SpannableString(mActivity.getResources().getString(R.string.payment_details));
		
		title.setSpan(new TypefaceSpan(
				mActivity.getApplicationContext(), 
				ZUtil.BOLD_FONT_FILENAME, 
				getResources().getColor(R.color.ordersdk_white), 
				getResources().getDimension(R.dimen.ordersdk_size16)), 
			0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		if(ZUtil.checkLgManufacturer()) {
			actionBar.setTitle(title.toString());
		} else {
			actionBar.setTitle(title);
		}

		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}	
	
	private void setListeners() {
			
		((EditText) mGetView.findViewById(R.id.promo_text)).setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Search, done or the Enter key applies the promo and consumes the action.
				if(actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE
						&& (event == null || event.getAction() != KeyEvent.ACTION_DOWN || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
					return false;
				}
				// Shares applyPromo with the apply button, so the applyButtonState guard covers
				// both ways in.
				applyPromo(v);
				return true;
			}
		});
		
		creditsContainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Toggling credits re-renders the options first and the totals second.
				// refreshPaymentViews therefore compares against the total left by the previous
				// refresh. When credits are not allowed, the flag stays unchanged.
				if(!canUseZomatoCredits) {
					// The checkbox does not change; a dialog explains that credits do not work
					// with this method.
					creditsDisabledForPaymentMethod();
					return;
				}
				if(!useZomatoCredits) {
					((TextView) mGetView.findViewById(R.id.credits_selector)).setTextColor(selectedOptionColor);
					((TextView) mGetView.findViewById(R.id.credits_selector)).setText(selectedCheckBoxText);
					useZomatoCredits = true;
				} else {
					((TextView) mGetView.findViewById(R.id.credits_selector)).setTextColor(unselectedOptionColor);
					((TextView) mGetView.findViewById(R.id.credits_selector)).setText(unselectedCheckBoxText);
					useZomatoCredits = false;
				}
				refreshPaymentViews();
				refreshBillTotal();
			}
		});
		
		cashOnDeliveryContainer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Choosing cash removes an applied promo and swaps the promo field for a notice,
				// unless the order isDominos or promos are allowed for cash. Credits are always
				// cleared.
				if(paymentType != PaymentType.CASH_ON_DELVIERY.getEnumValue()) {
					paymentType = PaymentType.CASH_ON_DELVIERY.getEnumValue();

					// Payment type based background
					((TextView) mGetView.findViewById(R.id.cash_on_delivery_selector)).setTextColor(selectedOptionColor);
					((TextView) mGetView.findViewById(R.id.netbanking_selector)).setTextColor(unselectedOptionColor);
					((TextView) mGetView.findViewById(R.id.wallet_selector)).setTextColor(unselectedOptionColor);
					((TextView) mGetView.findViewById(R.id.card_selector)).setTextColor(unselectedOptionColor);
					
					((TextView) mGetView.findViewById(R.id.cash_on_delivery_selector)).setText(selectedRadioButtonText);
					((TextView) mGetView.findViewById(R.id.netbanking_selector)).setText(unselectedRadioButtonText);
					((TextView) mGetView.findViewById(R.id.wallet_selector)).setText(unselectedRadioButtonText);
					((TextView) mGetView.findViewById(R.id.card_selector)).setText(unselectedRadioButtonText);
					
					if(isDominos || enablePromosForCOD) {
						mGetView.findViewById(R.id.promo_invalid_cod).setVisibility(View.GONE);
						mGetView.findViewById(R.id.add_promo_subcontainer).setVisibility(View.VISIBLE);
					} else {
						mGetView.findViewById(R.id.promo_invalid_cod).setVisibility(View.VISIBLE);
						mGetView.findViewById(R.id.add_promo_subcontainer).setVisibility(View.GONE);
					}
					if(!canUseZomatoCredits) {
						disableChangeCard();
						disableChangeBank();
						disableChangeWallet();
					}
					
					invalidateZomatoCredits();
					// A promo checked for another payment method goes with the switch.
					removePromo();
				}
				refreshBillTotal();
			}
		});
		
		netbankingContainer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no bank chosen yet, the picker opens instead of switching the type; its
				// result selects the bank and taps this row again.
				if(mSelectedBank == null) {
					selectBank();
					return;
				}
				// A "forced" tag, set in onActivityResult, lets the handler run even when
				// netbanking is already chosen, so the row redraws after a new bank pick. In that
				// case the tag is cleared.
				if(paymentType != PaymentType.NETBANKING.getEnumValue() || (v.getTag() != null && v.getTag() instanceof String && ((String) v.getTag()).equals("forced"))) {
					if(v.getTag() != null && v.getTag() instanceof String && ((String) v.getTag()).equals("forced")) {
						v.setTag(null);
					}
					paymentType = PaymentType.NETBANKING.getEnumValue();
					

					// Payment type based background
					((TextView) mGetView.findViewById(R.id.cash_on_delivery_selector)).setTextColor(unselectedOptionColor);
					((TextView) mGetView.findViewById(R.id.netbanking_selector)).setTextColor(selectedOptionColor);
					((TextView) mGetView.findViewById(R.id.wallet_selector)).setTextColor(unselectedOptionColor);
					((TextView) mGetView.findViewById(R.id.card_selector)).setTextColor(unselectedOptionColor);
					
					((TextView) mGetView.findViewById(R.id.cash_on_delivery_selector)).setText(unselectedRadioButtonText);
					((TextView) mGetView.findViewById(R.id.netbanking_selector)).setText(selectedRadioButtonText);
					((TextView) mGetView.findViewById(R.id.wallet_selector)).setText(unselectedRadioButtonText);
					((TextView) mGetView.findViewById(R.id.card_selector)).setText(unselectedRadioButtonText);
					
					mGetView.findViewById(R.id.promo_invalid_cod).setVisibility(View.GONE);
					mGetView.findViewById(R.id.add_promo_subcontainer).setVisibility(View.VISIBLE);
					
					if(!canUseZomatoCredits) {
						disableChangeCard();
						enableChangeBank();
						disableChangeWallet();
					}
					
					validateZomatoCredits();
					removePromo();
				}
				refreshBillTotal();
			}
		});
		
		thirdPartyWalletContainer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no linked wallet chosen yet, the wallet picker opens instead of switching
				// the type.
				if(mThirdPartyWallet == null || mThirdPartyWallet.getWalletId() < 1) {
					selectWallet();
					return;
				}
				if(paymentType != PaymentType.THIRD_PARTY_WALLET.getEnumValue() || (v.getTag() != null && v.getTag() instanceof String && ((String) v.getTag()).equals("forced"))) {
					if(v.getTag() != null && v.getTag() instanceof String && ((String) v.getTag()).equals("forced")) {
						v.setTag(null);
					}
					paymentType = PaymentType.THIRD_PARTY_WALLET.getEnumValue();
					

					// Payment type based background
					((TextView) mGetView.findViewById(R.id.cash_on_delivery_selector)).setTextColor(unselectedOptionColor);
					((TextView) mGetView.findViewById(R.id.netbanking_selector)).setTextColor(unselectedOptionColor);
					((TextView) mGetView.findViewById(R.id.wallet_selector)).setTextColor(selectedOptionColor);
					((TextView) mGetView.findViewById(R.id.card_selector)).setTextColor(unselectedOptionColor);
					
					((TextView) mGetView.findViewById(R.id.cash_on_delivery_selector)).setText(unselectedRadioButtonText);
					((TextView) mGetView.findViewById(R.id.netbanking_selector)).setText(unselectedRadioButtonText);
					((TextView) mGetView.findViewById(R.id.wallet_selector)).setText(selectedRadioButtonText);
					((TextView) mGetView.findViewById(R.id.card_selector)).setText(unselectedRadioButtonText);
					
					mGetView.findViewById(R.id.promo_invalid_cod).setVisibility(View.GONE);
					mGetView.findViewById(R.id.add_promo_subcontainer).setVisibility(View.VISIBLE);
					
					if(!canUseZomatoCredits) {
						disableChangeCard();
						disableChangeBank();
						enableChangeWallet();
					}
					invalidateZomatoCredits();
					removePromo();
				}
				
				refreshBillTotal();
			}
		});
		
		cardContainer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike netbanking and wallet there is no picker step: the card is resolved later
				// in payCard, or on the next screen when none is saved.
				if(paymentType != PaymentType.CARD.getEnumValue()) {
					paymentType = PaymentType.CARD.getEnumValue();

					// Payment type based background
					((TextView) mGetView.findViewById(R.id.cash_on_delivery_selector)).setTextColor(unselectedOptionColor);
					((TextView) mGetView.findViewById(R.id.netbanking_selector)).setTextColor(unselectedOptionColor);
					((TextView) mGetView.findViewById(R.id.wallet_selector)).setTextColor(unselectedOptionColor);
					((TextView) mGetView.findViewById(R.id.card_selector)).setTextColor(selectedOptionColor);
					
					((TextView) mGetView.findViewById(R.id.cash_on_delivery_selector)).setText(unselectedRadioButtonText);
					((TextView) mGetView.findViewById(R.id.netbanking_selector)).setText(unselectedRadioButtonText);
					((TextView) mGetView.findViewById(R.id.wallet_selector)).setText(unselectedRadioButtonText);
					((TextView) mGetView.findViewById(R.id.card_selector)).setText(selectedRadioButtonText);
					
					mGetView.findViewById(R.id.promo_invalid_cod).setVisibility(View.GONE);
					mGetView.findViewById(R.id.add_promo_subcontainer).setVisibility(View.VISIBLE);
					
					if(!canUseZomatoCredits) {
						enableChangeCard();
						disableChangeBank();
						disableChangeWallet();
					}
					// Card allows credits again. The promo goes because it was checked against the
					// previous method.
					validateZomatoCredits();
					removePromo();
				}
				refreshBillTotal();
			}
		});

		((TextView) mGetView.findViewById(R.id.promo_text)).addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// Apply is allowed only for non-blank text; applyPromo checks applyButtonState.
				// The button turns green while it is allowed.
				if(s.toString().trim().length() > 0) {
					// The background changes only on a state change, not on every keystroke.
					if(!applyButtonState) mGetView.findViewById(R.id.apply_promo).setBackgroundResource(R.drawable.ordersdk_apply_voucher_background_green);
					applyButtonState = true;

					mGetView.findViewById(R.id.apply_promo).findViewById(R.id.apply_text).setEnabled(true);
				} else {
					if(applyButtonState) mGetView.findViewById(R.id.apply_promo).setBackgroundResource(R.drawable.ordersdk_apply_voucher_background);
					applyButtonState = false;
					mGetView.findViewById(R.id.apply_promo).findViewById(R.id.apply_text).setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable arg0) {}
		});
		
		// ApplyPromo
		
		mGetView.findViewById(R.id.apply_promo).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				applyPromo(v);
			}
		});
		
		//remove promo
		
		mGetView.findViewById(R.id.cancel_promo).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isDominos orders ask for confirmation with isCrossClicked set, so confirming
				// stays on this screen; other orders drop the promo at once.
				if(isDominos) {
					isCrossClicked = true;
					removePromoCodeDialog("", getResources().getString(R.string.remove_promo_code));
				} else removePromo();
			}
		});
		
		// Hide the action button while the keyboard is shown
		keyboardLayoutListener = new OnGlobalLayoutListener()
		{

			public void onGlobalLayout()
			{
				if(mGetView != null) {
					Rect r = new Rect();
					View contentViewTop = mActivity.findViewById(R.id.fragment_container); 
					contentViewTop.getWindowVisibleDisplayFrame(r);
					Rect rootRect = new Rect();
					contentViewTop.getRootView().getDrawingRect(rootRect);
					Display display = mActivity.getWindowManager().getDefaultDisplay();
					Point size = new Point();
					int heightDiff;
					
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
				        display.getSize(size);
				        heightDiff = contentViewTop.getRootView().getHeight() - r.height();
				    } else {
				    	heightDiff = contentViewTop.getRootView().getBottom() - r.bottom;
				    }
			        // A gap above a quarter of the root height counts as the keyboard being open (the
			        // system bars alone stay below it). On SDK 13 and later the gap is the root view
			        // height minus the visible frame height.
			        if (heightDiff > contentViewTop.getRootView().getHeight() / 4) {
			            mGetView.findViewById(R.id.action_button).setVisibility(View.GONE);
			        }
		
			        else {
			            mGetView.findViewById(R.id.action_button).setVisibility(View.VISIBLE);
			        }
				}
			}
		};
		// Registered on the activity's fragment container; onDestroyView removes it.
		mActivity.findViewById(R.id.fragment_container).getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
	}
	
	/**
	 * Restores the promo field to an empty, editable state, hides the promo row and cancel button,
	 * clears the voucher and recomputes the totals. Emptying the text also resets applyButtonState
	 * through the TextWatcher.
	 */
	final void removePromo() {
		mGetView.findViewById(R.id.cancel_promo).setVisibility(View.GONE);
		mGetView.findViewById(R.id.promo_container).setVisibility(View.GONE);
		((EditText) mGetView.findViewById(R.id.promo_text)).setText("");
		((EditText) mGetView.findViewById(R.id.promo_text)).clearFocus();
		((EditText) mGetView.findViewById(R.id.promo_text)).setEnabled(true);
		((EditText) mGetView.findViewById(R.id.promo_text)).setFocusable(true);
		((EditText) mGetView.findViewById(R.id.promo_text)).setFocusableInTouchMode(true);
		((EditText) mGetView.findViewById(R.id.promo_text)).setClickable(true);
		mGetView.findViewById(R.id.apply_promo).setVisibility(View.VISIBLE);
		promoApplied = false;
		// A Domino's coupon is also taken off the cart the server keeps.
		if(isDominos && voucher != null) new PaymentDetailsFragment$RemoveDominoPromo(this, voucher).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		// Cleared after the removal task has captured the voucher it needs.
		voucher = null;
		
		refreshBillTotal();
	}
	
	final void applyPromo(View v) {
		// Blank text leaves applyButtonState false, so nothing is sent.
		if(applyButtonState) {
			mGetView.findViewById(R.id.promo_text).clearFocus();
			try {
				InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				v.clearFocus();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			String promo = ((TextView) mGetView.findViewById(R.id.promo_text)).getText().toString().trim();
			// paymentType -1 maps to CASH_ON_DELVIERY here, so a check made before any choice
			// sends "cash".
			String paymentMethod = PaymentType.getEnumByValue(paymentType).getEnumName();
			
			// isDominos orders check the code with the order through GetDominosPromoValidity, which takes no restaurant
			// or payment method.
			if(!isDominos) new PaymentDetailsFragment$GetPromoValidity(this, promo, "" + resId, paymentMethod).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else new PaymentDetailsFragment$GetDominosPromoValidity(this, promo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	/**
	 * Dialog with one OK button that only closes it; the title may be empty.
	 */
	private void displayResult(String title, String message) {
		new AlertDialog.Builder(mActivity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) { 
            	dialog.dismiss();
            }
         })
        .show();
	}
	
	/**
	 * Redraws the option rows for the credits checkbox and paymentType. When checked credits cover
	 * the total, every other method is disabled and the change links stay hidden. When credits are
	 * checked but fall short, the rows keep their previous enabled state.
	 */
	final void refreshPaymentViews() {
		
		if(mGetView != null) {
			
			boolean zPayment = false;
			if(useZomatoCredits && zCredits != null) {
				((TextView) mGetView.findViewById(R.id.credits_selector)).setTextColor(selectedOptionColor);
				((TextView) mGetView.findViewById(R.id.credits_selector)).setText(selectedCheckBoxText);
				// Example: total 150 and credits 200 set zPayment; total 250 with the same credits
				// leaves the other methods usable.
				if(mTotalAmount <= zCredits.getBalance()) {
					zPayment = true;
					disableCards();
					disableNetbanking();
					disableThirdPartyWallet();
					disableCOD();
				}
			} else {
				((TextView) mGetView.findViewById(R.id.credits_selector)).setTextColor(unselectedOptionColor);
				((TextView) mGetView.findViewById(R.id.credits_selector)).setText(unselectedCheckBoxText);
				// Each enable helper acts only when the server enabled that method, so unchecking
				// credits cannot revive a disabled row.
				enableCOD();
				enableCards();
				enableNetbanking();
				enableThirdPartyWallet();
			}
			
			if(paymentType == PaymentType.CASH_ON_DELVIERY.getEnumValue()) { // COD
				
				// Payment type based background
				((TextView) mGetView.findViewById(R.id.cash_on_delivery_selector)).setTextColor(selectedOptionColor);
				((TextView) mGetView.findViewById(R.id.netbanking_selector)).setTextColor(unselectedOptionColor);
				((TextView) mGetView.findViewById(R.id.wallet_selector)).setTextColor(unselectedOptionColor);
				((TextView) mGetView.findViewById(R.id.card_selector)).setTextColor(unselectedOptionColor);
				
				((TextView) mGetView.findViewById(R.id.cash_on_delivery_selector)).setText(selectedRadioButtonText);
				((TextView) mGetView.findViewById(R.id.netbanking_selector)).setText(unselectedRadioButtonText);
				((TextView) mGetView.findViewById(R.id.wallet_selector)).setText(unselectedRadioButtonText);
				((TextView) mGetView.findViewById(R.id.card_selector)).setText(unselectedRadioButtonText);
				
				if(isDominos || enablePromosForCOD) {
					mGetView.findViewById(R.id.promo_invalid_cod).setVisibility(View.GONE);
					mGetView.findViewById(R.id.add_promo_subcontainer).setVisibility(View.VISIBLE);
				} else {
					mGetView.findViewById(R.id.promo_invalid_cod).setVisibility(View.VISIBLE);
					mGetView.findViewById(R.id.add_promo_subcontainer).setVisibility(View.GONE);
				}
				if(!zPayment) {
					disableChangeCard();
					disableChangeBank();
					disableChangeWallet();
				}
				
				// Cash, like a linked wallet, turns credits off and unchecks them.
				invalidateZomatoCredits();
				
			} else if(paymentType == PaymentType.CARD.getEnumValue()) { // CARD
				
				// Payment type based background
				((TextView) mGetView.findViewById(R.id.cash_on_delivery_selector)).setTextColor(unselectedOptionColor);
				((TextView) mGetView.findViewById(R.id.netbanking_selector)).setTextColor(unselectedOptionColor);
				((TextView) mGetView.findViewById(R.id.wallet_selector)).setTextColor(unselectedOptionColor);
				((TextView) mGetView.findViewById(R.id.card_selector)).setTextColor(selectedOptionColor);
				
				((TextView) mGetView.findViewById(R.id.cash_on_delivery_selector)).setText(unselectedRadioButtonText);
				((TextView) mGetView.findViewById(R.id.netbanking_selector)).setText(unselectedRadioButtonText);
				((TextView) mGetView.findViewById(R.id.wallet_selector)).setText(unselectedRadioButtonText);
				((TextView) mGetView.findViewById(R.id.card_selector)).setText(selectedRadioButtonText);
				
				mGetView.findViewById(R.id.promo_invalid_cod).setVisibility(View.GONE);
				mGetView.findViewById(R.id.add_promo_subcontainer).setVisibility(View.VISIBLE);
				
				if(!zPayment) {
					enableChangeCard();
					disableChangeBank();
					disableChangeWallet();
				}
				validateZomatoCredits();
				
			} else if(paymentType == PaymentType.THIRD_PARTY_WALLET.getEnumValue()) { // Wallet
				
				// Payment type based background
				((TextView) mGetView.findViewById(R.id.cash_on_delivery_selector)).setTextColor(unselectedOptionColor);
				((TextView) mGetView.findViewById(R.id.netbanking_selector)).setTextColor(unselectedOptionColor);
				((TextView) mGetView.findViewById(R.id.wallet_selector)).setTextColor(selectedOptionColor);
				((TextView) mGetView.findViewById(R.id.card_selector)).setTextColor(unselectedOptionColor);
				
				((TextView) mGetView.findViewById(R.id.cash_on_delivery_selector)).setText(unselectedRadioButtonText);
				((TextView) mGetView.findViewById(R.id.netbanking_selector)).setText(unselectedRadioButtonText);
				((TextView) mGetView.findViewById(R.id.wallet_selector)).setText(selectedRadioButtonText);
				((TextView) mGetView.findViewById(R.id.card_selector)).setText(unselectedRadioButtonText);
				
				mGetView.findViewById(R.id.promo_invalid_cod).setVisibility(View.GONE);
				mGetView.findViewById(R.id.add_promo_subcontainer).setVisibility(View.VISIBLE);
				
				if(!zPayment) {
					disableChangeCard();
					disableChangeBank();
					enableChangeWallet();
				}
				
				invalidateZomatoCredits();
				
			} else if(paymentType == PaymentType.NETBANKING.getEnumValue()) { // Netbanking
				
				// Payment type based background
				((TextView) mGetView.findViewById(R.id.cash_on_delivery_selector)).setTextColor(unselectedOptionColor);
				((TextView) mGetView.findViewById(R.id.netbanking_selector)).setTextColor(selectedOptionColor);
				((TextView) mGetView.findViewById(R.id.wallet_selector)).setTextColor(unselectedOptionColor);
				((TextView) mGetView.findViewById(R.id.card_selector)).setTextColor(unselectedOptionColor);
				
				((TextView) mGetView.findViewById(R.id.cash_on_delivery_selector)).setText(unselectedRadioButtonText);
				((TextView) mGetView.findViewById(R.id.netbanking_selector)).setText(selectedRadioButtonText);
				((TextView) mGetView.findViewById(R.id.wallet_selector)).setText(unselectedRadioButtonText);
				((TextView) mGetView.findViewById(R.id.card_selector)).setText(unselectedRadioButtonText);
				
				mGetView.findViewById(R.id.promo_invalid_cod).setVisibility(View.GONE);
				mGetView.findViewById(R.id.add_promo_subcontainer).setVisibility(View.VISIBLE);
				
				if(!zPayment) {
					disableChangeCard();
					enableChangeBank();
					disableChangeWallet();
				}
				
				validateZomatoCredits();
			}
		}
	}
	
	/**
	 * Reads the voucher field and, when a discount applies, lowers mTotalAmount, fills the promo
	 * cost row and locks the promo field with the voucher's description and code.
	 */
	private void calculateVoucher() {

		// Local copy so the checks and the arithmetic below read one reference.
		ZVoucher voucher = this.voucher;

		// No discount is taken, and the promo row is hidden, in four cases: there is no voucher,
		// the server refused it, cash on delivery is chosen without promos allowed for it, or
		// nothing is chosen at all. isDominos orders skip the payment-type part of this check.
		if((((paymentType == PaymentType.CASH_ON_DELVIERY.getEnumValue() && !enablePromosForCOD) || paymentType==-1) && !isDominos) || voucher == null || !voucher.isValid()) {
			costPromoContainer.setVisibility(View.GONE);
		} else {
			costPromoContainer.setVisibility(View.VISIBLE);
			// Example: total 500 and amount 100 show (100) and leave 400; an amount of 600 shows
			// only (500) and the total becomes 0.
			if (voucher.getDiscountType().equalsIgnoreCase("amount")) {
				double amount = voucher.getDiscountAmount();
				double total = mTotalAmount - amount;
				if (total <= 0) {
					((TextView) costPromoContainer.findViewById(R.id.cost)).setText("("
							+ ZUtil.getPriceString(currency, mTotalAmount, isCurrencySuffix) + ")");
					total = 0;
				} else {
					((TextView) costPromoContainer.findViewById(R.id.cost)).setText("("
							+ ZUtil.getPriceString(currency, amount, isCurrencySuffix) + ")");
				}

				mTotalAmount = total;
				((EditText) mGetView.findViewById(R.id.promo_text)).setEnabled(false);
				((EditText) mGetView.findViewById(R.id.promo_text)).setFocusable(false);
				((EditText) mGetView.findViewById(R.id.promo_text)).setFocusableInTouchMode(false);
				((EditText) mGetView.findViewById(R.id.promo_text)).setClickable(false);
				mGetView.findViewById(R.id.promo_text).clearFocus();
				((EditText) mGetView.findViewById(R.id.promo_text)).setText(voucher.getDescription() + " ("
						+ voucher.getCode() + ")");
				mGetView.findViewById(R.id.cancel_promo).setVisibility(View.VISIBLE);
				mGetView.findViewById(R.id.apply_promo).setVisibility(View.GONE);
				
				// The label shows the amount as an integer price, next to the "off" text.
				StringBuilder costText = new StringBuilder(getResources().getString(R.string.promo_code))
					.append(" (" + ZUtil.getPriceStringInteger(currency, amount, isCurrencySuffix) + " " + getString(R.string.off) + ")");
				((TextView) costPromoContainer.findViewById(R.id.cost_text)).setText(costText.toString());
			
				// Marks the promo as applied, which onSaveInstanceState, onBackPressed and proceed
				// check.
				promoApplied = true;
			
			} else if (voucher.getDiscountType().equalsIgnoreCase("percentage")) {
				// The percentage applies to the first subtotal2 entry, not to the running total.
				// Example: subtotal 400 at 10% takes 40 off a total of 450, leaving 410.
				float discountPercentage = voucher.getDiscountPercentage();
				double total = mTotalAmount
						- (mOrder.getSubtotal2().get(0).getTotal_cost() * discountPercentage / 100);
				
				// At 100% the total becomes 0 even when charges sit outside the subtotal, e.g. 550
				// with a 500 subtotal.
				if(discountPercentage == 100) { 
					total = 0;
				}

				double amount = mOrder.getSubtotal2() != null && mOrder.getSubtotal2().get(0) != null ? (mOrder
						.getSubtotal2().get(0).getTotal_cost() * discountPercentage / 100) : 0;
				((TextView) costPromoContainer.findViewById(R.id.cost)).setText("("
						+ ZUtil.getPriceString(currency, amount, isCurrencySuffix) + ")");
				mTotalAmount = total;
				((EditText) mGetView.findViewById(R.id.promo_text)).setEnabled(false);
				((EditText) mGetView.findViewById(R.id.promo_text)).setFocusable(false);
				((EditText) mGetView.findViewById(R.id.promo_text)).setFocusableInTouchMode(false);
				((EditText) mGetView.findViewById(R.id.promo_text)).setClickable(false);
				((EditText) mGetView.findViewById(R.id.promo_text)).setText(voucher.getDescription() + " ("
						+ voucher.getCode() + ")");
				mGetView.findViewById(R.id.promo_text).clearFocus();
				mGetView.findViewById(R.id.cancel_promo).setVisibility(View.VISIBLE);
				mGetView.findViewById(R.id.apply_promo).setVisibility(View.GONE);
				
				// Example: 7.5 stays "7.5"; 10.0 splits into "10" and "0", so the label shows
				// "10".
				String perc = String.valueOf(discountPercentage);
				int percInt = Integer.parseInt(perc.split("\\.")[0]);
				if(Integer.parseInt(perc.split("\\.")[1]) == 0) {
					perc = String.valueOf(percInt);
				}
				
				StringBuilder costText = new StringBuilder(getResources().getString(R.string.promo_code))
					.append(" (" + perc + "% " + getString(R.string.on_subtotal) + ")");
				((TextView) costPromoContainer.findViewById(R.id.cost_text)).setText(costText.toString());
				
				promoApplied = true;
			} else {
				// Any other discount type shows no row and leaves the total and promoApplied as
				// they were.
				costPromoContainer.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Takes a promo check result. For a valid voucher with an amount or percentage discount it
	 * only shows a toast, because refreshBillTotal then applies it through calculateVoucher, which
	 * reads the voucher field rather than v. Any other outcome shows a dialog, resets the promo
	 * field and clears promoApplied.
	 */
	final void applyVoucher(ZVoucher v) {
		
		if(!destroyed && isAdded()) {
			
			// The overlay is hidden for every outcome, before any check.
			mGetView.findViewById(R.id.payment_detail_progress_container).setVisibility(View.GONE);
			
			if(v != null) {
				
				costPromoContainer.setVisibility(View.VISIBLE);
				
				//VALIDATION CHECKS BEGIN HERE
				if (v.isValid()) {
					costPromoContainer.setVisibility(View.VISIBLE);
					if (v.getDiscountType().equalsIgnoreCase("amount") ||
							v.getDiscountType().equalsIgnoreCase("percentage")) {
						Toast.makeText(mActivity, mActivity.getResources().getString(R.string.promo_code_applied), Toast.LENGTH_SHORT).show();
					} else {
						displayResult("", mActivity.getResources().getString(R.string.promo_code_invalid));
						costPromoContainer.setVisibility(View.GONE);
						// The total goes back to the order total, and refreshBillTotal at the end
						// computes it again anyway.
						mTotalAmount = mOrder.getTotal().get(0).getTotal_cost();
						((EditText) mGetView.findViewById(R.id.promo_text)).setText("");
						((EditText) mGetView.findViewById(R.id.promo_text)).setEnabled(true);
						((EditText) mGetView.findViewById(R.id.promo_text)).setFocusable(true);
						((EditText) mGetView.findViewById(R.id.promo_text)).setFocusableInTouchMode(true);
						((EditText) mGetView.findViewById(R.id.promo_text)).setClickable(true);
						mGetView.findViewById(R.id.cancel_promo).setVisibility(View.GONE);
						mGetView.findViewById(R.id.apply_promo).setVisibility(View.VISIBLE);
						promoApplied = false;
						((TextView) costPromoContainer.findViewById(R.id.cost_text)).setText(getResources().getString(R.string.promo_code));
					}
				} else {
					String msg = "";
					// The server's own message is preferred, with the generic invalid text as the
					// fallback.
					if(v.getMessage() != null && !"".equals(v.getMessage())) {
						msg = v.getMessage();
					} else {
						msg = mActivity.getResources().getString(R.string.promo_code_invalid);
					}
					
					displayResult("", msg);
					costPromoContainer.setVisibility(View.GONE);
					mTotalAmount = mOrder.getTotal().get(0).getTotal_cost();
					
					((EditText) mGetView.findViewById(R.id.promo_text)).setText("");
					((EditText) mGetView.findViewById(R.id.promo_text)).setEnabled(true);
					((EditText) mGetView.findViewById(R.id.promo_text)).setFocusable(true);
					((EditText) mGetView.findViewById(R.id.promo_text)).setFocusableInTouchMode(true);
					((EditText) mGetView.findViewById(R.id.promo_text)).setClickable(true);
					mGetView.findViewById(R.id.cancel_promo).setVisibility(View.GONE);
					mGetView.findViewById(R.id.apply_promo).setVisibility(View.VISIBLE);
					promoApplied = false;
					((TextView) costPromoContainer.findViewById(R.id.cost_text)).setText(getResources().getString(R.string.promo_code));
				}
				
			} else {
				// A null result means the check itself failed, so a retry message is shown instead
				// of "invalid".
				displayResult("", mActivity.getResources().getString(R.string.error_try_again));
				costPromoContainer.setVisibility(View.GONE);
				mTotalAmount = mOrder.getTotal().get(0).getTotal_cost();
				
				((EditText) mGetView.findViewById(R.id.promo_text)).setText("");
				((EditText) mGetView.findViewById(R.id.promo_text)).setEnabled(true);
				((EditText) mGetView.findViewById(R.id.promo_text)).setFocusable(true);
				((EditText) mGetView.findViewById(R.id.promo_text)).setFocusableInTouchMode(true);
				((EditText) mGetView.findViewById(R.id.promo_text)).setClickable(true);
				mGetView.findViewById(R.id.cancel_promo).setVisibility(View.GONE);
				mGetView.findViewById(R.id.apply_promo).setVisibility(View.VISIBLE);
				promoApplied = false;
				((TextView) costPromoContainer.findViewById(R.id.cost_text)).setText(getResources().getString(R.string.promo_code));
			}
			
			refreshBillTotal();
		}
	}
	
	/**
	 * Recomputes the bill from scratch each time, so the same discount is never applied twice.
	 * Example: total 500, promo 100 and loyalty 50 leave 350; credits of 200 then make the payable
	 * amount 150.
	 */
	final void refreshBillTotal() {
		mTotalAmount = mOrder.getTotal().get(0).getTotal_cost();
		// Promo first, then loyalty on what remains, then credits, which change only
		// mPayableAmount.
		calculateVoucher();
		applyLoyalty();
		useCredits();
		
		// Locale.US keeps a dot as the decimal separator, so the formatted text parses back.
		// Example: 123.456 becomes 123.46.
		mTotalAmount = Double.valueOf(String.format(Locale.US, "%.2f", mTotalAmount));
		((TextView) costTotalAmountContainer.findViewById(R.id.cost)).setText(ZUtil.getPriceString(currency, mTotalAmount, isCurrencySuffix));

		refreshProceedButtonText();
	}
	
	/**
	 * Loyalty needs a non-cash choice other than -1, except for isDominos orders, which always
	 * qualify.
	 */
	private void applyLoyalty() {
		if((paymentType != PaymentType.CASH_ON_DELVIERY.getEnumValue() && paymentType != -1) || isDominos) {
			if(mLoyaltyDiscount > 0 && mLoyaltyAvailable == 1) {
				costLoyaltyContainer.setVisibility(View.VISIBLE);
				
				// Example: total 80 and discount 100 show (80) and leave 0; total 300 and discount
				// 100 show (100) and leave 200.
				double loyalty = mLoyaltyDiscount >= mTotalAmount ? mTotalAmount : mLoyaltyDiscount;
				((TextView) costLoyaltyContainer.findViewById(R.id.cost)).setText("(" + ZUtil.getPriceString(currency, loyalty, isCurrencySuffix) + ")");
				loyalty = mTotalAmount - mLoyaltyDiscount;
				if(loyalty <=0) loyalty = 0;
				mTotalAmount = loyalty;
			} else {
				costLoyaltyContainer.setVisibility(View.GONE);
			}
		} else {
			costLoyaltyContainer.setVisibility(View.GONE);
		}
	}
	
	private void useCredits() {
		
		// Credits count only for a chosen non-cash type, when checked, with a self wallet holding
		// a positive balance. Example: total 300 and balance 120 give 180 payable; a balance of
		// 400 gives 0.
		if((paymentType != PaymentType.CASH_ON_DELVIERY.getEnumValue() && paymentType != -1) && useZomatoCredits && zCredits != null && zCredits.getBalance() > 0) {
			double amt = mTotalAmount - zCredits.getBalance();
			mPayableAmount = Math.max(amt, 0);
		} else {
			mPayableAmount = mTotalAmount;
		}
	}
	
	
	/**
	 * Sets the action button's enabled state, colours and text from the chosen type, the selected
	 * wallet or bank and mPayableAmount.
	 */
	private void refreshProceedButtonText() {
		
		// Disable proceeding if the wallet balance is insufficient and it can't be recharged
		if(paymentType == PaymentType.THIRD_PARTY_WALLET.getEnumValue() 
			&& thirdPartyWalletEnabled
			&& mThirdPartyWallet != null 
			&& mThirdPartyWallet.getBalance() < mPayableAmount
			&& getPaymentMethodForWallet(mThirdPartyWallet.getType()) != null
			&& !getPaymentMethodForWallet(mThirdPartyWallet.getType()).isRechargeAvailable()) {
		
			// Example: wallet balance 50, payable 120 and no recharge allowed disable the button
			// with the "insufficient balance" text.
			mGetView.findViewById(R.id.action_button).setEnabled(false);
			mGetView.findViewById(R.id.action_button).setBackgroundResource(R.color.ordersdk_zdhl6);
			((TextView) mGetView.findViewById(R.id.action_button_text)).
			setTextColor(getResources().getColorStateList(R.color.ordersdk_white));
			((TextView) mGetView.findViewById(R.id.action_button_text)).
				setText(mActivity.getResources().getString(R.string.insufficient_balance));
		} else {
			
			// A wallet or netbanking choice without a real wallet or bank disables the button, yet
			// it still gets its amount text below.
			if(paymentType == PaymentType.THIRD_PARTY_WALLET.getEnumValue() && (mThirdPartyWallet == null || mThirdPartyWallet.getWalletId() < 1) 
				|| paymentType == PaymentType.NETBANKING.getEnumValue() && (mSelectedBank == null || mSelectedBank.getId() < 1)) {
				
				mGetView.findViewById(R.id.action_button).setEnabled(false);
				((TextView) mGetView.findViewById(R.id.action_button_text)).
					setTextColor(getResources().getColorStateList(R.color.ordersdk_white));
				
				mGetView.findViewById(R.id.action_button).setBackgroundResource(R.color.ordersdk_zdhl6);
			} else {
				
				mGetView.findViewById(R.id.action_button).setEnabled(true);
				((TextView) mGetView.findViewById(R.id.action_button_text)).
					setTextColor(getResources().getColorStateList(R.color.ordersdk_white_text_selector));
				mGetView.findViewById(R.id.action_button).setBackgroundResource(R.color.color_button);
			}
			
			// Cash shows the amount to pay on delivery. Other types show the amount to pay, or a
			// plain place-order text when nothing is left to pay.
			if(paymentType == PaymentType.CASH_ON_DELVIERY.getEnumValue()) {
				((TextView) mGetView.findViewById(R.id.action_button_text)).
					setText(mActivity.getResources().getString(R.string.pay_on_delivery, ZUtil.getPriceString(currency, mPayableAmount, isCurrencySuffix)));
			} else {
				if(mPayableAmount > 0) {
					((TextView) mGetView.findViewById(R.id.action_button_text)).
						setText(mActivity.getResources().getString(R.string.proceed_to_pay, ZUtil.getPriceString(currency, mPayableAmount, isCurrencySuffix)));
				} else {
					((TextView) mGetView.findViewById(R.id.action_button_text)).
						setText(mActivity.getResources().getString(R.string.place_order));
				}
			}
		}
	}
	
	/**
	 * Picks the card to show: a card valid for payment must exist, then a valid favourite
	 * overrides it, then any card already flagged selected overrides both. That choice becomes the
	 * only selected id and the new-card option is cleared. Without a valid saved card, or with the
	 * new-card option selected, the row asks for a card on the next step.
	 */
	public void setCardInfo(PaymentMethodsCollection paymentMethodsCollection) {
		mPaymentMethodsCollection = paymentMethodsCollection;
		int lastCardId;
		ZCard mSelectedCard = null;
		boolean useDefault;
		
		ZCard defaultCard = null;
		
		if(mPaymentMethodsCollection.getCards() == null || mPaymentMethodsCollection.getCards().isEmpty()) {
			useDefault = true;
		} else {
			useDefault = true;
			for(ZCard card : mPaymentMethodsCollection.getCards()) {
				if(card.isValidForPayment()) { 
					defaultCard = card;
					useDefault = false; 
					break;
				}
			}
		}
		
		if(mPaymentMethodsCollection.getCards() == null 
			|| mPaymentMethodsCollection.getCards().size() == 0 
			|| mPaymentMethodsCollection.getNewCard().isSelected() 
			|| useDefault
			|| defaultCard == null) {
			
			((TextView) mGetView.findViewById(R.id.card_text)).setText(mActivity.getResources().getString(R.string.add_card_on_next_step));
		} else {
			// Prefer the selected card, then the favourite one
			
			for(ZCard card : mPaymentMethodsCollection.getCards()) { 
				// Example: cards A valid, B favourite and valid, C flagged selected end with C
				// chosen; without C, B is chosen.
				if(card.isFavorite() && card.isValidForPayment()) {
					defaultCard = card;
					break;
				}
			}
			
			for(ZCard card : mPaymentMethodsCollection.getCards()) {
				if(card.isSelected()) {
					defaultCard = card;
					break;
				}
			}
			
			// Every card sharing the chosen id is flagged selected and all others are cleared, so
			// payCard makes the same choice later.
			lastCardId= defaultCard.getCardId();
			
			for(ZCard card : mPaymentMethodsCollection.getCards()) {
				if(card.getCardId() == lastCardId) {
					card.setIsSelected(true);
				} else {
					card.setIsSelected(false);
				}
			}
			
			mSelectedCard = defaultCard;
			mPaymentMethodsCollection.getNewCard().setIsSelected(false);
			String cardName = mSelectedCard.getCardName();
			// The label becomes "name(last four)" only when the last four digits are present;
			// otherwise the row keeps its earlier text.
			if(mSelectedCard.getLastFourDigits() != null && mSelectedCard.getLastFourDigits().trim().length() > 0) {
				((TextView) mGetView.findViewById(R.id.card_text)).setText(cardName + "(" + mSelectedCard.getLastFourDigits() + ")");
			}
			mGetView.findViewById(R.id.card_change).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Selects a bank by id, where 0 means the last bank used, but only a bank with status 1.
	 * mSelectedBank is not cleared here, so an earlier choice stays when nothing matches. With no
	 * usable bank and netbanking chosen, another method is picked. An empty bank list changes
	 * nothing.
	 */
	private void setBankInfo(int id) {
		
		if(id == 0) id = mPaymentMethodsCollection.getLastBankId();

		if (mPaymentMethodsCollection.getBanks() != null && mPaymentMethodsCollection.getBanks().size() > 0) {
			for (ZBank bank : mPaymentMethodsCollection.getBanks()) {
				if (bank.getId() == id && bank.getStatus() == 1) { // Actual bank
					mSelectedBank = bank;
					bank.setIsSelected(true);
				} else {
					bank.setIsSelected(false);
				}
			}
			
			if(mSelectedBank != null && mSelectedBank.getId() > 0) {
				((TextView) mGetView.findViewById(R.id.netbanking_text)).setText(mSelectedBank.getName());
				// The change link shows only while netbanking itself is enabled.
				mGetView.findViewById(R.id.netbanking_change).setVisibility(netbankingEnabled ? View.VISIBLE : View.GONE);
			} else {
				((TextView) mGetView.findViewById(R.id.netbanking_text)).setText(mActivity.getResources().getString(R.string.select_bank_on_next_step));
				mGetView.findViewById(R.id.netbanking_change).setVisibility(View.GONE);
				if(paymentType == PaymentType.NETBANKING.getEnumValue()) setFallbackPaymentMethod();
			}
		}
	}
	
	/**
	 * Selects a linked wallet by id, where 0 means the last wallet used. The wallet's type must
	 * match an available third-party method with status 1, and the self wallet is never chosen.
	 * Example: id 7 of type "x" is chosen only when method "x" has status 1.
	 */
	private void setWalletInfo(int id) {
		
		if(id == 0) id = mPaymentMethodsCollection.getLastWalletId();
		
		if (mPaymentMethodsCollection.getUserWallets() != null && mPaymentMethodsCollection.getUserWallets().size() > 0) {
			
			for (ZWallet wallet : mPaymentMethodsCollection.getUserWallets()) {
				
				boolean walletStatus = false;
				// A type with no matching available method leaves walletStatus false, so that
				// wallet cannot be chosen.
				for(PaymentMethod method : mPaymentMethodsCollection.getAvailableThirdPartyWallets()) {
					if(method.getType().equals(wallet.getType())) {
						walletStatus = method.getStatus() == 1 ? true : false;
						break;
					}
				}
				
				if (wallet.getWalletId() == id && walletStatus && !wallet.getType().equals("self")) { // Actual wallet
					mThirdPartyWallet = wallet;
					wallet.setIsSelected(true);
				} else {
					wallet.setIsSelected(false);
				}
			}
			
			if(mThirdPartyWallet != null && mThirdPartyWallet.getWalletId() > 0) {
				((TextView) mGetView.findViewById(R.id.wallet_text)).setText(getWalletDisplay(mThirdPartyWallet));
				// The change link shows only while linked wallets are enabled.
				mGetView.findViewById(R.id.wallet_change).setVisibility(thirdPartyWalletEnabled ? View.VISIBLE : View.GONE);
			} else {
				((TextView) mGetView.findViewById(R.id.wallet_text)).setText(mActivity.getResources().getString(R.string.select_wallet_on_next_step));
				mGetView.findViewById(R.id.wallet_change).setVisibility(View.GONE);
			}
		}
	}
	
	@Override
    public void uploadStarted(int postType, int success, String status, Object result) {
        // 2100: make online order request
        if(isAdded() && postType == 2100) {
        	// Alpha is reset in case the overlay was faded, then the overlay covers the screen
        	// while the order request runs.
        	mGetView.findViewById(R.id.payment_detail_progress_container).setAlpha(1.0f);
        	mGetView.findViewById(R.id.payment_detail_progress_container).setVisibility(View.VISIBLE);
        }
    }
	
	@Override
    public void uploadFinished(int postType, int status, int tabId, Object result,
        int reviewId, boolean success, String sharingData) {
        // Events that arrive while the fragment is detached or the activity is finishing are
        // ignored.
        if(isAdded() && mActivity.isFinishing() == false) {
			// 2100: make online order request
			if(postType == 2100) {
				boolean takeAction = false;
				if (success && result != null && (result instanceof MakeOnlineOrderResponse)){
					MakeOnlineOrderResponse response = (MakeOnlineOrderResponse) result;
					// Response code 6 starts a full wallet refresh instead of any navigation.
					if(response.getCode() == 6) {
						new PaymentDetailsFragment$RefreshAllWallets(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else 
					if((response.getStatus() != null && response.getStatus().equalsIgnoreCase("pending"))){
						// A pending payment opens the web view only with a checkout URL, a
						// response URL and a tab id. Without them the overlay is simply hidden.
						if(response.getCheckoutUrl() != null && response.getCheckoutUrl().trim().length() > 0
							&& response.getResponseUrl() != null && response.getResponseUrl().trim().length() > 0
							&& response.getTab() != null && response.getTab().getId() != null && response.getTab().getId().trim().length() > 0) {
							Bundle bundle = new Bundle();
							bundle.putString("track_id", response.getTrackId());
							bundle.putString("checkout_url", response.getCheckoutUrl());
							bundle.putString("response_url", response.getResponseUrl());
							bundle.putString("tabId", response.getTab().getId());
							bundle.putBoolean("app_should_dismiss", response.isAppShouldDismiss());
							bundle.putInt("time_to_dismiss", response.getTimeToDismiss());
							// A tab that fails to serialize is tried once more after the cache is
							// cleared.
							try{
								bundle.putSerializable("tab", response.getTab());
							} catch(Exception | OutOfMemoryError e) {
								ZUtil.clearCache(mActivity);
								bundle.putSerializable("tab", response.getTab());
							}
							
							// The web view title follows the chosen type; cash adds no title.
							if(paymentType == PaymentType.CARD.getEnumValue()) bundle.putString("title", mActivity.getResources().getString(R.string.card_verification));
							else if(paymentType == PaymentType.NETBANKING.getEnumValue()) bundle.putString("title", mActivity.getResources().getString(R.string.netbanking));
							else if(paymentType == PaymentType.THIRD_PARTY_WALLET.getEnumValue()) bundle.putString("title", mActivity.getResources().getString(R.string.wallet_payment, 
								mThirdPartyWallet != null && mThirdPartyWallet.getDisplayText() != null ? mThirdPartyWallet.getDisplayText() : ""));
							
							try {
								PaymentWebview fragment = new PaymentWebview();
								fragment.setArguments(bundle);
								// takeAction is set before the transaction, so the overlay stays
								// up even when the commit throws.
								takeAction = true;
								mActivity.getFragmentManager().beginTransaction()
									.replace(R.id.fragment, fragment, "PaymentWebview")
									.addToBackStack(null).commit();
							} catch(Exception e) {
								Crashlytics.logException(e);
								
								e.printStackTrace();
							}
						}
					} else
					if(response.getStatus() != null && response.getStatus().equalsIgnoreCase("success")) {
						// A finished payment with a tab id goes straight to the order tab.
						if(response.getTab() != null && response.getTab().getId() != null && response.getTab().getId().trim().length() > 0) {
							takeAction = true;
							ZUtil.openOrderingTab(mActivity, response);
						}
					}
				}
				
				// The overlay stays when the next screen opens, and also while RefreshAllWallets
				// runs, since that task hides it itself.
				if(takeAction == false && !refreshingWallets) {
					mGetView.findViewById(R.id.payment_detail_progress_container).setVisibility(View.GONE);
				}
			}
        }
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only a successful verification result updates the phone from preferences and places the
		// order.
		if(requestCode == REQUEST_CODE_VERIFY_PHONE) {
			if(resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && 
					data.getExtras().containsKey("phone_verification_complete") && data.getExtras().getBoolean("phone_verification_complete", false)) {
				mPhone.setText(prefs.getString("phone", ""));
				proceed();
			}
		} else if(requestCode == REQUEST_CODE_SELECT_WALLET) {
			// Both the "created" and "selected" result codes carry the wallet. A returned methods
			// collection replaces the current one before the wallet is used.
			if((resultCode == RESPONSE_CODE_WALLET_CREATED || resultCode == RESPONSE_CODE_WALLET_SELECTED) && data != null && data.getExtras() != null && 
					data.getExtras().containsKey("wallet") && (data.getExtras().getSerializable("wallet") instanceof ZWallet)) {
				ZWallet wallet = (ZWallet) data.getExtras().getSerializable("wallet");
				if(data.getExtras().containsKey("paymentMethodsCollection")) {
					mPaymentMethodsCollection = (PaymentMethodsCollection) data.getExtras().getSerializable("paymentMethodsCollection");
				}
				
				// The self wallet is ignored here; only linked wallets are selected.
				if(wallet.getType() != null && !wallet.getType().equals("self")) {
					if(resultCode == RESPONSE_CODE_WALLET_CREATED) {
						// Only a newly created wallet is appended, which keeps duplicates out for
						// a selected one.
						mPaymentMethodsCollection.getUserWallets().add(wallet);
					}
					
					setWalletInfo(wallet.getWalletId());
					if(thirdPartyWalletEnabled) {
						// The "forced" tag makes the row's click handler redraw even though the
						// wallet type may already be chosen.
						mGetView.findViewById(R.id.wallet_container).setTag("forced");
						mGetView.findViewById(R.id.wallet_container).performClick();
					}
				}
			}
		} else if(requestCode == REQUEST_CODE_SELECT_BANK) {
			if(resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && 
					data.getExtras().containsKey("bankId")) {
				// Only a positive bank id is applied; 0 from a missing value is ignored.
				int bankId = data.getExtras().getInt("bankId", 0);
				if(bankId > 0) {
					setBankInfo(bankId);
					if(netbankingEnabled) {
						// Same forced-click trick as for wallets, so the new bank is shown as
						// chosen.
						mGetView.findViewById(R.id.netbanking_container).setTag("forced");
						mGetView.findViewById(R.id.netbanking_container).performClick();
					}
				}
			}
		} else if(requestCode == REQUEST_CODE_VERIFY_PHONE) {
			if(resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && 
					data.getExtras().containsKey("phone_verification_complete") && 
					data.getExtras().getBoolean("phone_verification_complete", false) && prefs.getBoolean("is_phone_verified", false)) {
				mPhone.setText(prefs.getString("phone", ""));
			}
		}
		// The superclass is called last for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Shows the self wallet's balance text, or a default when there is no wallet or the text is
	 * blank.
	 */
	final void displayZomatoWalletInfo() {
		if(zCredits != null && zCredits.getBalanceDisplay() != null && zCredits.getBalanceDisplay().trim().length() > 0) {
			((TextView) mGetView.findViewById(R.id.credits_text)).setText(zCredits.getBalanceDisplay());
		} else {
			((TextView) mGetView.findViewById(R.id.credits_text)).setText(mActivity.getResources().getString(R.string.zwallet_default_balance));
		}
	}
	
	/**
	 * Makes the wallet text visible, then shows the chosen wallet, or a prompt to pick one on the
	 * next step.
	 */
	final void displayWalletInfo() {
		mGetView.findViewById(R.id.wallet_text_container).setVisibility(View.VISIBLE);
		mGetView.findViewById(R.id.wallet_text).setVisibility(View.VISIBLE);
		if(mThirdPartyWallet != null && mThirdPartyWallet.getWalletId() > 0) {
			// A wallet with a blank balance text keeps whatever the label already shows.
			if(mThirdPartyWallet.getBalanceDisplay() != null && mThirdPartyWallet.getBalanceDisplay().trim().length() > 0) ((TextView) mGetView.findViewById(R.id.wallet_text)).setText(getWalletDisplay(mThirdPartyWallet));
		} else {
			((TextView) mGetView.findViewById(R.id.wallet_text)).setText(mActivity.getResources().getString(R.string.select_wallet_on_next_step));
		}
	}
	
	/**
	 * Example: display text "Pay" with balance text "50" gives "Pay (50)"; with a blank balance it
	 * gives "Pay"; a null wallet or display text gives "".
	 */
	private String getWalletDisplay(ZWallet wallet) {
		if(wallet != null && wallet.getDisplayText() != null) {
			if(wallet.getBalanceDisplay() != null && wallet.getBalanceDisplay().trim().length() > 0) return wallet.getDisplayText() + " (" + wallet.getBalanceDisplay() + ")";
			else return wallet.getDisplayText();
		} else {
			return "";
		}
	}
	
	/**
	 * The header, row and separator are shown or hidden together so that no empty section remains.
	 */
	private void showHideCredits(boolean toShow) {
		
		if(toShow) {
			mGetView.findViewById(R.id.credits_header_container).setVisibility(View.VISIBLE);
			mGetView.findViewById(R.id.credits_container).setVisibility(View.VISIBLE);
			mGetView.findViewById(R.id.credits_separator).setVisibility(View.VISIBLE);
		} else {
			mGetView.findViewById(R.id.credits_header_container).setVisibility(View.GONE);
			mGetView.findViewById(R.id.credits_container).setVisibility(View.GONE);
			mGetView.findViewById(R.id.credits_separator).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Does nothing unless the server enabled cash; the radio then reflects whether cash is the
	 * chosen type.
	 */
	private void enableCOD() {
		if(codEnabled) {
			((TextView) mGetView.findViewById(R.id.cash_on_delivery_text)).setTextColor(enabledTextColor);
			cashOnDeliveryContainer.setEnabled(true);
			
			if(paymentType == PaymentType.CASH_ON_DELVIERY.getEnumValue()) {
				((TextView) mGetView.findViewById(R.id.cash_on_delivery_selector)).setTextColor(selectedOptionColor);
				((TextView) mGetView.findViewById(R.id.cash_on_delivery_selector)).setText(selectedRadioButtonText);
			} else {
				((TextView) mGetView.findViewById(R.id.cash_on_delivery_selector)).setTextColor(unselectedOptionColor);
				((TextView) mGetView.findViewById(R.id.cash_on_delivery_selector)).setText(unselectedRadioButtonText);
			}
			cashOnDeliveryContainer.setAlpha((float) 1.0);
		}
	}
	/**
	 * Always greys out and unselects the row, whatever the server status.
	 */
	private void disableCOD() {
		((TextView) mGetView.findViewById(R.id.cash_on_delivery_text)).setTextColor(disabledTextColor);
		
		((TextView) mGetView.findViewById(R.id.cash_on_delivery_selector)).setTextColor(unselectedOptionColor);
		((TextView) mGetView.findViewById(R.id.cash_on_delivery_selector)).setText(unselectedRadioButtonText);
		
		cashOnDeliveryContainer.setEnabled(false);
		cashOnDeliveryContainer.setAlpha((float) 0.5);
	}
	/**
	 * Restores the card row and its change link only when cards are enabled on the server.
	 */
	private void enableCards() {
		if(cardEnabled) {
			enableChangeCard();
			((TextView) mGetView.findViewById(R.id.card_text)).setTextColor(enabledTextColor);
			cardContainer.setEnabled(true);
			
			if(paymentType == PaymentType.CARD.getEnumValue()) {
				((TextView) mGetView.findViewById(R.id.card_selector)).setTextColor(selectedOptionColor);
				((TextView) mGetView.findViewById(R.id.card_selector)).setText(selectedRadioButtonText);
			} else {
				((TextView) mGetView.findViewById(R.id.card_selector)).setTextColor(unselectedOptionColor);
				((TextView) mGetView.findViewById(R.id.card_selector)).setText(unselectedRadioButtonText);
			}
			cardContainer.setAlpha((float) 1.0);
		}
	}
	/**
	 * Also hides the change-card link.
	 */
	private void disableCards() {
		((TextView) mGetView.findViewById(R.id.card_text)).setTextColor(disabledTextColor);
		((TextView) mGetView.findViewById(R.id.card_selector)).setTextColor(unselectedOptionColor);
		((TextView) mGetView.findViewById(R.id.card_selector)).setText(unselectedRadioButtonText);
		cardContainer.setEnabled(false);
		cardContainer.setAlpha((float) 0.5);
		
		disableChangeCard();
	}
	/**
	 * Restores the netbanking row only when netbanking is enabled on the server; the change link
	 * still needs a chosen bank.
	 */
	private void enableNetbanking() {
		if(netbankingEnabled) {
			enableChangeBank();
			((TextView) mGetView.findViewById(R.id.netbanking_text)).setTextColor(enabledTextColor);
			netbankingContainer.setEnabled(true);
			
			if(paymentType == PaymentType.NETBANKING.getEnumValue()) {
				((TextView) mGetView.findViewById(R.id.netbanking_selector)).setTextColor(selectedOptionColor);
				((TextView) mGetView.findViewById(R.id.netbanking_selector)).setText(selectedRadioButtonText);
			} else {
				((TextView) mGetView.findViewById(R.id.netbanking_selector)).setTextColor(unselectedOptionColor);
				((TextView) mGetView.findViewById(R.id.netbanking_selector)).setText(unselectedRadioButtonText);
			}
			netbankingContainer.setAlpha((float) 1.0);
		}
	}
	/**
	 * Also hides the change-bank link.
	 */
	private void disableNetbanking() {
		((TextView) mGetView.findViewById(R.id.netbanking_text)).setTextColor(disabledTextColor);
		((TextView) mGetView.findViewById(R.id.netbanking_selector)).setTextColor(unselectedOptionColor);
		((TextView) mGetView.findViewById(R.id.netbanking_selector)).setText(unselectedRadioButtonText);
		netbankingContainer.setEnabled(false);
		netbankingContainer.setAlpha((float) 0.5);
		
		disableChangeBank();
	}
	
	/**
	 * Restores the wallet row only when linked wallets are enabled on the server. Its change link
	 * is not touched here.
	 */
	private void enableThirdPartyWallet() {
		if(thirdPartyWalletEnabled) {
			
			((TextView) mGetView.findViewById(R.id.wallet_text)).setTextColor(enabledTextColor);
			thirdPartyWalletContainer.setEnabled(true);
			
			if(paymentType == PaymentType.THIRD_PARTY_WALLET.getEnumValue()) {
				((TextView) mGetView.findViewById(R.id.wallet_selector)).setTextColor(selectedOptionColor);
				((TextView) mGetView.findViewById(R.id.wallet_selector)).setText(selectedRadioButtonText);
			} else {
				((TextView) mGetView.findViewById(R.id.wallet_selector)).setTextColor(unselectedOptionColor);
				((TextView) mGetView.findViewById(R.id.wallet_selector)).setText(unselectedRadioButtonText);
			}
			thirdPartyWalletContainer.setAlpha((float) 1.0);
		}
	}
	private void disableThirdPartyWallet() {
		((TextView) mGetView.findViewById(R.id.wallet_text)).setTextColor(disabledTextColor);
		((TextView) mGetView.findViewById(R.id.wallet_selector)).setTextColor(unselectedOptionColor);
		((TextView) mGetView.findViewById(R.id.wallet_selector)).setText(unselectedRadioButtonText);
		thirdPartyWalletContainer.setEnabled(false);
		thirdPartyWalletContainer.setAlpha((float) 0.5);
	}

	/**
	 * Enables the credits row and redraws the checkbox, but only while walletEnabled is true.
	 */
	private void enableZomatoCredits() {
		if(walletEnabled) {
			creditsContainer.setEnabled(true);
			if(useZomatoCredits) {
				((TextView) mGetView.findViewById(R.id.credits_selector)).setTextColor(selectedOptionColor);
				((TextView) mGetView.findViewById(R.id.credits_selector)).setText(selectedCheckBoxText);
			} else {
				((TextView) mGetView.findViewById(R.id.credits_selector)).setTextColor(unselectedOptionColor);
				((TextView) mGetView.findViewById(R.id.credits_selector)).setText(unselectedCheckBoxText);
			}
			creditsContainer.setAlpha((float) 1.0);
		}
	}
	/**
	 * Unlike invalidateZomatoCredits, this disables the row itself and leaves canUseZomatoCredits
	 * unchanged.
	 */
	private void disableZomatoCredits() {
		((TextView) mGetView.findViewById(R.id.credits_selector)).setTextColor(unselectedOptionColor);
		((TextView) mGetView.findViewById(R.id.credits_selector)).setText(unselectedCheckBoxText);
		useZomatoCredits = false;
		creditsContainer.setEnabled(false);
		creditsContainer.setAlpha((float) 0.5);
	}
	
	/**
	 * The row stays clickable, so a tap reaches the canUseZomatoCredits check and shows the
	 * explanation dialog.
	 */
	final void invalidateZomatoCredits() {
		canUseZomatoCredits = false;
		useZomatoCredits = false;
		((TextView) mGetView.findViewById(R.id.credits_selector)).setTextColor(unselectedOptionColor);
		((TextView) mGetView.findViewById(R.id.credits_selector)).setText(unselectedCheckBoxText);
		creditsContainer.setAlpha((float) 0.5);
	}
	
	/**
	 * Allows credits again only when the self wallet is usable, and keeps the current checkbox
	 * state.
	 */
	final void validateZomatoCredits() {
		if(walletEnabled) {
			canUseZomatoCredits = true;
			if(useZomatoCredits) {
				((TextView) mGetView.findViewById(R.id.credits_selector)).setTextColor(selectedOptionColor);
				((TextView) mGetView.findViewById(R.id.credits_selector)).setText(selectedCheckBoxText);
			} else {
				((TextView) mGetView.findViewById(R.id.credits_selector)).setTextColor(unselectedOptionColor);
				((TextView) mGetView.findViewById(R.id.credits_selector)).setText(unselectedCheckBoxText);
			}
			creditsContainer.setAlpha((float) 1.0);
		}
	}
	
	/**
	 * Without a real bank id nothing is sent. The request gets a clone that includes the bank id.
	 */
	private void payNetbanking(Bundle bundle) {
		if(mSelectedBank != null && mSelectedBank.getId() > 0) {
			bundle.putString("payment_method_id", "" + mSelectedBank.getId());
			UploadManager.makeOnlineOrder(mActivity, (Bundle) bundle.clone());
		}
	}
	
	/**
	 * Uses the same card choice as setCardInfo. With no valid saved card, or the new-card option
	 * selected, the card entry screen opens with the bundle. A card needing its CVV again opens
	 * the CVV screen with its token and id; otherwise the order is placed at once.
	 */
	private void payCard(Bundle bundle) {
		ZCard mSelectedCard = null;
		int lastCardId;
		boolean useDefault;
		
		ZCard defaultCard = null;
		
		if(mPaymentMethodsCollection.getCards() == null || mPaymentMethodsCollection.getCards().isEmpty()) {
			useDefault = true;
		} else {
			useDefault = true;
			for(ZCard card : mPaymentMethodsCollection.getCards()) {
				if(card.isValidForPayment()) { 
					defaultCard = card;
					useDefault = false; 
					break;
				}
			}
		}
		
		if(mPaymentMethodsCollection.getCards() == null 
			|| mPaymentMethodsCollection.getCards().size() == 0 
			|| mPaymentMethodsCollection.getNewCard().isSelected() 
			|| useDefault
			|| defaultCard == null) {
			
			CardProcessFragment fragment = new CardProcessFragment();
			fragment.setArguments(bundle);
			getFragmentManager().beginTransaction().replace(R.id.fragment, fragment, "CardProcessFragment")
				.addToBackStack(null).commit();
			
		} else {
			
			// Repeats the favourite and selected overrides so the card paid with matches the one
			// shown on the row.
			if (mPaymentMethodsCollection.getCards() != null && mPaymentMethodsCollection.getCards().size() > 0) {
				for(ZCard card : mPaymentMethodsCollection.getCards()) {
					if(card.isFavorite() && card.isValidForPayment()) {
						defaultCard = card;
						break;
					}
				}
				
				for(ZCard card : mPaymentMethodsCollection.getCards()) {
					if(card.isSelected()) {
						defaultCard = card;
						break;
					}
				}
				
				lastCardId= defaultCard.getCardId();
	
				for (ZCard card : mPaymentMethodsCollection.getCards()) {
					if (card.getCardId() == lastCardId) { // Actual card
						card.setIsSelected(true);
					} else {
						card.setIsSelected(false);
					}
				}
				
				mSelectedCard = defaultCard;
				bundle.putString("payment_method_id", "" + mSelectedCard.getCardId());
				
				// Cards that need re-entry of details carry their token and id to the CVV screen
				// instead of being charged here.
				if(mSelectedCard.isRecache()) {
					bundle.putString("card_token", mSelectedCard.getCardToken());
					bundle.putInt("card_id", mSelectedCard.getCardId());
					CardCVVFragment fragment = new CardCVVFragment();
					fragment.setArguments(bundle);
					getFragmentManager().beginTransaction().replace(R.id.fragment, fragment).addToBackStack(null).commit();
				} else {
					UploadManager.makeOnlineOrder(mActivity, bundle);
				}
			}
		}
	}
	
	private void payWallet(Bundle bundle) {
		// Without a real wallet id nothing is sent and no screen opens.
		if(mThirdPartyWallet != null && mThirdPartyWallet.getWalletId() > 0) {
			bundle.putString("payment_method_id", "" + mThirdPartyWallet.getWalletId());
			UploadManager.makeOnlineOrder(mActivity, bundle);
		}
	}
	
	/**
	 * The change links are hidden unconditionally, but shown only when there is something to
	 * change: a chosen bank, or a linked wallet with a real id. The card link has no such check.
	 */
	private void disableChangeCard() {
		mGetView.findViewById(R.id.card_change).setVisibility(View.GONE);
	}
	private void disableChangeBank() {
		mGetView.findViewById(R.id.netbanking_change).setVisibility(View.GONE);
	}
	private void disableChangeWallet() {
		mGetView.findViewById(R.id.wallet_change).setVisibility(View.GONE);
	}
	private void enableChangeCard() {
		mGetView.findViewById(R.id.card_change).setVisibility(View.VISIBLE);
	}
	private void enableChangeBank() {
		if(mSelectedBank != null) mGetView.findViewById(R.id.netbanking_change).setVisibility(View.VISIBLE);
	}
	private void enableChangeWallet() {
		if(mThirdPartyWallet != null && mThirdPartyWallet.getWalletId() > 0) mGetView.findViewById(R.id.wallet_change).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Rebuilds the bill summary from the order: the subtotal from the first subtotal2 entry, one
	 * row for each positive tax, charge and salt discount, and the total. Every row is inserted at
	 * index 0, so salt discounts end up above charges and charges above taxes.
	 */
	final void setCostInfo(View view) {
		
		((TextView) costBillAmountContainer.findViewById(R.id.cost)).setText(ZUtil.getPriceString(currency, mOrder.getSubtotal2().get(0).getTotal_cost(), isCurrencySuffix));
		
		((ViewGroup) view.findViewById(R.id.extra_costs_container)).removeAllViews();
		for(OrderItem item : mOrder.getTaxes()) {
			if(!(item.getTotal_cost() > 0)) continue;
			View costSection = mInflater.inflate(R.layout.ordering_cost_snippet, null);
			
			costSection.setPadding(0, width / 40, 0, 0);
			((TextView) costSection.findViewById(R.id.cost)).setText(ZUtil.getPriceString(currency, item.getTotal_cost(), isCurrencySuffix));
        	((TextView) costSection.findViewById(R.id.cost_text)).setText(item.getItem_name());

        	((ViewGroup) view.findViewById(R.id.extra_costs_container)).addView(costSection, 0);
		}
		
		for(OrderItem item : mOrder.getCharges()) {
			if(!(item.getTotal_cost() > 0)) continue;
			View costSection = mInflater.inflate(R.layout.ordering_cost_snippet, null);
			
			costSection.setPadding(0, width / 40, 0, 0);
			// Charges of type "extra" are drawn in red.
			if(item.getType().equals("extra")) {
				((TextView) costSection.findViewById(R.id.cost)).setTextColor(getResources().getColor(R.color.ordersdk_zomato_red_actual));
				((TextView) costSection.findViewById(R.id.cost_text)).setTextColor(getResources().getColor(R.color.ordersdk_zomato_red_actual));
			}
			((TextView) costSection.findViewById(R.id.cost)).setText(ZUtil.getPriceString(currency, item.getTotal_cost(), isCurrencySuffix));
        	((TextView) costSection.findViewById(R.id.cost_text)).setText(item.getItem_name());

        	((ViewGroup) view.findViewById(R.id.extra_costs_container)).addView(costSection, 0);
		}
		
		for(OrderItem item : mOrder.getSalt_discounts()) {
			if(!(item.getTotal_cost() > 0)) continue;
			View costSection = mInflater.inflate(R.layout.ordering_cost_snippet, null);
			
			costSection.setPadding(0, width / 40, 0, 0);
			((TextView) costSection.findViewById(R.id.cost)).setText(ZUtil.getPriceString(currency, item.getTotal_cost(), isCurrencySuffix));
        	((TextView) costSection.findViewById(R.id.cost_text)).setText(item.getItem_name());
        	

        	((ViewGroup) view.findViewById(R.id.extra_costs_container)).addView(costSection, 0);
		}
		
		((TextView) costTotalAmountContainer.findViewById(R.id.cost)).setText(ZUtil.getPriceString(currency, mOrder.getTotal().get(0).getTotal_cost(), isCurrencySuffix));
	}
	
	/**
	 * Caches the bill summary rows, sets their padding and fixed labels, and makes the loyalty row
	 * open the stamp card dialog.
	 */
	private void setupCostInfoViews() {
		costPromoContainer = billSummaryContainer.findViewById(R.id.promo_container);
		costLoyaltyContainer = billSummaryContainer.findViewById(R.id.loyalty_container);
		costZCreditsContainer = billSummaryContainer.findViewById(R.id.zcredits_container);
		costBillAmountContainer = billSummaryContainer.findViewById(R.id.bill_amount_container);
		costTotalAmountContainer = billSummaryContainer.findViewById(R.id.total_amount_container);
		
		costPromoContainer.setPadding(0, width/40, 0, 0);
		costLoyaltyContainer.setPadding(0, width/40, 0, 0);
		((LinearLayout.LayoutParams) mGetView.findViewById(R.id.total_amount_separator).getLayoutParams()).setMargins(0, width/40, 0, 0);
		costTotalAmountContainer.setPadding(0, width/40, 0, 0);
		
		((TextView) costBillAmountContainer.findViewById(R.id.cost_text)).setText(mActivity.getResources().getString(R.string.subtotal));
		((TextView) costTotalAmountContainer.findViewById(R.id.cost_text)).setText(mActivity.getResources().getString(R.string.total));
		
		((TextView) costPromoContainer.findViewById(R.id.cost_text)).setText(mActivity.getResources().getString(R.string.promo));
		((TextView) costLoyaltyContainer.findViewById(R.id.cost_text)).setText(mActivity.getResources().getString(R.string.loyalty));
		((TextView) costZCreditsContainer.findViewById(R.id.cost_text)).setText(mActivity.getResources().getString(R.string.credits_used));
		// The loyalty row opens the stamp card, when the payment methods carry one.
		costLoyaltyContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mPaymentMethodsCollection.getLoyalty() != null) ZUtil.openLoyaltyStampDialogFragment(mPaymentMethodsCollection.getLoyalty(), mActivity);
			}
		});
	}
	
	/**
	 * Returns the first available third-party method whose type matches the wallet type, or null.
	 * A null result skips the recharge check in refreshProceedButtonText.
	 */
	private PaymentMethod getPaymentMethodForWallet(String type) {
		for(PaymentMethod method : mPaymentMethodsCollection.getAvailableThirdPartyWallets()) {
			if(type.equals(method.getType())) return method;
		}
		
		return null;
	}
	
	/**
	 * Priority is cash, then card, netbanking and linked wallet; with none enabled the type goes
	 * back to -1. Example: cash off and card on choose CARD.
	 */
	final void setFallbackPaymentMethod() {
		if(codEnabled) paymentType = PaymentDetailsFragment.PaymentType.CASH_ON_DELVIERY.getEnumValue();
		else if(cardEnabled) paymentType = PaymentDetailsFragment.PaymentType.CARD.getEnumValue();
		else if(netbankingEnabled) paymentType = PaymentDetailsFragment.PaymentType.NETBANKING.getEnumValue();
		else if(thirdPartyWalletEnabled) paymentType = PaymentDetailsFragment.PaymentType.THIRD_PARTY_WALLET.getEnumValue();
		else paymentType = -1;
	}
}
