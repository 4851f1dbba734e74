/*
 * Multicenter group tied to a central atom, with a visibility flag. hasNonCoordinateBond reports
 * whether any bond of the central atom has a type other than coordinate.
 */
package beldetia.struc.sgroup;

import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Sgroup;
import beldetia.struc.SgroupType;

import java.util.Map;

/**
 * Its atoms (e.g. a ring) bind as one through the central pseudo atom.
 */
public class MulticenterSgroup extends Sgroup {
    /**
     * Not final, so that copy can point it at the mapped atom.
     */
    private MolAtom centralAtom;
    private boolean visible = true;

    public MulticenterSgroup(MolAtom centralAtom) {
        super(SgroupType.MULTICENTER, null);
        this.centralAtom = centralAtom;
    }

    public boolean hasNonCoordinateBond() {
        // A central atom with no bonds gives false.
        for (int i = 0; i < centralAtom.getBondCount(); i++) {
            if (centralAtom.getBond(i).getType() != MolBond.COORDINATE) {
                return true;
            }
        }
        return false;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    protected Sgroup copy(Map<MolAtom, MolAtom> atomMap) {
        MulticenterSgroup copy = (MulticenterSgroup) super.copy(atomMap);
        // The base copy still refers to the old central atom; it is replaced by that atom's copy,
        // or by null if the atom was not mapped.
        copy.centralAtom = atomMap.get(centralAtom);
        return copy;
    }
}
