/*
 * Shows the user's saved payment cards and third-party wallets, and lets them add, edit, delete or
 * mark a default card, all from one activity. onCreate starts GetPaymentMethods and RefreshWallets
 * in parallel. The fetched PaymentMethodsCollection is kept in one field, which fillInfo and
 * updateWallet draw as card and wallet rows, and which later tasks and upload callbacks change in
 * place. Adding a card first sends the card details to the card-vault service for a token, then
 * posts that token to the backend (SaveCard); editing posts only the names and phone (EditCard).
 * Delete and set-default requests go through UploadManager, and asynchronous callbacks check
 * mDestroyed before touching views.
 */
package com.library.zomato.ordering.payments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.order.ZFragmentContainerActivity;
import com.library.zomato.ordering.api.HttpManager;
import com.library.zomato.ordering.api.PostWrapper;
import com.library.zomato.ordering.api.RequestWrapper;
import com.library.zomato.ordering.api.UploadManager;
import com.library.zomato.ordering.api.UploadManagerCallback;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.data.ZWallet;
import com.library.zomato.ordering.paymentkitdroid.ZCardNumEditText;
import com.library.zomato.ordering.paymentkitdroid.ZFieldHolder;
import com.library.zomato.ordering.paymentkitdroid.ZValidateCreditCard;
import com.library.zomato.ordering.paymentkitdroid.ZViewUtils;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TypefaceSpan;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Implements UploadManagerCallback so that uploadFinished can react to card uploads. The
 * registration made in onCreate is removed again in onDestroy.
 */
public class ManagePayments extends ActionBarActivity implements KeyEvent.Callback, UploadManagerCallback {

    /**
     * Static so that CardActionDialogFragment, a static nested class, can read the card count.
     * Because it is static, every instance of this activity shares it. It is reset from the card
     * list in fillInfo, updateWallet, SaveCard and the 1602 success path, and getCardView reads it
     * to decide whether the default marker shows.
     */
    static int mNoOfCards;

    /**
     * The sliding entry panel that both animations run on. Its parent, add_credit_card_layout, is
     * the container that gets shown and hidden.
     */
    View mAddCardLayout;
    EditText mFirstNameView;
    EditText mLastNameView;
    EditText mCardNameView;
    /**
     * This field is hidden in onCreate, so in add mode the phone sent is normally empty; only
     * cardEdit fills it, from the card.
     */
    EditText mPhoneNumberView;
    private LayoutInflater inflater;
    /**
     * Holds the fetched cards and wallets, and stays null until the first fetch returns.
     * GetPaymentMethods writes it on a background thread; SaveCard, RefreshWallets,
     * onActivityResult and uploadFinished then change its lists in place.
     */
    PaymentMethodsCollection mPaymentMethodsCollection;
    /**
     * Holds the card number, expiry and CVV entry fields. onSaveBtnClick requires isFieldsValid
     * only in add mode, because edit mode hides this holder.
     */
    ZFieldHolder mFieldHolder;

    /**
     * Screen width in pixels, read once in onCreate. Almost every padding and margin is a fraction
     * of it; on a 1080-pixel screen width/20 is 54 and width/40 is 27.
     */
    private int width;
    private SharedPreferences prefs;
    OrderSDK zapp;

    /**
     * Chooses between SaveCard (false) and EditCard (true) in onSaveBtnClick. cardEdit sets it,
     * and the add-card row clears it.
     */
    boolean CARD_EDIT_MODE = false;

    /**
     * While true, back and up close the entry panel instead of leaving the activity. The slide-out
     * animation clears it when it ends.
     */
    boolean mCardLayoutVisible = false;
    /**
     * True while either slide animation runs. It stops onBackPressed from starting a second
     * slide-out, and stops cardEdit from opening the panel during a slide.
     */
    boolean mCardLayoutAnimating = false;
    /**
     * Id of the card being edited; EditCard sends it as card_id.
     */
    int cardIdEdit = 0;

    /**
     * Stored when a wallet row is tapped, so onActivityResult can still remove that wallet by
     * object when the returned wallet_id is not numeric.
     */
    ZWallet mWalletClicked;
    /**
     * Request code for the wallet details screen, matched in onActivityResult.
     */
    int WALLET_DETAILS = 2010;
    /**
     * Set in onDestroy. The task callbacks and the upload success paths check it and skip view
     * updates once the activity is gone.
     */
    boolean mDestroyed = false;


    /**
     * The name row inside the entry panel. cardEdit hides it, and the add-card row shows it again.
     */
    private View mNameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is built; onDestroy removes the same registration.
        UploadManager.addCallback(this);
        setContentView(R.layout.ordering_manage_credit_card_layout);
        // The status bar is coloured only on Lollipop and later. The try keeps a failure there
        // from stopping the rest of setup.
        if (ZUtil.isAndroidL()) {
            try {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.color_primary_dark));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        zapp = OrderSDK.getInstance();
        // deleteCard reads these preferences and offers deletion only when the stored uid is above
        // 0.
        prefs = getSharedPreferences("application_settings", 0);
        width = getWindowManager().getDefaultDisplay().getWidth();
        inflater = LayoutInflater.from(this);
        setupActionBar();

        mAddCardLayout = findViewById(R.id.add_credit_card_subroot);
        mFirstNameView = (EditText) findViewById(R.id.first_name);
        mLastNameView = (EditText) findViewById(R.id.last_name);
        mCardNameView = (EditText) findViewById(R.id.card_name);
        mPhoneNumberView = (EditText) findViewById(R.id.card_phone);
        // Because the phone field is never shown, its text comes only from cardEdit.
        mPhoneNumberView.setVisibility(View.GONE);
        mFieldHolder = (ZFieldHolder) findViewById(R.id.field_holder);


        findViewById(R.id.submit_add_credit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveBtnClick();
            }
        });

        // fixSizes needs width to be set first. It also stores mNameLayout and wires the add-card
        // and cancel buttons, so it must run before the user can reach them.
        fixSizes();

        // The spinner stays up and the content stays hidden until GetPaymentMethods.onPostExecute
        // finds data. If the fetch fails, the same container switches to the retry view.
        findViewById(R.id.card_progress_container).setVisibility(View.VISIBLE);
        findViewById(R.id.manage_credit_card_content).setVisibility(View.GONE);

        // Fetch cards
        (new GetPaymentMethods(true)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Fetch wallets
        (new RefreshWallets()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The retry button is a square one seventh of the screen width, e.g. 1080 / 7 = 154 pixels
        // per side.
        findViewById(R.id.card_no_data_retry_container).getLayoutParams().height = width / 7;
        findViewById(R.id.card_no_data_retry_container).getLayoutParams().width = width / 7;

        // Retry shows the spinner again and refetches with show=true, so a second failure brings
        // the error view back.
        findViewById(R.id.card_no_data_retry_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.card_progress_container).setVisibility(View.VISIBLE);
                findViewById(R.id.manage_credit_card_content).setVisibility(View.GONE);
                (new GetPaymentMethods(true)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        // The keyboard action key on the card name field submits the form like the save button.
        // Returning true consumes the action.
        mCardNameView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                onSaveBtnClick();
                return true;
            }
        });

        mCardNameView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                onSaveBtnClick();
                return true;
            }
        });

    }


    /* Initialize action bar properties & custom logo */
    private void setupActionBar() {
        // Configures the action bar so home shows as an up arrow, which onOptionsItemSelected
        // sends to onBackPressed. The title is a span that sets the bold font, white colour and
        // size 16 dimension over the whole text.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        SpannableString s = new SpannableString(getResources().getString(R.string.payments));
        s.setSpan(new TypefaceSpan(getApplicationContext(), ZUtil.BOLD_FONT_FILENAME, getResources().getColor(R.color.ordersdk_white), getResources().getDimension(R.dimen.ordersdk_size16)), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (ZUtil.isAndroidL()) {
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.color_primary));
        }
        // On LG devices the title is set as a plain string, without the span; all other devices
        // get the styled span.
        if (ZUtil.checkLgManufacturer()) {
            actionBar.setTitle(s.toString());
        } else {
            actionBar.setTitle(s);
        }
    }

    @Override
    public void onBackPressed() {
        // While the panel is up, back only hides the keyboard and slides the panel out. A back
        // press during a running slide does nothing beyond hiding the keyboard.
        if (mCardLayoutVisible) {
            hideKeyBoard();
            if (!mCardLayoutAnimating) {
                animateCardLayoutOut();
            }
        } else {
            super.onBackPressed();
        }
    }

    /* Prepares and runs the slide down animation to hide the card details
     * entry layout.
     */
    final void animateCardLayoutOut() {
        // Uses slide_out_bottom with an accelerating interpolator. The container is hidden and
        // both flags cleared only when the animation ends, so the panel stays visible while it
        // slides.
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.slide_out_bottom);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // This hides the outer container, so opening the panel again only needs that
                // container made visible.
                findViewById(R.id.add_credit_card_layout).setVisibility(View.GONE);
                mCardLayoutVisible = false;
                mCardLayoutAnimating = false;
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
                mCardLayoutAnimating = true;
            }
        });

        mAddCardLayout.startAnimation(animation);
    }

    /* Prepares and runs the slide up animation to show the card details entry
     * layout.
     */
    private void animateCardLayoutIn(boolean isNotFillingCard, final EditText defaultFocus) {
        // Loads slide_in_bottom with a decelerating interpolator. When the slide ends, the busy
        // flag is cleared and defaultFocus, which may be null, receives focus.
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.slide_in_bottom);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                mCardLayoutAnimating = false;

                if (defaultFocus != null)
                    defaultFocus.requestFocus();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
                mCardLayoutAnimating = true;
            }
        });

        // scanCard passes true: the inner panel is made visible and the slide starts 200 ms later.
        // Other callers pass false and start at once, because they have already made
        // add_credit_card_layout visible.
        if (isNotFillingCard) {

            // Copied to a final local so the Runnable can capture it. The new Handler posts to the
            // looper of the thread that calls this method.
            final Animation finalAnimation = animation;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAddCardLayout.setVisibility(View.VISIBLE);
                    mAddCardLayout.startAnimation(finalAnimation);
                }
            }, 200);

        } else {
            mAddCardLayout.startAnimation(animation);
        }

    }


    /* Validates the entered details, then saves a new card or the edited one */
    final void onSaveBtnClick() {

        /* Hide the Soft Keyboard */
        ZViewUtils.hideSoftKeyboard(this);

        // In add mode the card fields must pass ZFieldHolder validation before the names are
        // checked. Edit mode skips this because the card fields are hidden.
        if (!CARD_EDIT_MODE) {
            String firstName;
            String lastName;
            String name;
            String phone;
            String error_msg;
            boolean has_error = false;
            error_msg = "";
            firstName = "";
            lastName = "";
            name = "";
            phone = "";

            // Invalid card details stop here with the invalid-number toast, so the name checks
            // never run.
            if (mFieldHolder.isFieldsValid()) {

                // Both names are required, and a blank one sets the name error. The card-name
                // check below runs later and overwrites error_msg, so if both names and the card
                // name are blank, only the card-name message is shown.
                if (mFirstNameView.getText().toString().trim().equals("") || mLastNameView.getText().toString().trim().equals("")) {
                    has_error = true;
                    error_msg = getResources().getString(R.string.name_error_msg);
                } else {
                    firstName = mFirstNameView.getText().toString().trim();
                    lastName = mLastNameView.getText().toString().trim();
                }

                // Phone is optional; when blank it stays "".
                if (!mPhoneNumberView.getText().toString().trim().equals("")) {
                    phone = mPhoneNumberView.getText().toString().trim();
                }

                if (!mCardNameView.getText().toString().trim().equals("")) {
                    name = mCardNameView.getText().toString().trim();
                } else {
                    has_error = true;
                    error_msg = getResources().getString(R.string.card_name_error_msg);
                }

                final String cardNumber, cvv, month, year;
                cardNumber = mFieldHolder.getCardNumber();
                cvv = mFieldHolder.getCVV();
                month = mFieldHolder.getExprMonth();
                year = mFieldHolder.getExprYear();

                // SaveCard reads its arguments by position, so this order is fixed: index 0 and 1
                // names, 2 CVV, 3 number, 4 month, 5 year, 6 card name, 7 the "0" is_card_scanned
                // value, 8 phone.
                if (!has_error) {
                    (new SaveCard()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, firstName, lastName, cvv, cardNumber, month, year, name, "0", phone);
                } else {
                    Toast.makeText(this, error_msg, Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(this, getResources().getString(R.string.pk_error_invalid_card_no), Toast.LENGTH_SHORT).show();
            }
        } else {
            String firstName;
            String lastName;
            String name;
            String phone;
            String error_msg;
            boolean has_error = false;
            error_msg = "";
            firstName = "";
            lastName = "";
            name = "";
            phone = "";
            // Same name and card-name rules as add mode, but with no card validation.
            if (mFirstNameView.getText().toString().trim().equals("") || mLastNameView.getText().toString().trim().equals("")) {
                has_error = true;
                error_msg = getResources().getString(R.string.name_error_msg);
            } else {
                firstName = mFirstNameView.getText().toString().trim();
                lastName = mLastNameView.getText().toString().trim();
            }

            if (!mPhoneNumberView.getText().toString().trim().equals("")) {
                phone = mPhoneNumberView.getText().toString().trim();
            }

            if (!mCardNameView.getText().toString().trim().equals("")) {
                name = mCardNameView.getText().toString().trim();
            } else {
                has_error = true;
                error_msg = getResources().getString(R.string.card_name_error_msg);
            }
            // EditCard reads its arguments by position: 0 first name, 1 last name, 2 phone, 3 card
            // name.
            if (!has_error) {
                (new EditCard()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, firstName, lastName, phone, name);
            } else {
                Toast.makeText(this, error_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /* Adjust layout size according to screen width */
    private void fixSizes() {
        // Integer division drops fractions: for a 1080-pixel width, width/20 = 54, 3*width/40 =
        // 81, width/40 = 27, width/80 = 13 and width/160 = 6. Each of the three headers includes
        // the same section_header layout, so the view is looked up inside each header and given
        // its own text.
        findViewById(R.id.your_card_header).findViewById(R.id.section_header).setPadding(width / 20, 3 * width / 40, width / 20, width / 40);
        ((TextView) findViewById(R.id.your_card_header).findViewById(R.id.section_header)).setText(getString(R.string.your_cards));

        findViewById(R.id.add_card_header).findViewById(R.id.section_header).setPadding(width / 20, 3 * width / 40, width / 20, width / 40);
        ((TextView) findViewById(R.id.add_card_header).findViewById(R.id.section_header)).setText(getString(R.string.add_card));

        findViewById(R.id.wallet_header).findViewById(R.id.section_header).setPadding(width / 20, 3 * width / 40, width / 20, width / 40);
        ((TextView) findViewById(R.id.wallet_header).findViewById(R.id.section_header)).setText(getString(R.string.wallet));

        findViewById(R.id.add_card_container).setPadding(width / 20, width / 20, width / 20, width / 20);
        findViewById(R.id.add_card_text).setPadding(width / 20, 0, 0, 0);
        findViewById(R.id.add_card_icon).setPadding(width / 160, width / 160, width / 160, width / 160);
        findViewById(R.id.add_card_icon_text).setPadding(width / 160, width / 160, width / 160, width / 160);

        ((RelativeLayout.LayoutParams) findViewById(R.id.add_credit_card_subroot).getLayoutParams()).setMargins(width / 20, width / 20, width / 20, width / 20);
        ((RelativeLayout.LayoutParams) findViewById(R.id.header_seperator).getLayoutParams()).setMargins(width / 40, 0, width / 40, width / 40);
        ((RelativeLayout.LayoutParams) findViewById(R.id.page_title_text).getLayoutParams()).setMargins(width / 40, 0, width / 40, 0);

        // Kept in a field because the add-card listener and cardEdit both toggle its visibility.
        mNameLayout = findViewById(R.id.name_layout);
        ((RelativeLayout.LayoutParams) findViewById(R.id.field_holder).getLayoutParams()).setMargins(width / 40, width / 40, width / 40, 0);
        ((RelativeLayout.LayoutParams) mNameLayout.getLayoutParams()).setMargins(width / 40, width / 40, width / 40, 0);
        ((RelativeLayout.LayoutParams) findViewById(R.id.card_phone).getLayoutParams()).setMargins(width / 40, width / 40, width / 40, 0);
        ((RelativeLayout.LayoutParams) findViewById(R.id.card_name).getLayoutParams()).setMargins(width / 40, width / 40, width / 40, 0);

        findViewById(R.id.add_credit_card_subroot).setPadding(0, 0, 0, width / 40);
        findViewById(R.id.add_credit_layout_header).setPadding(width / 40 + width / 80, 0, 0, 0);
        findViewById(R.id.submit_add_credit).setPadding(width / 40, 0, width / 40 + width / 80, 0);

        findViewById(R.id.field_holder).setPadding(width / 80, 0, width / 80, 0);
        findViewById(R.id.first_name).setPadding(width / 40, 0, width / 40, 0);
        findViewById(R.id.last_name).setPadding(width / 40, 0, width / 40, 0);
        findViewById(R.id.card_phone).setPadding(width / 40, 0, width / 40, 0);
        findViewById(R.id.card_name).setPadding(width / 40, 0, width / 40, 0);

        // The add row opens a blank add form. It shows the outer container, marks the panel
        // visible, leaves edit mode, and shows the card and name fields that cardEdit hides. It
        // then slides in with focus on the first name.
        findViewById(R.id.add_card_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.add_credit_card_layout).setVisibility(View.VISIBLE);
                mCardLayoutVisible = true;
                CARD_EDIT_MODE = false;
                mFieldHolder.setVisibility(View.VISIBLE);
                mNameLayout.setVisibility(View.VISIBLE);
                animateCardLayoutIn(false, mFirstNameView);
            }
        });

        // Cancel slides the panel out but leaves whatever was typed in the fields.
        findViewById(R.id.cancel_add_credit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateCardLayoutOut();
            }
        });

        findViewById(R.id.add_card_warning).setPadding(width / 20, width / 40, width / 40, width / 40);
        findViewById(R.id.add_card_hint).setPadding(width / 20, width / 40, width / 40, width / 40);
    }

    /* Hide the keyboard if happens to be visible */
    private void hideKeyBoard() {
        try {
            // Uses the outer container's window token to hide the keyboard. Any exception is
            // printed and ignored.
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    findViewById(R.id.add_credit_card_layout).getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /* Show card and wallet details */
    final void fillInfo() {

        // Card type data goes to the field holder only when the collection lists at least one
        // valid type; the holder also receives the submit button. fillInfo needs a non-null
        // collection for the lines after this, and both callers check for that first.
        if (mPaymentMethodsCollection != null && mPaymentMethodsCollection.getValidCardTypes() != null && mPaymentMethodsCollection.getValidCardTypes().size() > 0) {
            mFieldHolder.setPaymentMethodsCollection(mPaymentMethodsCollection);
            mFieldHolder.setAddCardButton((TextView) findViewById(R.id.submit_add_credit));
        }

        // CARDS
        if (mPaymentMethodsCollection.getCards() != null && !mPaymentMethodsCollection.getCards().isEmpty()) {
            // The count is stored before any row is built, because getCardView reads it to decide
            // on the default marker.
            mNoOfCards = mPaymentMethodsCollection.getCards().size();
            findViewById(R.id.add_card_hint).setVisibility(View.VISIBLE);
            findViewById(R.id.cards_container).setVisibility(View.VISIBLE);
            findViewById(R.id.your_card_header).setVisibility(View.VISIBLE);
            LinearLayout mCreditCardsHolder = (LinearLayout) findViewById(R.id.cards_container);
            // Rows are rebuilt from scratch on every call. Inserting each row at index 0 reverses
            // the list, so cards A, B, C show as C, B, A.
            mCreditCardsHolder.removeAllViews();
            ArrayList<ZCard> cards = mPaymentMethodsCollection.getCards();
            View cardView;
            for (int i = 0; i < mPaymentMethodsCollection.getCards().size(); i++) {
                ZCard card = cards.get(i);

                // Null cards and null views are skipped, but the count taken from the list size
                // above still includes them.
                if (null != card) {
                    cardView = getCardView(card);
                    if (cardView != null) {
                        mCreditCardsHolder.addView(cardView, 0);
                        cardView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
        } else {
            findViewById(R.id.add_card_hint).setVisibility(View.GONE);
            findViewById(R.id.cards_container).setVisibility(View.GONE);
            findViewById(R.id.your_card_header).setVisibility(View.GONE);

        }

        // The wallet section is redrawn after the cards, so both sections reflect the same
        // collection.
        updateWallet();

    }

    /* Show wallet details */
    final void updateWallet() {

        // WALLETS
        if (mPaymentMethodsCollection.getUserWallets() != null && !mPaymentMethodsCollection.getUserWallets().isEmpty()) {
            // The section shows only if at least one row is actually added. A non-empty list whose
            // wallets are all of type "self", or have no visible matching method, still hides the
            // section.
            boolean visible_wallet_available = false;
            // The card count is updated only when a card list is present.
            if (mPaymentMethodsCollection.getCards() != null) {
                mNoOfCards = mPaymentMethodsCollection.getCards().size();
            }
            LinearLayout mWalletHolder = (LinearLayout) findViewById(R.id.credits_container);
            mWalletHolder.removeAllViews();
            ArrayList<ZWallet> wallets = mPaymentMethodsCollection.getUserWallets();
            View walletView;
            for (int i = 0; i < mPaymentMethodsCollection.getUserWallets().size(); i++) {
                ZWallet wallet = wallets.get(i);
                // Wallets of type "self" are never listed. Any other wallet is listed only when a
                // visible entry in getAvailableThirdPartyWallets has the same type, compared
                // ignoring case. Rows go in at index 0, so wallet order is reversed too.
                if (wallet != null && !"self".equalsIgnoreCase(wallet.getType())) {

                    for (PaymentMethod method : mPaymentMethodsCollection.getAvailableThirdPartyWallets()) {
                        if (method.getType() != null && method.getType().equalsIgnoreCase(wallet.getType())) {
                            if (method.isVisible()) {
                                walletView = getWallets(wallet);
                                if (walletView != null) {
                                    visible_wallet_available = true;
                                    mWalletHolder.addView(walletView, 0);
                                    walletView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                }
                            }
                        }
                    }
                }
            }

            if (visible_wallet_available) {
                findViewById(R.id.wallet_header).setVisibility(View.VISIBLE);
                findViewById(R.id.credits_container).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.wallet_header).setVisibility(View.GONE);
                findViewById(R.id.credits_container).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.wallet_header).setVisibility(View.GONE);
            findViewById(R.id.credits_container).setVisibility(View.GONE);
        }
    }

    /* Builds the view for a single wallet */
    private View getWallets(ZWallet wallet1) {

        // Copied to a final local so the click listener can capture it. The row is tagged with the
        // wallet id.
        final ZWallet wallet = wallet1;
        View walletView = inflater.inflate(R.layout.ordering_wallet_item, null);
        walletView.setTag(wallet.getWalletId());
        ImageView wIcon = ((ImageView) walletView.findViewById(R.id.wallet_image));
        // getDimension returns pixels, which the layout uses as they are.
        int mImageWidth = (int) getResources().getDimension(R.dimen.ordersdk_wallet_width);
        int mImageHeight = (int) getResources().getDimension(R.dimen.ordersdk_wallet_height);

        wIcon.getLayoutParams().height = mImageHeight;
        wIcon.getLayoutParams().width = mImageWidth;

        // Loading wallet image
        if (null != wallet.getWalletImage() && wallet.getWalletImage().length() > 0) {
            // The disk cache is tried first. On a miss, setImageFromUrl gets the view, the URL,
            // and the target width and height, in that order. It downloads and caches the image
            // and sets it later, so the row first appears without it.
            Bitmap bitmap = ZUtil.getBitmapFromDisk(wallet.getWalletImage(), getApplicationContext());
            if (bitmap == null) {
                (new setImageFromUrl()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wIcon, wallet.getWalletImage(), mImageWidth, mImageHeight);
            } else {
                // Setting background resource 0 removes the layout's background once a real bitmap
                // is shown.
                wIcon.setImageBitmap(bitmap);
                wIcon.setBackgroundResource(0);
            }
        }

        ((TextView) walletView.findViewById(R.id.wallet_name)).setText(wallet.getDisplayText());
        TextView balanceView = ((TextView) walletView.findViewById(R.id.wallet_balance));
        // Balance text is drawn in the submit green. The selector and loader views from the shared
        // wallet item layout are hidden on this screen.
        balanceView.setText(wallet.getBalanceDisplay());
        balanceView.setTextColor(getResources().getColor(R.color.ordersdk_submit_green));
        ((RelativeLayout.LayoutParams) walletView.findViewById(R.id.wallet_text_container).getLayoutParams()).setMargins(width / 20, 0, 0, 0);
        walletView.findViewById(R.id.wallet_container).setPadding(width / 20, width / 20, width / 20, width / 20);
        walletView.findViewById(R.id.wallet_selector).setVisibility(View.GONE);
        walletView.findViewById(R.id.wallet_loader).setVisibility(View.GONE);
        // A tap remembers the wallet for onActivityResult and opens ZFragmentContainerActivity
        // with the ExternalWalletFragment flag, the wallet and the whole collection. The result
        // returns under WALLET_DETAILS.
        walletView.findViewById(R.id.wallet_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWalletClicked = wallet;
                Intent walletDetailsIntent = new Intent(ManagePayments.this, ZFragmentContainerActivity.class);
                walletDetailsIntent.putExtra("ExternalWalletFragment", true);
                walletDetailsIntent.putExtra("wallet", wallet);
                walletDetailsIntent.putExtra("paymentMethodsCollection", mPaymentMethodsCollection);
                startActivityForResult(walletDetailsIntent, WALLET_DETAILS);
            }
        });

        return walletView;
    }


    /* Builds the view for a single card */
    final View getCardView(final ZCard card) {
        // The row tag is the card id boxed as an Integer. uploadFinished finds rows again with
        // findViewWithTag(eventId), which boxes the int the same way and compares with equals.
        View convertView = inflater.inflate(R.layout.ordering_card_snippet, null);
        convertView.setTag(card.getCardId());
        ImageView icon = ((ImageView) convertView.findViewById(R.id.card_image));
        // Spaces are removed before matching, so "American Express" becomes "americanexpress" and
        // gets the amex icon. Unknown types fall back to sample_card. getCardType must not return
        // null here.
        String name = card.getCardType().replace(" ", "");
        if (name.equalsIgnoreCase("master") || name.equalsIgnoreCase("mastercard")) {
            icon.setImageResource(R.drawable.z_mastercard);
        } else if (name.equalsIgnoreCase("visa")) {
            icon.setImageResource(R.drawable.z_visa);
        } else if (name.equalsIgnoreCase("americanexpress") || name.equalsIgnoreCase("amex") || name.equalsIgnoreCase(PaymentMethodsCollection.CARD_TYPE_AMEX)) {
            icon.setImageResource(R.drawable.z_amex);
        } else if (name.equalsIgnoreCase("maestro")) {
            icon.setImageResource(R.drawable.z_maestro);

        } else {
            icon.setImageResource(R.drawable.sample_card);
        }
        icon.setPadding(0, 0, 0, 0);
        convertView.findViewById(R.id.action_button).setPadding(width / 20, 0, width / 20, 0);
        convertView.findViewById(R.id.card_selection_icon).setPadding(width / 20, width / 80, width / 20, 0);

        if (card.getCardName() != null && !card.getCardName().equals("")) {
            ((TextView) convertView.findViewById(R.id.card_name)).setText(card.getCardName());
        }

        // The number is built as six digits, six X characters and four digits, 16 characters in
        // total, and passed to ZUtil.format16Text. If either digit group is missing, the layout's
        // own text stays.
        if (card.getFirstSixDigits() != null && card.getLastFourDigits() != null)
            ((TextView) convertView.findViewById(R.id.card_number)).setText(ZUtil.format16Text(card.getFirstSixDigits() + "XXXXXX" + card.getLastFourDigits()));

        // The default marker shows only when there is more than one card, so a lone favourite card
        // shows no marker. mNoOfCards must be current before the row is built.
        if (card.isFavorite() && mNoOfCards > 1) {
            convertView.findViewById(R.id.card_selection_icon).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.card_selection_icon).setVisibility(View.GONE);
        }

        // A long press opens the action dialog, with the card serialized into the bundle under
        // "zcard". Returning false leaves the long click unconsumed.
        convertView.findViewById(R.id.card_root_view).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("zcard", card);
                displayCardActionDialog(bundle);
                return false;
            }
        });

        // The action button is hidden, so long press is the only way to reach the card actions.
        convertView.findViewById(R.id.action_button).setVisibility(View.GONE);
        convertView.findViewById(R.id.card_root_view).setPadding(width / 20, width / 20, 0, width / 20);

        return convertView;
    }

    /* Shows the card actions dialog on a long click */
    final void displayCardActionDialog(Bundle details) {
        // Shown through the support fragment manager under the tag "cardActionPickerDialog".
        CardActionDialogFragment zDialog = CardActionDialogFragment.newInstance(details);
        zDialog.show(getSupportFragmentManager(), "cardActionPickerDialog");
    }

    @Override
    public void uploadStarted(int uploadType, int eventId, String info, Object payload) {

    }

    @Override
    public void uploadFinished(int uploadType, int uploadEventId, int eventId, Object payload, int result, boolean success, String info) {

        // Only type 1602 failures are handled. The row tagged with eventId has its progress icon
        // hidden and its actions icon shown again, so it looks as it did before the request. Other
        // failure types do nothing.
        if (!success) {
            try {
                switch (uploadType) {
                    case 1602:
                        ZUtil.ZLog("ManageCreditCards", "Fail Remove Card upload Finished1");
                        if (mPaymentMethodsCollection != null) {
                            LinearLayout mCreditCardsHolder = (LinearLayout) findViewById(R.id.cards_container);
                            if (mCreditCardsHolder != null) {
                                if (mCreditCardsHolder.findViewWithTag(eventId) != null) {
                                    View card = mCreditCardsHolder.findViewWithTag(eventId);
                                    if (card != null) {
                                        card.findViewById(R.id.action_icon_progress).setVisibility(View.GONE);
                                        card.findViewById(R.id.actions_icon).setVisibility(View.VISIBLE);
                                    } else {
                                        ZUtil.ZLog("ManageCreditCards", "Fail Remove Card upload Finished2");
                                    }
                                }
                            } else {
                                ZUtil.ZLog("ManageCreditCards", "Fail Remove Card upload Finished3");
                            }
                        } else {
                            ZUtil.ZLog("ManageCreditCards", "Fail Remove Card upload Finished");
                        }
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                switch (uploadType) {
                    case 1602:
                        // For a 1602 success, the row tagged with eventId is hidden and the first
                        // card with that id is removed from the shared list. Nothing happens if no
                        // row carries that tag.
                        if (!mDestroyed) {
                            if (mPaymentMethodsCollection != null && mPaymentMethodsCollection.getCards() != null) {
                                ArrayList<ZCard> zcards = mPaymentMethodsCollection.getCards();
                                LinearLayout mCreditCardsHolder = (LinearLayout) findViewById(R.id.cards_container);
                                if (zcards != null && !zcards.isEmpty()) {
                                    if (mCreditCardsHolder != null && mCreditCardsHolder.findViewWithTag(eventId) != null) {
                                        View v = mCreditCardsHolder.findViewWithTag(eventId);
                                        v.setVisibility(View.GONE);
                                        // The break right after remove is required. Continuing the
                                        // for-each over the ArrayList after removing from it would
                                        // throw ConcurrentModificationException, which the outer
                                        // catch would only print.
                                        for (ZCard card : zcards) {
                                            if (card.getCardId() == eventId) {
                                                zcards.remove(card);
                                                mNoOfCards = zcards.size();
                                                break;
                                            }
                                        }
                                        // After the last card is removed, the header and hint are
                                        // hidden. cards_container stays visible but holds only
                                        // hidden rows.
                                        if (zcards != null && zcards.isEmpty()) {
                                            findViewById(R.id.add_card_hint).setVisibility(View.GONE);
                                            findViewById(R.id.your_card_header).setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    case 1604:
                        if (!mDestroyed) {
                            // For 1604, the payload must be a ZCard. Its id decides which row
                            // shows the default marker, and every other card in the list that has
                            // a row loses the marker. Cards with no row are skipped.
                            if (success && payload != null && payload instanceof ZCard && mPaymentMethodsCollection != null) {
                                LinearLayout mCreditCardsHolder = (LinearLayout) findViewById(R.id.cards_container);
                                if (mPaymentMethodsCollection.getCards() != null && !mPaymentMethodsCollection.getCards().isEmpty()) {
                                    if (mCreditCardsHolder != null) {
                                        for (ZCard card1 : mPaymentMethodsCollection.getCards()) {
                                            int cardId = card1.getCardId();
                                            if (mCreditCardsHolder.findViewWithTag(cardId) != null) {
                                                View v = mCreditCardsHolder.findViewWithTag(cardId);
                                                if (cardId == ((ZCard) payload).getCardId()) {
                                                    v.findViewById(R.id.card_selection_icon).setVisibility(View.VISIBLE);
                                                } else {
                                                    v.findViewById(R.id.card_selection_icon).setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    // For a 1601 success, the add-card hint is shown again when cards exist. The
                    // inner try keeps a failure here inside this case.
                    case 1601:
                        try {
                            if (!mDestroyed) {
                                if (mPaymentMethodsCollection != null && mPaymentMethodsCollection.getCards() != null && !mPaymentMethodsCollection.getCards().isEmpty()) {
                                    findViewById(R.id.add_card_hint).setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves exactly like back, so it closes the entry panel first when it is
        // open.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Clears the card number and slides in the layout for entering card
     * information, focusing the card number field.
     */
    public void scanCard() {
        // The card field is looked up before the number is cleared. Passing true shows the inner
        // panel after a 200 ms delay and focuses the card field; mCardLayoutVisible and
        // CARD_EDIT_MODE are left as they are.
        ZCardNumEditText cardField = mFieldHolder.getCardNumHolder().getCardField();
        mFieldHolder.getCardNumHolder().setCardNumberEditText("");
        animateCardLayoutIn(true, cardField);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only wallet-details results are handled. Result 77 removes a wallet locally and redraws
        // the screen; 78 and 79 refetch the wallets from the server.
        if (requestCode == WALLET_DETAILS) {
            if (resultCode == 77) {
            /* delete wallet */
                if (mPaymentMethodsCollection != null && mPaymentMethodsCollection.getUserWallets() != null) {
                    try {
                        // The wallet_id extra is a string parsed to an int; if parsing fails,
                        // mWalletClicked is removed by object instead. When several wallets share
                        // the id, the loop keeps the last matching index.
                        int walletId = Integer.parseInt(data.getExtras().getString("wallet_id"));
                        int indexToRemove = 0;
                        for (int i = 0; i < mPaymentMethodsCollection.getUserWallets().size(); i++) {
                            if (walletId == mPaymentMethodsCollection.getUserWallets().get(i).getWalletId()) {
                                indexToRemove = i;
                            }
                        }
                        mPaymentMethodsCollection.getUserWallets().remove(indexToRemove);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        mPaymentMethodsCollection.getUserWallets().remove(mWalletClicked);
                    }
                    // fillInfo redraws the cards as well, because it ends by calling updateWallet.
                    fillInfo();
                }
            } else if (resultCode == 78 || resultCode == 79) {
                (new RefreshWallets()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /* Delete the card - API Call made from DialogFragment event */
    final void deleteCard(final ZCard card) {
        // A null card does nothing. The id is copied to a final local for the dialog listener.
        if (card != null) {
            final int cardId = card.getCardId();

            // The confirmation only appears when the stored uid is above 0; otherwise the call
            // silently does nothing.
            if (prefs.getInt("uid", 0) > 0) {
                // Delete the card
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The positive button carries the "no" label and only cancels. The "yes" label is
                // on the negative button, which passes the id and card to
                // UploadManager.deleteCard. setCancelable(false) stops back from closing the
                // dialog.
                builder.setMessage(R.string.cashless_delete_ask)
                        .setCancelable(false)
                        .setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                UploadManager.deleteCard(cardId, card);
                            }

                        });
                AlertDialog alert = builder.create();
                alert.show();

            }
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // A first, non-repeated back press while the panel is open goes to onBackPressed.
        // super.onKeyDown still runs for every key.
        if ((i == KeyEvent.KEYCODE_BACK)
                && keyEvent.getRepeatCount() == 0) {
            if (mCardLayoutVisible) {
                onBackPressed();
            }
        }
        return super.onKeyDown(i, keyEvent);
    }

    /* Card Action Dialog Fragment - holds all card actions */
    public static class CardActionDialogFragment extends DialogFragment {
        /**
         * The card this dialog acts on, read from the arguments each time the dialog is created.
         */
        ZCard card;

        /**
         * Stores the bundle as fragment arguments, which the fragment manager keeps when it
         * re-creates the fragment; onCreateDialog reads the card from them.
         */
        static CardActionDialogFragment newInstance(Bundle details) {
            CardActionDialogFragment zDialog = new CardActionDialogFragment();
            zDialog.setArguments(details);
            return zDialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A plain Dialog with a transparent window background, so only the action layout is
            // drawn.
            final Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.ordering_card_action_dialog);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(true);

            if (getArguments() != null) {
                if (getArguments().containsKey("zcard"))
                    card = (ZCard) getArguments().getSerializable("zcard");
            }

            // Padding scales with the screen width, as in the activity: width/40 = 27 and width/20
            // = 54 on a 1080-pixel screen.
            int width = dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth();
            dialog.findViewById(R.id.edit_button).setPadding(width / 40, width / 20, width / 40, width / 20);
            dialog.findViewById(R.id.delete_button).setPadding(width / 40, width / 20, width / 40, width / 20);
            dialog.findViewById(R.id.default_button).setPadding(width / 40, width / 20, width / 40, width / 20);
            // The default action shows only when the static count is not one and the card is not
            // already the favourite. card must be non-null by this point.
            dialog.findViewById(R.id.default_button).setVisibility(mNoOfCards != 1 && (!card.isFavorite()) ? View.VISIBLE : View.GONE);

            // Looks up the platform title divider by name. An id of 0 means no such resource, and
            // the tint is skipped.
            int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            if (dividerId > 0) {
                View divider = dialog.findViewById(dividerId);
                if (divider != null) {
                    divider.setBackgroundColor(getResources().getColor(R.color.ordersdk_transparent1));
                }
            }
            dialog.setCancelable(true);

            // Each action dismisses the fragment, then calls the hosting activity. The cast means
            // the fragment must be hosted by ManagePayments.
            dialog.findViewById(R.id.edit_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    ((ManagePayments) getActivity()).cardEdit(card);
                    dialog.cancel();
                }
            });

            dialog.findViewById(R.id.delete_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    ((ManagePayments) getActivity()).deleteCard(card);
                    dialog.cancel();
                }
            });

            dialog.findViewById(R.id.default_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    ((ManagePayments) getActivity()).cardFavorite(card);
                    dialog.cancel();
                }
            });
            return dialog;
        }
    }

    @Override
    protected void onDestroy() {
        ((ImageView) findViewById(R.id.add_card_icon)).setImageResource(0);
        // Removes the callback registered in onCreate. mDestroyed then makes pending tasks and
        // upload results skip their view updates.
        UploadManager.removeCallback(this);
        mDestroyed = true;
        super.onDestroy();
    }

    /* Process Card Edit tap & show card details panel */
    public void cardEdit(ZCard card) {
        // Ignored while a slide is running. Switches the panel to edit mode: it relabels the
        // heading and button, hides the card fields and name row, fills the text fields from the
        // card, and slides in with focus on the first name.
        if (!mCardLayoutAnimating) {
            CARD_EDIT_MODE = true;
            cardIdEdit = card.getCardId();
            mCardLayoutVisible = true;
            findViewById(R.id.add_credit_card_layout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.heading_add_credit)).setText(getResources().getString(R.string.cashless_edit_card));
            ((TextView) findViewById(R.id.submit_add_credit)).setText(getResources().getString(R.string.save));
            mFieldHolder.setVisibility(View.GONE);

            if (findViewById(R.id.name_layout) != null) {
                findViewById(R.id.name_layout).setVisibility(View.GONE);
            }

            if (mFirstNameView != null) {
                mFirstNameView.setText(card.getFirstName());
            }
            if (mLastNameView != null) {
                mLastNameView.setText(card.getLastName());
            }
            if (mPhoneNumberView != null) {
                mPhoneNumberView.setText(card.getPhone());
            }
            if (mCardNameView != null) {
                mCardNameView.setText(card.getCardName());
            }
            animateCardLayoutIn(false, mFirstNameView);

        }
    }

    /* Process Card as Default using simple API upload */
    public void cardFavorite(ZCard card) {
        // A card that is already the favourite sends no request.
        if (!card.isFavorite()) {
            UploadManager.setDefault(card.getCardId(), card);
        }
    }


    /*Save credit card - Edit card API */
    class EditCard extends AsyncTask<String, Void, Object[]> {
        /**
         * Posts card_id from cardIdEdit with the four strings in the form body. Any exception is
         * printed and the task returns null.
         */
        @Override
        protected Object[] doInBackground(String... array) {
            try {
                String url = OrderSDK.getInstance().getApi_server() + "editcard.xml?";
                FormBody.Builder formBuilder = new FormBody.Builder();
                formBuilder.add("card_id", Integer.toString(cardIdEdit));
                formBuilder.add("card_name", array[3]);
                formBuilder.add("first_name", array[0]);
                formBuilder.add("last_name", array[1]);
                formBuilder.add("phone", array[2]);
                RequestBody requestBody = formBuilder.build();
                return PostWrapper.postRequest(url, requestBody, PostWrapper.EDIT_CARD, ManagePayments.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] results) {
            // Both branches toast results[1] when it is present. After that the fields are
            // cleared, the panel slides out and the full list is fetched again, so the panel
            // closes even when the edit did not succeed.
            if (!mDestroyed) {
                if (results != null && (results[0] != null) && (results[0].equals("status"))) {
                    if (results[1] != null) {
                        Toast.makeText(ManagePayments.this, "" + results[1], Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (results != null && results[1] != null) {
                        Toast.makeText(ManagePayments.this, "" + results[1], Toast.LENGTH_SHORT).show();
                    }
                }
                mFirstNameView.setText("");
                mLastNameView.setText("");
                mPhoneNumberView.setText("");
                mCardNameView.setText("");

                animateCardLayoutOut();
                // Update card list
                (new GetPaymentMethods(true)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }


    /* Fetch card and wallet details from server API */
    class GetPaymentMethods extends AsyncTask<Void, Void, Boolean> {
        /**
         * Decides whether a failed fetch replaces the screen with the error view. false keeps the
         * current screen; RefreshWallets uses false when it has no wallet list.
         */
        boolean show = true;

        GetPaymentMethods(boolean _show) {
            show = _show;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The query carries the city id and then whatever version string ZUtil appends.
            String url = OrderSDK.getInstance().getApi_server() + "getpaymentmethods.xml?city_id=" + zapp.city_id + ZUtil.getVersionString(ManagePayments.this);
            ZUtil.ZLog("url", url);
            // The result is written to the shared field on the background thread and read in
            // onPostExecute. The returned Boolean is always null and onPostExecute ignores it.
            mPaymentMethodsCollection = (PaymentMethodsCollection) RequestWrapper.RequestHttp(url, "GET_PAYMENT_METHODS", -1);
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!mDestroyed) {
                // Either a card list or a wallet list counts as loaded data.
                if (mPaymentMethodsCollection != null && (mPaymentMethodsCollection.getCards() != null || mPaymentMethodsCollection.getUserWallets() != null)) {
                    // When data arrived, the spinner is replaced by the content and fillInfo draws
                    // both sections.
                    findViewById(R.id.card_progress_container).setVisibility(View.GONE);
                    findViewById(R.id.manage_credit_card_content).setVisibility(View.VISIBLE);
                    fillInfo();
                } else if (show) {
                    // On failure with show set, the spinner bar is hidden and the no-data
                    // container shown. With a network the generic error text is set; without one,
                    // the layout's own text stays.
                    findViewById(R.id.card_progress_container).setVisibility(View.VISIBLE);
                    findViewById(R.id.manage_credit_card_content).setVisibility(View.GONE);
                    findViewById(R.id.card_progress_bar).setVisibility(View.GONE);
                    if (ZUtil.isNetworkAvailable(ManagePayments.this)) {
                        findViewById(R.id.card_page_no_data_container).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.card_no_data_text)).setText(getResources().getString(R.string.error_message));
                    } else {
                        findViewById(R.id.card_page_no_data_container).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    /* Add credit card (after processing on Spreedly) to backend */
    class SaveCard extends AsyncTask<String, Void, Object[]> {
        /**
         * number and cardName are kept from doInBackground so onPostExecute can build the new row
         * locally, without a refetch.
         */
        String type = "";
        String cardName = "";
        String number = "";

        @Override
        protected void onPreExecute() {
            // The overlay covers the screen until onPostExecute hides it.
            findViewById(R.id.overlay_progress_container).setVisibility(View.VISIBLE);
        }

        @Override
        protected Object[] doInBackground(String... array) {
            Object[] results = null;

            try {
                // Step one posts the card to v1/payment_methods.json under the card-vault base URL
                // from resources.
                Request.Builder rbuilder = new Request.Builder().url(getString(R.string.spreedly_api_base_url) + "v1/payment_methods.json");

                number = array[3];
                cardName = array[6];

                JSONObject credit_card_json_obj = new JSONObject();
                credit_card_json_obj.put("first_name", array[0]);
                credit_card_json_obj.put("last_name", array[1]);

                if (mPaymentMethodsCollection != null) {
                    // The CVV goes to the vault only when the collection asks for it through
                    // sendVerificationValue; with no collection it is left out.
                    if (mPaymentMethodsCollection.sendVerificationValue()) {
                        credit_card_json_obj.put("verification_value", array[2]);
                    }
                }
                credit_card_json_obj.put("number", number);
                credit_card_json_obj.put("month", array[4]);
                credit_card_json_obj.put("year", array[5]);

                JSONObject full_json_object = new JSONObject();
                full_json_object.put("credit_card", credit_card_json_obj);

                // The environment key sent depends on whether the SDK reports a test build.
                if (OrderSDK.getInstance().isTestBuild()) {
                    full_json_object.put("environment_key", "YOUR_SPREEDLY_TEST_ENVIRONMENT_KEY");
                } else {
                    full_json_object.put("environment_key", "YOUR_SPREEDLY_ENVIRONMENT_KEY");
                }

                String json_string = full_json_object.toString();
                rbuilder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json_string));
                rbuilder.addHeader("Content-Type", "application/json");

                // The response is closed in finally even if reading or parsing fails. The token is
                // then read from transaction.payment_method.token; a missing key throws and the
                // task returns null.
                Response response = HttpManager.simple_execute(rbuilder.build());
                JSONObject jObj;
                try {
                    InputStream is = ZUtil.getStream(response);
                    jObj = new JSONObject(RequestWrapper.convertStreamToString(is));
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
                JSONObject res = jObj.getJSONObject("transaction");
                JSONObject res1 = res.getJSONObject("payment_method");
                String token = res1.getString("token");

                // Step two sends the token rather than the card number to addcard.xml, together
                // with the card name, scanned flag, phone and CVV from the fixed argument
                // positions.
                String api_url = OrderSDK.getInstance().getApi_server() + "addcard.xml?";
                FormBody.Builder formBuilder = new FormBody.Builder();
                formBuilder.add("card_token", token);
                formBuilder.add("card_name", array[6]);
                formBuilder.add("is_card_scanned", array[7]);
                formBuilder.add("phone", array[8]);
                formBuilder.add("verification_value", array[2]);
                ZUtil.ZLog("addcard", api_url);
                ZUtil.ZLog("addcard", array[6]);
                ZUtil.ZLog("addcard", array[7]);
                ZUtil.ZLog("addcard", array[8]);
                RequestBody requestBody = formBuilder.build();
                results = PostWrapper.postRequest(api_url, requestBody, PostWrapper.ADD_CARD, ManagePayments.this);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return results;
        }

        @Override
        public void onPostExecute(Object[] results) {
            if (!mDestroyed) {
                findViewById(R.id.overlay_progress_container).setVisibility(View.GONE);
                // Success needs results[0] to be "success" and a non-null results[2], the new card
                // id, which is cast to Integer.
                if (results != null && (results[0] != null) && (results[0].equals("success")) && results[2] != null) {
                    ZCard card = new ZCard();
                    int cardId = (Integer) results[2];
                    if (number != null && cardName != null) {
                        try {
                            // The local card keeps only the first six and last four digits; for a
                            // 16-digit number these are characters 0-5 and 12-15. A number too
                            // short to slice throws, the catch skips the row, and the form is
                            // still cleared.
                            String mLastFourDigits = number.substring(number.length() - 4, number.length());
                            card.setFirstSixDigits(number.substring(0, 6));
                            card.setLastFourDigits(mLastFourDigits);
                            card.setCardName(cardName);
                            card.setCardType(ZValidateCreditCard.getCardType(number).getName());
                            card.setCardId(cardId);
                            View cardView = getCardView(card);
                            LinearLayout mCreditCardsHolder = (LinearLayout) findViewById(R.id.cards_container);
                            // The new card joins the shared list and the count is refreshed, so
                            // later redraws and the action dialog include it.
                            if (mPaymentMethodsCollection != null && mPaymentMethodsCollection.getCards() != null) {
                                mPaymentMethodsCollection.getCards().add(card);
                                mNoOfCards = mPaymentMethodsCollection.getCards().size();
                            }
                            if (cardView != null) {
                                // If the card section was hidden because there were no cards, its
                                // header, list and hint are shown. The new row goes in at index 0,
                                // the top of the list.
                                if (findViewById(R.id.your_card_header).getVisibility() == View.GONE) {
                                    findViewById(R.id.your_card_header).setVisibility(View.VISIBLE);
                                    mCreditCardsHolder.setVisibility(View.VISIBLE);
                                    findViewById(R.id.add_card_hint).setVisibility(View.VISIBLE);
                                }
                                mCreditCardsHolder.addView(cardView, 0);
                                cardView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                mCreditCardsHolder.invalidate();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // All fields are cleared and the holder returns to the number field, on
                    // success and failure alike. Only success slides the panel out, so a failure
                    // leaves an empty form open.
                    mFieldHolder.getCardNumHolder().setCardNumberEditText("");
                    mFieldHolder.getCVVEditText().setText("");
                    mFieldHolder.getExpirationEditText().setText("");
                    mFieldHolder.getCardNumHolder().setLastFourDigits("");
                    mFieldHolder.transitionToCardNumField();
                    mFirstNameView.setText("");
                    mLastNameView.setText("");
                    mPhoneNumberView.setText("");
                    mCardNameView.setText("");

                    Toast.makeText(ManagePayments.this, "Card Added", Toast.LENGTH_SHORT).show();
                    animateCardLayoutOut();
                } else {
                    // The error toast uses the server message in results[1] when present.
                    // Otherwise, including when doInBackground failed and returned null, it shows
                    // the generic message.
                    if (results != null && results.length > 1 && results[1] != null) {
                        Toast.makeText(ManagePayments.this, results[1].toString(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ManagePayments.this, getResources().getString(R.string.err_occurred), Toast.LENGTH_SHORT).show();
                    }

                    mFieldHolder.getCardNumHolder().setCardNumberEditText("");
                    mFieldHolder.getCVVEditText().setText("");
                    mFieldHolder.getExpirationEditText().setText("");
                    mFieldHolder.getCardNumHolder().setLastFourDigits("");
                    mFieldHolder.transitionToCardNumField();
                    mFirstNameView.setText("");
                    mLastNameView.setText("");
                    mPhoneNumberView.setText("");
                    mCardNameView.setText("");
                }
            }
        }
    }


    /* Refreshes the user's wallets from the server API */
    class RefreshWallets extends AsyncTask<Void, Void, Boolean> {

        /**
         * Filled on the background thread and read in onPostExecute.
         */
        ArrayList<ZWallet> wallets;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            String url = OrderSDK.getInstance().getApi_server() + "getallwallets.xml?city_id=" + zapp.city_id + ZUtil.getVersionString(ManagePayments.this);
            ZUtil.ZLog("url", url);
            // The cast is unchecked. A null result means no data, and onPostExecute then changes
            // nothing.
            wallets = (ArrayList<ZWallet>) RequestWrapper.RequestHttp(url, "zwallets", 24 * 60 * 60);
            return wallets != null;
        }

        @Override
        protected void onPostExecute(Boolean hasData) {
            // Wallets are merged only into an existing wallet list; if there is none, a silent
            // GetPaymentMethods(false) fetches everything instead. This covers the case where
            // wallets arrive before the first payment-methods fetch.
            if (hasData && !mDestroyed) {
                if (mPaymentMethodsCollection != null && mPaymentMethodsCollection.getUserWallets() != null) {
                    // The existing wallet list is cleared and refilled in place, so anything
                    // holding that list instance sees the new wallets. Without a wallet list,
                    // the payment methods are fetched again instead.
                    mPaymentMethodsCollection.getUserWallets().clear();
                    mPaymentMethodsCollection.getUserWallets().addAll(wallets);
                    updateWallet();
                } else {
                    (new GetPaymentMethods(false)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }


    /* Wallet icon download task */
    class setImageFromUrl extends AsyncTask<Object, Void, Void> {

        /**
         * iv and url come from params; bmp starts null because each task is a new instance.
         */
        private ImageView iv;
        private Bitmap bmp;
        String url = "";

        @Override
        protected Void doInBackground(Object... params) {
            iv = (ImageView) params[0];
            url = (String) params[1];
            try {
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                // The first pass reads only the image bounds from the URL stream. The sample size
                // is then computed for the target width and height, and a second download through
                // HttpManager decodes the scaled bitmap.
                bmOptions.inJustDecodeBounds = true;
                try {
                    if (bmp == null) {
                        InputStream is = (InputStream) new URL(url).getContent();
                        try {
                            BitmapFactory.decodeStream(is, null, bmOptions);
                        } finally {
                            is.close();
                        }

                        //To resize the image.
                        bmOptions.inSampleSize = ZUtil.calculateInSampleSize(bmOptions, (Integer) params[2], (Integer) params[3]);
                        bmOptions.inJustDecodeBounds = false;

                        Request.Builder requestBuilder = new Request.Builder().url(url);
                        Response response = HttpManager.simple_execute(requestBuilder.build());
                        InputStream stream = ZUtil.getStream(response);
                        bmp = BitmapFactory.decodeStream(stream, null, bmOptions);
                        if (bmp != null) {
                            // Cached under its URL so getWallets can find it with
                            // getBitmapFromDisk next time.
                            ZUtil.addBitmapToDisk(url, bmp, getApplicationContext());
                        }
                        try {
                            stream.close();
                        } catch (Exception e) {
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (Error e) {
                    // Errors thrown while decoding, such as OutOfMemoryError, are printed and
                    // leave bmp null.
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            // Only a decoded bitmap updates the view. On any failure the icon keeps whatever the
            // layout gave it.
            if (bmp != null) {
                iv.setImageBitmap(bmp);
                iv.setBackgroundResource(0);
                iv.setVisibility(View.VISIBLE);
            }
        }
    }


}
