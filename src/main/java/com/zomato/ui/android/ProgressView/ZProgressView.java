/*
 * Progress bar that installs a circular (type 0) or horizontal (type 1) indeterminate drawable,
 * tints it and sizes it from dimension resources. type, size and color come from the constructor
 * or XML attributes, and updateDrawables turns them into drawables plus target width and height.
 * Those pixel sizes are applied later by a global layout listener, since layout params are set on
 * the view only once it is in a layout. -Integer.MAX_VALUE in width or height means the layout's
 * own value is kept.
 */
package com.zomato.ui.android.ProgressView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import com.zomato.ui.android.R;
import com.zomato.ui.android.internal.ProgressViewImplementation.HorizontalProgressDrawable;
import com.zomato.ui.android.internal.ProgressViewImplementation.IndeterminateHorizontalProgressDrawable;
import com.zomato.ui.android.internal.ProgressViewImplementation.IndeterminateProgressDrawable;

/**
 * Progress bar showing a circular or a horizontal progress drawable.
 *
 */
public class ZProgressView extends ProgressBar {

    /**
     * 0 selects the circular drawable and 1 the horizontal pair; any other value leaves both
     * drawables null.
     */
    private int type = 0;
    // -Integer.MAX_VALUE marks an unset color, width or height.
    private int color = -Integer.MAX_VALUE;
    /**
     * 0 picks the default dimensions and 1 the mini ones; other values keep whatever width and
     * height were set before.
     */
    private int size = 0;

    /**
     * Target pixel sizes pushed into the layout params by layoutListener.
     */
    int width, height;

    public ZProgressView(Context context, int color, int size, int type) {
        super(context);
        width = -Integer.MAX_VALUE;
        height = -Integer.MAX_VALUE;
        // color here is a color resource id, resolved to an ARGB value before tinting.
        this.color = context.getResources().getColor(color);
        this.size = size;
        this.type = type;
        updateDrawables();
    }

    public ZProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        width = -Integer.MAX_VALUE;
        height = -Integer.MAX_VALUE;
        readAttributes(attrs);
        updateDrawables();
    }

    public ZProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        width = -Integer.MAX_VALUE;
        height = -Integer.MAX_VALUE;
        readAttributes(attrs);
        updateDrawables();
    }

    private void readAttributes(AttributeSet attrs){
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ZProgressView);
        type = typedArray.getInt(R.styleable.ZProgressView_zprogressview_type, 0);
        TypedValue accentPaletteValue = new TypedValue();
        // Reads colorAccent through the theme as the fallback tint when the custom color attribute
        // is absent; a missing accent gives 0.
        TypedArray styledAttributes = getContext().obtainStyledAttributes(accentPaletteValue.data, new int[]{R.attr.colorAccent});
        int defaultColor = styledAttributes.getColor(0, 0);
        styledAttributes.recycle();
        color = typedArray.getColor(R.styleable.ZProgressView_zprogressview_custom_color, defaultColor);
        size = typedArray.getInt(R.styleable.ZProgressView_zprogressview_size, 0);
        typedArray.recycle();

    }

    /**
     * The layout listener which sets our desired height and width for the view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Fires once per registration: it copies every non-sentinel size into the params,
        // reassigns them so the view is laid out again, and then unregisters itself.
        @Override
        public void onGlobalLayout() {
            if(height != -Integer.MAX_VALUE)
                getLayoutParams().height = height;
            if(width != -Integer.MAX_VALUE)
                getLayoutParams().width = width;
            setLayoutParams(getLayoutParams());
            // Before API 16 the removal method has the older removeGlobalOnLayoutListener name.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            else
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

    /**
     * Assigns drawables to our view
     */
    private void updateDrawables(){
        Drawable indeterminateDrawable = null;
        Drawable drawable = null;
        switch (type){
            case 0:
                indeterminateDrawable = new IndeterminateProgressDrawable(getContext());
                ((IndeterminateProgressDrawable)indeterminateDrawable).setUseIntrinsicPadding(false);
                if(color != -Integer.MAX_VALUE)
                    ((IndeterminateProgressDrawable) indeterminateDrawable).setTint(color);
                // For example size 1 sets both width and height to z_progressview_size_mini
                // converted to pixels and truncated to int.
                switch (size){
                    case 0:
                        height = (int) getResources().getDimension(R.dimen.z_progressview_size_default);
                        width = (int) getResources().getDimension(R.dimen.z_progressview_size_default);
                        break;

                    case 1:
                        height = (int) getResources().getDimension(R.dimen.z_progressview_size_mini);
                        width = (int) getResources().getDimension(R.dimen.z_progressview_size_mini);
                        break;

                    default:
                        break;
                }
                break;

            case 1:
                indeterminateDrawable = new IndeterminateHorizontalProgressDrawable(getContext());
                ((IndeterminateHorizontalProgressDrawable) indeterminateDrawable).setUseIntrinsicPadding(false);
                if(color != -Integer.MAX_VALUE)
                    ((IndeterminateHorizontalProgressDrawable) indeterminateDrawable).setTint(color);
                // Only the horizontal type gets a determinate progress drawable as well, tinted
                // the same as its indeterminate one.
                drawable = new HorizontalProgressDrawable(getContext());
                ((HorizontalProgressDrawable)drawable).setUseIntrinsicPadding(false);
                if(color != -Integer.MAX_VALUE)
                    ((HorizontalProgressDrawable) drawable).setTint(color);
                switch (size){
                    case 0:
                        height = (int) getResources().getDimension(R.dimen.z_progressview_horizontal_height_default);
                        // The width is reset to the sentinel so a horizontal bar keeps its layout
                        // width, such as match_parent, and only its height is forced.
                        width = -Integer.MAX_VALUE;
                        break;

                    case 1:
                        height = (int)getResources().getDimension(R.dimen.z_progressview_horizontal_height_mini);
                        width = -Integer.MAX_VALUE;
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }

        // For type 0 the progress drawable is null, and for an unknown type both are null.
        setIndeterminateDrawable(indeterminateDrawable);
        setProgressDrawable(drawable);

        // Sizing is deferred to the next global layout because the layout params may not exist yet
        // when this runs from a constructor.
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * A method which lets us change the size of the progressview at runtime
     */
    public void setSize(int size){
        // New drawables are built, the tint is reapplied and resizing is scheduled again.
        this.size = size;
        updateDrawables();
    }
}
