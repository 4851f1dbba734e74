/*
 * Converts model points to screen pixels by scaling and flipping y about the corner from
 * PaintSettings; the matrix is rebuilt on each call, so it follows the current settings.
 */
package beldetia.marvin.paint.internal.context;

import beldetia.marvin.paint.internal.PaintSettings;
import beldetia.struc.DPoint3;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/** Model to screen; the corner is the model point at the top-left. */
public class Transformations {
    private final PaintSettings paintSettings;

    Transformations(PaintSettings paintSettings) {
        this.paintSettings = paintSettings;
    }

    public void transform(DPoint3 p) {
        // Rewrites x and y of the passed point in place; z is left unchanged.
        Point2D q = getTransformMatrix().transform(new Point2D.Double(p.x, p.y), null);
        p.x = q.getX();
        p.y = q.getY();
    }

    public AffineTransform getTransformMatrix() {
        double scale = paintSettings.getScale();
        Point2D corner = paintSettings.getCorner();
        // x' = scale(x - cornerX) and y' = scale(cornerY - y): with scale 28 and corner (-4,4.5),
        // model point (1,2) maps to (140,70).
        return new AffineTransform(scale, 0, 0, -scale, -corner.getX() * scale, corner.getY() * scale);
    }
}
