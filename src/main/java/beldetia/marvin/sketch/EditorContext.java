/*
 * Exposes the sketch panel's document and selection to commands and lets them signal a finished
 * edit.
 */
package beldetia.marvin.sketch;

import beldetia.marvin.sketch.swing.SketchPanel;
import beldetia.struc.MDocument;
import beldetia.struc.MSelectionDocument;

/**
 * What a command sees of the editor.
 */
public class EditorContext {
    private final SketchPanel panel;

    public EditorContext(SketchPanel panel) {
        this.panel = panel;
    }

    public MDocument getDocument() {
        return panel.getDocument();
    }

    public MSelectionDocument getSelection() {
        return panel.getSelection();
    }

    /** The edit is done. */
    public void historize() {
        // Finishing an edit here only requests a repaint of the panel.
        panel.repaint();
    }
}
