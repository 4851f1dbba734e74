/*
 * A map number is shown only when map display is on and the atom carries a positive map number;
 * zero or negative numbers stay hidden.
 */
package beldetia.marvin.paint.internal.atom.label.alternate.map.calculation.state;

import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.struc.MolAtom;

public class AtomMappingStateChecker {
    private final MolPainterCommon common;

    public AtomMappingStateChecker(MolPainterCommon common) {
        this.common = common;
    }

    public boolean isVisibleFor(MolAtom atom) {
        return common.isAtomMapsVisible() && atom.getAtomMap() > 0;
    }
}
