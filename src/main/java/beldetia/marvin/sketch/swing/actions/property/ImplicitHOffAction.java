/*
 * Implicit hydrogen action that hands the mode string "off" to its base class, with or without a
 * panel.
 */
package beldetia.marvin.sketch.swing.actions.property;

import beldetia.marvin.sketch.swing.SketchPanel;

public class ImplicitHOffAction extends AbstractImplicitHAction {

    public ImplicitHOffAction() {
        super("off");
    }
    public ImplicitHOffAction(SketchPanel panel) {
        super(panel, "off");
    }

}
