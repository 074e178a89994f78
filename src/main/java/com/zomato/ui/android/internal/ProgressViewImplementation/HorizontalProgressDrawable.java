package com.zomato.ui.android.internal.ProgressViewImplementation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Determinate horizontal bar: a faint track filled from the left in proportion to the drawable's
 * level (0 to 10000), which ProgressBar sets from its progress.
 */
public class HorizontalProgressDrawable extends BaseProgressDrawable {

    public HorizontalProgressDrawable(Context context) {
        super(context);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect area = drawArea();
        int alpha = paint.getAlpha();
        paint.setAlpha(alpha / 4);
        canvas.drawRect(area, paint);
        paint.setAlpha(alpha);
        canvas.drawRect(area.left, area.top, area.left + area.width() * getLevel() / 10000f, area.bottom, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (4 * density);
    }
}
