package com.application.zomato.bake.prototype.utils;

/**
 * Told when a load it waited for has finished (GlobalData.loadRestaurant).
 */
public interface ZCallBack {
    void onCallback();
}
