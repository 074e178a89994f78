/*
 * A styled Button whose look is driven by a type (default, submit, order online or custom colour)
 * and a size, both read from XML attributes or set in code. Each constructor fills the fields,
 * from attributes where given, then calls applyStyle. applyStyle sets the font, text colour, caps,
 * default text, background colour and text size from those fields. Backgrounds come from
 * setRippleBackgroundWithColor, which recolours a mutated copy of a layer-list drawable, and
 * onMeasure then forces the height and horizontal padding for the chosen size.
 */
package com.zomato.ui.android.Buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.zomato.ui.android.R;
import com.zomato.ui.android.Utils.FontWrapper;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.ui.android.internal.listeners.FadeTouchListener;

public class ZButton extends Button {
    private static final ZButtonType DEFAULT_TYPE = ZButtonType.DEFAULT;
    private static final ZButtonSize DEFAULT_SIZE = ZButtonSize.DEFAULT;
    /**
     * Always Bold; nothing in this class changes it, so applyStyle sets the same font on every
     * call.
     */
    private FontWrapper.Fonts typeface = FontWrapper.Fonts.Bold;
    /**
     * Layer-list drawable whose first layer setRippleBackgroundWithColor casts to GradientDrawable
     * and recolours, so the resource must keep that structure.
     */
    private int backgroundRes = R.drawable.zbutton_background;
    private boolean allCaps = false;
    private ZButtonType type = DEFAULT_TYPE;
    private ZButtonSize size = DEFAULT_SIZE;
    /**
     * Colour value, not a resource ID, used by the CUSTOM_COLOR type; stays 0 unless the
     * zbutton_custom_color attribute or setButtonCustomColor supplies one.
     */
    private int customColor;
    /**
     * Colour value applied by applyStyle; every constructor sets it before applyStyle runs.
     */
    private int textColor;

    public ZButton(Context context) {
        super(context);
        // With no attributes the type stays DEFAULT, so applyStyle gives an empty label the
        // default string.
        textColor = getResources().getColor(R.color.color_zbutton_text);
        applyStyle();
    }

    public ZButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, context);
        applyStyle();
    }

    public ZButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, context);
        applyStyle();
    }

    public int getButtonCustomColor() {
        return customColor;
    }

    /**
     * Recolours the background at once from the enabled state as it stands, but leaves the type
     * unchanged; a later applyStyle keeps this colour only if the type is CUSTOM_COLOR.
     */
    public void setButtonCustomColor(int customColor) {
        this.customColor = customColor;

        // Uses the same enabled and disabled colour pair as the CUSTOM_COLOR branch of applyStyle.
        if (isEnabled()) setRippleBackgroundWithColor(this.customColor);
        else setRippleBackgroundWithColor(ViewUtils.darkenColor(this.customColor, 0.6f));
    }

    private void readAttributes(AttributeSet attrs, Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZButton);

        // Any index outside 0 to 3 falls to the default branch and keeps the current type.
        int zbuttonTypeIndex = typedArray.getInt(R.styleable.ZButton_zbutton_type, 0);
        // Reset to the standard text colour first; only the CUSTOM_COLOR case overrides it below.
        textColor = getResources().getColor(R.color.color_zbutton_text);
        allCaps = typedArray.getBoolean(R.styleable.ZButton_zbutton_text_caps, false);
        switch (zbuttonTypeIndex) {
            case 0: {
                type = DEFAULT_TYPE;
                break;
            }
            case 1: {
                type = ZButtonType.SUBMIT;
                break;
            }
            case 2: {
                type = ZButtonType.ORDER_ONLINE;
                break;
            }
            case 3: {
                type = ZButtonType.CUSTOM_COLOR;
                // Falls back to dark grey, the colour an enabled DEFAULT button uses, when the
                // attribute is missing.
                customColor = typedArray.getColor(R.styleable.ZButton_zbutton_custom_color, getResources().getColor(R.color.color_dark_grey));
                textColor = typedArray.getColor(R.styleable.ZButton_zbutton_custom_text_color, getResources().getColor(R.color.color_zbutton_text));
                break;
            }
            default: {
                break;
            }
        }

        // read zbutton_size
        int zbuttonSizeIndex = typedArray.getInt(R.styleable.ZButton_zbutton_size, 0);
        switch (zbuttonSizeIndex) {
            case 0: {
                size = DEFAULT_SIZE;
                break;
            }
            case 1: {
                size = ZButtonSize.MINI;
                break;
            }
            case 2: {
                size = ZButtonSize.LARGE;
                break;
            }
            default: {
                break;
            }
        }

        // Recycling hands the array back to the framework, so no attribute may be read after this.
        typedArray.recycle();
    }

    /**
     * Applies style to this button
     */
    @SuppressWarnings("deprecation")
    public void applyStyle() {
        // Each step below overwrites rather than adds, so calling applyStyle again after a change
        // restyles the whole button.
        setTypeface(FontWrapper.getTypeface(getContext(), typeface));

        // set text color
        setTextColor(textColor);

        // set all caps
        if (allCaps) {
            // Caps are only turned on here; a false allCaps leaves whatever setting the base
            // Button had.
            setAllCaps(allCaps);
            // Letter spacing needs API 21, so older versions get caps without the extra kerning.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                TypedValue typedValue = new TypedValue();
                getResources().getValue(R.dimen.textview_sectionheader_kern, typedValue, true);
                setLetterSpacing(typedValue.getFloat());
            }
        }

        // default button text
        switch (type) {
            // DEFAULT keeps any caller text and only fills an empty label; SUBMIT and ORDER_ONLINE
            // always replace the text, and CUSTOM_COLOR leaves it alone.
            case DEFAULT: {
                if (getText() != null && getText().length() == 0) {
                    setText(getResources().getString(R.string.zbutton_default));
                }
                break;
            }
            case SUBMIT: {
                setText(getResources().getString(R.string.zbutton_submit));
                break;
            }
            case ORDER_ONLINE: {
                setText(getResources().getString(R.string.zbutton_order_online));
                break;
            }
        }

        // set background
        if (isEnabled()) {
            // The colour is chosen from isEnabled() as it is when this runs; each type has its own
            // enabled and disabled colour.
            switch (type) {
                case DEFAULT: {
                    setRippleBackgroundWithColor(getResources().getColor(R.color.color_dark_grey));
                    break;
                }
                case SUBMIT: {
                    setRippleBackgroundWithColor(getResources().getColor(R.color.color_zbutton_submit));
                    break;
                }
                case ORDER_ONLINE: {
                    setRippleBackgroundWithColor(getResources().getColor(R.color.color_zbutton_order));
                    break;
                }
                case CUSTOM_COLOR: {
                    setRippleBackgroundWithColor(customColor);
                }
            }
        } else {
            switch (type) {
                case DEFAULT: {
                    setRippleBackgroundWithColor(getResources().getColor(R.color.color_light_grey));
                    break;
                }
                case SUBMIT: {
                    setRippleBackgroundWithColor(getResources().getColor(R.color.color_zbutton_submit_disabled));
                    break;
                }
                case ORDER_ONLINE: {
                    setRippleBackgroundWithColor(getResources().getColor(R.color.color_zbutton_order_disabled));
                    break;
                }
                case CUSTOM_COLOR: {
                    // Disabled custom buttons use the custom colour passed through
                    // ViewUtils.darkenColor with factor 0.6 rather than a separate resource.
                    setRippleBackgroundWithColor(ViewUtils.darkenColor(customColor, 0.6f));
                }
            }

        }

        // DEFAULT shares LARGE's minimum width and text sizes here, but onMeasure gives the two
        // different heights.
        switch (size) {
            case MINI: {
                setMinimumWidth((int) getResources().getDimension(R.dimen.zbutton_minimum_width_mini));
                // Caps and mixed-case text use separate size dimensions within each size group.
                if (allCaps) setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.zbutton_text_mini_caps));
                else setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.zbutton_text_mini));
                break;
            }
            case DEFAULT:
            case LARGE: {
                setMinimumWidth((int) getResources().getDimension(R.dimen.zbutton_minimum_width_large));
                if (allCaps) setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.zbutton_text_large_caps));
                else setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.zbutton_text_large));
                break;
            }
        }
        // Makes the view recompute its drawable state so the new background reflects the current
        // pressed and enabled state.
        refreshDrawableState();
    }

    /**
     * @return Current ZButton type
     */
    public ZButtonType getZButtonType() {
        return type;
    }

    /**
     * Sets the type of ZButton
     *
     * @param type ZButtonType
     */
    public void setZButtonType(ZButtonType type) {
        // Only a real change restyles, so setting the same type again keeps any text set since the
        // last applyStyle.
        if (this.type != type) {
            this.type = type;
            applyStyle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measurement fixes the width; only the height is replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each size forces its own height dimension and the same horizontal padding on both sides,
        // with zero vertical padding.
        switch (size) {
            case MINI: {
                setMeasuredDimension(getMeasuredWidth(), (int) getResources().getDimension(R.dimen.zbutton_height_mini));
                setPadding((int) getResources().getDimension(R.dimen.zbutton_padding_left_default), 0, (int) getResources().getDimension(R.dimen.zbutton_padding_left_default), 0);
                break;
            }
            case DEFAULT: {
                setMeasuredDimension(getMeasuredWidth(), (int) getResources().getDimension(R.dimen.zbutton_height_default));
                setPadding((int) getResources().getDimension(R.dimen.zbutton_padding_left_default), 0, (int) getResources().getDimension(R.dimen.zbutton_padding_left_default), 0);
                break;
            }
            case LARGE: {
                setMeasuredDimension(getMeasuredWidth(), (int) getResources().getDimension(R.dimen.zbutton_height_large));
                setPadding((int) getResources().getDimension(R.dimen.zbutton_padding_left_default), 0, (int) getResources().getDimension(R.dimen.zbutton_padding_left_default), 0);
                break;
            }
        }
    }

    /*
     * getter setter methods
     */

    private FontWrapper.Fonts getButtonTypeFace() {
        return typeface;
    }

    /**
     * Expects a resolved colour int, as applyStyle passes getColor results and customColor.
     */
    @SuppressWarnings("deprecation")
    private void setRippleBackgroundWithColor(int colorResource) {
        // mutate() gives this view its own drawable state, so recolouring does not change other
        // views loaded from the same resource.
        LayerDrawable layerDrawable = (LayerDrawable) getResources().getDrawable(backgroundRes).mutate();
        // get the shape drawable
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.getDrawable(0);
        // assign colour
        gradientDrawable.setColor(colorResource);
        // From API 21 the layer list is set directly; below it the button gets a two-state
        // TransitionDrawable plus a FadeTouchListener for touch feedback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ViewUtils.sdkInt < 16) setBackgroundDrawable(layerDrawable);
            else setBackground(layerDrawable);
        } else {
            LayerDrawable layerDrawableForColor = (LayerDrawable) getResources().getDrawable(backgroundRes).mutate();
            GradientDrawable gradientDrawableForColor = (GradientDrawable) layerDrawableForColor.getDrawable(0);
            // The second copy is the same shape recoloured with ViewUtils.adjustColor(color, 0.8f,
            // 0.8f) and forms the other end of the transition.
            gradientDrawableForColor.setColor(ViewUtils.adjustColor(colorResource, 0.8f, 0.8f));
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{layerDrawable, layerDrawableForColor});
            // On these versions the new listener replaces any OnTouchListener set earlier, each
            // time the background is recoloured.
            setOnTouchListener(new FadeTouchListener(0.985f, 0L, true));
            if (ViewUtils.sdkInt >= 16) setBackground(transitionDrawable);
            else setBackgroundDrawable(transitionDrawable);
        }
    }

    /**
     * Chosen by the zbutton_type attribute, indices 0 to 3 in this order.
     */
    public enum ZButtonType {
        DEFAULT,
        SUBMIT,
        ORDER_ONLINE,
        CUSTOM_COLOR
    }

    /**
     * The zbutton_size attribute maps 0 to DEFAULT, 1 to MINI and 2 to LARGE, which matches this
     * declaration order.
     */
    public enum ZButtonSize {
        DEFAULT,
        MINI,
        LARGE;
    }
}
