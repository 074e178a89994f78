package com.application.zomato.bake.prototype.upload;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.restwla.app.R;

/**
 * Keeps the counter in step with the 90-character limit.
 */
class CheckInActivity$5 implements TextWatcher {
    final CheckInActivity activity;

    @Override
    public void onTextChanged(CharSequence charsequence, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // For example, 85 characters give 5, and 95 give -5, which hides the counter instead of
        // showing a negative count.
        int remaining = 90 - editable.toString().length();
        if(remaining >= 0)
        {
            ((TextView)activity.findViewById(R.id.checkin_character_count)).setText(String.valueOf(remaining));
            activity.findViewById(R.id.checkin_character_count).setVisibility(View.VISIBLE);
            return;
        } else
        {
            activity.findViewById(R.id.checkin_character_count).setVisibility(View.GONE);
            return;
        }
    }

    CheckInActivity$5(CheckInActivity checkinactivity) {
        activity = checkinactivity;
    }
}
