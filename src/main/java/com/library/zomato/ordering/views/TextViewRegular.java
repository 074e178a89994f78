/*
 * A TextView that uses the CommonLib.Regular typeface with anti-aliasing and can widen the gaps
 * between characters. setSpacing stores the amount and rewrites the current text once, either with
 * horizontally scaled non-breaking spaces or with a TrackingSpan on each character. hasSpacing
 * stops any later call from rewriting it again, and text set afterwards is shown without extra
 * spacing.
 */
package com.library.zomato.ordering.views;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.library.zomato.ordering.common.CommonLib;
import com.library.zomato.ordering.utils.ZUtil;

public class TextViewRegular extends TextView {

    /**
     * Extra spacing applied between characters.
     */
    private float spacing = Spacing.NORMAL;
    /**
     * Whether spacing has already been applied to the text.
     */
    private boolean hasSpacing = false;
    /**
     * Kerning mode, one of the {@link KerningMode} values.
     */
    private int mode = KerningMode.LETTER_SPACING;

    /**
     * Each constructor sets the same typeface and flags, so inflated and code-built views look
     * alike.
     */
    public TextViewRegular(Context context) {
        super(context);
        setTypeface(ZUtil.getTypeface(context, CommonLib.Regular));
        setPaintFlags(getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public TextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ZUtil.getTypeface(context, CommonLib.Regular));
        setPaintFlags(getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.ANTI_ALIAS_FLAG);

    }

    public TextViewRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(ZUtil.getTypeface(context, CommonLib.Regular));
        setPaintFlags(getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public float getSpacing() {
        return spacing;
    }

    public float getKerningMode() {
        return mode;
    }

    /**
     * Must follow setText, since only the text present now is spaced; the stored value changes on
     * every call, but the text is rewritten only the first time.
     */
    public void setSpacing(float sp) {

        this.spacing = sp;
        applySpacing();
    }

    /**
     * In letter spacing mode, puts scaled non-breaking spaces between characters;
     * in tracking mode, applies a TrackingSpan to every character.
     */
    private void applySpacing() {
        if (this != null && this.getText() != null && !hasSpacing) {

            switch (mode) {
                case 0:
                    // Example for "abc": the builder holds a, NBSP, b, NBSP, c, with the NBSPs at
                    // odd indexes 1 and 3, which the loop below scales. Text of one character gets
                    // no NBSP and no span.
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < this.getText().length(); i++) {
                        builder.append(this.getText().charAt(i));
                        // add non breaking white space if character is not last
                        if (i + 1 < getText().length()) {
                            builder.append("\u00A0");
                        }
                    }
                    SpannableString finalText = new SpannableString(builder.toString());
                    if (builder.toString().length() > 1) {
                        int span = 1;
                        while (span < builder.toString().length()) {
                            // Each gap is scaled horizontally by (spacing + 1) / 10, so the
                            // default spacing of 0 shrinks it to a tenth of a space and spacing 9
                            // keeps it full width.
                            finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), span, span + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            span += 2;
                        }
                    }
                    super.setText(finalText, BufferType.SPANNABLE);
                    hasSpacing = true;
                    break;
                case 1:
                    StringBuilder builder1 = new StringBuilder();
                    builder1.append(this.getText());
                    SpannableString finalText1 = new SpannableString(builder1.toString());
                    // Tracking mode spans every character, but only when the text has at least
                    // two.
                    if (builder1.toString().length() > 1) {
                        for (int index = 0; index < builder1.toString().length(); index += 1) {
                            finalText1.setSpan(new TrackingSpan(spacing), index, index + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    super.setText(finalText1, BufferType.SPANNABLE);
                    hasSpacing = true;
                    break;
            }
        }
    }

    /**
     * Kerning modes used by applySpacing.
     */
    class KerningMode {
        public static final int LETTER_SPACING = 0;
        public static final int TRACKING_SPAN = 1;

        private KerningMode() {
        }
    }

    public class Spacing {
        public static final float NORMAL = 0.0f;
    }
}
