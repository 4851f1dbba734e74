/*
 * Paints a document's main molecule into a Graphics2D in fixed layers: selection and S-group
 * shadows, bonds, atom labels, attachment shadows, atom map and index labels, then the document's
 * text boxes. All placement goes through the shared GlobalPainterContext, whose Transformations
 * read the scale and corner held in PaintSettings, so paint updates the screen size and, when
 * centralized, the corner before any point is converted. getAtomLabel serves both label drawing
 * and bond drawing, which stops bonds short of labelled ends.
 */
package beldetia.marvin.paint.internal;

import beldetia.common.util.tex.FontType;
import beldetia.marvin.paint.internal.atom.label.LabelRegister;
import beldetia.marvin.paint.internal.atom.label.alternate.map.AtomMapAndIndexPainter;
import beldetia.marvin.paint.internal.atom.label.alternate.map.AtomMappingPainterContext;
import beldetia.marvin.paint.internal.atom.label.alternate.map.IndexAndMapLabelProvider;
import beldetia.marvin.paint.internal.atom.label.alternate.map.IndexLabelProvider;
import beldetia.marvin.paint.internal.atom.label.alternate.map.calculation.state.AtomIndexStateChecker;
import beldetia.marvin.paint.internal.atom.label.alternate.map.calculation.state.AtomMappingStateChecker;
import beldetia.marvin.paint.internal.context.GlobalPainterContext;
import beldetia.marvin.paint.internal.fontsettings.FontSettings;
import beldetia.struc.DPoint3;
import beldetia.struc.MDocument;
import beldetia.struc.MSelectionDocument;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.MoleculeGraph;
import beldetia.struc.graphics.MTextBox;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.List;

public class MolPainter {
    private final GlobalPainterContext context;
    /**
     * Handed to every AtomMappingPainterContext built in paint, so whatever they record stays
     * available through getLabelRegister after painting.
     */
    private final LabelRegister labelRegister = new LabelRegister();

    /**
     * Starts centralized on a white background, so the foreground is black and each paint
     * recentres the molecule on the screen.
     */
    public MolPainter() {
        PaintSettings paintSettings = new PaintSettings();
        paintSettings.setCentralized(true);
        paintSettings.setColors(new ColorCollection(Color.WHITE));
        context = new GlobalPainterContext(paintSettings, new MolPainterCommon());
    }

    public GlobalPainterContext getContext() {
        return context;
    }

    public LabelRegister getLabelRegister() {
        return labelRegister;
    }

    public void paint(Graphics2D graphics, MDocument doc, MSelectionDocument selection, Dimension size) {
        // Works on a copy so colour, stroke and font changes never reach the caller's graphics;
        // the copy is disposed at the end.
        Graphics2D g = (Graphics2D) graphics.create();
        PaintSettings paintSettings = context.getPaintSettings();
        // The screen size must be set before the corner and any transform are computed, because
        // the centring below uses it.
        paintSettings.setScreen(size);
        MoleculeGraph graph = doc.getMainMoleculeGraph();
        MolAtom[] atoms = graph.getAtomArray();
        if (paintSettings.isCentralized()) {
            // Bounding box of the atom positions, started at the first atom; with no atoms it
            // stays an empty box at the origin.
            Rectangle2D box = new Rectangle2D.Double();
            for (int i = 0; i < atoms.length; i++) {
                DPoint3 p = atoms[i].getLocation();
                if (i == 0) {
                    box.setRect(p.x, p.y, 0, 0);
                } else {
                    box.add(p.x, p.y);
                }
            }
            double scale = paintSettings.getScale();
            // The corner is the model point at the screen's top-left: half the screen, in model
            // units, left of and above the box centre. Centre (1,2), screen 280x140 and scale 28
            // give corner (-4,4.5), which maps the centre to pixel (140,70).
            paintSettings.setCorner(new Point2D.Double(box.getCenterX() - size.width / 2.0 / scale, box.getCenterY() + size.height / 2.0 / scale));
        }
        // States and shadow painter are rebuilt on every paint from the same context.
        MoleculeStates states = new MoleculeStates(context);
        MoleculeShadowPainter shadowPainter = new MoleculeShadowPainter(context, states, new Calculations(context));
        if (graph instanceof Molecule) {
            shadowPainter.paintSgroupShadow(g, (Molecule) graph);
        }
        // Atoms of the selection's main molecule graph; each one gets a selection-coloured shadow.
        List<MolAtom> selected = Arrays.asList(selection.getMainMoleculeGraph().getAtomArray());
        for (MolAtom atom : selected) {
            shadowPainter.paintAtomShadow(g, atom, ColorCollection.SELECTION);
        }
        for (MolBond bond : graph.getBondArray()) {
            // A bond is shadowed only when both its ends are selected; contains scans the list, so
            // this step costs selected atoms times bonds.
            if (selected.contains(bond.getAtom1()) && selected.contains(bond.getAtom2())) {
                shadowPainter.paintBondShadow(g, bond, ColorCollection.SELECTION);
            }
        }
        // The font size follows the current scale, so this must come after the settings are
        // updated above.
        FontSettings fontSettings = context.getFontSettings(g);
        Color foreground = paintSettings.getColors().getForeground();
        g.setColor(foreground);
        // The line width grows with scale and is never thinner than one pixel.
        g.setStroke(new BasicStroke(context.getCommon().getLineThicknessForScale(paintSettings.getScale())));
        // Bonds go first so labels are drawn over them; the font size sets both the gap at
        // labelled ends and the spacing of multiple lines.
        for (MolBond bond : graph.getBondArray()) {
            paintBond(g, bond, fontSettings.getFont().getSize2D());
        }
        g.setFont(fontSettings.getFont());
        TextPainter textPainter = new TextPainter(context);
        for (MolAtom atom : atoms) {
            String label = getAtomLabel(atom);
            // Atoms without a label, such as bonded carbons, show only their bonds.
            if (label.isEmpty()) {
                continue;
            }
            DPoint3 p = screenPoint(atom.getLocation());
            g.setColor(states.getColor(atom, doc));
            Rectangle2D bounds = fontSettings.getBounds(label, FontType.Normal);
            // Subtracting the bounds centre, measured from the baseline origin, puts the middle of
            // the text on the atom point.
            textPainter.drawString(g, label, (int) (p.x - bounds.getCenterX()), (int) (p.y - bounds.getCenterY()));
        }
        shadowPainter.paintAttachmentShadow(g, graph, doc);
        AtomMappingStateChecker mapStateChecker = new AtomMappingStateChecker(context.getCommon());
        AtomIndexStateChecker indexStateChecker = new AtomIndexStateChecker(context.getCommon());
        AtomMapAndIndexPainter mapPainter = new AtomMapAndIndexPainter(context).graphics(g);
        // Index labels are numbered from 1 in atom array order; each atom gets a fresh context
        // with the small font and the label's small-font bounds.
        for (int i = 0; i < atoms.length; i++) {
            String label = new IndexAndMapLabelProvider(mapStateChecker, indexStateChecker, new IndexLabelProvider(i + 1)).getLabelFor(atoms[i]);
            mapPainter.context(new AtomMappingPainterContext(mapStateChecker, indexStateChecker, label, fontSettings.getSmallFont(),
                    fontSettings.getBounds(label, FontType.Small), labelRegister, context.getTransformations().getTransformMatrix()))
                    .paintFor(atoms[i]);
        }
        // Colour and font are reset because the atom labels set per-atom colours.
        g.setColor(foreground);
        g.setFont(fontSettings.getFont());
        for (MTextBox box : doc.getObjects()) {
            DPoint3 p = screenPoint(box.getLocation());
            String[] lines = box.getText().split("\n");
            for (int i = 0; i < lines.length; i++) {
                // Lines step down by 1.2 font sizes, the first one line below the box location; a
                // 12-point font puts the baselines 14.4, 28.8 and so on pixels down.
                textPainter.drawString(g, lines[i], (int) p.x, (int) (p.y + (i + 1) * fontSettings.getFont().getSize2D() * 1.2));
            }
        }
        g.dispose();
    }

    /**
     * Empty for atomic number 138 and for carbon with at least one bond, since && binds tighter
     * than ||. Otherwise the symbol, then H and a count above one: two implicit hydrogens on N
     * give NH2, one gives NH; implicit H set to off drops them.
     */
    public String getAtomLabel(MolAtom atom) {
        if (atom.getAtno() == 138 || atom.getAtno() == 6 && atom.getBondCount() > 0) {
            return "";
        }
        int hydrogens = "off".equals(context.getCommon().getImplicitH()) ? 0 : atom.getImplicitHcount();
        return atom.getSymbol() + (hydrogens > 0 ? "H" : "") + (hydrogens > 1 ? String.valueOf(hydrogens) : "");
    }

    /**
     * Works on a copy so the atom's stored location is not moved by the transform.
     */
    private DPoint3 screenPoint(DPoint3 model) {
        DPoint3 p = new DPoint3(model.x, model.y, model.z);
        context.getTransformations().transform(p);
        return p;
    }

    private void paintBond(Graphics2D g, MolBond bond, double fontSize) {
        DPoint3 p1 = screenPoint(bond.getAtom1().getLocation());
        DPoint3 p2 = screenPoint(bond.getAtom2().getLocation());
        double length = p1.distance(p2);
        // Unit vector from the first end to the second in screen space.
        double ux = (p2.x - p1.x) / length;
        double uy = (p2.y - p1.y) / length;
        // A labelled end stops short of its label.
        double start = getAtomLabel(bond.getAtom1()).isEmpty() ? 0 : fontSize * 0.7;
        double end = length - (getAtomLabel(bond.getAtom2()).isEmpty() ? 0 : fontSize * 0.7);
        // A coordinate bond draws as one line; other types use their numeric value as the line
        // count.
        int order = bond.getType() == MolBond.COORDINATE ? 1 : bond.getType();
        for (int i = 0; i < order; i++) {
            // Lines sit symmetrically about the bond axis, a third of the font size apart: at font
            // 12 a double bond gets offsets -2 and 2, a triple -4, 0 and 4.
            double offset = (i - (order - 1) / 2.0) * fontSize / 3;
            // Offsets move along the perpendicular (-uy, ux); start and end trim along the axis.
            g.draw(new Line2D.Double(p1.x + ux * start - uy * offset, p1.y + uy * start + ux * offset,
                    p1.x + ux * end - uy * offset, p1.y + uy * end + ux * offset));
        }
    }
}
