package com.zomato.ui.android.internal.ProgressViewImplementation;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Shared part of the ZProgressView drawables: one paint in the tint colour (the theme's accent
 * until setTint), and an optional intrinsic padding of a quarter of the stroke size around what
 * is drawn.
 */
abstract class BaseProgressDrawable extends Drawable {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;
    private boolean useIntrinsicPadding = true;

    BaseProgressDrawable(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        android.util.TypedValue value = new android.util.TypedValue();
        int color = 0xff2196f3;
        if (context.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorAccent, value, true)
                && value.type >= android.util.TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= android.util.TypedValue.TYPE_LAST_COLOR_INT) {
            color = value.data;
        }
        paint.setColor(color);
    }

    public void setUseIntrinsicPadding(boolean useIntrinsicPadding) {
        this.useIntrinsicPadding = useIntrinsicPadding;
        invalidateSelf();
    }

    @Override
    public void setTint(int tint) {
        paint.setColor(tint);
        invalidateSelf();
    }

    /** The area to draw in: the bounds, less the intrinsic padding when it is on. */
    protected Rect drawArea() {
        Rect area = new Rect(getBounds());
        if (useIntrinsicPadding) {
            int inset = (int) (Math.min(area.width(), area.height()) / 8f);
            area.inset(inset, inset);
        }
        return area;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
