/*
 * TextView whose three constructors each apply FontWrapper's bold typeface after the superclass
 * has read any XML attributes, so it overrides an XML typeface. On Lollipop or later it adds 0.07
 * em of letter spacing, and it turns on subpixel and anti-aliased text drawing.
 */
package com.zomato.android.book.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zomato.ui.android.Utils.CommonLib;
import com.zomato.ui.android.Utils.FontWrapper;

public class BottomButton extends TextView
{
    public BottomButton(Context context)
    {
        super(context);
        Typeface typeface = FontWrapper.getTypeface(getContext(), FontWrapper.Fonts.Bold);
        setTypeface(typeface);

        // setLetterSpacing exists only from API 21, so the version check keeps older devices from
        // calling it.
        if(CommonLib.isLollipopOrAbove())
        {
            setLetterSpacing(0.07F);
        }

        // The flags are ORed into the current ones, so flags set by the superclass or by XML stay
        // on.
        int paintFlags = getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
        setPaintFlags(paintFlags | Paint.ANTI_ALIAS_FLAG);
    }

    public BottomButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Typeface typeface = FontWrapper.getTypeface(getContext(), FontWrapper.Fonts.Bold);
        setTypeface(typeface);

        if(CommonLib.isLollipopOrAbove())
        {
            setLetterSpacing(0.07F);
        }

        int paintFlags = getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
        setPaintFlags(paintFlags | Paint.ANTI_ALIAS_FLAG);
    }

    public BottomButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        Typeface typeface = FontWrapper.getTypeface(getContext(), FontWrapper.Fonts.Bold);
        setTypeface(typeface);

        if(CommonLib.isLollipopOrAbove())
        {
            setLetterSpacing(0.07F);
        }

        int paintFlags = getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
        setPaintFlags(paintFlags | Paint.ANTI_ALIAS_FLAG);
    }
}
