package com.nokia.widgets.util;

import com.nokia.widgets.table.FilterTableModel;
import com.nokia.widgets.table.SortComparator;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.JTableHeader;

/**
 * Table helpers for header painting.
 */
public class TableUtils
{
    public static boolean isCompact(JTable table)
    {
        return ComponentUtil.isCompact(table);
    }

    /**
     * The sort order of a view column, kept by the table's FilterTableModel or
     * else by its row sorter: UNSORTED when the column is no sort key.
     */
    public static Object getColumnState(JTableHeader header, int column)
    {
        JTable table = header.getTable();
        // A header without a table, or a column out of range, reads as unsorted rather than
        // throwing.
        if (table == null || column < 0 || column >= table.getColumnCount()) {
            return SortOrder.UNSORTED;
        }
        // Sort state is kept per model column, so a moved column keeps its order.
        int modelColumn = table.convertColumnIndexToModel(column);
        // A FilterTableModel takes precedence over any row sorter.
        if (table.getModel() instanceof FilterTableModel) {
            int order = ((FilterTableModel) table.getModel()).getSortOrder(modelColumn);
            // Any other order value maps to UNSORTED.
            return order == SortComparator.ASCENDING ? SortOrder.ASCENDING
                    : order == SortComparator.DESCENDING ? SortOrder.DESCENDING : SortOrder.UNSORTED;
        }
        if (table.getRowSorter() == null) {
            return SortOrder.UNSORTED;
        }
        // With several sort keys, the first key on this column gives the order.
        for (RowSorter.SortKey key : table.getRowSorter().getSortKeys()) {
            if (key.getColumn() == modelColumn) {
                return key.getSortOrder();
            }
        }
        return SortOrder.UNSORTED;
    }
}
