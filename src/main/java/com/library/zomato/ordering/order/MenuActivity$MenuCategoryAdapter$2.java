package com.library.zomato.ordering.order;

import android.app.Dialog;
import android.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZMenuItem;

/**
 * Add-button handler for items that have customization groups. It opens the item selection dialog
 * rather than adding the item directly.
 */
class MenuActivity$MenuCategoryAdapter$2
        implements View.OnClickListener {

    final MenuActivity$MenuCategoryAdapter adapter;
    final ZMenuItem item;

    public void onClick(final View v) {
        adapter.activity.animLib.subtleBounceAnimation(v);
        // The tag lookup keeps repeated taps from stacking a second selection dialog while one is
        // already showing.
        if (adapter.activity.getFragmentManager().findFragmentByTag("ItemSelectionDialog") == null) {
            DialogFragment itemselectiondialogfragment = MenuItemSelectionDialogFragment.newInstance(item, adapter.activity.deliveryMenuInfo.getCurrency(), adapter.activity.deliveryMenuInfo.isCurrencySuffix());
            itemselectiondialogfragment.show(adapter.activity.getFragmentManager(), "ItemSelectionDialog");

            try {

                // show() only schedules the fragment transaction. Running it now makes getDialog()
                // return the created dialog so its platform views can be restyled below.
                adapter.activity.getFragmentManager().executePendingTransactions();
                Dialog dialog = itemselectiondialogfragment.getDialog();
                // Platform ids are resolved by name at runtime. getIdentifier returns 0 when the
                // running Android build has no such id, and each restyle step is then skipped.
                int identifier = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", "id", "android");
                if (identifier != 0) {
                    View view = dialog.findViewById(identifier);
                    if (view != null) {
                        view.getLayoutParams().height = (int) adapter.activity.getResources().getDimension(R.dimen.ordersdk_height0_5);
                        view.setBackgroundColor(adapter.activity.getResources().getColor(R.color.ordersdk_color_separator_color_dark));
                    }
                }

                int topPanelIdentifier = dialog.getContext().getResources().getIdentifier("android:id/topPanel", "id", "android");

                if (topPanelIdentifier != 0) {
                    View topPanel = dialog.findViewById(topPanelIdentifier);

                    if (topPanel != null) {
                        // Padding scales with screen width. For width 1080 the sides are 27 px and
                        // the top is 135 px.
                        topPanel.setPadding(adapter.activity.width / 40, adapter.activity.width * 5 / 40, adapter.activity.width / 40, 0);
                        topPanel.setBackgroundResource(R.color.ordersdk_transparent1);
                    }
                }

                int customPanelIdentifier = dialog.getContext().getResources().getIdentifier("android:id/customPanel", "id", "android");

                if (customPanelIdentifier != 0) {
                    View customPanel = dialog.findViewById(customPanelIdentifier);

                    if (customPanel != null) {
                        customPanel.setPadding(adapter.activity.width / 40, 0, adapter.activity.width / 40, adapter.activity.width * 5 / 40);
                        customPanel.setBackgroundResource(R.color.ordersdk_transparent1);
                    }
                }

                int parentPanelIdentifier = dialog.getContext().getResources().getIdentifier("android:id/parentPanel", "id", "android");
                if (parentPanelIdentifier != 0) {
                    View parentPanel = dialog.findViewById(parentPanelIdentifier);
                    if (parentPanel != null) {
                        // The cast assumes parentPanel sits in a FrameLayout. Any exception in
                        // this block is only logged, and the dialog stays shown with whatever
                        // styling was already applied.
                        FrameLayout.LayoutParams fParams = (FrameLayout.LayoutParams) parentPanel.getLayoutParams();
                        fParams.gravity = Gravity.CENTER;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    MenuActivity$MenuCategoryAdapter$2(final MenuActivity$MenuCategoryAdapter adapter, final ZMenuItem item) {
        this.adapter = adapter;
        this.item = item;
    }
}
