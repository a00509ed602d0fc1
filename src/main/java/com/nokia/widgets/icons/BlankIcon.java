/*
 * Reports the fixed size given when it is built and paints nothing, so it only takes up room where
 * an icon goes.
 */
package com.nokia.widgets.icons;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon that paints nothing but takes up the given size.
 */
public class BlankIcon implements Icon {

    private final int width;
    private final int height;

    public BlankIcon(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Draws nothing, so whatever lies behind shows through.
     */
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
    }

    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }
}
