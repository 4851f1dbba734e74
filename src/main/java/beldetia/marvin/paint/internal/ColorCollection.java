/*
 * Decides from a background's brightness whether it is light, and picks black or white foreground
 * to match.
 */
package beldetia.marvin.paint.internal;

import java.awt.Color;

public class ColorCollection {
    public static final Color LIGHTBG_SHADOW_GRAY = new Color(0xd8d8d8);
    public static final Color DARKBG_SHADOW_GRAY = new Color(0x505050);
    public static final Color SELECTION = new Color(0x99ccff);

    private final boolean light;

    public ColorCollection(Color background) {
        // The weights sum to 1000, so 128000 is brightness 128 of 255; gray 0x808080 gives exactly
        // 128000 and counts as light.
        light = background.getRed() * 299 + background.getGreen() * 587 + background.getBlue() * 114 >= 128000;
    }

    public boolean isLight() {
        return light;
    }

    public Color getForeground() {
        return light ? Color.BLACK : Color.WHITE;
    }
}
