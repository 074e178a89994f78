/*
 * Base activity that adds an up button and a styled title to the support action bar, sends the
 * home item to onBackPressed, and switches a HelperUtils flag on in onResume and off in onPause.
 * BookingHistoryActivity reads that flag to drop results that arrive outside the resumed window.
 */
package com.zomato.android.book.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;

import com.zomato.android.book.CustomUI.TypefaceSpan;
import com.zomato.android.book.R;
import com.zomato.android.book.utils.CommonLib;
import com.zomato.android.book.utils.HelperUtils;
import com.zomato.ui.android.Utils.FontWrapper;

public class ZBaseBackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Requires a support action bar. The title gets a bold, white, size16 span across its whole
     * length; when CommonLib.isBuggyLgDevice() is true, the plain string is set instead and the
     * span is dropped.
     */
    public void setActionBarTitle(final String title) {

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        SpannableString s = new SpannableString(title);
        s.setSpan(new TypefaceSpan(getApplicationContext(), FontWrapper.Fonts.Bold, getResources().getColor(R.color.color_white), getResources().getDimension(R.dimen.size16)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // The branch for Lollipop and later is empty, so only older versions get the
        // primary-colour background set here.
        if (!(currentapiVersion < android.os.Build.VERSION_CODES.LOLLIPOP)) {
        } else {
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.color_primary));
        }

        if (CommonLib.isBuggyLgDevice()) {
            actionBar.setTitle(s.toString());
        } else {
            actionBar.setTitle(s);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than home fall through to the superclass handler.
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
        }

        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        HelperUtils.enableFlag(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HelperUtils.disableFlag(this);
    }

}
