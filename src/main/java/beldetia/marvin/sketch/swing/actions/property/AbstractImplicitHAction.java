/*
 * Subclasses fix a mode string, and firing the action passes it to the panel, which sets it on its
 * painter and repaints.
 */
package beldetia.marvin.sketch.swing.actions.property;

import beldetia.marvin.sketch.swing.SketchPanel;
import beldetia.marvin.sketch.swing.actions.AbstractSketchAction;

import java.awt.event.ActionEvent;

/**
 * Sets the panel's implicit H display mode.
 */
public abstract class AbstractImplicitHAction extends AbstractSketchAction {
    private final String mode;

    protected AbstractImplicitHAction(String mode) {
        // The panel stays null here, so setSketchPanel must be called before the action fires.
        this(null, mode);
    }

    protected AbstractImplicitHAction(SketchPanel panel, String mode) {
        super(panel);
        this.mode = mode;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        getPanel().setImplicitH(mode);
    }
}
