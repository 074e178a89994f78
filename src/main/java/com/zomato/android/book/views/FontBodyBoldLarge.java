/*
 * Plain TextView that applies FontWrapper's bold typeface and the textview_bodytext dimension in
 * every constructor, overriding XML font and size. Its paint flags are left as the superclass set
 * them.
 */
package com.zomato.android.book.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zomato.android.book.R;
import com.zomato.ui.android.Utils.FontWrapper;

public class FontBodyBoldLarge extends TextView
{
    public FontBodyBoldLarge(Context context)
    {
        super(context);
        Typeface typeface = FontWrapper.getTypeface(getContext(), FontWrapper.Fonts.Bold);
        setTypeface(typeface);
        // getDimension already returns density-scaled pixels, hence the pixel unit here.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textview_bodytext));
    }

    public FontBodyBoldLarge(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Typeface typeface = FontWrapper.getTypeface(getContext(), FontWrapper.Fonts.Bold);
        setTypeface(typeface);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textview_bodytext));
    }

    public FontBodyBoldLarge(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        Typeface typeface = FontWrapper.getTypeface(getContext(), FontWrapper.Fonts.Bold);
        setTypeface(typeface);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textview_bodytext));
    }
}
