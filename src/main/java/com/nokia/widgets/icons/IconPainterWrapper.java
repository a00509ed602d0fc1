package com.nokia.widgets.icons;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;

/**
 * Paints a second icon beside a base icon: the base icon on the left, the
 * overlay to its right, a horizontal gap between them, the overlay moved
 * down by the vertical gap, and insets around both.
 */
public class IconPainterWrapper implements Icon {

    private final Icon base;
    private final Icon overlay;
    private int horizontalGap;
    private int verticalGap;
    private Insets insets = new Insets(0, 0, 0, 0);

    public IconPainterWrapper(Icon base, Icon overlay) {
        this.base = base;
        this.overlay = overlay;
    }

    public void setHorizontalGap(int gap) {
        horizontalGap = gap;
    }

    public void setVerticalGap(int gap) {
        verticalGap = gap;
    }

    public void setInsets(Insets insets) {
        this.insets = (Insets) insets.clone();
    }

    @Override
    public int getIconWidth() {
        return insets.left + base.getIconWidth() + horizontalGap + overlay.getIconWidth() + insets.right;
    }

    @Override
    public int getIconHeight() {
        int h = Math.max(base.getIconHeight(), verticalGap + overlay.getIconHeight());
        return insets.top + h + insets.bottom;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        int left = x + insets.left;
        int top = y + insets.top;
        base.paintIcon(c, g, left, top);
        overlay.paintIcon(c, g, left + base.getIconWidth() + horizontalGap, top + verticalGap);
    }
}
