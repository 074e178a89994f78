/*
 * Lets a user pick a party size, a date and either a time or a session for one restaurant, check
 * whether a table is free, and then open AddBookingDetails with the chosen values. onCreate reads
 * the restaurant (and, for a "modify" source, the earlier booking) from the intent, builds the
 * views, and starts a GetConfig request whose callback sets the slot interval and the
 * time-or-session mode before showing the content. The next button first runs a CheckAvailability
 * search; picking a slot from the result grid sets slotSelected, so the next press goes to
 * proceedToBooking, which may ask for login first. Every change to guests, date, time or session
 * calls resetResults so a stale search cannot be booked. The shared calendar, selectedDate and
 * selectedTime carry the choice between steps, and a flag enabled in onResume and disabled in
 * onPause makes the async callbacks drop results that arrive while the screen is paused.
 */
package com.zomato.android.book.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.zomato.android.book.R;
import com.zomato.android.book.adapters.TimeSlotsGridAdapter;
import com.zomato.android.book.asyncs.CheckAvailability;
import com.zomato.android.book.asyncs.GetConfig;
import com.zomato.android.book.init.BookKitHandler;
import com.zomato.android.book.models.CheckAvailabilityResponse;
import com.zomato.android.book.models.ConfigResponse;
import com.zomato.android.book.utils.CommonLib;
import com.zomato.android.book.utils.HelperUtils;
import com.zomato.android.book.utils.PreferencesManager;
import com.zomato.ui.android.Buttons.ZLoaderButton;
import com.zomato.ui.android.EmptyStates.NoContentView;
import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.ImageViews.ZImageView;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.beacon.BeaconUtils;
import com.zomato.ui.android.imageloading.ZImageLoader;
import com.zomato.zdatakit.book.TimeSlot;
import com.zomato.zdatakit.common.Dictionary;
import com.zomato.zdatakit.interfaces.OnButtonClickListener;
import com.zomato.zdatakit.interfaces.UserLoggedInCallBack;
import com.zomato.zdatakit.interfaces.ZSuccessFailCallBack;
import com.zomato.zdatakit.restaurantModals.Restaurant;
import com.zomato.zdatakit.restaurantModals.SlotSession;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class SelectBooking extends AppCompatActivity {
    String restaurantId;
    String restaurantName;
    String imageUrl;
    String obpUrl;
    ConfigResponse config;
    /**
     * True until setSelectedDateTime runs once; only that first call may move a new booking's time
     * to 7 PM.
     */
    private volatile Boolean firstLoad = true;
    /**
     * Minute step used to round the chosen time and to space the time picker's minute wheel; stays
     * 1 until the config response overwrites it.
     */
    int slotIntervalMinutes = 1;
    CheckAvailabilityResponse availabilityResponse;
    private CheckAvailability availabilityChecker;
    UserLoggedInCallBack loginCallback;
    /**
     * Set when the login dialog is shown; it both tells the config callback to continue to booking
     * after login and lets proceedToBooking pass its login check on the next call.
     */
    boolean loginPending;
    /**
     * Day the user chose; the time picker reads year, month and day from it, while the calendar
     * field holds the full chosen date and time.
     */
    Date date;
    Calendar calendar;
    Restaurant restaurant;
    ImageView coverImage;
    ZTextView tvGuest, tvDate, tvTime, tvResultSubtext, tvSession;
    private ZTextView tvResultHeading;
    /**
     * Number of guests, from 1 up to the length of the guest picker's list; sent as a string in
     * requests and extras.
     */
    int partySize = 1;
    int selectedSessionIndex = 0;
    String sessionId = "";
    String sessionName = "";
    String firstName, lastName, email, phone, orderId, notes, countryCode;
    String selectedDate, displayTime, selectedTime;
    /**
     * -1 until a "modify" intent supplies the values, which are passed on unchanged to
     * AddBookingDetails.
     */
    int isAnniversary = -1, isBirthday = -1, isFirstTime = -1;
    private GetConfig configTask;
    TimeSlot selectedTimeSlot;
    ArrayList<TimeSlot> timeSlots = new ArrayList<>();
    TimeSlotsGridAdapter slotsAdapter = null;
    RelativeLayout guestLayout, dateLayout, timeLayout;
    private RelativeLayout sessionLayout;
    LinearLayout resultLayout;
    ZLoaderButton nextButton;
    private LinearLayout contentLayout;
    private RelativeLayout loaderLayout;
    ScrollView scrollView;
    private ZSuccessFailCallBack availabilityCallback;
    /**
     * False means the next button searches availability; true means a slot from the grid is chosen
     * and the button proceeds to booking.
     */
    boolean slotSelected = false;
    /**
     * Value of the "source" extra that marks a reserve-again flow; readIntentExtras compares
     * against it.
     */
    public static String reserveAgainSource = "reserve_again";
    boolean isModifying = false, isReserveAgain = false;

    /**
     * The order matters: the calendar must exist before readIntentExtras can set it for a modified
     * booking, and the views must exist before fetchConfig shows the loader and before its
     * callback updates them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_booking);
        calendar = Calendar.getInstance();
        // Default of two guests, set before readIntentExtras so that a modified booking's
        // party_size replaces it.
        partySize = 2;
        readIntentExtras();
        initViews();
        fetchConfig();
        initCallbacks();
    }

    private void initCallbacks() {
        // After a login finishes, config is fetched again; since loginPending is still true then,
        // that refetch ends in proceedToBooking instead of resetting the chosen time.
        loginCallback = new UserLoggedInCallBack() {
            @Override
            public void onUserLoggedIn() {
                fetchConfig();
            }
        };
    }

    /**
     * Starts a GetConfig request for restaurantId and shows the loader; the callback fills config,
     * slotIntervalMinutes, countryCode and the saved user details, then shows the form.
     */
    final void fetchConfig() {
        // 0 equals View.VISIBLE, so the loader is shown and the content and next button are hidden
        // until config arrives.
        setLoadingState(0);

        ZSuccessFailCallBack configCallback = new ZSuccessFailCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onSuccessWithData(Object response) {
                // The flag is disabled in onPause, so a response that arrives while the screen is
                // paused is dropped and the loader stays as it is.
                if (!HelperUtils.isFlagEnabled(SelectBooking.this)) {
                    return;
                }
                if (response != null) {
                    // Set before setSelectedDateTime so its minute rounding uses the config step;
                    // with a null response the old step is used.
                    slotIntervalMinutes = ((ConfigResponse) response).getMinPartySize();
                }
                // During the refetch after login the time the user already chose is kept rather
                // than recalculated.
                if (!loginPending) {
                    setSelectedDateTime(date);
                }
                if (response != null) {
                    config = (ConfigResponse) response;
                    countryCode = config.getCityName();
                    slotIntervalMinutes = config.getMinPartySize();

                    // Any value other than VISIBLE makes setLoadingState show the content and the
                    // next button.
                    setLoadingState(LinearLayout.GONE);
                    updateTimeOrSessionVisibility();
                    saveUserPreferences(config);

                    // The flag is cleared before the call, so if the user is still not logged in
                    // proceedToBooking shows the login dialog again instead of passing through.
                    if (loginPending) {
                        loginPending = false;
                        proceedToBooking();
                    }
                }
            }

            @Override
            public void onFailure() {
                // Without config the form cannot be filled, so a failed request closes the screen.
                finish();
            }
        };


        // A new task is made on each call; restaurantId comes from readIntentExtras.
        configTask = new GetConfig();
        CommonLib.logEvent("bookTable", "fetching config... res_id " + restaurantId);
        configTask.setResId(restaurantId);
        configTask.setCallback(configCallback);
        configTask.submit();
    }

    /**
     * Stores the name, phone, phone-verified state and email from the config's user block; null
     * strings are skipped so earlier saved values stay, while the verified boolean is always
     * written when a user block exists.
     */
    private void saveUserPreferences(ConfigResponse config) {
        if (config != null && config.getUser() != null) {
            SharedPreferences.Editor prefs = PreferencesManager.getPreferences().edit();
            if (config.getUser().getName() != null)
                prefs.putString("book_user_name", config.getUser().getName());
            if (config.getUser().getPhone() != null)
                prefs.putString("book_user_phone", config.getUser().getPhone());
            prefs.putBoolean("book_user_phone_verified", config.getUser().isPhoneVerified());
            if (config.getUser().getEmail() != null)
                prefs.putString("book_user_email", config.getUser().getEmail());
            // apply writes the edits in the background without blocking the UI thread.
            prefs.apply();
        }
    }

    /**
     * Chooses the booking mode from config.getTermsText(): "session" (any case) hides the time row
     * and shows the session row, and anything else does the opposite; config must already be set.
     */
    final void updateTimeOrSessionVisibility() {
        String bookingType = config.getTermsText();
        View timeHeading = findViewById(R.id.time_heading);
        View timeLayout = findViewById(R.id.layout_time);
        View sessionHeading = findViewById(R.id.session_heading);
        View sessionLayout = findViewById(R.id.layout_session);

        if (bookingType.equalsIgnoreCase("session")) {
            timeHeading.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);

            sessionHeading.setVisibility(View.VISIBLE);
            sessionLayout.setVisibility(View.VISIBLE);
            // With no sessions the label is left as is and sessionId stays at its last value (""
            // at start).
            if (config.getSlotSessions() != null && config.getSlotSessions().size() != 0) {
                // The first session is preselected so a search can run without opening the picker.
                String sessionLabel = config.getSlotSessions().get(0).getSlotName();
                tvSession.setText(sessionLabel);
                selectedSessionIndex = 0;
                sessionId = config.getSlotSessions().get(0).getSlotId();
                sessionName = config.getSlotSessions().get(0).getSlotName();
            }
        } else {
            timeHeading.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);

            sessionHeading.setVisibility(View.GONE);
            sessionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Finds and fills the views, sizes the cover image, and attaches click listeners; needs
     * restaurant and calendar from readIntentExtras.
     */
    private void initViews() {
        //Screen display size
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        //layout, loader and content
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        loaderLayout = (RelativeLayout) findViewById(R.id.layout_loader);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);

        //Restaurant cover image
        RelativeLayout imageLayout = (RelativeLayout) findViewById(R.id.layout_res_image);
        coverImage = (ImageView) findViewById(R.id.res_cover_image);
        // The cover is a third of the screen width tall; a 1080 px wide screen gives a 360 px high
        // image.
        int height = width / 3;
        imageLayout.getLayoutParams().height = height;
        imageLayout.setLayoutParams(imageLayout.getLayoutParams());
        // The obp image is preferred when non-empty; otherwise the restaurant image is used, and
        // with neither no image is loaded.
        if (obpUrl != null && !obpUrl.equals(""))
            ZImageLoader.loadImage(coverImage, obpUrl, width,
                    height);
        else if (imageUrl != null) {
            ZImageLoader.loadImage(coverImage, imageUrl, width,
                    height);
        }

        //Back navigation icon
        IconFont iconBack = (IconFont) findViewById(R.id.icon_back);
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //Restaurant name
        ZTextView tvRestaurantName = (ZTextView) findViewById(R.id.tv_restaurant_name);
        // restaurant must have been read from the "res" extra before this runs.
        tvRestaurantName.setText(restaurant.getName());

        //Restaurant address
        ZTextView tvRestaurantAddress = (ZTextView) findViewById(R.id.tv_restaurant_address);
        tvRestaurantAddress.setText(restaurant.getAddress());

        guestLayout = (RelativeLayout) findViewById(R.id.layout_guest);
        tvGuest = (ZTextView) findViewById(R.id.tv_guest);
        // The singular string is used only for exactly one guest; every other count uses the
        // plural string.
        if (partySize == 1) {
            tvGuest.setText(getResources().getString(R.string.guest, partySize));
        } else
            tvGuest.setText(getResources().getString(R.string.guests, partySize));

        dateLayout = (RelativeLayout) findViewById(R.id.layout_date);
        tvDate = (ZTextView) findViewById(R.id.tv_date1);
        // Starts at the calendar's instant, which is now for a new booking or the earlier
        // booking's date and time when modifying.
        date = new Date(calendar.getTimeInMillis());
        updateDateText(date);

        timeLayout = (RelativeLayout) findViewById(R.id.layout_time);
        sessionLayout = (RelativeLayout) findViewById(R.id.layout_session);
        tvSession = (ZTextView) findViewById(R.id.tv_session);
        tvTime = (ZTextView) findViewById(R.id.tv_time);

        resultLayout = (LinearLayout) findViewById(R.id.layout_result);
        tvResultHeading = (ZTextView) findViewById(R.id.tv_result_heading);
        tvResultSubtext = (ZTextView) findViewById(R.id.tv_result_subtext);

        //Next button
        nextButton = (ZLoaderButton) findViewById(R.id.btn_next);
        setClickListeners();
    }

    /**
     * Sets the calendar to the date, stores it as dd/MM/yyyy in selectedDate for the availability
     * request, and shows it with a "today" or "tomorrow" prefix.
     */
    private void updateDateText(Date date) {
        calendar.setTime(date);
        selectedDate = HelperUtils.formatDate("dd/MM/yyyy", date);
        String prefix = "";
        // Only the day of the year is compared, so a date one day-of-year after today gets the
        // "tomorrow" prefix and every other day has none.
        if (calendar.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
            prefix = getResources().getString(R.string.today) + " ";
        } else if (calendar.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + 1) {
            prefix = getResources().getString(R.string.tomorrow) + " ";
        }
        String strDate = prefix + HelperUtils.formatDate("MMM dd, EEEE", date);
        tvDate.setText(strDate);
    }

    /**
     * Sets the calendar and time label from a date and stores selectedTime as HH:mm:ss.
     */
    final void setSelectedDateTime(Date date) {
        Calendar sevenPm = Calendar.getInstance();
        // Date.getYear counts years from 1900, so 1900 is added back to build 7 PM on the same
        // day.
        sevenPm.set(date.getYear() + 1900, date.getMonth(), date.getDate(), 19, 0, 0);

        calendar.setTime(date);
        // On first load of a new booking, default to 7 PM if it is still earlier than that
        if (firstLoad && !isModifying && calendar.get(Calendar.HOUR_OF_DAY) < sevenPm.get(Calendar.HOUR_OF_DAY)) {
            tvTime.setText(HelperUtils.formatDate("h:mm a", sevenPm.getTime()).toUpperCase());
            calendar.setTime(sevenPm.getTime());
        } else {
            int minute = calendar.get(Calendar.MINUTE);
            // Rounds the minute up to the next multiple of the step: with a step of 15, 37 becomes
            // 45, while 50 becomes 60, which a lenient Calendar carries into the next hour.
            if (minute % slotIntervalMinutes != 0) minute += slotIntervalMinutes - minute % slotIntervalMinutes;
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            tvTime.setText(HelperUtils.formatDate("h:mm a", calendar.getTime()).toUpperCase());
        }
        selectedTime = HelperUtils.formatDate("HH:mm:ss", calendar.getTime());
        // Cleared so later calls, such as from the time picker, always round instead of jumping to
        // 7 PM.
        firstLoad = false;
    }

    /**
     * Wires the guest, session, date and time rows to their pickers and the next button to
     * onFindTableClicked.
     */
    private void setClickListeners() {
        guestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGuestPicker();
            }
        });

        sessionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSessionPicker();
            }
        });

        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dateDialog = new DatePickerDialog(SelectBooking.this,
                        R.style.DatePickerTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The new day keeps the current hour, minute and second; the Date
                        // constructor takes years counted from 1900.
                        Date date = new Date(year - 1900, month, dayOfMonth, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
                        SelectBooking.this.date = date;
                        updateDateText(date);
                        // Any input change drops the shown result so the next press searches
                        // again.
                        resetResults();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // The earliest day that can be picked is today, set to the current time less one
                // second.
                dateDialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis() - 1000);

                Calendar maxCalendar = Calendar.getInstance();
                // The latest day is today plus config.getMaxPartySize() days; a value of 30 allows
                // dates up to 30 days ahead.
                maxCalendar.add(Calendar.DAY_OF_MONTH, config.getMaxPartySize());
                dateDialog.getDatePicker().setMaxDate(maxCalendar.getTimeInMillis());
                dateDialog.show();
            }
        });

        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The minute passed in is a picker index, not minutes: at 7:45 with a step of 15
                // the wheel starts at index 3.
                SelectBooking.TimePickerFragment timePicker = new SelectBooking.TimePickerFragment(SelectBooking.this, SelectBooking.this, new TimePickerDialog.OnTimeSetListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // getYear already returns years since 1900, which is the form this
                        // constructor expects, so it is passed through unchanged; seconds become
                        // 0.
                        Date date = new Date(SelectBooking.this.date.getYear(), SelectBooking.this.date.getMonth(), SelectBooking.this.date.getDate(), hourOfDay, minute);
                        setSelectedDateTime(date);
                        resetResults();
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE) / slotIntervalMinutes, false);
                timePicker.show();
                // The minimum is the current time; onTimeChanged applies it only when the chosen
                // day is today.
                timePicker.setMinimumTime(Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                        Calendar.getInstance().get(Calendar.MINUTE));
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFindTableClicked();
            }
        });
    }

    /**
     * The same button runs the search first and, once a slot is picked, goes on to booking.
     */
    final void onFindTableClicked() {
        if (!slotSelected) {
            searchAvailability();
        } else {
            proceedToBooking();
        }
    }

    /**
     * Shows the session names in a number picker reused from the guest dialog layout; does nothing
     * if there are no sessions.
     */
    final void showSessionPicker() {
        final ArrayList<SlotSession> sessions = config.getSlotSessions();
        if (sessions == null || sessions.size() == 0)
            return;

        // Picker index j shows the name of session j, so the chosen index maps straight back to
        // the list.
        String[] sessionNames = new String[sessions.size()];
        for (int j = 0; j < sessions.size(); j++)
            sessionNames[j] = sessions.get(j).getSlotName();

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.select_guest_dialog);

        //Adding content to NumberPicker
        final NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.number_picker);

        picker.setDisplayedValues(sessionNames);
        picker.setMinValue(0);
        picker.setMaxValue(sessions.size() - 1);
        picker.setValue(selectedSessionIndex);
        picker.setWrapSelectorWheel(true);

        ZTextView tvDone = (ZTextView) dialog.findViewById(R.id.tv_done);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is stored so the picker reopens on the current session.
                selectedSessionIndex = picker.getValue();
                sessionId = sessions.get(picker.getValue()).getSlotId();
                sessionName = sessions.get(picker.getValue()).getSlotName();
                tvSession.setText(sessionName);
                dialog.dismiss();
                resetResults();
            }
        });
        ZTextView tvCancel = (ZTextView) dialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the chosen values to AddBookingDetails, first offering login to a user who is not
     * logged in.
     */
    final void proceedToBooking() {
        // A logged-out user with no login pending gets the dialog and this call stops; once
        // loginPending is true (after skip or a failed login) the call goes on without login.
        if (!BookKitHandler.isUserLoggedIn() && !loginPending) {
            loginPending = true;
            showLoginDialog();
            return;
        } else if (isModifying || isReserveAgain) {
            // Set now so that, when this screen finishes after a successful booking, a modify or
            // reserve-again caller receives RESULT_OK.
            setResult(AppCompatActivity.RESULT_OK);
        }

        Intent bookingIntent = new Intent(BeaconUtils.getApplication(), AddBookingDetails.class);
        bookingIntent.putExtra("res", restaurant);
        bookingIntent.putExtra("party_size", Integer.toString(partySize));
        bookingIntent.putExtra("date", selectedDate);
        bookingIntent.putExtra("time", selectedTime);
        bookingIntent.putExtra("display_time", displayTime);
        bookingIntent.putExtra("country_code", countryCode);
        bookingIntent.putExtra("session_id", sessionId);
        // The isPhoneVerificationRequired extra carries the value of
        // config.getRefreshIntervalSeconds().
        bookingIntent.putExtra("isPhoneVerificationRequired", config.getRefreshIntervalSeconds());
        if (selectedTimeSlot != null) {
            Dictionary dictionary = selectedTimeSlot.getDetails();
            if (dictionary != null) {
                // The chosen slot's details are sent as one JSON object string built from the
                // dictionary's values.
                String reqParams = new JSONObject(dictionary.getValues()).toString();
                CommonLib.logEvent("req_params: ", reqParams);
                bookingIntent.putExtra("req_params", reqParams);
            }
        }
        // A modified booking also passes on the guest's details and flags read in
        // readIntentExtras.
        if (isModifying) {
            bookingIntent.putExtra("source", "modify");
            bookingIntent.putExtra("first_name", firstName);
            bookingIntent.putExtra("last_name", lastName);
            bookingIntent.putExtra("phone", phone);
            bookingIntent.putExtra("email", email);
            bookingIntent.putExtra("order_id", orderId);
            bookingIntent.putExtra("is_birthday", isBirthday);
            bookingIntent.putExtra("is_anniversary", isAnniversary);
            bookingIntent.putExtra("is_firsttime", isFirstTime);
            bookingIntent.putExtra("notes", notes);
        }
        // The request code 3456 is matched in onActivityResult.
        startActivityForResult(bookingIntent, 3456);
    }

    /**
     * Builds a dialog offering login or skip before booking.
     */
    private void showLoginDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so it closes only through the login or skip button.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.booking_status_dialog);

        ZTextView tvTitle = ((ZTextView) dialog.findViewById(R.id.booking_status));
        tvTitle.setText(R.string.login_title);

        ZTextView tvText = ((ZTextView) dialog.findViewById(R.id.booking_status_email));
        tvText.setText(R.string.login_text);

        ZTextView okButton = ((ZTextView) dialog.findViewById(R.id.ok_button));
        okButton.setText(getResources().getString(R.string.login));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loader stays up while login runs; the config refetch in loginCallback hides
                // it.
                setLoadingState(0);
                try {
                    BookKitHandler.requestUserLoginFrom(SelectBooking.this, loginCallback);
                } catch (Exception e) {
                    // If the login request throws, the error is printed and the dialog still
                    // closes, leaving the loader shown.
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });

        ZTextView skipButton = ((ZTextView) dialog.findViewById(R.id.negative_button));
        skipButton.setVisibility(View.VISIBLE);
        skipButton.setText(getResources().getString(R.string.skip));
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping keeps loginPending true, so this proceedToBooking call passes the login
                // check and opens the details screen.
                setLoadingState(LinearLayout.GONE);
                proceedToBooking();
                dialog.dismiss();
            }
        });

        ZImageView img = ((ZImageView) dialog.findViewById(R.id.booking_status_image));
        try {
            img.setImageBitmap(BeaconUtils.decodeSampledBitmap(getResources(), R.drawable.login
                    , (int) getResources().getDimension(R.dimen.showcase_image_height),
                    (int) getResources().getDimension(R.dimen.showcase_image_height)));
        } catch (OutOfMemoryError e) {

        }
        dialog.show();
    }

    /**
     * VISIBLE shows only the loader; any other value shows the content and the next button.
     */
    private void setLoadingState(int visibility) {
        if (visibility != LinearLayout.VISIBLE) {
            loaderLayout.setVisibility(LinearLayout.GONE);
            contentLayout.setVisibility(LinearLayout.VISIBLE);
            nextButton.setVisibility(LinearLayout.VISIBLE);
        } else {
            loaderLayout.setVisibility(LinearLayout.VISIBLE);
            contentLayout.setVisibility(LinearLayout.GONE);
            nextButton.setVisibility(LinearLayout.GONE);
        }
    }

    /**
     * Returns the form to its pre-search state: results hidden, button enabled as "find table",
     * slot list emptied.
     */
    final void resetResults() {
        slotSelected = false;
        resultLayout.setVisibility(LinearLayout.GONE);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setEnable(true);
        nextButton.setText(getResources().getString(R.string.find_table));
        tvResultSubtext.setText("");
        tvResultHeading.setText("");
        if (timeSlots != null) timeSlots.clear();
        if (slotsAdapter != null) slotsAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the button's loader, locks the guest, date and time rows, builds the callback that
     * shows the outcome, and then sends the request.
     */
    private void searchAvailability() {
        nextButton.showLoading();

        // Locked so these inputs cannot change while a request is in flight; the callback unlocks
        // them.
        guestLayout.setEnabled(false);
        dateLayout.setEnabled(false);
        timeLayout.setEnabled(false);

        CommonLib.logEvent("bookTable", "Today's selectedDate " + selectedDate);
        availabilityCallback = new ZSuccessFailCallBack() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onSuccessWithData(Object result) {
                // A null result or one that arrives while paused is dropped before the rows are
                // unlocked.
                if (result == null || !HelperUtils.isFlagEnabled(SelectBooking.this))
                    return;
                guestLayout.setEnabled(true);
                dateLayout.setEnabled(true);
                timeLayout.setEnabled(true);
                if (result instanceof CheckAvailabilityResponse) {
                    availabilityResponse = (CheckAvailabilityResponse) result;
                    if (availabilityResponse != null) {
                        String status = availabilityResponse.getAvailabilityStatus();
                        CommonLib.logEvent("bookTable", "Check availability response status: " + status);
                        switch (status) {
                            case "success":
                                nextButton.hideLoading();
                                nextButton.setEnable(false);
                                resultLayout.setVisibility(LinearLayout.VISIBLE);
                                // Only the first seating area's slots are shown.
                                if (availabilityResponse.getSeatingAreas().get(0) != null) {
                                    timeSlots = (ArrayList<TimeSlot>) availabilityResponse.getSeatingAreas().get(0).getTimeSlots();
                                    updateNoTableMessage();
                                    tvResultSubtext.setText(getResources().getString(R.string.other_slots_available,
                                            tvDate.getText().toString().trim()));
                                    slotsAdapter = new TimeSlotsGridAdapter(BeaconUtils.getApplication(), timeSlots);
                                    GridView gridView = (GridView) findViewById(R.id.grid_slots);
                                    gridView.setAdapter(slotsAdapter);

                                    HelperUtils.setGridViewHeight(gridView, 3);

                                    // A one-element array lets the anonymous listener update the
                                    // highlighted position; it starts at 0, so the first click
                                    // clears the style of item 0.
                                    final int[] currentIndex = {0};
                                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            displayTime = timeSlots.get(position).getLabel();
                                            selectedTime = timeSlots.get(position).getEndTime();
                                            selectedTimeSlot = timeSlots.get(position);
                                            // The slot's start time replaces selectedDate and its
                                            // end time replaces selectedTime, and both are sent as
                                            // they are.
                                            selectedDate = timeSlots.get(position).getStartTime();

                                            // The first two colon-separated parts are read as hour
                                            // and minute: "19:30:00" sets the calendar to 19:30.
                                            String[] timeSplit = selectedTime.split(":");
                                            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeSplit[0]));
                                            calendar.set(Calendar.MINUTE, Integer.parseInt(timeSplit[1]));

                                            tvTime.setText(displayTime);

                                            // The previously highlighted item goes back to the
                                            // unselected look before the tapped one is
                                            // highlighted.
                                            ZTextView currentItem = (ZTextView) ((LinearLayout) parent.getChildAt(currentIndex[0])).getChildAt(0);
                                            currentItem.setBackgroundResource(R.drawable.timeslot_unselected_bg);
                                            currentItem.setTextColor(getResources().getColor(R.color.color_green));

                                            ZTextView selectedItem = (ZTextView) ((LinearLayout) view).getChildAt(0);
                                            selectedItem.setBackgroundResource(R.drawable.timeslot_selected_bg);
                                            selectedItem.setTextColor(getResources().getColor(R.color.color_white));

                                            currentIndex[0] = position;
                                            nextButton.setEnable(true);
                                            nextButton.setText(getResources().getString(R.string.next));
                                            // The next press now goes to proceedToBooking instead
                                            // of searching again.
                                            markSlotSelected();
                                        }
                                    });
                                    // Posted so the scroll runs after the grid has been laid out.
                                    scrollView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            scrollView.scrollTo(0, scrollView.getBottom());
                                        }
                                    });
                                }
                                break;

                            // No table: the heading and the server's message are shown and any
                            // earlier slots are removed.
                            case "failed":
                                nextButton.hideLoading();
                                nextButton.setEnable(false);
                                resultLayout.setVisibility(LinearLayout.VISIBLE);
                                guestLayout.setEnabled(true);
                                dateLayout.setEnabled(true);
                                timeLayout.setEnabled(true);
                                updateNoTableMessage();
                                tvResultSubtext.setText(availabilityResponse.getAvailabilityMessage());
                                timeSlots.clear();
                                if (slotsAdapter != null) slotsAdapter.notifyDataSetChanged();
                                break;

                            // Goes straight to booking, using the time text shown on screen as the
                            // display time.
                            case "slotlocked":
                                displayTime = tvTime.getText().toString().trim();
                                proceedToBooking();
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                nextButton.hideLoading();
                final NoContentView noContentView = (NoContentView) findViewById(R.id.no_content);
                final View noContainer = findViewById(R.id.no_content_container);
                if (!CommonLib.isNetworkConnected(SelectBooking.this)) {
                    noContentView.setVisibility(View.VISIBLE);
                    noContainer.setVisibility(View.VISIBLE);
                    noContentView.setNoContentViewType(0);
                    noContentView.setOnRefreshClickListener(new OnButtonClickListener() {
                        @Override
                        public void onButtonClick(View view) {
                            onFindTableClicked();
                            noContentView.setVisibility(View.INVISIBLE);
                            noContainer.setVisibility(View.INVISIBLE);
                        }
                    });
                } else {
                    noContentView.setVisibility(View.VISIBLE);
                    noContainer.setVisibility(View.VISIBLE);
                    noContentView.setNoContentViewType(1);
                    noContentView.setOnRefreshClickListener(new OnButtonClickListener() {
                        @Override
                        public void onButtonClick(View view) {
                            onFindTableClicked();
                            noContentView.setVisibility(View.INVISIBLE);
                            noContainer.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }
        };
        checkAvailability();
    }

    final void markSlotSelected() {
        slotSelected = true;
    }

    /**
     * In time mode the heading is filled with the guest and time texts; in session mode it is
     * empty.
     */
    final void updateNoTableMessage() {
        if (!config.getTermsText().equalsIgnoreCase("session")) {
            String noTable = String.format(getResources().getString(R.string.table_not_available),
                    tvGuest.getText().toString().trim(), tvTime.getText().toString().trim());
            tvResultHeading.setText(noTable);
        } else tvResultHeading.setText("");
    }

    /**
     * Sends a CheckAvailability request with the current restaurant, party size, date, time and,
     * in session mode, session id.
     */
    private void checkAvailability() {
        // Cleared so an earlier response cannot be read while this one is pending.
        availabilityResponse = null;
        // One checker is reused: a pending call is cancelled before the new values are set.
        if (availabilityChecker != null) {
            availabilityChecker.cancel();
        } else {
            availabilityChecker = new CheckAvailability();
        }
        CommonLib.logEvent("bookTable", "Checking availability... PartySize " + partySize + "Date :" + selectedDate);
        availabilityChecker.setResId(restaurantId);
        availabilityChecker.setPartySize(Integer.toString(partySize));
        availabilityChecker.setDate(selectedDate);
        availabilityChecker.setTime(selectedTime);
        // The session id is sent only when config exists and is in session mode.
        if (config != null && config.getTermsText().equalsIgnoreCase("session"))
        {
            availabilityChecker.setSessionId(sessionId);
        }
        availabilityChecker.setTime(selectedTime);
        availabilityChecker.setCallback(availabilityCallback);
        availabilityChecker.submit();
    }

    /**
     * Shows a guest-count picker with config.getSlotIntervalMinutes() entries; with 10 it lists 1
     * to 10 guests.
     */
    final void showGuestPicker() {
        String[] strGuests = new String[config.getSlotIntervalMinutes()];
        strGuests[0] = getResources().getString(R.string.guest, 1);
        for (int i = 1; i < config.getSlotIntervalMinutes(); i++)
            strGuests[i] = getResources().getString(R.string.guests, i + 1);

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.select_guest_dialog);

        //Adding content i.e. strGuests to NumberPicker
        final NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.number_picker);

        picker.setDisplayedValues(strGuests);
        picker.setMinValue(0);
        picker.setMaxValue(config.getSlotIntervalMinutes() - 1);
        // Index i stands for i + 1 guests, so a party of 2 opens on index 1.
        picker.setValue(partySize - 1);
        picker.setWrapSelectorWheel(true);

        ZTextView tvDone = (ZTextView) dialog.findViewById(R.id.tv_done);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker index 5 becomes a party of 6, and its label is reused for the guest row.
                partySize = picker.getValue() + 1;
                tvGuest.setText(strGuests[partySize - 1]);
                dialog.dismiss();
                resetResults();
            }
        });
        ZTextView tvCancel = (ZTextView) dialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reads the restaurant and, for source "modify", the earlier booking's guest details, date,
     * time and party size; a reserve-again source only sets a flag.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getSerializable("res") != null) {
                restaurant = (Restaurant) extras.getSerializable("res");
                if (restaurant != null) {
                    // The id is stored as a string for the request tasks.
                    restaurantId = Integer.toString(restaurant.getId());
                    restaurantName = restaurant.getName();
                    imageUrl = restaurant.getImageUrl();
                    obpUrl = restaurant.getObpUrl();
                }
            }
            if (extras.getString("source") != null) {
                String source = extras.getString("source");
                if (source.equals("modify")) {
                    isModifying = true;
                    firstName = extras.getString("first_name");
                    lastName = extras.getString("last_name");
                    phone = extras.getString("phone");
                    email = extras.getString("email");
                    orderId = extras.getString("order_id");
                    countryCode = extras.getString("country_code");

                    selectedDate = extras.getString("date");
                    selectedTime = extras.getString("time");
                    displayTime = extras.getString("display_time");
                    partySize = extras.getInt("party_size");
                    // The date is expected as day/month/year and the time as hour:minute, like the
                    // strings this screen sends.
                    String[] dateSplit = selectedDate.split("/");
                    String[] timeSplit = selectedTime.split(":");
                    // Calendar months start at 0, so one is taken off the parsed month; seconds
                    // are set to 0.
                    calendar.set(Integer.parseInt(dateSplit[2]),
                            Integer.parseInt(dateSplit[1]) - 1,
                            Integer.parseInt(dateSplit[0]),
                            Integer.parseInt(timeSplit[0]),
                            Integer.parseInt(timeSplit[1]), 0);
                    isAnniversary = extras.getInt("is_anniversary");
                    isBirthday = extras.getInt("is_birthday");
                    isFirstTime = extras.getInt("is_firsttime");
                    notes = extras.getString("notes");

                } else if (source.equals(reserveAgainSource)) {
                    isReserveAgain = true;
                }
                CommonLib.logEvent("bookTable", "select booking source: " + source);
                CommonLib.logEvent("bookTable", "select booking firstName: " + firstName);
                CommonLib.logEvent("bookTable", "lastName: " + lastName);
            }
        }
        CommonLib.logEvent("bookTable", "Bundle strings resId: " + restaurantId + "Name: " + restaurantName);
        CommonLib.logEvent("bookTable", "obp url: " + obpUrl);
        CommonLib.logEvent("bookTable", "obp url: " + imageUrl);
    }

    /**
     * Matches the code used in proceedToBooking; a completed booking sends a "BookingReceiver"
     * broadcast and closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3456) {
            if (resultCode == RESULT_OK) {
                sendBroadcast(new Intent("BookingReceiver"));
                finish();
            }
        }
    }

    /**
     * Turns the flag on so async callbacks apply their results, and returns the next button to a
     * ready state with results hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        HelperUtils.enableFlag(SelectBooking.this);
        resultLayout.setVisibility(LinearLayout.GONE);
        nextButton.hideLoading();
        nextButton.setEnable(true);
    }

    /**
     * Turns the flag off so config and availability responses that arrive while paused are
     * dropped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        HelperUtils.disableFlag(SelectBooking.this);
    }

    //Custom class to show TimePicker
    @SuppressLint("NewApi")
    public class TimePickerFragment extends TimePickerDialog {
        /**
         * Stored so onClick can call it with the picker's time turned back into minutes.
         */
        private final OnTimeSetListener timeSetListener;
        /**
         * Found in onAttachedToWindow; stays null if that lookup fails, in which case onClick does
         * not call the listener.
         */
        private TimePicker timePicker;
        /**
         * Copied from the activity at construction; the minute wheel's values are indexes in steps
         * of this size.
         */
        private int minuteInterval = 1;
        /**
         * -1 means no lower bound until setMinimumTime is called.
         */
        private int minimumHour = -1;
        private int minimumMinute = -1;
        private int hourLimit = 100;
        private int minuteLimit = 100;
        final SelectBooking activity;
        /**
         * Last time accepted by onTimeChanged, restored when a time before the minimum is chosen;
         * the minute is an index.
         */
        private int lastHour, lastMinute;

        /**
         * Time picker dialog whose minute wheel moves in slot-interval steps and which, on today's
         * date, rolls back times before a set minimum.
         */
        public TimePickerFragment(SelectBooking activity, Context context, OnTimeSetListener callBack, int hour, int minute, boolean is24HourView) {
            //Invoking parent constructor with the Holo light style
            super(context, TimePickerDialog.THEME_HOLO_LIGHT, callBack, hour, minute, is24HourView);
            this.activity = activity;
            this.timeSetListener = callBack;
            minuteInterval = activity.slotIntervalMinutes;
            this.lastHour = hour;
            this.lastMinute = minute;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The wheel gives an index, so it is multiplied back: index 3 with a step of 15 sends
            // 45 minutes.
            if (which == DialogInterface.BUTTON_POSITIVE && timeSetListener != null && timePicker != null) {
                timePicker.clearFocus();
                timeSetListener.onTimeSet(timePicker, timePicker.getCurrentHour(),
                        timePicker.getCurrentMinute() * minuteInterval);
            }
        }

        /**
         * Overridden with an empty body, so no superclass stop logic runs.
         */
        @Override
        @SuppressWarnings("deprecation")
        protected void onStop() {
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            try {
                //Look up the internal minute picker so that only interval-aligned minutes are shown
                Class<?> classForId = Class.forName("com.android.internal.R$id");
                Field fieldTimePicker = classForId.getField("timePicker");
                timePicker = (TimePicker) findViewById(fieldTimePicker
                        .getInt(null));
                Field fieldMinute = classForId.getField("minute");

                NumberPicker minuteNumberPicker = (NumberPicker) timePicker
                        .findViewById(fieldMinute.getInt(null));
                minuteNumberPicker.setMinValue(0);
                // With a step of 15 the wheel holds 60 / 15 = 4 entries, 0 to 3, shown as 00, 15,
                // 30 and 45.
                minuteNumberPicker.setMaxValue((60 / minuteInterval) - 1);
                List<String> displayedValues = new ArrayList<>();
                for (int i = 0; i < 60; i += minuteInterval) {
                    displayedValues.add(String.format("%02d", i));
                }
                minuteNumberPicker.setDisplayedValues(displayedValues
                        .toArray(new String[0]));
            } catch (Exception e) {
                // If any lookup fails the error is printed and the wheel keeps its default
                // minutes.
                e.printStackTrace();
            }
        }

        /**
         * Stores the earliest allowed hour and minute (real minutes) for onTimeChanged.
         */
        public void setMinimumTime(int hour, int minute) {
            minimumHour = hour;
            minimumMinute = minute;
        }

        @Override
        public void onTimeChanged(TimePicker tp, int hour, int minute) {
            super.onTimeChanged(tp, hour, minute);
            // Limits apply only when the activity's chosen day of the year is today.
            if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) == activity.calendar.get(Calendar.DAY_OF_YEAR)) {
                boolean canChange = true;
                if (hour < minimumHour) {
                    canChange = false;
                } else if (hour == minimumHour) {
                    // The index is turned into minutes first: with a minimum of 14:20 and a step
                    // of 15, index 1 at hour 14 is 15 minutes, which is too early.
                    if (minute * minuteInterval < minimumMinute)
                        canChange = false;
                } else if (hour == hourLimit) {
                    if (minute > minuteLimit)
                        canChange = false;
                }
                if (canChange) {
                    lastHour = hour;
                    lastMinute = minute;
                } else {
                    // A rejected time is put back to the last accepted one.
                    updateTime(lastHour, lastMinute);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BookKitHandler.requestUserLogin(loginCallback);
    }
}
