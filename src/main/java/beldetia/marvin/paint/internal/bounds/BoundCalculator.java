/*
 * Builds the shadow shape of a multicenter S-group as the union of one circle per member atom, in
 * screen coordinates.
 */
package beldetia.marvin.paint.internal.bounds;

import beldetia.marvin.paint.internal.fontsettings.FontSettings;
import beldetia.struc.MolAtom;
import beldetia.struc.sgroup.MulticenterSgroup;

import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

public class BoundCalculator {

    public static Area calculateMultiCenterShadowArea(MulticenterSgroup sg, FontSettings fontSettings, AffineTransform transform) {
        double size = fontSettings.getFont().getSize2D();
        Area area = new Area();
        for (MolAtom atom : sg.getAtomArray()) {
            Point2D p = transform.transform(new Point2D.Double(atom.getLocation().x, atom.getLocation().y), null);
            // Each circle is one font size across, centred on the atom's screen point: a 12-point
            // font gives radius 6, and overlapping circles merge into one area.
            area.add(new Area(new Ellipse2D.Double(p.getX() - size / 2, p.getY() - size / 2, size, size)));
        }
        return area;
    }
}
