/*
 * Click listener that empties the restaurant_selection_edit_text field inside searchTabLayout by
 * setting its text to "", which notifies any TextWatcher attached to that field.
 */
package com.library.zomato.ordering.order;

import android.view.View;
import android.widget.EditText;

import com.library.zomato.ordering.R$id;

class SearchRestaurants$7 implements View.OnClickListener {
    final SearchRestaurants searchRestaurants;

    SearchRestaurants$7(SearchRestaurants searchRestaurants) {
        this.searchRestaurants = searchRestaurants;
    }

    public void onClick(View view) {
        ((EditText) this.searchRestaurants.searchTabLayout.findViewById(R$id.restaurant_selection_edit_text)).setText("");
    }
}
