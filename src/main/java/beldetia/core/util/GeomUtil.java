/*
 * Point helpers for points on or beyond a segment.
 */
package beldetia.core.util;

import beldetia.struc.DPoint3;

public class GeomUtil {

    /**
     * Ratio 0 gives a and 1 gives b; a=(0,0,0), b=(2,4,0) and ratio 0.25 give (0.5,1,0).
     */
    public static DPoint3 calcDividingPoint(DPoint3 a, DPoint3 b, double ratio) {
        return new DPoint3(a.x + ratio * (b.x - a.x), a.y + ratio * (b.y - a.y), a.z + ratio * (b.z - a.z));
    }

    /**
     * Turns the from-to heading by side times angle and steps length away from to; z is dropped.
     */
    public static float[] getNextDirection(DPoint3 from, DPoint3 to, double length, int side, double angle) {
        double direction = Math.atan2(to.y - from.y, to.x - from.x) + side * angle;
        return new float[] {(float) (to.x + length * Math.cos(direction)), (float) (to.y + length * Math.sin(direction))};
    }
}
