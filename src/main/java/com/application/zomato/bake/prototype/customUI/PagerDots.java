/*
 * Draws a row of page-indicator dots inside an inflated container and colours one of them as the
 * current page. A style picks the container background and the dot colours; it comes from XML
 * attributes or from setStyle. Callers build the row with createDots for the page count, then call
 * highlightDot as the page changes. setStyle rebuilds the layout, which drops any dots already
 * made, so createDots must run again after it.
 */
package com.application.zomato.bake.prototype.customUI;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.restwla.z822e5e89.R;
import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.Utils.FontWrapper;

public class PagerDots extends LinearLayout {

    /**
     * Starts as BLACK_WHITE; the XML constructors overwrite it in readStyleAttributes before init
     * runs, so init already sees the chosen style.
     */
    private PagerDotsStyle style = defaultStyle;
    /**
     * Set by init from the inflated layout; createDots and highlightDot both work on its children,
     * so they need init to have run first.
     */
    private LinearLayout dotsContainer;

    private static final PagerDotsStyle defaultStyle = PagerDotsStyle.BLACK_WHITE;

    public PagerDots(Context context) {
        super(context);

        init();
    }

    public PagerDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context,attrs);

        init();
    }

    public PagerDots(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(context, attrs);

        init();
    }

    public PagerDots(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readStyleAttributes(context, attrs);

        init();
    }

    /**
     * Reads one integer at index 0 of the PagerDots styleable, defaulting to 0 when unset, and
     * maps 0 to BLACK_WHITE and 1 to PRIMARY_COLOR; any other value falls back to BLACK_WHITE.
     */
    public void readStyleAttributes(Context context, AttributeSet attrs)
    {
        TypedArray a = context.obtainStyledAttributes(attrs, com.application.zomato.bake.prototype.R.styleable.PagerDots);

        int styleId = a.getInt(0, 0);
        // The TypedArray is recycled as soon as the single value is read, since nothing else is
        // taken from it.
        a.recycle();

        switch(styleId)
        {
            case 0:
                style = PagerDotsStyle.BLACK_WHITE;
                break;
            case 1:
                style = PagerDotsStyle.PRIMARY_COLOR;
                break;
            default:
                style = PagerDotsStyle.BLACK_WHITE;
                break;
        }
    }

    public void init()
    {
        // Clearing children first lets setStyle call init again without stacking a second copy of
        // the inflated layout; it also discards the old container and any dots in it.
        removeAllViews();

        LayoutInflater.from(getContext()).inflate(R.layout.pager_dots_layout, this, true);
        dotsContainer = (LinearLayout) findViewById(R.id.dots_container);

        // PRIMARY_COLOR keeps the container as the layout file defines it; only BLACK_WHITE gives
        // it a background colour, full width and a fixed height from resources.
        if (style == PagerDotsStyle.PRIMARY_COLOR) {
        } else if (style == PagerDotsStyle.BLACK_WHITE) {
            dotsContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dots_background));
            dotsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // The height is set after the new params are applied, replacing WRAP_CONTENT with the
            // dimension value in pixels.
            dotsContainer.getLayoutParams().height = (int)this.getResources().getDimension(R.dimen.dots_container_height);
        }

        invalidate();
    }

    /**
     * Replaces any existing dots with num new ones; zero or a negative num leaves the container
     * empty. Each dot is a filled-circle glyph tagged with its index, and its text size reuses the
     * small padding dimension.
     */
    public void createDots(int num)
    {
        dotsContainer.removeAllViews();

        for (int i=0;i<num;i++) {
            IconFont dot = new IconFont(getContext());
            dot.setTextAppearance(getContext(), R.style.PagerDots);
            dot.setTag(i);
            dot.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.padding_very_small));
            dot.setText(this.getResources().getString(R.string.iconfont_filled_circle));
            dot.setTypeface(FontWrapper.getTypeface(getContext(), FontWrapper.Fonts.IconFont));

            // Every dot starts in the unselected colour of the current style; highlightDot later
            // recolours one of them.
            if (style == PagerDotsStyle.BLACK_WHITE)
                dot.setTextColor(ContextCompat.getColor(getContext(), R.color.color_mid_grey_trans));
            else if(style == PagerDotsStyle.PRIMARY_COLOR)
                dot.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white_shade_2));

            // The first dot has only right padding so the row starts flush; the others get padding
            // on both sides. With padding p and three dots, each gap between glyphs is 2p and the
            // row ends with p.
            if (i!=0)
                dot.setPadding((int)this.getResources().getDimension(R.dimen.padding_very_small), 0, (int)this.getResources().getDimension(R.dimen.padding_very_small), 0);
            else
                dot.setPadding(0, 0, (int)this.getResources().getDimension(R.dimen.padding_very_small), 0);

            dot.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            dotsContainer.addView(dot);
        }
    }

    /**
     * Resets every child to the style's unselected colour, then gives the one at position the
     * selected colour; a position outside 0 to count minus one leaves no dot highlighted. Children
     * are cast to IconFont, which holds for those made by createDots.
     */
    public void highlightDot(int position)
    {
        for (int i=0;i<dotsContainer.getChildCount();i++)
        {
            IconFont dot = (IconFont)dotsContainer.getChildAt(i);
            if (style == PagerDotsStyle.BLACK_WHITE) {
                dot.setTextColor(ContextCompat.getColor(getContext(), R.color.color_mid_grey_trans));
                if (i == position)
                    dot.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white_trans));
            } else if (style == PagerDotsStyle.PRIMARY_COLOR) {
                dot.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white_shade_2));
                if (i == position)
                    dot.setTextColor(ContextCompat.getColor(getContext(), R.color.color_primary));
            }
        }
    }

    /**
     * Because init replaces the container, dots must be created again after changing the style.
     */
    public void setStyle(PagerDotsStyle style)
    {
        this.style = style;
        init();
    }

    public enum PagerDotsStyle
    {
        BLACK_WHITE,
        PRIMARY_COLOR
    }
}
