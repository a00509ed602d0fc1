package com.nokia.widgets.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

/**
 * A vertical flow layout: components are stacked top to bottom at their
 * preferred heights, {@code spacing} pixels apart, and stretched to the
 * width of their column. When the next component does not fit in the
 * height left, it wraps into a new column {@code gap} pixels to the right.
 * A single column spans the whole width. Padding surrounds the content.
 * The columns are placed horizontally by the FlowLayout alignment given to
 * the constructor; each column's stack is placed vertically by the row
 * alignment (SwingConstants.TOP, CENTER or BOTTOM).
 */
public class PaddedFlowLayout extends LayoutBase {

    private final int alignment;
    private final int gap;
    private int spacing;
    private int padding;
    private int rowAlignment = SwingConstants.TOP;

    public PaddedFlowLayout() {
        this(FlowLayout.LEADING);
    }

    public PaddedFlowLayout(int alignment) {
        this(alignment, 5, 5, 0);
    }

    /**
     * @param alignment FlowLayout alignment of the columns
     * @param gap horizontal space between columns
     * @param spacing vertical space between components
     * @param padding space around the content
     */
    public PaddedFlowLayout(int alignment, int gap, int spacing, int padding) {
        this.alignment = alignment;
        this.gap = gap;
        this.spacing = spacing;
        this.padding = padding;
    }

    /** Sets the vertical alignment of each column: SwingConstants.TOP, CENTER or BOTTOM. */
    public void setRowAlignment(int alignment) {
        rowAlignment = alignment;
    }

    /** Sets the vertical space between components. */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /** Sets the space around the content. */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    private static List<Component> visible(Container parent) {
        List<Component> list = new ArrayList<Component>();
        for (Component c : parent.getComponents()) {
            if (c.isVisible()) {
                list.add(c);
            }
        }
        return list;
    }

    /** Splits the components into columns that fit the given height. */
    private List<List<Component>> columns(List<Component> comps, int maxHeight) {
        List<List<Component>> columns = new ArrayList<List<Component>>();
        List<Component> column = new ArrayList<Component>();
        int height = 0;
        for (Component c : comps) {
            int h = c.getPreferredSize().height;
            // A new column starts only when the current one is not empty, so a component taller
            // than maxHeight still gets a column to itself.
            if (!column.isEmpty() && height + spacing + h > maxHeight) {
                columns.add(column);
                column = new ArrayList<Component>();
                height = 0;
            }
            // Spacing counts only between components: heights 20 and 20 with spacing 5 take 45.
            height += (column.isEmpty() ? 0 : spacing) + h;
            column.add(c);
        }
        if (!column.isEmpty()) {
            columns.add(column);
        }
        return columns;
    }

    private int columnHeight(List<Component> column) {
        // n heights plus n - 1 spacings; an empty column gives 0.
        int h = Math.max(0, column.size() - 1) * spacing;
        for (Component c : column) {
            h += c.getPreferredSize().height;
        }
        return h;
    }

    private static int columnWidth(List<Component> column) {
        int w = 0;
        for (Component c : column) {
            w = Math.max(w, c.getPreferredSize().width);
        }
        return w;
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        List<Component> comps = visible(parent);
        Insets in = parent.getInsets();
        // The preferred size assumes one column: the widest component and all heights stacked.
        // Columns wrap only when the container is given less height than that.
        int width = columnWidth(comps);
        int height = columnHeight(comps);
        return new Dimension(width + 2 * padding + in.left + in.right,
                height + 2 * padding + in.top + in.bottom);
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        int left = in.left + padding;
        int top = in.top + padding;
        int availWidth = parent.getWidth() - in.right - padding - left;
        int availHeight = parent.getHeight() - in.bottom - padding - top;
        // Columns are split by the height left inside the insets and padding.
        List<List<Component>> columns = columns(visible(parent), availHeight);
        int[] widths = new int[columns.size()];
        int total = Math.max(0, columns.size() - 1) * gap;
        for (int i = 0; i < widths.length; i++) {
            // A single column spans the whole width, never below 0. With several columns, each is
            // as wide as its widest component.
            widths[i] = columns.size() == 1 ? Math.max(availWidth, 0) : columnWidth(columns.get(i));
            total += widths[i];
        }
        boolean ltr = parent.getComponentOrientation().isLeftToRight();
        // The room is what the columns and gaps leave. For width 300, two columns of 100 and gap
        // 5, the room is 95, and CENTER moves the columns 47 pixels.
        left += LayoutUtil.alignOffset(alignment, ltr, availWidth - total);
        int x = 0;
        for (int i = 0; i < widths.length; i++) {
            List<Component> column = columns.get(i);
            int y = top;
            int room = availHeight - columnHeight(column);
            if (rowAlignment == SwingConstants.CENTER) {
                // Math.max keeps a column taller than the room at the top instead of moving it up
                // past the padding.
                y += Math.max(0, room / 2);
            } else if (rowAlignment == SwingConstants.BOTTOM) {
                y += Math.max(0, room);
            }
            // Right to left, x is mirrored within the columns' total width, so the first column is
            // rightmost.
            int cx = ltr ? left + x : left + total - x - widths[i];
            for (Component c : column) {
                int h = c.getPreferredSize().height;
                // Each component gets its column's width at its preferred height.
                c.setBounds(cx, y, widths[i], h);
                y += h + spacing;
            }
            x += widths[i] + gap;
        }
    }
}
