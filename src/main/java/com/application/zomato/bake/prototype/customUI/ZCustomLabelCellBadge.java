/*
 * Builds a clickable label cell by inflating a layout that holds a title, subtext, left icon,
 * house view, badge and right icon, and caching references to them. Every constructor calls
 * initViews(), so the child views exist before setContentHidden() runs. initViews() can be called
 * again to rebuild the cell and reapply the stored background colour.
 */
package com.application.zomato.bake.prototype.customUI;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.restwla.z822e5e89.R;
import com.zomato.ui.android.IconFonts.IconFont;

/**
 * Title view with a Title and a Text Subtext, an optional Iconfont on the left
 * side and a fixed iconfont on the right side. Also optional badge
 */
public class ZCustomLabelCellBadge extends FrameLayout
{
    private TextView titleView;
    private TextView subtextView;
    private IconFont leftIcon;
    private View houseView;
    private View badgeView;
    /**
     * Resolved ARGB colour from setCustomBgColor(). 0 means unset, so a fully transparent colour
     * that resolves to 0 is ignored and the ripple background stays.
     */
    private int bgColor;


    public ZCustomLabelCellBadge(Context c)
    {
        super(c);
        initViews();
    }

    public ZCustomLabelCellBadge(Context c, AttributeSet attrs)
    {
        super(c, attrs);
        initViews();
    }

    public ZCustomLabelCellBadge(Context c, AttributeSet attrs, int defStyle)
    {
        super(c, attrs, defStyle);
        initViews();
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ZCustomLabelCellBadge(Context c, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(c, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public void initViews()
    {
        // Clears earlier children so that a repeated call replaces the inflated layout instead of
        // stacking a second copy.
        removeAllViews();

        this.setBackgroundResource(R.drawable.feedback_ripple);
        // During construction bgColor is still 0, so the ripple stays. A plain colour replaces it
        // only when initViews() runs after setCustomBgColor().
        if (bgColor != 0) this.setBackgroundColor(bgColor);

        LayoutInflater.from(getContext()).inflate(R.layout.customlabel_cell_badge, this, true);

        // getDimension returns a float pixel size and the cast truncates it, e.g. 48.7 becomes 48.
        findViewById(R.id.main)
                .setMinimumHeight((int) getResources().getDimension(R.dimen.zcustom_label_min_height_default));

        titleView = (TextView) findViewById(R.id.customview_customlabel_title);
        subtextView = (TextView) findViewById(R.id.customview_customlabel_subtext);
        leftIcon = (IconFont) findViewById(R.id.customview_customlabel_iconfont_left);
        houseView = findViewById(R.id.text_house);
        badgeView = findViewById(R.id.customview_customlabel_badge);

        this.setClickable(true);

        invalidate();
    }

    public void setContentHidden(boolean hidden)
    {
        // INVISIBLE rather than GONE keeps each child's space in the layout while the content is
        // hidden.
        titleView.setVisibility(hidden?INVISIBLE:VISIBLE);
        subtextView.setVisibility(hidden?INVISIBLE:VISIBLE);
        leftIcon.setVisibility(hidden?INVISIBLE:VISIBLE);
        houseView.setVisibility(hidden?INVISIBLE:VISIBLE);
        badgeView.setVisibility(hidden?INVISIBLE:VISIBLE);

        // The right icon is not cached, so it is looked up on every call. Its visibility follows
        // the same rule as the other children.
        View rightIcon = this.findViewById(R.id.customview_customlabel_iconfont_right);
        rightIcon.setVisibility(!hidden?VISIBLE:INVISIBLE);
    }

    /**
     * Resolves a colour resource id to an ARGB int at call time, so colorRes must be a colour
     * resource. initViews() paints it as the cell's background.
     */
    public void setCustomBgColor(int colorRes)
    {
        bgColor = ContextCompat.getColor(getContext(), colorRes);
    }


}
