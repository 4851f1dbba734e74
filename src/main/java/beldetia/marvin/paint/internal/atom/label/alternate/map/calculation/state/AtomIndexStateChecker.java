/*
 * Shows atom numbers for every atom or for none, following only the common setting; the atom
 * argument does not change the answer.
 */
package beldetia.marvin.paint.internal.atom.label.alternate.map.calculation.state;

import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.struc.MolAtom;

public class AtomIndexStateChecker {
    private final MolPainterCommon common;

    public AtomIndexStateChecker(MolPainterCommon common) {
        this.common = common;
    }

    public boolean isVisibleFor(MolAtom atom) {
        return common.isAtomNumbersVisible();
    }
}
