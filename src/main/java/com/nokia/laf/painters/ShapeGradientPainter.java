package com.nokia.laf.painters;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.JComponent;

/**
 * Fills a shape with a gradient through the given colours across its bounds, left to right or
 * top to bottom.
 */
public class ShapeGradientPainter {

    public static final ShapeGradientPainter INSTANCE = new ShapeGradientPainter();

    protected ShapeGradientPainter() {
    }

    /**
     * @param vertical top to bottom; false runs left to right
     */
    public void paint(JComponent c, Graphics2D g, Color[] colors, Shape shape, boolean vertical) {
        Rectangle r = shape.getBounds();
        // The gradient spans the bounds along the chosen axis. If the shape has no extent on that
        // axis, the points coincide and the result is a flat first colour.
        Paint paint = vertical ? GradientPainter.createPaint(colors, r.x, r.y, r.x, r.y + r.height, false)
                : GradientPainter.createPaint(colors, r.x, r.y, r.x + r.width, r.y, false);
        if (paint != null) {
            GradientPainter.fill(g, paint, shape);
        }
    }
}
