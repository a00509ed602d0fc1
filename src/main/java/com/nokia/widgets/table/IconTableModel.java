package com.nokia.widgets.table;

/**
 * A table model that shows a restart or remove icon in some of its cells.
 */
public interface IconTableModel {

    /**
     * True if the cell shows the restart icon; the remove icon is asked apart.
     */
    boolean showsRestartIcon(int row, int column);

    boolean showsRemoveIcon(int row, int column);
}
