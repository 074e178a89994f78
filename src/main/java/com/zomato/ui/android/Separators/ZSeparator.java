/*
 * Horizontal separator view that inflates one of three layouts chosen by indent type and colors
 * the child with id view according to the background type. State comes from constructor arguments
 * or XML attributes, and applyLayout then rebuilds the children from indentType, backgroundType
 * and bold. setIndentType re-inflates the layout, while setBackgroundType and setCustomColor only
 * recolor the current child, so a later applyLayout resets any custom color. Bold separators get a
 * taller line from heightRes.
 */
package com.zomato.ui.android.Separators;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zomato.ui.android.R;

/**
 * Separator view drawn between light and dark backgrounds, with a configurable
 * indent and background type.
 *
 */
public class ZSeparator extends LinearLayout {
    private static final IndentType DEFAULT_INDENT_TYPE = IndentType.END_TO_END;
    private static final BackgroundType DEFAULT_BACKGROUND_TYPE = BackgroundType.DARK;
    /**
     * Switched to the bold height only by the force_bold attribute; the programmatic constructor
     * leaves the normal separator_height even when isBold is true.
     */
    private int heightRes = R.dimen.separator_height;

    private boolean bold = false;

    IndentType indentType = IndentType.END_TO_END;
    BackgroundType backgroundType = DEFAULT_BACKGROUND_TYPE;

    public enum IndentType {
        //Separator with no margin with the ends
        END_TO_END,

        //Separator with margin on both sides
        BOTH_SIDE_INDENT,

        //Separator with margin on the left side of the parent object.
        LEFT_SIDE_INDENT;
    }

    public enum BackgroundType {
        //Used for light colored backgrounds
        DARK,

        //Used for dark colored backgrounds.
        LIGHT;
    }

    /**
     * All fields are assigned before applyLayout, because it reads them to pick the layout and
     * color.
     */
    public ZSeparator(Context context, IndentType indentType, BackgroundType backgroundType, boolean isBold){
        super(context);
        this.indentType = indentType;
        this.backgroundType = backgroundType;
        bold = isBold;
        applyLayout();
    }

    public IndentType getIndentType() {
        return indentType;
    }

    public void setIndentType(IndentType indentType) {
        this.indentType = indentType;
        // Re-inflating drops any color set through setCustomColor and reapplies the backgroundType
        // color.
        applyLayout();
    }

    public ZSeparator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, context);
        applyLayout();
    }

    public ZSeparator(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, context);
        applyLayout();
    }

    /**
     * Reads view's attributes from custom attr file for this particular layout.
     */
    private void readAttributes(AttributeSet attrs, Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZSeparator);
        bold = typedArray.getBoolean(R.styleable.ZSeparator_force_bold, false);
        // Bold forces LIGHT and END_TO_END and skips the indent and background attributes; the
        // array is recycled before the early return.
        if(bold) {
            heightRes = R.dimen.separator_bold_height;
            backgroundType = BackgroundType.LIGHT;
            indentType = IndentType.END_TO_END;
            typedArray.recycle();
            return;
        }

        int indentType = typedArray.getInt(R.styleable.ZSeparator_sep_indent_type, -1);
        // The attribute values don't follow enum order: 1 maps to LEFT_SIDE_INDENT even though
        // BOTH_SIDE_INDENT is declared second, so ordinal() can't replace this mapping.
        if(indentType == 0)
            this.indentType = IndentType.END_TO_END;
        else if(indentType == 1)
            this.indentType = IndentType.LEFT_SIDE_INDENT;
        else if(indentType == 2)
            this.indentType = IndentType.BOTH_SIDE_INDENT;
        else
            this.indentType = DEFAULT_INDENT_TYPE;

        // 0 maps to LIGHT and 1 to DARK, the reverse of declaration order; missing or other values
        // fall back to DARK.
        int backgroundType = typedArray.getInt(R.styleable.ZSeparator_sep_background_type, -1);
        if(backgroundType == 0)
            this.backgroundType = BackgroundType.LIGHT;
        else if (backgroundType == 1)
            this.backgroundType = BackgroundType.DARK;
        else
            this.backgroundType = DEFAULT_BACKGROUND_TYPE;

        typedArray.recycle();
    }

    /**
     * Only recolors the child already inflated by applyLayout; the layout and indent stay as they
     * are.
     */
    public void setBackgroundType(BackgroundType backgroundType){
        this.backgroundType = backgroundType;

        int colorToApply = 0;
        switch (this.backgroundType){
            case LIGHT:
                colorToApply = getResources().getColor(R.color.color_separator_background_light);
                break;

            case DARK:
                colorToApply = getResources().getColor(R.color.color_separator_background_dark);
                break;

            default:
                break;
        }
        findViewById(R.id.view).setBackgroundColor(colorToApply);
    }

    /**
     * Overrides the current layout and applies a new layout as per the
     * current id assigned to member variables.
     */
    public void applyLayout() {
        int layoutId = R.layout.separator_end_to_end;
        int colorId = getResources().getColor(R.color.color_separator_background_dark);
        switch (indentType){
            case END_TO_END:
                layoutId = R.layout.separator_end_to_end;
                break;

            case BOTH_SIDE_INDENT:
                layoutId = R.layout.separator_with_both_margins;
                break;

            case LEFT_SIDE_INDENT:
                layoutId = R.layout.separator_with_left_margin;
                break;

            default:
                break;
        }

        switch (backgroundType){
            case LIGHT:
                colorId = getResources().getColor(R.color.color_separator_background_light);
                break;

            case DARK:
                colorId = getResources().getColor(R.color.color_separator_background_dark);
                break;

            default:
                break;
        }
        // Old children are removed first so repeated calls don't stack separators, and inflate
        // attaches the new layout directly to this view.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        findViewById(R.id.view).setBackgroundColor(colorId);

        if(bold)
            applyBoldHeight();
    }

    private void applyBoldHeight(){
        // The child's params are replaced by LinearLayout params with full width and the bold
        // height in pixels, and the minimum height matches so the container isn't shorter than the
        // line.
        setMinimumHeight((int) getResources().getDimension(heightRes));
        findViewById(R.id.view).setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(heightRes)));
    }

    public void setCustomColor(int color){
        // Lasts until the next applyLayout or setBackgroundType call, which resets the color from
        // backgroundType.
        findViewById(R.id.view).setBackgroundColor(color);
    }
}
