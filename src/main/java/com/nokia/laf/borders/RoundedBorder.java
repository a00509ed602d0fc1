package com.nokia.laf.borders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import com.nokia.laf.ColorPalette;

/**
 * A one pixel rounded outline, in a given colour or, without one, in the border colour (the
 * disabled border colour while the component is disabled).
 */
public class RoundedBorder extends BaseBorder {

    /** The outline colour; null follows the palette. */
    private final Color color;

    public RoundedBorder() {
        this(null);
    }

    public RoundedBorder(Color color) {
        this(color, 1);
    }

    protected RoundedBorder(Color color, int inset) {
        // The same inset on every side. Subclasses pass a wider one to leave a gap between the
        // outline and the content.
        super(inset, inset, inset, inset);
        this.color = color;
    }

    /** The colour of the outline around the component. */
    protected Color getOutlineColor(Component c) {
        if (color != null) {
            return color;
        }
        return c.isEnabled() ? ColorPalette.getBorderColor() : ColorPalette.getDisabledBorderColor();
    }

    /** The diameter of the outline's corners. */
    protected int getArc() {
        return ColorPalette.getDefaultRadius();
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Draws on a copy, so the antialiasing hint and colour do not leak into the caller's
        // Graphics. The finally block disposes the copy even if painting throws.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setColor(getOutlineColor(c));
            int arc = getArc();
            g2.drawRoundRect(x, y, width - 1, height - 1, arc, arc);
        } finally {
            g2.dispose();
        }
    }
}
