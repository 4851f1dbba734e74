/*
 * Maps a model point to integer screen pixels through the shared painter transformations; the
 * transform ignores z and the casts truncate fractions toward zero.
 */
package beldetia.marvin.paint.internal;

import beldetia.marvin.paint.internal.context.GlobalPainterContext;
import beldetia.struc.DPoint3;

import java.awt.Point;

class Calculations {
    private final GlobalPainterContext painterContext;

    Calculations(GlobalPainterContext painterContext) {
        this.painterContext = painterContext;
    }

    Point getGraphicalIntCoordinates(double x, double y, double z) {
        DPoint3 p = new DPoint3(x, y, z);
        painterContext.getTransformations().transform(p);
        return new Point((int) p.x, (int) p.y);
    }
}
