/*
 * Builds a clickable label from an optional title, subtitle, icon-font glyph and proceed marker,
 * drawn over a light or dark background drawable. The attribute constructors read XML attributes
 * into fields through loadAttributes, and refresh then rebuilds the children from those fields.
 * The context-only constructor skips loadAttributes, so every text field stays null and the
 * background keeps its LIGHT initial value. refresh clears all children first, so it can be run
 * again to rebuild the label.
 */
package com.zomato.ui.android.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zomato.ui.android.R;
import com.zomato.ui.android.Utils.ViewUtils;

public class ZCustomLabel extends RelativeLayout {
    private String fontIconString;
    private String mainTitle;
    private String subTitle;
    private boolean showProceed;

    /**
     * applyBackground picks one of these two drawables according to backgroundType.
     */
    private int lightBackgroundRes = R.drawable.customlabel_zcustomlabel_background_light;
    private int darkBackgroundRes = R.drawable.customlabel_zcustomlabel_background_dark;

    public enum BackgroundType {
        LIGHT, DARK
    };
    private BackgroundType backgroundType = BackgroundType.LIGHT;
    private static final BackgroundType DEFAULT_BACKGROUND = BackgroundType.LIGHT;

    public enum ForegroundType {
        LIGHT, DARK
    };
    private ForegroundType foregroundType;
    private static final ForegroundType DEFAULT_FOREGROUND = ForegroundType.DARK;

    private TextView titleView;
    private TextView iconView;
    private TextView subtextView;
    private TextView proceedView;

   /**
    * With no attributes, refresh hides the title, subtext and icon because their strings are null,
    * and it hides the proceed marker because showProceed is false.
    */
   public ZCustomLabel (Context context) {
        super(context);

        refresh();
    }

    public ZCustomLabel (Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs, context);
        refresh();
    }

    public ZCustomLabel (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs, context);
        refresh();
    }

    private void loadAttributes(AttributeSet attrs, Context context) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ZCustomLabel);
        this.mainTitle = attributes.getString(R.styleable.ZCustomLabel_main_title);
        this.subTitle = attributes.getString(R.styleable.ZCustomLabel_sub_title);
        this.fontIconString = attributes.getString(R.styleable.ZCustomLabel_font_icon_string);
        this.showProceed = attributes.getBoolean(R.styleable.ZCustomLabel_show_proceed, false);

        // The attribute's stored values 0 and 1 map to LIGHT and DARK. The -1 default when the
        // attribute is absent, and any other value, fall back to DEFAULT_BACKGROUND. For example,
        // leaving the attribute unset gives -1, which gives LIGHT.
        int backgroundEnumIntValue = attributes.getInt(R.styleable.ZCustomLabel_background_type, -1);
        if (backgroundEnumIntValue == 0) {
            this.backgroundType = BackgroundType.LIGHT;
        } else if (backgroundEnumIntValue == 1) {
            this.backgroundType = BackgroundType.DARK;
        } else {
            this.backgroundType = DEFAULT_BACKGROUND;
        }
        // Same mapping as above: 0 is LIGHT, 1 is DARK, and a missing or unknown value becomes
        // DEFAULT_FOREGROUND (DARK).
        int foregroundEnumIntValue = attributes.getInteger(R.styleable.ZCustomLabel_foreground_type, -1);
        if (foregroundEnumIntValue == 0) {
            this.foregroundType = ForegroundType.LIGHT;
        } else if (foregroundEnumIntValue == 1) {
            this.foregroundType = ForegroundType.DARK;
        } else {
            this.foregroundType = DEFAULT_FOREGROUND;
        }
        // Recycle comes after the last read, because a TypedArray must not be read once it is
        // recycled.
        attributes.recycle();
    }

    public void refresh() {
        // Without this removal, each extra refresh call would add another copy of the layout, and
        // the lookups below could bind to stale children.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.customview_customlabel, this, true);

        titleView = (TextView) findViewById(R.id.customview_customlabel_title);
        subtextView = (TextView) findViewById(R.id.customview_customlabel_subtext);
        iconView = (TextView) findViewById(R.id.customview_customlabel_icon);
        proceedView = (TextView) findViewById(R.id.customview_customlabel_proceed);

        // Each optional part is set to GONE when its string is null, so it takes no space in the
        // layout. When the string is present, the part is made visible again, which covers a
        // repeated refresh.
        if (mainTitle == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(mainTitle);
        }
        if (subTitle == null) {
            subtextView.setVisibility(View.GONE);
        } else {
            subtextView.setVisibility(View.VISIBLE);
            subtextView.setText(subTitle);
        }
        if (fontIconString == null) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setText(fontIconString);
        }
        if (showProceed) {
            proceedView.setVisibility(View.VISIBLE);
        } else {
            proceedView.setVisibility(View.GONE);
        }
        applyBackground();

        // Makes the whole label respond to clicks and pressed state.
        setClickable(true);
    }

    /**
     * Detects the background drawable type and applies the correct one.
     */
    private void applyBackground () {
        // The dark default only survives if the switch matches no case. Both enum constants are
        // handled below.
        int selectedBackground = this.darkBackgroundRes;

        switch (backgroundType) {
            case LIGHT:
                selectedBackground = this.lightBackgroundRes;
                break;
            case DARK:
                selectedBackground = this.darkBackgroundRes;
                break;
        }

        Drawable selectedBackgroundDrawable = getResources().getDrawable(selectedBackground);

        // Compatibility code
        if (ViewUtils.sdkInt < Build.VERSION_CODES.JELLY_BEAN) {
            // setBackground was added in Jelly Bean, so older platforms go through
            // setBackgroundDrawable.
            setBackgroundDrawable(selectedBackgroundDrawable);
        } else {
            setBackground(selectedBackgroundDrawable);
        }
    }
}
