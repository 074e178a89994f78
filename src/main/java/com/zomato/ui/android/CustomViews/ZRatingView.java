/*
 * Shows a numeric rating as centered white text on a bordered drawable background, sized by a tiny
 * or normal type. The XML constructors read that type before setupView, because setupView picks
 * text size, padding and minimum width from it. The single-argument constructor reads no
 * attributes, so it always gets normal styling. setRating formats positive values with a cached
 * NumberFormat and shows "-" otherwise. setBackgroundColor recolors the background drawable from a
 * hex string.
 */
package com.zomato.ui.android.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.zomato.ui.android.R;
import com.zomato.ui.android.TextViews.ZTextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * A text view with a background color for rating.
 */
public class ZRatingView extends ZTextView {

    /**
     * Compared in setupView against the integer read from the zratingview_type attribute.
     */
    private final int tinyTypeValue = 0;
    private final int normalTypeValue = 1;

    /**
     * Stays normal when the view is built in code, since readTypeAttribute is skipped there.
     */
    private int ratingType = normalTypeValue;
    private int screenWidth;
    private NumberFormat numberFormat;

    public ZRatingView(Context context) {
        super(context);
        setupView(context);
    }

    public ZRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before setupView, which switches on the ratingType set here.
        readTypeAttribute(attrs);
        setupView(context);
    }

    public ZRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readTypeAttribute(attrs);
        setupView(context);
    }

    private void readTypeAttribute(AttributeSet attrs) {
        // The TypedArray is recycled right after the single read, so it is not kept past this
        // method.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ZRatingView);
        ratingType = attributes.getInt(R.styleable.ZRatingView_zratingview_type, normalTypeValue);
        attributes.recycle();
    }

    private void setupView(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        int minimumWidth = 0;
        setBackgroundResource(R.drawable.rating_button_border);
        setTextColor(getResources().getColor(R.color.color_white));
        setGravity(Gravity.CENTER);

        // Built once per view and reused by every setRating call.
        numberFormat = getNumberFormat();

        // Both types use the same minimum width and differ only in text size and horizontal
        // padding. A value other than 0 or 1 keeps the default text size and padding.
        switch (ratingType) {
            case tinyTypeValue:
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textview_rating_tiny));
                minimumWidth = getResources().getDimensionPixelOffset(R.dimen.ratingview_min_width);
                int padding = getResources().getDimensionPixelOffset(R.dimen.padding_tiny);
                setPadding(padding, 0, padding, 0);
                setMinimumWidth(minimumWidth);
                break;
            case normalTypeValue:
                int paddingSmall = getResources().getDimensionPixelOffset(R.dimen.padding_small);
                setMinimumWidth(getResources().getDimensionPixelOffset(R.dimen.ratingview_min_width));
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textview_rating_normal));
                setPadding(paddingSmall, 0, paddingSmall, 0);
                break;

            default:
                break;
        }
    }

    /**
     * Set a rating to the view.
     *
     * @param rating Value of the rating number.
     */
    public void setRating(double rating) {
        // Zero, negatives and NaN fail this test and show "-". With a '.' separator, 4 becomes
        // "4.0" and 3.75 stays "3.75".
        if (rating > 0) {
            setText(numberFormat.format(rating));
        } else {
            setText("-");
        }
    }

    /**
     * Set the color of the view.
     *
     * @param color Hex value of the color.
     */
    public void setBackgroundColor(String color) {
        // The color comes without '#', so "FF0000" is parsed as "#FF0000". A bad hex string, or a
        // background that is not a GradientDrawable, is caught and printed, and the color stays as
        // it was.
        try {
            ((GradientDrawable) getBackground()).setColor(Color.parseColor("#" + color));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private NumberFormat getNumberFormat() {
        NumberFormat numberFormat = NumberFormat.getInstance();
        // Only a DecimalFormat gets the extra settings; any other NumberFormat is returned as the
        // default instance.
        if (numberFormat instanceof DecimalFormat) {
            ((DecimalFormat) numberFormat).setDecimalSeparatorAlwaysShown(true);
            // Forces at least one fractional digit, so whole ratings such as 4 show as "4.0".
            numberFormat.setMinimumFractionDigits(1);
        }
        return numberFormat;
    }
}
