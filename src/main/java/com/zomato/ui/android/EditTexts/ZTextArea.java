package com.zomato.ui.android.EditTexts;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

import com.zomato.ui.android.R;
import com.zomato.ui.android.Utils.FontWrapper;
import com.zomato.ui.android.Utils.FontWrapper.Fonts;

/**
 * The class overrides the Custom EditText Class which is used as a Text Area
 * by setting certain properties to it
 */
public class ZTextArea extends EditText {

    private Fonts fontType=Fonts.Regular;

    public ZTextArea(Context context) {
        // This constructor skips the text-area defaults; call applyTextAreaDefaults to get them.
        super(context);
    }

    public ZTextArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The defaults run after super, so they override any XML size, gravity, input type and
        // background.
        applyTextAreaDefaults();
    }

    public ZTextArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTextAreaDefaults();
    }

    public ZTextArea(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyTextAreaDefaults();
    }

    /**
     * This makes the field multi-line and top-left aligned with the square background. Calling it
     * again resets those values and replaces the input type.
     */
    public void applyTextAreaDefaults(){
        //setting the text size
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.edittexts_edittext_standard_size));

        //setting the text typeface
        setTypeface(FontWrapper.getTypeface(getContext(),fontType));

        // To show the cursor at the top-left position of the EditText
        setGravity(Gravity.TOP | Gravity.LEFT);

        //Disabling horizontal scrolling
        setHorizontallyScrolling(false);

        //setting to accept multi line text
        setSingleLine(false);

        //To show tha vertical scroller
        setVerticalScrollBarEnabled(true);

        //Multi-line text input
        setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT);

        //Appling the square-shaped background
        setBackgroundResource(R.drawable.square_background);
    }
}
