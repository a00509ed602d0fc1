package com.nokia.laf.borders;

import java.awt.Component;
import java.awt.Graphics;

import com.nokia.laf.ColorPalette;

/**
 * The frame of a tab's content area: left, right and bottom lines, open at the
 * top where the content joins its tab.
 */
public class TabBorder extends BaseBorder {

    public TabBorder() {
        // No top inset, so the content meets its tab. One pixel on the other three sides holds the
        // lines.
        super(0, 1, 1, 1);
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        g.setColor(c.isEnabled() ? ColorPalette.getBorderColor() : ColorPalette.getDisabledBorderColor());
        g.drawLine(x, y, x, y + height - 1);
        g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
        g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
    }
}
