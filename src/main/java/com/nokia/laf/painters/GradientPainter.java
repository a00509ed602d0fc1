package com.nokia.laf.painters;

import com.nokia.laf.util.ColorUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Fills a rectangle with a vertical gradient through the given colours, top to bottom (or
 * bottom to top).
 */
public class GradientPainter {

    public static final GradientPainter INSTANCE = new GradientPainter();

    protected GradientPainter() {
    }

    /**
     * @param topDown the first colour at the top; false puts it at the bottom
     */
    public void paint(JComponent c, Graphics2D g, Color[] colors, int x, int y, int w, int h, boolean topDown) {
        // topDown is inverted into createPaint's reverse flag. The paint is made before the size
        // check; an empty area paints nothing.
        Paint paint = createPaint(colors, x, y, x, y + h, !topDown);
        if (paint == null || w <= 0 || h <= 0) {
            return;
        }
        fill(g, paint, createShape(c, x, y, w, h));
    }

    /** The area the gradient fills. */
    protected Shape createShape(JComponent c, int x, int y, int w, int h) {
        return new Rectangle(x, y, w, h);
    }

    /** Fills the shape antialiased with the paint, leaving the graphics as they were. */
    static void fill(Graphics2D g, Paint paint, Shape shape) {
        // saveState also turns antialiasing on, and restoreState puts back the caller's paint and
        // hints.
        Object state = ColorUtil.saveState(g);
        g.setPaint(paint);
        g.fill(shape);
        ColorUtil.restoreState(g, state);
    }

    /**
     * A gradient through the colours (nulls skipped) from the first point to the second, or
     * the single colour; null when there is no colour.
     */
    static Paint createPaint(Color[] colors, float x0, float y0, float x1, float y1, boolean reverse) {
        if (colors == null) {
            return null;
        }
        // Null colours are dropped before the stops are spaced, so they leave no gap in the
        // gradient.
        List<Color> list = new ArrayList<Color>();
        for (Color color : colors) {
            if (color != null) {
                list.add(color);
            }
        }
        if (list.isEmpty()) {
            return null;
        }
        // LinearGradientPaint rejects fewer than two colours and coinciding start and end points,
        // so both cases fall back to a flat first colour.
        if (list.size() == 1 || (x0 == x1 && y0 == y1)) {
            return list.get(0);
        }
        int n = list.size();
        float[] fractions = new float[n];
        Color[] stops = new Color[n];
        for (int i = 0; i < n; i++) {
            // The stops are evenly spaced; three colours give fractions 0, 0.5 and 1.
            fractions[i] = (float) i / (n - 1);
            // Reversing swaps the colours only; the fractions stay ascending as
            // LinearGradientPaint requires.
            stops[i] = list.get(reverse ? n - 1 - i : i);
        }
        return new LinearGradientPaint(x0, y0, x1, y1, fractions, stops);
    }
}
