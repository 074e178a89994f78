package com.library.zomato.ordering.order;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.library.zomato.ordering.R;

class ClosedRestaurantClickListener implements View.OnClickListener
{
    final DeliveryMenuActivity$MenuSearchAdapter adapter;
    ClosedRestaurantClickListener(DeliveryMenuActivity$MenuSearchAdapter adapter){
        this.adapter = adapter;
    }
    /**
     * Shows the restaurant's opening-time text when it is present and non-blank, else the generic
     * closed message. The dialog can be cancelled, and OK only dismisses it.
     */
    public void onClick(View v){
        new AlertDialog.Builder(new ContextThemeWrapper(adapter.activity, R.style.ZomatoActionBarTheme))
            .setTitle(adapter.activity.getResources().getString(R.string.sorry))
            .setMessage(adapter.activity.deliveryMenuInfo!=null
                    && adapter.activity.deliveryMenuInfo.getRestaurant()!=null
                    && adapter.activity.deliveryMenuInfo.getRestaurant().getOpenTimingString()!=null
                    && adapter.activity.deliveryMenuInfo.getRestaurant().getOpenTimingString().trim().length()>0
                    ?adapter.activity.deliveryMenuInfo.getRestaurant().getOpenTimingString()
                    :adapter.activity.getResources().getString(R.string.restaurant_closed_message))
            .setCancelable(true)
            .setPositiveButton(R.string.ok, new EmptyDialogClickListener(this))
            .show();
    }
}
