/*
 * Builds one TextView tab per adapter page inside a horizontal LinearLayout and paints an
 * indicator, an underline and dividers in onDraw. setViewPager hooks an inner PageListener into
 * the pager, then builds the tabs. That listener records the page position and scroll offset,
 * redraws so the indicator slides between tabs, and forwards each event to the listener given to
 * setOnPageChangeListener. Padding, background and expand settings are read only when tabs are
 * built, so they must be set before setViewPager or notifyDataSetChanged. Text style setters
 * re-apply to tabs that already exist.
 */
package com.library.zomato.ordering.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one TextView per page title in a LinearLayout (its only child), a
 * line under the strip and an indicator under the current page's tab. Tapping a tab pages there.
 */
public class PagerSlidingTabStripOrder extends HorizontalScrollView {

    /** Background of each tab; set before setViewPager. */
    public int tabBackgroundResId = 0;

    /**
     * Child index i is the tab for page i; onDraw and scrollToChild depend on this order.
     */
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * Needed because setViewPager replaces the pager's single listener with PageListener, so
     * outside code gets page events only through this field.
     */
    private ViewPager.OnPageChangeListener delegateListener;
    /**
     * Page at the left edge of the current scroll and the fraction (0 to 1) moved toward the next
     * page, both set by onPageScrolled.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    /**
     * Heights, padding and text size are raw pixels, not dp; the text size is applied with
     * COMPLEX_UNIT_PX.
     */
    private int indicatorHeight = 8;
    private int underlineHeight = 2;
    private int tabPadding = 24;
    private int textSize = 12;
    private int textColor = Color.BLACK;
    private Typeface typeface = null;
    private int typefaceStyle = Typeface.NORMAL;
    private boolean shouldExpand = false;
    private boolean allCaps = true;
    private boolean zomatoHome = true;

    public PagerSlidingTabStripOrder(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripOrder(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets the container stretch to the strip's width so weighted tabs can share
        // it. setWillNotDraw(false) is required because a ViewGroup otherwise skips onDraw, where
        // the indicator is painted.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Tab count and titles come from the adapter, so there must be one before tabs are built.
        if (pager.getAdapter() == null)
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        pager.setOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegateListener = listener;
    }

    public void notifyDataSetChanged() {
        // Rebuilds every tab from scratch, so call it again whenever the page count or titles
        // change. With zero pages the strip stays empty and onDraw paints nothing.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            CharSequence title = pager.getAdapter().getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            if (tabBackgroundResId != 0)
                tab.setBackgroundResource(tabBackgroundResId);
            // Expanded tabs get width 0 and weight 1 and split the width evenly, e.g. three tabs
            // in 900 px get 300 each; otherwise each tab wraps its title.
            LinearLayout.LayoutParams lp = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        // Syncs with the pager so the indicator sits under the selected page before any scroll
        // callback arrives.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTypeface(typeface, typefaceStyle);
            tab.setTextColor(textColor);
            tab.setAllCaps(allCaps);
        }
    }

    /**
     * Scrolls so the tab's left edge sits a quarter of the strip's width from the left: a tab at
     * 800 in a 400 px strip gives scroll x 700, which the scroll view clamps to its range.
     */
    private void scrollToChild(int position) {
        View child = tabsContainer.getChildAt(position);
        if (child != null)
            smoothScrollTo(child.getLeft() - getWidth() / 4, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabsContainer.getChildCount() == 0)
            return;
        int height = getHeight();
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null)
            return;
        float left = current.getLeft(), right = current.getRight();
        // Mid-swipe the indicator blends toward the next tab: with offset 0.25, a current tab
        // spanning 0 to 200 and a next tab spanning 200 to 500 give left 50 and right 275. The
        // last tab has no next tab, so it is skipped.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        // The underline is painted after the indicator, so it covers the indicator's bottom
        // underlineHeight pixels.
        paint.setColor(underlineColor);
        // The underline spans the whole container, which can be wider than the visible strip.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        paint.setColor(dividerColor);
        // Dividers sit at each tab's right edge over the middle half of the height; the last tab
        // gets none.
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), height / 4f, tab.getRight(), height * 3 / 4f, paint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            invalidate();
            if (delegateListener != null)
                delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Centring the selected tab only once scrolling is idle avoids starting a smooth
            // scroll on every drag frame.
            if (state == ViewPager.SCROLL_STATE_IDLE)
                scrollToChild(pager.getCurrentItem());
            if (delegateListener != null)
                delegateListener.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageSelected(int position) {
            if (delegateListener != null)
                delegateListener.onPageSelected(position);
        }
    }

    /** Whether the strip sits on the ordering home (true) or on a restaurant's menu. */
    public void setmZomatoHome(boolean zomatoHome) {
        this.zomatoHome = zomatoHome;
    }

    public void setIndicatorColor(int indicatorColor) {
        // Drawing setters invalidate because onDraw reads these values on every frame.
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        // Takes effect only at the next notifyDataSetChanged, because layout params are chosen
        // while tabs are built.
        this.shouldExpand = shouldExpand;
    }

    public void setAllCaps(boolean allCaps) {
        // Reaches the tabs only the next time updateTabStyles runs, from notifyDataSetChanged or a
        // text style setter.
        this.allCaps = allCaps;
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        updateTabStyles();
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        // Stored for future rebuilds and also applied at once to the tabs that already exist.
        this.tabPadding = paddingPx;
        for (int i = 0; i < tabsContainer.getChildCount(); i++)
            tabsContainer.getChildAt(i).setPadding(paddingPx, 0, paddingPx, 0);
    }
}
