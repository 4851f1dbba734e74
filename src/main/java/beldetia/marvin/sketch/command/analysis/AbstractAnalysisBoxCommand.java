/*
 * Shared base for commands that add and fill elemental-analysis boxes in the editor's document.
 * addBoxes and getBoxes supply boxes, updateContentAndPosition writes their text and places them,
 * and doHistorize repaints through the editor context. The wrapped action's enabled flag is read
 * and written through the helpers.
 */
package beldetia.marvin.sketch.command.analysis;

import beldetia.marvin.sketch.EditorContext;
import beldetia.marvin.sketch.swing.actions.AbstractSketchAction;
import beldetia.marvin.sketch.swing.modules.analysisbox.ElementalAnalysisFactory;
import beldetia.struc.DPoint3;
import beldetia.struc.MDocument;
import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;
import beldetia.struc.SelectionMolecule;
import beldetia.struc.graphics.MAnalysisBox;

import com.beldetia.calculations.elemanal.ElementalAnalysis;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Places analysis boxes whose lines follow the comma-separated terms: formula, mass, composition.
 */
public abstract class AbstractAnalysisBoxCommand {
    /**
     * Comma-separated term list such as formula,mass,composition; spaces around terms are ignored.
     */
    private final String termSettings;
    private final AbstractSketchAction action;

    protected AbstractAnalysisBoxCommand(String termSettings, AbstractSketchAction action) {
        this.termSettings = termSettings;
        this.action = action;
    }

    public abstract void execute(EditorContext context);

    public AbstractSketchAction getAction() {
        return action;
    }

    protected boolean isActionEnabled() {
        return action.isEnabled();
    }

    protected void enableAction(boolean enable) {
        action.setEnabled(enable);
    }

    /**
     * Every analysis box already in the document, in document order.
     */
    protected List<MAnalysisBox> getBoxes(MDocument doc) {
        return doc.getObjects().stream()
                .filter(o -> o instanceof MAnalysisBox)
                .map(o -> (MAnalysisBox) o)
                .collect(Collectors.toList());
    }

    /** One box for the selection when it is not empty, else for the main molecule when it has atoms. */
    protected List<MAnalysisBox> addBoxes(EditorContext context) {
        List<MAnalysisBox> added = new ArrayList<>();
        // The selection graph is cast, so it has to be a SelectionMolecule.
        SelectionMolecule selection = (SelectionMolecule) context.getSelection().getMainMoleculeGraph();
        Molecule analysed = selection.isEmpty() ? (Molecule) context.getDocument().getMainMoleculeGraph() : selection;
        // Nothing is added when the chosen molecule has no atoms, so the list holds zero or one
        // box.
        if (analysed.getAtomArray().length > 0) {
            MAnalysisBox box = new MAnalysisBox(analysed);
            context.getDocument().addObject(box);
            added.add(box);
        }
        return added;
    }

    /** Writes one line per term and puts the box under its atoms. */
    protected void updateContentAndPosition(List<MAnalysisBox> boxes, EditorContext context) {
        for (MAnalysisBox box : boxes) {
            ElementalAnalysis analysis = ElementalAnalysisFactory.createAnalysis(box.getMolecule());
            List<String> lines = new ArrayList<>();
            // Terms give lines in the listed order; unknown terms are skipped and repeated ones
            // repeat their line, so " mass ,formula" gives the Mass line, then the Formula line.
            for (String term : termSettings.split(",")) {
                switch (term.trim()) {
                case "formula":
                    lines.add("Formula: " + analysis.getFormula());
                    break;
                case "mass":
                    lines.add("Mass: " + round(analysis.getMass()));
                    break;
                case "composition":
                    // One entry per element with its percentage rounded to two places, joined by
                    // commas, such as C 40.00%, H 6.71%, in the map's iteration order.
                    lines.add("Composition: " + analysis.getComposition().entrySet().stream()
                            .map(e -> e.getKey().getSymbol() + " " + round(e.getValue()) + "%")
                            .collect(Collectors.joining(", ")));
                    break;
                default:
                    break;
                }
            }
            // Lines are joined with newlines; a list with no known terms gives empty text.
            box.setText(String.join("\n", lines));
            double left = Double.MAX_VALUE;
            double bottom = Double.MAX_VALUE;
            for (MolAtom atom : box.getMolecule().getAtomArray()) {
                left = Math.min(left, atom.getLocation().x);
                bottom = Math.min(bottom, atom.getLocation().y);
            }
            // Anchored at the leftmost atom x and 1.54 model units below the lowest atom y; for a
            // box molecule with no atoms both minima stay at Double.MAX_VALUE.
            box.setLocation(new DPoint3(left, bottom - 1.54, 0));
        }
    }

    private static BigDecimal round(BigDecimal value) {
        // Two decimals with halves rounded away from zero: 12.345 becomes 12.35 and 2.5 becomes
        // 2.50.
        return value.setScale(2, RoundingMode.HALF_UP);
    }

    protected void doHistorize(EditorContext context) {
        context.historize();
    }
}
