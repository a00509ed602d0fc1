package com.nokia.laf.borders;

import java.awt.Component;
import java.awt.Graphics;

import com.nokia.laf.ColorPalette;

/**
 * A flat separator: a single line in the separator colour along the bottom edge.
 */
public class FlatBorder extends BaseBorder {

    public FlatBorder() {
        super(0, 0, 1, 0);
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        g.setColor(ColorPalette.getSeparatorColor());
        // Fills the last pixel row, which is the one pixel bottom inset.
        g.fillRect(x, y + height - 1, width, 1);
    }
}
