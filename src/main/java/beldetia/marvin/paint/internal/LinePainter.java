/*
 * Draws a wavy line between two screen points as six quadratic curves with a fixed stroke
 * thickness.
 */
package beldetia.marvin.paint.internal;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Path2D;

class LinePainter {
    private final float thickness;

    LinePainter(float thickness) {
        this.thickness = thickness;
    }

    void paintWavyLine(Graphics2D g, Point from, Point to) {
        // Six half waves, each bulging to the other side.
        double dx = (to.x - from.x) / 6.0;
        double dy = (to.y - from.y) / 6.0;
        Path2D.Double path = new Path2D.Double();
        path.moveTo(from.x, from.y);
        for (int i = 0; i < 6; i++) {
            // side is -1 for even i and +1 for odd i, so the bulges alternate.
            int side = i % 2 * 2 - 1;
            // Each control point sits at the middle of its sixth, pushed sideways along the
            // perpendicular (dy, -dx) by one sixth of the line's length.
            path.quadTo(from.x + dx * (i + 0.5) + side * dy, from.y + dy * (i + 0.5) - side * dx, from.x + dx * (i + 1), from.y + dy * (i + 1));
        }
        // A copy keeps the stroke change away from the caller's graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setStroke(new BasicStroke(thickness));
        g2.draw(path);
        g2.dispose();
    }
}
