/*
 * Checks ButtonBar's lookup of buttons by index and its layout of three buttons into equal-width
 * cells, both left-to-right and right-to-left.
 */
package com.nokia.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.ComponentOrientation;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class ButtonBarTest {

    @Test
    void findsButtonsByIndexAndLaysThemOutInUniformCells() {
        JButton a = new JButton("One"), b = new JButton("Two"), c = new JButton("Three");
        ButtonBar bar = new ButtonBar(new AbstractButton[] { a, b }, null, new AbstractButton[] { c });
        JLabel label = new JLabel("not a button");
        // A non-button inserted first does not shift the indexes: getButton counts only buttons,
        // and index 3 is past the last of the three.
        bar.add(label, 0);
        assertSame(a, bar.getButton(0));
        assertSame(c, bar.getButton(2));
        assertNull(bar.getButton(3));
        bar.remove(label);

        bar.setSize(1000, 60);
        bar.doLayout();
        // "Three" has the longest label, so its preferred width is the cell width every button
        // gets.
        int w = c.getPreferredSize().width;
        assertEquals(w, a.getWidth());
        // Neighbouring cells are 5 pixels apart.
        assertEquals(a.getX() + w + 5, b.getX());
        assertEquals(b.getX() + w + 5, c.getX());

        // Right-to-left mirrors the order: a lands one cell right of b, and c lands left of b.
        bar.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        bar.doLayout();
        assertEquals(b.getX() + w + 5, a.getX());
        assertTrue(c.getX() < b.getX());
    }
}
