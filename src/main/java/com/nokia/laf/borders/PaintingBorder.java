package com.nokia.laf.borders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.util.ColorUtil;
import com.nokia.laf.util.PaintUtil;

/**
 * A border that also paints the background of its component: the panel
 * delegate calls {@link #paintBackground(Graphics, JComponent)} before the
 * children are painted and makes the component non-opaque. It is set by the
 * components themselves, so it is no UI resource that a delegate replaces.
 */
public class PaintingBorder extends AbstractBorder {

    /** Room left below the painted area, e.g. between stacked panes. */
    protected int bottomMargin = 9;

    private final String colorKey;
    private final boolean rounded;
    private final boolean framed;

    /**
     * @param colorKey UIManager key of the background gradient colours
     *                 (a Color[]); the component background when unset
     * @param rounded  whether the painted area has rounded corners
     * @param framed   whether an outline is painted around the area
     */
    public PaintingBorder(String colorKey, boolean rounded, boolean framed) {
        this.colorKey = colorKey;
        this.rounded = rounded;
        this.framed = framed;
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        // Two pixels on each side plus bottomMargin below. With the default margin of 9 the bottom
        // inset is 11.
        insets.set(2, 2, 2 + bottomMargin, 2);
        return insets;
    }

    private int getArc(JComponent c) {
        return rounded ? ColorPalette.getArc(c) : 0;
    }

    /** Paints the background area of the component, above the bottom margin. */
    public void paintBackground(Graphics g, JComponent c) {
        // With no key, an unset key or a value that is not a Color[], the gradient is flat in the
        // component background.
        Object value = colorKey == null ? null : UIManager.get(colorKey);
        Color[] colors = value instanceof Color[] ? (Color[]) value
                : new Color[] { c.getBackground(), c.getBackground() };
        // The filled area stops bottomMargin pixels above the bottom edge, so the margin stays
        // unpainted.
        PaintUtil.paintShapeGradientVertical(c, g, colors, ColorUtil.createRoundedShape(c, 0, 0,
                c.getWidth() - 1, c.getHeight() - bottomMargin, getArc(c), 7));
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // An unframed border paints only through paintBackground.
        if (!framed) {
            return;
        }
        Object state = ColorUtil.enableAntialiasing(g);
        // This cast means the border may only be set on a JComponent.
        int arc = getArc((JComponent) c);
        g.setColor(ColorPalette.getBorderColor());
        // height - bottomMargin - 1 ends the outline where the painted area ends, leaving the
        // margin below it empty.
        g.drawRoundRect(x, y, width - 1, height - bottomMargin - 1, arc, arc);
        ColorUtil.restoreAntialiasing(g, state);
    }
}
