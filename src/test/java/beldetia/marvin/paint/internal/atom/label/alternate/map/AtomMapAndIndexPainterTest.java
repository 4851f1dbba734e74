/*
 * Checks the combined map and index label text, then the painter's null checks. The label is empty
 * with nothing set, the map alone when only a map is set, and map, reaction stereo and index
 * joined by semicolons once atom numbers are shown; a map of 0 drops its part.
 */
package beldetia.marvin.paint.internal.atom.label.alternate.map;

import static org.junit.jupiter.api.Assertions.*;

import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.atom.label.alternate.map.calculation.state.AtomIndexStateChecker;
import beldetia.marvin.paint.internal.atom.label.alternate.map.calculation.state.AtomMappingStateChecker;
import beldetia.struc.MolAtom;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class AtomMapAndIndexPainterTest {

    @Test
    void labelsAndNulls() {
        MolPainterCommon common = new MolPainterCommon();
        IndexAndMapLabelProvider provider = new IndexAndMapLabelProvider(new AtomMappingStateChecker(common),
                new AtomIndexStateChecker(common), new IndexLabelProvider(3));
        MolAtom atom = new MolAtom(6, 0, 0);
        assertEquals("", provider.getLabelFor(atom));
        atom.setAtomMap(5);
        assertEquals("5", provider.getLabelFor(atom));
        atom.setReactionStereo(1);
        common.setAtomNumbersVisible(true);
        // Reaction stereo 1 shows as "Inv", and the index provider's 3 ends the label.
        assertEquals("5;Inv;3", provider.getLabelFor(atom));
        atom.setAtomMap(0);
        assertEquals("Inv;3", provider.getLabelFor(atom));
        AtomMapAndIndexPainter painter = new AtomMapAndIndexPainter(null);
        // Graphics are checked before the context, so the context error appears only once graphics
        // are set.
        assertEquals("'graphics' must be not null!", assertThrows(NullPointerException.class, () -> painter.paintFor(atom)).getMessage());
        painter.graphics(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics());
        assertEquals("'context' must be not null!", assertThrows(NullPointerException.class, () -> painter.paintFor(atom)).getMessage());
    }
}
