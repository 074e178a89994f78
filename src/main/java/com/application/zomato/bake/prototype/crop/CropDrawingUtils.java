/*
 * Static drawing helpers for a crop editor: a three-by-three guide grid, a white border, handles
 * at corners or edge midpoints, a dimming overlay and mask, and a matrix that rotates a rectangle
 * and fits it into another. Handle choice uses a four-bit mask in which 0x1 is left, 0x2 top, 0x4
 * right and 0x8 bottom; corners combine two bits. Only drawOverlay changes canvas clipping, and it
 * restores the canvas before drawing its frame.
 */
package com.application.zomato.bake.prototype.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

/**
 * A holder class for static functions needed to draw the crop rect on the canvas.
 */
public abstract class CropDrawingUtils {

    /**
     * Draw a line grid.
     */
    public static void drawGrid(Canvas canvas, RectF crop) {
        Paint p = new Paint();

        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.argb(128, 255, 255, 255));
        p.setStrokeWidth(2);

        // One third of the width and height. The two loops draw lines at one and two thirds; for
        // example, a 300-wide crop at left 0 gets vertical lines at 100 and 200.
        float w = crop.width() / 3;
        float h = crop.height() / 3;
        float x = crop.left + w;
        float y = crop.top + h;

        for (int i = 0; i < 2; i++) {
            canvas.drawLine(x, crop.top, x, crop.bottom, p);
            x += w;
        }

        for (int i = 0; i < 2; i++) {
            canvas.drawLine(crop.left, y, crop.right, y, p);
            y += h;
        }
    }

    /**
     * Draw a white border around the crop rect.
     */
    public static void drawBorder(Canvas canvas, RectF crop) {
        Paint p = new Paint();

        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.WHITE);
        p.setStrokeWidth(3);

        canvas.drawRect(crop, p);
    }

    /**
     * Draw the given drawable handle in a square with lenght=width=handleSize.
     */
    public static void drawHandle(Canvas canvas, Drawable handle, int handleSize, float x,
                                  float y) {
        // Centers the square on (x, y). x is truncated to int before the subtraction, so x=10.7
        // with size 9 gives left 10-4=6.
        int left = (int) x - handleSize / 2;
        int top = (int) y - handleSize / 2;
        // Setting bounds changes the shared drawable, so each call replaces the position from the
        // previous call before drawing.
        handle.setBounds(left, top, left + handleSize, top + handleSize);

        handle.draw(canvas);
    }

    /**
     * Draw all the handles of the crop rectangle.
     */
    public static void drawHandles(Canvas canvas, Drawable handle, final int handleSize,
                                   RectF crop, boolean drawCornerHandles, int handleMask) {
        // A mask of 0 draws every handle of the chosen kind.
        boolean drawAll = handleMask == 0;
        if (drawCornerHandles) {
            // Corner handles need an exact two-bit mask, such as 0x3 for left and top; a
            // single-bit mask draws no corner.
            if (handleMask == 0x3 || drawAll) {
                drawHandle(canvas, handle, handleSize, crop.left, crop.top);
            }

            if (handleMask == 0x6 || drawAll) {
                drawHandle(canvas, handle, handleSize, crop.right, crop.top);
            }

            if (handleMask == 0x9 || drawAll) {
                drawHandle(canvas, handle, handleSize, crop.left, crop.bottom);
            }

            if (handleMask == 0xC || drawAll) {
                drawHandle(canvas, handle, handleSize, crop.right, crop.bottom);
            }
        } else {
            // Edge handles test single bits, so a mask such as 0x3 draws both the top and the left
            // midpoints.
            if ((handleMask & 0x2) != 0 || drawAll) {
                drawHandle(canvas, handle, handleSize, crop.centerX(), crop.top);
            }

            if ((handleMask & 0x8) != 0 || drawAll) {
                drawHandle(canvas, handle, handleSize, crop.centerX(), crop.bottom);
            }

            if ((handleMask & 0x1) != 0 || drawAll) {
                drawHandle(canvas, handle, handleSize, crop.left, crop.centerY());
            }

            if ((handleMask & 0x4) != 0 || drawAll) {
                drawHandle(canvas, handle, handleSize, crop.right, crop.centerY());
            }
        }
    }

    /**
     * Fill the area of the rect outside two centered rectangles (the second one turned by 90
     * degrees) with the overlay paint and outline both rectangles with the frame paint.
     */
    public static void drawOverlay(Canvas canvas, RectF rect, float minWidth, float minHeight,
                                   Paint framePaint, Paint overlayPaint) {
        // minWidth and minHeight are fractions of rect. A 400x200 rect with 0.5 and 0.5 gives r1
        // 200x100 and r2 100x200, both centered on rect.
        float width = rect.width() * minWidth;
        float height = rect.height() * minHeight;
        float centerX = rect.centerX();
        float centerY = rect.centerY();
        RectF r1 = new RectF(centerX - width / 2, centerY - height / 2, centerX + width / 2,
                centerY + height / 2);
        RectF r2 = new RectF(centerX - height / 2, centerY - width / 2, centerX + height / 2,
                centerY + width / 2);

        // save and restore keep this clipping local to the fill; without restore, the frame path
        // and any later drawing would also be clipped.
        canvas.save();
        canvas.clipRect(rect);
        // Subtracting both rectangles leaves only the part of rect outside their union to be
        // filled.
        canvas.clipRect(r1, Region.Op.DIFFERENCE);
        canvas.clipRect(r2, Region.Op.DIFFERENCE);
        canvas.drawPaint(overlayPaint);
        canvas.restore();

        Path path = new Path();
        path.moveTo(r1.left, r1.top);
        path.lineTo(r1.right, r1.top);

        path.moveTo(r1.left, r1.top);
        path.lineTo(r1.left, r1.bottom);

        path.moveTo(r1.left, r1.bottom);
        path.lineTo(r1.right, r1.bottom);

        path.moveTo(r1.right, r1.top);
        path.lineTo(r1.right, r1.bottom);

        path.moveTo(r2.left, r2.top);
        path.lineTo(r2.right, r2.top);

        path.moveTo(r2.right, r2.top);
        path.lineTo(r2.right, r2.bottom);

        path.moveTo(r2.left, r2.bottom);
        path.lineTo(r2.right, r2.bottom);

        path.moveTo(r2.left, r2.top);
        path.lineTo(r2.left, r2.bottom);

        canvas.drawPath(path, framePaint);
    }

    /**
     * Draw a mask around the outside of the given Rect.
     */
    public static void drawOutsideRegion(Canvas canvas, Paint p, RectF inner, RectF outer) {
        // The four strips wrap around inner like a pinwheel, without overlapping: a top strip to
        // inner.right, a right strip down to inner.bottom, a bottom strip from inner.left, and a
        // left strip from inner.top.
        canvas.drawRect(outer.left, outer.top, inner.right, inner.top, p);
        canvas.drawRect(inner.right, outer.top, outer.right, inner.bottom, p);
        canvas.drawRect(inner.left, inner.bottom, outer.right, outer.bottom, p);
        canvas.drawRect(outer.left, inner.top, inner.left, outer.bottom, p);
    }

    /**
     * Set the matrix so that it rotates the bounds and fits them, centered, inside the given
     * rect. Returns whether this succeeded.
     */
    public static boolean mapRotatedRect(Matrix matrix, RectF bounds, RectF fit, int rotation) {
        RectF tempDst = new RectF();
        boolean mappedRotatedRect = false;

        // This first rotation only measures where the rotated bounds land. setRectToRect then
        // replaces the matrix with a scale and translate, and preRotate puts the rotation in
        // front, so points are rotated first and then fitted.
        matrix.setRotate(rotation, bounds.centerX(), bounds.centerY());

        if (matrix.mapRect(tempDst, bounds)) {
            // CENTER scales uniformly and centers. For example, 100x50 bounds rotated 90 degrees
            // become 50x100 and fit a 200x200 rect at scale 2.
            boolean scaledRect = matrix.setRectToRect(tempDst, fit, Matrix.ScaleToFit.CENTER);
            boolean preRotated = matrix.preRotate(rotation, bounds.centerX(), bounds.centerY());

            // The result is false when mapRect reports a non-rectangular result, as at 45 degrees,
            // or when a later step fails; the matrix may already be changed by then.
            if (scaledRect && preRotated) {
                mappedRotatedRect = true;
            }
        }

        return mappedRotatedRect;
    }
}
