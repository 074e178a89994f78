/*
 * Receives the login result Bundle; its success flag decides which other keys are set.
 */
package com.application.zomato.bake.prototype.login;

import android.os.Bundle;

public interface LoginConnectCallback {
    void onLoginResult(Bundle result);
}
