/*
 * Builds enumerators over a molecule's R-group combinations, each limited to the same maximum
 * number of structures.
 */
package beldetia.enumeration;

import beldetia.struc.Molecule;

public class MarkushEnumeratorFactory {
    private final int maxCount;

    public MarkushEnumeratorFactory(int maxCount) {
        this.maxCount = maxCount;
    }

    public MolEnumerator createEnumerator(Molecule molecule) {
        return new MolEnumerator(molecule, maxCount);
    }
}
