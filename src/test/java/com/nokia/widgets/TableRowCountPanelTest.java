/*
 * Checks that TableRowCountPanel shows a table's total row count, and shows the count of rows
 * passing the filter only while a filter is active. The filter model wraps a plain table model,
 * and the test reads the count labels straight out of the panel by child index.
 */
package com.nokia.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import com.nokia.widgets.table.ColumnFilter;
import com.nokia.widgets.table.FilterTableModel;

/** The row count panel of a table. */
class TableRowCountPanelTest {

    @Test
    void showsTheFilteredAndTheTotalCount() {
        DefaultTableModel source = new DefaultTableModel(
                new Object[][] { { "apple" }, { "pear" }, { "apricot" } }, new Object[] { "Fruit" });
        FilterTableModel model = new FilterTableModel(source);
        ColumnFilter filter = new ColumnFilter(null, 0);
        model.setFilterGroup(filter);
        JTable table = new JTable(model);
        TableRowCountPanel panel = new TableRowCountPanel(table);
        // Children 2 and 4 are the shown-count and total-count labels.
        JLabel shown = (JLabel) panel.getComponent(2);
        JLabel total = (JLabel) panel.getComponent(4);
        assertEquals("3", total.getText());
        assertFalse(shown.isVisible(), "no filter is active");

        filter.setFilterText("ap");
        model.applyFilters();
        assertTrue(shown.isVisible());
        // "ap" matches apple and apricot but not pear.
        assertEquals("2", shown.getText());
        assertEquals("3", total.getText());

        // "grape" also contains "ap". Both counts update from the source change alone, without
        // another applyFilters call.
        source.addRow(new Object[] { "grape" });
        assertEquals("3", shown.getText());
        assertEquals("4", total.getText());

        // Null filter text counts as no filter.
        filter.setFilterText(null);
        model.applyFilters();
        assertFalse(shown.isVisible(), "a cleared filter hides the shown count");
    }
}
