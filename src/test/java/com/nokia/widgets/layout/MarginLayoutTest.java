/*
 * Checks MarginLayout's grid. The preferred size adds margins and gaps to the widest cell of each
 * column and the tallest cell of each row. Layout stretches each component to its column width and
 * centres it vertically in its row. The second test changes the column count and the alignment
 * after construction.
 */
package com.nokia.widgets.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;

import javax.swing.Box;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class MarginLayoutTest {

    private static Component box(int w, int h) {
        return Box.createRigidArea(new Dimension(w, h));
    }

    @Test
    void fillsRowsOfColumnsWithGapsAndMargins() {
        // The arguments, as the expected sizes use them: 2 columns, a gap of 10 across and 4 down,
        // margins of 3 at the sides and 2 at top and bottom.
        JPanel panel = new JPanel(new MarginLayout(2, 10, 4, 3, 2));
        Component a = box(20, 10), b = box(30, 12), c = box(25, 8), d = box(5, 5);
        panel.add(a);
        panel.add(b);
        panel.add(c);
        panel.add(d);
        // columns 25 and 30 wide, rows 12 and 8 high
        assertEquals(new Dimension(3 + 25 + 10 + 30 + 3, 2 + 12 + 4 + 8 + 2), panel.getPreferredSize());
        panel.setSize(panel.getPreferredSize());
        panel.doLayout();
        // a is 10 high in a 12-high row, so it is centred at y = 2 + (12 - 10) / 2 = 3 and
        // stretched to the 25-wide first column.
        assertEquals(new Rectangle(3, 3, 25, 10), a.getBounds());
        // b starts after the first column and the gap: 3 + 25 + 10 = 38.
        assertEquals(new Rectangle(38, 2, 30, 12), b.getBounds());
        // The second row starts at 2 + 12 + 4 = 18.
        assertEquals(new Rectangle(3, 18, 25, 8), c.getBounds());
        // d is 5 high in an 8-high row, so it sits at 18 + (8 - 5) / 2 = 19, with the half pixel
        // dropped.
        assertEquals(new Rectangle(38, 19, 30, 5), d.getBounds());
    }

    @Test
    void alignsGridAndTakesNewColumnCount() {
        MarginLayout layout = new MarginLayout(3, 0, 0, 0, 0);
        // This count replaces the 3 given to the constructor, leaving a single column 20 wide.
        layout.setColumns(1);
        layout.setAlignment(FlowLayout.TRAILING);
        JPanel panel = new JPanel(layout);
        Component a = box(20, 10), b = box(10, 10);
        panel.add(a);
        panel.add(b);
        panel.setSize(100, 50);
        panel.doLayout();
        // Trailing alignment pushes that column against the right edge at x = 100 - 20 = 80, and b
        // is stretched to its width of 20.
        assertEquals(new Rectangle(80, 0, 20, 10), a.getBounds());
        assertEquals(new Rectangle(80, 10, 20, 10), b.getBounds());
    }
}
