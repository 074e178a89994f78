/*
 * Turns the add_photo_button layout into a coloured button with a text label. The constructors
 * that take an AttributeSet first read colour, text and outline width from the CallToActionButton
 * styleable. refresh then copies those fields into the inflated views. The context-only
 * constructor skips the read, so refresh applies the field defaults. The setters change a field
 * and its view directly, so they need the views that refresh creates first.
 */
package com.application.zomato.bake.prototype.customUI;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.application.zomato.bake.prototype.R.styleable;
import com.restwla.app.R;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.TextViews.ZTextView.ZTextViewType;
import com.zomato.ui.android.Utils.ViewUtils;

public class CallToActionButton extends LinearLayout {

    /**
     * Both colours start at -2147483647 and keep that value when no attributes are read, and
     * refresh then passes it straight to the views.
     */
    private int buttonColor = -2147483647;
    private int textColor = -2147483647;
    private String buttonText = "";
    private float outlineWidth;

    private LinearLayout button;
    private ZTextView titleView;

    public CallToActionButton(Context context) {
        super(context);
        refresh();
    }

    public CallToActionButton(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        refresh();
    }

    public CallToActionButton(Context context,
                              AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        refresh();
    }

    @TargetApi(21)
    public CallToActionButton(Context context,
                              AttributeSet attrs,
                              int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
        refresh();
    }

    /**
     * Indices 0 to 3 follow the CallToActionButton styleable order. Both colours fall back to
     * color_light_grey and the outline width falls back to size0. getString returns null when no
     * text attribute is set, and refresh passes that null on to setText.
     */
    private void readAttributes(AttributeSet attrs) {

        TypedArray attributeArray = getContext().obtainStyledAttributes(attrs, styleable.CallToActionButton);

        buttonColor = attributeArray.getColor(
                0,
                ContextCompat.getColor(getContext(), R.color.color_light_grey)
        );
        textColor = attributeArray.getColor(
                1,
                ContextCompat.getColor(getContext(), R.color.color_light_grey)
        );
        buttonText = attributeArray.getString(2);

        outlineWidth = attributeArray.getDimension(
                3,
                getResources().getDimension(R.dimen.size0)
        );
        // recycle hands the TypedArray back to the framework, so it must stay the last use of
        // attributeArray.
        attributeArray.recycle();
    }

    public void refresh() {
        // The layout is inflated only on the first call, so later calls reuse the same button and
        // title views and only reapply colour and text.
        if (button == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.add_photo_button, this, true);
            button = (LinearLayout) this.findViewById(R.id.button);
            titleView = (ZTextView) this.findViewById(R.id.title_text_view);
        }

        button.setBackgroundColor(buttonColor);
        titleView.setTextColor(textColor);

        titleView.setText(buttonText);

        // This runs again on every refresh, so the touch feedback follows the buttonColor current
        // at that moment.
        ViewUtils.applyFadeTouchBackground(button, buttonColor, getContext());
    }

    public int getButtonColor() {
        return buttonColor;
    }

    /**
     * This updates the view without refresh, so the touch background set earlier by refresh or
     * setClickListener still uses the colour that was current then.
     */
    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
        button.setBackgroundColor(buttonColor);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        titleView.setTextColor(textColor);
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        titleView.setText(buttonText);
    }

    public void setClickListener(OnClickListener onClickListener) {
        button.setOnClickListener(onClickListener);
        // A zero width, which is also what the size0 fallback gives when no attribute was set,
        // keeps the fade touch background. Any other width switches to a rounded background sized
        // by the size4 dimension.
        if (outlineWidth == 0) {
            ViewUtils.applyFadeTouchBackground(button, buttonColor, getContext());
        } else {
            ViewUtils.applyRoundedBackground(button, buttonColor, 1, true, getContext(),
                    getResources().getDimension(R.dimen.size4), 0, 0);
        }
    }

    public void setTextViewType(ZTextViewType textViewType) {
        titleView.setTextViewType(textViewType);
    }
}
