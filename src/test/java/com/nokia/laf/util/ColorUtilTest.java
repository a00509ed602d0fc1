/*
 * Checks the shape and label-layout helpers. The shape test probes points just inside each corner
 * of a 20x20 box to tell square corners from rounded ones, and draws an open shape to see which
 * sides get stroked. The layout test compares the helper with SwingUtilities.layoutCompoundLabel
 * for three text positions. It then checks that text too wide for its view is shortened with an
 * ellipsis, or returned whole with the text rectangle as wide as the view when the last argument
 * is true.
 */
package com.nokia.laf.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalIconFactory;

import org.junit.jupiter.api.Test;

class ColorUtilTest {

    @Test
    void flatSidesSquareTheirCornersAndOpenShapesLeaveTheFlatSideOut() {
        // With SOUTH as the flat side, the radius of 12 cuts the top corners, so (0.5, 0.5) and
        // (19.5, 0.5) fall outside while both bottom corners stay square and inside.
        Shape top = ColorUtil.createRoundedShape(null, 0, 0, 20, 20, 12, SwingConstants.SOUTH);
        assertFalse(top.contains(0.5, 0.5));
        assertFalse(top.contains(19.5, 0.5));
        assertTrue(top.contains(0.5, 19.5));
        assertTrue(top.contains(19.5, 19.5));

        // With WEST and NORTH flat, both top corners are square, and the bottom-right corner,
        // touching neither side, is rounded.
        Shape corner = ColorUtil.createRoundedShape(null, 0, 0, 20, 20, 12, SwingConstants.WEST,
                SwingConstants.NORTH);
        assertTrue(corner.contains(0.5, 0.5));
        assertTrue(corner.contains(19.5, 0.5));
        assertFalse(corner.contains(19.5, 19.5));

        BufferedImage image = new BufferedImage(30, 30, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.BLACK);
        // The open shape is stroked along the top (y = 5) and left (x = 5) but not along its flat
        // south side at y = 25.
        g.draw(ColorUtil.createRoundShape(null, 5, 5, 20, 20, 8, SwingConstants.SOUTH, true));
        g.dispose();
        assertTrue(image.getRGB(15, 5) != 0);
        assertTrue(image.getRGB(5, 20) != 0);
        assertEquals(0, image.getRGB(15, 25));
    }

    @Test
    void layoutMatchesSwingsAndClipsOrWrapsWideText() {
        JLabel label = new JLabel();
        label.setFont(new Font(Font.DIALOG, Font.PLAIN, 12));
        FontMetrics fm = label.getFontMetrics(label.getFont());
        Icon icon = MetalIconFactory.getTreeFolderIcon();
        // The view rectangle is offset from the origin, so a helper that ignored its x and y would
        // fail the comparison.
        Rectangle view = new Rectangle(2, 3, 200, 40);
        int[][] positions = { { SwingConstants.TRAILING, SwingConstants.CENTER },
                { SwingConstants.CENTER, SwingConstants.BOTTOM }, { SwingConstants.LEFT, SwingConstants.TOP } };
        for (int[] p : positions) {
            Rectangle i1 = new Rectangle(), t1 = new Rectangle(), i2 = new Rectangle(), t2 = new Rectangle();
            SwingUtilities.layoutCompoundLabel(label, fm, "Folder", icon, SwingConstants.CENTER,
                    SwingConstants.LEADING, p[1], p[0], view, i1, t1, 4);
            // Passing fm.getHeight() as the text height and false gives Swing's own single-line
            // layout, so all rectangles must match.
            ColorUtil.layoutCompoundLabel(label, fm, "Folder", icon, SwingConstants.CENTER, SwingConstants.LEADING,
                    p[1], p[0], view, i2, t2, 4, fm.getHeight(), false);
            assertEquals(i1, i2);
            assertEquals(t1, t2);
        }

        String text = "a rather long piece of text";
        // Half the text's width guarantees the text cannot fit.
        Rectangle narrow = new Rectangle(0, 0, fm.stringWidth(text) / 2, 20);
        Rectangle iconR = new Rectangle(), textR = new Rectangle();
        String clipped = ColorUtil.layoutCompoundLabel(label, fm, text, null, SwingConstants.CENTER,
                SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT, narrow, iconR, textR, 4, 40, false);
        // The clipped string ends in an ellipsis and fits the narrow width, and the text rectangle
        // takes the passed height of 40.
        assertTrue(clipped.endsWith("...") && fm.stringWidth(clipped) <= narrow.width);
        assertEquals(40, textR.height);
        // With true, the full text comes back unclipped and the text rectangle spans the whole
        // view width.
        assertEquals(text, ColorUtil.layoutCompoundLabel(label, fm, text, null, SwingConstants.CENTER,
                SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT, narrow, iconR, textR, 4, 20, true));
        assertEquals(narrow.width, textR.width);
    }
}
