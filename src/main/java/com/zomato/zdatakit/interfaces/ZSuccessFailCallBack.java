/*
 * Callback with success, success-with-data and failure outcomes, none carrying an error.
 */
package com.zomato.zdatakit.interfaces;

public interface ZSuccessFailCallBack {
    void onSuccess();
    void onSuccessWithData(Object object);
    void onFailure();
}
