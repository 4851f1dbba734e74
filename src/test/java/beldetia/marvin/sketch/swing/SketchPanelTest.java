/*
 * Drives a sketch panel showing ethanol, three atoms 1.54 apart on the x axis, through its
 * analysis box and implicit hydrogen actions. With nothing selected the action inserts a live
 * analysis box of formula, mass and composition and disables itself, and a user setting picks and
 * orders the lines; with a selection it inserts a plain text box and warns once, until the
 * warning's check box is ticked. Clicks are sent as mouse events at the atoms' transformed
 * positions.
 */
package beldetia.marvin.sketch.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beldetia.marvin.sketch.swing.actions.graphics.InsertAnalysisBoxAction;
import beldetia.marvin.sketch.swing.actions.property.ImplicitHOffAction;
import beldetia.struc.DPoint3;
import beldetia.struc.MDocument;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.graphics.MAnalysisBox;
import beldetia.struc.graphics.MTextBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

class SketchPanelTest {
    private final SketchPanel panel = new SketchPanel();
    private final Molecule ethanol = new Molecule();
    /**
     * atom() adds to ethanol, so ethanol must be declared above these fields, which Java
     * initialises in order.
     */
    private final MolAtom c1 = atom(6, 0);
    private final MolAtom c2 = atom(6, 1.54);
    private final MolAtom o = atom(8, 3.08);

    SketchPanelTest() {
        ethanol.add(new MolBond(c1, c2, 1));
        ethanol.add(new MolBond(c2, o, 1));
        panel.setDocument(new MDocument(ethanol));
        panel.setSize(400, 300);
        // One offscreen paint runs before any test, ahead of the position transforms click() uses.
        panel.paint(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB).createGraphics());
    }

    private MolAtom atom(int atno, double x) {
        MolAtom atom = new MolAtom(atno, x, 0);
        ethanol.add(atom);
        return atom;
    }

    @Test
    void insertsLiveAnalysisBoxUnderTheMolecule() {
        InsertAnalysisBoxAction action = new InsertAnalysisBoxAction(panel);
        action.actionPerformed(null);
        List<MTextBox> objects = panel.getDocument().getObjects();
        MAnalysisBox box = (MAnalysisBox) objects.get(0);
        assertEquals("Formula: C2H6O\nMass: 46.07\nComposition: C 52.14%, H 13.13%, O 34.73%", box.getText());
        assertEquals(0, box.getLocation().x);
        // The box sits at x 0 and y -1.54, one bond length off the molecule's y of 0.
        assertEquals(-1.54, box.getLocation().y, 1e-9);
        assertFalse(action.isEnabled());

        // A new action replaces the box, its lines following the terms; unknown words are passed over.
        panel.getUserSettings().setProperty("analysisBoxTerms", "mass,colour,formula");
        new InsertAnalysisBoxAction(panel).actionPerformed(null);
        // The list read earlier now holds just the new box.
        assertEquals(1, objects.size());
        assertEquals("Mass: 46.07\nFormula: C2H6O", objects.get(0).getText());
    }

    @Test
    void selectionGivesPlainBoxAndWarnsUntilOptedOut() {
        click(c1);
        click(c2);
        click(o);
        // The second click on c1 leaves a selection the test expects to give CH4O, a single-carbon
        // formula.
        click(c1);
        AtomicInteger dialogs = new AtomicInteger();
        // The timer polls every 100 ms and ticks the check boxes of any showing dialog before
        // disposing it, so a modal warning cannot stall the test; dialogs counts them.
        Timer closer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    tickCheckBoxes(w);
                    dialogs.incrementAndGet();
                    w.dispose();
                }
            }
        });
        closer.start();
        InsertAnalysisBoxAction action = new InsertAnalysisBoxAction(panel);
        action.actionPerformed(null);
        MTextBox box = panel.getDocument().getObjects().get(0);
        assertEquals(MTextBox.class, box.getClass());
        assertTrue(box.getText().startsWith("Formula: CH4O\n"));
        // A plain box leaves the action enabled, unlike the live box above.
        assertTrue(action.isEnabled());
        assertEquals(1, dialogs.get());
        action.actionPerformed(null);
        closer.stop();
        // With the check box ticked, the second insertion shows no dialog and adds a second box
        // instead of replacing the first.
        assertEquals(1, dialogs.get());
        assertEquals(2, panel.getDocument().getObjects().size());
    }

    @Test
    void implicitHOffDropsHydrogensFromLabels() {
        assertEquals("OH", panel.getPainter().getAtomLabel(o));
        ImplicitHOffAction action = new ImplicitHOffAction();
        action.setSketchPanel(panel);
        action.actionPerformed(null);
        assertEquals("O", panel.getPainter().getAtomLabel(o));
    }

    private void click(MolAtom atom) {
        DPoint3 p = atom.getLocation();
        panel.getPainter().getContext().getTransformations().transform(p);
        panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, 0, (int) p.x, (int) p.y, 1, false));
    }

    /**
     * Recurses into nested containers to reach check boxes at any depth.
     */
    private static void tickCheckBoxes(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof JCheckBox) {
                ((JCheckBox) c).setSelected(true);
            } else if (c instanceof Container) {
                tickCheckBoxes((Container) c);
            }
        }
    }
}
