/*
 * A ToggleButton set up with 14dp text in a typeface from FontWrapper. When inflated from XML, the
 * ztogglebutton_type attribute first picks Regular, Semibold or Bold, and the constructor then
 * applies that choice.
 */
package com.zomato.ui.android.Buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ToggleButton;

import com.zomato.ui.android.R;
import com.zomato.ui.android.Utils.FontWrapper;
import com.zomato.ui.android.Utils.FontWrapper.Fonts;

public class ZToggleButton extends ToggleButton {

    /**
     * Defaults to Regular. readAttributes runs after this initializer, so a missing or
     * unrecognised type keeps Regular.
     */
    private Fonts fontStyle = Fonts.Regular;

    /**
     * Constructor for creating button in code and not xml
     */
    public ZToggleButton(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        setTypeface(FontWrapper.getTypeface(getContext(), fontStyle));
    }


    /**
     * Constructor for inflating as part of layout
     */
    public ZToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, context);
        // Runs after readAttributes so the chosen fontStyle is the one applied; the fixed 14dp
        // size replaces any textSize given in XML.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        setTypeface(FontWrapper.getTypeface(getContext(), fontStyle));
    }

    private void readAttributes(AttributeSet attrs, Context context) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZToggleButton);

        int type = a.getInt(R.styleable.ZToggleButton_ztogglebutton_type, 0);

        switch (type) {
            case 0:
                fontStyle = Fonts.Regular;
                break;
            case 1:
                fontStyle = Fonts.Semibold;
                break;
            case 2:
                fontStyle = Fonts.Bold;
                break;
        }
        a.recycle();
    }

}
