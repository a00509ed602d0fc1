/*
 * Paints the combo box's arrow button into a 120 by 20 image, with a red square as the arrow icon,
 * and finds the leftmost red pixel. The same button also draws the selected value, Alpha. In a
 * left-to-right combo the arrow must start in the right half, past x 60, and inside the image.
 */
package com.nokia.laf.combobox;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The combo box's arrow button, which also paints the selected value. */
class ComboBoxIconButtonTest {

    /** A red square standing in for the arrow. */
    static class RedIcon implements Icon {
        /**
         * Fills exactly the 8 by 8 area it reports, in pure red, so the scan can find it by an
         * exact RGB match.
         */
        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(Color.RED);
            g.fillRect(x, y, 8, 8);
        }

        public int getIconWidth() {
            return 8;
        }

        public int getIconHeight() {
            return 8;
        }
    }

    @Test
    void leftToRightArrowSitsOnTheRight() throws Exception {
        JComboBox<String> combo = new JComboBox<>(new String[] { "Alpha" });
        BufferedImage image = new BufferedImage(120, 20, BufferedImage.TYPE_INT_ARGB);
        SwingUtilities.invokeAndWait(() -> {
            // The button is built and painted on the event dispatch thread, and the test waits for
            // that to finish before reading the image.
            ComboBoxIconButton button = new ComboBoxIconButton(combo, new RedIcon(), false,
                    new CellRendererPane(), new JList<String>(), false);
            button.setSize(120, 20);
            Graphics2D g = image.createGraphics();
            button.paintButton(g);
            g.dispose();
        });
        // If no red pixel is found, the value stays at Integer.MAX_VALUE and fails the range
        // check.
        int leftmostRed = Integer.MAX_VALUE;
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 20; y++) {
                if (image.getRGB(x, y) == Color.RED.getRGB()) {
                    leftmostRed = Math.min(leftmostRed, x);
                }
            }
        }
        // For example, an 8-pixel arrow flush against the right edge starts at 112 and passes,
        // while one drawn at x 4 fails.
        assertTrue(leftmostRed > 60 && leftmostRed < 120, "arrow at x " + leftmostRed);
    }
}
