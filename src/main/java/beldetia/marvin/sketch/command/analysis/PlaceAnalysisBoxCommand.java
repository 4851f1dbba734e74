/*
 * Replaces every analysis box in the document with freshly added ones, then refreshes their
 * content and position. When the selection is non-empty and exactly one box was added, that box is
 * swapped for a plain text box copy, the user is warned through the action, and the action stays
 * enabled. In every other case the action is disabled. The step is recorded in history last.
 */
package beldetia.marvin.sketch.command.analysis;

import beldetia.marvin.sketch.EditorContext;
import beldetia.marvin.sketch.swing.actions.graphics.InsertAnalysisBoxAction;
import beldetia.struc.MDocument;
import beldetia.struc.MSelectionDocument;
import beldetia.struc.SelectionMolecule;
import beldetia.struc.graphics.MAnalysisBox;

import java.util.List;

public class PlaceAnalysisBoxCommand extends AbstractAnalysisBoxCommand {
    public PlaceAnalysisBoxCommand(String termSettings, InsertAnalysisBoxAction action) {
        super(termSettings, action);
    }

    @Override
    public void execute(EditorContext context) {
        // A disabled action leaves the document untouched and records no history entry.
        if(!isActionEnabled()) {
            return;
        }
        removeBoxes(context.getDocument());
        List<MAnalysisBox> added = addBoxes(context);
        updateContentAndPosition(added, context);
        boolean enable = false;
        if(isSelection(context) && added.size() == 1) {
            transformToPlainBox(context, added.get(0));
            fireWarn();
            enable = true;
        }
        enableAction(enable);
        doHistorize(context);
    }

    private void removeBoxes(MDocument document) {
        List<MAnalysisBox> boxes = getBoxes(document);
        for(MAnalysisBox b : boxes) {
            document.removeObject(b);
        }
    }

    private boolean isSelection(EditorContext context) {
        MSelectionDocument selectedDoc = context.getSelection();
        if(selectedDoc == null) {
            return false;
        }
        // A null selection counts as no selection; otherwise the main graph is cast to
        // SelectionMolecule and must be non-empty.
        SelectionMolecule sm = (SelectionMolecule) selectedDoc.getMainMoleculeGraph();
        return !sm.isEmpty();
    }

    private void transformToPlainBox(EditorContext context, MAnalysisBox box) {
        MDocument doc = context.getDocument();
        doc.removeObject(box);
        doc.addObject(box.cloneAsMTextBox());
    }

    private void fireWarn() {
        ((InsertAnalysisBoxAction) getAction()).warnUser();
    }
}
