/*
 * Callback a listener implements to hear that a button view was clicked.
 */
package com.zomato.zdatakit.interfaces;

import android.view.View;

public interface OnButtonClickListener {
    void onButtonClick(View button);
}
