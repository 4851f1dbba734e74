/*
 * Prepares a Graphics2D for drawing an atom map label. It sets a dark blue colour and a font 1.1
 * times larger than the context's, and registers the label's rectangle with the label register. It
 * then moves the origin to where the text should start. The label text, text bounds, register and
 * transformation all come from the mapping painter context. setup changes the graphics it receives
 * and does not restore it.
 */
package beldetia.marvin.paint.internal.atom.label.alternate.map;

import beldetia.marvin.paint.internal.GraphicsContext;
import beldetia.marvin.paint.internal.atom.label.LabelPositionCalculator;
import beldetia.marvin.paint.internal.atom.label.LabelRegister;
import beldetia.marvin.paint.internal.atom.label.LabelingSubject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class AtomMappingGraphicsContext implements GraphicsContext {

    private static final String DARK_BLUE_HEXA = "0x00009b";
    private static final Color ATOM_MAP_NUMBER_COLOR = Color.decode(DARK_BLUE_HEXA);

    // correction factors for label placement and font size
    private static final double MAGIC_NUMBER_LABEL_WIDTH_CORRECTION_FACTOR = 1.8;
    private static final int MAGIC_NUMBER_LABEL_HEIGHT_CORRECTION_FACTOR = 3;
    private static final float MAGIC_NUMBER_FONT_SIZE_CORRECTION_FACTOR = 1.1f;

    private final LabelingSubject labelingSubject;
    private final LabelPositionCalculator labelPositionCalculator;
    private final AtomMappingPainterContext atomMappingPainterContext;

    public AtomMappingGraphicsContext(LabelingSubject labelingSubject, AtomMappingPainterContext atomMappingPainterContext,
            LabelPositionCalculator labelPositionCalculator) {
        this.labelingSubject = labelingSubject;
        this.atomMappingPainterContext = atomMappingPainterContext;
        this.labelPositionCalculator = labelPositionCalculator;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setup(Graphics2D contextual) {
        contextual.setColor(ATOM_MAP_NUMBER_COLOR);
        contextual.setFont(getFont());
        Point2D labelPosition = labelPositionCalculator.getPosition(labelingSubject);
        Rectangle2D labelTextBounds = atomMappingPainterContext.getLabelTextBounds();

        // The text start lies left of and below the label position. With a width of 18, a height
        // of 12 and a position of (100, 50), the offsets are 10 and 4, so the origin moves to (90,
        // 54).
        double widthWithCorrection = labelTextBounds.getWidth() / MAGIC_NUMBER_LABEL_WIDTH_CORRECTION_FACTOR;
        double heightWithCorrection = labelTextBounds.getHeight() / MAGIC_NUMBER_LABEL_HEIGHT_CORRECTION_FACTOR;

        double x = labelPosition.getX() - widthWithCorrection;
        double y = labelPosition.getY() + heightWithCorrection;

        // The rectangle is registered before translate, so it uses untranslated coordinates.
        registerRectangle(labelPosition);

        contextual.translate(x, y);
    }

    private Font getFont() {
        Font font = atomMappingPainterContext.getFont();
        // The integer font size is scaled, so size 10 becomes 11.0f.
        float newFontSize = font.getSize() * MAGIC_NUMBER_FONT_SIZE_CORRECTION_FACTOR;
        return font.deriveFont(newFontSize);
    }

    /**
     * The register gets a rectangle centred on the label position: 18 × 12 at (100, 50) starts at
     * (91, 44).
     */
    private void registerRectangle(Point2D labelPosition) {
        Rectangle2D labelTextBounds = atomMappingPainterContext.getLabelTextBounds();
        double x = labelPosition.getX() - labelTextBounds.getWidth() / 2;
        double y = labelPosition.getY() - labelTextBounds.getHeight() / 2;

        // The centred position is written into the rectangle returned by the context, and its
        // width and height stay the same.
        labelTextBounds.setRect(x, y, labelTextBounds.getWidth(), labelTextBounds.getHeight());

        LabelRegister labelRegister = atomMappingPainterContext.getLabelRegister();
        labelRegister.registerRectangle(labelingSubject, labelTextBounds, atomMappingPainterContext.getTransformation());
    }

    public String getLabel() {
        return atomMappingPainterContext.getLabel();
    }

}
