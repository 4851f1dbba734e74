/*
 * Paints the map, index or reaction-stereo label of a single atom. The graphics and mapping
 * context are set through the fluent methods before paintFor, and they stay set for later calls.
 * For each qualifying atom, paintFor wraps it in a labeling subject and builds a position
 * calculator with a 45-degree angle. It then builds a graphics context and an AtomMapPainter, and
 * the painter draws the label.
 */
package beldetia.marvin.paint.internal.atom.label.alternate.map;

import beldetia.marvin.paint.internal.GraphicsConfigurator;
import beldetia.marvin.paint.internal.atom.label.Angles;
import beldetia.marvin.paint.internal.atom.label.LabelPositionCalculator;
import beldetia.marvin.paint.internal.atom.label.LabelingSubject;
import beldetia.marvin.paint.internal.atom.label.alternate.map.calculation.position.AtomMappingAngleProvider;
import beldetia.marvin.paint.internal.atom.label.alternate.map.calculation.position.AtomMappingPositionCalculator;
import beldetia.marvin.paint.internal.atom.label.alternate.map.calculation.state.AtomIndexStateChecker;
import beldetia.marvin.paint.internal.atom.label.alternate.map.calculation.state.AtomMappingStateChecker;
import beldetia.marvin.paint.internal.atom.label.alternate.map.paint.AtomMapPainter;
import beldetia.marvin.paint.internal.context.GlobalPainterContext;
import beldetia.struc.MolAtom;

import com.google.common.base.Preconditions;

import java.awt.Graphics2D;

public class AtomMapAndIndexPainter {
    private final GlobalPainterContext painterContext;
    private Graphics2D graphics;
    private AtomMappingPainterContext context;

    public AtomMapAndIndexPainter(GlobalPainterContext painterContext) {
        this.painterContext = painterContext;
    }

    public AtomMapAndIndexPainter graphics(Graphics2D graphics) {
        this.graphics = graphics;
        return this;
    }

    public AtomMapAndIndexPainter context(AtomMappingPainterContext context) {
        this.context = context;
        return this;
    }

    public void paintFor(MolAtom atom) {
        // Each check throws NullPointerException with its message, so a missing graphics() or
        // context() call fails here before anything is drawn.
        Preconditions.checkNotNull(atom, "'atom' must be not null!");
        Preconditions.checkNotNull(graphics, "'graphics' must be not null!");
        Preconditions.checkNotNull(context, "'context' must be not null!");
        AtomMappingStateChecker mapStateChecker = context.getAtomMappingStateChecker();
        AtomIndexStateChecker indexStateChecker = context.getAtomIndexStateChecker();
        // The label is painted if there is any reason to show it: a nonzero reaction stereo value,
        // a visible index or a visible map number. Otherwise nothing is drawn.
        if (atom.getReactionStereo() != 0 || indexStateChecker.isVisibleFor(atom) || mapStateChecker.isVisibleFor(atom)) {
            paintFor(new LabelingSubject(atom));
        }
    }

    private void paintFor(LabelingSubject labelingSubject) {
        // The 45-degree angle is converted to radians before it reaches the angle provider.
        AtomMappingAngleProvider angleProvider = new AtomMappingAngleProvider(labelingSubject, Angles.ANGLE_45.asRadian());
        LabelPositionCalculator mappingLabelPositionCalculator = new AtomMappingPositionCalculator(context, angleProvider);
        // The graphics context wraps the mapping context given to context(). New helpers are built
        // on every call, so nothing carries over between atoms.
        AtomMappingGraphicsContext graphicsContext = new AtomMappingGraphicsContext(labelingSubject, context, mappingLabelPositionCalculator);
        GraphicsConfigurator graphicsConfigurator = new GraphicsConfigurator(graphics);
        AtomMapPainter painter = new AtomMapPainter(painterContext, graphicsConfigurator, graphicsContext);
        painter.paintTo(labelingSubject);
    }
}
