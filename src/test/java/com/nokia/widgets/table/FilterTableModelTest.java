/*
 * Checks a table model that sorts and filters the rows of a source model and maps row indexes
 * between its view and that source. It covers sorting on one column and on three, filtering
 * through a column filter, following rows added to the source, telling selection listeners before
 * and after a change, and keeping a table's selection across a sort and a filter.
 */
package com.nokia.widgets.table;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import com.nokia.laf.ExtendedTableHeaderUI;

/** The filtering, sorting table model. */
public class FilterTableModelTest {

    /**
     * Source rows are 0 b 2 x, 1 a 2 y, 2 b 1 x, 3 a 1 x and 4 c 3 y. Column 1 reports Integer, so
     * sizes compare as numbers.
     */
    public static DefaultTableModel source() {
        return new DefaultTableModel(new Object[][] {
                { "b", 2, "x" }, { "a", 2, "y" }, { "b", 1, "x" }, { "a", 1, "x" }, { "c", 3, "y" } },
                new Object[] { "Name", "Size", "Kind" }) {
            @Override
            public Class<?> getColumnClass(int column) {
                return column == 1 ? Integer.class : String.class;
            }
        };
    }

    private static int[] modelRows(FilterTableModel model) {
        // Maps each view row to its source row, so one array states the whole order shown.
        int[] rows = new int[model.getRowCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = model.convertRowIndexToModel(i);
        }
        return rows;
    }

    @Test
    void sortsByOneThenThreeColumnsAndMapsRowsBothWays() {
        FilterTableModel model = new FilterTableModel(source());
        model.sort(true, 0);
        // The two a rows keep their source order 1 then 3, and the b rows keep 0 then 2.
        assertArrayEquals(new int[] { 1, 3, 0, 2, 4 }, modelRows(model), "stable, ascending by name");
        for (int view = 0; view < model.getRowCount(); view++) {
            assertEquals(view, model.convertRowIndexToView(model.convertRowIndexToModel(view)));
        }

        model.clearSortOrders();
        // Each call takes a sort order, then a column; the getters below give columns 2, 0 and 1.
        model.setFirstSortOrder(1, 2);
        model.setSecondSortOrder(2, 0);
        model.setThirdSortOrder(1, 1);
        assertEquals(2, model.getFirstSortColumn());
        assertEquals(0, model.getSecondSortColumn());
        assertEquals(1, model.getThirdSortColumn());
        // kind x: b2, b1, a1; kind y: c3, a2
        assertArrayEquals(new int[] { 2, 0, 3, 4, 1 }, modelRows(model));
        // A column index of -1 gives 0 instead of throwing.
        assertEquals(0, model.getSortOrder(-1));
    }

    @Test
    void filtersThroughAColumnFilterAndErrorPaths() {
        FilterTableModel model = new FilterTableModel(source());
        ColumnFilter filter = new ColumnFilter(null, 2);
        FilterGroup group = new FilterGroup();
        group.add(filter);
        model.setFilterGroup(group);
        // A filter with null text leaves the group inactive and all five rows shown.
        assertFalse(group.isActive());
        assertEquals(5, model.getRowCount());

        // Upper-case Y matches the rows with lower-case y, 1 and 4, so the match ignores case.
        filter.setFilterText("Y");
        model.applyFilters();
        assertTrue(model.getFilterState().isActive());
        assertArrayEquals(new int[] { 1, 4 }, modelRows(model));
        assertEquals(-1, model.convertRowIndexToView(0), "a filtered-out row has no view row");
        assertEquals(1, model.convertRowIndexToView(4));
        // Column values follow the filtered view order: row 1 holds a and row 4 holds c.
        assertEquals(Arrays.asList((Object) "a", "c"), model.getColumnValues(0));
        assertEquals(1, model.indexOf("c", 0));

        filter.setFilterText("zzz");
        model.applyFilters();
        assertEquals(0, model.getRowCount(), "no match");
        assertEquals(-1, model.indexOf("c", 0));
        assertEquals(-1, model.convertRowIndexToModel(0));

        filter.setFilterText(null);
        model.applyFilters();
        assertEquals(5, model.getRowCount(), "a cleared filter shows all rows");
        assertEquals(5, model.getSourceModel().getRowCount());

        FilterTableModel empty = new FilterTableModel(new DefaultTableModel(0, 2));
        empty.sort(true, 1);
        assertEquals(0, empty.getRowCount());
        assertTrue(empty.getColumnValues(0).isEmpty());
    }

    @Test
    void followsSourceChangesAndTellsListenersBeforeAndAfter() {
        DefaultTableModel source = source();
        FilterTableModel model = new FilterTableModel(source);
        model.sort(true, 1);
        List<String> calls = new ArrayList<String>();
        model.addSelectionListener(new SelectionListener() {
            @Override
            public void selectionChanging(SelectionEvent e) {
                // The row count read inside each callback shows that the changing call comes
                // before the new row is taken in, and the changed call comes after.
                calls.add("changing " + e.getType() + " " + model.getRowCount());
            }

            @Override
            public void selectionChanged(SelectionEvent e) {
                calls.add("changed " + e.getType() + " " + model.getRowCount());
            }
        });
        source.addRow(new Object[] { "d", 0, "x" });
        assertEquals(Arrays.asList("changing 0 5", "changed 0 6"), calls);
        // Its size of 0 is the smallest, so the ascending size sort puts it first.
        assertEquals("d", model.getValueAt(0, 0), "the new row is sorted in");
        model.setValueAt("e", 0, 0);
        assertEquals("e", source.getValueAt(5, 0), "edits reach the source row");
    }

    @Test
    void headerKeepsTheSelectionAcrossASort() {
        FilterTableModel model = new FilterTableModel(source());
        // the UI follows the model it finds at install; installed before the columns
        // exist, since building the filter row stops on a hidden key (see README)
        JTable table = new JTable(model, new DefaultTableColumnModel());
        table.getTableHeader().setUI(new ExtendedTableHeaderUI());
        table.setAutoCreateColumnsFromModel(true);
        table.setRowSelectionInterval(0, 0);
        table.setColumnSelectionInterval(0, 0);
        // Before any sort, view row 0 is source row 0, so this records its kind and size, x2, as a
        // key to find that row again.
        Object selected = table.getValueAt(0, 2) + "" + table.getValueAt(0, 1);

        model.sort(true, 2);
        model.addSort(true, 1);
        assertEquals(1, table.getSelectedRowCount());
        int row = table.getSelectedRow();
        assertEquals(selected, table.getValueAt(row, 2) + "" + table.getValueAt(row, 1));
        // The selected view row is wherever source row 0 ended up.
        assertEquals(model.convertRowIndexToView(0), row);

        ColumnFilter filter = new ColumnFilter("x", 2);
        model.setFilterGroup(filter);
        // Source row 0 has kind x, so it passes the filter.
        assertEquals(model.convertRowIndexToView(0), table.getSelectedRow(), "kept while it passes the filter");
        filter.setFilterText("y");
        model.applyFilters();
        assertEquals(0, table.getSelectedRowCount(), "dropped once filtered out");
    }
}
