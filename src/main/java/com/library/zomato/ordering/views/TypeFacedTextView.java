/*
 * Text view that, outside the layout editor, loads a font from the app assets at the path in its
 * typeface attribute and applies it; with no attribute set the default typeface stays.
 */
package com.library.zomato.ordering.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.library.zomato.ordering.R;

public class TypeFacedTextView extends TextView{

    public TypeFacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TypefacedTextView);
            String typefacePath = ta.getString(R.styleable.TypefacedTextView_typeface);
            ta.recycle();
            if (typefacePath != null)
                setTypeface(Typeface.createFromAsset(context.getAssets(), typefacePath));
        }
    }
}
