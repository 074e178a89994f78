/*
 * Dismisses the sign-up progress dialog and shows a long toast with the activity's error message,
 * falling back to the could_not_connect string when it is empty. Any exception is swallowed.
 */
package com.application.zomato.bake.prototype.login;

import android.widget.Toast;

import com.restwla.z822e5e89.R;

class SignUpFailureRunnable implements Runnable {
        private final SignUpActivity activity;

        SignUpFailureRunnable(SignUpActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                if (activity.progressDialog != null)
                    activity.progressDialog.dismiss();
                // Writing the fallback into the activity field means a later retry starts from it
                // until signUp resets it.
                if(activity.errorMessage.equals(""))
                    activity.errorMessage =  activity.getResources().getString(R.string.could_not_connect);

                Toast.makeText(activity.getApplicationContext(),activity.errorMessage,Toast.LENGTH_LONG).show();
            } catch (Exception e) {}

        }
    }
