/*
 * Immutable notice carrying a toolbar together with its anchor, row and index values, passed to
 * ToolbarDockingListener.toolBarChanged.
 */
package beldetia.marvin.sketch.swing;

import javax.swing.JToolBar;

public class ToolbarDockingEvent {
    private final JToolBar toolBar;
    private final int anchor;
    private final int row;
    private final int index;

    public ToolbarDockingEvent(JToolBar toolBar, int anchor, int row, int index) {
        this.toolBar = toolBar;
        this.anchor = anchor;
        this.row = row;
        this.index = index;
    }

    public JToolBar getToolBar() {
        return toolBar;
    }

    public int getAnchor() {
        return anchor;
    }

    public int getRow() {
        return row;
    }

    public int getIndex() {
        return index;
    }
}
