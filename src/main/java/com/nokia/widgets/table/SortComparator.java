package com.nokia.widgets.table;

import java.util.Comparator;

import javax.swing.table.TableModel;

/**
 * Compares two rows of a source model, given as Integer row indexes, by the
 * values of up to three sort columns, each ascending or descending. Rows that
 * compare equal keep their source order.
 */
public class SortComparator implements Comparator<Object> {

    /** Sort order of a column that is not sorted. */
    public static final int UNSORTED = 0;
    public static final int ASCENDING = 1;
    public static final int DESCENDING = 2;

    private final TableModel source;
    private int[] columns = new int[0];
    private int[] orders = new int[0];

    public SortComparator(TableModel source) {
        this.source = source;
    }

    /**
     * Both arrays run in parallel and need the same length; they are kept as given, not copied.
     */
    void setSortKeys(int[] columns, int[] orders) {
        this.columns = columns;
        this.orders = orders;
    }

    @Override
    public int compare(Object objOne, Object objTwo) {
        int rowOne = ((Integer) objOne).intValue();
        int rowTwo = ((Integer) objTwo).intValue();
        for (int i = 0; i < columns.length; i++) {
            int result = compareValues(source.getValueAt(rowOne, columns[i]),
                    source.getValueAt(rowTwo, columns[i]));
            if (result != 0) {
                // Only DESCENDING flips the result; ASCENDING and UNSORTED both sort upward.
                return orders[i] == DESCENDING ? -result : result;
            }
        }
        // Ties fall back to source row order; the subtraction can not overflow for non-negative
        // row indexes.
        return rowOne - rowTwo;
    }

    /**
     * Compares two cell values: nulls first, then by their natural order
     * when they have one, else by their text ignoring case.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    static int compareValues(Object one, Object two) {
        if (one == null || two == null) {
            return one == two ? 0 : (one == null ? -1 : 1);
        }
        // Natural order needs two to be of one's class, so Integer 10 against Long 9 compares as
        // text: "10" before "9".
        if (one instanceof Comparable && one.getClass().isInstance(two)) {
            return ((Comparable) one).compareTo(two);
        }
        return one.toString().compareToIgnoreCase(two.toString());
    }
}
