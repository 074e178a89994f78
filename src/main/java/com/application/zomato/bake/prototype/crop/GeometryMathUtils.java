package com.application.zomato.bake.prototype.crop;

/**
 * Plane geometry for the crop helpers. A line is float[]{x1, y1, x2, y2} through two points; a
 * point or vector is float[]{x, y}.
 */
public final class GeometryMathUtils {

    private GeometryMathUtils() {
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float vectorLength(float[] vector) {
        return (float) Math.hypot(vector[0], vector[1]);
    }

    /** Where the two (endless) lines meet, or null when they are parallel. */
    public static float[] lineIntersect(float[] line1, float[] line2) {
        float dx1 = line1[2] - line1[0];
        float dy1 = line1[3] - line1[1];
        float dx2 = line2[2] - line2[0];
        float dy2 = line2[3] - line2[1];
        float denominator = dx1 * dy2 - dy1 * dx2;
        if (denominator == 0) {
            return null;
        }
        float t = ((line2[0] - line1[0]) * dy2 - (line2[1] - line1[1]) * dx2) / denominator;
        return new float[]{line1[0] + t * dx1, line1[1] + t * dy1};
    }

    /** The vector from the point to its nearest point on the (endless) line. */
    public static float[] shortestVectorFromPointToLine(float[] point, float[] line) {
        float dx = line[2] - line[0];
        float dy = line[3] - line[1];
        float lengthSquared = dx * dx + dy * dy;
        if (lengthSquared == 0) {
            return new float[]{line[0] - point[0], line[1] - point[1]};
        }
        float t = ((point[0] - line[0]) * dx + (point[1] - line[1]) * dy) / lengthSquared;
        return new float[]{line[0] + t * dx - point[0], line[1] + t * dy - point[1]};
    }
}
