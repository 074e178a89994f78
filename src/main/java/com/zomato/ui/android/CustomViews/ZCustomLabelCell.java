/*
 * A RelativeLayout list cell that inflates one fixed layout and shows or hides a title, subtext,
 * "new" label and description, a left image or icon font, a right image or proceed icon, and one
 * of three separator views. The attribute-taking constructors first copy XML attributes into
 * fields with readAttributes, then initView applies those fields to the freshly inflated children.
 * The public setters change a field and the matching child view directly, so they need initView to
 * have run so that the child views exist. Integer.MIN_VALUE + 1 is the "not given" value for
 * resource ids and colors, and initView compares each such field against it.
 */
package com.zomato.ui.android.CustomViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.R;
import com.zomato.ui.android.Separators.ZSeparator;
import com.zomato.ui.android.Separators.ZSeparator.BackgroundType;
import com.zomato.ui.android.TextViews.ZTextView;

public class ZCustomLabelCell extends RelativeLayout {

    private int backgroundResId = R.drawable.customlabel_zcustomlabel_background_light;

    private static final ZCustomLabelCellSize  DEFAULT_SIZE = ZCustomLabelCellSize.DEFAULT;
    private static final ZCustomLabelSeparator DEFAULT_SEPARATOR = ZCustomLabelSeparator.NONE;
    private static final BackgroundType        DEFAULT_SEPARATOR_BG_TYPE = BackgroundType.LIGHT;
    private static final ZCustomLabelTitleSize DEFAULT_TITLE_SIZE = ZCustomLabelTitleSize.DEFAULT;

    private View textHouse;
    private ZTextView titleView;
    private ZTextView newLabelView;
    private ZTextView newDescView;
    private TextView subtextView;
    private ImageView leftIconView;
    private IconFont leftIconFontView;
    private ImageView rightIconView;

    private String title = null;
    private String subtext = null;
    /**
     * Integer.MIN_VALUE + 1 marks "no resource given"; initView hides the matching view while the
     * field still holds it.
     */
    private int leftIconSrcId = Integer.MIN_VALUE + 1;
    private int leftIconFontSrcId = Integer.MIN_VALUE + 1;
    private int rightIconSrcId = Integer.MIN_VALUE + 1;
    private int customBgColor = Integer.MIN_VALUE + 1;
    private int leftIconFontColor = Integer.MIN_VALUE + 1;
    private int titleTextColor = Integer.MIN_VALUE + 1;
    
    private String 	newLabel 	= null;
    private String 	newDesc 	= null;

    /**
     * When autoInset is false, initView strips the outer left and right padding from the edge
     * views; showProceed decides whether the proceed icon takes the right slot.
     */
    private boolean  autoInset = true, showProceed = false;
    private ZCustomLabelCellSize size = DEFAULT_SIZE;
    private ZCustomLabelSeparator separator = DEFAULT_SEPARATOR;
    private BackgroundType separatorBgType = DEFAULT_SEPARATOR_BG_TYPE;
    private ZCustomLabelTitleSize titleSize = DEFAULT_TITLE_SIZE;
    /**
     * Read only in the DEFAULT size branches, where true sets the horizontal container's bottom
     * padding to 0.
     */
    private boolean removeBottomPadding = false;

    /**
     * Each cell holds its own value. A cell inflated with background_type, or a call to
     * setBackgroundType, changes the value that this cell applies in initView.
     */
    private ZCustomLabelBackground backgroundType = ZCustomLabelBackground.LIGHT;

    /**
     * No attributes are read here, so initView runs on the field defaults: light background,
     * DEFAULT size, no separator, no texts or icons.
     */
    public ZCustomLabelCell(Context context) {
        super(context);
        initView();
    }

    /**
     * readAttributes must run before initView, because initView only applies whatever the fields
     * hold at that moment.
     */
    public ZCustomLabelCell(Context context, AttributeSet attrs) {

        super(context, attrs);
        readAttributes(attrs, context);
        initView();
    }

    public ZCustomLabelCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, context);
        initView();
    }

    @TargetApi(21)
    public ZCustomLabelCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs, context);
        initView();
    }

    private void readAttributes(AttributeSet attrs, Context context) {
        // The TypedArray is recycled at the end of this method, so every value is copied into a
        // field first.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZCustomLabelCell);
        title = a.getString(R.styleable.ZCustomLabelCell_zcustomlabelcell_title);
        newLabel = a.getString(R.styleable.ZCustomLabelCell_zcustomlabelcell_new_label);
        newDesc = a.getString(R.styleable.ZCustomLabelCell_zcustomlabelcell_new_desc);
        subtext = a.getString(R.styleable.ZCustomLabelCell_zcustomlabelcell_subtext);

        // getResourceId returns the sentinel default when an attribute is absent, which keeps the
        // "not given" checks in initView working.
        leftIconSrcId = a.getResourceId(R.styleable.ZCustomLabelCell_zcustomlabelcell_left_icon_src, Integer.MIN_VALUE + 1);
        leftIconFontSrcId = a.getResourceId(R.styleable.ZCustomLabelCell_zcustomlabelcell_left_iconfont_src, Integer.MIN_VALUE + 1);
        // Both colors are stored as color resource ids, not color values; initView resolves them
        // later through getResources().getColor.
        leftIconFontColor = a.getResourceId(R.styleable.ZCustomLabelCell_zcustomlabelcell_left_iconfont_color, Integer.MIN_VALUE + 1);
        titleTextColor    = a.getResourceId(R.styleable.ZCustomLabelCell_zcustomlabelcell_title_text_color, Integer.MIN_VALUE + 1);

        rightIconSrcId = a.getResourceId(R.styleable.ZCustomLabelCell_zcustomlabelcell_right_icon_src, Integer.MIN_VALUE + 1);
        // Unlike the fields above, this one is read as a resolved color value, with the same
        // sentinel used as its default.
        customBgColor = a.getColor(R.styleable.ZCustomLabelCell_zcustomlabelcell_custom_bg_color, Integer.MIN_VALUE + 1);
        autoInset = a.getBoolean(R.styleable.ZCustomLabelCell_zcustomlabelcell_auto_inset, true);

        showProceed = a.getBoolean(R.styleable.ZCustomLabelCell_zcustomlabelcell_show_proceed_icon, false);
        // XML enum ints map to enum constants: 0 gives LIGHT and 1 gives DARK; any other int
        // leaves the field at its default.
        switch (a.getInt(R.styleable.ZCustomLabelCell_zcustomlabelcell_background_type, 0)) {
            case 0:
                backgroundType = ZCustomLabelBackground.LIGHT;
                break;
            case 1:
                backgroundType = ZCustomLabelBackground.DARK;
                break;
        }

        switch (a.getInt(R.styleable.ZCustomLabelCell_zcustomlabelcell_separator_background_type, 0)) {
            case 0:
                separatorBgType = BackgroundType.LIGHT;
                break;
            case 1:
                separatorBgType = BackgroundType.DARK;
                break;
        }

        switch (a.getInt(R.styleable.ZCustomLabelCell_zcustomlabelcell_size, 0)) {
            case 0:
                size = ZCustomLabelCellSize.DEFAULT;
                break;
            case 1:
                size = ZCustomLabelCellSize.MINI;
                break;
        }

        // The separator attribute uses 0 to 3 for NONE, END_TO_END, LEFT_INDENT and
        // BOTH_SIDE_INDENT; unknown ints keep NONE.
        switch (a.getInt(R.styleable.ZCustomLabelCell_zcustomlabelcell_separator, 0)) {
            case 0:
                separator = ZCustomLabelSeparator.NONE;
                break;
            case 1:
                separator = ZCustomLabelSeparator.END_TO_END;
                break;
            case 2:
                separator = ZCustomLabelSeparator.LEFT_INDENT;
                break;
            case 3:
                separator = ZCustomLabelSeparator.BOTH_SIDE_INDENT;
                break;
        }

        switch (a.getInt(R.styleable.ZCustomLabelCell_zcustomlabelcell_title_size, 0)) {
            case 0:
                titleSize = ZCustomLabelTitleSize.DEFAULT;
                break;
            case 1:
                titleSize = ZCustomLabelTitleSize.BODY;
                break;
        }

        a.recycle();
    }

    /**
     * Because all children are removed first, calling this again rebuilds the whole cell from the
     * current fields and discards changes that setters made to the old child views.
     */
    public void initView() {
		/*
         * remove everything if you wish to change default prescribed layout to
		 * something new
		 */
        this.removeAllViews();

        // The cell assigns itself match-parent width and wrap-content height layout params before
        // it inflates its content.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        // The background is applied from the field through setBackgroundType, so DARK gives the
        // dark drawable and anything else gives the ripple.
        setBackgroundType(backgroundType);
        int layout = R.layout.customlabel_cell_top_aligned;
        LayoutInflater.from(getContext()).inflate(layout, this, true);

        titleView = (ZTextView) findViewById(R.id.customview_customlabel_title);
        newLabelView = (ZTextView) findViewById(R.id.customview_new_label);
        newDescView = (ZTextView) findViewById(R.id.customview_new_desc);
        subtextView = (TextView) findViewById(R.id.customview_customlabel_subtext);
        leftIconView = (ImageView) findViewById(R.id.customview_customlabel_icon_left);
        leftIconFontView = (IconFont) findViewById(R.id.customview_customlabel_iconfont_left);
        rightIconView = (ImageView) findViewById(R.id.customview_customlabel_icon_right);

        textHouse = findViewById(R.id.text_house);
        View leftHouse = findViewById(R.id.left_house);

        View horizontalHouse = findViewById(R.id.customlabel_cell_horizontal_house);
        // DEFAULT sets a minimum height plus top and bottom padding; MINI sets only a smaller
        // minimum height and keeps the layout's own padding.
        switch (size) {
            case DEFAULT:
                horizontalHouse.setMinimumHeight((int) getResources().getDimension(R.dimen.zcustom_label_min_height_default));
                // getDimension returns pixels as a float, and the int cast truncates it, so 12.7
                // becomes 12.
                int paddingTop = (int) getResources().getDimension(R.dimen.customlabel_cell_padding_top);
                int paddingBottom = (int) getResources().getDimension(R.dimen.customlabel_cell_padding_bottom);
                if(removeBottomPadding){
                    horizontalHouse.setPadding(horizontalHouse.getPaddingLeft(),paddingTop, horizontalHouse.getPaddingRight(), 0);
                }else{
                    horizontalHouse.setPadding(horizontalHouse.getPaddingLeft(),paddingTop, horizontalHouse.getPaddingRight(), paddingBottom);
                }
                break;

            case MINI:
                horizontalHouse.setMinimumHeight((int) getResources().getDimension(R.dimen.zcustom_label_min_height_mini));
                break;
        }

        // hide all type separators
        findViewById(R.id.separator_left_indent).setVisibility(GONE);
        // All three separators are hidden first and at most one is shown again, so NONE leaves the
        // cell without a separator.
        findViewById(R.id.separator_end_to_end).setVisibility(GONE);
        findViewById(R.id.separator_both_side_indent).setVisibility(GONE);

        // show relative
        switch (separator) {
            case END_TO_END:
                findViewById(R.id.separator_end_to_end).setVisibility(VISIBLE);
                break;
            case LEFT_INDENT:
                findViewById(R.id.separator_left_indent).setVisibility(VISIBLE);
                break;
            case BOTH_SIDE_INDENT:
                findViewById(R.id.separator_both_side_indent).setVisibility(VISIBLE);
                break;
        }
        
        
        // The shared "new" container is made visible if either the label or the description is
        // present; when both are null, its visibility stays as the layout defines it.
        if (newLabel != null) {
        	findViewById(R.id.customview_new_container).setVisibility(VISIBLE);
        	newLabelView.setVisibility(VISIBLE);
        	newLabelView.setText(newLabel);
        } else {
            newLabelView.setVisibility(GONE);
        }

        if (newDesc != null) {
            findViewById(R.id.customview_new_container).setVisibility(VISIBLE);
            newDescView.setVisibility(VISIBLE);
            newDescView.setText(newDesc);
        } else {
            newDescView.setVisibility(GONE);
        }

        if (title == null) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }

        // Only BODY changes the title's text type; DEFAULT keeps the type set in the layout.
        if (titleSize == ZCustomLabelTitleSize.BODY) {
            titleView.setTextViewType(ZTextView.ZTextViewType.BODY);
        }
        // Without subtext, the left icon area is centered vertically with no top padding; with
        // subtext, it is aligned to the top with a top padding of four dpi_1 units, for example 4
        // × 2px = 8px.
        if (subtext == null) {
            subtextView.setVisibility(GONE);
            // The cast requires the left house's parent to be a LinearLayout; any other parent
            // type would throw a ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftHouse.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            leftHouse.setLayoutParams(layoutParams);
            leftHouse.setPadding(leftHouse.getPaddingLeft(), 0, leftHouse.getPaddingRight(), leftHouse.getPaddingBottom());
        } else {
            subtextView.setVisibility(VISIBLE);
            subtextView.setText(subtext);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftHouse.getLayoutParams();
            layoutParams.gravity = Gravity.TOP;
            leftHouse.setLayoutParams(layoutParams);
            leftHouse.setPadding(leftHouse.getPaddingLeft(), (int)(getResources().getDimension(R.dimen.dpi_1) * 4), leftHouse.getPaddingRight(), leftHouse.getPaddingBottom());
        }

        if (leftIconSrcId == Integer.MIN_VALUE + 1) {
            leftIconView.setVisibility(GONE);
        } else {
            leftIconView.setVisibility(VISIBLE);
            leftIconView.setImageResource(leftIconSrcId);
        }

        if (leftIconFontSrcId == Integer.MIN_VALUE + 1) {
            leftIconFontView.setVisibility(GONE);
        } else {
            leftIconFontView.setVisibility(VISIBLE);
            leftIconFontView.setText(leftIconFontSrcId);
        }

        // The left house is hidden only when neither an image nor an icon font was given, so
        // either one keeps it visible.
        if (leftIconSrcId == Integer.MIN_VALUE + 1 && leftIconFontSrcId == Integer.MIN_VALUE + 1){
            leftHouse.setVisibility(GONE);
        } else
            leftHouse.setVisibility(VISIBLE);

        if (rightIconSrcId == Integer.MIN_VALUE + 1) {
            rightIconView.setVisibility(GONE);
        } else {
            rightIconView.setVisibility(VISIBLE);
            rightIconView.setImageResource(rightIconSrcId);
        }

        // The color is applied only when both the icon font and its color resource were given.
        if (leftIconFontSrcId != Integer.MIN_VALUE + 1 && leftIconFontColor != Integer.MIN_VALUE + 1)
            leftIconFontView.setTextColor(getResources().getColor(leftIconFontColor));

        if (title != "INVALID" && titleTextColor != Integer.MIN_VALUE + 1){
            titleView.setCustomColor(getResources().getColor(titleTextColor));
        }

        // With autoInset off, the left inset comes off the left image if one was given, and
        // otherwise off the text house; the right side does the same with the right image.
        if (!autoInset) {
            if (leftIconSrcId != Integer.MIN_VALUE + 1) {
                leftIconView.setPadding(0, leftIconView.getPaddingTop(), leftIconView.getPaddingRight(), leftIconView.getPaddingBottom());
            } else {
                textHouse.setPadding(0, textHouse.getPaddingTop(), textHouse.getPaddingRight(), textHouse.getPaddingBottom());
            }

            if (rightIconSrcId != Integer.MIN_VALUE + 1) {
                rightIconView.setPadding(rightIconView.getPaddingLeft(), rightIconView.getPaddingTop(), 0, rightIconView.getPaddingBottom());
            } else {
                textHouse.setPadding(textHouse.getPaddingLeft(), textHouse.getPaddingTop(), 0, textHouse.getPaddingBottom());
            }
        }
        ((ZSeparator)findViewById(R.id.separator_end_to_end)).setBackgroundType(separatorBgType);
        ((ZSeparator)findViewById(R.id.separator_both_side_indent)).setBackgroundType(separatorBgType);
        ((ZSeparator)findViewById(R.id.separator_left_indent)).setBackgroundType(separatorBgType);

        // This runs after the right image setup, so a visible proceed icon hides the right image
        // that was shown just above.
        setProceedIcon(showProceed);
        this.setClickable(true);

        invalidate();
    }

    /**
     * Only the three separator views change here; the separatorBgType field stays as it was, so
     * the next initView restores the old type.
     */
    public void setSeperatorBgType(ZSeparator.BackgroundType backgroundType) {
        ((ZSeparator)findViewById(R.id.separator_end_to_end)).setBackgroundType(backgroundType);
        ((ZSeparator)findViewById(R.id.separator_both_side_indent)).setBackgroundType(backgroundType);
        ((ZSeparator)findViewById(R.id.separator_left_indent)).setBackgroundType(backgroundType);
    }

    /**
     * Only the chosen separator is made visible; the others keep their current visibility, and
     * NONE changes no view.
     */
    public void setSeperatorType(ZCustomLabelSeparator zCustomLabelSeparator) {
        separator = zCustomLabelSeparator;
        switch (separator) {
            case END_TO_END:
                findViewById(R.id.separator_end_to_end).setVisibility(VISIBLE);
                break;
            case LEFT_INDENT:
                findViewById(R.id.separator_left_indent).setVisibility(VISIBLE);
                break;
            case BOTH_SIDE_INDENT:
                findViewById(R.id.separator_both_side_indent).setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * The title view is made visible whatever value is passed, including null.
     */
    public void setTitleString(String _title) {
        title = _title;
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
    }

    /**
     * A null or empty argument is ignored and the previous subtext stays; unlike initView, this
     * leaves the left house's gravity and padding unchanged.
     */
    public void setSubtextString(String _subtext) {
        if (_subtext != null && !_subtext.equals("")) {
            subtext = _subtext;
            subtextView.setText(_subtext);
            subtextView.setVisibility(VISIBLE);
        }
    }

    /**
     * The left house is shown together with the image, because initView may have hidden it when no
     * icon was given.
     */
    public void setLeftIconSourceId(int resId) {
        leftIconSrcId = resId;
        leftIconView.setImageResource(resId);
        leftIconView.setVisibility(VISIBLE);
        findViewById(R.id.left_house).setVisibility(VISIBLE);
    }

    /**
     * Passing the sentinel clears the icon text but leaves the view's visibility as it was.
     */
    public void setLeftIconFontSourceId(int resId){
        leftIconFontSrcId = resId;
        if(resId != Integer.MIN_VALUE + 1) {
            leftIconFontView.setText(getResources().getString(resId));
            leftIconFontView.setVisibility(VISIBLE);
        }else{
            leftIconFontView.setText("");
        }
    }


    /**
     * The image changes and the view is shown, unless the proceed icon holds the slot.
     */
    public void setRightIconSourceId(int resId) {
        rightIconSrcId = resId;
        rightIconView.setImageResource(resId);
        rightIconView.setVisibility(showProceed ? GONE : VISIBLE);
    }

    /**
     * The field is also written here, so a later initView keeps this state.
     */
    public void setShowProceed(boolean state) {
        showProceed = state;
        setProceedIcon(state);
    }

    /**
     * This repeats initView's size branch on the live container and reads the current
     * removeBottomPadding field.
     */
    public void setSize(ZCustomLabelCellSize customLabelCellSize) {
        size = customLabelCellSize;
        View horizontalHouse = findViewById(R.id.customlabel_cell_horizontal_house);
        switch (size) {
            case DEFAULT:
                horizontalHouse.setMinimumHeight((int) getResources().getDimension(R.dimen.zcustom_label_min_height_default));
                int paddingTop = (int) getResources().getDimension(R.dimen.customlabel_cell_padding_top);
                int paddingBottom = (int) getResources().getDimension(R.dimen.customlabel_cell_padding_bottom);
                if(removeBottomPadding){
                    horizontalHouse.setPadding(horizontalHouse.getPaddingLeft(),paddingTop, horizontalHouse.getPaddingRight(), 0);
                }else{
                    horizontalHouse.setPadding(horizontalHouse.getPaddingLeft(),paddingTop, horizontalHouse.getPaddingRight(), paddingBottom);
                }
                break;

            case MINI:
                horizontalHouse.setMinimumHeight((int) getResources().getDimension(R.dimen.zcustom_label_min_height_mini));
                break;
        }
    }

    /**
     * True shows the proceed icon and hides the right image. False hides only the proceed icon, so
     * the right image stays hidden until setRightIconSourceId or initView shows it again.
     */
    private void setProceedIcon(boolean state) {
        if (state) {
            showProceed = true;
            findViewById(R.id.customview_customlabel_iconfont_right).setVisibility(VISIBLE);
            findViewById(R.id.customview_customlabel_icon_right).setVisibility(GONE);
        } else {
            showProceed = false;
            findViewById(R.id.customview_customlabel_iconfont_right).setVisibility(GONE);
        }
    }

    /**
     * Any Exception or Error from setting the bitmap is caught and printed, and the left views
     * then keep whatever state they had reached.
     */
    public void setLeftIconImageFromBitmap(Bitmap bitmap) {
        try {
            leftIconView.setImageBitmap(bitmap);
            leftIconView.setVisibility(VISIBLE);
            findViewById(R.id.left_house).setVisibility(VISIBLE);
        } catch (Exception | Error exception) {
            exception.printStackTrace();
        }
    }

    public void setRemoveBottomPadding(boolean removeBottomPadding) {
        this.removeBottomPadding = removeBottomPadding;

        View horizontalHouse = findViewById(R.id.customlabel_cell_horizontal_house);
        switch (size) {
            case DEFAULT:
                // In DEFAULT size this always uses the without-padding minimum height, whatever
                // flag is passed, unlike initView and setSize.
                horizontalHouse.setMinimumHeight((int) getResources().getDimension(R.dimen.zcustom_label_min_height_default_without_padding));
                int paddingTop = (int) getResources().getDimension(R.dimen.customlabel_cell_padding_top);
                int paddingBottom = (int) getResources().getDimension(R.dimen.customlabel_cell_padding_bottom);
                if(removeBottomPadding){
                    horizontalHouse.setPadding(horizontalHouse.getPaddingLeft(),paddingTop, horizontalHouse.getPaddingRight(), 0);
                }else{
                    horizontalHouse.setPadding(horizontalHouse.getPaddingLeft(),paddingTop, horizontalHouse.getPaddingRight(), paddingBottom);
                }
                break;

            case MINI:
                horizontalHouse.setMinimumHeight((int) getResources().getDimension(R.dimen.zcustom_label_min_height_mini));
                break;
        }
    }

    /**
     * This writes this cell's field, which a later initView reapplies. LIGHT uses
     * the ripple drawable.
     */
    public void setBackgroundType(ZCustomLabelBackground type) {
        this.backgroundType = type;
        if (backgroundType == ZCustomLabelBackground.DARK) {
            setBackgroundResource(R.drawable.customlabel_zcustomlabel_background_dark);
        } else {
            setBackgroundResource(R.drawable.feedback_ripple);
        }
    }

    public ZCustomLabelBackground getBackgroundType() {
        return backgroundType;
    }

    /**
     * readAttributes maps the XML background_type ints 0 and 1 to LIGHT and DARK.
     */
    public enum ZCustomLabelBackground {
        LIGHT,
        DARK
    }
    public enum ZCustomLabelCellSize {
        DEFAULT,
        MINI
    }

    public enum ZCustomLabelTitleSize{
        DEFAULT,
        BODY
    }

    /**
     * readAttributes maps the XML separator ints 0 to 3 to these constants in declaration order.
     */
    public enum ZCustomLabelSeparator {
        NONE,
        END_TO_END,
        LEFT_INDENT,
        BOTH_SIDE_INDENT
    }
}
