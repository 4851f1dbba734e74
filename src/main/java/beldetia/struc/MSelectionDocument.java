package beldetia.struc;

/**
 * Document whose main graph is a SelectionMolecule, which holds atoms and bonds of another
 * molecule.
 */
public class MSelectionDocument extends MDocument {

    public MSelectionDocument(SelectionMolecule selection) {
        super(selection);
    }
}
