package com.nokia.widgets.layout;

import java.awt.Component;
import java.awt.Dimension;

/**
 * Helpers shared by the layouts.
 */
public final class LayoutUtil {

    private LayoutUtil() {
    }

    /**
     * The size that fits every visible component: the largest preferred
     * width and the largest preferred height among them.
     */
    public static Dimension getCommonSize(Component[] components) {
        Dimension size = new Dimension(0, 0);
        for (Component c : components) {
            if (c.isVisible()) {
                Dimension pref = c.getPreferredSize();
                size.width = Math.max(size.width, pref.width);
                size.height = Math.max(size.height, pref.height);
            }
        }
        return size;
    }
}
