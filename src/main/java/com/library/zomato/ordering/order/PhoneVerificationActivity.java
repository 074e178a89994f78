/*
 * Hosts the phone verification fragment and returns the verification result to the calling
 * activity. onCreate adds the fragment with the intent's extras as its arguments, while back
 * presses and fragment results are routed to whichever ZomatoFragment sits in the container.
 * verificationComplete records the verified phone in shared preferences and finishes with
 * RESULT_OK.
 */
package com.library.zomato.ordering.order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.utils.ZUtil;
import com.library.zomato.ordering.views.TypefaceSpan;

public class PhoneVerificationActivity extends ActionBarActivity {
    SharedPreferences prefs;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container_layout);
        if (ZUtil.isAndroidL()) {
            try{
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.color_primary_dark));
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        this.prefs = getApplicationContext().getSharedPreferences("application_settings", Context.MODE_PRIVATE);

        Bundle extras = getIntent().getExtras();
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one; without extras no fragment is added at all.
        if ((extras != null) && (savedInstanceState == null)) {
            PhoneVerificationFragment fragment = new PhoneVerificationFragment();
            fragment.setArguments(extras);
            getFragmentManager().beginTransaction().add(R.id.fragment, fragment, "PhoneVerification").commit();
        }
        setUpActionBar();
    }

    private void setUpActionBar() {
        ActionBar ab = getSupportActionBar();

        ab.setDisplayShowCustomEnabled(false);
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setDisplayUseLogoEnabled(true);

        SpannableString s = new SpannableString("");
        s.setSpan(
                new TypefaceSpan(getApplicationContext(), ZUtil.BOLD_FONT_FILENAME, getResources().getColor(R.color.ordersdk_white),getResources().getDimension(
                        R.dimen.ordersdk_size16)), 0,
                s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Below Lollipop the action bar background is set explicitly to the primary color.
        boolean isLollipopOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? true: false;

        if(!isLollipopOrAbove)
            ab.setBackgroundDrawable(this.getResources().getDrawable(R.color.color_primary));

        // When checkLgManufacturer returns true the title is set as a plain string, which drops
        // the typeface span.
        if (ZUtil.checkLgManufacturer())
            ab.setTitle(s.toString());
        else {
            ab.setTitle(s);
        }
    }

    public void onFragmentResult(Bundle result) {
        // Each call pops one back stack entry and offers the result to the fragment now in the
        // container. If that fragment declines it, the method recurses and pops again, and once
        // the container is empty the result is returned to the caller and the activity finishes.
        getFragmentManager().popBackStackImmediate();
        ZomatoFragment fragment = (ZomatoFragment) getFragmentManager().findFragmentById(R.id.fragment);
        if (fragment != null) {
            Boolean handled = Boolean.valueOf(fragment.onFragmentResult(result));
            if (!handled.booleanValue())
                onFragmentResult(result);
        } else {
            Intent intent = new Intent().putExtras(result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("n", 1);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                result = true;
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    public void onBackPressed() {
        ZomatoFragment fragment = (ZomatoFragment) getFragmentManager().findFragmentById(R.id.fragment);
        // With no fragment in the container, back presses are ignored rather than closing the
        // activity.
        if ((fragment != null) && (!fragment.onBackPressed()))
            super.onBackPressed();
    }

    public void verificationComplete(String phoneNo, String countryId) {
        Bundle b = new Bundle();
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("is_phone_verified", true);
        editor.putString("phone", phoneNo);
        try {
            // A country id that is not an integer is logged and skipped, but the verified flag and
            // the phone number are still committed.
            editor.putInt("phone_country_id", Integer.parseInt(countryId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // commit writes synchronously, so the preferences are stored before the result is set and
        // the activity finishes.
        editor.commit();

        b.putBoolean("phone_verification_complete", true);
        Intent intentDone = new Intent();
        intentDone.putExtras(b);
        setResult(RESULT_OK, intentDone);
        finish();
    }
}
