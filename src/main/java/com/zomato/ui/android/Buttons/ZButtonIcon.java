/*
 * A fixed-size icon Button whose glyph, colours and enabled flag follow a type and a state.
 * Constructors optionally read the type and a custom label from XML, then call applyStyle, which
 * sets the icon font, text colour and size, the enabled flag, the glyph text and a tinted
 * background. The setters rerun applyStyle only when the value changes. onMeasure ignores the
 * layout's size request and uses the square size applyStyle stores.
 */
package com.zomato.ui.android.Buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.zomato.ui.android.R;
import com.zomato.ui.android.Utils.FontWrapper;

public class ZButtonIcon extends Button {
    private FontWrapper.Fonts font = FontWrapper.Fonts.IconFont;
    private int backgroundRes = R.drawable.zbuttonicon_background;
    /**
     * Resource IDs, not resolved values; applyStyle looks them up on each call.
     */
    private int textColorRes = R.color.color_zbuttonicon_text;
    private int textSizeRes = R.dimen.zbuttonicon_text;
    /**
     * Label shown only for the CUSTOM type; null when the attribute is absent.
     */
    private String text;
    private ZButtonType type = ZButtonType.DEFAULT;
    private ZButtonState state = ZButtonState.ENABLED;
    /**
     * Zero until applyStyle first runs, then both come from the same radius dimension.
     */
    private int width;
    private int height;

    public ZButtonIcon(Context context) {
        super(context);
        applyStyle();
    }

    public ZButtonIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        applyStyle();
    }

    public ZButtonIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        applyStyle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the result of super.onMeasure, so match_parent or exact sizes given in a layout
        // have no effect.
        setMeasuredDimension(width, height);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZButtonIcon);

        // -1 marks a missing attribute, which matches no branch and keeps DEFAULT.
        int zbuttonTypeIndex = typedArray.getInt(R.styleable.ZButtonIcon_zbuttonicon_type, -1);
        // A non-DEFAULT index triggers applyStyle through the setter before text is read; the
        // constructor's own applyStyle afterwards shows the CUSTOM label.
        if (zbuttonTypeIndex == 0) {
            setZButtonIconType(ZButtonType.DEFAULT);
        }
        else if (zbuttonTypeIndex == 1) {
            setZButtonIconType(ZButtonType.LIKE);
        }
        else if (zbuttonTypeIndex == 2) {
            setZButtonIconType(ZButtonType.COMMENT);
        }
        else if (zbuttonTypeIndex == 3) {
            setZButtonIconType(ZButtonType.DIRECTIONS);
        }
        else if (zbuttonTypeIndex == 4) {
            setZButtonIconType(ZButtonType.CUSTOM);
        }

        text = typedArray.getString(R.styleable.ZButtonIcon_zbuttonicon_text);
        typedArray.recycle();
    }

    /**
     * Applies ZButtonIcon style
     */
    @SuppressWarnings("deprecation")
    public void applyStyle() {
        // Width and height share one dimension, so the measured button is always square.
        width = (int) getResources().getDimension(R.dimen.zbuttonicon_radius);
        height = (int) getResources().getDimension(R.dimen.zbuttonicon_radius);
        setTypeface(FontWrapper.getTypeface(getContext(), font));
        setTextColor(getResources().getColor(textColorRes));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSizeRes));

        // The state drives the view's enabled flag, so any outside setEnabled call is overwritten
        // the next time applyStyle runs.
        if (state == ZButtonState.ENABLED) {
            setEnabled(true);
        } else if (state == ZButtonState.DISABLED) {
            setEnabled(false);
        }

        // Each type picks a glyph string and a colour resource pair: LIKE uses the submit colours,
        // COMMENT and DIRECTIONS the order colours, DEFAULT and CUSTOM the greys.
        if (type == ZButtonType.DEFAULT) {
            // DEFAULT shows the same glyph as COMMENT; only the colours differ.
            setText(getResources().getString(R.string.iconfont_comment));
            if (state == ZButtonState.ENABLED) {
                setRippleBackgroundWithColor(R.color.color_dark_grey);
            } else if (state == ZButtonState.DISABLED) {
                setRippleBackgroundWithColor(R.color.color_light_grey);
            }
        } else if (type == ZButtonType.LIKE) {
            setText(getResources().getString(R.string.iconfont_thank));
            if (state == ZButtonState.ENABLED) {
                setRippleBackgroundWithColor(R.color.color_zbutton_submit);
            } else if (state == ZButtonState.DISABLED) {
                setRippleBackgroundWithColor(R.color.color_zbutton_submit_disabled);
            }
        } else if (type == ZButtonType.COMMENT) {
            setText(getResources().getString(R.string.iconfont_comment));
            if (state == ZButtonState.ENABLED) {
                setRippleBackgroundWithColor(R.color.color_zbutton_order);
            } else if (state == ZButtonState.DISABLED) {
                setRippleBackgroundWithColor(R.color.color_zbutton_order_disabled);
            }
        } else if (type == ZButtonType.DIRECTIONS) {
            setText(getResources().getString(R.string.iconfont_directions));
            if (state == ZButtonState.ENABLED) {
                setRippleBackgroundWithColor(R.color.color_zbutton_order);
            } else if (state == ZButtonState.DISABLED) {
                setRippleBackgroundWithColor(R.color.color_zbutton_order_disabled);
            }
        } else if (type == ZButtonType.CUSTOM) {
            // Sets null text when no zbuttonicon_text attribute was given.
            setText(text);
            if (state == ZButtonState.ENABLED) {
                setRippleBackgroundWithColor(R.color.color_dark_grey);
            } else if (state == ZButtonState.DISABLED) {
                setRippleBackgroundWithColor(R.color.color_light_grey);
            }
        }
        refreshDrawableState();
    }

    /**
     * @return Current ZButtonIcon type
     */
    public ZButtonType getZButtonIconType() {
        return type;
    }

    /**
     * @return current ZButtonIcon state
     */
    public ZButtonState getButtonState() {
        return state;
    }

    /**
     * Sets the type of ZButtonIcon
     *
     * @param type ZButtonType
     */
    public void setZButtonIconType(ZButtonType type) {
        if (this.type != type) {
            this.type = type;
            applyStyle();
        }
    }

    /**
     * Sets the state of ZButtonIcon
     *
     * @param state new ZButtonIcon state
     */
    public void setButtonState(ZButtonState state) {
        // An equal state is ignored, so repeated calls do not restyle.
        if (this.state != state) {
            this.state = state;
            applyStyle();
        }
    }

    /**
     * gets the custom typeface based on custom values
     *
     * @return Fonts - enum
     */
    private FontWrapper.Fonts getButtonTypeFace() {
        // get button typeface
        return font;
    }

    /**
     * Sets the ripple background in case of lollipop
     * or the background resource in case of older sdk,
     * tinted with the given color
     *
     * @param colorResource color resource
     */
    @SuppressWarnings("deprecation")
    private void setRippleBackgroundWithColor(int colorResource) {
        // Takes a colour resource ID and resolves it with getColor, unlike ZButton's version,
        // which takes a colour value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // If the drawable is not a RippleDrawable on these versions, nothing is set and the
            // current background stays.
            if (getResources().getDrawable(backgroundRes) instanceof RippleDrawable) {
                RippleDrawable ripple = (RippleDrawable) getResources().getDrawable(backgroundRes).mutate();
                if (ripple.getNumberOfLayers() > 0)
                    ripple.getDrawable(0).setColorFilter(getResources().getColor(colorResource), PorterDuff.Mode.SRC_IN);
                setBackgroundDrawable(ripple);
            }
        } else {
            setBackgroundResource(backgroundRes);
            // mutate() keeps the tint from spreading to other views that share the drawable
            // resource.
            getBackground().mutate().setColorFilter(getResources().getColor(colorResource), PorterDuff.Mode.SRC_IN);
        }
    }

    public enum ZButtonState {
        ENABLED,
        DISABLED
    }

    /**
     * Separate from ZButton.ZButtonType; attribute indices 0 to 4 follow this order.
     */
    public enum ZButtonType {
        DEFAULT,
        LIKE,
        COMMENT,
        DIRECTIONS,
        CUSTOM
    }
}
