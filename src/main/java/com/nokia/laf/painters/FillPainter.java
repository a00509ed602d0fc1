package com.nokia.laf.painters;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A background that is a flat fill in its first colour; {@link Default} also draws the bottom
 * edge in its last colour.
 */
public class FillPainter extends BackgroundPainter {

    private static final long serialVersionUID = 1L;

    public FillPainter(Color[] colors) {
        super(colors);
    }

    @Override
    public void paint(Graphics g, JComponent c, int width, int height) {
        // Only the first colour fills; other colours are ignored here.
        g.setColor(colors[0]);
        g.fillRect(0, 0, width, height);
    }

    public static class Default extends FillPainter {

        private static final long serialVersionUID = 1L;

        public Default(Color[] colors) {
            super(colors);
        }

        @Override
        public void paint(Graphics g, JComponent c, int width, int height) {
            super.paint(g, c, width, height);
            Color edge = colors[colors.length - 1];
            // A single colour draws no edge, because the last colour would be the fill colour
            // itself.
            if (colors.length > 1 && edge != null) {
                g.setColor(edge);
                // The line lies on the last pixel row, inside the component.
                g.drawLine(0, height - 1, width - 1, height - 1);
            }
        }
    }
}
