package com.application.zomato.bake.prototype.crop;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Some geometry functions.
 */
public class CropMath {
    /**
     * Return an array of points representing the four corners of the given rect.
     */
    public static float[] rectToPoints(RectF rect) {
        // Order is top-left, top-right, bottom-right, bottom-left, each as x then y. BoundedRect
        // relies on corner indices 0, 2, 4 and 6.
        float[] pointArray = {rect.left, rect.top, rect.right, rect.top,
                rect.right, rect.bottom, rect.left, rect.bottom};

        return pointArray;
    }

    /**
     * Return whether or not the specified point is within the RectF.
     */
    public static boolean contains(RectF rect, float x, float y) {
        // Edges are inclusive, so a point on the border counts as inside.
        if (x > rect.right || x < rect.left || y > rect.bottom || y < rect.top) {
            return false;
        }

        return true;
    }

    /**
     * Return the bounding RectF around the given array of points.
     */
    public static RectF boundingRect(float[] points) {
        // Starts inverted, so the first point sets every side. With no points, sort swaps the
        // sides and the result spans minus to plus infinity.
        RectF result = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                                 Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

        for (int i = 1; i < points.length; i += 2) {
            float x = points[i - 1];
            float y = points[i];

            result.left = x < result.left ? x : result.left;
            result.top = y < result.top ? y : result.top;
            result.right = x > result.right ? x : result.right;
            result.bottom = y > result.bottom ? y : result.bottom;
        }

        result.sort();
        return result;
    }

    /**
     * Clamp all the points in the array to the given RectF.
     */
    public static void clampPoints(RectF bounds, float[] points) {
        // Expects an even length of x,y pairs.
        if (points.length < 2) {
            return;
        }

        for (int i = 0; i < points.length; i += 2) {
            points[i] = GeometryMathUtils.clamp(points[i], bounds.left, bounds.right);
            points[i + 1] = GeometryMathUtils.clamp(points[i + 1], bounds.top, bounds.bottom);
        }
    }

    /**
     * Find the edge in a polygon that is nearest to the given point.
     */
    public static float[] findNearestEdge(float[] point, float[] bounds) {
        int length = bounds.length;

        float dist = Float.POSITIVE_INFINITY;
        float[] nearestSeg = null;

        for (int i = 0; i < length; i += 2) {
            // The modulo wraps the last edge back to the first corner. The result is null only
            // when bounds is empty or every distance is NaN.
            float[] seg = new float[]{bounds[i], bounds[(i + 1) % length], bounds[(i + 2) % length],
                    bounds[(i + 3) % length]};
            float dist2 = GeometryMathUtils.vectorLength(
                    GeometryMathUtils.shortestVectorFromPointToLine(point, seg));

            if (dist2 < dist) {
                dist = dist2;
                nearestSeg = seg;
            }
        }

        return nearestSeg;
    }

    /**
     * Transform the given rect using a new frame of reference.
     */
    public static RectF transformRect(RectF rect, RectF src, RectF dst) {
        RectF result = new RectF(rect);
        Matrix m = new Matrix();
        m.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);

        // Callers must handle a null return.
        if (!m.mapRect(result)) {
            return null;
        }

        return result;
    }

    /**
     * Translate the given angle to a rotation angle that is a multiple of 90 and contained with
     * [0,360).
     */
    public static int normalizeRotation(float angle) {
        // Truncates toward zero, then wraps negatives. For example 135 gives 90, 359 gives 270,
        // and -100 gives -1 + 4 = 3, which is 270.
        int rotation = (int) ((angle % 360) / 90);

        if (rotation < 0) {
            rotation += 4;
        }
        return rotation * 90;
    }
}
