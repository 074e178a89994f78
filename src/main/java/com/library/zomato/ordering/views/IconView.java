/*
 * Draws its text in the SDK icon typeface from ZUtil.getTypeface, so its characters appear as
 * icons. All three constructors set that typeface after super, so every creation path gets it.
 */
package com.library.zomato.ordering.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.library.zomato.ordering.common.CommonLib;
import com.library.zomato.ordering.utils.ZUtil;

/** A TextView drawn in the SDK icon font, so its text shows icons. */
public class IconView extends TextView {

    public IconView(Context context) {
        super(context);
        setTypeface(ZUtil.getTypeface(context, CommonLib.Icons));
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ZUtil.getTypeface(context, CommonLib.Icons));
    }

    public IconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(ZUtil.getTypeface(context, CommonLib.Icons));
    }
}
