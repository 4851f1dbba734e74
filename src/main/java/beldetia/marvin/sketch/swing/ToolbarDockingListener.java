/*
 * Callback that takes a ToolbarDockingEvent describing a toolbar's docked position.
 */
package beldetia.marvin.sketch.swing;

public interface ToolbarDockingListener {
    void toolBarChanged(ToolbarDockingEvent event);
}
