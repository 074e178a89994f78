/*
 * EditText whose three constructors each apply FontWrapper's bold typeface after the superclass
 * constructor, so it replaces any typeface set through XML attributes.
 */
package com.zomato.android.book.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zomato.ui.android.Utils.FontWrapper;

public class EditTextBold extends EditText
{
    public EditTextBold(Context context)
    {
        super(context);
        Typeface typeface = FontWrapper.getTypeface(getContext(), FontWrapper.Fonts.Bold);
        setTypeface(typeface);
    }

    public EditTextBold(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Typeface typeface = FontWrapper.getTypeface(getContext(), FontWrapper.Fonts.Bold);
        setTypeface(typeface);
    }

    public EditTextBold(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        Typeface typeface = FontWrapper.getTypeface(getContext(), FontWrapper.Fonts.Bold);
        setTypeface(typeface);
    }
}
