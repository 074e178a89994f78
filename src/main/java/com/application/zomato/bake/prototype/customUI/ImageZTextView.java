/*
 * Pairs an icon-font glyph with a text label in one inflated layout. setContent sets both strings,
 * and the two setIconColor overloads recolour only the glyph, either with one color or with a
 * state list that changes with the view's state.
 */
package com.application.zomato.bake.prototype.customUI;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.restwla.z822e5e89.R;
import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.TextViews.ZTextView;

public class ImageZTextView extends LinearLayout {

    private IconFont icon;
    private ZTextView text;

    public ImageZTextView(Context context) {
        super(context);
        initViews();
    }

    public ImageZTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ImageZTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.customview_image_ztextview, this, true);
        icon = (IconFont) findViewById(R.id.image_ztextview_icon);
        text = (ZTextView) findViewById(R.id.image_ztextview_text);
    }

    /**
     * The icon argument is the glyph text rendered by the IconFont view, not a resource id. The
     * parameters shadow the fields, hence the explicit this.
     */
    public void setContent(String icon, String text){
        this.icon.setText(icon);
        this.text.setText(text);
    }

    public void setIconColor(@ColorInt int color){
        icon.setTextColor(color);
    }

    public void setIconColor(ColorStateList colorStateList){
        icon.setTextColor(colorStateList);
    }
}
