/*
 * Wraps the atom a label belongs to, so label calculators receive one subject type.
 */
package beldetia.marvin.paint.internal.atom.label;

import beldetia.struc.MolAtom;

public class LabelingSubject {
    private final MolAtom atom;

    public LabelingSubject(MolAtom atom) {
        this.atom = atom;
    }

    public MolAtom getAtom() {
        return atom;
    }
}
