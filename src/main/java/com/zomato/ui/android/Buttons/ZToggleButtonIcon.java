/*
 * A ToggleButton set up with 20dp text in FontWrapper's IconFont typeface, the same way from code
 * or from XML; no custom attributes are read.
 */
package com.zomato.ui.android.Buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ToggleButton;

import com.zomato.ui.android.Utils.FontWrapper;
import com.zomato.ui.android.Utils.FontWrapper.Fonts;

public class ZToggleButtonIcon extends ToggleButton {

    private Fonts fontStyle = Fonts.IconFont;


    /**
     * Constructor for creating button in code and not xml
     */
    public ZToggleButtonIcon(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        setTypeface(FontWrapper.getTypeface(getContext(), fontStyle));
    }


    /**
     * Constructor for inflating as part of layout
     */
    public ZToggleButtonIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any textSize or typeface from the XML attributes is replaced here by the fixed 20dp icon
        // font.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        setTypeface(FontWrapper.getTypeface(getContext(), fontStyle));
    }

}
