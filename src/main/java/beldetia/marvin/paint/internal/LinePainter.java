package beldetia.marvin.paint.internal;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Path2D;

class LinePainter {
    private static final int HALF_WAVES = 6;

    private final float thickness;

    LinePainter(float thickness) {
        this.thickness = thickness;
    }

    void paintWavyLine(Graphics2D g, Point from, Point to) {
        double dx = (to.x - from.x) / (double) HALF_WAVES;
        double dy = (to.y - from.y) / (double) HALF_WAVES;
        Path2D.Double path = new Path2D.Double();
        path.moveTo(from.x, from.y);
        for (int i = 0; i < HALF_WAVES; i++) {
            // The control point sits beside the half wave, on alternate sides.
            double side = i % 2 == 0 ? 1 : -1;
            double cx = from.x + dx * (i + 0.5) - side * dy;
            double cy = from.y + dy * (i + 0.5) + side * dx;
            path.quadTo(cx, cy, from.x + dx * (i + 1), from.y + dy * (i + 1));
        }
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setStroke(new BasicStroke(thickness));
        g2.draw(path);
        g2.dispose();
    }
}
