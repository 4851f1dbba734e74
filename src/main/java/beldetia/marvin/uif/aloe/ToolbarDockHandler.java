package beldetia.marvin.uif.aloe;

import beldetia.marvin.sketch.swing.ToolbarDockingListener;

/**
 * Implemented by the library's caller to follow the toolbar docking of a ToolbarDockPane.
 */
public interface ToolbarDockHandler extends ToolbarDockingListener {
}
