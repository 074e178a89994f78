package com.library.zomato.ordering.order;

import android.app.Dialog;
import android.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.library.zomato.ordering.R$color;
import com.library.zomato.ordering.R$dimen;
import com.library.zomato.ordering.data.ZMenuItem;

/**
 * Add-button handler for search results that opens the item selection dialog.
 */
class MenuActivity$MenuSearchAdapter$2
        implements View.OnClickListener {

    final MenuActivity$MenuSearchAdapter adapter;
    final ZMenuItem item;

    public void onClick(final View v) {
        adapter.this$0.animLib.subtleBounceAnimation(v);
        // The tag lookup keeps repeated taps from stacking a second selection dialog while one is
        // already showing.
        if (adapter.this$0.getFragmentManager().findFragmentByTag("ItemSelectionDialog") == null) {
            DialogFragment itemselectiondialogfragment = ItemSelectionDialogFragment_2.newInstance(item, adapter.this$0.deliveryMenuInfo.getCurrency(), adapter.this$0.deliveryMenuInfo.isCurrencySuffix());
            itemselectiondialogfragment.show(adapter.this$0.getFragmentManager(), "ItemSelectionDialog");

            try {

                // show() only schedules the fragment transaction. Running it now makes getDialog()
                // return the dialog so its platform views can be restyled.
                adapter.this$0.getFragmentManager().executePendingTransactions();
                final Dialog dialog = itemselectiondialogfragment.getDialog();
                // Platform ids are resolved by name at runtime. getIdentifier returns 0 when the
                // id is absent, and that restyle step is skipped.
                final int identifier = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", "id", "android");
                if (identifier != 0) {
                    final View view = dialog.findViewById(identifier);
                    if (view != null) {
                        view.getLayoutParams().height = (int) adapter.this$0.getResources().getDimension(R$dimen.ordersdk_height0_5);
                        view.setBackgroundColor(adapter.this$0.getResources().getColor(R$color.ordersdk_zhl_darker));
                    }
                }
                final int topPanelId = dialog.getContext().getResources().getIdentifier("android:id/topPanel",
                        "id", "android");
                if (topPanelId != 0) {
                    final View topPanel = dialog.findViewById(topPanelId);
                    if (topPanel != null) {
                        // Padding scales with screen width. For width 1080 the sides are 27 px and
                        // the top is 135 px.
                        topPanel.setPadding(adapter.this$0.width / 40, adapter.this$0.width * 5 / 40, adapter.this$0.width / 40, 0);
                        topPanel.setBackgroundResource(R$color.ordersdk_transparent1);
                    }
                }
                final int customPanelId = dialog.getContext().getResources().getIdentifier("android:id/customPanel",
                        "id", "android");

                if (customPanelId != 0) {
                    final View customPanel = dialog.findViewById(customPanelId);
                    if (customPanel != null) {
                        customPanel.setPadding(adapter.this$0.width / 40, 0, adapter.this$0.width / 40, adapter.this$0.width * 5 / 40);
                        customPanel.setBackgroundResource(R$color.ordersdk_transparent1);
                    }
                }
                final int parentPanelId = dialog.getContext().getResources().getIdentifier("android:id/parentPanel",
                        "id", "android");
                if (parentPanelId != 0) {
                    final View parentPanel = dialog.findViewById(parentPanelId);
                    if (parentPanel != null) {
                        // The cast assumes parentPanel sits in a FrameLayout. Any exception in
                        // this block is only logged, and the dialog stays shown as far as it was
                        // styled.
                        final FrameLayout.LayoutParams fParams = (FrameLayout.LayoutParams) parentPanel.getLayoutParams();
                        fParams.gravity = Gravity.CENTER;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    MenuActivity$MenuSearchAdapter$2(final MenuActivity$MenuSearchAdapter adapter, final ZMenuItem item) {
        this.adapter = adapter;
        this.item = item;
    }
}
