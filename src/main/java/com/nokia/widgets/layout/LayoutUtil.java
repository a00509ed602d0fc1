package com.nokia.widgets.layout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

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
        // With no visible component the result is 0 by 0.
        Dimension size = new Dimension(0, 0);
        for (Component c : components) {
            // Invisible components add nothing to the common size.
            if (c.isVisible()) {
                Dimension pref = c.getPreferredSize();
                size.width = Math.max(size.width, pref.width);
                size.height = Math.max(size.height, pref.height);
            }
        }
        return size;
    }

    /**
     * How far content placed by a FlowLayout alignment constant moves from
     * the left edge, given the room left beside it.
     */
    static int alignOffset(int alignment, boolean ltr, int room) {
        // LEADING and TRAILING are first turned into LEFT or RIGHT by the orientation.
        if (alignment == FlowLayout.LEADING) {
            alignment = ltr ? FlowLayout.LEFT : FlowLayout.RIGHT;
        } else if (alignment == FlowLayout.TRAILING) {
            alignment = ltr ? FlowLayout.RIGHT : FlowLayout.LEFT;
        }
        if (alignment == FlowLayout.CENTER) {
            // Half the room, rounded toward zero: 7 gives 3. Negative room gives a negative
            // offset, so the content starts left of the edge.
            return room / 2;
        }
        // Every other value, LEFT included, gives 0.
        return alignment == FlowLayout.RIGHT ? room : 0;
    }
}
