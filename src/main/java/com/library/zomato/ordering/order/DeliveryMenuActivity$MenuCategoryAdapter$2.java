package com.library.zomato.ordering.order;

import android.app.Dialog;
import android.app.DialogFragment;
import android.view.View;
import android.widget.FrameLayout;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZMenuItem;

/**
 * Click handler that opens the item selection dialog for one menu item, then restyles the platform
 * dialog.
 */
class DeliveryMenuActivity$MenuCategoryAdapter$2 implements View.OnClickListener {
    final DeliveryMenuActivity$MenuCategoryAdapter this$1;
    final ZMenuItem val$item;

    DeliveryMenuActivity$MenuCategoryAdapter$2(DeliveryMenuActivity$MenuCategoryAdapter menuCategoryAdapter, ZMenuItem zMenuItem) {
        this.this$1 = menuCategoryAdapter;
        this.val$item = zMenuItem;
    }

    public void onClick(View v) {
        this.this$1.this$0.animLib.subtleBounceAnimation(v);
        // The tag lookup stops rapid taps from stacking a second dialog.
        if (this.this$1.this$0.getFragmentManager().findFragmentByTag("ItemSelectionDialog") == null) {
            DialogFragment dialogFragment = ItemSelectionDialogFragment.newInstance(this.val$item, this.this$1.this$0.deliveryMenuInfo.getCurrency(), this.this$1.this$0.deliveryMenuInfo.isCurrencySuffix());
            dialogFragment.show(this.this$1.this$0.getFragmentManager(), "ItemSelectionDialog");
            try {
                // Runs the show transaction now so getDialog() returns a built dialog for the
                // restyling below.
                this.this$1.this$0.getFragmentManager().executePendingTransactions();
                // Restyle the platform dialog's internal panels, looked up by their framework ids
                Dialog dialog = dialogFragment.getDialog();
                // Framework ids are resolved by name at runtime. A panel that is absent comes back
                // null and is skipped. Any other failure is caught and only logged.
                View dividerView = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/titleDivider", "id", "android"));
                if (dividerView != null) {
                    dividerView.getLayoutParams().height = (int) this.this$1.this$0.getResources().getDimension(R.dimen.ordersdk_height0_5);
                    dividerView.setBackgroundColor(this.this$1.this$0.getResources().getColor(R.color.ordersdk_color_separator_color_dark));
                }
                View topPanel = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/topPanel", "id", "android"));
                if (topPanel != null) {
                    // Padding scales with width. For example, width 1080 gives 27 on the sides and
                    // 135 on top.
                    topPanel.setPadding(this.this$1.this$0.width / 40, (this.this$1.this$0.width * 5) / 40, this.this$1.this$0.width / 40, 0);
                    topPanel.setBackgroundResource(R.color.ordersdk_transparent1);
                }
                View customPanel = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/customPanel", "id", "android"));
                if (customPanel != null) {
                    customPanel.setPadding(this.this$1.this$0.width / 40, 0, this.this$1.this$0.width / 40, (this.this$1.this$0.width * 5) / 40);
                    customPanel.setBackgroundResource(R.color.ordersdk_transparent1);
                }
                View parentPanel = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/parentPanel", "id", "android"));
                if (parentPanel != null) {
                    ((FrameLayout.LayoutParams) parentPanel.getLayoutParams()).gravity = 17;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
