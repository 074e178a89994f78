package com.library.zomato.ordering.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView clipped to an oval (type 1, or setOval(true)) or to rounded corners (type 2);
 * the clip is sized from the layout size set in code, else from the view.
 */
public class RoundedImageView extends ImageView {

    public static final int TYPE_OVAL = 1;
    public static final int TYPE_ROUNDED = 2;

    private int type = 0;
    private int layoutWidth, layoutHeight;
    private final Path clip = new Path();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setOval(boolean oval) {
        setType(oval ? TYPE_OVAL : 0);
    }

    public void setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
    }

    public void setLayoutHeight(int layoutHeight) {
        this.layoutHeight = layoutHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (type == 0) {
            super.onDraw(canvas);
            return;
        }
        float w = layoutWidth > 0 ? layoutWidth : getWidth();
        float h = layoutHeight > 0 ? layoutHeight : getHeight();
        RectF rect = new RectF(0, 0, w, h);
        clip.reset();
        if (type == TYPE_OVAL)
            clip.addOval(rect, Path.Direction.CW);
        else
            clip.addRoundRect(rect, Math.min(w, h) / 10f, Math.min(w, h) / 10f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
