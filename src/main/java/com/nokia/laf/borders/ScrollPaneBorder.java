/*
 * Computes insets and paints the border of scroll panes in one of three cases. A scroll pane
 * inside a JSplitPane hands both insets and painting to a shared DefaultBorder. A scroll pane
 * showing a JPanel without viewport insets gets no painting and zero insets. Otherwise a base
 * bottom inset of 1 applies; it grows to bottomPadding, with a thick edge painted, when
 * isBorderSuppressed holds. paintBorder repeats the split pane and empty panel tests of
 * getBorderInsets, so a change to either case must be made in both methods.
 */
package com.nokia.laf.borders;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.util.ColorUtil;
import com.nokia.widgets.util.PropertyUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

/**
 * The border of scroll panes.<br>
 * <br>
 * Development decisions:
 * <ul>
 * <li>Inside a split pane the scroll pane uses a shared default border and
 * fills lists and trees with a rounded background.</li>
 * <li>Depending on a client property, the viewport border and a UI default,
 * the border paints a thick bottom edge and reserves space for it in its
 * insets.</li>
 * <li>Scroll panes showing a panel without viewport insets get no border.</li>
 * </ul>
 */
public class ScrollPaneBorder extends BaseBorder {

    public ScrollPaneBorder()
    {
        super(new Insets(0, 0, 1, 0));
    }

    @Override
    public Insets getBorderInsets(final Component component)
    {
        // A fresh Insets object is passed so the result is never shared between callers.
        return getBorderInsets(component, new Insets(0, 0, 0, 0));
    }

    @Override
    public Insets getBorderInsets(final Component component, final Insets insets)
    {
        // Starts from the base insets set in the constructor.
        final Insets margins = super.getBorderInsets(component, insets);
        // The split pane case copies all four sides from the shared border and returns early,
        // skipping both the thick edge rule and the zero-inset rule.
        if (component.getParent() instanceof JSplitPane) {
            final Insets splitPaneMargins = splitPaneBorder
                    .getBorderInsets(component);
            margins.top = splitPaneMargins.top;
            margins.left = splitPaneMargins.left;
            margins.right = splitPaneMargins.right;
            margins.bottom = splitPaneMargins.bottom;
            return margins;
        }
        // When the thick edge is painted, the bottom grows to bottomPadding (10), so the edge
        // drawn from h-10 in paintBorder lies inside the inset. The value is also written into the
        // insets argument.
        if (isBorderSuppressed(component)) {
            margins.bottom = bottomPadding;
            insets.bottom = margins.bottom;
        }

        if (component instanceof JScrollPane) {
            final JScrollPane pane = (JScrollPane) component;
            // Zero insets are used for a panel view without viewport insets (the same test
            // paintBorder uses to skip painting) or when the client property at strings[1] is set.
            // This check runs after the thick edge case, so it overrides that bottom padding.
            if ((pane.getViewport().getView() instanceof JPanel && hasNoViewportInsets(pane))
                    || PropertyUtil.isPropertySet(pane, strings[1])) {
                margins.top = 0;
                margins.left = 0;
                margins.right = 0;
                margins.bottom = 0;
            }
        }

        return margins;
    }

    /**
     * Returns true when the viewport border is null, an EmptyBorder, or reports 0 on all four
     * sides for the pane. This is the same test as the public hasZeroViewportInsets.
     */
    private boolean hasNoViewportInsets(final JScrollPane pane) {
        Border viewportBorder = pane.getViewportBorder();

        if (viewportBorder == null || viewportBorder instanceof EmptyBorder) {
            return true;
        }

        Insets viewportInsets = viewportBorder.getBorderInsets(pane);
        if (viewportInsets.top == 0 && viewportInsets.left == 0
                && viewportInsets.right == 0 && viewportInsets.bottom == 0) {
            return true;
        }

        return false;
    }

    @Override
    public void paintBorder(final Component component,
            final Graphics graphics, final int x, final int y, final int w,
            final int h)
    {
        // Components other than scroll panes get nothing painted.
        if (!(component instanceof JScrollPane))
            return;

        JScrollPane scrollPane = (JScrollPane) component;

        if (scrollPane.getParent() instanceof JSplitPane) {
            paintSplitPaneBorder(scrollPane, graphics, x, y, w, h);
            return;
        }
        // A null viewport skips this test and goes on to the normal painting below.
        final JViewport vPort = scrollPane.getViewport();
        if (vPort != null && vPort.getView() instanceof JPanel
                && hasNoViewportInsets(scrollPane)) {
            // empty scrollpane
            return;
        }

        final Color oldColor = graphics.getColor();
        graphics.setColor(UIManager.getColor(strings[0]));
        final Border viewportBorder = scrollPane.getViewportBorder();
        // offset shortens the thick edge so it stops before the scroll bar corner. It is 1 by
        // default, plus the vertical bar width when both bars show. For example, w=300 with a
        // 15-pixel vertical bar and both bars shown gives an edge 284 wide.
        int offset = 1;

        if (ColorUtil.isScrollBarShown(scrollPane.getVerticalScrollBar())
                && ColorUtil.isScrollBarShown(scrollPane
                        .getHorizontalScrollBar()))
            offset += scrollPane.getVerticalScrollBar().getWidth();
        // paints the thick bottom edge
        if (isBorderSuppressed(scrollPane)) {
            // The edge starts bottomPadding pixels above the bottom, matching the inset set in
            // getBorderInsets.
            final int off = h - bottomPadding;
            final Graphics2D g = (Graphics2D) graphics;
            ColorUtil.paintBottomEdge(g, x, off, w - offset);
            // Unless legacyPath is set, the color is restored and the thin line below is not
            // drawn.
            if (!legacyPath) {
                graphics.setColor(oldColor);
                return;
            }
        }

        // The thin line is drawn only for a non-empty viewport border with a positive bottom
        // inset. It runs from 4 to w-6 on the last row and does not add x.
        if (viewportBorder != null
                && viewportBorder.getBorderInsets(component).bottom > 0
                && !(viewportBorder instanceof EmptyBorder)) {
            graphics.drawLine(4, h - 1, w - 6, h - 1);
        }

        graphics.setColor(oldColor);
    }

    private void paintSplitPaneBorder(JScrollPane scrollPane, Graphics graphics,
            int x, int y, int w, int h) {
        // A list or tree view gets its background filled in a rounded shape inset by 2 at the left
        // and 1 at the top, and the shared border is painted over it.
        Component view = scrollPane.getViewport().getView();
        if (view instanceof JList || view instanceof JTree) {
            graphics.setColor(view.getBackground());
            Object state = ColorUtil.saveState(graphics);
            ((Graphics2D) graphics).fill(ColorUtil.createInsetShape(
                    scrollPane, 2, 1, scrollPane.getWidth() - 4, scrollPane
                            .getHeight() - 3, ColorPalette.getDefaultRadius()));
            ColorUtil.restoreState(graphics, state);
        }

        splitPaneBorder.paintBorder(scrollPane, graphics, x, y, w, h);
    }

    /**
     * Decides whether the thick bottom edge is used. Without the client property at strings[3],
     * text component views and panes with zero viewport insets never get it. In all other cases
     * the client property at strings[2] decides, with the UIManager boolean at strings[4] passed
     * as the default.
     */
    private boolean isBorderSuppressed(final Component component) {
        if (!(component instanceof JScrollPane))
            return false;
        final JScrollPane sPane = (JScrollPane) component;
        Object prop = sPane.getClientProperty(strings[3]);
        if (prop == null
                && sPane.getViewport().getView() instanceof JTextComponent)
            return false;

        if (prop == null && hasZeroViewportInsets(sPane))
            return false;

        return PropertyUtil.isPropertySet(sPane, strings[2], UIManager
                .getBoolean(strings[4]));
    }

    /**
     * Returns the same result as hasNoViewportInsets, but is public and static.
     */
    public static boolean hasZeroViewportInsets(JScrollPane scrollPane) {
        if (scrollPane.getViewportBorder() == null
                || scrollPane.getViewportBorder() instanceof EmptyBorder) {
            return true;
        }

        Insets viewportInsets = scrollPane.getViewportBorder().getBorderInsets(
                scrollPane);
        if (viewportInsets.top == 0 && viewportInsets.bottom == 0
                && viewportInsets.left == 0 && viewportInsets.right == 0) {
            return true;
        }

        return false;
    }

    /**
     * One border is shared by all instances; the static block creates it after the keys.
     */
    private static Border splitPaneBorder;
    /**
     * Both getBorderInsets and paintBorder read this value, so the inset and the painted edge stay
     * aligned.
     */
    private int bottomPadding = 10;
    private static final String[] strings;
    static {
        final String[] encoded = { "", "", "", "", "" };
        final String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            final char[] chars = encoded[index].toCharArray();
            int position = 0;
            // each character is XOR-masked with a value chosen by its position
            while (position < chars.length) {
                int mask;
                switch (position % 5) {
                case 0:
                    mask = 95;
                    break;
                case 1:
                    mask = 60;
                    break;
                case 2:
                    mask = 89;
                    break;
                case 3:
                    mask = 15;
                    break;
                default:
                    mask = 92;
                    break;
                }
                chars[position] = (char) (chars[position] ^ mask);
                position++;
            }
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
        splitPaneBorder = new DefaultBorder();
    }
}
