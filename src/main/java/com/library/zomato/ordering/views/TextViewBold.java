/*
 * A TextView that sets the CommonLib.Bold typeface from ZUtil.getTypeface in each constructor and
 * adds subpixel-text and anti-alias flags to its paint, so XML inflation and construction in code
 * render alike.
 */
package com.library.zomato.ordering.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.library.zomato.ordering.common.CommonLib;
import com.library.zomato.ordering.utils.ZUtil;

public class TextViewBold extends TextView {

    public TextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ZUtil.getTypeface(context, CommonLib.Bold));
        // OR-ing keeps any paint flags the superclass already set.
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public TextViewBold(Context context) {
        super(context);
        setTypeface(ZUtil.getTypeface(context, CommonLib.Bold));
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public TextViewBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(ZUtil.getTypeface(context, CommonLib.Bold));
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

}
