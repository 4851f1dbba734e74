/*
 * Lets an object be given the SketchPanel it works on.
 */
package beldetia.marvin.sketch.swing.actions;

import beldetia.marvin.sketch.swing.SketchPanel;

public interface SketchPanelAware {
    void setSketchPanel(SketchPanel panel);
}
