/*
 * Document made of one main molecule graph and a list of text boxes. getObjects returns the live
 * list, so changes made through it show in the document.
 */
package beldetia.struc;

import beldetia.struc.graphics.MTextBox;

import java.util.ArrayList;
import java.util.List;

public class MDocument {
    private final MoleculeGraph main;
    private final List<MTextBox> objects = new ArrayList<>();

    public MDocument(MoleculeGraph main) {
        this.main = main;
    }

    public MoleculeGraph getMainMoleculeGraph() {
        return main;
    }

    public void addObject(MTextBox box) {
        objects.add(box);
    }

    public void removeObject(MTextBox box) {
        // MTextBox does not override equals, so this removes that very box, and a box that is not
        // present is ignored.
        objects.remove(box);
    }

    public List<MTextBox> getObjects() {
        return objects;
    }
}
