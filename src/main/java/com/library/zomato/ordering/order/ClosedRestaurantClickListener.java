/*
 * Shows a cancellable notice when someone tries to add from a menu that is not delivering. The
 * message is the restaurant's open-timing text when it is non-blank, otherwise a stock closed
 * message, and the OK button has a handler that does nothing.
 */
package com.library.zomato.ordering.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZMenuInfo;

class ClosedRestaurantClickListener implements View.OnClickListener
{
    final Activity activity;
    final ZMenuInfo deliveryMenuInfo;
    /**
     * Takes both the activity and its loaded menu info from the search adapter.
     */
    ClosedRestaurantClickListener(DeliveryMenuActivity$MenuSearchAdapter adapter){
        this(adapter.activity, adapter.activity.deliveryMenuInfo);
    }
    /** For the menu rows of either menu screen, with the menu that screen loaded. */
    ClosedRestaurantClickListener(Activity activity, ZMenuInfo deliveryMenuInfo){
        this.activity = activity;
        this.deliveryMenuInfo = deliveryMenuInfo;
    }
    public void onClick(View v){
        // Each check in the chain guards the next call, so a missing menu, restaurant or timing
        // string, or one of only whitespace, falls back to the stock message.
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.ZomatoActionBarTheme))
            .setTitle(activity.getResources().getString(R.string.sorry))
            .setMessage(deliveryMenuInfo!=null
                    && deliveryMenuInfo.getRestaurant()!=null
                    && deliveryMenuInfo.getRestaurant().getOpenTimingString()!=null
                    && deliveryMenuInfo.getRestaurant().getOpenTimingString().trim().length()>0
                    ?deliveryMenuInfo.getRestaurant().getOpenTimingString()
                    :activity.getResources().getString(R.string.restaurant_closed_message))
            .setCancelable(true)
            .setPositiveButton(R.string.ok, new EmptyDialogClickListener(this))
            .show();
    }
}
