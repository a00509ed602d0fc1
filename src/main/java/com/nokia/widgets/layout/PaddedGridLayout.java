package com.nokia.widgets.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * Lays out the visible components in one row of cells. Each cell is as wide
 * as its component's preferred width plus the horizontal cell padding on
 * both sides, all cells are as high as the highest component plus the
 * vertical cell padding; cells are {@code hgap} pixels apart and the row
 * has {@code vgap} pixels above and below it. Components fill their cells
 * less the padding.
 */
public class PaddedGridLayout extends LayoutBase {

    /**
     * Both paddings are added on each side of a cell, so padding 3 adds 6 pixels to the cell's
     * width and height.
     */
    private final int hgap;
    private final int vgap;
    private final int cellPaddingX;
    private final int cellPaddingY;

    public PaddedGridLayout(int hgap, int vgap, int cellPaddingX, int cellPaddingY) {
        this.hgap = hgap;
        this.vgap = vgap;
        this.cellPaddingX = cellPaddingX;
        this.cellPaddingY = cellPaddingY;
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        int width = 0;
        int height = 0;
        int n = 0;
        for (Component c : parent.getComponents()) {
            if (c.isVisible()) {
                Dimension pref = c.getPreferredSize();
                width += pref.width + 2 * cellPaddingX;
                height = Math.max(height, pref.height);
                n++;
            }
        }
        // Gaps go only between cells: three visible cells get two gaps. With no visible cells,
        // Math.max stops the count from going negative.
        width += Math.max(0, n - 1) * hgap;
        // Padding and vgap are added once, after the tallest component is found. For example,
        // tallest 20, padding 3 and vgap 4 give 34.
        height += 2 * cellPaddingY + 2 * vgap;
        return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        boolean ltr = parent.getComponentOrientation().isLeftToRight();
        // Cell height comes from the container's real height, not its preferred height, so
        // components stretch vertically.
        int cellHeight = parent.getHeight() - in.top - in.bottom - 2 * vgap;
        // Right-to-left rows start at the inner right edge and move x leftward, so cellX is then x
        // minus the cell width.
        int x = ltr ? in.left : parent.getWidth() - in.right;
        for (Component c : parent.getComponents()) {
            if (!c.isVisible()) {
                continue;
            }
            int cellWidth = c.getPreferredSize().width + 2 * cellPaddingX;
            int cellX = ltr ? x : x - cellWidth;
            // Math.max keeps the height at zero or more when the container is shorter than the
            // padding.
            c.setBounds(cellX + cellPaddingX, in.top + vgap + cellPaddingY,
                    cellWidth - 2 * cellPaddingX, Math.max(0, cellHeight - 2 * cellPaddingY));
            x = ltr ? x + cellWidth + hgap : x - cellWidth - hgap;
        }
    }
}
