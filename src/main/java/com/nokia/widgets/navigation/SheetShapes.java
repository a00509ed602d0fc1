package com.nokia.widgets.navigation;

import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

/**
 * Shapes of the navigation panel's sheet.
 */
final class SheetShapes {

    private static final double ARC = 14.0;

    private SheetShapes() {
    }

    /** The outline of a sheet of the given size, inset 2 pixels from the left. */
    static Shape createOutline(int width, int height) {
        // The shape keeps the given width but is shifted by 2, so with width 100 its right edge is
        // at 102.
        return new RoundRectangle2D.Double(2, 0, width, height, ARC, ARC);
    }
}
