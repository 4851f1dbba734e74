/*
 * Gives an atom's position number as text; MolPainter passes i+1, so numbering starts at 1.
 */
package beldetia.marvin.paint.internal.atom.label.alternate.map;

public class IndexLabelProvider {
    private final int index;

    public IndexLabelProvider(int index) {
        this.index = index;
    }

    public String getLabel() {
        return String.valueOf(index);
    }
}
