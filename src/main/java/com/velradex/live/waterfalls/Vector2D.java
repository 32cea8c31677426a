/*
 * A PointF with in-place normalisation and a signed angle between vectors in degrees.
 */
package com.velradex.live.waterfalls;

import android.graphics.PointF;

public class Vector2D extends PointF {
    /**
     * Normalises both arguments in place. For example, v1 (1, 0) and v2 (0, 1) give 90, and
     * swapping them gives -90.
     */
    public static float angleBetween(Vector2D v1, Vector2D v2) {
        v1.normalize();
        v2.normalize();

        double angle = Math.atan2(v2.y, v2.x) - Math.atan2(v1.y, v1.x);

        //convert result from radians to degrees
        angle *= (180.0 / Math.PI);
        return (float) angle;
    }

    public void normalize() {
        float totalLength = (float)Math.sqrt((x * x) + (y * y));
        x = x / totalLength;
        y = y / totalLength;
    }
}
