package com.nokia.widgets.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * Lays out the buttons of a dialog in a row at the trailing side of the
 * container, all of the same size, with a fixed gap between them.
 */
public class ButtonBarLayout extends LayoutBase {

    private static final int GAP = 6;

    public ButtonBarLayout() {
    }

    private static int visibleCount(Container parent) {
        int n = 0;
        for (Component c : parent.getComponents()) {
            if (c.isVisible()) {
                n++;
            }
        }
        return n;
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        // Every button gets the largest preferred width and height among the visible ones.
        Dimension size = LayoutUtil.getCommonSize(parent.getComponents());
        int n = visibleCount(parent);
        Insets in = parent.getInsets();
        // For example, three buttons 80 pixels wide give 3 * 80 + 2 * 6 = 252. Math.max keeps an
        // empty bar at 0 rather than -6.
        int width = n * size.width + Math.max(0, n - 1) * GAP;
        return new Dimension(width + in.left + in.right, size.height + in.top + in.bottom);
    }

    @Override
    public void layoutContainer(Container parent) {
        Dimension size = LayoutUtil.getCommonSize(parent.getComponents());
        Insets in = parent.getInsets();
        int n = visibleCount(parent);
        int rowWidth = n * size.width + Math.max(0, n - 1) * GAP;
        boolean ltr = parent.getComponentOrientation().isLeftToRight();
        // Left to right, the row ends at the right inset; right to left, it starts at the left
        // inset.
        int x = ltr ? parent.getWidth() - in.right - rowWidth : in.left;
        int height = parent.getHeight() - in.top - in.bottom;
        // The buttons are centred vertically in the height inside the insets.
        int y = in.top + (height - size.height) / 2;
        for (Component c : parent.getComponents()) {
            if (!c.isVisible()) {
                continue;
            }
            // Right to left, each offset is mirrored within the row, so the first visible
            // component ends up rightmost.
            c.setBounds(ltr ? x : in.left + rowWidth - (x - in.left) - size.width, y, size.width, size.height);
            x += size.width + GAP;
        }
    }
}
