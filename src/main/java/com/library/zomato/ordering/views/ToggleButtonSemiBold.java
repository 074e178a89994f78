/*
 * A ToggleButton that applies the CommonLib.Bold typeface from ZUtil.getTypeface in both
 * constructors; it has no three-argument constructor, so no default style attribute can be passed
 * in code.
 */
package com.library.zomato.ordering.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.library.zomato.ordering.common.CommonLib;
import com.library.zomato.ordering.utils.ZUtil;

public class ToggleButtonSemiBold extends ToggleButton{
    public ToggleButtonSemiBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ZUtil.getTypeface(context, CommonLib.Bold));
    }

    public ToggleButtonSemiBold(Context context) {
        super(context);
        setTypeface(ZUtil.getTypeface(context, CommonLib.Bold));
    }
}
