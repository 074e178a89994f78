/*
 * A Bold-font Button that holds a type and a state and calls updateAppearance whenever a
 * constructor runs or either value is set.
 */
package com.zomato.ui.android.Buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.zomato.ui.android.Utils.FontWrapper;

public class ZButtonComposite extends Button {
    /**
     * Both start at DEFAULT; the constructors read no XML attributes, so only setButtonType and
     * setButtonState change them.
     */
    private ActionButtonType buttonType = ActionButtonType.DEFAULT;
    private ActionButtonState buttonState = ActionButtonState.DEFAULT;

    public ZButtonComposite(Context context) {
        super(context);
        setTypeface(FontWrapper.getTypeface(context, FontWrapper.Fonts.Bold));
        updateAppearance();
    }

    public ZButtonComposite(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontWrapper.getTypeface(context, FontWrapper.Fonts.Bold));
        updateAppearance();
    }

    public ZButtonComposite(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(FontWrapper.getTypeface(context, FontWrapper.Fonts.Bold));
        updateAppearance();
    }

    public ActionButtonType getButtonType() {
        return buttonType;
    }

    public ActionButtonState getButtonState() {
        return buttonState;
    }

    /**
     * Unlike ZButton's setter, this reruns updateAppearance even when the value is unchanged.
     */
    public void setButtonType(ActionButtonType buttonType) {
        this.buttonType = buttonType;
        updateAppearance();
    }

    public void setButtonState(ActionButtonState buttonState) {
        this.buttonState = buttonState;
        updateAppearance();
    }

    public void updateAppearance() {
        if (buttonType == ActionButtonType.DEFAULT) {

        } else if (buttonType == ActionButtonType.ICON_ONLY) {

        } else if (buttonType == ActionButtonType.ICON_AND_TEXT) {

        } else if (buttonType == ActionButtonType.ICON_TEXT_AND_SUBTEXT) {

        }
    }

    public enum ActionButtonState {
        DEFAULT,
        ENABLED,
        DISABLED
    }

    public enum ActionButtonType {
        DEFAULT,
        ICON_ONLY,
        ICON_AND_TEXT,
        ICON_TEXT_AND_SUBTEXT
    }
}
