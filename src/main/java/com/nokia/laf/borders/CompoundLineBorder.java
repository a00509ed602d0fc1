package com.nokia.laf.borders;

import java.awt.Component;
import java.awt.Graphics;

import com.nokia.laf.ColorPalette;

/**
 * Two nested one pixel lines: an outer line in the border colour and an inner highlight line.
 */
public class CompoundLineBorder extends ScrollBorder {

    public CompoundLineBorder() {
        super(2);
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        super.paintBorder(c, g, x, y, width, height);
        g.setColor(ColorPalette.bevelHighlight);
        // Two pixel insets hold both lines; width - 3 puts the inner rectangle at x + 1 to x +
        // width - 2, just inside the outer one.
        g.drawRect(x + 1, y + 1, width - 3, height - 3);
    }
}
