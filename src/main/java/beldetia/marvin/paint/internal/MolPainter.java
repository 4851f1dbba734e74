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
import beldetia.marvin.paint.internal.context.Transformations;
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
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MolPainter {
    private final GlobalPainterContext context;
    private LabelRegister labelRegister = new LabelRegister();

    public MolPainter() {
        PaintSettings paintSettings = new PaintSettings();
        paintSettings.setCentralized(true);
        paintSettings.setColors(new ColorCollection(Color.WHITE));
        context = new GlobalPainterContext(paintSettings, new MolPainterCommon());
    }

    public GlobalPainterContext getContext() {
        return context;
    }

    /** The label rectangles of the last paint. */
    public LabelRegister getLabelRegister() {
        return labelRegister;
    }

    public void paint(Graphics2D graphics, MDocument doc, MSelectionDocument selection, Dimension size) {
        // Stroke, colour and font changes stay on this copy.
        Graphics2D g = (Graphics2D) graphics.create();
        PaintSettings paintSettings = context.getPaintSettings();
        paintSettings.setScreen(size);
        MoleculeGraph graph = doc.getMainMoleculeGraph();
        MolAtom[] atoms = graph.getAtomArray();
        if (paintSettings.isCentralized()) {
            centralize(atoms, size);
        }
        labelRegister = new LabelRegister();
        MoleculeStates states = new MoleculeStates(context);
        MoleculeShadowPainter shadowPainter = new MoleculeShadowPainter(context, states, new Calculations(context));
        if (graph instanceof Molecule) {
            shadowPainter.paintSgroupShadow(g, (Molecule) graph);
        }
        Set<MolAtom> selected = new HashSet<>(Arrays.asList(selection.getMainMoleculeGraph().getAtomArray()));
        for (MolAtom atom : selected) {
            shadowPainter.paintAtomShadow(g, atom, ColorCollection.SELECTION);
        }
        for (MolBond bond : graph.getBondArray()) {
            if (selected.contains(bond.getAtom1()) && selected.contains(bond.getAtom2())) {
                shadowPainter.paintBondShadow(g, bond, ColorCollection.SELECTION);
            }
        }
        FontSettings fontSettings = context.getFontSettings(g);
        Color foreground = paintSettings.getColors().getForeground();
        g.setColor(foreground);
        g.setStroke(new BasicStroke(context.getCommon().getLineThicknessForScale(paintSettings.getScale())));
        for (MolBond bond : graph.getBondArray()) {
            paintBond(g, bond, fontSettings.getFont().getSize2D());
        }
        g.setFont(fontSettings.getFont());
        TextPainter textPainter = new TextPainter(context);
        for (MolAtom atom : atoms) {
            String label = getAtomLabel(atom);
            if (label.isEmpty()) {
                continue;
            }
            DPoint3 p = screenPoint(atom.getLocation());
            g.setColor(states.getColor(atom, doc));
            float ascent = fontSettings.getAscent(label, FontType.Normal);
            float descent = fontSettings.getDescent(label, FontType.Normal);
            textPainter.drawString(g, label, (int) (p.x - fontSettings.getBounds(label, FontType.Normal).getWidth() / 2),
                    (int) (p.y + (ascent - descent) / 2));
        }
        shadowPainter.paintAttachmentShadow(g, graph, doc);
        AtomMappingStateChecker mapStateChecker = new AtomMappingStateChecker(context.getCommon());
        AtomIndexStateChecker indexStateChecker = new AtomIndexStateChecker(context.getCommon());
        AtomMapAndIndexPainter mapPainter = new AtomMapAndIndexPainter(context).graphics(g);
        for (int i = 0; i < atoms.length; i++) {
            String label = new IndexAndMapLabelProvider(mapStateChecker, indexStateChecker, new IndexLabelProvider(i + 1)).getLabelFor(atoms[i]);
            mapPainter.context(new AtomMappingPainterContext(mapStateChecker, indexStateChecker, label, fontSettings.getSmallFont(),
                    fontSettings.getBounds(label, FontType.Small), labelRegister, context.getTransformations().getTransformMatrix()))
                    .paintFor(atoms[i]);
        }
        g.setColor(foreground);
        g.setFont(fontSettings.getFont());
        FontMetrics metrics = g.getFontMetrics();
        for (MTextBox box : doc.getObjects()) {
            DPoint3 p = screenPoint(box.getLocation());
            String[] lines = box.getText().split("\n");
            for (int i = 0; i < lines.length; i++) {
                textPainter.drawString(g, lines[i], (int) p.x, (int) p.y + metrics.getAscent() + i * metrics.getHeight());
            }
        }
        g.dispose();
    }

    public String getAtomLabel(MolAtom atom) {
        if (atom.getAtno() == 138 || atom.getAtno() == 6 && atom.getBondCount() > 0) {
            return "";
        }
        int hydrogens = atom.getImplicitHcount();
        if (hydrogens == 0 || "off".equals(context.getCommon().getImplicitH())) {
            return atom.getSymbol();
        }
        return atom.getSymbol() + "H" + (hydrogens > 1 ? String.valueOf(hydrogens) : "");
    }

    private void centralize(MolAtom[] atoms, Dimension size) {
        double minX = 0, maxX = 0, minY = 0, maxY = 0;
        for (int i = 0; i < atoms.length; i++) {
            DPoint3 p = atoms[i].getLocation();
            minX = i == 0 ? p.x : Math.min(minX, p.x);
            maxX = i == 0 ? p.x : Math.max(maxX, p.x);
            minY = i == 0 ? p.y : Math.min(minY, p.y);
            maxY = i == 0 ? p.y : Math.max(maxY, p.y);
        }
        double scale = context.getPaintSettings().getScale();
        context.getPaintSettings().setCorner(new Point2D.Double((minX + maxX - size.width / scale) / 2,
                (minY + maxY + size.height / scale) / 2));
    }

    private DPoint3 screenPoint(DPoint3 model) {
        DPoint3 p = new DPoint3(model.x, model.y, model.z);
        context.getTransformations().transform(p);
        return p;
    }

    private void paintBond(Graphics2D g, MolBond bond, double fontSize) {
        DPoint3 p1 = screenPoint(bond.getAtom1().getLocation());
        DPoint3 p2 = screenPoint(bond.getAtom2().getLocation());
        double length = p1.distance(p2);
        if (length == 0) {
            return;
        }
        double ux = (p2.x - p1.x) / length;
        double uy = (p2.y - p1.y) / length;
        // A labelled end stops short of its label.
        double start = getAtomLabel(bond.getAtom1()).isEmpty() ? 0 : fontSize * 0.7;
        double end = length - (getAtomLabel(bond.getAtom2()).isEmpty() ? 0 : fontSize * 0.7);
        int order = bond.getType() == MolBond.COORDINATE ? 1 : bond.getType();
        double gap = fontSize / 3;
        for (int i = 0; i < order; i++) {
            double offset = (i - (order - 1) / 2.0) * gap;
            double ox = -uy * offset;
            double oy = ux * offset;
            g.draw(new Line2D.Double(p1.x + ux * start + ox, p1.y + uy * start + oy, p1.x + ux * end + ox, p1.y + uy * end + oy));
        }
    }
}
