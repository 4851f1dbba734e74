package beldetia.marvin.paint.internal;

import java.awt.Graphics2D;

public class GraphicsConfigurator {
    private final Graphics2D graphics;

    public GraphicsConfigurator(Graphics2D graphics) {
        this.graphics = graphics;
    }

    /** A copy set up by the context; the caller disposes it. */
    public Graphics2D configure(GraphicsContext context) {
        Graphics2D copy = (Graphics2D) graphics.create();
        context.setup(copy);
        return copy;
    }
}
