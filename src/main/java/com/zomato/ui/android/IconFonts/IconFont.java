/*
 * Text view that draws glyphs from the icon font, optionally darkening its text on touch as press
 * feedback. Constructors read the feedback flag from XML before applyFont, because setupFeedback
 * checks that flag while the font is applied. The text color is captured once at construction, and
 * the touch listener switches between that color and an adjusted one.
 */
package com.zomato.ui.android.IconFonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zomato.ui.android.R;
import com.zomato.ui.android.Utils.FontWrapper;
import com.zomato.ui.android.Utils.FontWrapper.Fonts;
import com.zomato.ui.android.Utils.ViewUtils;

public class IconFont extends TextView {

    private Fonts font = Fonts.IconFont;
    /**
     * Comes only from XML; the one-argument constructor leaves it false, so no touch listener is
     * installed.
     */
    private boolean feedbackEnabled;
    /**
     * Captured in applyFont, so a color set after construction is replaced by this one after the
     * first touch.
     */
    int textColor;

    public IconFont(Context context) {
        super(context);
        applyFont();
    }

    public IconFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        applyFont();
    }

    public IconFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        applyFont();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.IconFont);
        feedbackEnabled = arr.getBoolean(R.styleable.IconFont_iconfont_enable_feedback, false);
        arr.recycle();
    }

    private void applyFont() {
        setTypeface(FontWrapper.getTypeface(getContext(), getTypeFace()));
        setPaintFlags(getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Read after the super constructor has applied any XML text color.
        textColor = getCurrentTextColor();
        setupFeedback();
    }

    private Fonts getTypeFace() {
        return font;
    }

    private void setupFeedback() {
        if (feedbackEnabled) {
            // The listener returns true for every event, consuming it, so clicks reach the view
            // only through the performClick call on ACTION_UP.
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (v != null) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // The pressed color is derived from the captured color through
                                // ViewUtils.adjustColor.
                                setTextColor(ViewUtils.adjustColor(textColor, 1, 0.7f));
                                break;
                            case MotionEvent.ACTION_UP:
                                setTextColor(textColor);
                                v.performClick();
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            // A move restores the normal color, but a later ACTION_UP still
                            // performs the click.
                            case MotionEvent.ACTION_MOVE:
                                setTextColor(textColor);
                                break;
                        }
                    }
                    return true;
                }
            });
        }
    }
}
