/*
 * Checks a grid layout that puts the visible components in one row of padded cells, skips hidden
 * ones and mirrors the order right to left.
 */
package com.nokia.widgets.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.Box;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class PaddedGridLayoutTest {

    @Test
    void placesVisibleComponentsInPaddedCellsOfOneRow() {
        JPanel panel = new JPanel(new PaddedGridLayout(2, 3, 1, 1));
        Component a = Box.createRigidArea(new Dimension(10, 8));
        Component hidden = Box.createRigidArea(new Dimension(50, 50));
        Component b = Box.createRigidArea(new Dimension(20, 12));
        panel.add(a);
        panel.add(hidden);
        panel.add(b);
        hidden.setVisible(false);
        // The hidden 50 by 50 box takes no cell. Each cell is its box's width plus 1 on each side
        // (12 and 22) with 2 between, and the row is 12 high with 4 above and below.
        assertEquals(new Dimension(12 + 2 + 22, 12 + 2 + 6), panel.getPreferredSize());
        panel.setSize(panel.getPreferredSize());
        panel.doLayout();
        // a is stretched from 8 to the row's height of 12.
        assertEquals(new Rectangle(1, 4, 10, 12), a.getBounds());
        assertEquals(new Rectangle(15, 4, 20, 12), b.getBounds());

        panel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        panel.doLayout();
        // Mirrored, a's cell sits at the right edge: 36 less padding 1 and width 10 gives x 25.
        assertEquals(new Rectangle(36 - 11, 4, 10, 12), a.getBounds());
        assertEquals(new Rectangle(1, 4, 20, 12), b.getBounds());
    }
}
