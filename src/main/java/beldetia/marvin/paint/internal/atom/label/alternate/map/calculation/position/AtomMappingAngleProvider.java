/*
 * Picks the direction, in model coordinates, that points into the widest angular gap between an
 * atom's bonds, so a label placed there clears the bonds.
 */
package beldetia.marvin.paint.internal.atom.label.alternate.map.calculation.position;

import beldetia.marvin.paint.internal.atom.label.LabelingSubject;
import beldetia.struc.DPoint3;
import beldetia.struc.MolAtom;

import java.util.Arrays;

/** The model angle in the middle of the widest gap between the atom's bonds. */
public class AtomMappingAngleProvider {
    private final LabelingSubject subject;
    private final double defaultAngle;

    public AtomMappingAngleProvider(LabelingSubject subject, double defaultAngle) {
        this.subject = subject;
        this.defaultAngle = defaultAngle;
    }

    public double getAngle() {
        MolAtom atom = subject.getAtom();
        int n = atom.getBondCount();
        DPoint3 p = atom.getLocation();
        // Bond directions as atan2 angles, between -π and π.
        double[] angles = new double[n];
        for (int i = 0; i < n; i++) {
            DPoint3 q = atom.getBond(i).getOtherAtom(atom).getLocation();
            angles[i] = Math.atan2(q.y - p.y, q.x - p.x);
        }
        Arrays.sort(angles);
        double widest = 0;
        // An atom with no bonds gets the default angle.
        double angle = defaultAngle;
        for (int i = 0; i < n; i++) {
            // The gap after the last bond wraps round to the first.
            double gap = (i + 1 < n ? angles[i + 1] : angles[0] + 2 * Math.PI) - angles[i];
            if (gap > widest) {
                widest = gap;
                // Strict > keeps the first of equal gaps. Bonds at 0 and π/2 give gaps π/2 and
                // 3π/2, so the angle is π/2 + 3π/4 = 5π/4; a single bond at 0 gives π, straight
                // opposite.
                angle = angles[i] + gap / 2;
            }
        }
        return angle;
    }
}
