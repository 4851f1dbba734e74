/*
 * Holds a base font, a smaller derived font and the render context used to measure text in either
 * one, chosen by FontType.
 */
package beldetia.marvin.paint.internal.fontsettings;

import beldetia.common.util.tex.FontType;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

public class FontSettings {
    private final Font font;
    private final Font smallFont;
    private final FontRenderContext renderContext;

    public FontSettings(Font font, FontRenderContext renderContext) {
        this.font = font;
        this.renderContext = renderContext;
        // The small font is three quarters of the base size: 12 becomes 9.
        smallFont = font.deriveFont(font.getSize2D() * 0.75f);
    }

    public Font getFont() {
        return font;
    }

    public Font getSmallFont() {
        return smallFont;
    }

    public Rectangle2D getBounds(String text, FontType type) {
        // Bounds are relative to the baseline origin, so y is negative above the baseline.
        return getFont(type).getStringBounds(text, renderContext);
    }

    public float getAscent(String text, FontType type) {
        // Ascent and descent come from the line metrics of the given text in the chosen font.
        return getFont(type).getLineMetrics(text, renderContext).getAscent();
    }

    public float getDescent(String text, FontType type) {
        return getFont(type).getLineMetrics(text, renderContext).getDescent();
    }

    private Font getFont(FontType type) {
        return type == FontType.Small ? smallFont : font;
    }
}
