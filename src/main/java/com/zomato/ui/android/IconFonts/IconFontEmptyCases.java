/*
 * Text view for empty-state glyphs: it applies the icon font, a fixed size and a fixed foreground
 * color, and it reads no custom attributes.
 */
package com.zomato.ui.android.IconFonts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zomato.ui.android.R;
import com.zomato.ui.android.Utils.FontWrapper;
import com.zomato.ui.android.Utils.FontWrapper.Fonts;

public class IconFontEmptyCases extends TextView {

    private Fonts typeface = Fonts.IconFont;
    public IconFontEmptyCases(Context context) {
        super(context);
        initView(context);
    }

    public IconFontEmptyCases(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IconFontEmptyCases(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Runs after the super constructor, so the size and color set here replace any textSize or
     * textColor given in XML.
     */
    private void initView(Context context) {
        setTypeface(FontWrapper.getTypeface(getContext(), getTypeFace()));
        setPaintFlags(getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.ANTI_ALIAS_FLAG);

        // COMPLEX_UNIT_PX is used because getDimension already returns pixels, so no second
        // scaling happens.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.iconfont_emptycase_size));
        setTextColor(getResources().getColor(R.color.color_iconfont_foreground));
    }

    private Fonts getTypeFace() {
        return typeface;
    }
}
