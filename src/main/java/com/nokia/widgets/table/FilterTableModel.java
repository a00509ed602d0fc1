package com.nokia.widgets.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Wraps a source table model and shows its rows filtered by a
 * {@link FilterState} and sorted by up to three columns. View rows and source
 * (model) rows are mapped both ways. Before and after each change the
 * {@link ModelUpdateListener}s and {@link SelectionListener}s are told, so that
 * views can keep their selection.
 */
public class FilterTableModel extends AbstractTableModel implements UpdateNotifyingModel,
        ChangeNotifyingTableModel {

    private static final int LEVELS = 3;

    private final TableModel source;
    private final SortComparator comparator;
    /**
     * -1 marks a free level; sortOrders starts at 0, unsorted.
     */
    private final int[] sortColumns = { -1, -1, -1 };
    private final int[] sortOrders = new int[LEVELS];
    private boolean sortingEnabled = true;
    private FilterState filterState;
    private int[] viewToModel = new int[0];
    private int[] modelToView = new int[0];
    private final EventListenerList updateListeners = new EventListenerList();
    /**
     * Nesting depth of beginUpdate calls; rows are recomputed only when it falls back to zero.
     */
    private int updateDepth;
    private int updateType;
    private boolean structureChanged;

    public FilterTableModel(TableModel source) {
        this.source = source;
        // Called from the constructor, so an override runs before subclass fields are set; the
        // same holds for clearCaches through reload.
        this.comparator = createSortModel(source);
        reload();
        source.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                // Each source change is a full update; a change of the header row means the
                // columns changed, which is kept until the outermost endUpdate.
                beginUpdate(ModelUpdateEvent.DATA_CHANGED);
                structureChanged |= e.getFirstRow() == TableModelEvent.HEADER_ROW;
                endUpdate();
            }
        });
    }

    /** Creates the comparator that orders source rows; subclasses may keep other orders. */
    protected SortComparator createSortModel(TableModel source) {
        return new SortComparator(source);
    }

    /** Forgets what was computed from the source rows; called before each reload. */
    protected void clearCaches() {
    }

    public TableModel getSourceModel() {
        return source;
    }

    // ---- table model ----

    @Override
    public int getRowCount() {
        return viewToModel.length;
    }

    @Override
    public int getColumnCount() {
        return source.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return source.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return source.getColumnClass(column);
    }

    @Override
    public Object getValueAt(int row, int column) {
        return source.getValueAt(convertRowIndexToModel(row), column);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        source.setValueAt(value, convertRowIndexToModel(row), column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return source.isCellEditable(convertRowIndexToModel(row), column);
    }

    // ---- row and column mapping ----

    /** @return the source row shown at a view row, or -1 if there is none */
    public int convertRowIndexToModel(int viewRow) {
        // Reads the array once so the bounds check and the lookup use the same mapping.
        int[] rows = viewToModel;
        return viewRow >= 0 && viewRow < rows.length ? rows[viewRow] : -1;
    }

    /** @return the view row showing a source row, or -1 if it is filtered out */
    public int convertRowIndexToView(int modelRow) {
        int[] rows = modelToView;
        return modelRow >= 0 && modelRow < rows.length ? rows[modelRow] : -1;
    }

    /** Columns are not rearranged by this model. */
    public int toModelColumn(int column) {
        return column;
    }

    // ---- sorting ----

    public boolean isSortable(int column) {
        // The column is ignored; either every column is sortable or none.
        return sortingEnabled;
    }

    public void setSortingEnabled(boolean enabled) {
        sortingEnabled = enabled;
        resort();
    }

    public int getFirstSortColumn() {
        return sortColumns[0];
    }

    public int getSecondSortColumn() {
        return sortColumns[1];
    }

    public int getThirdSortColumn() {
        return sortColumns[2];
    }

    /** @return 1 ascending, 2 descending, 0 if the column is not sorted */
    public int getSortOrder(int column) {
        for (int i = 0; i < LEVELS; i++) {
            if (column >= 0 && sortColumns[i] == column) {
                return sortOrders[i];
            }
        }
        return SortComparator.UNSORTED;
    }

    public void clearSortOrders() {
        Arrays.fill(sortColumns, -1);
        Arrays.fill(sortOrders, SortComparator.UNSORTED);
        resort();
    }

    public void setFirstSortOrder(int kind, int column) {
        setSortOrder(0, kind, column);
    }

    public void setSecondSortOrder(int kind, int column) {
        setSortOrder(1, kind, column);
    }

    public void setThirdSortOrder(int kind, int column) {
        setSortOrder(2, kind, column);
    }

    private void setSortOrder(int level, int kind, int column) {
        // A column is kept at one level only. Example: with column 2 sorted first,
        // setSecondSortOrder on column 2 frees level 0 and sorts it second.
        removeSortColumn(column);
        sortColumns[level] = column;
        sortOrders[level] = kind;
        resort();
    }

    private void removeSortColumn(int column) {
        for (int i = 0; i < LEVELS; i++) {
            if (sortColumns[i] == column) {
                sortColumns[i] = -1;
                sortOrders[i] = SortComparator.UNSORTED;
            }
        }
    }

    /**
     * Sorts by one column only, ascending; when toggling, a column that is
     * already sorted ascending first is sorted descending.
     */
    public void sort(boolean toggle, int column) {
        // Example: column 3 sorted ascending first and toggled becomes descending; any other case
        // becomes ascending.
        int order = toggle && sortColumns[0] == column && sortOrders[0] == SortComparator.ASCENDING
                ? SortComparator.DESCENDING : SortComparator.ASCENDING;
        Arrays.fill(sortColumns, -1);
        Arrays.fill(sortOrders, SortComparator.UNSORTED);
        setSortOrder(0, order, column);
    }

    /**
     * Adds a column as the next sort level (the last level is replaced when all
     * are taken); when toggling, a column already sorted changes direction.
     */
    public void addSort(boolean toggle, int column) {
        int level = LEVELS - 1;
        // Walks from the last level down so level ends at the lowest free one. Example: columns 4,
        // -1, -1 plus column 7 give 4, 7, -1.
        for (int i = LEVELS - 1; i >= 0; i--) {
            if (sortColumns[i] == column) {
                if (toggle) {
                    sortOrders[i] = sortOrders[i] == SortComparator.ASCENDING
                            ? SortComparator.DESCENDING : SortComparator.ASCENDING;
                }
                resort();
                return;
            }
            if (sortColumns[i] < 0) {
                level = i;
            }
        }
        // With no level free, the third sort column is replaced.
        setSortOrder(level, SortComparator.ASCENDING, column);
    }

    private void resort() {
        beginUpdate(ModelUpdateEvent.SORT_CHANGED);
        endUpdate();
    }

    // ---- header ----

    public boolean isColumnEnabled(int column) {
        return true;
    }

    /** @return the key code that sorts by a column with Alt, 0 for none */
    public int getMnemonic(int column) {
        return 0;
    }

    public int getDisplayedMnemonicIndex(int column) {
        return -1;
    }

    // ---- filtering ----

    public FilterState getFilterState() {
        return filterState;
    }

    public void setFilterGroup(FilterState filter) {
        filterState = filter;
        applyFilters();
    }

    /** Filters the source rows again with the current filter state. */
    public void applyFilters() {
        beginUpdate(ModelUpdateEvent.FILTER_CHANGED);
        endUpdate();
    }

    /** @return the value of a source row that filters look at */
    public Object getFilterValue(int row, int column) {
        return source.getValueAt(row, column);
    }

    /** @return the first view row whose filter value equals the value, or -1 */
    public int indexOf(Object value, int column) {
        int[] rows = viewToModel;
        for (int view = 0; view < rows.length; view++) {
            // Compares the filter values of the shown rows, in view order.
            Object cell = getFilterValue(rows[view], column);
            if (cell == null ? value == null : cell.equals(value)) {
                return view;
            }
        }
        return -1;
    }

    /** @return the distinct values of a column among the shown rows, sorted, without null */
    public List<Object> getColumnValues(int column) {
        TreeSet<Object> values = new TreeSet<Object>(new Comparator<Object>() {
            @Override
            public int compare(Object one, Object two) {
                // The set treats 0 as a duplicate, so values that compare equal without being
                // equal are told apart by class name; equal values are kept once.
                int result = SortComparator.compareValues(one, two);
                return result != 0 || one.equals(two) ? result
                        : one.getClass().getName().compareTo(two.getClass().getName());
            }
        });
        for (int row : viewToModel) {
            Object value = getFilterValue(row, column);
            if (value != null) {
                values.add(value);
            }
        }
        return new ArrayList<Object>(values);
    }

    // ---- updates ----

    /** Starts a batch of changes; the rows are computed again at the matching endUpdate. */
    public void beginUpdate() {
        beginUpdate(ModelUpdateEvent.DATA_CHANGED);
    }

    private void beginUpdate(int type) {
        // Only the outermost call sets the update type and tells listeners; nested calls just
        // count.
        if (updateDepth++ == 0) {
            updateType = type;
            SelectionEvent event = new SelectionEvent(this, type);
            for (ModelUpdateListener l : updateListeners.getListeners(ModelUpdateListener.class)) {
                l.modelUpdating(event);
            }
            for (SelectionListener l : updateListeners.getListeners(SelectionListener.class)) {
                l.selectionChanging(event);
            }
        }
    }

    public void endUpdate() {
        if (--updateDepth > 0) {
            return;
        }
        // Also brings the depth back to zero when endUpdate comes without beginUpdate.
        updateDepth = 0;
        // Rows are mapped before the table event and listeners are told after it, so they see the
        // new rows.
        reload();
        if (structureChanged) {
            structureChanged = false;
            fireTableStructureChanged();
        } else {
            fireTableDataChanged();
        }
        SelectionEvent event = new SelectionEvent(this, updateType);
        for (ModelUpdateListener l : updateListeners.getListeners(ModelUpdateListener.class)) {
            l.modelUpdated(event);
        }
        for (SelectionListener l : updateListeners.getListeners(SelectionListener.class)) {
            l.selectionChanged(event);
        }
    }

    private void reload() {
        clearCaches();
        int count = source.getRowCount();
        List<Integer> rows = new ArrayList<Integer>(count);
        for (int row = 0; row < count; row++) {
            // A null filter state shows every source row.
            if (filterState == null || filterState.include(row, this)) {
                rows.add(row);
            }
        }
        int keys = 0;
        int[] columns = new int[LEVELS];
        int[] orders = new int[LEVELS];
        // Free levels are skipped. Example: sort columns -1, 3, -1 give the single key 3.
        for (int i = 0; i < LEVELS; i++) {
            if (sortColumns[i] >= 0) {
                columns[keys] = sortColumns[i];
                orders[keys++] = sortOrders[i];
            }
        }
        if (sortingEnabled && keys > 0) {
            comparator.setSortKeys(Arrays.copyOf(columns, keys), Arrays.copyOf(orders, keys));
            // Collections.sort is stable, so rows that compare equal keep their source order; with
            // sorting off or no keys, the source order stays.
            Collections.sort(rows, comparator);
        }
        int[] toModel = new int[rows.size()];
        int[] toView = new int[count];
        // Source rows that are filtered out map to -1.
        Arrays.fill(toView, -1);
        for (int view = 0; view < toModel.length; view++) {
            toModel[view] = rows.get(view);
            toView[toModel[view]] = view;
        }
        // Both arrays are assigned only once they are complete.
        viewToModel = toModel;
        modelToView = toView;
    }

    @Override
    public void addModelUpdateListener(ModelUpdateListener listener) {
        updateListeners.add(ModelUpdateListener.class, listener);
    }

    @Override
    public void removeModelUpdateListener(ModelUpdateListener listener) {
        updateListeners.remove(ModelUpdateListener.class, listener);
    }

    public void addSelectionListener(SelectionListener listener) {
        updateListeners.add(SelectionListener.class, listener);
    }

    public void removeSelectionListener(SelectionListener listener) {
        updateListeners.remove(SelectionListener.class, listener);
    }
}
