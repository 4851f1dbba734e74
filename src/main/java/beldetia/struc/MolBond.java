/*
 * Bond between two atoms with an integer type. Constructing it adds it to both atoms' bond lists,
 * so the atoms see it even before any molecule holds it.
 */
package beldetia.struc;

public class MolBond {
    public static final int COORDINATE = 9;

    private final MolAtom atom1;
    private final MolAtom atom2;
    private final int type;

    public MolBond(MolAtom a1, MolAtom a2, int type) {
        this.atom1 = a1;
        this.atom2 = a2;
        this.type = type;
        a1.bonds.add(this);
        a2.bonds.add(this);
    }

    public MolAtom getAtom1() {
        return atom1;
    }

    public MolAtom getAtom2() {
        return atom2;
    }

    public MolAtom getOtherAtom(MolAtom atom) {
        // Any atom other than atom1 gives atom1, even an atom that is not in this bond.
        return atom == atom1 ? atom2 : atom1;
    }

    public int getType() {
        return type;
    }
}
