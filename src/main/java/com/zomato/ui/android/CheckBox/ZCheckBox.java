/*
 * A CheckBox that, in each of its three constructors, switches to FontWrapper's Regular typeface
 * once the superclass is built.
 */
package com.zomato.ui.android.CheckBox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.zomato.ui.android.Utils.FontWrapper;
import com.zomato.ui.android.Utils.FontWrapper.Fonts;

public class ZCheckBox extends CheckBox {

    private Fonts fontStyle = Fonts.Regular;

    /**
     * Constructor for creating checkbox in code and not xml
     */
    public ZCheckBox(Context context) {
        super(context);
        // Edit mode is the layout editor preview; the font is skipped there and applied only when
        // the view runs in an app.
        if (!this.isInEditMode())
            applyFont();
    }


    /**
     * Constructor for inflating as part of layout
     */
    public ZCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode())
            applyFont();
    }

    /**
     * Constructor with style.
     */
    public ZCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!this.isInEditMode())
            applyFont();
    }

    /**
     * Reads fontStyle, which is fixed at Regular.
     */
    private void applyFont () {
        setTypeface(FontWrapper.getTypeface(getContext(), fontStyle));
    }
}
