package com.library.zomato.ordering.order;

import android.view.View;
import android.widget.TextView;

import com.library.zomato.ordering.R$color;
import com.library.zomato.ordering.R$drawable;
import com.library.zomato.ordering.R$id;

class SearchRestaurants$3 implements View.OnClickListener {
    final SearchRestaurants this$0;

    SearchRestaurants$3(SearchRestaurants this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        // Tapping the tab that is already selected does nothing, so refresh is not run again.
        if (!this.this$0.isRightTabSelected) {
            this.this$0.isLeftTabSelected = false;
            this.this$0.isRightTabSelected = true;
            // The mode comes from the tab's label, compared case-insensitively. Any label other
            // than "delivery" means pickup.
            if ("delivery".equalsIgnoreCase(((TextView) this.this$0.mGetView.findViewById(R$id.mode_right)).getText().toString())) {
                this.this$0.mPreferredMode = "delivery";
                this.this$0.isDelivery = true;
                this.this$0.isPickup = false;
            } else {
                this.this$0.mPreferredMode = "pickup";
                this.this$0.isDelivery = false;
                this.this$0.isPickup = true;
            }
            ((TextView) this.this$0.mGetView.findViewById(R$id.mode_right)).setTextColor(this.this$0.getResources().getColor(R$color.ordersdk_white));
            ((TextView) this.this$0.mGetView.findViewById(R$id.mode_left)).setTextColor(this.this$0.getResources().getColorStateList(R$color.ordersdk_z_red_feedback));
            // The selected tab gets the filled style and the other gets the border style. Keep
            // this in step with the selection flags.
            this.this$0.mGetView.findViewById(R$id.mode_right).setBackgroundDrawable(this.this$0.getResources().getDrawable(R$drawable.ordersdk_red_fill_round_cornered_right));
            this.this$0.mGetView.findViewById(R$id.mode_left).setBackgroundDrawable(this.this$0.getResources().getDrawable(R$drawable.ordersdk_red_border_round_cornered_left));
            // This runs last so that refresh sees the mode and flags set above.
            this.this$0.refresh(null, true, false);
        }
    }
}
