package beldetia.struc.graphics;

import beldetia.struc.DPoint3;
import beldetia.struc.Molecule;

/**
 * A text box showing the elemental analysis of a molecule.
 */
public class MAnalysisBox extends MTextBox {
    private final Molecule molecule;

    public MAnalysisBox(Molecule analysed) {
        super("", new DPoint3(0, 0, 0));
        this.molecule = analysed;
    }

    public Molecule getMolecule() {
        return molecule;
    }

    public MTextBox cloneAsMTextBox() {
        return new MTextBox(getText(), getLocation());
    }
}
