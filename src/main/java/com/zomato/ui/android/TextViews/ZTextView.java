/*
 * Extends TextView with a fixed set of text styles, each mapping to a font weight, size and color,
 * plus extra decoration such as all caps, letter spacing, underline, a border, or a colored badge
 * background. Constructors read XML attributes (type, forced bold or italic, custom text and badge
 * colors, feedback, opacity) into fields and then call applyStyle, which derives every visual
 * property from those fields. The public setters change one field and run applyStyle again, so the
 * view restyles in place. When feedback is enabled, a touch listener dims the view while it is
 * pressed. A sentinel int marks the custom and badge colors as unset.
 */
package com.zomato.ui.android.TextViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zomato.ui.android.R;
import com.zomato.ui.android.Utils.FontWrapper;
import com.zomato.ui.android.Utils.FontWrapper.Fonts;
import com.zomato.ui.android.Utils.ViewUtils;

/**
 * Overrides the base {@link TextView} to add functionality. Each ZTextView is created from one of the
 * types defined in {@link ZTextViewType}, and this defines a set of properties that are attributed to the view.
 * <p/>
 * This enables us to bulk change properties such as dimensions, typefaces and color.
 * <p/>
 * In addition, we can customize each ZTextView to requirements, using boolean inputs, such as forcing the text to bold,
 * italic, or change specific properties, such as color and text size.
 */
public class ZTextView extends TextView {

    /**
     * Type used when no XML is involved, as in the single-Context constructor; XML inflation
     * without a type attribute resolves to HERO (index 0), not to this value.
     */
    public static final ZTextViewType defaultType = ZTextViewType.BODY;
    /**
     * Starting size and color resources in applyStyle; every type except CUSTOM replaces them.
     */
    public static final int bodyTextDimenRes = R.dimen.textview_bodytext;
    public static final int bodyTextColorRes = R.color.color_textview_bodytext;
    /**
     * Chosen by applyStyle from the type and forceBold, then resolved to a Typeface through
     * FontWrapper.
     */
    private Fonts font = Fonts.Regular;
    /**
     * Passed together with the font to setTypeface; it becomes ITALIC when forceItalic is set.
     */
    private int typefaceStyle = Typeface.NORMAL;
    private ZTextViewType textViewType = defaultType;
    private boolean forceBold = false;
    private boolean forceItalic = false;
    private boolean enableFeedback = false;
    private boolean enableOpacity = false;
    /**
     * Records whether this class installed the touch listener, so turning feedback off clears only
     * its own listener.
     */
    private boolean feedbackListenerSet = false;
    /**
     * Sentinel meaning no custom color; a real color int equal to this value is treated as unset.
     */
    private int customColor = -2147483647;
    /**
     * Same sentinel; applyStyle replaces it with the green color resource the first time it runs.
     */
    private int badgeColor = -2147483647;

    /**
     * Initialize the view with the default font and typeface style enabled
     */
    public ZTextView(Context context) {
        super(context);
        // Without attributes every field keeps its declared default, so the view is styled as
        // BODY.
        applyStyle();
    }

    /**
     * Initialize the view with properties of the view, to be extended
     */
    public ZTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before applyStyle, since styling depends entirely on the fields
        // they fill.
        readStyledAttributes(context, attrs);
        applyStyle();
    }

    /**
     * Initializes the view, but with a default style applied
     */
    public ZTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readStyledAttributes(context, attrs);
        applyStyle();
    }


    /**
     * Instantiates the view
     *
     * @param context
     * @param type    The styling for which to initialize the view
     */
    public ZTextView(Context context, ZTextViewType type) {
        super(context);
        // The type is assigned before styling so the first applyStyle already uses it; the flags
        // and colors stay at their defaults.
        textViewType = type;
        applyStyle();
    }

    private void readStyledAttributes(Context context, AttributeSet attrs) {
        // The TypedArray is recycled at the end of this method and must not be read after that.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ZTextView);

        // Maps the XML enum index to a type; this order differs from the enum's declaration order,
        // so the indices must match the attribute definition, not ordinal(). A missing attribute
        // yields 0 (HERO), and an unknown value keeps the current type.
        switch (array.getInt(R.styleable.ZTextView_ztextview_type, 0)) {
            case 0:
                textViewType = ZTextViewType.HERO;
                break;
            case 1:
                textViewType = ZTextViewType.TITLE;
                break;
            case 2:
                textViewType = ZTextViewType.SECTION_HEADER;
                break;
            case 3:
                textViewType = ZTextViewType.TINY;
                break;
            case 4:
                textViewType = ZTextViewType.OVERLAY;
                break;
            case 5:
                textViewType = ZTextViewType.BODY;
                break;
            case 6:
                textViewType = ZTextViewType.SUBTEXT;
                break;
            case 7:
                textViewType = ZTextViewType.PRIMARY;
                break;
            case 8:
                textViewType = ZTextViewType.UNDERLINE;
                break;
            case 9:
                textViewType = ZTextViewType.WEEK_BADGE;
                break;
            case 10:
                textViewType = ZTextViewType.CUSTOM;
                break;
            case 11:
                textViewType = ZTextViewType.CAPTION;
                break;
            case 12:
                textViewType = ZTextViewType.MICRO;
                break;
            case 13:
                textViewType = ZTextViewType.BUTTON_TEXT;
                break;
            case 14:
                textViewType = ZTextViewType.HEROINE;
                break;
            default:
                // do nothing
                break;
        }

        // Get the font type
        forceBold = array.getBoolean(R.styleable.ZTextView_ztextview_force_bold, false);
        forceItalic = array.getBoolean(R.styleable.ZTextView_ztextview_force_italic, false);

        // A missing color attribute returns the sentinel, so applyStyle falls back to the type's
        // color.
        customColor = array.getColor(R.styleable.ZTextView_ztextview_custom_text_color, -2147483647);
        badgeColor = array.getColor(R.styleable.ZTextView_ztextview_badge_color, -2147483647);

        enableFeedback = array.getBoolean(R.styleable.ZTextView_ztextview_enable_feedback, false);
        enableOpacity = array.getBoolean(R.styleable.ZTextView_ztextview_enable_opacity, false);
        array.recycle();
    }

    /**
     * Called by every constructor and style setter; it recomputes font, size, color, padding,
     * background, touch listener and alpha from the fields.
     */
    public void applyStyle() {

        // Anti aliased text for all text views
        this.setPaintFlags(this.getPaintFlags() | Paint.ANTI_ALIAS_FLAG | Paint.ANTI_ALIAS_FLAG);

        // CUSTOM never overrides these, so it gets the body color unless customColor is set.
        int dimenRes = bodyTextDimenRes;
        int textColor = bodyTextColorRes;

        switch (textViewType) {
            case HEROINE:
                // forceBold only switches the font; WEEK_BADGE and BUTTON_TEXT ignore it.
                font = forceBold ? Fonts.Bold : Fonts.Regular;
                dimenRes = R.dimen.textview_heroinetext;
                textColor = R.color.color_textview_heroinetext;
                break;

            case HERO:
                font = forceBold ? Fonts.Bold : Fonts.Regular;
                dimenRes = R.dimen.textview_herotext;
                textColor = R.color.color_textview_herotext;
                break;
            case PRIMARY:
                font = forceBold ? Fonts.Bold : Fonts.Regular;
                dimenRes = R.dimen.textview_primarytext;
                textColor = R.color.color_textview_primarytext;
                break;
            case SUBTEXT:
                font = forceBold ? Fonts.Bold : Fonts.Regular;
                dimenRes = R.dimen.textview_subtext;
                textColor = R.color.color_textview_subtext;

                // All caps with letter spacing
                this.setAllCaps(true);

                // setLetterSpacing exists only from API 21, so older devices get capitals without
                // the extra spacing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    final TypedValue value = new TypedValue();
                    // The kern value is read as a raw float, not a scaled dimension, because
                    // setLetterSpacing takes ems.
                    getResources().getValue(R.dimen.textview_subtext_kern, value, true);
                    this.setLetterSpacing(value.getFloat());
                }

                break;
            case BODY:
                font = forceBold ? Fonts.Bold : Fonts.Regular;
                dimenRes = R.dimen.textview_bodytext;
                textColor = R.color.color_textview_bodytext;
                break;
            case TITLE:
                font = forceBold ? Fonts.Bold : Fonts.Regular;
                dimenRes = R.dimen.textview_titletext;
                textColor = R.color.color_textview_titletext;
                this.setAllCaps(false);
                break;
            case SECTION_HEADER:
                font = forceBold ? Fonts.Bold : Fonts.Regular;
                dimenRes = R.dimen.textview_subtext;
                textColor = R.color.color_textview_subtext;

                // All caps with letter spacing
                this.setAllCaps(true);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    final TypedValue value = new TypedValue();
                    getResources().getValue(R.dimen.textview_subtext_kern, value, true);
                    this.setLetterSpacing(value.getFloat());
                }

                // SECTION_HEADER reuses SUBTEXT's size, color and kerning, then adds a border
                // background and padding; getDimension returns pixels, which the casts truncate.
                setBackgroundResource(R.drawable.textview_section_header_border_background);
                setPadding((int) getResources().getDimension(R.dimen.padding_side),
                        (int) getResources().getDimension(R.dimen.padding_big),
                        (int) getResources().getDimension(R.dimen.padding_side),
                        (int) getResources().getDimension(R.dimen.padding_small));
                break;
            case OVERLAY:
                font = forceBold ? Fonts.Bold : Fonts.Regular;
                dimenRes = R.dimen.textview_overlaytext;
                textColor = R.color.color_textview_overlaytext;
                break;
            case TINY:
                font = forceBold ? Fonts.Bold : Fonts.Regular;
                dimenRes = R.dimen.textview_tinytext;
                textColor = R.color.color_textview_tinytext;
                break;

            case MICRO:
                font = forceBold ? Fonts.Bold : Fonts.Regular;
                dimenRes = R.dimen.textview_microtext;
                textColor = R.color.color_textview_microtext;
                break;

            case UNDERLINE:
                font = forceBold ? Fonts.Bold : Fonts.Regular;
                dimenRes = R.dimen.textview_underline;
                textColor = R.color.color_textview_underline;
                // The flag is ORed in so that the anti-alias flag set above stays on.
                setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                break;
            case WEEK_BADGE:
                // Always regular, whatever forceBold says.
                font = Fonts.Regular;
                dimenRes = R.dimen.textview_weekbadge;
                textColor = R.color.color_textview_weekbadge;

                // All caps
                this.setAllCaps(true);
                break;

            case CUSTOM:
                // Only the font is set; the text size is skipped below and the color comes from
                // customColor or the body default.
                font = forceBold ? Fonts.Bold : Fonts.Regular;
                break;

            case CAPTION:
                font = forceBold ? Fonts.Bold : Fonts.Regular;
                dimenRes = R.dimen.textview_caption;
                textColor = R.color.color_textview_caption;
                break;

            case BUTTON_TEXT:
                // Always bold, whatever forceBold says.
                font = Fonts.Bold;
                dimenRes = R.dimen.textview_buttontext;
                textColor = R.color.color_textview_buttontext;

                this.setAllCaps(true);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    final TypedValue value = new TypedValue();
                    getResources().getValue(R.dimen.textview_buttontext_kern, value, true);
                    this.setLetterSpacing(value.getFloat());
                }
                break;
        }

        // A custom color wins over the type's color resource.
        if (customColor != -2147483647)
            this.setTextColor(customColor);
        else
            this.setTextColor(getResources().getColor(textColor));

        // CUSTOM keeps whatever size the view already has, for example one given in layout XML.
        if (!textViewType.equals(ZTextViewType.CUSTOM)) {
            // Uses pixel units because getDimension already converts to pixels; SP units here
            // would scale the size a second time.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenRes));
        }

        if (forceItalic)
            typefaceStyle = Typeface.ITALIC;

        // The style is applied on top of the chosen font family, so forceItalic works with both
        // Regular and Bold.
        setTypeface(FontWrapper.getTypeface(getContext(), font), typefaceStyle);

        if (badgeColor == -2147483647)
            badgeColor = getResources().getColor(R.color.color_green);

        if (textViewType.equals(ZTextViewType.WEEK_BADGE)) {
            // The cast requires the badge drawable resource to be a shape drawable, which loads as
            // a GradientDrawable.
            GradientDrawable drawable = (GradientDrawable) getResources()
                    .getDrawable(R.drawable.ztextview_week_badge);

            drawable.setColor(badgeColor);

            ViewUtils.setViewBackground(this, drawable);

            int paddingTiny = (int) getResources().getDimension(R.dimen.padding_tiny);
            int paddingVerySmall = (int) getResources().getDimension(R.dimen.padding_very_small);
            int paddingMedium = (int) getResources().getDimension(R.dimen.padding_medium);

            // This padding replaces any padding set in XML or earlier, giving the badge its own
            // insets.
            this.setPadding(paddingMedium, paddingVerySmall, paddingMedium, paddingTiny);
            this.setMinimumWidth((int) getResources().getDimension(R.dimen.ztext_view_week_badge_min_width));
            this.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        // The listener is refreshed on every restyle so that enableFeedback always decides whether
        // it is installed.
        updateTouchListener();


        // Alpha is reset on every call, so a restyle also clears a pressed-state alpha left by the
        // listener.
        if (enableOpacity)
            this.setAlpha(0.75f);
        else
            this.setAlpha(1.0f);
    }

    private void updateTouchListener() {
        // Set up feedback using touch events
        if (enableFeedback) {
            // setOnTouchListener holds one listener, so this replaces any touch listener set
            // elsewhere on the view.
            this.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A null view still consumes the event without changing alpha.
                    if (v == null)
                        return true;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            ZTextView.this.setAlpha(0.65f);
                            break;

                        case MotionEvent.ACTION_CANCEL:
                        // MOVE restores full alpha, so the pressed look disappears as soon as the
                        // finger moves.
                        case MotionEvent.ACTION_MOVE:
                            ZTextView.this.setAlpha(1f);
                            break;
                        case MotionEvent.ACTION_UP:
                            ZTextView.this.setAlpha(1.0f);
                            // Because the listener returns true, TextView's own touch handling
                            // does not run; calling performClick here keeps click listeners firing
                            // on release.
                            v.performClick();
                            break;
                    }

                    return true;
                }
            });
            // Marks the listener as ours so a later disable knows it may remove it.
            feedbackListenerSet = true;
        } else if (feedbackListenerSet) {
            // Runs only when this class set the listener, so a listener attached from outside
            // while feedback was off is left alone.
            this.setOnTouchListener(null);
            feedbackListenerSet = false;
        }
    }

    private Fonts getTypeFace() {
        return font;
    }

    public ZTextViewType getTextViewType() {
        return textViewType;
    }

    /**
     * Every style setter runs the full applyStyle; for example, switching to WEEK_BADGE applies
     * the badge background, padding and centering right away.
     */
    public void setTextViewType(ZTextViewType textViewType) {
        this.textViewType = textViewType;
        applyStyle();
    }

    public void setCustomColor(int color) {
        this.customColor = color;
        applyStyle();
    }

    public void setBadgeColor(int badgeColor) {
        this.badgeColor = badgeColor;
        applyStyle();
    }

    /**
     * Changes only the touch listener and does not restyle; the alpha is left as it is.
     */
    public void setEnableFeedback(boolean enableFeedback) {
        this.enableFeedback = enableFeedback;
        updateTouchListener();
    }

    /**
     * Defines a set of properties that a given ZTextView follows, and enables us to quickly and easily set dimensions,
     * colors, text properties etc in a base style, which can be customized if required
     */
    public enum ZTextViewType {
        /**
         * The declaration order differs from the XML index mapping in readStyledAttributes, so
         * reordering these constants does not change which index maps to which type.
         */
        HERO, HEROINE, PRIMARY, SUBTEXT, BODY, TITLE, SECTION_HEADER, OVERLAY, TINY, UNDERLINE, WEEK_BADGE, CUSTOM, CAPTION, MICRO, BUTTON_TEXT
    }
}
