/*
 * Checks DrillDownList's mouse selection, its drill-down panes, and how the selection follows
 * panes when the list model changes. Each Pane returns a fixed label as its content, so the test
 * can see where the list puts it. Clicks are sent as press and release events dispatched straight
 * to a pane.
 */
package com.nokia.widgets.drilldown;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class DrillDownListTest {

    static class Pane extends DrillDownPane {
        /**
         * Kept in a field so the test can check which container the list places it in.
         */
        final JLabel content = new JLabel("content");

        @Override
        protected JComponent createContent() {
            return content;
        }
    }

    /**
     * The press carries BUTTON1_DOWN_MASK and the release does not, as with a real button release;
     * both events are at (3, 3) inside the pane.
     */
    private static void click(Pane pane, int modifiers) {
        pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, 0, modifiers | InputEvent.BUTTON1_DOWN_MASK,
                3, 3, 1, false, MouseEvent.BUTTON1));
        pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_RELEASED, 0, modifiers, 3, 3, 1, false,
                MouseEvent.BUTTON1));
    }

    @Test
    void clickSelectsPaneAndTogglesItsDrillDown() {
        DefaultListModel<DrillDownPane> model = new DefaultListModel<DrillDownPane>();
        Pane first = new Pane(), second = new Pane();
        model.addElement(first);
        model.addElement(second);
        DrillDownList list = new DrillDownList(model);

        // A plain click on the second pane selects it alone, makes it the lead at index 1 and
        // shows its drill-down.
        click(second, 0);
        assertEquals(List.of(second), list.getSelection());
        assertEquals(1, list.getLeadIndex());
        assertTrue(list.isDrillDownPaneVisibleAt(1));
        // The shown content is placed in the list's third child.
        assertEquals(list.getComponent(2), second.content.getParent());

        // A shift-click extends the selection from the lead to the first pane, so both are
        // selected in model order. It does not open the first pane's drill-down.
        click(first, InputEvent.SHIFT_DOWN_MASK);
        assertEquals(List.of(first, second), list.getSelection());
        assertFalse(list.isDrillDownPaneVisibleAt(0));

        list.setDrillDownPaneVisibleAt(second, false);
        // Removes index 0 only, so the second pane stays selected.
        list.removeSelection(0, 0);
        assertTrue(list.isSelected(second));
        assertFalse(list.isSelectedAt(0));
    }

    @Test
    void selectionStaysOnItsPaneWhenPanesAreInsertedOrRemoved() {
        DefaultListModel<DrillDownPane> model = new DefaultListModel<DrillDownPane>();
        Pane first = new Pane(), second = new Pane(), added = new Pane();
        model.addElement(first);
        model.addElement(second);
        DrillDownList list = new DrillDownList(model);
        list.setSelectionInterval(1, 1);

        // Inserting at index 0 moves the second pane to index 2, and the selection moves with it.
        model.add(0, added);
        assertEquals(List.of(second), list.getSelection());
        model.removeElement(added);
        // After both removals the second pane is back at index 0 and still selected.
        model.removeElement(first);
        assertEquals(List.of(second), list.getSelection());
    }
}
