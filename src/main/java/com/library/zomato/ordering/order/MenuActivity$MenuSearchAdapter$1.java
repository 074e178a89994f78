package com.library.zomato.ordering.order;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.library.zomato.ordering.R$string;
import com.library.zomato.ordering.R$style;

/**
 * Click handler that shows a closed-restaurant dialog instead of adding the item.
 */
class MenuActivity$MenuSearchAdapter$1
implements View.OnClickListener
{

    final MenuActivity$MenuSearchAdapter adapter;

    MenuActivity$MenuSearchAdapter$1(final MenuActivity$MenuSearchAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void onClick(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(adapter.this$0, R$style.ZomatoActionBarTheme));
        String title = adapter.this$0.getResources().getString(R$string.sorry);
        String s;
        // Prefers the restaurant's opening-hours text from this$0. Null at any level, or a
        // whitespace-only string, falls back to the generic closed message.
        if (adapter.this$0.deliveryMenuInfo != null && adapter.this$0.deliveryMenuInfo.getRestaurant() != null && adapter.this$0.deliveryMenuInfo.getRestaurant().getOpenTimingString() != null && adapter.this$0.deliveryMenuInfo.getRestaurant().getOpenTimingString().trim().length() > 0)
        {
            s = adapter.this$0.deliveryMenuInfo.getRestaurant().getOpenTimingString();
        } else
        {
            s = adapter.this$0.getResources().getString(R$string.restaurant_closed_message);
        }
        builder.setTitle(title).setMessage(s).setCancelable(true).setPositiveButton(R$string.ok, new MenuActivity$MenuSearchAdapter$1$1(this)).show();
    }

}
