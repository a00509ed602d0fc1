/*
 * Lays out a scroll pane with the scroll bar layout and a footer, which is both a client property
 * and a child. The footer is expected to span the full inner width at the bottom, at its preferred
 * height.
 */
package com.nokia.laf.scrollbar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

class ScrollBarLayoutTest {

    @Test
    void placesTheFooterAtTheBottomOfAPaneWithoutAViewportBorder() {
        JScrollPane pane = new JScrollPane(new JList<String>(new String[] { "a", "b", "c", "d", "e", "f", "g", "h" }));
        pane.setLayout(new ScrollBarLayout());
        pane.setViewportBorder(null);
        JLabel footer = new JLabel("footer");
        // the footer's client-property name is hidden (blank)
        pane.putClientProperty("", footer);
        pane.add(footer);
        pane.setSize(120, 60);
        pane.doLayout();
        Insets insets = pane.getInsets();
        int height = footer.getPreferredSize().height;
        // Example: with zero insets and a 16-pixel footer, the bounds would be x 0, y 44, width
        // 120, height 16.
        assertEquals(new Rectangle(insets.left, 60 - insets.bottom - height, 120 - insets.left - insets.right, height),
                footer.getBounds());
    }
}
