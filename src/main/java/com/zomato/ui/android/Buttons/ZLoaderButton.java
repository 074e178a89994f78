/*
 * A layout-based button that inflates a text view and a progress view into itself and swaps
 * between them to show a loading state. Constructors read the label from XML, then call init
 * unless running in the layout editor. init inflates the layout, sets the background, and caches
 * the root layout and text view. The later methods act on those inflated views, so they need init
 * to have run.
 */
package com.zomato.ui.android.Buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zomato.ui.android.R;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.FontWrapper;

/**
 * LoaderButton
 */
public class ZLoaderButton extends RelativeLayout {
    private FontWrapper.Fonts font = FontWrapper.Fonts.Bold;
    /**
     * Replaced by readAttributes, where it becomes null if the text attribute is absent; the
     * one-argument constructor keeps the empty string.
     */
    private String text = "";
    private ZTextView textView;
    private RelativeLayout rootLayout;

    public ZLoaderButton(Context context) {
        super(context);
        if (!isInEditMode()) init(context);
    }

    public ZLoaderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, context);
        if (!isInEditMode()) init(context);
    }

    public ZLoaderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, context);
        if (!isInEditMode()) init(context);
    }

    public ZLoaderButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs, context);
        if (!isInEditMode()) init(context);
    }

    private void readAttributes(AttributeSet attrs, Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZLoaderButton);

        text = typedArray.getString(R.styleable.ZLoaderButton_text);
        typedArray.recycle();
    }

    @SuppressWarnings("deprecation")
    public void init(Context context) {
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // from XML
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true adds the inflated views as children of this layout, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.zloader_button, this, true);
        setBackgroundResource(R.drawable.feedback_zloader_button);

        // rootLayout is the inflated inner layout, not this view, so setEnable and setBackground
        // change its background and not the one set just above.
        rootLayout = (RelativeLayout) findViewById(R.id.layout_root);
        textView = (ZTextView) findViewById(R.id.tv_text);
        textView.setTypeface(FontWrapper.getTypeface(getContext(), font));
        textView.setText(text);
        refreshDrawableState();
    }

    /**
     * Looks both views up on each call rather than using the cached field.
     */
    public void showLoading() {
        findViewById(R.id.tv_text).setVisibility(GONE);
        findViewById(R.id.zprogressview).setVisibility(VISIBLE);
    }

    public void hideLoading() {
        findViewById(R.id.tv_text).setVisibility(VISIBLE);
        findViewById(R.id.zprogressview).setVisibility(GONE);
    }

    /**
     * Updates only the shown label, not the text field read from XML.
     */
    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Disabling paints the inner layout a flat mid grey; enabling restores the feedback drawable
     * on it.
     */
    public void setEnable(boolean isEnable) {
        if (isEnable) {
            rootLayout.setBackgroundResource(R.drawable.feedback_zloader_button);
            setEnabled(true);
        } else {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.color_mid_grey));
            setEnabled(false);
        }
    }

    /**
     * Takes a colour value and sits beside View.setBackground(Drawable) as an overload, not an
     * override.
     */
    public void setBackground(int color) {
        rootLayout.setBackgroundColor(color);
    }
}
