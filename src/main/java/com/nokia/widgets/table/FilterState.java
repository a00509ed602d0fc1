package com.nokia.widgets.table;

/**
 * Decides which rows of a {@link FilterTableModel} are shown.
 */
public interface FilterState {

    /**
     * @param row a row of the source model
     * @param model the model that asks
     * @return true if the row passes
     */
    boolean include(int row, FilterTableModel model);

    /** @return true if this filter hides any row at all */
    boolean isActive();
}
