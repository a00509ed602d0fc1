package com.nokia.widgets.table;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a cell of a header's filter row: the filter text, optionally with a
 * line in the table's grid color below it.
 */
public class FilterCellRenderer extends DefaultTableCellRenderer {

    private final boolean bottomLine;

    public FilterCellRenderer(boolean bottomLine) {
        this.bottomLine = bottomLine;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // Passes false for selection and focus, so filter cells never look selected or focused.
        super.getTableCellRendererComponent(table, value, false, false, row, column);
        if (bottomLine && table != null) {
            // The line is one pixel at the bottom, in the table's grid color at render time.
            setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, table.getGridColor()));
        }
        return this;
    }
}
