package com.nokia.widgets.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * Lays out components in a grid with a fixed number of columns, filled row
 * by row. Each column is as wide as its widest component and each row as
 * high as its highest one; components get the width of their column and
 * their preferred height, centred in the row. Columns are {@code gap}
 * pixels apart, rows {@code spacing} pixels, and a margin surrounds the grid.
 * The grid is placed at the left, centre or right of the container
 * according to the FlowLayout alignment constant set with
 * {@link #setAlignment(int)}.
 */
public class MarginLayout extends LayoutBase {

    private int columns;
    private int gap;
    private int spacing;
    private int horizontalMargin;
    private int verticalMargin;
    private int alignment = FlowLayout.LEADING;

    public MarginLayout(int columns) {
        this(columns, 6, 6, 0, 0);
    }

    /**
     * @param columns number of columns
     * @param gap horizontal space between columns
     * @param spacing vertical space between rows
     * @param horizontalMargin space left and right of the grid
     * @param verticalMargin space above and below the grid
     */
    public MarginLayout(int columns, int gap, int spacing, int horizontalMargin, int verticalMargin) {
        // columns must be at least 1, because columnWidths and rowHeights divide by it.
        setColumns(columns);
        this.gap = gap;
        this.spacing = spacing;
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    /** Sets the horizontal space between columns. */
    public void setGap(int gap) {
        this.gap = gap;
    }

    /** Sets the vertical space between rows. */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /** Sets the horizontal alignment of the grid: a FlowLayout constant. */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    private static Dimension sizeOf(Component c) {
        // An invisible component keeps its cell but counts as 0 by 0, so it widens no column and
        // heightens no row.
        return c.isVisible() ? c.getPreferredSize() : new Dimension(0, 0);
    }

    private int[] columnWidths(Component[] comps) {
        int[] widths = new int[columns];
        for (int i = 0; i < comps.length; i++) {
            // Component i lies in column i % columns and row i / columns; with 3 columns,
            // component 4 is in row 1, column 1.
            widths[i % columns] = Math.max(widths[i % columns], sizeOf(comps[i]).width);
        }
        return widths;
    }

    private int[] rowHeights(Component[] comps) {
        // Rounded up: 7 components in 3 columns need 3 rows.
        int[] heights = new int[(comps.length + columns - 1) / columns];
        for (int i = 0; i < comps.length; i++) {
            heights[i / columns] = Math.max(heights[i / columns], sizeOf(comps[i]).height);
        }
        return heights;
    }

    private static int sum(int[] values, int gap) {
        int total = 0;
        for (int v : values) {
            total += v;
        }
        // n values plus n - 1 gaps; an empty array gives 0.
        return total + Math.max(0, values.length - 1) * gap;
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        Component[] comps = parent.getComponents();
        Insets in = parent.getInsets();
        // Margins count on both sides, as do the insets.
        int width = sum(columnWidths(comps), gap) + 2 * horizontalMargin + in.left + in.right;
        int height = sum(rowHeights(comps), spacing) + 2 * verticalMargin + in.top + in.bottom;
        return new Dimension(width, height);
    }

    @Override
    public void layoutContainer(Container parent) {
        Component[] comps = parent.getComponents();
        Insets in = parent.getInsets();
        int[] widths = columnWidths(comps);
        int[] heights = rowHeights(comps);
        int gridWidth = sum(widths, gap);
        boolean ltr = parent.getComponentOrientation().isLeftToRight();
        int left = in.left + horizontalMargin;
        // Room is negative when the container is narrower than the grid; CENTER and RIGHT then
        // move the grid left of the margin.
        int room = parent.getWidth() - in.right - horizontalMargin - left - gridWidth;
        left += LayoutUtil.alignOffset(alignment, ltr, room);
        int y = in.top + verticalMargin;
        for (int row = 0; row < heights.length; row++) {
            // x is the offset of the current column within the grid.
            int x = 0;
            // The last row may be partial, so the loop stops after the last component.
            for (int col = 0; col < columns && row * columns + col < comps.length; col++) {
                Component c = comps[row * columns + col];
                int h = Math.min(sizeOf(c).height, heights[row]);
                // Right to left, x is mirrored within the grid, so column 0 is rightmost.
                int cx = ltr ? left + x : left + gridWidth - x - widths[col];
                // A component is centred in its row: a 20-pixel component in a 30-pixel row sits 5
                // pixels down. Every component gets its column's full width.
                c.setBounds(cx, y + (heights[row] - h) / 2, widths[col], h);
                x += widths[col] + gap;
            }
            y += heights[row] + spacing;
        }
    }
}
