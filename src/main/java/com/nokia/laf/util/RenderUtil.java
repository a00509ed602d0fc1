package com.nokia.laf.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;

/**
 * Helpers for painting table cells: the area below the last row, a theme
 * applied to a renderer label for one cell and undone afterwards, and a
 * highlighted range of a label's text.
 */
public final class RenderUtil {

    /**
     * Using the class name as the client-property key keeps the saved state apart from other
     * properties on the label.
     */
    private static final String SAVED_STATE = RenderUtil.class.getName();

    private RenderUtil() {
    }

    /** Fills the bounds, which the caller clips to the area below the last row, with the table background. */
    public static void paintEmptyArea(Graphics g, JTable table, Rectangle bounds) {
        g.setColor(table.getBackground());
        g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    /**
     * Saves the label's text and foreground, then gives it the theme's
     * foreground color if the look and feel defines one for the key.
     */
    public static void applyTheme(JLabel label, String themeKey) {
        // This is saved before the colour changes, so restoreLabel gets the renderer's own values.
        // A second call before restoreLabel saves the themed values instead.
        label.putClientProperty(SAVED_STATE, new Object[] { label.getText(), label.getForeground() });
        Color color = UIManager.getColor(themeKey);
        if (color != null) {
            label.setForeground(color);
        }
    }

    /** Restores what {@link #applyTheme(JLabel, String)} saved. */
    public static void restoreLabel(JLabel label) {
        Object[] saved = (Object[]) label.getClientProperty(SAVED_STATE);
        if (saved != null) {
            // Clearing the property first turns a second restore into a no-op.
            label.putClientProperty(SAVED_STATE, null);
            label.setText((String) saved[0]);
            label.setForeground((Color) saved[1]);
        }
    }

    /**
     * Paints the small triangle that marks an editable cell, pointing left,
     * with its tip at x, y.
     */
    public static void paintEditableMarker(Graphics g, JComponent c, int x, int y, int size) {
        Color color = c.getForeground();
        g.setColor(color != null ? color : Color.GRAY);
        // For example, size 8 gives half 4, so the triangle spans x to x + 4 and y - 4 to y + 4.
        int half = size / 2;
        g.fillPolygon(new int[] { x, x + half, x + half }, new int[] { y, y - half, y + half }, 3);
    }

    /** @return true if a disabled table paints its cells on its own background, not the renderers' */
    public static boolean usesDisabledBackground(JTable table) {
        return !table.isEnabled() && table.isOpaque();
    }

    /** Shows the characters start to end of the label's text on a colored background. */
    public static void colorHtmlRegion(JLabel label, int start, int end, Color color) {
        String text = label.getText();
        // Empty, reversed or out-of-range bounds leave the text unchanged. end is exclusive, so
        // start == end does nothing.
        if (text == null || start < 0 || start >= end || end > text.length()) {
            return;
        }
        // Masking drops the alpha byte; for example, opaque red 0xffff0000 gives "#ff0000".
        String rgb = String.format("#%06x", color.getRGB() & 0xffffff); //$NON-NLS-1$
        label.setText("<html>" + escape(text.substring(0, start)) //$NON-NLS-1$
                + "<span style='background:" + rgb + "'>" //$NON-NLS-1$ //$NON-NLS-2$
                + escape(text.substring(start, end)) + "</span>" //$NON-NLS-1$
                + escape(text.substring(end)) + "</html>"); //$NON-NLS-1$
    }

    private static String escape(String text) {
        // "&" is replaced first so the entities added by later replacements are not escaped again.
        // Spaces become &nbsp; so HTML keeps runs of spaces.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
                .replace(" ", "&nbsp;"); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
