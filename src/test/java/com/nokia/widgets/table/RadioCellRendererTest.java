/*
 * Checks that a radio-button cell renderer shows a cell's boolean value, the table's selection
 * colours, and whether the cell can be edited.
 */
package com.nokia.widgets.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

/** The radio button cell renderer. */
class RadioCellRendererTest {

    @Test
    void showsTheValueAndTheCellState() {
        JTable table = new JTable(new DefaultTableModel(new Object[][] { { true }, { null } }, new Object[] { "On" }) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return row == 0;
            }
        });
        RadioCellRenderer renderer = new RadioCellRenderer();
        // Row 0 holds true and is both selected and editable.
        JRadioButton button = (JRadioButton) renderer.getTableCellRendererComponent(table, true, true, false, 0, 0);
        assertTrue(button.isSelected());
        assertTrue(button.isEnabled());
        assertEquals(table.getSelectionBackground(), button.getBackground());

        // The return value is not kept: the renderer hands back the same button on each call,
        // which is why the earlier reference shows the new state.
        renderer.getTableCellRendererComponent(table, null, false, false, 1, 0);
        assertFalse(button.isSelected(), "a missing value is off");
        assertFalse(button.isEnabled(), "a cell that cannot be edited");
        assertEquals(table.getBackground(), button.getBackground());
    }
}
