/*
 * Builds a small chain molecule, shows it in a sketch panel, and docks a two-action toolbar at the
 * north edge of a dock pane inside a frame. All setup runs as one task on the Swing event thread.
 * The same key, "edit", ties the toolbar's registration to its docking, and a docking listener
 * prints each toolbar change.
 */
package example;

import beldetia.marvin.sketch.swing.SketchPanel;
import beldetia.marvin.sketch.swing.ToolbarDockPane;
import beldetia.marvin.sketch.swing.ToolbarDockingEvent;
import beldetia.marvin.sketch.swing.actions.AbstractSketchAction;
import beldetia.marvin.sketch.swing.actions.graphics.InsertAnalysisBoxAction;
import beldetia.marvin.sketch.swing.actions.property.ImplicitHOffAction;
import beldetia.marvin.uif.aloe.ToolbarDockHandler;
import beldetia.struc.MDocument;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Shows ethanol in a sketch panel inside a toolbar dock pane.
 */
public class SketchExample {

    public static void main(String[] args) {
        // Swing components should be created on the event dispatch thread, so invokeLater queues
        // the whole setup there instead of running it on the main thread.
        SwingUtilities.invokeLater(() -> {
            Molecule ethanol = new Molecule();
            // The values 6 and 8 match the atomic numbers of carbon and oxygen, giving ethanol's
            // C-C-O chain laid out in two dimensions.
            MolAtom c1 = new MolAtom(6, 0, 0);
            MolAtom c2 = new MolAtom(6, 1.33, 0.77);
            MolAtom o = new MolAtom(8, 2.67, 0);
            o.setAtomMap(1);
            ethanol.add(c1);
            ethanol.add(c2);
            ethanol.add(o);
            // Atoms are added to the molecule before the bonds that join them.
            ethanol.add(new MolBond(c1, c2, 1));
            ethanol.add(new MolBond(c2, o, 1));

            SketchPanel panel = new SketchPanel();
            panel.setDocument(new MDocument(ethanol));
            panel.setPreferredSize(new Dimension(500, 350));

            JToolBar toolBar = new JToolBar();
            AbstractSketchAction insert = new InsertAnalysisBoxAction();
            insert.putValue(Action.NAME, "Analysis box");
            AbstractSketchAction hOff = new ImplicitHOffAction();
            hOff.putValue(Action.NAME, "Implicit H off");
            // Each action is given the panel before it goes on the toolbar.
            for (AbstractSketchAction action : new AbstractSketchAction[] {insert, hOff}) {
                action.setSketchPanel(panel);
                toolBar.add(action);
            }

            ToolbarDockPane pane = new ToolbarDockPane();
            pane.setContent(panel);
            pane.addDockingListener(new ToolbarDockHandler() {
                @Override
                public void toolBarChanged(ToolbarDockingEvent e) {
                    System.out.println("toolbar " + e.getToolBar().getName() + ": anchor " + e.getAnchor()
                            + ", row " + e.getRow() + ", index " + e.getIndex());
                }
            });
            // The listener prints getName(), which is null for a JToolBar until set, so this makes
            // its output read "edit".
            toolBar.setName("edit");
            pane.addToolBar(toolBar, "edit", SwingConstants.NORTH, true);
            // Docks by the key given to addToolBar just above.
            pane.dockToolBar("edit");

            JFrame frame = new JFrame("Sketch example");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setContentPane(pane);
            // pack sizes the frame from preferred sizes, so the panel's 500x350 sets the frame's
            // size.
            frame.pack();
            frame.setVisible(true);
        });
    }
}
