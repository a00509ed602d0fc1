package com.nokia.widgets.table;

/**
 * Filters the rows of a {@link FilterTableModel} by the text of one column:
 * a row passes when its filter value contains the filter text, ignoring case.
 */
public class ColumnFilter implements FilterState {

    private String filterText;
    private final int column;

    public ColumnFilter(String filterText, int column) {
        this.filterText = filterText;
        this.column = column;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    @Override
    public boolean include(int row, FilterTableModel model) {
        // An empty or null filter text lets every row pass.
        if (!isActive()) {
            return true;
        }
        Object value = model.getFilterValue(row, column);
        // A null value never passes an active filter; both texts are lowered in the default
        // locale.
        return value != null
                && value.toString().toLowerCase().contains(filterText.toLowerCase());
    }

    @Override
    public boolean isActive() {
        return filterText != null && filterText.length() > 0;
    }
}
