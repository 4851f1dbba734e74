/*
 * Callback that prepares a Graphics2D copy before it is drawn on.
 */
package beldetia.marvin.paint.internal;

import java.awt.Graphics2D;

public interface GraphicsContext {
    void setup(Graphics2D contextual);
}
