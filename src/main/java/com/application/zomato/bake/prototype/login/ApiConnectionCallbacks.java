/*
 * Reacts to GoogleApiClient connection events for GoogleConnect. On connect it clears
 * shouldResolve, so later failures no longer start a resolution unless a login is pending, and it
 * goes on to loginWithGoogleData if a login was started. On suspension it simply reconnects.
 */
package com.application.zomato.bake.prototype.login;

import android.os.Bundle;

import com.application.zomato.bake.prototype.utils.CommonLib;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;

class ApiConnectionCallbacks implements ConnectionCallbacks {
    final GoogleConnect outer;

    ApiConnectionCallbacks(GoogleConnect outer) {
        this.outer = outer;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        CommonLib.logPair("GoogleConnect", "GoogleApiClient connected, no further resolution needed");
        outer.shouldResolve = false;
        if (outer.loginInitiated) {
            outer.loginWithGoogleData();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        CommonLib.logPair("GoogleConnect", "onConnectionSuspended hit");
        outer.apiClient.connect();
    }
}
