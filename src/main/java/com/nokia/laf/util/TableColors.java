package com.nokia.laf.util;

import java.awt.Color;

import javax.swing.JTable;

/**
 * Colors of the parts a table and its header paint.
 */
public final class TableColors {

    private TableColors() {
    }

    /** @return the color of the lines between the cells of the header's filter row */
    public static Color getFilterGridColor(JTable table) {
        // The filter row uses the same colour as the table's own grid lines.
        return table.getGridColor();
    }
}
