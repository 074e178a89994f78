/*
 * Hosts the phone verification flow and finishes with a result once the phone has been verified.
 */
package com.zomato.android.book.verification;

import android.content.Intent;
import android.os.Bundle;

import com.zomato.android.book.R;
import com.zomato.android.book.activities.ZBaseBackActivity;
import com.zomato.android.book.utils.PreferencesManager;

/**
 * Hosts the phone verification fragments in R.id.fragment. A verified phone is stored as the
 * booking user's phone, and the caller gets RESULT_OK with "phone_verification_complete" = true.
 */
public class BookPhoneVerificationActivity extends ZBaseBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container_layout);
        setActionBarTitle(getResources().getString(R.string.verfication));

        Bundle extras = getIntent().getExtras();
        // The fragment is added only on a first create. After recreation the FragmentManager
        // restores the existing fragment, and adding it again would stack a duplicate. Without the
        // boolean extra, the container is left empty.
        if (extras != null && savedInstanceState == null && extras.getBoolean("PhoneVerificationFragment")) {
            PhoneVerificationFragment fragment = new PhoneVerificationFragment();
            fragment.setArguments(extras);
            getFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment in R.id.fragment must be a ZomatoFragment or this cast throws. When the
        // fragment returns true it has handled back, and the activity stays open.
        ZomatoFragment fragment = (ZomatoFragment) getFragmentManager().findFragmentById(R.id.fragment);
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * commit writes synchronously, so the verified phone is already stored when the caller
     * receives the result.
     */
    public void completeVerification(String phone, String countryId) {
        PreferencesManager.getPreferences().edit()
                .putBoolean("book_user_phone_verified", true)
                .putString("book_user_phone", phone)
                .commit();

        Intent data = new Intent();
        data.putExtra("phone_verification_complete", true);
        setResult(RESULT_OK, data);
        finish();
    }
}
