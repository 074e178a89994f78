package com.library.zomato.ordering.order;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.library.zomato.ordering.R;

/**
 * Click handler for the add button while the restaurant is not delivering now. It explains why the
 * item can't be added instead of adding it.
 */
class MenuActivity$MenuCategoryAdapter$1
implements View.OnClickListener
{

    final MenuActivity$MenuCategoryAdapter adapter;

    MenuActivity$MenuCategoryAdapter$1(final MenuActivity$MenuCategoryAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void onClick(View v)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(adapter.activity, R.style.ZomatoActionBarTheme));
        String title = adapter.activity.getResources().getString(R.string.sorry);
        String s;
        // Prefers the restaurant's own opening-hours text. Null at any level, or a whitespace-only
        // string, falls back to the generic closed message.
        if (adapter.activity.deliveryMenuInfo != null && adapter.activity.deliveryMenuInfo.getRestaurant() != null && adapter.activity.deliveryMenuInfo.getRestaurant().getOpenTimingString() != null && adapter.activity.deliveryMenuInfo.getRestaurant().getOpenTimingString().trim().length() > 0)
        {
            s = adapter.activity.deliveryMenuInfo.getRestaurant().getOpenTimingString();
        } else
        {
            s = adapter.activity.getResources().getString(R.string.restaurant_closed_message);
        }
        builder.setTitle(title).setMessage(s).setCancelable(true).setPositiveButton(R.string.ok, new MenuActivity$MenuCategoryAdapter$1$1(this)).show();
    }

}
