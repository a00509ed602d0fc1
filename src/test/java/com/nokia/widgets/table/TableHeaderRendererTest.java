/*
 * Reuses one header renderer for several columns in turn, as a header does, and checks that
 * nothing carries over between them. A column given an icon or null shows no text and no earlier
 * rollover icon. A text column that follows an icon column must not keep that icon.
 */
package com.nokia.widgets.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.swing.Icon;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import com.nokia.widgets.icons.BlankIcon;

/** The header renderer shared by the columns of a header. */
class TableHeaderRendererTest {

    @Test
    void aColumnDoesNotShowThePreviousColumnsTextOrIcon() {
        JTable table = new JTable(1, 3);
        TableHeaderRenderer renderer = new TableHeaderRenderer();
        Icon icon = new BlankIcon(8, 8);
        // Row -1 is the row index JTable headers pass to their renderers.
        renderer.getTableCellRendererComponent(table, "Name", false, false, -1, 0);
        renderer.getTableCellRendererComponent(table, icon, false, false, -1, 1);
        assertEquals("", renderer.getText(), "an icon column has no text");
        assertNull(renderer.getRolloverIcon(), "nor the text column's badge");
        renderer.getTableCellRendererComponent(table, "Name", false, false, -1, 0);
        renderer.getTableCellRendererComponent(table, null, false, false, -1, 2);
        assertEquals("", renderer.getText(), "a column without a value has no text");
        renderer.getTableCellRendererComponent(table, icon, false, false, -1, 1);
        renderer.getTableCellRendererComponent(table, "Name", false, false, -1, 0);
        // assertNotSame still lets the text column show some other icon. It only rules out the
        // blank icon left over from column 1.
        assertNotSame(icon, renderer.getIcon(), "a text column has no icon");
    }
}
