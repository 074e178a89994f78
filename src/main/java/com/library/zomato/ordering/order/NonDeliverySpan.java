/*
 * Marks the non-delivery phrase in bold, in the ordersdk_zdark colour and without underline;
 * onClick is empty, so clicks have no effect.
 */
package com.library.zomato.ordering.order;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.CommonLib;
import com.library.zomato.ordering.utils.ZUtil;

class NonDeliverySpan extends ClickableSpan {
    final DominosAddUserAddressFragment fragment;

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // ClickableSpan's default sets link colour and underline; the calls after it override
        // both, so they must follow super.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // The typeface comes from mActivity, which onActivityCreated sets, so this span must not
        // be drawn before then.
        ds.setTypeface(ZUtil.getTypeface(fragment.mActivity.getApplicationContext(), CommonLib.Bold));
        ds.setColor(fragment.getResources().getColor(R.color.ordersdk_zdark));
    }

    NonDeliverySpan(DominosAddUserAddressFragment dominosAddUserAddressFragment) {
        fragment = dominosAddUserAddressFragment;
    }
}
