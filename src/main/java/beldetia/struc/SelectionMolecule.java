package beldetia.struc;

/**
 * Holds atoms and bonds of another molecule.
 */
public class SelectionMolecule extends Molecule {

    public boolean isEmpty() {
        return atoms.isEmpty();
    }
}
