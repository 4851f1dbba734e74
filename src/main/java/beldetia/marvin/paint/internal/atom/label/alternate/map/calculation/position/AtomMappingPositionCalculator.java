/*
 * Places a map or index label one font size away from the atom's screen point, in the direction
 * chosen by the angle provider.
 */
package beldetia.marvin.paint.internal.atom.label.alternate.map.calculation.position;

import beldetia.marvin.paint.internal.atom.label.LabelPositionCalculator;
import beldetia.marvin.paint.internal.atom.label.LabelingSubject;
import beldetia.marvin.paint.internal.atom.label.alternate.map.AtomMappingPainterContext;
import beldetia.struc.DPoint3;

import java.awt.geom.Point2D;

public class AtomMappingPositionCalculator implements LabelPositionCalculator {
    private final AtomMappingPainterContext context;
    private final AtomMappingAngleProvider angleProvider;

    public AtomMappingPositionCalculator(AtomMappingPainterContext context, AtomMappingAngleProvider angleProvider) {
        this.context = context;
        this.angleProvider = angleProvider;
    }

    @Override
    public Point2D getPosition(LabelingSubject subject) {
        DPoint3 location = subject.getAtom().getLocation();
        // The atom is moved to screen space with the context's matrix; z is dropped.
        Point2D p = context.getTransformation().transform(new Point2D.Double(location.x, location.y), null);
        double angle = angleProvider.getAngle();
        double size = context.getFont().getSize2D();
        // Y is subtracted because the angle comes from model space, where y points up, while
        // screen y points down: angle π/2 with a 9-point font lands 9 pixels above the atom.
        return new Point2D.Double(p.getX() + size * Math.cos(angle), p.getY() - size * Math.sin(angle));
    }
}
