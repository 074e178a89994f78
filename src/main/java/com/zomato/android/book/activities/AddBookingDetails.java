/*
 * Collects guest contact details for one table booking and submits it either as a new booking or
 * as a change to an existing one. onCreate fills the fields from saved preferences and then from
 * intent extras, and builds a shared callback. A book click may first send the user to phone
 * verification and resumes in onActivityResult. proceed validates the fields and calls addBooking
 * or modifyBooking, whose response reaches bookingCallback, which shows a success dialog, an alert
 * or a retry view.
 */
package com.zomato.android.book.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.zomato.android.book.R;
import com.zomato.android.book.asyncs.AddBooking;
import com.zomato.android.book.asyncs.ModifyBooking;
import com.zomato.android.book.helpers.DialogHelper;
import com.zomato.android.book.init.BookKitHandler;
import com.zomato.android.book.models.AddBookingResponse;
import com.zomato.android.book.utils.CommonLib;
import com.zomato.android.book.utils.HelperUtils;
import com.zomato.android.book.utils.PreferencesManager;
import com.zomato.android.book.verification.BookPhoneVerificationActivity;
import com.zomato.ui.android.Buttons.ZLoaderButton;
import com.zomato.ui.android.CustomViews.ZCheckbox;
import com.zomato.ui.android.EditTexts.ZEditTextTitle;
import com.zomato.ui.android.EditTexts.ZTextArea;
import com.zomato.ui.android.EmptyStates.NoContentView;
import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.ImageViews.ZImageView;
import com.zomato.ui.android.Snippets.RestaurantSnippet;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.beacon.BeaconUtils;
import com.zomato.zdatakit.interfaces.OnButtonClickListener;
import com.zomato.zdatakit.interfaces.ZCallable;
import com.zomato.zdatakit.interfaces.ZSuccessFailCallBack;
import com.zomato.zdatakit.restaurantModals.Restaurant;

public class AddBookingDetails extends ZBaseBackActivity {

    /**
     * Set only when the extras carry source "modify"; it changes the button label and makes
     * proceed call modifyBooking instead of addBooking.
     */
    boolean isModify;
    Restaurant restaurant;
    private ZCheckbox birthdayCheckbox;
    private ZCheckbox anniversaryCheckbox;
    private ZCheckbox firstTimeCheckbox;
    ZLoaderButton bookButton;
    ZEditTextTitle phoneField;
    ZEditTextTitle firstNameField;
    ZEditTextTitle lastNameField;
    ZEditTextTitle emailField;
    ZTextArea notesField;
    /**
     * In modify mode this holds the booking id from the extras; after a successful add it is
     * replaced by the response's table info and handed to the summary screen.
     */
    String orderId;
    String firstName;
    String lastName;
    String resId;
    String email;
    String partySize;
    String date;
    String time;
    String displayTime;
    String notes;
    String phone;
    /**
     * Phone text captured at each book click, compared with phone to detect an edit and sent to
     * the verification screen.
     */
    String phoneNumberInput;
    String sessionId;
    String requestParams;
    String countryCode;
    /**
     * The three flags hold 1 or 0, coming from the extras in modify mode or from checkbox clicks,
     * and are sent as-is to either request.
     */
    int isBirthday;
    int isAnniversary;
    int isFirstTime;
    ZSuccessFailCallBack bookingCallback;
    boolean isPhoneVerified;
    /**
     * String form of the "isPhoneVerificationRequired" int extra; the value "0" skips verification
     * entirely. It stays "" only when the intent has no extras bundle.
     */
    String phoneVerificationRequired="";
    /**
     * Request code matched in onActivityResult to recognise the verification screen's reply.
     */
    public static int phoneVerificationRequestCode=300;
    int defaultLimit=800;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_booking_details);
        setActionBarTitle(getResources().getString(R.string.title_activity_make_booking));
        // Runs before the preference reads so the values read next overwrite these empty defaults,
        // and readIntentExtras later overwrites both in modify mode.
        resetFields();
        String user="";
        String phone="";
        user = PreferencesManager.getString("book_user_name","");
        phone = PreferencesManager.getString("book_user_phone","");
        email = PreferencesManager.getString("book_user_email", "");
        // The verified state is read here. A successful verification also updates this
        // field.
        isPhoneVerified=PreferencesManager.getBoolean("book_user_phone_verified",false);
        phoneField = (ZEditTextTitle) findViewById(R.id.phone_number);
        phoneField.markRequired();
        firstNameField = (ZEditTextTitle) findViewById(R.id.first_name);
        firstNameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        firstNameField.markRequired();
        lastNameField = (ZEditTextTitle) findViewById(R.id.last_name);
        lastNameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        lastNameField.markRequired();
        emailField = (ZEditTextTitle) findViewById(R.id.email);
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailField.markRequired();
        notesField = (ZTextArea) findViewById(R.id.personal_preferences);
        notesField.setPadding((int) getResources().getDimension(R.dimen.padding_side), (int) getResources().getDimension(R.dimen.padding_side), (int) getResources().getDimension(R.dimen.padding_side), (int) getResources().getDimension(R.dimen.padding_side));
        notesField.setMaxLines(4);
        // Applies the same side padding again, using pixel offsets that round the dimension
        // instead of truncating it.
        notesField.setPadding(
                getResources().getDimensionPixelOffset(R.dimen.padding_side),
                getResources().getDimensionPixelOffset(R.dimen.padding_side),
                getResources().getDimensionPixelOffset(R.dimen.padding_side),
                getResources().getDimensionPixelOffset(R.dimen.padding_side)
        );

        // Keeps the keyboard closed when the screen opens and pans the window rather than resizing
        // it when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The local phone shadows the field, so it is copied across explicitly; populateFields and
        // isPhoneChanged read this field.
        this.phone = phone;

        // splitting user name from shared prefrences

        String[] temp = user.split("\\s+");
        int length = temp.length;

        // A name made only of whitespace splits into an empty array, leaving both names blank. A
        // single token fills only firstName, and lastName keeps its "" from resetFields.
        if (length > 0) {
            if (length == 1) {
                this.firstName = temp[0];
            } else {
                this.firstName = "";
                for (int i = 0; i < length - 1; i++) {
                    this.firstName += temp[i] + " ";
                }
                this.lastName = temp[length - 1];
            }
        }
        CommonLib.logEvent("bookTable", "array string lensth :" + length);

        // Runs after the preference values are applied so that modify extras replace the saved
        // name, phone and email.
        readIntentExtras();

        if (restaurant != null) {
            RestaurantSnippet resSnippet = (RestaurantSnippet) findViewById(R.id.res_snippet);
            resSnippet.setRestaurant(restaurant);
        }

        String guestString = "";
        // partySize is "" unless the extras supply it, so it is never null here; only exactly "1"
        // picks the singular text.
        if (this.partySize.equals("1"))
            guestString = getResources().getString(R.string.guest, this.partySize);
        else
            guestString = getResources().getString(R.string.guests, this.partySize);
        ZTextView tvDate = (ZTextView) findViewById(R.id.tv_booking_date_time);
        ZTextView tvGuest = (ZTextView) findViewById(R.id.tv_booking_guest);
        IconFont changeIcon = (IconFont) findViewById(R.id.icon_change);
        // The date extra is expected as dd/MM/yyyy and is shown as day and short month followed by
        // the display time.
        tvDate.setText(HelperUtils.formatDate("dd MMM", HelperUtils.parseDate("dd/MM/yyyy", date)) + ", " + displayTime);
        tvGuest.setText(guestString);
        changeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the booking flow for the same restaurant and closes this screen, so
                // details typed here are dropped.
                BookKitHandler.launchBooking(AddBookingDetails.this, restaurant);
                finish();
            }
        });

        // The checkboxes must be bound before populateFields ticks them from the modify flags.
        bindCheckboxes();
        populateFields();

        bookButton = (ZLoaderButton) findViewById(R.id.btn_book);
        if (this.isModify)
            bookButton.setText(getResources().getString(R.string.modify_booking));

        // bookButton is looked up above because setListeners and the loader methods use it.
        setListeners();
        createCallback();
    }

    private void bindCheckboxes() {
        birthdayCheckbox = (ZCheckbox) findViewById(R.id.checkbox_birthday);
        anniversaryCheckbox = (ZCheckbox) findViewById(R.id.checkbox_anniversary);
        firstTimeCheckbox = (ZCheckbox) findViewById(R.id.checkbox_first_time);
    }

    /**
     * Gives every string a non-null "" so later equals calls and concatenation work when the
     * extras omit a key. The int flags and isModify keep their Java defaults.
     */
    private void resetFields() {
        this.resId = "";
        this.date = "";
        this.partySize = "";
        this.time = "";
        this.displayTime = "";
        this.orderId = "";
        this.phone = "";
        this.phoneNumberInput="";
        this.firstName = "";
        this.lastName = "";
        this.email = "";
        this.notes = "";
        this.countryCode = "";
        this.sessionId="";
        this.requestParams= "";
    }

    /**
     * The null checks matter because modify extras are read without checks and may be null. The
     * phone input type is set only when a phone value exists.
     */
    private void populateFields() {
        if (phone != null) {
            phoneField.setText(phone);
            phoneField.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        if (email != null)
            emailField.setText(email);
        if (firstName != null)
            firstNameField.setText(firstName);
        if (lastName != null)
            lastNameField.setText(lastName);
        if (notes != null)
            notesField.setText(notes);
        if (this.isBirthday == 1)
            birthdayCheckbox.setIsChecked(true);
        if (this.isAnniversary == 1)
            anniversaryCheckbox.setIsChecked(true);
        if (this.isFirstTime == 1)
            firstTimeCheckbox.setIsChecked(true);
    }

    /**
     * One callback instance is shared by AddBooking and ModifyBooking, so both report through the
     * same UI paths.
     */
    private void createCallback() {
        bookingCallback = new ZSuccessFailCallBack() {
            @Override
            public void onSuccess() {

                // A plain success only keeps the loader shown; the result-bearing call below does
                // the visible work.
                showLoader();
            }

            @Override
            public void onSuccessWithData(Object result) {


                // When the result is null or the flag check fails, nothing changes here and the
                // loader stays visible.
                if(result!=null && HelperUtils.isFlagEnabled(AddBookingDetails.this)) {
                    AddBookingResponse response = (AddBookingResponse) result;

                    if (response != null && response.getBookingId() != null) {
                        // A booking id equal to "success" marks success; any other value means
                        // failure, with the error text carried in the confirmation code.
                        if (response.getBookingId().equals("success")) {
                            // Set before the dialog so the caller receives RESULT_OK once this
                            // activity finishes.
                            setResult(Activity.RESULT_OK);
                            hideKeyboard();
                            // The table info becomes the id passed to the booking summary.
                            orderId = response.getTableInfo();
                            hidePleaseWaitText();
                            showSuccessDialog();
                        } else {
                            String msg = response.getConfirmationCode();
                            // Falls back to a generic retry message when the server sends no text.
                            if (msg == null || msg.isEmpty())
                                msg = getResources().getString(R.string.error_try_again);
                            String okButtonText = getResources().getString(R.string.ok);

                            DialogHelper.showAlert(AddBookingDetails.this, msg, okButtonText, new ZCallable() {
                                @Override
                                public void onResult(Object arg) {

                                    // Bringing the button back after the alert lets the user
                                    // correct the details and try again.
                                    hideLoader();

                                }
                            });
                        }
                    }
                }

            }

            @Override
            public void onFailure() {
                // View type 0 is used when there is no network and type 1 otherwise; in both cases
                // refresh reruns onBookClicked and hides the view.
                final NoContentView noContentView = (NoContentView) findViewById(R.id.no_content);
                if (!CommonLib.isNetworkConnected(AddBookingDetails.this)) {
                    //user has no internet connection
                    noContentView.setVisibility(View.VISIBLE);
                    noContentView.setNoContentViewType(0);
                    noContentView.setOnRefreshClickListener(new OnButtonClickListener() {
                        @Override
                        public void onButtonClick(View view) {
                            onBookClicked();
                            noContentView.setVisibility(View.INVISIBLE);
                        }
                    });
                } else {
                    noContentView.setVisibility(View.VISIBLE);
                    noContentView.setVisibility(View.VISIBLE);
                    noContentView.setNoContentViewType(1);
                    noContentView.setOnRefreshClickListener(new OnButtonClickListener() {
                        @Override
                        public void onButtonClick(View view) {
                            onBookClicked();
                            noContentView.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }

        };
    }

    /**
     * The dialog cannot be cancelled, so its OK button is the only way out: it opens the booking
     * summary, then dismisses the dialog and finishes this screen.
     */
    final void showSuccessDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.booking_status_dialog);
        ZTextView status = (ZTextView) dialog.findViewById(R.id.booking_status);
        status.setText(R.string.booking_success);
        View roundedTrialDone = dialog.findViewById(R.id.ok_button);
        roundedTrialDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBookingSummary(orderId);
                dialog.dismiss();
                finish();
            }
        });
        ZImageView statusImage=(ZImageView)dialog.findViewById(R.id.booking_status_image);

        // If decoding the image runs out of memory, the error is swallowed and the dialog shows
        // without its image.
        try {
            Bitmap statusBitmap = BeaconUtils.decodeSampledBitmap(getResources(), R.drawable.booking_success, (int) getResources().getDimension(R.dimen.showcase_image_height), (int) getResources().getDimension(R.dimen.showcase_image_height));
            statusImage.setImageBitmap(statusBitmap);
        } catch (OutOfMemoryError e) {
        }

        dialog.show();
    }

    /**
     * Each input's window token is used so the keyboard closes whichever field had focus.
     */
    final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(findViewById(R.id.phone_number).getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(findViewById(R.id.first_name).getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(findViewById(R.id.last_name).getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(findViewById(R.id.email).getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(findViewById(R.id.personal_preferences).getWindowToken(), 0);
    }

    /**
     * Starts the summary from the application context with the restaurant, the order id and source
     * "AddBooking".
     */
    final void showBookingSummary(String getOrderId) {
        CommonLib.logEvent("bookTable", "showing booking summary :" + getOrderId + "Res :" + restaurant);
        Intent intent = new Intent(BeaconUtils.getApplication(), BookingSummary.class);
        intent.putExtra("source", "AddBooking");
        intent.putExtra("res", this.restaurant);
        intent.putExtra("order_id", getOrderId);
        startActivity(intent);
    }

    private void setListeners() {
        bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBookClicked();
            }
        });
    }

    /**
     * The loader shows first and is hidden again by proceed on validation errors, by alert
     * dismissal or by a cancelled verification. For example, with verification required, a
     * verified phone and unchanged text proceed directly; editing the number starts verification
     * instead.
     */
    final void onBookClicked() {

            phoneNumberInput = phoneField.getText().toString();
            showLoader();
            boolean isPhoneChanged = isPhoneChanged(phoneNumberInput, phone);
            if (phoneVerificationRequired.equals("0")) {
                proceed();
                return;
            }
             if (isPhoneVerified && !isPhoneChanged) {
                proceed();
                return;
            }
            startPhoneVerification();


    }

    /**
     * Comparison ignores case; a null existing phone counts as changed, because equalsIgnoreCase
     * returns false for null.
     */
    private boolean isPhoneChanged(String newPhone, String existingPhone) {
        return !newPhone.equalsIgnoreCase(existingPhone);
    }

    /**
     * The loader and the book button swap visibility, so only one is shown at a time.
     */
    final void showLoader() {
        findViewById(R.id.loader).setVisibility(View.VISIBLE);
        bookButton.setVisibility(View.GONE);
    }

    final void hideLoader() {
        findViewById(R.id.loader).setVisibility(View.GONE);
        bookButton.setVisibility(View.VISIBLE);
    }

    final void hidePleaseWaitText() {
        findViewById(R.id.please_wait_text).setVisibility(View.GONE);
    }

    /**
     * Copies the current field texts into state, overwriting the stored phone with what was typed.
     * Phone is not checked for emptiness here.
     */
    private void proceed() {
        phone = phoneField.getText().toString();
        firstName = firstNameField.getText().toString();
        lastName = lastNameField.getText().toString();
        email = emailField.getText().toString();
        notes = notesField.getText().toString();
        boolean zeroLengthError = false;
        String ermsg = getResources().getString(R.string.mandatory_field_message);
        // The non-short-circuit |= runs every check, so each empty field gets its own error even
        // after an earlier one fails.
        zeroLengthError |= validateField(firstName, firstNameField, ermsg);
        zeroLengthError |= validateField(lastName, lastNameField, ermsg);
        zeroLengthError |= validateField(email, emailField, ermsg);

        if (zeroLengthError) {
            hideLoader();
            return;
        }

        if (!isModify) {
            addBooking();
        } else
            modifyBooking();
    }

    /**
     * Requires a non-null restaurant and a countryCode holding a decimal integer, since it is
     * parsed with Integer.parseInt. The reply arrives in onActivityResult under
     * phoneVerificationRequestCode.
     */
    private void startPhoneVerification() {
        Intent intent= new Intent(this, BookPhoneVerificationActivity.class);
        Bundle bundle=new Bundle();
        bundle.putBoolean("PhoneVerificationFragment",true);
        bundle.putInt("res_id",restaurant.getId());
        bundle.putString("phone_number",phoneNumberInput);
        bundle.putBoolean("display_phone_no",true);
        bundle.putInt("country_isd_code",Integer.parseInt(countryCode));
        intent.putExtras(bundle);
        startActivityForResult(intent,phoneVerificationRequestCode);
    }

    /**
     * Sends the existing booking id with the current details; unlike addBooking it does not pass
     * the session id or the request params.
     */
    private void modifyBooking() {
        ModifyBooking modifyAsync = new ModifyBooking();
        modifyAsync.setBookingId(this.orderId);
        modifyAsync.setTime(time);
        modifyAsync.setEmail(email);
        modifyAsync.setDate(date);
        modifyAsync.setResId(resId);
        modifyAsync.setPhone(phone);
        modifyAsync.setFirstName(firstName);
        modifyAsync.setLastName(lastName);
        modifyAsync.setIsAnniversary(isAnniversary);
        modifyAsync.setIsBirthday(isBirthday);
        modifyAsync.setIsFirstTime(isFirstTime);
        modifyAsync.setPartySize(partySize);
        modifyAsync.setNotes(notes);
        modifyAsync.setIsoCode(countryCode);
        modifyAsync.modifyBooking();
        modifyAsync.setCallback(bookingCallback);
    }

    /**
     * The callback is attached before submit so the response reaches bookingCallback.
     */
    private void addBooking() {
        CommonLib.logEvent("bookTable", "Making the add booking call......");
        AddBooking bookAsync = new AddBooking();
        bookAsync.setPhone(this.phone);
        bookAsync.setFirstName(this.firstName);
        bookAsync.setLastName(this.lastName);
        bookAsync.setEmail(this.email);
        bookAsync.setDate(this.date);
        bookAsync.setTime(this.time);
        bookAsync.setResId(this.resId);
        bookAsync.setAnniversary(this.isAnniversary);
        bookAsync.setBirthday(this.isBirthday);
        bookAsync.setFirstTime(this.isFirstTime);
        bookAsync.setPartySize(this.partySize);
        bookAsync.setNotes(this.notes);
        bookAsync.setIsoCode(this.countryCode);
        bookAsync.setSessionId(this.sessionId);
        bookAsync.setReqParams(this.requestParams);
        bookAsync.setCallback(bookingCallback);
        bookAsync.submit();
    }

    /**
     * Returns true when the value is null or empty and shows the error on that field, so callers
     * OR the results together.
     */
    private boolean validateField(String field, ZEditTextTitle layout, String errorMsg) {
        if (field == null || field.isEmpty()) {
            layout.setError(errorMsg);
            return true;
        }
        return false;
    }

    /**
     * Each optional string overwrites its default only when present. A missing
     * "isPhoneVerificationRequired" key reads as int 0, which becomes "0" and disables
     * verification.
     */
    private void readIntentExtras() {
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            if (b.getSerializable("res") != null) {
                restaurant = (Restaurant) b.getSerializable("res");
                if (restaurant != null)
                    this.resId = Integer.toString(restaurant.getId());
            }
            if (b.getString("party_size") != null) {
                this.partySize = b.getString("party_size");
            }
            if (b.getString("date") != null) {
                this.date = b.getString("date");
            }
            if (b.getString("time") != null) {
                this.time = b.getString("time");
            }
            if (b.getString("display_time") != null) {
                this.displayTime = b.getString("display_time");
            }
            if (b.getString("country_code") != null) {
                this.countryCode = b.getString("country_code");
            }
            if (b.getString("session_id") != null) {
                this.sessionId = b.getString("session_id");
            }
            if (b.getString("req_params") != null) {
                this.requestParams = b.getString("req_params");
            }
            this.phoneVerificationRequired=Integer.toString(b.getInt("isPhoneVerificationRequired"));
            if (b.getString("source") != null) {
                String source = b.getString("source");
                // The modify values are assigned without null checks, so missing keys leave nulls
                // or zero flags that populateFields then skips.
                if (source.equals("modify")) {
                    this.isModify = true;
                    this.firstName = b.getString("first_name");
                    this.lastName = b.getString("last_name");
                    this.phone = b.getString("phone");
                    this.email = b.getString("email");
                    this.orderId = b.getString("order_id");
                    this.isBirthday = b.getInt("is_birthday");
                    this.isAnniversary = b.getInt("is_anniversary");
                    this.isFirstTime = b.getInt("is_firsttime");
                    this.notes = b.getString("notes");
                }
                CommonLib.logEvent("bookTable", "source: " + source);
                CommonLib.logEvent("bookTable", "firstName: " + this.firstName);
                CommonLib.logEvent("bookTable", "lastName: " + this.lastName);
            }
        }
        CommonLib.logEvent("bookTable", "Bundle strings resId: " + this.resId);
        CommonLib.logEvent("bookTable", "partySize: " + this.partySize);
        CommonLib.logEvent("bookTable", "date: " + this.date);
    }

    /**
     * The checkbox is toggled by hand, and its new state is then read back into the matching 1 or
     * 0 flag.
     */
    public void onCheckboxClicked(View view) {
        CommonLib.logEvent("bookTable", "Check box clicked");
        ZCheckbox check = (ZCheckbox) view;
        check.toggle();
        // Check which checkbox was clicked
        int viewId = view.getId();
        if (viewId == R.id.checkbox_birthday) {
            this.isBirthday = birthdayCheckbox.isChecked() ? 1 : 0;
        } else if (viewId == R.id.checkbox_anniversary) {
            this.isAnniversary = anniversaryCheckbox.isChecked() ? 1 : 0;
        } else if (viewId == R.id.checkbox_first_time) {
            this.isFirstTime = firstTimeCheckbox.isChecked() ? 1 : 0;
        }
    }

    /**
     * Continues the booking only when the reply confirms verification and the preferences also
     * mark the phone verified. The stored phone then replaces the field text before proceed runs.
     * A cancelled reply hides the loader, while RESULT_OK without confirmation leaves the screen
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == phoneVerificationRequestCode) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    if (data.getExtras().containsKey("phone_verification_complete")) {
                        if (data.getExtras().getBoolean("phone_verification_complete", false)) {
                            if (PreferencesManager.getBoolean("book_user_phone_verified", false)) {
                                // Falls back to the current phone if no stored phone exists.
                                phone=PreferencesManager.getString("book_user_phone",phone);
                                isPhoneVerified=true;
                                phoneField.setText(phone);
                                proceed();
                            }
                        }
                    }
                }
            }
            else{
                hideLoader();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
