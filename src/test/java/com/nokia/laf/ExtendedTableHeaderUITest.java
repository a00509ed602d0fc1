/*
 * Drives ExtendedTableHeaderUI with synthetic mouse clicks on the header of a table backed by a
 * FilterTableModel. It checks the model's sort columns and orders, the row order seen through the
 * table, that a disabled table ignores a click, and that the header paints into an offscreen image
 * after refresh.
 */
package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

import com.nokia.widgets.table.FilterTableModel;

/** The extended table header delegate over a filter model. */
class ExtendedTableHeaderUITest {

    private static JTable table(FilterTableModel model) {
        JTable table = new JTable();
        table.getTableHeader().setUI(new ExtendedTableHeaderUI());
        table.setModel(model);
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setColumnHeaderView(table.getTableHeader());
        scrollPane.setSize(320, 150);
        scrollPane.doLayout();
        scrollPane.getViewport().doLayout();
        // The table is never shown, so sizes and layouts are set by hand; 300 pixels split over
        // two columns gives each 150, so x=10 hits column 0 and x=160 hits column 1.
        table.setSize(300, 100);
        table.doLayout();
        table.getTableHeader().setSize(300, 24);
        return table;
    }

    private static void click(JTableHeader header, int x, int modifiers) {
        // Each click sends a press, a release and a click at y=5, inside the 24-pixel header, with
        // button 1 and the given modifier mask, so the delegate gets the full sequence of events.
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, 0, modifiers, x, 5, 1, false,
                MouseEvent.BUTTON1));
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_RELEASED, 0, modifiers, x, 5, 1, false,
                MouseEvent.BUTTON1));
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, modifiers, x, 5, 1, false,
                MouseEvent.BUTTON1));
    }

    @Test
    void headerClicksSortAndTheHeaderPaints() throws Exception {
        DefaultTableModel source = new DefaultTableModel(
                new Object[][] { { "b", 1 }, { "a", 2 }, { "b", 0 } }, new Object[] { "Name", "Size" });
        FilterTableModel model = new FilterTableModel(source);
        JTable table = table(model);
        JTableHeader header = table.getTableHeader();
        assertTrue(header.getDefaultRenderer() instanceof javax.swing.plaf.UIResource);

        click(header, 10, 0);
        assertEquals(0, model.getFirstSortColumn());
        // Ascending order on Name puts the single "a" row first in the view.
        assertEquals("a", table.getValueAt(0, 0));
        click(header, 10, 0);
        assertEquals(2, model.getSortOrder(0), "a second click turns the order");
        click(header, 160, InputEvent.CTRL_DOWN_MASK);
        assertEquals(1, model.getSecondSortColumn(), "a Ctrl-click adds a sort level");
        // With Name now reversed, the two "b" rows lead, and the added Size level orders them so
        // that the row holding 0 comes first.
        assertEquals(0, table.getValueAt(0, 1));

        table.setEnabled(false);
        click(header, 160, 0);
        // Without Ctrl, a click on column 1 is expected to make Size the first sort column, so
        // column 0 staying first shows that the disabled table ignored the click.
        assertEquals(0, model.getFirstSortColumn(), "a disabled table does not sort");

        ((ExtendedTableHeaderUI) header.getUI()).refresh();
        BufferedImage image = new BufferedImage(300, 24, BufferedImage.TYPE_INT_ARGB);
        header.paint(image.getGraphics());
        // The image has the header's 300x24 size, and the paint after refresh must leave some
        // visible pixels in it.
        assertTrue(Painted.visiblePixels(image) > 0);
    }
}
