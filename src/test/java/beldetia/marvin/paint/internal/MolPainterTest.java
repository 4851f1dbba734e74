/*
 * Tests a molecule painter by rendering into a 400 by 300 image and counting pixels of a chosen
 * colour around model points. paint clears the image to the current background, derives the colour
 * set from it, selects the given atoms and paints; count maps a model point to pixels through the
 * painter's transformation and samples the square around it.
 */
package beldetia.marvin.paint.internal;

import static beldetia.marvin.paint.internal.ColorCollection.*;
import static org.junit.jupiter.api.Assertions.*;

import beldetia.struc.*;
import beldetia.struc.sgroup.MulticenterSgroup;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class MolPainterTest {
    final MolPainter painter = new MolPainter();
    final BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
    /**
     * Not final: multicenterShadow swaps it before painting, which also switches the colour set.
     */
    Color background = Color.WHITE;

    void paint(MoleculeGraph mol, MolAtom... selected) {
        Graphics2D g = image.createGraphics();
        g.setColor(background);
        g.fillRect(0, 0, 400, 300);
        painter.getContext().getPaintSettings().setColors(new ColorCollection(background));
        SelectionMolecule selection = new SelectionMolecule();
        Arrays.asList(selected).forEach(selection::add);
        painter.paint(g, new MDocument(mol), new MSelectionDocument(selection), new Dimension(400, 300));
    }

    int count(double x, double y, Color c) {
        DPoint3 p = new DPoint3(x, y, 0);
        painter.getContext().getTransformations().transform(p);
        int n = 0;
        for (int i = 0; i < 169; i++) {
            // i % 13 and i / 13 each run 0 to 12, so offsets -6 to 6 sample a 13 by 13 square; i =
            // 0 is the corner at (-6, -6) and the count tops out at 169.
            n += image.getRGB((int) p.x + i % 13 - 6, (int) p.y + i / 13 - 6) == c.getRGB() ? 1 : 0;
        }
        return n;
    }

    /**
     * Builds a carbon at x 0 bonded to an atom of the given number at x 1.3, with the given bond
     * type.
     */
    static Molecule chain(int atno, int type) {
        Molecule mol = new Molecule();
        MolAtom c = new MolAtom(6, 0, 0);
        MolAtom a = new MolAtom(atno, 1.3, 0);
        mol.add(c);
        mol.add(a);
        mol.add(new MolBond(c, a, type));
        return mol;
    }

    @Test
    void selectionShadows() {
        Molecule mol = chain(8, 1);
        paint(mol, mol.getAtomArray()[0]);
        assertTrue(count(-0.15, 0.15, SELECTION) > 0);
        // 0.65 is halfway along the bond: selecting the carbon alone leaves it unshaded, while
        // selecting both atoms shades it.
        assertEquals(0, count(0.65, 0.35, SELECTION));
        paint(mol, mol.getAtomArray());
        assertTrue(count(0.65, 0.35, SELECTION) > 0);
    }

    int multicenterShadow(int type, boolean visible, Color background) {
        Molecule mol = chain(MolAtom.PSEUDO, type);
        MulticenterSgroup sg = new MulticenterSgroup(mol.getAtomArray()[1]);
        sg.add(mol.getAtomArray()[0]);
        sg.setVisible(visible);
        mol.addSgroup(sg);
        this.background = background;
        paint(mol);
        // Counts at the carbon, the sgroup's member; the grey sought depends on whether the
        // background is white.
        return count(0, 0, background == Color.WHITE ? LIGHTBG_SHADOW_GRAY : DARKBG_SHADOW_GRAY);
    }

    @Test
    void multicenterShadowRules() {
        assertTrue(multicenterShadow(1, true, Color.WHITE) > 0);
        assertTrue(multicenterShadow(1, true, Color.BLACK) > 0);
        assertEquals(0, multicenterShadow(MolBond.COORDINATE, true, Color.WHITE));
        assertEquals(0, multicenterShadow(1, false, Color.WHITE));
    }

    @Test
    void attachmentPoints() {
        Molecule mol = chain(138, 1);
        MolAtom attachment = mol.getAtomArray()[1];
        // With attachment order 2 the (199, 227, 255) colour appears near (-0.08, 0.68); with
        // order 1 it goes and black pixels appear near (0.65, 0.6), which hiding the R-group
        // definition then removes.
        attachment.setRgroupAttachmentPointOrder(2);
        paint(mol);
        assertTrue(count(-0.08, 0.68, new Color(199, 227, 255)) > 0);
        attachment.setRgroupAttachmentPointOrder(1);
        paint(mol);
        assertTrue(count(0.65, 0.6, Color.BLACK) > 0);
        assertEquals(0, count(-0.08, 0.68, new Color(199, 227, 255)));
        RgMolecule rg = new RgMolecule();
        rg.addRgroupMember(1, mol);
        painter.getContext().getCommon().setRgDefinitionVisible(false);
        paint(rg);
        assertEquals(0, count(0.65, 0.6, Color.BLACK));
    }

    @Test
    void mapLabel() {
        Molecule mol = chain(8, 1);
        MolAtom c = mol.getAtomArray()[0];
        // Mapping 5 puts a label on the carbon's left: its rectangle must end before x 181 and the
        // given blue must show at model x -0.32.
        c.setAtomMap(5);
        paint(mol);
        // c sits at x 181.8, its bond to the right
        assertTrue(painter.getLabelRegister().getRectangle(c).getMaxX() < 181 && count(-0.32, 0, new Color(0x00009b)) > 0);
    }

    @Test
    void fontFollowsScale() {
        PaintSettings settings = painter.getContext().getPaintSettings();
        paint(new Molecule());
        // A scale of 0.05 reads back as 0.1, and changing the scale clears the font settings until
        // the next paint rebuilds them, at size 24 for scale 56.
        settings.setScale(0.05);
        assertEquals(0.1, settings.getScale());
        assertNull(settings.getFontSettings());
        settings.setScale(56);
        paint(new Molecule());
        assertEquals(24, settings.getFontSettings().getFont().getSize());
    }
}
