package com.nokia.laf.painters;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * A background that is a vertical gradient through its colours, first colour at the top;
 * {@link Alternate} puts it at the bottom.
 */
public class ColorPainter extends BackgroundPainter {

    private static final long serialVersionUID = 1L;

    public ColorPainter(Color[] colors) {
        super(colors);
    }

    protected boolean isReversed() {
        return false;
    }

    @Override
    public void paint(Graphics g, JComponent c, int width, int height) {
        // The gradient spans the painted height. With height 0 the two points coincide and
        // createPaint returns the first colour as a flat fill.
        Paint paint = GradientPainter.createPaint(colors, 0, 0, 0, height, isReversed());
        if (paint != null) {
            GradientPainter.fill((Graphics2D) g, paint, new Rectangle(0, 0, width, height));
        }
    }

    /** The same gradient running bottom to top. */
    public static class Alternate extends ColorPainter {

        private static final long serialVersionUID = 1L;

        public Alternate(Color[] colors) {
            super(colors);
        }

        /**
         * Only the order of the stops flips; the gradient still spans 0 to height.
         */
        @Override
        protected boolean isReversed() {
            return true;
        }
    }
}
