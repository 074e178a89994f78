/*
 * Copies the profile from SignUpActivity's fields into its preferences, reloads the shared user
 * through UserManager, then finishes the activity with RESULT_OK. It must run on the UI thread
 * after the worker has set those fields.
 */
package com.application.zomato.bake.prototype.login;

import android.app.Activity;
import android.content.SharedPreferences;

import com.restwla.z822e5e89.R;
import com.zomato.ui.android.EditTexts.ZEditText;

class SignUpSuccessRunnable  implements Runnable {
    private final SignUpActivity activity;

    SignUpSuccessRunnable(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();
        SharedPreferences.Editor e = activity.prefs.edit();
        e.putInt("uid", activity.uid);
        // The saved email is the one typed in the form; the reply's email is never read.
        e.putString("email", ((ZEditText)activity.findViewById(R.id.email)).getText().toString());
        e.putString("username", activity.username);
        e.putInt("numReviews", activity.numReviews);
        e.putInt("numBlogs", activity.numBlogs);
        e.putInt("numFollowers", activity.numFollowers);
        e.putString("thumbUrl", activity.thumbUrl);
        e.putString("foodieLevel", activity.foodieLevel);
        e.putInt("foodieLevelNum", activity.foodieLevelNum);
        e.putString("foodieColor", activity.foodieColor);
        e.putString("access_token", activity.accessToken);
        e.putBoolean("verifiedUser", activity.verifiedUser);
        // commit finishes the write before returning, unlike apply, so the values are stored
        // before the user is reloaded.
        e.commit();

        UserManager.loadUserFromPrefs();

        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
