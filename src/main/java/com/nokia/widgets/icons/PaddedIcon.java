package com.nokia.widgets.icons;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * Shows an icon in a box of a fixed size, centred vertically and placed
 * horizontally by a SwingConstants alignment (CENTER, LEFT, RIGHT, LEADING
 * or TRAILING). A null icon leaves the box empty.
 */
public class PaddedIcon extends BlankIcon {

    private final Icon icon;
    private final int alignment;

    public PaddedIcon(int width, int height, Icon icon, int alignment) {
        super(width, height);
        this.icon = icon;
        this.alignment = alignment;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (icon == null) {
            return;
        }
        boolean ltr = c == null || c.getComponentOrientation().isLeftToRight();
        int room = getIconWidth() - icon.getIconWidth();
        int dx;
        switch (alignment) {
        case SwingConstants.LEFT:
            dx = 0;
            break;
        case SwingConstants.RIGHT:
            dx = room;
            break;
        case SwingConstants.LEADING:
            dx = ltr ? 0 : room;
            break;
        case SwingConstants.TRAILING:
            dx = ltr ? room : 0;
            break;
        default:
            dx = room / 2;
            break;
        }
        icon.paintIcon(c, g, x + dx, y + (getIconHeight() - icon.getIconHeight()) / 2);
    }
}
