package com.nokia.widgets.table;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.ListCellRenderer;

/**
 * Per-column settings of the filter row of a table header: whether a column
 * has a filter, whether its combo box button shows and the renderer of its
 * list. Each setter returns true when the setting changed.
 */
public class ColumnFilterProperties {

    private final Set<Integer> disabled = new HashSet<Integer>();
    private final Set<Integer> hiddenButtons = new HashSet<Integer>();
    private final Map<Integer, ListCellRenderer> renderers = new HashMap<Integer, ListCellRenderer>();

    public boolean setFilteringEnabled(int column, boolean enabled) {
        // True only when the set changed; disabling a column that is already disabled gives false.
        return enabled ? disabled.remove(column) : disabled.add(column);
    }

    public boolean setFilterComboBoxVisible(int column, boolean visible) {
        return visible ? hiddenButtons.remove(column) : hiddenButtons.add(column);
    }

    public boolean setSimpleFilterRenderer(int column, ListCellRenderer renderer) {
        // Compares by identity with the previous renderer; setting null on a column without one
        // gives false.
        return renderers.put(column, renderer) != renderer;
    }

    public boolean isVisible(int column) {
        return !disabled.contains(column);
    }

    public boolean isComboBoxButtonVisible(int column) {
        return !hiddenButtons.contains(column);
    }

    public ListCellRenderer getRenderer(int column) {
        return renderers.get(column);
    }
}
