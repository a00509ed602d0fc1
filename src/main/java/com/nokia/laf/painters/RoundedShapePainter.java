package com.nokia.laf.painters;

import com.nokia.laf.util.ColorUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.JComponent;

/**
 * Fills a (rounded) shape with a vertical gradient of the first two colours and outlines it
 * with the third, when there is one.
 */
public class RoundedShapePainter {

    public static final RoundedShapePainter INSTANCE = new RoundedShapePainter();

    protected RoundedShapePainter() {
    }

    /**
     * @param topDown the first colour at the top; false (the alternate look) puts it at the bottom
     */
    public void paint(JComponent c, Graphics2D g, Color[] colors, Shape shape, boolean topDown) {
        Rectangle r = shape.getBounds();
        // With three or more colours, the first two fill and the third outlines. With one or two
        // colours, the whole array fills and there is no outline.
        Color[] fill = colors.length > 2 ? new Color[] { colors[0], colors[1] } : colors;
        // The gradient spans the shape's bounds, not the component's.
        Paint paint = GradientPainter.createPaint(fill, r.x, r.y, r.x, r.y + r.height, !topDown);
        if (paint != null) {
            GradientPainter.fill(g, paint, shape);
        }
        // The outline is drawn after the fill so it stays on top; a null third colour skips it.
        if (colors.length > 2 && colors[2] != null) {
            Object state = ColorUtil.saveState(g);
            g.setColor(colors[2]);
            g.draw(shape);
            ColorUtil.restoreState(g, state);
        }
    }
}
