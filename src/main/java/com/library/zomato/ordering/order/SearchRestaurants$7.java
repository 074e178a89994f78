package com.library.zomato.ordering.order;

import android.view.View;
import android.widget.EditText;

import com.library.zomato.ordering.R$id;

class SearchRestaurants$7 implements View.OnClickListener {
    final SearchRestaurants this$0;

    SearchRestaurants$7(SearchRestaurants this$0) {
        this.this$0 = this$0;
    }

    /**
     * Setting empty text notifies any TextWatcher on this field, just as a user edit would.
     */
    public void onClick(View view) {
        ((EditText) this.this$0.searchTabLayout.findViewById(R$id.restaurant_selection_edit_text)).setText("");
    }
}
