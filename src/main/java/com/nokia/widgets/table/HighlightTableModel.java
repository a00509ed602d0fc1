package com.nokia.widgets.table;

/**
 * A table model that marks some of its cells as highlighted.
 */
public interface HighlightTableModel {

    /**
     * True if the given cell is drawn highlighted.
     */
    boolean isHighlighted(int row, int column);
}
