/*
 * Passes GoogleLoginTask's success bundle to GoogleConnect's callback; it is posted on the main
 * looper, so onLoginResult runs on the UI thread.
 */
package com.application.zomato.bake.prototype.login;

import android.os.Bundle;

class LoginSuccessRunnable implements Runnable {
    final GoogleLoginTask outer;

    final Bundle bundle;

    LoginSuccessRunnable(GoogleLoginTask outer, Bundle bundle) {
        this.outer = outer;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        outer.outer.callback.onLoginResult(bundle);
    }
}
