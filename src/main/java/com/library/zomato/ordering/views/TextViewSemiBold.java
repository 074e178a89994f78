/*
 * A TextView that applies the typeface ZUtil.getTypeface returns for CommonLib.Bold in each of its
 * three constructors, so inflated and code-built instances match; unlike TextViewBold it sets no
 * paint flags.
 */
package com.library.zomato.ordering.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.library.zomato.ordering.common.CommonLib;
import com.library.zomato.ordering.utils.ZUtil;

public class TextViewSemiBold extends TextView {

    public TextViewSemiBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ZUtil.getTypeface(context, CommonLib.Bold));
    }

    public TextViewSemiBold(Context context) {
        super(context);
        setTypeface(ZUtil.getTypeface(context, CommonLib.Bold));
    }

    public TextViewSemiBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(ZUtil.getTypeface(context, CommonLib.Bold));
    }
}
