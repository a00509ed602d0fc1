package com.nokia.widgets.layout;

import java.awt.GridBagConstraints;

/**
 * GridBagConstraints that walk through the grid: {@link #nextColumn()} moves
 * to the next cell of the row, {@link #nextRow()} to the first cell of the
 * next row.
 */
public class GridConstraints extends GridBagConstraints {

    /**
     * Starts at cell 0, 0 rather than GridBagConstraints' RELATIVE.
     */
    public GridConstraints() {
        gridx = 0;
        gridy = 0;
    }

    /**
     * Only the cell changes; anchor, fill and the other fields carry over to the next cell.
     */
    public void nextColumn() {
        gridx++;
    }

    public void nextRow() {
        gridx = 0;
        gridy++;
    }

    /** Same as {@link #nextRow()}. */
    public void nextLine() {
        nextRow();
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public void setFill(int fill) {
        this.fill = fill;
    }

    public void fillHorizontal() {
        fill = HORIZONTAL;
    }
}
