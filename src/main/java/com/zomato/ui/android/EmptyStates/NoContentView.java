/*
 * Shows an empty-state panel made of an image or icon glyph, an optional title, a message and a
 * refresh icon, inflated from one layout into this LinearLayout. Constructors that receive XML
 * attributes first copy the preset type and custom resource ids into fields, and only then inflate
 * and call applyType, which reads those fields to decide what is shown. A preset type (0, 1 or 2)
 * fills the panel from fixed resources, while type -1 uses whatever ids the attributes supplied.
 * The public setters change single parts at any later time, and setNoContentViewType re-runs the
 * preset logic.
 */
package com.zomato.ui.android.EmptyStates;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zomato.ui.android.IconFonts.IconFont;
import com.zomato.ui.android.ImageViews.ZImageView;
import com.zomato.ui.android.R;
import com.zomato.ui.android.TextViews.ZTextView;
import com.zomato.zdatakit.interfaces.OnButtonClickListener;

public class NoContentView extends LinearLayout {

    /**
     * Preset selector read from XML; -1 means no preset, so applyType uses the custom resource ids
     * instead.
     */
    private int  type          = -1;
    /**
     * Each id keeps this value when its attribute is missing, because readAttributes passes the
     * same value as the default, so applyType treats it as "not set".
     */
    private int imageDrawableId = -2147483647, iconFontId = -2147483647, titleId = -2147483647, messageId = -2147483647;
    private ZImageView imageView;
    private ZTextView  messageView, titleView;
    private IconFont iconFontView, refreshButton;

    public NoContentView(Context context) {
        super(context);
        initView(context);
    }

    public NoContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before initView, since applyType inside initView reads the fields filled here;
        // the one-argument constructor skips it and keeps type -1 with no ids set.
        readAttributes(attrs, context);
        initView(context);
    }

    public NoContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, context);
        initView(context);
    }

    public NoContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs, context);
        initView(context);
    }

    private void readAttributes(AttributeSet attrs, Context context) {
        // The TypedArray is recycled right after the five reads, so it must not be kept or used
        // later.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.NoContentView);

        type = arr.getInt(R.styleable.NoContentView_nocontentview_type, -1);
        imageDrawableId = arr.getResourceId(R.styleable.NoContentView_nocontentview_imagedrawable, -2147483647);
        iconFontId = arr.getResourceId(R.styleable.NoContentView_nocontentview_iconfont, -2147483647);
        titleId = arr.getResourceId(R.styleable.NoContentView_nocontentview_title, -2147483647);
        messageId = arr.getResourceId(R.styleable.NoContentView_nocontentview_message, -2147483647);
        arr.recycle();

    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.emptystates_no_content, this, true);
        imageView = (ZImageView) findViewById(R.id.emptycase_no_content_image);
        messageView = (ZTextView) findViewById(R.id.emptycases_no_content_text);
        titleView = (ZTextView) findViewById(R.id.emptycase_no_content_title);
        iconFontView = (IconFont) findViewById(R.id.emptycase_no_iconfont);
        refreshButton = (IconFont) findViewById(R.id.refresh_button);
        // The child views are looked up before applyType because every branch there writes to
        // them.
        applyType();
    }

    public void setNoContentViewType(int type) {
        this.type = type;
        applyType();
    }

    public void setImageDrawable(int id) {
        try {
            // Both target sizes come from one dimension resource, so the bitmap is sampled toward
            // a square bound before ZImageView processes it further in setImageBitmap.
            imageView.setImageBitmap(decodeSampledBitmap(getResources(), id, (int) getResources().getDimension(R.dimen.no_content_view_drawable_width), (int) getResources().getDimension(R.dimen.no_content_view_drawable_width)));
        } catch (OutOfMemoryError e) {
        }
        // An OutOfMemoryError while decoding leaves the previous bitmap in place, yet the image
        // view is still made visible and the icon font hidden.
        imageView.setVisibility(View.VISIBLE);
        iconFontView.setVisibility(View.GONE);
    }

    /**
     * Decodes a drawable resource at a reduced size in two passes, with the same Options object
     * reused for both.
     */
    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag the first decode only fills outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // RGB_565 stores two bytes per pixel and has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Derives the sample factor from the bounds pass: each side's ratio to its target is rounded,
     * and the larger rounded ratio wins. Example: 300x150 with a 100x100 target gives width 3 and
     * height 2 (1.5 rounds up), so the result is 3. A 140x120 image gives 1 and 1, so it is
     * decoded at full size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        double heightAspectRatio = (double)height / reqHeight;
        double widthAspectRatio = (double)width / reqWidth;

        int height2 = (int)Math.round(heightAspectRatio);
        int width2 = (int)Math.round(widthAspectRatio);

        if (height2 <= 1 && width2 <= 1) {
            inSampleSize = 1;
        } else if(height2 > width2){
            if (height2 < 2) {
                inSampleSize = 2;
            }
            else
                inSampleSize = height2;
        }
        else{
            if (width2 < 2) {
                inSampleSize = 2;
            }
            else
                inSampleSize = width2;
        }
        return inSampleSize;
    }

    /**
     * Shows the glyph and hides the image, the opposite of setImageDrawable, so whichever of the
     * two runs last decides what is visible.
     */
    public void setIconFont(String str) {
        imageView.setVisibility(View.GONE);
        iconFontView.setVisibility(View.VISIBLE);
        iconFontView.setText(str);
    }

    public void setMessage(String str) {
        messageView.setText(str);
        messageView.setVisibility(View.VISIBLE);
    }

    public void setMessage(SpannableStringBuilder spannableStringBuilder) {
        messageView.setText(spannableStringBuilder);
        // LinkMovementMethod lets ClickableSpans in the text respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setVisibility(View.VISIBLE);
    }

    public void setMessage(SpannableString spannableString) {
        // BufferType.SPANNABLE keeps the spans attached to the text, so links stay tappable after
        // the movement method is set.
        messageView.setText(spannableString, TextView.BufferType.SPANNABLE);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setVisibility(View.VISIBLE);
    }

    public void setTitle(String str) {
        titleView.setText(str);
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * Each call replaces the refresh icon's previous click listener. If that icon has touch
     * feedback on, its touch listener consumes events and fires this click through performClick
     * when the finger lifts.
     */
    public void setOnRefreshClickListener(final OnButtonClickListener listener) {
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onButtonClick(v);
            }
        });
    }

    /**
     * Each case sets only the views it names, so a view it does not touch keeps the state it had
     * before, for example after setNoContentViewType switches the type. Values other than -1, 0, 1
     * and 2 change nothing.
     */
    private void applyType() {
        switch (type) {
            case 0:
                titleView.setVisibility(GONE);
                // Type 0 combines an image with the no-internet message and a visible refresh
                // icon.
                setImageDrawable(R.drawable.no_internet);
                setMessage(getResources().getString(R.string.emptycases_no_internet));
                refreshButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                refreshButton.setVisibility(View.VISIBLE);
                titleView.setVisibility(GONE);
                // Type 1 uses an icon glyph in place of an image, paired with a try-again message
                // and the refresh icon.
                setIconFont(getResources().getString(R.string.iconfont_emptycases_no_content));
                setMessage(getResources().getString(R.string.error_try_again));
                break;
            case 2:
                refreshButton.setVisibility(View.GONE);
                titleView.setVisibility(GONE);
                setImageDrawable(R.drawable.no_content);
                setMessage(getResources().getString(R.string.nothing_here_yet));
                break;
            // When both an icon font and an image drawable are given, the image is applied second
            // and hides the glyph, so the image wins. The title is shown only in this case and
            // only when a title id was set.
            case -1:
                refreshButton.setVisibility(View.GONE);
                if (iconFontId != -2147483647)
                    setIconFont(getResources().getString(iconFontId));
                if (imageDrawableId != -2147483647)
                    setImageDrawable(imageDrawableId);
                if (messageId != -2147483647)
                    setMessage(getResources().getString(messageId));
                if (titleId != -2147483647)
                    setTitle(getResources().getString(titleId));
                break;
            default:
                break;
        }

    }
}
