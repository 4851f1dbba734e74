/*
 * Draws strings with text antialiasing on; the hint is set on the passed graphics and stays set
 * after the call.
 */
package beldetia.marvin.paint.internal;

import beldetia.marvin.paint.internal.context.GlobalPainterContext;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class TextPainter {

    public TextPainter(GlobalPainterContext painterContext) {
    }

    public void drawString(Graphics2D g, String text, int x, int y) {
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.drawString(text, x, y);
    }
}
