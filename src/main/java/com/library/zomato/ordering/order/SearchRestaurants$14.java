/*
 * Click listener that closes the Dialog given at construction on each click of its view, storing
 * the SearchRestaurants reference alongside it.
 */
package com.library.zomato.ordering.order;

import android.app.Dialog;
import android.view.View;

class SearchRestaurants$14 implements View.OnClickListener {
    final SearchRestaurants searchRestaurants;
    final Dialog dialog;

    SearchRestaurants$14(SearchRestaurants searchRestaurants, Dialog dialog) {
        this.searchRestaurants = searchRestaurants;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
