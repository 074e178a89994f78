/*
 * Handles a failed Google API connection for GoogleConnect by recording the result and deciding
 * whether to start the sign-in resolution flow. It reads and updates the flags isResolving,
 * shouldResolve and loginInitiated that it shares with GoogleConnect. Once a resolution starts,
 * isResolving stays true until GoogleConnect.onSignInResult clears it, so later failures only hide
 * the progress dialog.
 */
package com.application.zomato.bake.prototype.login;

import android.app.Activity;
import android.content.IntentSender;

import com.application.zomato.bake.prototype.activities.LoginActivity;
import com.application.zomato.bake.prototype.utils.CommonLib;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;

class ApiConnectionFailedListener implements OnConnectionFailedListener {
    final GoogleConnect outer;

    ApiConnectionFailedListener(GoogleConnect outer) {
        this.outer = outer;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        CommonLib.logPair("GoogleConnect", "onConnectionFailed method hit");
        outer.connectionResult = result.toString();
        outer.connectionState = "NA";
        // Skip resolution when one is already running, or when no login was started and resolution
        // is not wanted; for example isResolving=false, shouldResolve=false and
        // loginInitiated=false only hides the dialog.
        if (outer.isResolving || (!outer.shouldResolve && !outer.loginInitiated)) {
            CommonLib.logPair("GoogleConnect", "isResolving: " + outer.isResolving + " shouldResolve: " + outer.shouldResolve);
            ((LoginActivity)outer.context).hideProgressDialog();
        } else {
            if (result.hasResolution()) {
                try {
                    CommonLib.logPair("GoogleConnect", "Starting resolution for result");
                    // request code of the sign-in resolution
                    result.startResolutionForResult((Activity)outer.context, 12312312);
                    outer.isResolving = true;
                } catch (IntentSender.SendIntentException e) {
                    CommonLib.logPair("GoogleConnect", "Could not resolve ConnectionResult.");
                    outer.isResolving = false;
                    // If the resolution intent cannot be sent, reconnecting retries the
                    // connection, which ends up back here or in onConnected.
                    outer.apiClient.connect();
                }
            } else {
                CommonLib.logPair("GoogleConnect", "Unable to resolve");
                GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), (Activity)outer.context, 0).show();
                ((LoginActivity)outer.context).hideProgressDialog();
            }
        }
    }
}
