/*
 * Opens the choice dialog for a search result item that has options, passing the menu's currency
 * and suffix setting, then restyles parts of the shown platform dialog. The dialog is shown under
 * a fixed tag, and checking that tag keeps a second one from opening while the first is up. Any
 * failure is printed and the tap is otherwise ignored.
 */
package com.library.zomato.ordering.order;

import android.app.Dialog;
import android.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZMenuItem;

class ItemSelectionClickListener implements View.OnClickListener
{
    final DeliveryMenuActivity$MenuSearchAdapter adapter;
    final ZMenuItem item;
    ItemSelectionClickListener(DeliveryMenuActivity$MenuSearchAdapter _adapter, ZMenuItem _item){
        adapter = _adapter;
        item = _item;
    }
    public void onClick(View v)
    {
        // The bounce runs before the try, so it happens even when the dialog is already showing or
        // fails to open.
        adapter.activity.animLib.subtleBounceAnimation(v);
        try
        {
            if(adapter.activity.getFragmentManager().findFragmentByTag("ItemSelectionDialog")==null)
            {
                DialogFragment dialg = ItemSelectionDialogFragment.newInstance(item, adapter.activity.deliveryMenuInfo.getCurrency(), adapter.activity.deliveryMenuInfo.isCurrencySuffix());
                dialg.show(adapter.activity.getFragmentManager(),"ItemSelectionDialog");
                // Forces the show to complete now, so getDialog returns the created dialog for the
                // styling below.
                adapter.activity.getFragmentManager().executePendingTransactions();

                Dialog d = dialg.getDialog();
                {
                    // Resolves the platform divider id by name; if no such view is found, this
                    // block is skipped.
                    int dividerId = d.getContext().getResources().getIdentifier("android:id/titleDivider", "id", "android");
                    View divider = d.findViewById(dividerId);
                    if (divider != null) {
                        divider.getLayoutParams().height = (int)adapter.activity.getResources().getDimension(R.dimen.ordersdk_height0_5);
                        divider.setBackgroundColor(adapter.activity.getResources()
                                .getColor(R.color.ordersdk_zhl_darker));
                    }
                }

                {
                    int topPanelId = d.getContext().getResources().getIdentifier("android:id/topPanel", "id", "android");
                    View topPanel = d.findViewById(topPanelId);
                    if (topPanel != null) {
                    	// For a width of 800, the sides get 20 pixels and the top 100.
                    	topPanel.setPadding(adapter.activity.width/40, adapter.activity.width*5/40, adapter.activity.width/40, 0);
                        topPanel.setBackgroundResource(R.color.ordersdk_transparent1);
                    }
                }
                {
                    int topPanelId = d.getContext().getResources().getIdentifier("android:id/customPanel", "id", "android");
                    View customPanel = d.findViewById(topPanelId);
                    if (customPanel != null) {
                        // Mirrors the top panel's padding, putting the large gap at the bottom
                        // instead.
                        customPanel.setPadding(adapter.activity.width/40, 0, adapter.activity.width/40, adapter.activity.width*5/40);
                        customPanel.setBackgroundResource(R.color.ordersdk_transparent1);
                    }
                }
                {
                    int topPanelId = d.getContext().getResources().getIdentifier("android:id/parentPanel", "id", "android");
                    View parentPanel = d.findViewById(topPanelId);
                    if (parentPanel != null) {
                        // Centers the panel within its frame parent; a different parent type
                        // throws and is caught below.
                        FrameLayout.LayoutParams relParams = (FrameLayout.LayoutParams)parentPanel.getLayoutParams();
                        relParams.gravity=Gravity.CENTER;
                    }
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
