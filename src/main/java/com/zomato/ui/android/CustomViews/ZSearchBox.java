/*
 * Builds a search box by inflating a layout into this FrameLayout and putting a shadow drawable
 * behind it. The edit text and clear-button icon are looked up by id on each getter call. The XML
 * constructors apply an optional zhint attribute, which needs the layout to be inflated first.
 */
package com.zomato.ui.android.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.R;

/**
 * Set the view to use as a search box.
 */
public class ZSearchBox extends FrameLayout {

    public ZSearchBox(Context context) {
        super(context);
        inflateLayout(context);
    }

    public ZSearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        // Runs after inflateLayout because it looks up the inflated search_edit_text.
        applyHintAttribute(context, attrs);
    }

    public ZSearchBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
        applyHintAttribute(context, attrs);
    }

    public void inflateLayout(Context context) {
        // attachToRoot is true, so the inflated views become direct children of this layout.
        LayoutInflater.from(context).inflate(R.layout.customview_zsearchbox, this, true);
        setBackgroundResource(R.drawable.searchbox_shadow);
    }

    /**
     * Apply the hint attribute if the custom attribute exists
     */
    private void applyHintAttribute(Context context, AttributeSet attrs) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ZSearchBox);
        String hint = styledAttributes.getString(R.styleable.ZSearchBox_zhint);
        styledAttributes.recycle();
        // A missing or empty zhint leaves the hint defined in the layout.
        if (hint != null && hint.length() > 0) {
            ((EditText) findViewById(R.id.search_edit_text)).setHint(hint);
        }
    }

    public EditText getEditText() {
        return (EditText) findViewById(R.id.search_edit_text);
    }

    public IconFont getIconFont() {
        return (IconFont) findViewById(R.id.clear_button);
    }
}
