/*
 * Layout manager that docks toolbars along the four edges of a container and gives what is left to
 * the center. Each component is keyed by its String constraint, in add order. layoutContainer
 * places North and South across the full width first, then West and East in the height between
 * them, and the center last. Hidden components take no room, and nothing is cached between calls.
 */
package beldetia.marvin.sketch.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Lays toolbars in add order left to right on North and South, top to bottom on East and West;
 * hidden ones take no room. Center fills the rest.
 */
public class ToolbarDockPaneLayout implements LayoutManager2 {
    /**
     * A LinkedHashMap keeps the first add order; adding the same component again changes its edge
     * but not its place in that order.
     */
    private final Map<Component, String> constraints = new LinkedHashMap<>();

    @Override
    public void addLayoutComponent(Component comp, Object constraint) {
        // A constraint that is not a String fails here with ClassCastException.
        constraints.put(comp, (String) constraint);
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
        constraints.put(comp, name);
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    /** The very String the component was added with. */
    public String getConstraints(Component comp) {
        return constraints.get(comp);
    }

    /** The component's place on its edge. */
    public int getIndex(Component comp) {
        // Hidden toolbars are counted too, so the index does not shift when one is hidden.
        return onEdge(constraints.get(comp), false).indexOf(comp);
    }

    private List<Component> onEdge(String edge, boolean visibleOnly) {
        return constraints.keySet().stream()
                .filter(c -> edge.equals(constraints.get(c)) && (c.isVisible() || !visibleOnly))
                .collect(Collectors.toList());
    }

    /** The size of an edge: lengths added along a row (or a column), the largest across. */
    private Dimension size(String edge, boolean row) {
        Dimension size = new Dimension();
        for (Component c : onEdge(edge, true)) {
            Dimension d = c.getPreferredSize();
            // Example: North toolbars of 100x30 and 80x40 give a row of 180x40.
            size.width = row ? size.width + d.width : Math.max(size.width, d.width);
            size.height = row ? Math.max(size.height, d.height) : size.height + d.height;
        }
        return size;
    }

    /** Lays an edge from (x, y), moving back by its thickness at the far edges; returns the thickness. */
    private int place(String edge, int x, int y, boolean row, boolean far) {
        // Every component on the edge gets the full thickness across and its preferred length
        // along the edge.
        int thickness = row ? size(edge, true).height : size(edge, false).width;
        for (Component c : onEdge(edge, true)) {
            Dimension d = c.getPreferredSize();
            if (row) {
                c.setBounds(x, far ? y - thickness : y, d.width, thickness);
                x += d.width;
            } else {
                c.setBounds(far ? x - thickness : x, y, thickness, d.height);
                y += d.height;
            }
        }
        return thickness;
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        Rectangle r = new Rectangle(in.left, in.top, parent.getWidth() - in.left - in.right,
                parent.getHeight() - in.top - in.bottom);
        int north = place(BorderLayout.NORTH, r.x, r.y, true, false);
        r.y += north;
        // r.y already includes north, so subtracting north again puts South's far edge at the
        // bottom inset; for a 600-high parent with no insets, North 40 and South 30, the middle
        // band is y 40, height 530.
        r.height -= north + place(BorderLayout.SOUTH, r.x, r.y + r.height - north, true, true);
        int west = place(BorderLayout.WEST, r.x, r.y, false, false);
        r.x += west;
        // Same trick for East; with West 50 and no East in an 800-wide parent, the center becomes
        // (50, 40, 750, 530).
        r.width -= west + place(BorderLayout.EAST, r.x + r.width - west, r.y, false, true);
        // Every visible center component gets the same rectangle.
        onEdge(BorderLayout.CENTER, true).forEach(c -> c.setBounds(r));
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        Dimension north = size(BorderLayout.NORTH, true);
        Dimension south = size(BorderLayout.SOUTH, true);
        Dimension west = size(BorderLayout.WEST, false);
        Dimension east = size(BorderLayout.EAST, false);
        Dimension center = size(BorderLayout.CENTER, true);
        Insets in = parent.getInsets();
        // Width is the widest of North, South and the middle band, where West, center and East sit
        // side by side. Height stacks North, South and the tallest of the middle three.
        return new Dimension(
                Math.max(Math.max(north.width, south.width), west.width + center.width + east.width) + in.left + in.right,
                north.height + south.height + Math.max(center.height, Math.max(west.height, east.height)) + in.top + in.bottom);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        // Minimum equals preferred, so a parent layout treats the docked toolbars as unshrinkable.
        return preferredLayoutSize(parent);
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    @Override
    public void invalidateLayout(Container target) {
    }
}
