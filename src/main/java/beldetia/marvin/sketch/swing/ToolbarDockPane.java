/*
 * Keeps toolbars by id together with their SwingConstants edge, and places each one on a side of a
 * border-style layout around a centre component. Docking listeners are told when a toolbar is
 * shown, hidden or dropped. A press on a registered toolbar arms a rearrange flag. The matching
 * release reads the toolbar's edge from the layout and reports its index. It then moves the
 * visible same-edge toolbars whose centres lie past the pointer to the end of that edge, and
 * reports the index of every toolbar on the edge. Show, hide and remove look up both maps by the
 * same id.
 */
package beldetia.marvin.sketch.swing;

import beldetia.marvin.uif.aloe.ToolbarDockHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * Lays toolbars on the four edges around a centre component and reports docking changes to
 * listeners; anchors are SwingConstants.NORTH, EAST, SOUTH and WEST.
 */
public class ToolbarDockPane extends JPanel implements MouseListener {

    private static final long serialVersionUID = 8065279957231475632L;

    /**
     * Indicates whether toolbar dragging is enabled.
     */
    private boolean draggingEnabled = true;

    /**
     * Toolbars by id; the same ids key toolbarAnchors.
     */
    private Map<String, JToolBar> toolbars = new HashMap<String, JToolBar>();

    /**
     * SwingConstants edge per toolbar id, sent in the events from dockToolBar and hideToolBar.
     */
    private Map<String, Integer> toolbarAnchors = new HashMap<String, Integer>();

    private List<ToolbarDockingListener> dockingListeners = new ArrayList<ToolbarDockingListener>();

    /**
     * Set by a press on any toolbar and cleared when a release finishes rearranging, so a release
     * without a prior press does nothing.
     */
    private boolean rearrangeState;

    public ToolbarDockPane() {
        this.rearrangeState = false;
        setLayout(new ToolbarDockPaneLayout());
    }

    public void setContent(JComponent component) {
        // The centre slot holds the main content, and toolbars use the edge slots.
        this.add(component, BorderLayout.CENTER);
    }

    public void dockToolBar(String name) {
        JToolBar toolBar = toolbars.get(name);
        toolBar.setVisible(true);
        // Show and hide events carry the stored anchor with zero in the last two values, while a
        // drag release puts the layout index in the last value.
        ToolbarDockingEvent e = new ToolbarDockingEvent(toolBar, toolbarAnchors.get(name), 0, 0);
        dockingListeners.forEach(x -> x.toolBarChanged(e));
    }

    public void hideToolBar(String name) {
        JToolBar toolBar = toolbars.get(name);
        toolBar.setVisible(false);
        ToolbarDockingEvent e = new ToolbarDockingEvent(toolBar, toolbarAnchors.get(name), 0, 0);
        dockingListeners.forEach(x -> x.toolBarChanged(e));
    }

    public String[] getToolBarNames() {
        return toolbars.keySet().toArray(new String[0]);
    }

    public boolean isToolBarVisible(String id) {
        return toolbars.get(id).isVisible();
    }

    public JToolBar getToolBar(String name) {
        return toolbars.get(name);
    }

    public void setDraggingEnabled(boolean toolbarFloatable) {
        draggingEnabled = toolbarFloatable;
    }

    public void addDockingListener(ToolbarDockHandler aloeDockHandler) {
        dockingListeners.add(aloeDockHandler);
    }

    public void removeDockingListener(ToolbarDockHandler aloeDockHandler) {
        dockingListeners.remove(aloeDockHandler);
    }

    public void removeToolBar(String id) {
        if (id == null) {
            return;
        }
        // Removes the toolbar from the panel, then from both maps, and detaches this pane as mouse
        // listener so later presses on it no longer arm a rearrange.
        this.remove(toolbars.get(id));
        toolbars.remove(id).removeMouseListener(this);
        toolbarAnchors.remove(id);
    }

    public int getPreferredRow(int bond) {
        // Returns 1 for any argument.
        return 1;
    }

    public boolean isDraggingEnabled() {
        return draggingEnabled;
    }

    /**
     * Other anchors register the toolbar in both maps but do not add it to the
     * panel.
     */
    private void addToolbar(JToolBar t, String id, int anchor) {
        toolbars.put(id, t);
        toolbarAnchors.put(id, anchor);
        switch (anchor) {
        case SwingConstants.NORTH:
            // Horizontal on the top and bottom edges and vertical on the sides, so the items run
            // along the edge.
            t.setOrientation(JToolBar.HORIZONTAL);
            this.add(t, BorderLayout.NORTH);
            break;
        case SwingConstants.EAST:
            t.setOrientation(JToolBar.VERTICAL);
            this.add(t, BorderLayout.EAST);
            break;
        case SwingConstants.SOUTH:
            t.setOrientation(JToolBar.HORIZONTAL);
            this.add(t, BorderLayout.SOUTH);
            break;
        case SwingConstants.WEST:
            t.setOrientation(JToolBar.VERTICAL);
            this.add(t, BorderLayout.WEST);
            break;
        }
        // This listener is what lets a press and release on the toolbar trigger rearranging.
        t.addMouseListener(this);
        t.setVisible(true);
        t.setEnabled(true);
    }

    /**
     * The boolean is ignored, and both overloads end in the same registration.
     */
    public void addToolBar(JToolBar t, String id, int anchor, boolean b) {
        addToolbar(t, id, anchor);
    }

    public void addToolBar(JToolBar t, String id, int anchor, int row, int index, boolean b) {
        // TODO: row, index parameters are not used currently
        addToolbar(t, id, anchor);
    }

    public Collection<JToolBar> getToolBars() {
        return toolbars.values();
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
        this.rearrangeState = true;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (!rearrangeState) {
            return;
        }
        // The edge is taken from the layout at release time rather than from toolbarAnchors. A
        // constraint other than the four edges returns early.
        String edge = ((ToolbarDockPaneLayout) getLayout()).getConstraints(e.getComponent());
        int anchor = 0;
        switch (edge) {
        case BorderLayout.NORTH:
            anchor = SwingConstants.NORTH;
            break;
        case BorderLayout.EAST:
            anchor = SwingConstants.EAST;
            break;
        case BorderLayout.SOUTH:
            anchor = SwingConstants.SOUTH;
            break;
        case BorderLayout.WEST:
            anchor = SwingConstants.WEST;
            break;
        default:
            return;
        }
        // Index of the released toolbar within its edge, as counted by the layout, and reported
        // before any reordering.
        int index = ((ToolbarDockPaneLayout) getLayout()).getIndex(e.getComponent());

        ToolbarDockingEvent event = new ToolbarDockingEvent((JToolBar) e.getComponent(), anchor, 0, index);
        dockingListeners.forEach(x -> x.toolBarChanged(event));
        // Example on the north edge: the pointer is released at screen x 300. A visible toolbar at
        // x 250 with width 100 has its centre at 300, which is not greater, so it stays. One at x
        // 260 with width 100 has its centre at 310, so it is collected.
        List<Component> toTheEnd = getComponentsAfterComponent(e, edge);

        // re-adding moves these toolbars behind the released one on the same edge
        toTheEnd.forEach(x -> {
            this.remove(x);
            this.add(x, edge);
        });
        // Lays out and redraws the panel with the new component order.
        revalidate();
        repaint();
        // Every toolbar on the edge is reported again with its index after the reorder, including
        // the released one and hidden ones, since only the edge is checked here.
        for (int i = 0; i < this.getComponents().length; i++) {
            if (isOnEdge(edge, this.getComponent(i))) {
                int neighbourIndex = ((ToolbarDockPaneLayout) getLayout()).getIndex(this.getComponent(i));
                ToolbarDockingEvent neighbourEvent = new ToolbarDockingEvent((JToolBar) this.getComponent(i), anchor, 0, neighbourIndex);
                dockingListeners.forEach(x -> x.toolBarChanged(neighbourEvent));
            }
        }

        rearrangeState = false;
    }

    private List<Component> getComponentsAfterComponent(MouseEvent e, String edge) {
        List<Component> toTheEnd = new ArrayList<>();
        for (int i = 0; i < this.getComponents().length; i++) {
            // Collects, in panel order, the visible toolbars on the same edge, other than the
            // released one, whose centre lies past the pointer.
            if (isOnEdge(edge, this.getComponent(i)) 
                    && this.getComponent(i) != e.getComponent()
                    && this.getComponent(i).isVisible()
                    && (isBefore(e, this.getComponent(i), edge))) {
                toTheEnd.add(this.getComponent(i));
            }
        }
        return toTheEnd;
    }

    private boolean isBefore(MouseEvent e, Component c, String edge) {
        if (edge == BorderLayout.NORTH || edge == BorderLayout.SOUTH) {
            // Top and bottom edges compare the on-screen centre x with the pointer; side edges
            // compare y.
            return c.getLocationOnScreen().getX() + (c.getWidth() / 2) > e.getXOnScreen();
        } else {
            return c.getLocationOnScreen().getY() + (c.getHeight() / 2) > e.getYOnScreen();
        }
    }

    private boolean isOnEdge(String edge, Component component) {
        return ((ToolbarDockPaneLayout) getLayout()).getConstraints(component) == edge;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }
}
