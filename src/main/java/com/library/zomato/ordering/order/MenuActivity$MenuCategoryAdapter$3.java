package com.library.zomato.ordering.order;

import android.view.View;
import android.widget.TextView;

class MenuActivity$MenuCategoryAdapter$3
        implements View.OnClickListener {

    final MenuActivity$MenuCategoryAdapter adapter;
    final TextView itemAdd;

    /**
     * Tapping anywhere on the row acts like tapping its add button, which opens the same selection
     * dialog.
     */
    public void onClick(View view) {
        itemAdd.performClick();
    }

    MenuActivity$MenuCategoryAdapter$3(final MenuActivity$MenuCategoryAdapter adapter, final TextView view) {
        this.adapter = adapter;
        itemAdd = view;
    }
}
