/*
 * Records one screen rectangle per atom label in a hash map keyed by atom.
 */
package beldetia.marvin.paint.internal.atom.label;

import beldetia.struc.MolAtom;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

/** Screen rectangles of the labels, per atom. */
public class LabelRegister {
    private final Map<MolAtom, Rectangle2D> rectangles = new HashMap<>();

    public void registerRectangle(LabelingSubject subject, Rectangle2D rectangle, AffineTransform transform) {
        // Registering again for the same atom replaces the earlier rectangle.
        rectangles.put(subject.getAtom(), rectangle.getBounds2D());
    }

    public Rectangle2D getRectangle(MolAtom atom) {
        // Null when no rectangle was registered for the atom.
        return rectangles.get(atom);
    }
}
