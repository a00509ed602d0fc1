package com.nokia.widgets.table;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter state over several filters: a row passes when every filter of the
 * group lets it through.
 */
public class FilterGroup implements FilterState {

    private final List<FilterState> filters = new ArrayList<FilterState>();

    public void add(FilterState filter) {
        filters.add(filter);
    }

    public void clear() {
        filters.clear();
    }

    @Override
    public boolean include(int row, FilterTableModel model) {
        for (FilterState filter : filters) {
            // Inactive filters are skipped; the first one that rejects the row ends the check.
            if (filter.isActive() && !filter.include(row, model)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isActive() {
        // An empty group is inactive, and include then lets every row pass.
        for (FilterState filter : filters) {
            if (filter.isActive()) {
                return true;
            }
        }
        return false;
    }
}
