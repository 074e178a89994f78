/*
 * Draws a square button from optional parts: a title, a subtitle, an icon-font glyph, an image and
 * a left separator. State lives in fields filled from XML attributes by readAttributes() or by
 * setters. Each setter stores its value and calls refresh(), which inflates the layout anew, shows
 * or hides each part depending on whether its field is set, and rebuilds the background.
 * INVALID_ID marks a colour or resource that was never set, so the layout's own defaults stay in
 * place.
 */
package com.application.zomato.bake.prototype.customUI;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.application.zomato.bake.prototype.R.styleable;
import com.restwla.z822e5e89.R;
import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.ui.android.Utils.ViewUtils;
import com.zomato.ui.android.internal.listeners.FadeTouchListener;

/**
 * Square button with an optional title, subtitle, iconfont and image
 */
public class ZSquareButton extends FrameLayout
{
    // Marker for an unset attribute
    private static final int INVALID_ID = -2147483647;

    /**
     * applyBackground() overwrites this with white on every refresh before it is read.
     */
    private int bgColor;

    private String titleString;
    private String subtitleString;

    /**
     * Stays INVALID_ID until an attribute or setter supplies a value. refresh() skips unset
     * colours and hides parts whose resource is unset.
     */
    private int imageResource = INVALID_ID;
    private int iconResource = INVALID_ID;
    private int iconColor = INVALID_ID;

    private int titleColor = INVALID_ID;
    private int subtitleColor = INVALID_ID;

    private boolean leftSepVisible = false;

    /**
     * Must name a LayerDrawable whose first layer is a ColorDrawable, because applyBackground()
     * casts both.
     */
    private int backgroundResource = R.drawable.customlabel_zcustomlabel_background_light;

    private ZTextView titleText, subtitleText;
    private IconFont iconView;
    private ImageView imageView;
    
    public ZSquareButton(Context c)
    {
        super(c);

        // No attributes are read here, so the title, subtitle, icon and image all start hidden
        // until a setter supplies them.
        refresh();
    }

    public ZSquareButton(Context c, AttributeSet attrs)
    {
        super(c, attrs);
        readAttributes(attrs, c);

        refresh();
    }

    public ZSquareButton(Context c, AttributeSet attrs, int defStyle)
    {
        super(c, attrs, defStyle);
        readAttributes(attrs, c);

        refresh();
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ZSquareButton(Context c, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(c, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs, c);
        refresh();

    }


    private void refresh()
    {
        // Removes the previous inflation so each refresh leaves exactly one copy of the layout.
        // The view fields below are fetched again for the same reason.
        removeAllViews();

        LayoutInflater.from(getContext()).inflate(R.layout.button_square, this, true);


        findViewById(R.id.button_square_main)
                .setMinimumHeight((int) getResources().getDimension(R.dimen.button_square_size));

        View leftSep = this.findViewById(R.id.sep_left);
        if (leftSepVisible)
        {
            leftSep.setVisibility(VISIBLE);
        }
        else
        {
            // INVISIBLE keeps the separator's space in the layout.
            leftSep.setVisibility(INVISIBLE);
        }

        iconView = (IconFont) findViewById(R.id.button_square_iconfont);
        imageView = (ImageView) findViewById(R.id.button_square_image);
        titleText = (ZTextView) findViewById(R.id.button_square_text);
        subtitleText = (ZTextView) findViewById(R.id.button_square_subtext);
        if (titleString != null)
        {
            titleText.setVisibility(VISIBLE);
            titleText.setText(titleString);
            if (titleColor != INVALID_ID)
            {
                titleText.setTextColor(titleColor);
            }
        } else
        {
            // A null title collapses with GONE. An empty string still counts as set and shows an
            // empty text view.
            titleText.setVisibility(GONE);
        }

        if (subtitleString != null)
        {
            subtitleText.setVisibility(VISIBLE);
            subtitleText.setText(subtitleString);
            if (subtitleColor != INVALID_ID)
            {
                subtitleText.setTextColor(subtitleColor);
            }
        } else
        {
            subtitleText.setVisibility(GONE);
        }

        if (iconResource != INVALID_ID)
        {
            iconView.setVisibility(VISIBLE);
            iconView.setText(iconResource);
            if (iconColor != INVALID_ID)
            {
                iconView.setTextColor(iconColor);
            }

        } else
        {
            // Unlike the texts and the image, an unset icon becomes INVISIBLE and keeps its space.
            iconView.setVisibility(INVISIBLE);
        }

        if(imageResource != INVALID_ID)
        {
            imageView.setVisibility(VISIBLE);
            imageView.setImageResource(imageResource);
        }else
        {
            imageView.setVisibility(GONE);
        }

        this.setClickable(true);



        applyBackground();

        invalidate();
    }


    private void applyBackground()
    {
        bgColor = ContextCompat.getColor(getContext(), R.color.color_white);

        LayerDrawable initialDrawable = (LayerDrawable) ContextCompat.getDrawable(getContext(), backgroundResource);

        // Use a new Layer drawable so that the existing theme drawables don't
        // get modified
        LayerDrawable theBackground = new LayerDrawable(new Drawable[]{new ColorDrawable(((ColorDrawable) initialDrawable.getDrawable(0)).getColor())});

        // bgColor was just set to white, so this check passes and the colour copied from the theme
        // drawable is replaced by white.
        ColorDrawable colorDrawable = (ColorDrawable) theBackground.getDrawable(0);
        if (bgColor != INVALID_ID)
        {
            colorDrawable.setColor(bgColor);
        }

        if (Build.VERSION.SDK_INT >= 100)
        {
            setBackground(new RippleDrawable(ViewUtils.createColorStateList(ContextCompat.getColor(getContext(), R.color.ripple_material_dark),
                    ContextCompat.getColor(getContext(), R.color.ripple_material_dark)), colorDrawable, null));
        } else
        {

            ColorDrawable darkerDrawable = new ColorDrawable(ViewUtils.adjustColor(colorDrawable.getColor(), 0.85f, 0.5f));

            // Layer 0 is the base background and layer 1 is the adjusted colour built just above.
            TransitionDrawable background = new TransitionDrawable(new Drawable[]{theBackground, darkerDrawable});

            // A View holds only one OnTouchListener, so this call replaces any listener a caller
            // installed, and it runs again on every refresh.
            setOnTouchListener(new FadeTouchListener(1, 50, true));

            ViewUtils.setViewBackground(this, background);

        }


    }

    private void readAttributes(AttributeSet attrs, Context c)
    {
        // Indices 0 to 6 must follow the order of the ZSquareButton styleable array, because each
        // index is stored into the field named beside it. The left separator has no attribute and
        // stays hidden unless setLeftSepVisible(true) is called.
        TypedArray ta = c.obtainStyledAttributes(attrs, styleable.ZSquareButton);

        titleString = ta.getString(0);
        titleColor = ta.getColor(1, INVALID_ID);

        subtitleString = ta.getString(2);
        subtitleColor = ta.getColor(3, INVALID_ID);

        iconResource = ta.getResourceId(4, INVALID_ID);
        iconColor = ta.getColor(5, INVALID_ID);

        imageResource = ta.getResourceId(6, INVALID_ID);

        // Returns the TypedArray to the pool, so it must not be read after this line.
        ta.recycle();
    }

    public String getTitleString()
    {
        return titleString;
    }

    public void setTitleString(String titleString)
    {
        this.titleString = titleString;
        // Every setter rebuilds the whole view through refresh(), so setting several properties in
        // a row inflates the layout once per call.
        refresh();
    }

    public int getTitleColor()
    {
        return titleColor;
    }

    /**
     * Takes an ARGB colour, not a resource id. Passing INVALID_ID leaves the layout's default
     * colour after the rebuild.
     */
    public void setTitleColor(int titleColor)
    {
        this.titleColor = titleColor;
        refresh();
    }

    public String getSubtitleString()
    {
        return subtitleString;
    }

    public void setSubtitleString(String subtitleString)
    {
        this.subtitleString = subtitleString;
        refresh();
    }

    public int getSubtitleColor()
    {
        return subtitleColor;
    }

    public void setSubtitleColor(int subtitleColor)
    {
        this.subtitleColor = subtitleColor;
        refresh();
    }

    public int getIconColor()
    {
        return iconColor;
    }

    public void setIconColor(int iconColor)
    {
        this.iconColor = iconColor;
        refresh();
    }

    /**
     * Has the same effect as setIconResource(): both store the id and rebuild the view.
     */
    public void setIconSourceId(int resId)
    {
        this.iconResource = resId;
        refresh();
    }

    public int getIconResource()
    {
        return iconResource;
    }

    public void setIconResource(int iconResource)
    {
        this.iconResource = iconResource;
        refresh();
    }

    public int getImageResource(){
        return imageResource;
    }

    public void setImageResource(int imageRes)
    {
        imageResource = imageRes;
        refresh();
    }

    public void setLeftSepVisible(boolean leftSepVisible)
    {
        this.leftSepVisible = leftSepVisible;
        refresh();
    }
}
