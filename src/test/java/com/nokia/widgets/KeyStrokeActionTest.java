/*
 * Checks that a KeyStrokeAction takes the place of the action a component has bound to a key
 * stroke, and that it can still run the action it displaced.
 */
package com.nokia.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

class KeyStrokeActionTest {

    /**
     * Counts its calls, then hands the event on to the displaced action.
     */
    static class Counting extends KeyStrokeAction {
        int calls;

        Counting(JComponent c, Object key) {
            super(c, key);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            calls++;
            performDefaultAction(e);
        }
    }

    @Test
    void takesOverBindingAndKeepsDisplacedAction() {
        JTable table = new JTable(3, 3);
        KeyStroke right = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0);
        // This is the action-map key that the table's ancestor input map binds to the right arrow.
        Object key = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(right);
        Counting action = new Counting(table, right);
        // Constructing the action is enough to install it under that same key.
        assertSame(action, table.getActionMap().get(key));

        table.changeSelection(0, 0, false, false);
        action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
        assertEquals(1, action.calls);
        // The selection moved from column 0 to column 1. Counting does not move it itself, so the
        // displaced right-arrow action ran.
        assertEquals(1, table.getSelectedColumn());
    }
}
