/*
 * Shows a contact form where the user enters a concern and an optional phone number, which are
 * then posted in the background for a tab. onCreate closes the screen unless the launching intent
 * carries a "tab_id" extra, then sizes the header and fields from the display width and prefills
 * the phone from the "phone" preference. proceed validates the fields, copies their text into
 * mConcernData and mPhoneNumber, and starts a SendAPICall that reads those fields and mTabId.
 * mAPICallRunning stays true until that task's onPostExecute clears it, so taps in between start
 * no second request.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.utils.ZUtil;

/**
 * Contact Zomato
 */
public class ContactZomato extends Activity {

    /**
     * Set in proceed and cleared by SendAPICall when it finishes, so only one send runs at a time.
     */
    boolean mAPICallRunning = false;
    /**
     * These three are the form body that SendAPICall reads; mConcernData and mPhoneNumber are
     * filled by validate and mTabId by onCreate.
     */
    String mConcernData = "";
    String mPhoneNumber = "";
    String mTabId = "";

    /**
     * Display width in pixels, used as the unit for all padding and heights; for a width of 1080,
     * width/20 gives 54 and width/40 gives 27.
     */
    private int mWidth;
    SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordering_contact_us);

        // The status bar colour is applied only where ZUtil reports Lollipop or later, and any
        // exception is printed and ignored so the screen still opens.
        if (ZUtil.isAndroidL()) {
            try {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(this.getResources().getColor(R.color.ordersdk_color_primary_dark));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        prefs = getApplicationContext().getSharedPreferences(
                "application_settings", 0);

        // Without a "tab_id" extra there is nothing to send for, so the screen closes. The return
        // keeps the header and sizing code from running on a finishing activity.
        if (getIntent() == null || getIntent().getExtras() == null || !getIntent().getExtras().containsKey("tab_id")) {
            finish();
            return;
        }

        // getString with a default yields "" when the value stored under "tab_id" is null.
        mTabId = getIntent().getExtras().getString("tab_id", "");

        mWidth = getWindowManager().getDefaultDisplay().getWidth();
        setupHeader();
        fixSizes();
    }

    private void setupHeader() {
        String title = getResources().getString(R.string.Contact_us);
        ((TextView) findViewById(R.id.header_text)).setText(title);
        // The left and right header buttons get the same horizontal padding of width/20.
        findViewById(R.id.header_button_left).setPadding(mWidth / 20, 0, mWidth / 20, 0);

        findViewById(R.id.header_button_right).setVisibility(View.VISIBLE);
        findViewById(R.id.header_button_right).setPadding(mWidth / 20, 0, mWidth / 20, 0);
    }

    public void goBack(View view) {
        // The soft keyboard is hidden first, then normal back handling runs.
        hideKeyBoard();
        onBackPressed();
    }

    private void fixSizes() {
        findViewById(R.id.contact_us_header).setBackgroundColor(getResources().getColor(R.color.ordersdk_color_primary));
        ((TextView) findViewById(R.id.header_button_left)).setBackgroundResource(R.drawable.ordersdk_redbuttonfeedback);
        findViewById(R.id.header_button_right).setBackgroundResource(R.drawable.ordersdk_redbuttonfeedback);

        findViewById(R.id.contact_us_root).setPadding(mWidth / 20, mWidth / 20, mWidth / 20, mWidth / 20);

        findViewById(R.id.contact_us_phone_label).setPadding(0, 0, 0, (mWidth / 80));
        findViewById(R.id.contact_us_phone_value).setMinimumHeight(mWidth / 10);
        findViewById(R.id.contact_us_phone_value).setPadding(
                mWidth / 40, mWidth / 40, mWidth / 40,
                mWidth / 40);
        ((EditText)findViewById(R.id.contact_us_phone_value)).setText(prefs.getString("phone", ""));

        findViewById(R.id.contact_us_concern_label).setPadding(0, mWidth / 20, 0, (mWidth / 80));
        // The concern box is at least half the width tall, e.g. 540 pixels on a 1080 display.
        findViewById(R.id.contact_us_concern_value).setMinimumHeight(mWidth / 2);
        findViewById(R.id.contact_us_concern_value).setPadding(
                mWidth / 40, mWidth / 40, mWidth / 40,
                mWidth / 40);
    }


    public void proceed(View v) {
        // Short-circuiting means validate is not run, and the fields are not re-read, while a
        // request is in flight.
        if (!mAPICallRunning && validate()) {
            mAPICallRunning = true;
            new SendAPICall(this).execute();
        }
    }

    private boolean validate() {
        // An empty concern shows a toast and blocks the send. Only the length is checked, so
        // whitespace-only text passes.
        if (((EditText)findViewById(R.id.contact_us_concern_value)).getText() == null
                || ((EditText)findViewById(R.id.contact_us_concern_value)).getText().toString() == null
                || ((EditText)findViewById(R.id.contact_us_concern_value)).getText().toString().length() <= 0) {
            String error = getResources().getString(R.string.Enter_the_details);
            if (error.length() > 0)
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            return false;
        }

        // The phone is copied only when the field is non-empty; otherwise mPhoneNumber keeps its
        // earlier value ("" at start).
        if (((EditText)findViewById(R.id.contact_us_phone_value)).getText() != null
                && ((EditText)findViewById(R.id.contact_us_phone_value)).getText().toString() != null
                && ((EditText)findViewById(R.id.contact_us_phone_value)).getText().toString().length() > 0) {
            mPhoneNumber = ((EditText)findViewById(R.id.contact_us_phone_value)).getText().toString();
        }

        mConcernData = ((EditText)findViewById(R.id.contact_us_concern_value)).getText().toString();
        return true;
    }

    /**
     * Package-private so SendAPICall can call it after a successful send; any exception is printed
     * and ignored.
     */
    final void hideKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(findViewById(R.id.contact_us_root).getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
