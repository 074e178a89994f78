/*
 * Styles an EditText from XML attributes: a STANDARD, PRIMARY or CUSTOM type, optional text and
 * hint colors, and a force-bold flag. The XML constructors call readAttributes before applyStyle,
 * which then picks the text size, typeface, colors and minimum height from those fields. The
 * code-only constructor skips readAttributes, so it always gets STANDARD size, a regular font and
 * the resource colors. Styling is skipped in the layout editor preview.
 */
package com.zomato.ui.android.EditTexts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import com.zomato.ui.android.R;
import com.zomato.ui.android.Utils.FontWrapper;
import com.zomato.ui.android.Utils.FontWrapper.Fonts;

public class EditTextStandard extends EditText {

    /**
     * Starting type, kept when the XML type is missing or not 0, 1 or 2.
     */
    public static final EditTextStandardType defaultType = EditTextStandardType.STANDARD;
    /**
     * A dimension resource id, not a pixel size; applyStyle resolves it.
     */
    public static final int defaultSize = R.dimen.edittexts_edittext_standard_size;
    private int minHeight;
    private Fonts fontType = Fonts.Regular;
    /**
     * The sentinel means "no custom color", so applyStyle falls back to the color resource. The
     * same value is the getColor default in readAttributes.
     */
    private int customTextColor = -2147483647;
    private int customHintColor = -2147483647;
    private EditTextStandardType standardType = defaultType;
    private boolean forceBold;

    public EditTextStandard(Context context) {
        super(context);
        applyStyle(context);
    }

    public EditTextStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before applyStyle, which reads the fields set here.
        readAttributes(attrs);
        applyStyle(context);
    }

    public EditTextStandard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        applyStyle(context);
    }

    private void readAttributes(AttributeSet attrs) {

        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.EditTextStandard);

        //reading the text color
        customTextColor = attributes.getColor(
                R.styleable.EditTextStandard_edittextstandard_custom_text_color,
                -2147483647);

        //reading the hint color
        customHintColor = attributes.getColor(
                R.styleable.EditTextStandard_edittextstandard_custom_hint_color,
                -2147483647);

        //type of EditText
        int typeId = attributes.getInt(R.styleable.EditTextStandard_editextstandard_type, 0);

        // XML integers map 0 to STANDARD, 1 to PRIMARY and 2 to CUSTOM; any other value keeps the
        // starting type.
        switch (typeId) {
            case 0:
                standardType = EditTextStandardType.STANDARD;
                break;
            case 1:
                standardType = EditTextStandardType.PRIMARY;
                break;
            case 2:
                standardType = EditTextStandardType.CUSTOM;
                break;
        }

        // setting the font type whether to be regular or bold
        forceBold = attributes.getBoolean(R.styleable.EditTextStandard_edittextstandard_force_bold, false);
        attributes.recycle();
    }

    private void applyStyle(Context context) {
        // In the layout editor preview, none of the font, size, color or height settings below are
        // applied.
        if (isInEditMode()) {
            return;
        }

        int size = defaultSize;
        switch (standardType) {
            case STANDARD:
                size = R.dimen.edittexts_edittext_standard_size;
                break;
            case PRIMARY:
                size = R.dimen.edittexts_edittext_primary_size;
                break;

            // CUSTOM leaves size at the default, but the text size is not set for CUSTOM, so any
            // size from XML or the style is kept.
            case CUSTOM:
                break;
        }
        // Bold only when force_bold is true; otherwise regular.
        fontType = forceBold ? Fonts.Bold : Fonts.Regular;
        setTypeface(FontWrapper.getTypeface(getContext(), fontType));
        setPaintFlags(getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.ANTI_ALIAS_FLAG);
        if (!standardType.equals(EditTextStandardType.CUSTOM)) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(size));
        }
        setTypeface(FontWrapper.getTypeface(getContext(), fontType));
        setPaintFlags(getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Used only if the XML gave a color different from the sentinel; otherwise the
        // color_edittext_text resource applies.
        if (customTextColor != -2147483647) {
            setTextColor(customTextColor);
        } else {
            setTextColor(getResources().getColor(R.color.color_edittext_text));
        }

        if (customHintColor != -2147483647) {
            setHintTextColor(customHintColor);
        } else {
            setHintTextColor(getResources().getColor(R.color.color_edittext_hint));
        }
        // The cast drops the fractional part of the pixel dimension.
        minHeight = (int) getResources().getDimension(R.dimen.edittexts_editext_min_height);
        setMinimumHeight(minHeight);
    }

    private Fonts getTypeFace() {
        return fontType;
    }

    /**
     * Order here does not match the XML integers; readAttributes maps them explicitly.
     */
    public enum EditTextStandardType {PRIMARY, STANDARD, CUSTOM}
}
