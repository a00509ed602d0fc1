package com.nokia.laf.borders;

import java.awt.Component;
import java.awt.Graphics;

import com.nokia.laf.ColorPalette;

/**
 * Two nested one pixel lines: an outer line in the border colour and an inner highlight line.
 */
public class CompoundLineBorder extends BaseBorder {

    public CompoundLineBorder() {
        super(2, 2, 2, 2);
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        g.setColor(ColorPalette.getBorderColor());
        g.drawRect(x, y, width - 1, height - 1);
        g.setColor(ColorPalette.bevelHighlight);
        g.drawRect(x + 1, y + 1, width - 3, height - 3);
    }
}
