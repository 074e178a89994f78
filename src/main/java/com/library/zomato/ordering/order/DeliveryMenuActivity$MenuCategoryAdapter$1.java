package com.library.zomato.ordering.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.library.zomato.ordering.R;

/**
 * Click handler for a closed restaurant. It shows a cancelable "sorry" dialog.
 */
class DeliveryMenuActivity$MenuCategoryAdapter$1 implements View.OnClickListener {
    final DeliveryMenuActivity$MenuCategoryAdapter this$1;

    DeliveryMenuActivity$MenuCategoryAdapter$1(DeliveryMenuActivity$MenuCategoryAdapter menuCategoryAdapter) {
        this.this$1 = menuCategoryAdapter;
    }

    public void onClick(View v) {
        // Shows the restaurant's open timing when it is non-blank, otherwise the generic closed
        // message. OK only dismisses.
        new AlertDialog.Builder(new ContextThemeWrapper(this.this$1.this$0, R.style.ZomatoActionBarTheme)).setTitle(this.this$1.this$0.getResources().getString(R.string.sorry)).setMessage((this.this$1.this$0.deliveryMenuInfo == null || this.this$1.this$0.deliveryMenuInfo.getRestaurant() == null || this.this$1.this$0.deliveryMenuInfo.getRestaurant().getOpenTimingString() == null || this.this$1.this$0.deliveryMenuInfo.getRestaurant().getOpenTimingString().trim().length() <= 0) ? this.this$1.this$0.getResources().getString(R.string.restaurant_closed_message) : this.this$1.this$0.deliveryMenuInfo.getRestaurant().getOpenTimingString()).setCancelable(true).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }
}
