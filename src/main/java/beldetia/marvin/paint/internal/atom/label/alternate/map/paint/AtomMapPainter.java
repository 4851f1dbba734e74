/*
 * Draws an atom map label on a graphics copy prepared by the atom mapping graphics context, then
 * disposes the copy.
 */
package beldetia.marvin.paint.internal.atom.label.alternate.map.paint;

import beldetia.marvin.paint.internal.GraphicsConfigurator;
import beldetia.marvin.paint.internal.TextPainter;
import beldetia.marvin.paint.internal.atom.label.LabelingSubject;
import beldetia.marvin.paint.internal.atom.label.alternate.map.AtomMappingGraphicsContext;
import beldetia.marvin.paint.internal.context.GlobalPainterContext;

import java.awt.Graphics2D;

public class AtomMapPainter {
    private final GlobalPainterContext painterContext;
    private final GraphicsConfigurator graphicsConfigurator;
    private final AtomMappingGraphicsContext graphicsContext;

    public AtomMapPainter(GlobalPainterContext painterContext, GraphicsConfigurator graphicsConfigurator,
            AtomMappingGraphicsContext graphicsContext) {
        this.painterContext = painterContext;
        this.graphicsConfigurator = graphicsConfigurator;
        this.graphicsContext = graphicsContext;
    }

    public void paintTo(LabelingSubject subject) {
        // Each call gets a new copy, so settings never carry over between labels.
        Graphics2D g = graphicsConfigurator.configure(graphicsContext);
        // Text goes to (0,0) of the configured copy, so any placement must come from the setup the
        // graphics context applies.
        new TextPainter(painterContext).drawString(g, graphicsContext.getLabel(), 0, 0);
        g.dispose();
    }
}
