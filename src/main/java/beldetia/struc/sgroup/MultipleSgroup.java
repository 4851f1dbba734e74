/*
 * The multiplier is also used as the subscript, e.g. 3 shows as "3", and the repeating unit is
 * just the group's atoms.
 */
package beldetia.struc.sgroup;

import beldetia.struc.MolAtom;
import beldetia.struc.Sgroup;
import beldetia.struc.SgroupType;

/**
 * Holds one copy of its repeating unit, counted multiplier times.
 */
public class MultipleSgroup extends Sgroup {
    private final int multiplier;

    public MultipleSgroup(int multiplier) {
        super(SgroupType.MULTIPLE, String.valueOf(multiplier));
        this.multiplier = multiplier;
    }

    public int getMultiplier() {
        return multiplier;
    }

    public MolAtom[] getRepeatingUnitAtoms() {
        return getAtomArray();
    }
}
