/*
 * Draws the leading glyph of the non-delivery text in the icon typeface at ordersdk_size12, in the
 * ordersdk_zdark colour and without underline; clicking it does nothing.
 */
package com.library.zomato.ordering.order;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.CommonLib;
import com.library.zomato.ordering.utils.ZUtil;

class SuperscriptIconSpan extends ClickableSpan {
    final DominosAddUserAddressFragment fragment;


    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // ClickableSpan's default sets link colour and underline; the lines after it override
        // both, so super must come first.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // Typeface, size and colour are read through mActivity, so this span can draw only after
        // onActivityCreated has set it.
        ds.setTypeface(ZUtil.getTypeface(fragment.mActivity.getApplicationContext(), CommonLib.Icons));
        ds.setTextSize(fragment.mActivity.getResources().getDimension(R.dimen.ordersdk_size12));
        ds.setColor(fragment.mActivity.getResources().getColor(R.color.ordersdk_zdark));
    }

    SuperscriptIconSpan(DominosAddUserAddressFragment dominosAddUserAddressFragment) {
        fragment = dominosAddUserAddressFragment;
    }
}
