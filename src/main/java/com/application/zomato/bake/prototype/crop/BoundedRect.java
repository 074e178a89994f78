package com.application.zomato.bake.prototype.crop;

import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.Arrays;

/**
 * A class representing a rectangle that can be cropped within a bounding rectangle.
 * The crop rectangle must be contained within the bounds.  The crop rectangle can be rotated with
 * relation to its bounding rectangle.  In order to work with bounding rectangles rotated by
 * multiples of 90 degrees, BoundedRect internally maintains a rectangle defined by four points
 * rather than useing a RectF. This allows for fixing the co-ordinates when rotated rectangles
 * are resized.
 */
public class BoundedRect {
    /**
     * points holds the crop corners in the frame of bounds, that is, rotated back by the inverse
     * rotation. cropRect is the axis-aligned box around those corners after they are rotated
     * forward.
     */
    private RectF bounds;
    private RectF cropRect;
    /**
     * Eight floats: top-left, top-right, bottom-right and bottom-left corners as x,y pairs, in the
     * order CropMath.rectToPoints uses.
     */
    private float[] points;
    private float rotation;

    public BoundedRect(float rotation, RectF bounds, RectF crop) {
        this.rotation = rotation;
        this.bounds = new RectF(bounds);
        this.cropRect = new RectF(crop);
        points = CropMath.rectToPoints(cropRect);

        rotatePoints();

        // When every corner fits, cropRect is kept as passed. Otherwise the corners are clamped
        // and cropRect is rebuilt from them.
        if (!isCornersInBounds()) {
            updateCropRect();
        }
    }

    /**
     * Set the values of this rectangle directly.  The crop rectangle must be wholly contained
     * within the bounds.
     */
    public void reset(float rotation, RectF bounds, RectF crop) {
        this.rotation = rotation;
        this.bounds.set(bounds);
        this.cropRect.set(crop);
        points = CropMath.rectToPoints(cropRect);

        rotatePoints();

        if (!isCornersInBounds()) {
            updateCropRect();
        }
    }

    /**
     * Copy the crop rectangle.
     */
    public void copyCropRect(RectF rect) {
        rect.set(cropRect);
    }

    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    public RectF getBounds() {
        return new RectF(bounds);
    }

    /**
     * Move the crop rectangle the specified amount.
     */
    public void move(float dx, float dy) {
        // Works in the frame of bounds. The offset crop is rotated back, then shifted as a whole
        // until it lies inside bounds.
        Matrix matrix = getInverseRotationMatrix();
        RectF newCrop = new RectF(cropRect);
        newCrop.offset(dx, dy);
        float[] newPoints = CropMath.rectToPoints(newCrop);
        float[] bounds = CropMath.rectToPoints(this.bounds);

        matrix.mapPoints(newPoints);

        // First loop adjusts the dx and dy to keep the crop rect within the bounds.
        float[] totalDelta = new float[]{0, 0};
        // totalDelta accumulates, so each later corner is tested with the shifts already found for
        // the earlier ones.
        for (int i = 0; i < newPoints.length; i += 2) {
            float x = newPoints[i] + totalDelta[0];
            float y = newPoints[i + 1] + totalDelta[1];

            if (!CropMath.contains(this.bounds, x, y)) {
                float[] point = new float[]{x, y};

                // Find the closet edge to the point that does not fit in the bounds.
                float[] seg = CropMath.findNearestEdge(point, bounds);
                float[] vector = GeometryMathUtils.shortestVectorFromPointToLine(point, seg);

                totalDelta[0] += vector[0];
                totalDelta[1] += vector[1];
            }
        }

        // Second loop adjusts the points to keep the great circle distances the same.
        for (int i = 0; i < newPoints.length; i += 2) {
            float x = newPoints[i] + totalDelta[0];
            float y = newPoints[i + 1] + totalDelta[1];

            // Clamping catches whatever the nearest-edge shift missed. The clamped offset is added
            // to totalDelta, so all four corners move together and the crop keeps its size.
            if (!CropMath.contains(this.bounds, x, y)) {
                float[] point = new float[]{x, y};

                // Project the point outside the bounds onto the edges of the bounds.
                CropMath.clampPoints(this.bounds, point);

                // Apply the change to the original point as well so we can keep the great circle
                // distances the same.
                point[0] -= x;
                point[1] -= y;

                totalDelta[0] += point[0];
                totalDelta[1] += point[1];
            }
        }

        // Third loop applies adjustments to all the points. Both loops need totalDelta so this
        // is done seperately in an additional loop.
        for (int i = 0; i < newPoints.length; i += 2) {
            float x = newPoints[i] + totalDelta[0];
            float y = newPoints[i + 1] + totalDelta[1];

            newPoints[i] = x;
            newPoints[i + 1] = y;
        }

        // newPoints are already in the frame of bounds. updateCropRect clamps them once more and
        // rotates them forward.
        points = newPoints;
        updateCropRect();
    }

    /**
     * Resize the crop rectangle to the new values. The new rectangle must be in the same
     * orientation as the old rectangle.
     */
    public void resizeTo(RectF newCrop) {
        Matrix rotation = getRotationMatrix();
        Matrix inverse = getInverseRotationMatrix();
        float[] bounds = CropMath.rectToPoints(this.bounds);
        // Bounds corners are rotated into the display frame to match newCrop. Each new corner is
        // rotated back only for the contains test.
        rotation.mapPoints(bounds);
        float[] oldCrop = CropMath.rectToPoints(cropRect);
        float[] newCropPoints = CropMath.rectToPoints(newCrop);
        RectF result = new RectF(newCrop);

        for (int i = 0; i < newCropPoints.length; i += 2) {
            float[] cropPoint = new float[]{newCropPoints[i], newCropPoints[i + 1]};
            float[] copy = Arrays.copyOf(cropPoint, 2);
            inverse.mapPoints(copy);

            // If the new point is outside the bounds, calculate the new point which lies on the
            // intersection between the nearest bounds edge and the line between the new point
            // and the matching corner of the old crop.
            if (!CropMath.contains(this.bounds, copy[0], copy[1])) {
                float[] seg = CropMath.findNearestEdge(cropPoint, bounds);
                float[] intersection = GeometryMathUtils.lineIntersect(
                        new float[]{newCropPoints[i], newCropPoints[i + 1], oldCrop[i],
                                oldCrop[i + 1]}, seg);

                // If the line is parallel to the bounds edge don't modify the point.
                if (intersection == null) {
                    // Falling back to the old corner leaves that side where it was.
                    intersection = new float[]{oldCrop[i], oldCrop[i + 1]};
                }

                // i steps by 2, so only the even labels are ever reached.
                switch (i) {
                    case 0:
                    case 1:
                        // Top left
                        result.left = intersection[0] > result.left ? intersection[0] : result.left;
                        result.top = intersection[1] > result.top ? intersection[1] : result.top;
                        break;
                    case 2:
                    case 3:
                        // Top right
                        result.right =
                                intersection[0] < result.right ? intersection[0] : result.right;
                        result.top = intersection[1] > result.top ? intersection[1] : result.top;
                        break;
                    case 4:
                    case 5:
                        // Bottom right
                        result.right =
                                intersection[0] < result.right ? intersection[0] : result.right;
                        result.bottom = intersection[1] < result.bottom ? intersection[1] :
                                result.bottom;
                        break;
                    case 6:
                    case 7:
                        // Bottom left
                        result.left = intersection[0] > result.left ? intersection[0] : result.left;
                        result.bottom = intersection[1] < result.bottom ? intersection[1] :
                                result.bottom;
                        break;
                }
            }
        }

        newCropPoints = CropMath.rectToPoints(result);
        // result is in the display frame, so it is rotated back into the frame of bounds before
        // updateCropRect.
        inverse.mapPoints(newCropPoints);
        points = newCropPoints;
        updateCropRect();
    }

    /**
     * Resize the rectangle while keeping the aspect ratio fixed. The corner that the old and the
     * new rectangle share stays in place; if no corner is shared, nothing changes.
     */
    public void resizeKeepingAspect(RectF newCrop) {
        Matrix rotation = getRotationMatrix();
        Matrix inverse = getInverseRotationMatrix();
        // A zero height makes aspect infinite or NaN.
        float aspect = cropRect.width() / cropRect.height();
        float[] bounds = CropMath.rectToPoints(this.bounds);
        rotation.mapPoints(bounds);
        float[] oldCrop = CropMath.rectToPoints(cropRect);
        float[] newCropPoints = CropMath.rectToPoints(newCrop);
        int lockedPointIndex = -1;

        // Uses exact float equality, so a corner counts as locked only when the caller passes the
        // unchanged edge values exactly. If top matches but neither left nor right does, bottom is
        // never checked and the call returns with nothing changed.
        if (cropRect.top == newCrop.top) {
            if (cropRect.left == newCrop.left) {
                // Top left
                lockedPointIndex = 0;
            } else if (cropRect.right == newCrop.right) {
                // Top right
                lockedPointIndex = 2;
            }
        } else if (cropRect.bottom == newCrop.bottom) {
            if (cropRect.right == newCrop.right) {
                // Bottom right
                lockedPointIndex = 4;
            } else if (cropRect.left == newCrop.left) {
                // Bottom left
                lockedPointIndex = 6;
            }
        }

        if (lockedPointIndex == -1) {
            return;
        }

        // The width starts at the requested width and can only shrink.
        float width = newCrop.width();

        for (int i = 0; i < newCropPoints.length; i += 2) {
            float[] cropPoint = new float[]{newCropPoints[i], newCropPoints[i + 1]};
            float[] copy = Arrays.copyOf(cropPoint, 2);
            inverse.mapPoints(copy);

            // If every point is inside the bounds, no edges will stick out therefore use the
            // new bounding box as is with no modifications.
            if (!CropMath.contains(this.bounds, copy[0], copy[1]) && i != lockedPointIndex) {
                // If the new point is outside the bounds, calculate the new point which lies on
                // the intersection between the nearest bounds edge and the line between the new
                // point and the matching corner of the old crop.
                float[] seg = CropMath.findNearestEdge(cropPoint, bounds);
                float[] intersection = GeometryMathUtils.lineIntersect(
                        new float[]{newCropPoints[i], newCropPoints[i + 1], oldCrop[i],
                                oldCrop[i + 1]}, seg);

                // If the line is parallel to the bounds edge don't modify the point.
                if (intersection == null) {
                    intersection = new float[]{oldCrop[i], oldCrop[i + 1]};
                }

                // Adjust the width and height.
                float newWidth = Math.max(Math.abs(oldCrop[lockedPointIndex] - intersection[0]),
                        aspect *
                                Math.abs(oldCrop[lockedPointIndex + 1] - intersection[1]));
                width = newWidth < width ? newWidth : width;
            }
        }

        // Height follows from the width so the ratio holds. A width of 40 with aspect 2 gives a
        // height of 20.
        float height = width / aspect;
        // Starts from the old crop, so the two edges meeting at the locked corner stay fixed.
        RectF result = new RectF(cropRect);

        // Recalculate each point based on the new values of the RectF.
        if (lockedPointIndex == 0) {
            // Top Left
            result.right = result.left + width;
            result.bottom = result.top + height;
        } else if (lockedPointIndex == 2) {
            // Top Right
            result.left = result.right - width;
            result.bottom = result.top + height;
        } else if (lockedPointIndex == 4) {
            // Bottom Right
            result.left = result.right - width;
            result.top = result.bottom - height;
        } else if (lockedPointIndex == 6) {
            // Bottom Left
            result.right = result.left + width;
            result.top = result.bottom - height;
        }

        newCropPoints = CropMath.rectToPoints(result);
        inverse.mapPoints(newCropPoints);
        points = newCropPoints;
        updateCropRect();
    }

    /**
     * Return whether or not the corners of the crop rectangle are inside the bounds.
     */
    private boolean isCornersInBounds() {
        // Assumes points holds exactly four corners.
        for (int i = 0; i < 8; i += 2) {
            if (!CropMath.contains(bounds, points[i], points[i + 1])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Update the cropRect using the values of the points array.  This clamps the points to the
     * bounds, applies the current rotation to them and finds the bounding rect of the result.
     */
    private void updateCropRect() {
        // Clamping happens in the frame of bounds, before the forward rotation. cropRect then
        // becomes the axis-aligned box around the rotated corners.
        CropMath.clampPoints(bounds, points);
        Matrix m = getRotationMatrix();
        float[] cornerPoints = Arrays.copyOf(points, 8);

        m.mapPoints(cornerPoints);
        cropRect = CropMath.boundingRect(cornerPoints);
    }

    /**
     * Rotate the inner points by the inverse of the current rotation.
     */
    private void rotatePoints() {
        Matrix matrix = getInverseRotationMatrix();
        matrix.mapPoints(points);
    }

    /**
     * Return the rotation matrix for the current rotation.
     */
    private Matrix getRotationMatrix() {
        Matrix matrix = new Matrix();
        // Both matrices pivot on the bounds centre, so each one undoes the other.
        matrix.setRotate(rotation, bounds.centerX(), bounds.centerY());

        return matrix;
    }

    /**
     * Return the inverse rotation matrix for the current rotation.
     */
    private Matrix getInverseRotationMatrix() {
        Matrix matrix = new Matrix();
        matrix.setRotate(-rotation, bounds.centerX(), bounds.centerY());

        return matrix;
    }
}
