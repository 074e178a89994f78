/*
 * Callback for taps and long presses on a grid photo, given its position.
 */
package com.zomato.zdatakit.interfaces;

import android.view.View;

public interface OnGridPhotoClickListener {
    void onPhotoClick(int position, View thumb);
    void onPhotoLongClick(int position, View thumb);
}
