/*
 * Paints the frame around a decorated JRootPane. It draws an outer frame whose light colors depend
 * on whether the window is active, a top line, and a rounded gradient title area whose UIManager
 * colors are chosen by decoration style. It also draws accent lines at the title corners and, for
 * active windows that show decorations, a three-line glyph at the left edge. The local nextcolor
 * records that a white top band was drawn; later steps use it to redraw that band and to decide on
 * the glyph. The insets are 4, 4, 5, 4.
 */
package com.nokia.laf.borders;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.laf.util.ColorUtil;
import com.nokia.laf.util.PaintUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * This is the border for the window decorations.<br>
 * <br>
 * It paints the window frame, using lighter colors while the window is active,
 * and the title part of the border with colors that depend on the decoration
 * style of the root pane.
 */
public class WindowBorder extends BaseBorder {

    public WindowBorder()
    {
        super(4, 4, 5, 4);
    }

    @Override
    public void paintBorder(final Component comp, final Graphics gg, final int x, final int y, final int width,
            final int height)
    {
        // Keeps a local copy of the static flag from BaseBorder.
        final boolean legacyPath = BaseBorder.legacyPath;
        final Window window = SwingUtilities.getWindowAncestor(comp);
        final JRootPane component = (JRootPane) comp;
        // Set to 1 whenever the white band at y+2 is drawn.
        int nextcolor = 0;

        // paints the window frame
        drawWindowFrame(comp, gg, x, y, width, height, window);
        // Border colors are chosen by decoration style. Indexes 0 and 1 are read below, so the
        // array needs at least two entries.
        Color[] colors = (Color[]) UIManager.get(getBorderKey(component));

        // paints the top line of the border
        topLine: {
            // A warning dialog takes its line color from strings[5] and, unless legacyPath is set,
            // leaves the block without a white band. An error dialog uses colors[1], and gets the
            // white band only with legacyPath. Every other style always gets the white band, so a
            // plain frame ends with nextcolor 1.
            if (component.getWindowDecorationStyle() == JRootPane.WARNING_DIALOG) {
                gg.setColor(ColorUtil.getColor(strings[5]));
                if (!legacyPath) {
                    break topLine;
                }
            }
            if (component.getWindowDecorationStyle() == JRootPane.ERROR_DIALOG) {
                gg.setColor(colors[1]);
                if (legacyPath) {
                    nextcolor = 1;
                    gg.setColor(NokiaLookAndFeel.getWhite());
                    gg.fillRect(x + 1, y + 2, width - 2, 1);
                }
            } else {
                nextcolor = 1;
                gg.setColor(NokiaLookAndFeel.getWhite());
                gg.fillRect(x + 1, y + 2, width - 2, 1);
            }
        }
        // The top line uses whatever color the block left, and ends at width-2 without adding x.
        gg.drawLine(x + 1, y + 1, width - 2, y + 1);

        // paints the title part of the border
        Insets margins = getBorderInsets(comp);
        // The gradient starts 2 pixels down when decorations are hidden and at the top inset
        // otherwise. With the inset of 4, the gradient begins at y+4 and is 28 pixels high.
        final int top = ColorUtil.isDecorationHidden(component) ? 2 : margins.top;
        PaintUtil.paintGradientRounded((JComponent) comp, gg, colors, x + 5, y + top, width - 6, 32 - top);

        // fills the top left part of the border
        gg.setColor(colors[0]);
        // The top-left corner, 4x9 pixels, is filled with the first border color over the frame.
        gg.fillRect(x + 1, y + 2, 4, 9);

        // Rows 2 and 3 are redrawn white across the width, which covers the top of the corner
        // fill. These rows use fixed y values and do not add y.
        if (nextcolor == 1) {
            gg.setColor(NokiaLookAndFeel.getWhite());
            gg.drawLine(x + 1, 2, x + width - 2, 2);
            gg.drawLine(x + 1, 3, x + width - 2, 3);
        }


        drawTitleAccents(gg, x, y, width, component);

        // draws the decoration glyph at the left border part
        if (nextcolor == 1 && window != null && window.isActive() && !ColorUtil.isDecorationHidden(component)) {
            drawDecorationGlyph(gg);
        }

    }


    /**
     * The accent colors come from the background key for the style. The first color draws a short
     * line at the left at y+10, the second a short line at the right at y+31, and white draws one
     * pixel at y+32.
     */
    private void drawTitleAccents(final Graphics gg, final int x, final int y, final int width, final JRootPane component) {
        Color[] colors;
        colors = (Color[]) UIManager.get(getBackgroundKey(component));
        gg.setColor(colors[0]);
        gg.drawLine(x + 1, y + 10, x + 4, y + 10);
        gg.setColor(colors[1]);
        gg.drawLine(x + width - 5, y + 31, x + width - 2, y + 31);
        gg.setColor(NokiaLookAndFeel.getWhite());
        gg.drawLine(x + width - 4, y + 32, x + width - 4, y + 32);
    }

    private void drawWindowFrame(final Component comp, final Graphics gg, final int x, final int y, final int width,
            final int height, final Window window)
    {
        int h = height;
        // For an active window, a line in the UIManager color is drawn along the bottom row and h
        // shrinks by one, so the line borders stay above it. The three line borders overlap from
        // the outside in: the outer row is the border color, rows 1 and 2 are 255 white, and row 3
        // is 250.
        if (window != null && window.isActive()) {
            gg.setColor(UIManager.getColor(strings[0]));
            gg.drawLine(0, h - 1, width - 1, h - 1);
            h--;

            Border bd = BorderFactory
                    .createLineBorder(new Color(250, 250, 250), 4);
            bd.paintBorder(comp, gg, x, y, width, h);
            bd = BorderFactory.createLineBorder(new Color(255, 255, 255), 3);
            bd.paintBorder(comp, gg, x, y, width, h);
            bd = BorderFactory.createLineBorder(ColorPalette.BORDER_COLOR, 1);
            bd.paintBorder(comp, gg, x, y, width, h);
            // Unless legacyPath is set, an active window stops here. Otherwise the inactive frame
            // is painted over it.
            if (!legacyPath)
                return;
        }
        // The inactive frame has the same layout, with rows 1 and 2 in 235 gray and row 3 in
        // white.
        Border bd = BorderFactory.createLineBorder(new Color(255, 255, 255), 4);
        bd.paintBorder(comp, gg, x, y, width, h);
        bd = BorderFactory.createLineBorder(new Color(235, 235, 235), 3);
        bd.paintBorder(comp, gg, x, y, width, h);
        bd = BorderFactory.createLineBorder(ColorPalette.BORDER_COLOR, 1);
        bd.paintBorder(comp, gg, x, y, width, h);
    }

    /**
     * The glyph is painted at fixed coordinates from (1,8) to (3,10): a white square first, then
     * three lines in the colors at strings[1]. That array needs at least three entries.
     */
    private void drawDecorationGlyph(final Graphics gg) {

        gg.setColor(NokiaLookAndFeel.getWhite());
        gg.fillRect(1, 8, 3, 3);
        Color[] colors = (Color[]) UIManager.get(strings[1]);
        gg.setColor(colors[0]);
        gg.drawLine(1, 8, 3, 8);
        gg.setColor(colors[1]);
        gg.drawLine(1, 9, 3, 9);
        gg.setColor(colors[2]);
        gg.drawLine(1, 10, 3, 10);
    }

    /**
     * Warning and error dialogs get their own background keys; every other style shares
     * strings[7].
     */
    private String getBackgroundKey(final JRootPane root) {
        if (root.getWindowDecorationStyle() == JRootPane.WARNING_DIALOG)
            return strings[6];
        else if (root.getWindowDecorationStyle() == JRootPane.ERROR_DIALOG)
            return strings[8];
        else
            return strings[7];
    }

    /**
     * Warning and error dialogs get their own border keys; every other style shares strings[2].
     */
    private String getBorderKey(final JRootPane root) {
        if (root.getWindowDecorationStyle() == JRootPane.WARNING_DIALOG)
            return strings[4];
        else if (root.getWindowDecorationStyle() == JRootPane.ERROR_DIALOG)
            return strings[3];
        else
            return strings[2];
    }

    /**
     * Holds the UIManager keys read above, built once in the static block.
     */
    private static final String[] strings;
    static {
        final String[] encoded = { "", "", "", "", "", "", "", "", "" };
        final String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            final char[] chars = encoded[index].toCharArray();
            int position = 0;
            // each character is XOR-masked with a value chosen by its position
            while (position < chars.length) {
                int mask;
                switch (position % 5) {
                case 0:
                    mask = 44;
                    break;
                case 1:
                    mask = 67;
                    break;
                case 2:
                    mask = 3;
                    break;
                case 3:
                    mask = 125;
                    break;
                default:
                    mask = 81;
                    break;
                }
                chars[position] = (char) (chars[position] ^ mask);
                position++;
            }
            // Interning lets identical keys share one String instance.
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }
}
