/*
 * Shows a drawable through a matrix built from two parts: baseMatrix fits and centres the image,
 * and zoomMatrix holds the user's pinch, double tap and pan in view pixels. Touch events feed a
 * scale detector and a gesture detector. Their callbacks change zoomMatrix and call applyMatrix,
 * which combines the two parts, pushes the image back against the edges and sets the result. A new
 * image or a new size refits the image and drops any zoom.
 */
package com.zomato.ui.android.internal;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for a full-screen photo: the image is fitted to the view and centred, can be pinch
 * zoomed between 1x and MAX_SCALE, panned while zoomed (never beyond its edges) and a double tap
 * switches between 1x and DOUBLE_TAP_SCALE.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * The product of the applied zoom factors. zoomBy keeps it between 1 and MAX_SCALE, and
     * resetZoom and fitImage set it back to 1.
     */
    private float zoom = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // setImageMatrix only takes effect with the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what makes GestureDetector go on to report scrolls
                // and taps for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are the old position minus the new one, so negating them moves
                // the image with the finger. At 1x the image fits inside the view, so applyMatrix
                // centres it again and the pan has no lasting effect.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // At 1x the factor is 2.5, zooming to 2.5x around the tap. At 3x the factor is
                // 1/3, going back to 1x.
                zoomBy((zoom > 1f ? 1f : DOUBLE_TAP_SCALE) / zoom, e.getX(), e.getY());
                return true;
            }
        });
    }

    public float getCurrentZoom() {
        return zoom;
    }

    public void resetZoom() {
        zoom = 1f;
        zoomMatrix.reset();
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the photo keeps the gesture, so a pager around it does not take it.
        if (zoom > 1f && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // The target is clamped first, then the factor is derived from it. Example: at zoom 3.5, a
        // pinch factor of 1.5 would give 5.25; it is clamped to 4, so only 4/3.5 (about 1.14) is
        // applied.
        float target = Math.max(1f, Math.min(MAX_SCALE, zoom * factor));
        factor = target / zoom;
        zoom = target;
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /** Fits the image inside the view, centred, and drops any zoom. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        zoom = 1f;
        // setImageDrawable can run from the ImageView constructor before this class's field
        // initialisers, so zoomMatrix may still be null here.
        if (zoomMatrix != null) zoomMatrix.reset();
        // With no drawable, no view size or no intrinsic size, the base matrix is left as it is;
        // onSizeChanged calls this again once the view is laid out.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    /** Keeps the zoomed image over the view: no gap at an edge unless the image is smaller. */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        drawMatrix.set(baseMatrix);
        // The zoom is applied after the fit, in view pixels, which matches the focus points the
        // detectors report.
        drawMatrix.postConcat(zoomMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        float dx = edgeCorrection(rect.left, rect.right, getWidth());
        float dy = edgeCorrection(rect.top, rect.bottom, getHeight());
        if (dx != 0 || dy != 0) {
            // The correction is written back into zoomMatrix as well, so the next gesture starts
            // from the corrected position.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    private static float edgeCorrection(float start, float end, float viewSize) {
        float size = end - start;
        // Example for a 400 px view: a 300 px image starting at 10 gets (400-300)/2-10 = 40, so it
        // is centred. A larger image starting at 20 gets -20. A larger image ending at 380 gets
        // +20.
        if (size <= viewSize) return (viewSize - size) / 2f - start;
        if (start > 0) return -start;
        if (end < viewSize) return viewSize - end;
        return 0;
    }
}
