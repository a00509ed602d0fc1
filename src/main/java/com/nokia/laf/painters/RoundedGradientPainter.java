/*
 * Keeps the gradient of GradientPainter but clips it to a rounded rectangle: the inherited paint
 * method asks createShape for the area to fill, so only that shape changes.
 */
package com.nokia.laf.painters;

import com.nokia.laf.ColorPalette;

import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;

/**
 * A {@link GradientPainter} that fills a rectangle with the component's rounded corners.
 */
public class RoundedGradientPainter extends GradientPainter {

    public static final RoundedGradientPainter INSTANCE = new RoundedGradientPainter();

    protected RoundedGradientPainter() {
    }

    @Override
    protected Shape createShape(JComponent c, int x, int y, int w, int h) {
        int arc = ColorPalette.getArc(c);
        // RoundRectangle2D takes the arc as full corner width and height, so the same value on
        // both axes gives round corners.
        return new RoundRectangle2D.Double(x, y, w, h, arc, arc);
    }
}
