package com.library.zomato.ordering.order;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.library.zomato.ordering.R;

/**
 * Styles a label substring in the dark color at size 14 without an underline. Taps do nothing.
 */
class LabelSpan extends ClickableSpan {
    final DominosAddUserAddressFragment this$0;

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(this$0.getResources().getColor(R.color.ordersdk_zdark));
        ds.setTextSize(this$0.getResources().getDimension(R.dimen.ordersdk_size14));
    }

    LabelSpan(DominosAddUserAddressFragment dominosAddUserAddressFragment) {
        this$0 = dominosAddUserAddressFragment;
    }
}
