/*
 * Styles a label substring in the ordersdk_zdark colour at ordersdk_size14 without underline;
 * clicking it does nothing.
 */
package com.library.zomato.ordering.order;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.library.zomato.ordering.R;

class LabelSpan extends ClickableSpan {
    final DominosAddUserAddressFragment fragment;

    @Override
    public void onClick(View widget) {
    }

    /**
     * Resources are read through the fragment, so this span can draw only while the fragment is
     * attached; Fragment.getResources throws otherwise.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(fragment.getResources().getColor(R.color.ordersdk_zdark));
        ds.setTextSize(fragment.getResources().getDimension(R.dimen.ordersdk_size14));
    }

    LabelSpan(DominosAddUserAddressFragment dominosAddUserAddressFragment) {
        fragment = dominosAddUserAddressFragment;
    }
}
