package com.nokia.laf.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalIconFactory;

import org.junit.jupiter.api.Test;

class ColorUtilTest {

    @Test
    void parsesColoursAndTreatsBlankValuesAsTransparent() {
        assertEquals(new Color(0x33, 0x66, 0x99), ColorUtil.parse("#336699"));
        assertEquals(new Color(0x11, 0x22, 0x33, 0x80), ColorUtil.parse("#80112233"));
        assertEquals(new Color(1, 2, 3, 4), ColorUtil.parse("1, 2, 3, 4"));
        assertEquals(0, ColorUtil.parse("").getAlpha());
        assertEquals(0, ColorUtil.parse("not a colour").getAlpha());
        assertEquals(new Color(10, 20, 30, 40), ColorUtil.withAlpha(new Color(10, 20, 30), 40));
        assertTrue(ColorUtil.shade(5).getRed() > ColorUtil.shade(92).getRed());
    }

    @Test
    void flatSidesSquareTheirCornersAndOpenShapesLeaveTheFlatSideOut() {
        Shape top = ColorUtil.createRoundedShape(null, 0, 0, 20, 20, 12, SwingConstants.SOUTH);
        assertFalse(top.contains(0.5, 0.5));
        assertFalse(top.contains(19.5, 0.5));
        assertTrue(top.contains(0.5, 19.5));
        assertTrue(top.contains(19.5, 19.5));

        Shape corner = ColorUtil.createRoundedShape(null, 0, 0, 20, 20, 12, SwingConstants.WEST,
                SwingConstants.NORTH);
        assertTrue(corner.contains(0.5, 0.5));
        assertTrue(corner.contains(19.5, 0.5));
        assertFalse(corner.contains(19.5, 19.5));

        BufferedImage image = new BufferedImage(30, 30, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.BLACK);
        g.draw(ColorUtil.createRoundShape(null, 5, 5, 20, 20, 8, SwingConstants.SOUTH, true));
        g.dispose();
        assertTrue(image.getRGB(15, 5) != 0);
        assertTrue(image.getRGB(5, 20) != 0);
        assertEquals(0, image.getRGB(15, 25));
    }

    @Test
    void restoreStateUndoesWhatTheHelpersChange() {
        Graphics2D g = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB).createGraphics();
        g.setColor(Color.RED);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        Object token = ColorUtil.enableAntialiasing(g);
        assertEquals(RenderingHints.VALUE_ANTIALIAS_ON, g.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
        g.setColor(Color.BLUE);
        g.setStroke(new BasicStroke(3));
        ColorUtil.restoreAntialiasing(g, token);
        assertEquals(RenderingHints.VALUE_ANTIALIAS_OFF, g.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
        assertEquals(Color.RED, g.getColor());
        assertEquals(new BasicStroke(), g.getStroke());
    }

    @Test
    void layoutMatchesSwingsAndClipsOrWrapsWideText() {
        JLabel label = new JLabel();
        label.setFont(new Font(Font.DIALOG, Font.PLAIN, 12));
        FontMetrics fm = label.getFontMetrics(label.getFont());
        Icon icon = MetalIconFactory.getTreeFolderIcon();
        Rectangle view = new Rectangle(2, 3, 200, 40);
        int[][] positions = { { SwingConstants.TRAILING, SwingConstants.CENTER },
                { SwingConstants.CENTER, SwingConstants.BOTTOM }, { SwingConstants.LEFT, SwingConstants.TOP } };
        for (int[] p : positions) {
            Rectangle i1 = new Rectangle(), t1 = new Rectangle(), i2 = new Rectangle(), t2 = new Rectangle();
            SwingUtilities.layoutCompoundLabel(label, fm, "Folder", icon, SwingConstants.CENTER,
                    SwingConstants.LEADING, p[1], p[0], view, i1, t1, 4);
            ColorUtil.layoutCompoundLabel(label, fm, "Folder", icon, SwingConstants.CENTER, SwingConstants.LEADING,
                    p[1], p[0], view, i2, t2, 4, fm.getHeight(), false);
            assertEquals(i1, i2);
            assertEquals(t1, t2);
        }

        String text = "a rather long piece of text";
        Rectangle narrow = new Rectangle(0, 0, fm.stringWidth(text) / 2, 20);
        Rectangle iconR = new Rectangle(), textR = new Rectangle();
        String clipped = ColorUtil.layoutCompoundLabel(label, fm, text, null, SwingConstants.CENTER,
                SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT, narrow, iconR, textR, 4, 40, false);
        assertTrue(clipped.endsWith("...") && fm.stringWidth(clipped) <= narrow.width);
        assertEquals(40, textR.height);
        assertEquals(text, ColorUtil.layoutCompoundLabel(label, fm, text, null, SwingConstants.CENTER,
                SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT, narrow, iconR, textR, 4, 20, true));
        assertEquals(narrow.width, textR.width);
    }

    @Test
    void textHelpersSplitClipAndUnderline() {
        assertArrayEquals(new String[] { "one", "two", "three" },
                ColorUtil.splitLines("one" + ColorUtil.LINE_BREAK + "two\nthree"));

        FontMetrics fm = new JLabel().getFontMetrics(new Font(Font.DIALOG, Font.PLAIN, 12));
        String text = "abcdefghijklmnopqrstuvwxyz";
        int max = fm.stringWidth(text) / 2;
        String tail = ColorUtil.clipString(text, fm, max, null);
        String head = ColorUtil.clipString(text, fm, max, SwingConstants.LEADING);
        String middle = ColorUtil.clipString(text, fm, max, SwingConstants.CENTER);
        assertTrue(tail.startsWith("abc") && tail.endsWith("..."));
        assertTrue(head.startsWith("...") && head.endsWith("xyz"));
        assertTrue(middle.startsWith("ab") && middle.contains("...") && middle.endsWith("z"));
        for (String s : new String[] { tail, head, middle }) {
            assertTrue(fm.stringWidth(s) <= max, s);
        }

        Graphics2D g = new BufferedImage(100, 20, BufferedImage.TYPE_INT_ARGB).createGraphics();
        JLabel label = new JLabel();
        assertTrue(ColorUtil.drawString(label, g, "File", 0, 15, 'i', -1));
        assertFalse(ColorUtil.drawString(label, g, "File", 0, 15, 'x', -1));
        assertTrue(ColorUtil.drawStringWithMnemonic(g, "File", 0, 0, 15, 2));
    }

    @Test
    void onlyPlainLeftClicksOnEnabledComponentsCount() {
        JLabel c = new JLabel();
        MouseEvent left = new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 1, 1, 1,
                false, MouseEvent.BUTTON1);
        MouseEvent right = new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 1, 1, 1,
                false, MouseEvent.BUTTON3);
        assertFalse(ColorUtil.isIgnored(left, c));
        assertTrue(ColorUtil.isIgnored(right, c));
        c.setEnabled(false);
        assertTrue(ColorUtil.isIgnored(left, c));
    }

    @Test
    void missingArtGivesABlankIcon() {
        Icon icon = ColorUtil.loadIcon("");
        assertEquals(16, icon.getIconWidth());
        assertEquals(16, ColorUtil.loadIcon("no/such/image.png").getIconHeight());
    }
}
