package com.nokia.widgets.table;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;

/**
 * Renders the values of a table column in a filter combo box with the
 * alignment the column's cells have; the empty item shows as blank.
 */
public class TableComboBoxRenderer extends DefaultListCellRenderer {

    private final JComboBox comboBox;
    private final JTable table;
    private final int column;

    public TableComboBoxRenderer(JComboBox comboBox, JTable table, int column) {
        this.comboBox = comboBox;
        this.table = table;
        this.column = column;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // column is a model index, since it is read from the table's model, not the view.
        Class<?> type = table.getModel().getColumnClass(column);
        // Numbers right, booleans centred, the rest leading, like the table's own cells.
        if (type != null && Number.class.isAssignableFrom(type)) {
            setHorizontalAlignment(RIGHT);
        } else if (type == Boolean.class) {
            setHorizontalAlignment(CENTER);
        } else {
            setHorizontalAlignment(LEADING);
        }
        // Uses the combo box font, not the list's.
        setFont(comboBox.getFont());
        return this;
    }
}
