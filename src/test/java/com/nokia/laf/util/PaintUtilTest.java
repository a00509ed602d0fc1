/*
 * Checks PaintUtil's gradient and background painting by drawing into fresh ARGB images and
 * reading single pixels back. Each image starts fully transparent, so a pixel value of 0 shows
 * nothing was painted there. Masks pick out one colour channel: & 0xFF is blue and >> 16 & 0xFF is
 * red.
 */
package com.nokia.laf.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import com.nokia.laf.painters.ColorPainter;
import com.nokia.laf.painters.FillPainter;

/** PaintUtil's gradient and background painting, through the painters. */
class PaintUtilTest {

    /**
     * Each drawing gets a new 40×40 image, so pixels from one call cannot leak into the next
     * check.
     */
    private static BufferedImage image() {
        return new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
    }

    @Test
    void gradientsRunTopToBottomAndRoundedOnesSpareTheCorners() {
        JPanel c = new JPanel();
        c.setSize(40, 40);
        BufferedImage image = image();
        Graphics2D g = image.createGraphics();
        PaintUtil.paintGradient(c, g, new Color[] { Color.WHITE, Color.BLACK }, 20, 40, 0, 0);
        g.dispose();
        // With white over black, column 10 has a blue channel near 255 on the top row and near 0
        // on the bottom row, so the colours run downward.
        assertTrue((image.getRGB(10, 0) & 0xFF) > 240);
        assertTrue((image.getRGB(10, 39) & 0xFF) < 15);
        // x=30 lies right of the 20-pixel-wide area this call fills, so it stays transparent.
        assertEquals(0, image.getRGB(30, 20));

        image = image();
        g = image.createGraphics();
        PaintUtil.paintGradientRounded(c, g, new Color[] { Color.WHITE, Color.BLACK }, 0, 0, 40, 40);
        g.dispose();
        // The rounded corner pixel stays 0, while (20, 1) just below the top edge is already near
        // white.
        assertEquals(0, image.getRGB(0, 0));
        assertTrue((image.getRGB(20, 1) & 0xFF) > 240);
    }

    @Test
    void backgroundsPaintThroughTheComponentsPainter() {
        JPanel c = new JPanel();
        c.setSize(40, 40);
        c.setBackground(new ColorPainter.Alternate(new Color[] { Color.WHITE, Color.BLACK }));
        BufferedImage image = image();
        Graphics2D g = image.createGraphics();
        PaintUtil.paintBackground(c, g, new Rectangle(0, 20, 40, 20));
        g.dispose();
        // Row 10 is above the rectangle that starts at y=20, so the painter fills only the given
        // area.
        assertEquals(0, image.getRGB(20, 10));
        assertTrue((image.getRGB(20, 39) & 0xFF) > 240);

        c.setBackground(new FillPainter.Default(new Color[] { Color.RED, Color.BLUE }));
        image = image();
        g = image.createGraphics();
        PaintUtil.paintBackground(c, g);
        // Paints the top-left 10×10 square again, over the full fill.
        PaintUtil.paintBackground(c, g, new Rectangle(0, 0, 10, 10), 10);
        g.dispose();
        // After the full-size fill, the middle is plain red and the bottom row plain blue.
        assertEquals(Color.RED.getRGB(), image.getRGB(20, 20));
        assertEquals(Color.BLUE.getRGB(), image.getRGB(20, 39));
        // The square's red channel is below 200, so the second call changed it from the plain red
        // seen at (20, 20).
        assertTrue(((image.getRGB(5, 5) >> 16) & 0xFF) < 200);
    }
}
