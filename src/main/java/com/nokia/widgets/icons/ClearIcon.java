/*
 * Paints a cross of two diagonal lines inside a square of the set size, optionally over a filled
 * circle. The setters only change fields that are read on each paint, so a change shows at the
 * next repaint. Any colour that is left unset falls back when painting.
 */
package com.nokia.widgets.icons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/**
 * An "×" icon for clear and close buttons, optionally drawn on a filled
 * circle.
 */
public class ClearIcon implements Icon {

    /**
     * Defaults are a 13-pixel square, a 3-pixel padding, a 1.5 stroke, antialiasing on and no
     * fill.
     */
    private int size = 13;
    private int padding = 3;
    private float strokeWidth = 1.5f;
    private boolean filled;
    private boolean antialiased = true;
    private Color foreground;
    private Color background;

    public ClearIcon() {
    }

    /** Sets the width and height of the icon. */
    public void setSize(int size) {
        this.size = size;
    }

    /** Same as {@link #setSize(int)}. */
    public void setIconSize(int size) {
        setSize(size);
    }

    /** Sets the room between the icon's edge and the cross. */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
    }

    /** Whether the cross is drawn on a filled circle of the background colour. */
    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public void setAntialiased(boolean antialiased) {
        this.antialiased = antialiased;
    }

    public void setForegroundColor(Color color) {
        this.foreground = color;
    }

    public void setBackgroundColor(Color color) {
        this.background = color;
    }

    @Override
    public int getIconWidth() {
        return size;
    }

    @Override
    public int getIconHeight() {
        return size;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Draws on a copy so the hint, colour and stroke do not carry over to the caller's
        // Graphics; the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiased
                ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        if (filled) {
            g2.setColor(background != null ? background : Color.GRAY);
            // The size minus one keeps the circle inside the icon's pixels.
            g2.fillOval(x, y, size - 1, size - 1);
        }
        Color fg = foreground;
        // Without a set colour, the cross is white on the circle, otherwise the component's
        // foreground, or black when there is no component.
        if (fg == null) {
            fg = filled ? Color.WHITE : (c != null ? c.getForeground() : Color.BLACK);
        }
        g2.setColor(fg);
        g2.setStroke(new BasicStroke(strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        // The padding is capped at half the size so the line ends never pass each other. With size
        // 13 and padding 3, p is 3 and the lines run from x+3 to x+9. With size 5, p becomes 2 and
        // the cross shrinks to a point.
        int p = Math.min(padding, (size - 1) / 2);
        int x0 = x + p;
        int y0 = y + p;
        int x1 = x + size - 1 - p;
        int y1 = y + size - 1 - p;
        g2.drawLine(x0, y0, x1, y1);
        g2.drawLine(x0, y1, x1, y0);
        g2.dispose();
    }
}
