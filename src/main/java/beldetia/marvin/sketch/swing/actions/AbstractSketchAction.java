/*
 * Base class for Swing actions that work on a SketchPanel. The panel comes from the constructor
 * and can be swapped later through setSketchPanel; subclasses reach it with getPanel.
 */
package beldetia.marvin.sketch.swing.actions;

import beldetia.marvin.sketch.swing.SketchPanel;

import javax.swing.AbstractAction;

public abstract class AbstractSketchAction extends AbstractAction implements SketchPanelAware {
    private SketchPanel panel;

    protected AbstractSketchAction(SketchPanel panel) {
        this.panel = panel;
    }

    public SketchPanel getPanel() {
        return panel;
    }

    @Override
    public void setSketchPanel(SketchPanel panel) {
        this.panel = panel;
    }
}
