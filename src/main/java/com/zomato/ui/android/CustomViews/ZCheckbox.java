package com.zomato.ui.android.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.R;
import com.zomato.ui.android.TextViews.ZTextView;

/**
 * Customable Checkbox button
 */
public class ZCheckbox extends RelativeLayout {
    ZTextView textView; // Title for the checkbox
    IconFont iconView; // Iconfont icon

    boolean checked; // Checked or not
    String text; // Text

    public ZCheckbox(Context context) {
        super(context);

        // Without attributes, text stays null and the box starts unchecked.
        initView(context);
    }

    public ZCheckbox(Context context, AttributeSet attributes) {
        super(context, attributes);

        // Attributes must be read before initView, because initView applies the text and the
        // checked icon from these fields.
        loadAttributes(attributes, context);
        initView(context);
    }

    public ZCheckbox(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);

        loadAttributes(attributes, context);
        initView(context);
    }

    /**
     * Inflate the layout and initialze views.
     */
    public void initView(Context context) {
        inflate(context, R.layout.customview_zcheckbox, this);

        textView = (ZTextView) findViewById(R.id.checkbox_text);
        iconView = (IconFont) findViewById(R.id.checkbox_icon);

        // The icon is set here so the first drawn state matches the value read from XML.
        updateIcon();
        textView.setText(text);

        setBackgroundColor(getResources().getColor(R.color.color_customview_checkbox_bg));
        // Taps are received, but no click listener is set here, so a tap does not change the
        // state; callers call toggle() or setIsChecked().
        setClickable(true);
    }

    /**
     * Updates the checkbox icon when the state changes
     */
    private void updateIcon() {
        // Update the icon based on state
        if (checked) {
            iconView.setText(getResources().getString(R.string.iconfont_selected_checkbox));
            iconView.setTextColor(getResources().getColor(R.color.color_zbutton_submit));
        } else {
            iconView.setText(getResources().getString(R.string.iconfont_unselected_checkbox));
            iconView.setTextColor(getResources().getColor(R.color.color_dark_grey));
        }
    }

    /**
     * @return The checked state of the button
     */
    public boolean isChecked() {
        return this.checked;
    }

    /**
     * @param isChecked The new checked state of the checkbox
     */
    public void setIsChecked(boolean isChecked) {
        // The field and the icon are kept in step; changing checked without updateIcon() would
        // leave a stale icon.
        this.checked = isChecked;

        updateIcon();
    }

    /**
     * @return The text of the checkbox
     */
    public String getText() {
        return this.text;
    }

    /**
     * @param text The text for the button
     */
    public void setText(String text) {
        // textView exists once any constructor has run, since all of them call initView.
        this.text = text;
        this.textView.setText(text);
    }

    /**
     * Loads the attrs to the internal fields variable
     *
     * @param attr Attribute set for the button
     */
    private void loadAttributes(AttributeSet attr, Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.ZCheckbox);
        // Null when the attribute is missing; the text view then shows no text.
        this.text = typedArray.getString(R.styleable.ZCheckbox_android_text);
        this.checked = typedArray.getBoolean(R.styleable.ZCheckbox_checked, false);
        // The TypedArray is released here and must not be read after this line.
        typedArray.recycle();
    }

    /**
     * Same effect as setIsChecked(!isChecked()).
     */
    public void toggle() {
        /**
         *  Toggles the checkbox icon between selected and unselected
         */
        if (!checked)
            checked = true;
        else
            checked = false;

        updateIcon();
    }
}
