/*
 * Checks a layout that stacks components top to bottom inside a padded area, stretches each one to
 * its column's width, starts a new column once the height is used up, and can push a column down
 * to the bottom edge.
 */
package com.nokia.widgets.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.Test;

class PaddedFlowLayoutTest {

    private static Component box(int w, int h) {
        return Box.createRigidArea(new Dimension(w, h));
    }

    @Test
    void stacksComponentsAcrossTheWholeWidth() {
        PaddedFlowLayout layout = new PaddedFlowLayout(FlowLayout.LEFT, 5, 3, 2);
        JPanel panel = new JPanel(layout);
        Component a = box(40, 10), b = box(20, 15);
        panel.add(a);
        panel.add(b);
        assertEquals(new Dimension(2 + 40 + 2, 2 + 10 + 3 + 15 + 2), panel.getPreferredSize());
        panel.setSize(100, 60);
        panel.doLayout();
        // Both boxes are stretched to the panel's width less padding: 100 - 2 - 2 = 96.
        assertEquals(new Rectangle(2, 2, 96, 10), a.getBounds());
        assertEquals(new Rectangle(2, 15, 96, 15), b.getBounds());

        layout.setRowAlignment(SwingConstants.BOTTOM);
        panel.doLayout();
        // With bottom alignment the column ends at the inner edge 60 - 2 = 58, so b starts at 58 -
        // 15 = 43.
        assertEquals(58 - 15, b.getY());
    }

    @Test
    void wrapsIntoNewColumnWhenHeightRunsOut() {
        JPanel panel = new JPanel(new PaddedFlowLayout(FlowLayout.LEFT, 4, 0, 0));
        Component a = box(30, 20), b = box(10, 20), c = box(25, 20);
        panel.add(a);
        panel.add(b);
        panel.add(c);
        panel.setSize(200, 45);
        panel.doLayout();
        assertEquals(new Rectangle(0, 0, 30, 20), a.getBounds());
        assertEquals(new Rectangle(0, 20, 30, 20), b.getBounds());
        // a and b fill 40 of the 45 pixels, and c would reach 60, so it opens a second column at
        // the first column's width 30 (b is stretched to it) plus the gap 4.
        assertEquals(new Rectangle(34, 0, 25, 20), c.getBounds());
    }
}
