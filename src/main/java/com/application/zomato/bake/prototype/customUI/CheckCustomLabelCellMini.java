/*
 * Draws a label row from the customlabel_cell_checking layout. The row has an optional left image
 * or icon-font glyph, a title, optional subtext, an optional right image or proceed glyph, top and
 * bottom separators and a badge. Settings come from the CheckCustomLabelCellMini styleable or from
 * setters and are held in fields, with -2147483647 marking an unset resource id or colour. Most
 * setters store their value and call refresh, which clears the children, inflates the layout again
 * and rebuilds every view from the fields. Changes made directly on views are lost on the next
 * refresh: the badge, the separator background from setSpeperatorBgType, setBackgroundType, and
 * the title colour set in enable and disable.
 */
package com.application.zomato.bake.prototype.customUI;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.zomato.bake.prototype.R.styleable;
import com.restwla.app.R;
import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.Separators.ZSeparator;
import com.zomato.ui.android.Separators.ZSeparator.BackgroundType;
import com.zomato.ui.android.TextViews.ZTextView;

public class CheckCustomLabelCellMini extends FrameLayout {

    /**
     * These defaults are kept by the context-only constructor and by any enum attribute whose
     * integer has no matching case.
     */
    private static final ZCustomLabelCellSize defaultSize = ZCustomLabelCellSize.DEFAULT;
    private static final ZCustomLabelSeparator defaultSeparator = ZCustomLabelSeparator.NONE;
    private static final BackgroundType defaultBgType = BackgroundType.LIGHT;
    private static final ZCustomLabelTitleSize defaultTitleSize = ZCustomLabelTitleSize.DEFAULT;

    private int backgroundResId = R.drawable.customlabel_zcustomlabel_background_light;

    /**
     * setBackgroundType writes this field, but refresh does not read it and always starts from the
     * feedback_ripple background.
     */
    private ZCustomLabelBackground background = ZCustomLabelBackground.LIGHT;

	private String titleString = null;
    private String subtextString = null;

    /**
     * These are resource ids for the left image, the left icon-font glyph and the right image, and
     * -2147483647 hides the matching view.
     */
    private int leftIconId = -2147483647;
    private int leftIconFontId = -2147483647;
    private int rightIconId = -2147483647;

    private int labelColor = -2147483647;

    private ImageView leftIconView;
    private IconFont leftIconFontView;
    private ImageView rightIconView;

    /**
     * This holds a colour resource id, and refresh resolves it only when a left icon-font glyph is
     * shown.
     */
    private int iconFontColor = -2147483647;
    /**
     * This is the styled value of iconFontColor, which enable restores after disable.
     */
    private int defaultIconFontColor = -2147483647;
    /**
     * When false, refresh removes the outer horizontal padding beside each icon, or from the text
     * block on a side that has no image.
     */
    private boolean iconPaddingEnabled = true;
    /**
     * updateProceedIcon applies this to the proceed glyph on every refresh.
     */
    private boolean showProceed = false;

    private View textHouse;

    private ZCustomLabelCellSize size = defaultSize;

    /**
     * The bottom and top separators are chosen separately here, but setSpeperatorType sets both to
     * one value.
     */
    private ZCustomLabelSeparator separatorType = defaultSeparator;
    private ZCustomLabelSeparator topSeparatorType = defaultSeparator;
    private BackgroundType separatorBgType = defaultBgType;

    private ZCustomLabelTitleSize titleSize = defaultTitleSize;

    private ZTextView titleView;
    private TextView subtextView;

    public CheckCustomLabelCellMini(Context context) {
        super(context);
        refresh();
    }

    public CheckCustomLabelCellMini(Context context,
                                    AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, context);
        refresh();
    }

    public CheckCustomLabelCellMini(Context context,
                                    AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, context);
        refresh();
    }

    @TargetApi(21)
    public CheckCustomLabelCellMini(Context context,
                                    AttributeSet attrs,
                                    int defStyleAttr,
                                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs, context);
        refresh();
    }

    private void readAttributes(AttributeSet attrs, Context context) {

        TypedArray attributeArray = context.obtainStyledAttributes(attrs, styleable.CheckCustomLabelCellMini);
        titleString = attributeArray.getString(0);
        subtextString = attributeArray.getString(1);
        leftIconId = attributeArray.getResourceId(2, -2147483647);
        leftIconFontId = attributeArray.getResourceId(3, -2147483647);
        // This is read as a resource id, so a literal colour value in the attribute yields
        // -2147483647 and refresh applies no glyph colour.
        iconFontColor = attributeArray.getResourceId(4, -2147483647);
        defaultIconFontColor = iconFontColor;
        rightIconId = attributeArray.getResourceId(5, -2147483647);
        labelColor = attributeArray.getColor(6, -2147483647);
        iconPaddingEnabled = attributeArray.getBoolean(13, true);
        showProceed = attributeArray.getBoolean(14, false);


        // Integer codes map to enum constants in declaration order, so 1 gives a DARK separator
        // background. An unlisted code leaves the initializer default, and each switch below works
        // the same way.
        switch(attributeArray.getInt(9, 0)) {
            case 0:
                separatorBgType = BackgroundType.LIGHT;
                break;
            case 1:
                separatorBgType = BackgroundType.DARK;
                break;
        }

        switch(attributeArray.getInt(7, 0)) {
            case 0:
                size = ZCustomLabelCellSize.DEFAULT;
                break;
            case 1:
                size = ZCustomLabelCellSize.MINI;
                break;
        }

        switch(attributeArray.getInt(8, 0)) {
            case 0:
                separatorType = ZCustomLabelSeparator.NONE;
                break;
            case 1:
                separatorType = ZCustomLabelSeparator.END_TO_END;
                break;
            case 2:
                separatorType = ZCustomLabelSeparator.LEFT_INDENT;
                break;
            case 3:
                separatorType = ZCustomLabelSeparator.BOTH_SIDE_INDENT;
                break;
        }

        switch(attributeArray.getInt(10, 0)) {
            case 0:
                topSeparatorType = ZCustomLabelSeparator.NONE;
                break;
            case 1:
                topSeparatorType = ZCustomLabelSeparator.END_TO_END;
                break;
            case 2:
                topSeparatorType = ZCustomLabelSeparator.LEFT_INDENT;
                break;
            case 3:
                topSeparatorType = ZCustomLabelSeparator.BOTH_SIDE_INDENT;
                break;
        }

        switch(attributeArray.getInt(12, 0)) {
            case 0:
                titleSize = ZCustomLabelTitleSize.DEFAULT;
                break;
            case 1:
                titleSize = ZCustomLabelTitleSize.BODY;
                break;
        }



        attributeArray.recycle();
    }

    public void refresh() {
        // Remove all views to prevent duplication
        this.removeAllViews();
        
        // Resetting to feedback_ripple here means a background chosen with setBackgroundType lasts
        // only until the next refresh.
        this.setBackgroundResource(R.drawable.feedback_ripple);
        LayoutInflater.from(getContext()).inflate(R.layout.customlabel_cell_checking, this, true);

        titleView = (ZTextView) this.findViewById(R.id.customview_customlabel_title);
        subtextView = (TextView) this.findViewById(R.id.customview_customlabel_subtext);
        leftIconView = (ImageView) this.findViewById(R.id.customview_customlabel_icon_left);
        leftIconFontView = (IconFont) this.findViewById(R.id.customview_customlabel_iconfont_left);
        rightIconView = (ImageView) this.findViewById(R.id.customview_customlabel_icon_right);
        textHouse = this.findViewById(R.id.text_house);
        View leftHouse = this.findViewById(R.id.left_house);

        // Only the row's minimum height depends on size: DEFAULT uses
        // zcustom_label_min_height_default and MINI uses zcustom_label_min_height_mini.
        switch(size) {
            case DEFAULT:
                int defaultHeight = (int) getResources().getDimension(R.dimen.zcustom_label_min_height_default);
                this.findViewById(R.id.main).setMinimumHeight(defaultHeight);
                break;
            case MINI:
                int miniHeight = (int) getResources().getDimension(R.dimen.zcustom_label_min_height_mini);
                this.findViewById(R.id.main).setMinimumHeight(miniHeight);
                break;
        }

        // All six separators are hidden first, so each switch below only shows the one it selects,
        // and NONE leaves all of them hidden.
        this.findViewById(R.id.separator_left_indent).setVisibility(GONE);
        this.findViewById(R.id.separator_end_to_end).setVisibility(GONE);
        this.findViewById(R.id.separator_both_side_indent).setVisibility(GONE);
        this.findViewById(R.id.separator_left_indent_top).setVisibility(GONE);
        this.findViewById(R.id.separator_end_to_end_top).setVisibility(GONE);
        this.findViewById(R.id.separator_both_side_indent_top).setVisibility(GONE);

        switch(separatorType) {
            case END_TO_END:
                this.findViewById(R.id.separator_end_to_end).setVisibility(VISIBLE);
                break;
            case LEFT_INDENT:
                this.findViewById(R.id.separator_left_indent).setVisibility(VISIBLE);
                break;
            case BOTH_SIDE_INDENT:
                this.findViewById(R.id.separator_both_side_indent).setVisibility(VISIBLE);
                break;
            case NONE:
                break;
        }

        switch(topSeparatorType) {
            case END_TO_END:
                this.findViewById(R.id.separator_end_to_end_top).setVisibility(VISIBLE);
                break;
            case LEFT_INDENT:
                this.findViewById(R.id.separator_left_indent_top).setVisibility(VISIBLE);
                break;
            case BOTH_SIDE_INDENT:
                this.findViewById(R.id.separator_both_side_indent_top).setVisibility(VISIBLE);
                break;
            case NONE:
                break;
        }


        if(titleString == null){
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(titleString);
        }

        // Only BODY changes the text style, and DEFAULT keeps whatever type the layout gives the
        // title.
        if(titleSize == ZCustomLabelTitleSize.BODY) {
            titleView.setTextViewType(ZTextView.ZTextViewType.BODY);
        }

        // Without subtext, the left icon area is centred vertically with zero top padding. With
        // subtext, it is aligned to the top and pushed down by four dpi_1 units.
        if(this.subtextString == null){
            subtextView.setVisibility(GONE);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) leftHouse.getLayoutParams();
            lp.gravity = Gravity.CENTER_VERTICAL;
            leftHouse.setLayoutParams(lp);

            leftHouse.setPadding(
                    leftHouse.getPaddingLeft(),
                    0,
                    leftHouse.getPaddingRight(),
                    leftHouse.getPaddingBottom()
            );
        } else {
            subtextView.setVisibility(VISIBLE);
            subtextView.setText(this.subtextString);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) leftHouse.getLayoutParams();
            lp.gravity = Gravity.TOP;
            leftHouse.setLayoutParams(lp);

            int offsetDps = 4;
            // The int cast truncates, so a dpi_1 of 2.625 px gives 4 × 2.625 = 10.5, stored as 10
            // px.
            int padding = (int) (offsetDps * getResources().getDimension(R.dimen.dpi_1));
            leftHouse.setPadding(
                    leftHouse.getPaddingLeft(),
                    padding,
                    leftHouse.getPaddingRight(),
                    leftHouse.getPaddingBottom()
            );

        }

        if(leftIconId == -2147483647){
            leftIconView.setVisibility(GONE);
        } else {
            leftIconView.setVisibility(VISIBLE);
            leftIconView.setImageResource(leftIconId);
        }

        if(leftIconFontId == -2147483647){
            leftIconFontView.setVisibility(GONE);
        } else {
            leftIconFontView.setVisibility(View.VISIBLE);
            leftIconFontView.setText(leftIconFontId);
        }

        // The left container is hidden only when both the image and the glyph are unset, so either
        // one alone keeps it visible.
        if(leftIconId == -2147483647 && leftIconFontId == -2147483647) {
            leftHouse.setVisibility(GONE);
        } else {
            leftHouse.setVisibility(View.VISIBLE);
        }

        if(rightIconId == -2147483647){
            rightIconView.setVisibility(GONE);
        } else {
            rightIconView.setVisibility(VISIBLE);
            rightIconView.setImageResource(rightIconId);
        }

        // The colour is applied only when a glyph is shown and a colour resource is known;
        // otherwise the layout's glyph colour stays.
        if(leftIconFontId != -2147483647 && iconFontColor != -2147483647) {
			leftIconFontView.setTextColor(ContextCompat.getColor(getContext(), iconFontColor));
        }

        // Each side is handled on its own. On the left, the image loses its left padding if set,
        // and otherwise the text block does. With only a left icon-font glyph, the text block
        // still loses its left padding, because the test uses leftIconId alone. The right side
        // works the same way with the right image.
        if(!iconPaddingEnabled) {
            if (leftIconId != -2147483647) {
                leftIconView.setPadding(
                        0,
                        leftIconView.getPaddingTop(),
                        leftIconView.getPaddingRight(),
                        leftIconView.getPaddingBottom());
            } else {
                textHouse.setPadding(
                        0,
                        textHouse.getPaddingTop(),
                        textHouse.getPaddingRight(),
                        textHouse.getPaddingBottom()
                );
            }

            if (rightIconId != -2147483647) {
                rightIconView.setPadding(rightIconView.getPaddingLeft(), rightIconView.getPaddingTop(), 0, rightIconView.getPaddingBottom());
            } else {
                textHouse.setPadding(textHouse.getPaddingLeft(), textHouse.getPaddingTop(), 0, textHouse.getPaddingBottom());
            }
        }

        ((ZSeparator)findViewById(R.id.separator_end_to_end)).setBackgroundType(separatorBgType);
        ((ZSeparator)findViewById(R.id.separator_both_side_indent)).setBackgroundType(separatorBgType);
        ((ZSeparator)findViewById(R.id.separator_left_indent)).setBackgroundType(separatorBgType);

        ((ZSeparator)findViewById(R.id.separator_end_to_end_top)).setBackgroundType(separatorBgType);
        ((ZSeparator)findViewById(R.id.separator_both_side_indent_top)).setBackgroundType(separatorBgType);
        ((ZSeparator)findViewById(R.id.separator_left_indent_top)).setBackgroundType(separatorBgType);


        // This runs after the right-image block, so a visible proceed glyph hides the right image
        // even when rightIconId is set.
        updateProceedIcon(showProceed);

        setClickable(true);

        invalidate();
    }

    /**
     * This changes only the current separator views and leaves separatorBgType as it is, so the
     * next refresh restores the styled background type.
     */
    public void setSpeperatorBgType(BackgroundType bg) {
        ((ZSeparator)findViewById(R.id.separator_end_to_end)).setBackgroundType(bg);
        ((ZSeparator)findViewById(R.id.separator_both_side_indent)).setBackgroundType(bg);
        ((ZSeparator)findViewById(R.id.separator_left_indent)).setBackgroundType(bg);
        ((ZSeparator)findViewById(R.id.separator_end_to_end_top)).setBackgroundType(bg);
        ((ZSeparator)findViewById(R.id.separator_both_side_indent_top)).setBackgroundType(bg);
        ((ZSeparator)findViewById(R.id.separator_left_indent_top)).setBackgroundType(bg);
    }

    /**
     * The top separator is overwritten with the same type, so both edges always match after this
     * call.
     */
    public void setSpeperatorType(ZCustomLabelSeparator separatorType) {
        this.separatorType = separatorType;
        topSeparatorType = this.separatorType;
        refresh();
    }


    public enum ZCustomLabelSeparator {
        NONE,
        END_TO_END,
        LEFT_INDENT,
        BOTH_SIDE_INDENT
    }


    public void setTitleString(String titleString) {
        this.titleString = titleString;
        refresh();
    }

    public void setSubtextString(String subtextString) {
        this.subtextString = subtextString;
        refresh();
    }

    /**
     * Passing -2147483647 hides the left image again, and any other value is used as a drawable
     * resource id.
     */
    public void setLeftIconSourceId(int iconId){
        this.leftIconId = iconId;
        refresh();
    }

    public void setLeftIconFontSourceId(int iconId){
        this.leftIconFontId = iconId;
        refresh();
    }

    public void setRightIconSourceId(int iconId) {
        this.rightIconId = iconId;
        refresh();
    }

    public void setShowProceed(boolean showProceed) {
        this.showProceed = showProceed;
        refresh();
    }

    public void setSize(ZCustomLabelCellSize size) {
        this.size = size;
        refresh();
    }

    public enum ZCustomLabelCellSize {
        DEFAULT,
        MINI
    }

    public enum ZCustomLabelTitleSize {
        DEFAULT,
        BODY
    }

    /**
     * DARK uses the dark drawable, and LIGHT uses feedback_ripple, the same drawable refresh sets.
     * Any later refresh resets the background to feedback_ripple.
     */
    public void setBackgroundType(ZCustomLabelBackground bg) {
        this.background = bg;
        if(this.background == ZCustomLabelBackground.DARK) {
            this.setBackgroundResource(R.drawable.customlabel_zcustomlabel_background_dark);
        } else {
            this.setBackgroundResource(R.drawable.feedback_ripple);
        }
    }

    public enum ZCustomLabelBackground {
        LIGHT,
        DARK
    }


    /**
     * Showing the glyph hides the right image. Hiding the glyph leaves the right image as refresh
     * set it from rightIconId.
     */
    private void updateProceedIcon(boolean showProceed) {
        if(showProceed) {
            this.showProceed = true;
            findViewById(R.id.customview_customlabel_iconfont_right).setVisibility(VISIBLE);
            findViewById(R.id.customview_customlabel_icon_right).setVisibility(GONE);
        } else {
            this.showProceed = false;
            findViewById(R.id.customview_customlabel_iconfont_right).setVisibility(GONE);
        }
    }

    /**
     * Unlike setBadgeCount in CalloutButton, zero is shown too, as "0". The badge lives only in
     * the current views, so the next refresh inflates it again in its layout state.
     */
    public void setBadgeCount(int badgeCount){
        String badgeCountString = "" + badgeCount;
        this.findViewById(R.id.customview_customlabel_checkinbadge).setVisibility(VISIBLE);
        ((TextView) this.findViewById(R.id.customview_customlabel_checkinbadge)).setText(badgeCountString);
    }

    /**
     * refresh must come before setBackgroundType and setCustomColor, because refresh resets the
     * background and replaces titleView and would undo both. The enabled state set first is not
     * changed by refresh.
     */
    public void disable() {
        this.setEnabled(false);
        this.iconFontColor = R.color.color_mid_grey;
        this.refresh();
        this.setBackgroundType(ZCustomLabelBackground.DARK);
        titleView.setCustomColor(ContextCompat.getColor(getContext(), R.color.color_dark_grey));
    }

    /**
     * refresh replaces the LIGHT background set here with feedback_ripple, the same drawable. The
     * title colour is set after refresh so it lands on the newly inflated titleView.
     */
    public void enable() {
        this.setBackgroundType(ZCustomLabelBackground.LIGHT);
        this.setEnabled(true);
        // Set icon color to its default and redraw
        this.iconFontColor = defaultIconFontColor;
        refresh();
        titleView.setCustomColor(ContextCompat.getColor(getContext(), R.color.color_black));
    }
}
