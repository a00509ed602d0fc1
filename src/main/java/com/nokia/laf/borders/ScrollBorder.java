package com.nokia.laf.borders;

import java.awt.Component;
import java.awt.Graphics;

import com.nokia.laf.ColorPalette;

/**
 * The frame of a scrolled area: a one pixel rectangle in the border colour.
 */
public class ScrollBorder extends BaseBorder {

    public ScrollBorder() {
        this(1);
    }

    /**
     * Subclasses pass a wider inset to leave room for lines drawn inside this frame.
     */
    protected ScrollBorder(int inset) {
        super(inset, inset, inset, inset);
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        g.setColor(ColorPalette.getBorderColor());
        g.drawRect(x, y, width - 1, height - 1);
    }
}
