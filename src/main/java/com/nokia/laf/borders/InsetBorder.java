package com.nokia.laf.borders;

import java.awt.Component;
import java.awt.Graphics;

import com.nokia.laf.ColorPalette;

/**
 * A lowered one pixel edge: shadow along the top and left, highlight along the bottom and right.
 */
public class InsetBorder extends BaseBorder {

    public InsetBorder() {
        super(1, 1, 1, 1);
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        g.setColor(ColorPalette.getShadowColor());
        // The shadow lines stop one pixel short, so the highlight lines own the bottom-left,
        // top-right and bottom-right corner pixels.
        g.fillRect(x, y, width - 1, 1);
        g.fillRect(x, y, 1, height - 1);
        g.setColor(ColorPalette.getLightHighlight());
        g.fillRect(x, y + height - 1, width, 1);
        g.fillRect(x + width - 1, y, 1, height);
    }
}
