/*
 * Draws its drawable through an image matrix that fits the whole image inside the view, centred,
 * then multiplies the scale by a zoom kept between 1 and 4. The matrix is rebuilt whenever the
 * zoom, the view size or the drawable changes. Pinch gestures feed their scale factor into
 * setZoom. Translation always recentres, so zoom grows about the view centre.
 */
package com.library.zomato.ordering.gallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** The gallery's photo view: the photo fitted to the view, zoomed by pinching or by setZoom. */
public class ZPhotoImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;
    private float zoom = 1f;
    private final ScaleGestureDetector scaleDetector;

    public ZPhotoImageView(Context context) {
        this(context, null);
    }

    public ZPhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is what makes setImageMatrix take effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Factors compound: zoom 2 with a pinch factor of 1.5 asks for 3, and a pinch that
                // would reach 5 is clamped to 4.
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
    }

    /** Zoom relative to the fitted photo, from 1 (whole photo) to 4. */
    public void setZoom(float zoom) {
        // Clamps the request, so 0.5 becomes 1 and 6 becomes 4.
        this.zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom));
        applyMatrix();
    }

    public float getZoom() {
        return zoom;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    private void applyMatrix() {
        Drawable d = getDrawable();
        // Skipped until the view is laid out and the drawable has a real size; onSizeChanged calls
        // it again once it is laid out.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0)
            return;
        // Example: a 2000x1000 photo in a 1000x1000 view gives fit = min(0.5, 1.0) = 0.5.
        float fit = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        float scale = fit * zoom;
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        // Centres the scaled image: at zoom 1 the example is 1000x500, so it moves 0 right and 250
        // down.
        m.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f, (getHeight() - d.getIntrinsicHeight() * scale) / 2f);
        setImageMatrix(m);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // setImageBitmap also goes through setImageDrawable, so new bitmaps get fitted too.
        super.setImageDrawable(drawable);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Claiming ACTION_DOWN keeps the rest of the gesture, including a pinch, coming to this
        // view.
        return super.onTouchEvent(event) || scaleDetector.isInProgress()
                || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
