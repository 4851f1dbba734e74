/*
 * Builds the atom label text in a fixed order: the map number, then the reaction stereo text, then
 * the index. Each part is added only when it applies, with ';' only between parts. For example, a
 * visible map 5, stereo value 1 and an index label of "3" give "5;Inv;3". With no map, stereo
 * value 2 gives "Ret". An atom with none of these gives an empty string.
 */
package beldetia.marvin.paint.internal.atom.label.alternate.map;

import beldetia.marvin.paint.internal.atom.label.alternate.map.calculation.state.AtomIndexStateChecker;
import beldetia.marvin.paint.internal.atom.label.alternate.map.calculation.state.AtomMappingStateChecker;
import beldetia.struc.MolAtom;

public class IndexAndMapLabelProvider {
    private static final String LABEL_INVERSION = "Inv";
    private static final String LABEL_RETENTION = "Ret";
    private static final String LABEL_ERROR = "???";

    private static final char SEPARATOR = ';';
    private final AtomMappingStateChecker mapStateChecker;
    private final AtomIndexStateChecker indexStateChecker;
    private final IndexLabelProvider indexLabelProvider;

    public IndexAndMapLabelProvider(AtomMappingStateChecker mapStateChecker, AtomIndexStateChecker indexStateChecker, IndexLabelProvider indexLabelProvider) {
        this.mapStateChecker = mapStateChecker;
        this.indexStateChecker = indexStateChecker;
        this.indexLabelProvider = indexLabelProvider;
    }

    public String getLabelFor(MolAtom atom) {
        StringBuilder label = new StringBuilder();
        appendAtomMap(atom, label);
        appendReactionStereo(atom, label);
        appendAtomIndex(atom, label);
        return label.toString();
    }

    private void appendAtomIndex(MolAtom atom, StringBuilder label) {
        if (indexStateChecker.isVisibleFor(atom)) {
            appendSemiColon(label);
            // The index text comes from the provider without the atom, so it does not depend on
            // which atom is labelled.
            label.append(indexLabelProvider.getLabel());
        }
    }

    private void appendAtomMap(MolAtom atom, StringBuilder label) {
        if (mapStateChecker.isVisibleFor(atom)) {
            label.append(atom.getAtomMap());
        }
    }

    private void appendReactionStereo(MolAtom atom, StringBuilder label) {
        if (atom.getReactionStereo() != 0) {
            appendSemiColon(label);
            // Value 1 maps to "Inv" and 2 to "Ret"; any other nonzero value gives "???".
            switch (atom.getReactionStereo()) {
                case 1: // inversion
                    label.append(LABEL_INVERSION);
                    break;
                case 2: // retention
                    label.append(LABEL_RETENTION);
                    break;
                default:
                    label.append(LABEL_ERROR);
                    break;
            }
        }
    }

    /**
     * The separator is added only after existing text, so the label never starts with ';'.
     */
    private void appendSemiColon(StringBuilder sb) {
        if (sb.length() > 0) {
            sb.append(SEPARATOR);
        }
    }

}
