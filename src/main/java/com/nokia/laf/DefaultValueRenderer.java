package com.nokia.laf;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the optional value row of a table header: the value of each column
 * with the header's font, numbers aligned right.
 */
public class DefaultValueRenderer extends JLabel implements TableCellRenderer {

    public DefaultValueRenderer() {
        // Padding of 2 pixels at top and bottom and 4 pixels at left and right.
        setBorder(new EmptyBorder(2, 4, 2, 4));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // A null value shows as empty text.
        setText(value == null ? "" : value.toString()); //$NON-NLS-1$
        // Numbers align to the trailing edge, which is the right in left-to-right orientation.
        setHorizontalAlignment(value instanceof Number ? TRAILING : LEADING);
        // Without a table header the font is left as it was on the previous call; only the
        // foreground falls back to Label.foreground.
        if (table != null && table.getTableHeader() != null) {
            setFont(table.getTableHeader().getFont());
            setForeground(table.getTableHeader().getForeground());
        } else {
            setForeground(UIManager.getColor("Label.foreground")); //$NON-NLS-1$
        }
        return this;
    }
}
