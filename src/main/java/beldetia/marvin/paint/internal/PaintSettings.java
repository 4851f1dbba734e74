/*
 * Holds the drawing parameters: scale, top-left corner, screen size, centring flag, colour
 * collection and cached font settings. A real scale change clears the cache, so the next call to
 * getFontSettings(FontSettings) stores the settings it is given. The corner is copied on the way
 * in and out. The screen size is copied in, but its getter returns the live instance.
 */
package beldetia.marvin.paint.internal;

import beldetia.marvin.paint.internal.fontsettings.FontSettings;

import java.awt.Dimension;
import java.awt.geom.Point2D;

public class PaintSettings {

    private double scale;
    /* Cached font settings; reset when the scale changes. */
    private transient FontSettings fontSettings;
    /**
     * The corner and the screen are final and are changed in place by their setters.
     */
    private final Point2D corner = new Point2D.Double(0, 0);
    private final Dimension screen = new Dimension(0, 0);
    private boolean centralized;
    private ColorCollection colors;

    public PaintSettings() {
        scale = MolPainterCommon.DEFAULT_PAINT_SCALE;
    }

    public PaintSettings(double scale) {
        this.scale = scale;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        // Values are compared by absolute size, so a sign flip alone (2 → −2) or a change under
        // 1e-6 is ignored and keeps the cache. Otherwise, values below 0.1 become 0.1: 0.05 is
        // stored as 0.1.
        if (Math.abs(Math.abs(scale) - Math.abs(this.scale)) > 1E-6) {
            this.scale = Math.max(0.1, scale);
            fontSettings = null;
        }
    }

    public FontSettings getFontSettings() {
        return fontSettings;
    }

    public void setFontSettings(FontSettings fontSettings) {
        this.fontSettings = fontSettings;
    }

    public Point2D getCorner() {
        return new Point2D.Double(corner.getX(), corner.getY());
    }

    public void setCorner(Point2D corner) {
        this.corner.setLocation(corner.getX(), corner.getY());
    }

    public Dimension getScreen() {
        return screen;
    }

    public void setScreen(Dimension screen) {
        this.screen.setSize(screen.getWidth(), screen.getHeight());
    }

    public boolean isCentralized() {
        return centralized;
    }

    public void setCentralized(boolean centralized) {
        this.centralized = centralized;
    }

    public ColorCollection getColors() {
        return colors;
    }

    public void setColors(ColorCollection colors) {
        this.colors = colors;
    }

    /**
     * The argument is stored only when nothing is cached and is otherwise ignored. Passing null
     * while the cache is empty leaves it null.
     */
    public FontSettings getFontSettings(FontSettings fontSettingsFor) {
        if (getFontSettings() == null) {
            setFontSettings(fontSettingsFor);
        }
        return getFontSettings();
    }
}
