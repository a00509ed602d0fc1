/*
 * Draws a one pixel rounded outline inside one pixel insets, in the disabled border colour when
 * the component is disabled.
 */
package com.nokia.laf.borders;

import java.awt.Component;
import java.awt.Graphics;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.util.ColorUtil;

/**
 * The plain panel frame: a one pixel rounded outline in the border colour.
 */
public class DefaultBorder extends BaseBorder {

    public DefaultBorder() {
        super(1, 1, 1, 1);
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Object state = ColorUtil.enableAntialiasing(g);
        int arc = ColorPalette.getDefaultRadius();
        g.setColor(c.isEnabled() ? ColorPalette.getBorderColor() : ColorPalette.getDisabledBorderColor());
        // Subtracting 1 keeps the stroke inside the bounds, and the arc is the default radius of
        // 8.
        g.drawRoundRect(x, y, width - 1, height - 1, arc, arc);
        ColorUtil.restoreAntialiasing(g, state);
    }
}
