/*
 * Holds what every painter shares: the paint settings, the common display options and a
 * Transformations object reading the same settings.
 */
package beldetia.marvin.paint.internal.context;

import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.PaintSettings;
import beldetia.marvin.paint.internal.fontsettings.FontSettings;

import java.awt.Font;
import java.awt.Graphics2D;

public class GlobalPainterContext {
    private final PaintSettings paintSettings;
    private final MolPainterCommon common;
    private final Transformations transformations;

    public GlobalPainterContext(PaintSettings paintSettings, MolPainterCommon common) {
        this.paintSettings = paintSettings;
        this.common = common;
        // Built on the same PaintSettings, so later changes to scale or corner show up in every
        // transform.
        transformations = new Transformations(paintSettings);
    }

    public PaintSettings getPaintSettings() {
        return paintSettings;
    }

    public MolPainterCommon getCommon() {
        return common;
    }

    public Transformations getTransformations() {
        return transformations;
    }

    public FontSettings getFontSettings(Graphics2D g) {
        // Font size follows the scale, 12 at the default scale 28: scale 56 gives 24, and scale 1
        // rounds to 0 and is raised to 1.
        int size = (int) Math.max(1, Math.round(paintSettings.getScale() * 12 / MolPainterCommon.DEFAULT_PAINT_SCALE));
        return paintSettings.getFontSettings(new FontSettings(new Font(Font.SANS_SERIF, Font.PLAIN, size), g.getFontRenderContext()));
    }
}
