/*
 * Wraps the MaterialEditText library view with fixed hint, error and floating-label colors, a
 * standard text size and a regular typeface. Every constructor ends in setupEditText. With
 * attributes, it re-reads the library's left and right icon attributes and applies them. It also
 * swaps the cursor drawable by reflecting on a private TextView field.
 */
package com.zomato.ui.android.EditTexts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.zomato.ui.android.R;
import com.zomato.ui.android.Utils.FontWrapper;
import com.zomato.ui.android.Utils.FontWrapper.Fonts;

import java.lang.reflect.Field;

/**
 * A text view with a floating label on the top when the text view is having some values.
 */

@Deprecated
public class ZEditText extends MaterialEditText {

    /**
     * Always Regular; nothing in this class changes it.
     */
    private Fonts fontType = Fonts.Regular;

    public ZEditText(Context context) {
        super(context);
        // Passing null makes setIcons do nothing, since there are no XML icons to read.
        setupEditText(null);
    }

    public ZEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupEditText(attrs);
    }

    public ZEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupEditText(attrs);
    }

    private void setupEditText(AttributeSet attrs) {
        setBaseColor(getResources().getColor(R.color.color_edittext_hint));
        setErrorColor(getResources().getColor(R.color.color_edittext_error));
        setIcons(attrs);
        setCursorDrawable();
        setFloatingLabel(1);
        // The floating label gets the same standard size as the text, cut to whole pixels by the
        // cast.
        setFloatingLabelTextSize((int) (getResources().getDimension(R.dimen.edittexts_edittext_standard_size)));
        setFloatingLabelTextColor(getResources().getColor(R.color.color_edittext_hint));
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.edittexts_edittext_standard_size));
        setTypeface(FontWrapper.getTypeface(getContext(), fontType));
    }

    void setIcons(AttributeSet attrs){
        if(attrs!=null){
            try{
                // Reads the MaterialEditText library's own styleable, so the icons come from the
                // same met_ attributes the library defines.
                TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MaterialEditText);
                // -1 is the value when the attribute is absent, and it is passed straight to
                // setIconLeft.
                int iconLeft = attributes.getResourceId(
                        R.styleable.MaterialEditText_met_iconLeft, -1);
                int iconRight = attributes.getResourceId(
                        R.styleable.MaterialEditText_met_iconRight, -1);
                attributes.recycle();
                setIconLeft(iconLeft);
                setIconRight(iconRight);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the cursor drawable through reflection on TextView's private field
     */
    void setCursorDrawable() {
        try {
            // Looked up by name on TextView. If the field is missing or cannot be set, the
            // exception is swallowed and the default cursor stays.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(this, R.drawable.cursor);
        } catch (final Exception e) {
            /*ignored*/
        }
    }
}
