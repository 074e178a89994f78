/*
 * Text view preset for empty-state messages: each constructor applies the regular ZUtil typeface,
 * the ordersdk_size15 dimension and dark grey after the superclass has read any XML attributes, so
 * these values override font, size and color given in a layout.
 */
package com.library.zomato.ordering.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.CommonLib;
import com.library.zomato.ordering.utils.ZUtil;

public class ZEmptyMessage extends TextView {

    public ZEmptyMessage(Context context) {
        super(context);

        setTypeface(ZUtil.getTypeface(context,CommonLib.Regular));
        // getDimension already returns pixels, so the PX unit keeps the size from being scaled a
        // second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.ordersdk_size15));
        setTextColor(context.getResources().getColor(R.color.ordersdk_dark_grey));
    }

    public ZEmptyMessage(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTypeface(ZUtil.getTypeface(context,CommonLib.Regular));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.ordersdk_size15));
        setTextColor(context.getResources().getColor(R.color.ordersdk_dark_grey));
    }

    public ZEmptyMessage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setTypeface(ZUtil.getTypeface(context,CommonLib.Regular));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.ordersdk_size15));
        setTextColor(context.getResources().getColor(R.color.ordersdk_dark_grey));
    }
}
