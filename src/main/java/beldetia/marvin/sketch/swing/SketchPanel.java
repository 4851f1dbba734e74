/*
 * Swing panel that paints one molecule document with a MolPainter and keeps a set of selected
 * atoms that mouse clicks change. A click tests every atom in screen coordinates and updates the
 * ordered set of selected atoms. The selection document is then rebuilt from that set, with the
 * bonds whose ends are both selected, and paintComponent draws the document with it. Replacing the
 * document drops the selection, and analysis commands run against an EditorContext that wraps this
 * panel.
 */
package beldetia.marvin.sketch.swing;

import beldetia.marvin.common.UserSettings;
import beldetia.marvin.paint.internal.MolPainter;
import beldetia.marvin.sketch.EditorContext;
import beldetia.marvin.sketch.command.analysis.AbstractAnalysisBoxCommand;
import beldetia.struc.DPoint3;
import beldetia.struc.MDocument;
import beldetia.struc.MSelectionDocument;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.SelectionMolecule;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JPanel;

/**
 * The editor panel: shows a document; a click on an atom toggles it in the selection, a click
 * elsewhere clears the selection.
 */
public class SketchPanel extends JPanel {
    /**
     * Measured in the mouse point's units against transformed atom positions, and the distance
     * must be strictly below it, so an atom exactly 10 away is missed.
     */
    private static final double HIT_RADIUS = 10;

    private MDocument document = new MDocument(new Molecule());
    private MSelectionDocument selection = new MSelectionDocument(new SelectionMolecule());
    /**
     * This set drives the selection and the selection document is rebuilt from it; insertion order
     * makes the selection molecule list atoms in click order.
     */
    private final Set<MolAtom> selected = new LinkedHashSet<>();
    private final UserSettings userSettings = new UserSettings();
    private final MolPainter painter = new MolPainter();

    public SketchPanel() {
        setBackground(Color.WHITE);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                toggleSelection(e);
            }
        });
    }

    public MDocument getDocument() {
        return document;
    }

    public void setDocument(MDocument document) {
        this.document = document;
        selected.clear();
        // Selected atoms belonged to the previous document, so both the set and the selection
        // document start empty again.
        selection = new MSelectionDocument(new SelectionMolecule());
        repaint();
    }

    public MSelectionDocument getSelection() {
        return selection;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public MolPainter getPainter() {
        return painter;
    }

    public void execute(AbstractAnalysisBoxCommand command) {
        // Each command gets a new EditorContext that wraps this panel.
        command.execute(new EditorContext(this));
    }

    public void setImplicitH(String mode) {
        painter.getContext().getCommon().setImplicitH(mode);
        repaint();
    }

    private void toggleSelection(MouseEvent e) {
        MolAtom hit = null;
        // Every atom is tested and a later hit overwrites an earlier one, so of overlapping atoms
        // the last in the array wins.
        for (MolAtom atom : document.getMainMoleculeGraph().getAtomArray()) {
            DPoint3 p = atom.getLocation();
            // getLocation builds a new point on each call, so transforming it in place leaves the
            // atom's coordinates alone; e.g. a click at (100,100) hits an atom drawn at (106,107),
            // about 9.2 away.
            painter.getContext().getTransformations().transform(p);
            if (e.getPoint().distance(p.x, p.y) < HIT_RADIUS) {
                hit = atom;
            }
        }
        if (hit == null) {
            selected.clear();
        } else if (!selected.remove(hit)) {
            selected.add(hit);
        }
        SelectionMolecule sm = new SelectionMolecule();
        selected.forEach(sm::add);
        for (MolBond bond : document.getMainMoleculeGraph().getBondArray()) {
            if (selected.contains(bond.getAtom1()) && selected.contains(bond.getAtom2())) {
                sm.add(bond);
            }
        }
        // The old selection document is replaced, not changed, and the repaint then draws the new
        // one.
        selection = new MSelectionDocument(sm);
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        painter.paint((Graphics2D) g, document, selection, getSize());
    }
}
