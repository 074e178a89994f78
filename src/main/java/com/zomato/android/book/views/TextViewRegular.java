/*
 * TextView with FontWrapper's regular typeface and anti-aliasing, plus letter spacing applied by
 * rewriting its text with spans. setSpacing stores the value and calls applySpacing, which chooses
 * a method by kerningMode. In mode 1 each character gets a TrackingSpan; in mode 0 a no-break
 * space goes between characters and each space is narrowed by a ScaleXSpan. spansApplied marks the
 * text as already rewritten, so later calls only rescale the existing spaces in mode 0 or do
 * nothing in mode 1.
 */
package com.zomato.android.book.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zomato.ui.android.Utils.FontWrapper;

public class TextViewRegular extends TextView
{
    public TextViewRegular(Context context)
    {
        super(context);
        Typeface typeface = FontWrapper.getTypeface(getContext(), FontWrapper.Fonts.Regular);
        setTypeface(typeface);

        int paintFlags = getPaintFlags() | Paint.ANTI_ALIAS_FLAG;
        setPaintFlags(paintFlags | Paint.ANTI_ALIAS_FLAG);
    }

    public TextViewRegular(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Typeface typeface = FontWrapper.getTypeface(getContext(), FontWrapper.Fonts.Regular);
        setTypeface(typeface);

        int paintFlags = getPaintFlags() | Paint.ANTI_ALIAS_FLAG;
        setPaintFlags(paintFlags | Paint.ANTI_ALIAS_FLAG);
    }

    public TextViewRegular(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        Typeface typeface = FontWrapper.getTypeface(getContext(), FontWrapper.Fonts.Regular);
        setTypeface(typeface);

        int paintFlags = getPaintFlags() | Paint.ANTI_ALIAS_FLAG;
        setPaintFlags(paintFlags | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * In mode 1 this is a pixel gap added after each character; in mode 0 it becomes the scale
     * (spacing + 1) / 10.
     */
    private float spacing = 0;
    /**
     * Set once the text has been rewritten; nothing in this class clears it.
     */
    private boolean spansApplied = false;
    /**
     * Starts at 0 and selects the branch in applySpacing.
     */
    private int kerningMode = 0;

    public float getSpacing()
    {
        return spacing;
    }

    public void setSpacing(float spacing)
    {
        this.spacing = spacing;
        applySpacing();
    }

    /**
     * Returns the int mode widened to float.
     */
    public float getKerningMode()
    {
        return kerningMode;
    }

    /**
     * Works on the current text, so text must be set before setSpacing is called.
     */
    private void applySpacing()
    {
        switch(kerningMode)
        {
            // Mode 1: a tracking span on every character
            case 1:
                if(this == null || this.getText() == null || spansApplied)
                {
                    return;
                }

                StringBuilder builder = new StringBuilder();

                builder.append(this.getText());

                SpannableString trackedString = new SpannableString(builder.toString());

                // Text of length 0 or 1 gets no spans but is still reset as spannable and marked
                // as applied.
                if(builder.toString().length() > 1)
                {
                    for(int i = 0; i < builder.toString().length(); i++)
                    {
                        trackedString.setSpan(new TrackingSpan(spacing), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                super.setText(trackedString, BufferType.SPANNABLE);
                spansApplied = true;
                break;

            // Mode 0: non-breaking spaces between characters, scaled by the spacing
            case 0:
                if(this == null || this.getText() == null)
                {
                    return;
                }

                // The text already holds the inserted spaces, so only each ScaleXSpan is swapped
                // for one with the new scale at the same range, and no further spaces are added.
                if(spansApplied)
                {
                    SpannableString respaced = new SpannableString(this.getText());
                    for(ScaleXSpan span : respaced.getSpans(0, respaced.length(), ScaleXSpan.class))
                    {
                        int start = respaced.getSpanStart(span);
                        int end = respaced.getSpanEnd(span);
                        respaced.removeSpan(span);
                        // For example, spacing 4 gives a scale of 0.5, a space half its normal
                        // width; spacing 9 gives full width.
                        respaced.setSpan(new ScaleXSpan(((spacing + 1) / 10)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    super.setText(respaced, BufferType.SPANNABLE);
                    return;
                }

                StringBuilder builderMono = new StringBuilder();

                // Interleaves a no-break space after every character but the last, so n characters
                // become 2n - 1, e.g. "ABC" becomes "A␣B␣C".
                for(int i = 0; i < this.getText().length(); i++)
                {
                    builderMono.append(this.getText()
                            .charAt(i));

                    if(i + 1 < this.getText()
                            .length())
                    {
                        builderMono.append("\u00A0");
                    }
                }

                SpannableString trackedStringMono = new SpannableString(builderMono.toString());

                if(builderMono.toString()
                        .length() > 1)
                {
                    // The inserted spaces sit at exactly the odd indices, e.g. 1 and 3 in "A␣B␣C",
                    // so stepping by 2 from 1 scales only them.
                    for(int i = 1; i < builderMono.toString()
                            .length(); i = i + 2)
                    {
                        trackedStringMono.setSpan(new ScaleXSpan(((spacing + 1) / 10)), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                super.setText(trackedStringMono, BufferType.SPANNABLE);
                spansApplied = true;
                break;
        }
    }
}
