package com.nokia.widgets.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The default cell renderer of a themed table: a label with the table's
 * colors and some padding around the text of cells without focus.
 */
public class StyledTableCellRenderer extends DefaultTableCellRenderer {

    private static final Border PADDING = new EmptyBorder(1, 4, 1, 4);

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Focused cells keep the focus border set by super; others get one pixel top and bottom
        // and four at the sides.
        if (!hasFocus) {
            setBorder(PADDING);
        }
        return this;
    }

    /**
     * A styled cell label for one kind of value; subclasses override
     * {@link #setValue(Object)}.
     */
    public static class CellLabel extends StyledTableCellRenderer {

        public CellLabel() {
        }

        /**
         * Alignment takes a SwingConstants value such as LEFT or RIGHT.
         */
        public CellLabel(int alignment) {
            setHorizontalAlignment(alignment);
        }
    }
}
