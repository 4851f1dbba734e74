/*
 * Container of atoms and bonds in add order. The array getters return new snapshot arrays, and
 * adding a bond here does not touch the atoms' own bond lists.
 */
package beldetia.struc;

import java.util.ArrayList;
import java.util.List;

public class MoleculeGraph {
    final List<MolAtom> atoms = new ArrayList<>();
    final List<MolBond> bonds = new ArrayList<>();

    public void add(MolAtom atom) {
        atoms.add(atom);
    }

    public void add(MolBond bond) {
        bonds.add(bond);
    }

    public MolAtom[] getAtomArray() {
        return atoms.toArray(new MolAtom[0]);
    }

    public MolBond[] getBondArray() {
        return bonds.toArray(new MolBond[0]);
    }
}
