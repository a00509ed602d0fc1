package com.nokia.laf.painters;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.MultipleGradientPaint;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * Fills a rectangle with a gradient whose direction and order are given as parameters:
 * {@code {Color[] colors, Boolean horizontal, Boolean reverse, Boolean inverted}}. Inverted
 * gradients run from both edges to the middle.
 */
public class CustomGradientPainter {

    public static final CustomGradientPainter INSTANCE = new CustomGradientPainter();

    protected CustomGradientPainter() {
    }

    /**
     * params is positional and needs at least four entries; a missing or non-Boolean flag reads as
     * false.
     */
    public void paint(JComponent c, Graphics2D g, int x, int y, int w, int h, Object[] params) {
        Color[] colors = (Color[]) params[0];
        boolean horizontal = Boolean.TRUE.equals(params[1]);
        boolean reverse = Boolean.TRUE.equals(params[2]);
        boolean inverted = Boolean.TRUE.equals(params[3]);
        float length = horizontal ? w : h;
        if (inverted) {
            // An inverted gradient covers only half the length and is mirrored over the rest. For
            // example, with h = 100 the colours run over 0-50, then back over 50-100, so the first
            // colour sits at both edges.
            length /= 2;
        }
        float x1 = horizontal ? x + length : x;
        float y1 = horizontal ? y : y + length;
        Paint paint = GradientPainter.createPaint(colors, x, y, x1, y1, reverse);
        if (paint == null) {
            return;
        }
        // Only a real gradient can be reflected; a single-colour result is used as it is.
        if (inverted && paint instanceof LinearGradientPaint) {
            LinearGradientPaint p = (LinearGradientPaint) paint;
            paint = new LinearGradientPaint(p.getStartPoint(), p.getEndPoint(), p.getFractions(), p.getColors(),
                    MultipleGradientPaint.CycleMethod.REFLECT);
        }
        GradientPainter.fill(g, paint, new Rectangle(x, y, w, h));
    }
}
