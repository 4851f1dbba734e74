/*
 * Exercises a toolbar dock pane end to end: five toolbars are added under anchors 1, 3, 5, 7 and
 * 1, which the layout reports as North, East, South, West; hiding, redocking and removing are
 * checked against visibility, parent and docking events; then the pane is shown in a frame and n2
 * is dragged onto n1 to reverse their order in the north row. Each docking event is recorded as
 * name, anchor, colon, index.
 */
package beldetia.marvin.sketch.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.junit.jupiter.api.Test;

class ToolbarDockPaneTest {

    @Test
    void docksHidesRemovesAndReordersToolbars() {
        ToolbarDockPane pane = new ToolbarDockPane();
        List<String> events = new ArrayList<>();
        pane.addDockingListener(e -> events.add(e.getToolBar().getName() + e.getAnchor() + ":" + e.getIndex()));
        String[] names = {"n1", "e", "s", "w", "n2"};
        int[] anchors = {1, 3, 5, 7, 1};
        for (int i = 0; i < names.length; i++) {
            JToolBar toolBar = new JToolBar();
            toolBar.setName(names[i]);
            toolBar.add(new JButton(names[i]));
            pane.addToolBar(toolBar, names[i], anchors[i], true);
        }
        pane.setContent(new JPanel());
        ToolbarDockPaneLayout layout = (ToolbarDockPaneLayout) pane.getLayout();
        assertEquals(Arrays.asList("North", "East", "South", "West"), Arrays.asList(layout.getConstraints(pane.getToolBar("n1")),
                layout.getConstraints(pane.getToolBar("e")), layout.getConstraints(pane.getToolBar("s")),
                layout.getConstraints(pane.getToolBar("w"))));

        pane.hideToolBar("e");
        assertFalse(pane.isToolBarVisible("e"));
        pane.dockToolBar("e");
        assertTrue(pane.isToolBarVisible("e"));
        // Only hiding and redocking e produced events, both anchor 3 index 0; the five additions
        // produced none.
        assertEquals(Arrays.asList("e3:0", "e3:0"), events);
        JToolBar south = pane.getToolBar("s");
        pane.removeToolBar("s");
        assertNull(pane.getToolBar("s"));
        assertNull(south.getParent());

        JFrame frame = new JFrame();
        frame.setContentPane(pane);
        frame.pack();
        frame.setVisible(true);
        JToolBar n1 = pane.getToolBar("n1");
        JToolBar n2 = pane.getToolBar("n2");
        assertTrue(n1.getX() < n2.getX());
        // West sits at the pane's left edge and east ends at its right edge.
        assertEquals(0, pane.getToolBar("w").getX());
        assertEquals(pane.getWidth(), pane.getToolBar("e").getX() + pane.getToolBar("e").getWidth());
        events.clear();
        // n2 is released over n1's left edge, so n1 moves behind it.
        int x = n1.getLocationOnScreen().x;
        int y = n1.getLocationOnScreen().y;
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
            // Pressing and releasing with n1's screen position as the absolute coordinates drags
            // n2 there; local x and y are left at 0.
            n2.dispatchEvent(new MouseEvent(n2, id, 0, InputEvent.BUTTON1_DOWN_MASK, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
        }
        pane.validate();
        // n2 reports index 1 then 0 as it moves, and n1 is pushed to index 1.
        assertEquals(Arrays.asList("n21:1", "n21:0", "n11:1"), events);
        assertTrue(n2.getX() < n1.getX());
        frame.dispose();
    }
}
