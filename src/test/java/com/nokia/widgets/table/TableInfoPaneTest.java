package com.nokia.widgets.table;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** The info pane beside a table's header. */
class TableInfoPaneTest {

    @Test
    void keepsTheValueRowOfTheTable() {
        JTable table = new JTable(2, 2);
        JScrollPane scrollPane = new JScrollPane(table);
        Object[] values = { "sum", 3 };
        TableInfoPane pane = new TableInfoPane(scrollPane, values);
        assertSame(scrollPane, pane.getComponent(0));
        assertArrayEquals(values, pane.getInfoRow());
        Object[] other = { "avg", 1.5 };
        pane.setInfoRow(other);
        assertArrayEquals(other, pane.getInfoRow());
    }
}
