package com.nokia.laf.table;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import com.nokia.laf.util.ColorUtil;

/**
 * Paints the background of a component used as a table cell in the way the
 * table paints its own: the table background under the component, then the
 * component's own background when it differs (e.g. a selected row).
 */
public class TablePainter {

    public static void paintBackground(Graphics g, JComponent c) {
        // Only a component inside a table's hierarchy gets the table background; otherwise only
        // its own colour is painted.
        JTable table = (JTable) SwingUtilities.getAncestorOfClass(JTable.class, c);
        Rectangle bounds = new Rectangle(0, 0, c.getWidth(), c.getHeight());
        if (table != null) {
            ColorUtil.paintTableBackground(g, table, bounds);
            // A background equal to the table's, or none, adds nothing over the fill just made.
            if (c.getBackground() == null || c.getBackground().equals(table.getBackground())) {
                return;
            }
        }
        g.setColor(c.getBackground());
        g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
    }
}
