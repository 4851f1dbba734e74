/*
 * Immutable bundle of everything needed to paint one atom's map or index label: the visibility
 * checkers, the label text with its font and measured bounds, the register that collects label
 * rectangles, and the model-to-screen matrix. MolPainter builds a fresh one for each atom.
 */
package beldetia.marvin.paint.internal.atom.label.alternate.map;

import beldetia.marvin.paint.internal.atom.label.LabelRegister;
import beldetia.marvin.paint.internal.atom.label.alternate.map.calculation.state.AtomIndexStateChecker;
import beldetia.marvin.paint.internal.atom.label.alternate.map.calculation.state.AtomMappingStateChecker;

import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public class AtomMappingPainterContext {
    private final AtomMappingStateChecker atomMappingStateChecker;
    private final AtomIndexStateChecker atomIndexStateChecker;
    private final String label;
    /**
     * The size of this font is also the distance AtomMappingPositionCalculator puts between the
     * atom and its label.
     */
    private final Font font;
    /**
     * Measured with the small font, relative to the text's baseline origin.
     */
    private final Rectangle2D labelTextBounds;
    /**
     * The painter's single register, shared by all contexts, so recorded rectangles outlive this
     * object.
     */
    private final LabelRegister labelRegister;
    /**
     * A matrix built from the scale and corner when the context was created; later setting changes
     * do not reach it.
     */
    private final AffineTransform transformation;

    public AtomMappingPainterContext(AtomMappingStateChecker atomMappingStateChecker, AtomIndexStateChecker atomIndexStateChecker,
            String label, Font font, Rectangle2D labelTextBounds, LabelRegister labelRegister, AffineTransform transformation) {
        this.atomMappingStateChecker = atomMappingStateChecker;
        this.atomIndexStateChecker = atomIndexStateChecker;
        this.label = label;
        this.font = font;
        this.labelTextBounds = labelTextBounds;
        this.labelRegister = labelRegister;
        this.transformation = transformation;
    }

    public AtomMappingStateChecker getAtomMappingStateChecker() {
        return atomMappingStateChecker;
    }

    public AtomIndexStateChecker getAtomIndexStateChecker() {
        return atomIndexStateChecker;
    }

    public String getLabel() {
        return label;
    }

    public Font getFont() {
        return font;
    }

    public Rectangle2D getLabelTextBounds() {
        return labelTextBounds;
    }

    public LabelRegister getLabelRegister() {
        return labelRegister;
    }

    public AffineTransform getTransformation() {
        return transformation;
    }
}
