/*
 * Strategy returning the point at which an atom's label is placed.
 */
package beldetia.marvin.paint.internal.atom.label;

import java.awt.geom.Point2D;

public interface LabelPositionCalculator {
    Point2D getPosition(LabelingSubject subject);
}
