/*
 * Gives the EditText the regular typeface from ZUtil.getTypeface. All three constructors set it
 * after super, so the font applies whichever constructor creates the view, in code or from XML.
 */
package com.library.zomato.ordering.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.library.zomato.ordering.common.CommonLib;
import com.library.zomato.ordering.utils.ZUtil;

/** An EditText in the regular font. */
public class EditTextRegular extends EditText {

    public EditTextRegular(Context context) {
        super(context);
        setTypeface(ZUtil.getTypeface(context, CommonLib.Regular));
    }

    public EditTextRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ZUtil.getTypeface(context, CommonLib.Regular));
    }

    public EditTextRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(ZUtil.getTypeface(context, CommonLib.Regular));
    }
}
