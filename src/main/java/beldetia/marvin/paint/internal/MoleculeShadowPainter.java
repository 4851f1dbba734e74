/*
 * Paints highlight shapes under parts of a molecule: filled circles at atoms, a circle-and-band
 * shape along a bond, a filled area around visible multicenter S-groups, and wavy lines with an
 * optional numbered disc for attachment-point atoms. Model coordinates go through the painter
 * context's transformations to reach screen space. Radii are derived from the context's font size,
 * so shadows grow with the label font. The bond, atom and S-group shadows restore or leave alone
 * the caller's colour. The attachment-point painters set a colour on the caller's graphics and
 * leave it set.
 */
package beldetia.marvin.paint.internal;

import beldetia.common.util.tex.FontType;
import beldetia.core.util.GeomUtil;
import beldetia.marvin.paint.internal.bounds.BoundCalculator;
import beldetia.marvin.paint.internal.context.GlobalPainterContext;
import beldetia.struc.DPoint3;
import beldetia.struc.MDocument;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.MoleculeGraph;
import beldetia.struc.RgMolecule;
import beldetia.struc.Sgroup;
import beldetia.struc.sgroup.MulticenterSgroup;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

/**
 * Responsible for painting molecule shadows.
 */
class MoleculeShadowPainter {

    /**
     * The shared context supplies transformations, fonts, colours and line thickness; the states
     * object supplies S-group presence and atom colours; the calculations object maps model
     * coordinates to integer screen points.
     */
    private final GlobalPainterContext painterContext;
    private final MoleculeStates moleculeStates;
    private final Calculations calculations;

    MoleculeShadowPainter(GlobalPainterContext painterContext, MoleculeStates moleculeStates, Calculations calculations) {
        this.painterContext = painterContext;
        this.moleculeStates = moleculeStates;
        this.calculations = calculations;
    }

    /**
     * Draws a circle of radius sr (the font size) at each transformed bond end and a quadrilateral
     * joining them whose half-width is sr measured across the bond. It paints on a copy of g, so
     * the caller's colour is untouched.
     */
    void paintBondShadow(Graphics2D g, MolBond bond, Color color) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(color);
        double sr = painterContext.getFontSettings(g).getFont().getSize2D();
        // This is the circle's diameter, rounded: sr = 12 gives (int) 24.5 = 24.
        int w = (int) (2 * sr + 0.5);
        DPoint3 p1 = bond.getAtom1().getLocation();
        painterContext.getTransformations().transform(p1);
        DPoint3 p2 = bond.getAtom2().getLocation();
        painterContext.getTransformations().transform(p2);
        // Each shape is both drawn and filled, so its outline pixels are covered as well as its
        // interior.
        g2.drawOval((int) (p1.x - sr), (int) (p1.y - sr), w, w);
        g2.fillOval((int) (p1.x - sr), (int) (p1.y - sr), w, w);
        g2.drawOval((int) (p2.x - sr), (int) (p2.y - sr), w, w);
        g2.fillOval((int) (p2.x - sr), (int) (p2.y - sr), w, w);
        double xd;
        double yd;
        // For a sloped bond, the offset (sr·sin φ, sr·cos φ) is used with x added and y
        // subtracted, which is perpendicular to the bond. For a horizontal bond, φ = 0 gives xd =
        // 0 and yd = sr, so the band reaches sr above and below. A vertical bond has no finite
        // slope and takes the horizontal offset directly.
        if (p2.x != p1.x) {
            double m = (p2.y - p1.y) / (p2.x - p1.x);
            double phi = Math.atan(m);
            xd = sr * Math.sin(phi);
            yd = sr * Math.cos(phi);
        } else {
            xd = sr;
            yd = 0;
        }
        // Each offset grows by a quarter pixel before the corners are truncated to int.
        xd += 0.25;
        yd += 0.25;
        int[] x = new int[4];
        int[] y = new int[4];
        // The corners go p1+offset, p1−offset, p2−offset, p2+offset, so the polygon runs around
        // the band without crossing itself.
        x[0] = (int) (p1.x + xd);
        y[0] = (int) (p1.y - yd);
        x[1] = (int) (p1.x - xd);
        y[1] = (int) (p1.y + yd);
        x[2] = (int) (p2.x - xd);
        y[2] = (int) (p2.y + yd);
        x[3] = (int) (p2.x + xd);
        y[3] = (int) (p2.y - yd);
        g2.drawPolygon(x, y, x.length);
        g2.fillPolygon(x, y, x.length);
        g2.dispose();
    }

    /**
     * Only multicenter S-groups that are visible and have a non-coordinate bond get a shadow; all
     * other S-groups are skipped.
     */
    void paintSgroupShadow(Graphics2D g, Molecule mm) {

        if (moleculeStates.hasSgroups(mm)) {
            int nsg = mm.getSgroupCount();

            if (nsg > 0) {

                for (int i = 0; i < nsg; i++) {
                    Sgroup sg = mm.getSgroup(i);

                    if (sg instanceof MulticenterSgroup) {
                        MulticenterSgroup msg = (MulticenterSgroup) sg;

                        if (msg.hasNonCoordinateBond() && msg.isVisible()) {
                            paintShadow(g, msg);
                        }
                    }
                }
            }
        }
    }

    void paintAttachmentShadow(Graphics2D g, MoleculeGraph molecule, MDocument doc) {
        boolean isRgMolecule = molecule instanceof RgMolecule;
        // This is true only for an RgMolecule that holds at least one R-group definition.
        boolean isRealRgMol = isRgMolecule && ((RgMolecule) molecule).getRgroupCount() > 0;

        // When definitions are hidden, no attachment marks are painted for such a molecule at all.
        if (!painterContext.getCommon().isRgDefinitionVisible() && isRealRgMol) {
            // rgroup definitions are hidden, Attachment point atoms should not be displayed
            return;
        }
        MolAtom[] atoms = molecule.getAtomArray();

        for (MolAtom atom : atoms) {
            // Atoms with atomic number 138 and order −1 get a free-standing wavy line at their own
            // position. Those with a positive order and at least one bond get a line across their
            // bond. All others, for example order 0 or no bonds, are skipped.
            if (atom.getAtno() == 138 && atom.getRgroupAttachmentPointOrder() == -1) {
                paintAttachmentPointInHand(g, atom);
            } else if (atom.getAtno() == 138 && atom.getRgroupAttachmentPointOrder() > 0 &&
                       atom.getBondCount() > 0) {
                paintAttachmentPointOnCanvas(g, doc, atom);
            }
        }
    }

    /**
     * Only the first bond is used. The wavy line and the order label are placed from a point on
     * that bond, taken toward the neighbouring atom.
     */
    private void paintAttachmentPointOnCanvas(Graphics2D g, MDocument doc, MolAtom atom) {
        MolBond bond = atom.getBond(0);

        DPoint3 endPoint1 = atom.getLocation();
        DPoint3 endPoint2 = bond.getOtherAtom(atom).getLocation();

        double distance = endPoint2.distance(atom.getLocation());

        // The ratio is 0.65 / distance, so a bond of length 1.3 gives 0.5. A zero-length bond
        // would divide by zero.
        DPoint3 p1 = GeomUtil.calcDividingPoint(atom.getLocation(), endPoint2,
                                                0.65 / distance);
        // Both calls use the same angle with opposite signs, giving the two ends of the wavy line.
        // The third call uses another angle and gives the spot for the order label.
        float[] coords1 = GeomUtil.getNextDirection(endPoint1, p1, 1, 1,
                                                    Math.PI / 2);
        float[] coords2 = GeomUtil.getNextDirection(endPoint1, p1, 1, -1,
                                                    Math.PI / 2);
        float[] coords3 = GeomUtil.getNextDirection(endPoint1, p1, 1, -1,
                                                    0.7479982508547126);

        // The line ends become integer screen points through calculations. The label position e3
        // goes through the transformations instead and keeps double precision.
        Point e1 = calculations.getGraphicalIntCoordinates(coords1[0], coords1[1], 0);
        Point e2 = calculations.getGraphicalIntCoordinates(coords2[0], coords2[1], 0);

        g.setColor(moleculeStates.getColor(atom, doc));
        createDefaultLinePainter().paintWavyLine(g, e1, e2);

        // has order
        if (atom.getRgroupAttachmentPointOrder() > 1) {

            DPoint3 e3 = new DPoint3(coords3[0], coords3[1], 0);
            painterContext.getTransformations().transform(e3);
            paintOrderSymbol(g, atom.getRgroupAttachmentPointOrder(), Color.BLACK, e3);
        }
    }

    private void paintAttachmentPointInHand(Graphics2D g, MolAtom atom) {
        DPoint3 location = atom.getLocation();

        // Both ends are offset by cos(π/4) ≈ 0.707 on each axis. The two ends are then 2 model
        // units apart on the diagonal, centred on the atom.
        double diff = Math.cos(Math.PI / 4);
        DPoint3 endPoint1 = new DPoint3(location.x + diff, location.y + diff, location.z);
        DPoint3 endPoint2 = new DPoint3(location.x - diff, location.y - diff, location.z);

        painterContext.getTransformations().transform(endPoint1);
        painterContext.getTransformations().transform(endPoint2);

        g.setColor(Color.BLACK);
        createDefaultLinePainter().paintWavyLine(g,
                                                 new Point((int) endPoint1.x, (int) endPoint1.y),
                                                 new Point((int) endPoint2.x, (int) endPoint2.y));
    }

    private LinePainter createDefaultLinePainter() {
        // A new painter is built for each call, with a line thickness taken from the current paint
        // scale.
        return new LinePainter(painterContext.getCommon().getLineThicknessForScale(painterContext.getPaintSettings().getScale()));
    }

    /**
     * Centered on the given point.
     */
    private void paintOrderSymbol(Graphics2D g, int order, Color atomColor,
                                  DPoint3 point) {

        Color fillColor = new Color(199, 227, 255);
        Color borderColor = Color.LIGHT_GRAY;

        // A shadowScale of 1.4 shrinks the disc: a 14-point font gives a radius of round(14 / 1.4
        // / 2) = 5, a 10-pixel disc.
        paintAtomShadow(g, point, fillColor, borderColor, 1.4);

        // The small font stays set on g afterwards; only the colour is restored.
        g.setFont(painterContext.getFontSettings(g).getSmallFont());
        Color oldColor = g.getColor();
        g.setColor(atomColor);

        Rectangle2D orderBounds = painterContext.getFontSettings(g).getBounds(String.valueOf(order), FontType.Small);
        float orderAscent = painterContext.getFontSettings(g).getAscent(String.valueOf(order), FontType.Small);
        float orderDescent = painterContext.getFontSettings(g).getDescent(String.valueOf(order), FontType.Small);

        TextPainter textPainter = new TextPainter(painterContext);
        // The x value centres the text width on the point. The y baseline is point.y + ascent/2 −
        // descent/2, so with an ascent of 10 and a descent of 2 it sits 4 pixels below the point,
        // centring the glyph box.
        textPainter.drawString(g,
                               String.valueOf(order),
                               (int) Math.ceil(point.x - orderBounds.getWidth() / 2),
                               (int) Math.floor(point.y + orderAscent / 2 - orderDescent / 2));

        g.setColor(oldColor);
    }

    /**
     * The location is transformed to screen space and drawn with one colour for fill and border,
     * at scale 1, so the radius is half the font size.
     */
    void paintAtomShadow(Graphics2D g, MolAtom atom, Color color) {
        DPoint3 location = atom.getLocation();
        painterContext.getTransformations().transform(location);
        paintAtomShadow(g, location, color, color, 1);
    }

    void paintAtomShadow(Graphics2D g, DPoint3 point, Color fillColor, Color borderColor, double shadowScale) {
        Graphics2D g2 = (Graphics2D) g.create();
        // For example, a 12-point font at scale 1 gives sr = 6, a 12-pixel circle. A null fill or
        // border colour skips that part.
        int sr = (int) Math.round(painterContext.getFontSettings(g).getFont().getSize2D() / shadowScale / 2);

        if (fillColor != null) {
            g2.setColor(fillColor);
            g2.fillOval((int) (point.x - sr), (int) (point.y - sr), 2 * sr, 2 * sr);
        }
        if (borderColor != null) {
            g2.setColor(borderColor);
            g2.drawOval((int) (point.x - sr), (int) (point.y - sr), 2 * sr, 2 * sr);
        }
        g2.dispose();
    }

    private void paintShadow(Graphics2D g, MulticenterSgroup sg) {
        Color oldColor = g.getColor();
        g.setColor(getShadowColor());

        // The area is computed from the S-group, the font settings and the current transform
        // matrix, and is already in screen space.
        Area shadow = BoundCalculator.calculateMultiCenterShadowArea(sg, painterContext.getFontSettings(g),
                                                                     painterContext.getTransformations().getTransformMatrix());
        g.fill(shadow);
        g.setColor(oldColor);
    }

    private Color getShadowColor() {
        ColorCollection colorCollection = painterContext.getPaintSettings().getColors();
        // The shadow gray is picked to suit the background: a light or a dark one.
        if (colorCollection.isLight()) {
            return ColorCollection.LIGHTBG_SHADOW_GRAY;
        } else {
            return ColorCollection.DARKBG_SHADOW_GRAY;
        }
    }
}
