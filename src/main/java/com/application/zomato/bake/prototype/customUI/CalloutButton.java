/*
 * Builds a callout button from the button_callout layout that can show a title, an icon-font
 * glyph, an image and a numeric badge. Values come from the CalloutButton styleable or from
 * setters and are kept in fields, with -2147483647 marking a value that is not set. refresh
 * rebuilds the whole child tree from those fields on every call. enable and disable only swap the
 * stored icon colour resource and then refresh. The badge is set on the current views only and is
 * kept in no field, so any later refresh, including one from setTitleString, enable or disable,
 * returns the badge to its layout state.
 */
package com.application.zomato.bake.prototype.customUI;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.zomato.bake.prototype.R.styleable;
import com.restwla.app.R;
import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.FontWrapper;

/**
 * Callout button with an optional title, icon font, image and badge
 */
public class CalloutButton extends FrameLayout {

    /**
     * This holds a colour resource id, not a colour value, and refresh resolves it through
     * ContextCompat.getColor.
     */
    private int iconColor = -2147483647;
    private int iconFontId = -2147483647;
    /**
     * Unlike iconColor, this holds a resolved colour value read with getColor.
     */
    private int titleColor = -2147483647;
    private String titleString;

    private IconFont iconFont;
    private ZTextView titleView;
    private TextView badgeView;
    private ImageView imageView;
    /**
     * This is a copy of the styled icon colour resource that enable restores after disable has
     * replaced iconColor.
     */
    private int defaultIconColor = -2147483647;
    private int imageResId = -2147483647;

    public CalloutButton(Context context) {
        super(context);
        refresh();
    }

    public CalloutButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, context);
        refresh();
    }

    public CalloutButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, context);
        refresh();
    }

    @TargetApi(21)
    public CalloutButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs, context);
        refresh();
    }

    public void refresh(){
        // Remove all views to prevent duplication
        this.removeAllViews();
        
        // Inflating again after removeAllViews replaces every child, so each view field below is
        // reassigned on every call.
        LayoutInflater.from(getContext()).inflate(R.layout.button_callout, this, true);
        int calloutHeight = (int) getResources().getDimension(R.dimen.zcustom_label_min_height_default);
        this.findViewById(R.id.button_callout_main).setMinimumHeight(calloutHeight);

        titleView = (ZTextView) findViewById(R.id.button_callout_text);
        titleView.setAllCaps(false);
        badgeView = (TextView) findViewById(R.id.button_callout_badge);
        iconFont = (IconFont) findViewById(R.id.button_callout_iconfont);
        imageView = (ImageView) findViewById(R.id.button_callout_image);
        badgeView.setTypeface(FontWrapper.getTypeface(getContext(), FontWrapper.Fonts.Regular));

        // A null title hides the text view, while an empty string still shows it.
        if(titleString == null){
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(titleString);
            // The colour is set only when the attribute gave one, and otherwise the layout's text
            // colour stays.
            if(titleColor != -2147483647) {
                titleView.setTextColor(titleColor);
            }
        }

        // The glyph view is shown only when a resource id was given, and that id goes to setText.
        if(iconFontId != -2147483647) {
            iconFont.setVisibility(VISIBLE);
            iconFont.setText(iconFontId);

            if (iconColor != -2147483647) {
                iconFont.setTextColor(ContextCompat.getColor(getContext(), iconColor));
            }
        } else {
            iconFont.setVisibility(GONE);
        }

        if(imageResId != -2147483647) {
            imageView.setImageResource(imageResId);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }

        invalidate();
    }

    private void readAttributes(AttributeSet attrs, Context context) {

        TypedArray attributeArray = context.obtainStyledAttributes(attrs, styleable.CalloutButton);
        titleString = attributeArray.getString(0);
        titleColor = attributeArray.getColor(1, -2147483647);
        iconFontId = attributeArray.getResourceId(2, -2147483647);
        // This is read with getResourceId, so it keeps a resource id for refresh to resolve later.
        iconColor = attributeArray.getResourceId(3, -2147483647);
        defaultIconColor = iconColor;
        imageResId = attributeArray.getResourceId(4, -2147483647);
        attributeArray.recycle();
    }

    public void disable(){
        // Set icon color to an inactive colour and redraw
        this.iconColor = R.color.color_mid_grey;
        refresh();
    }

    public void enable(){
        // Set icon color to its default and redraw
        this.iconColor = defaultIconColor;
        refresh();
    }

    /**
     * Passing null hides the title. The refresh rebuilds every view, so set the badge count after
     * this call.
     */
    public void setTitleString(String titleString){
        this.titleString = titleString;
        refresh();
    }

    public void setBadgeCount(int badgeCount){
        // Zero hides the badge. Every other count, negative ones included, is shown as its decimal
        // text, so 12 becomes "12".
        if(badgeCount == 0){
            badgeView.setVisibility(GONE);
            return;
        }
        String badgeCountString = "" + badgeCount;
        badgeView.setText(badgeCountString);
        badgeView.setVisibility(VISIBLE);
    }

}
