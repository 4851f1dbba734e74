/*
 * Answers drawing-state questions for the painter: whether a molecule has S-groups, and which
 * colour an atom gets, which is the colour scheme's foreground for every atom.
 */
package beldetia.marvin.paint.internal;

import beldetia.marvin.paint.internal.context.GlobalPainterContext;
import beldetia.struc.MDocument;
import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;

import java.awt.Color;

class MoleculeStates {
    private final GlobalPainterContext painterContext;

    MoleculeStates(GlobalPainterContext painterContext) {
        this.painterContext = painterContext;
    }

    boolean hasSgroups(Molecule molecule) {
        return molecule.getSgroupCount() > 0;
    }

    Color getColor(MolAtom atom, MDocument doc) {
        return painterContext.getPaintSettings().getColors().getForeground();
    }
}
