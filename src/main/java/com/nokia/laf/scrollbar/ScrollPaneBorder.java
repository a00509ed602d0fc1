/*
 * Supplies the border of a scroll pane: it works out insets from the kind of view the pane shows
 * and from its parent container, and it paints edge fills and an outline. paintBorder is the entry
 * point. It returns early in the same titled-panel and split-pane cases for which getBorderInsets
 * shrinks the insets, and it enlarges the outline size when the scroll bars carry a marker
 * property. It then calls paintScrollBackground and, unless a client property turns it off,
 * paintScrollContent. All client-property and UI-defaults keys are entries of a static string
 * table filled in the class initializer, so each lookup depends on its index.
 */
package com.nokia.laf.scrollbar;

import com.nokia.laf.ColorPalette;

import com.nokia.laf.util.ColorUtil;
import com.nokia.laf.util.PaintUtil;
import com.nokia.widgets.ButtonStyles;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.PropertyUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.UIResource;
import javax.swing.text.JTextComponent;

/**
 * Border for JScrollPanes
 * 
 */
public class ScrollPaneBorder extends AbstractBorder implements UIResource {

    /**
     * True only when the component passes ColorUtil.isVisible and its client property under table
     * entry 12 is exactly Boolean.TRUE; null or any other value counts as unmarked.
     */
    private static boolean isMarked(JComponent c) {
        return ColorUtil.isVisible(c) && Boolean.TRUE.equals(c.getClientProperty(decodedStrings[12]));
    }

    /**
     * Fills and returns the given Insets object. The order of checks decides the result: a
     * titled-border panel view zeroes every side; a split-pane parent zeroes top and bottom, with
     * sides of 1 only for a table; otherwise per-view defaults apply; a marked column header
     * zeroes top last. Example: a decorated table with a visible header gives top 1, bottom 5,
     * sides 1, and top becomes 0 if the header view is marked.
     */
    public Insets getBorderInsets(Component c, Insets insets) {

        // A component that is not a JScrollPane fails at this cast; the null check only covers a
        // null argument.
        JScrollPane scroll = (JScrollPane) c;
        if (scroll == null) {
            return insets;
        }

        // The view may be null; instanceof is false for null, so a viewless pane gets the default
        // 5/1 insets unless its parent is a split pane.
        Component comp = scroll.getViewport().getView();
        if (comp instanceof JPanel) {
            Border b1 = ((JPanel) comp).getBorder();
            if (b1 instanceof TitledBorder) {
                insets.left = insets.right = insets.top = insets.bottom = 0;
                return insets;
            }
        }
        // This early return means the column-header rule below never applies inside a split pane.
        if (scroll.getParent() instanceof JSplitPane) {
            insets.top = 0;
            insets.bottom = 0;
            insets.left = comp instanceof JTable ? 1 : 0;
            insets.right = insets.left;
            return insets;

        }

        if (comp instanceof JTable) {

            JTable table = (JTable) comp;

            if (ComponentUtil.isDecorated((JComponent) comp)) {
                // The 5-pixel gaps match the 5-pixel height of the edge bands drawn by
                // getTopEdgeShape and getBottomEdgeShape.
                insets.top = ColorUtil.isVisible(table.getTableHeader()) ? 1 : 5;
                insets.bottom = 5;
                insets.left = 1;
                insets.right = 1;
            }
            else {
                insets.top = 0;
                insets.bottom = 0;
                insets.left = 0;
                insets.right = 0;
            }

        }
        else {
            insets.top = 5;
            insets.bottom = 5;
            insets.left = 1;
            insets.right = 1;
        }

        // isHeaderless applies the same marking test when the outline shape is chosen.
        if (scroll.getColumnHeader() != null && isMarked((JComponent) scroll.getColumnHeader().getView())) {
            insets.top = 0;
        }

        return insets;
    }

    /**
     * Passes a fresh Insets so repeated calls do not share one object.
     */
    public Insets getBorderInsets(Component c) {
        return getBorderInsets(c, new Insets(0, 0, 0, 0));
    }

    public void paintBorder(Component c, Graphics g_, int x, int y, int width_, int height_) {
        JScrollPane span = (JScrollPane) c;
        Component child = span.getViewport().getView();
        if (child == null) {
            return;
        }
        if (child instanceof JPanel) {
            JPanel p = (JPanel) child;
            if (p.getBorder() instanceof TitledBorder) {
                return;
            }
        }
        if (span.getParent() instanceof JSplitPane) {
            return;
        }

        // Only the outline size grows, so the shape reaches under marked scroll bars. Example:
        // width_ 200, height_ 100, a visible corner 20 high and both bars marked give 217 by 116.
        int width = width_, height = height_;
        int cornerSize = ColorPalette.getCornerSize();
        JComponent scrollCorner = (JComponent) span.getClientProperty(decodedStrings[0]);
        // With a marked vertical bar, width grows by 17 when the corner component is visible and
        // by 10 otherwise.
        if (isMarked(span.getVerticalScrollBar())) {
            if (ColorUtil.isVisible(scrollCorner)) {
                width += 17;
            }
            else {
                width += 10;
            }
        }
        // scrollCorner.getHeight is only reached when the corner passes isVisible.
        if (isMarked(span.getHorizontalScrollBar())) {
            if (ColorUtil.isVisible(scrollCorner)) {
                height += scrollCorner.getHeight() - 4;
            }
            else {
                height += 10;
            }
        }

        // The antialiasing hint and the translation are undone on both return paths, so later
        // painting on the same Graphics is unaffected.
        Object aaHint = ColorUtil.enableAntialiasing(g_);
        g_.translate(x, y);

        // Background bands use the given size, not the enlarged one.
        paintScrollBackground(g_, span, child, width_, height_);
        // Boolean client property entry 1 defaults to true; false leaves the background painted
        // and skips the outline.
        if (!PropertyUtil.getBoolean(span, decodedStrings[1], true)) {
            g_.translate(-x, -y);
            ColorUtil.restoreAntialiasing(g_, aaHint);
            return;
        }

        paintScrollContent(g_, span, child, x, y, width_, height_, width, height, cornerSize);

        g_.translate(-x, -y);
        ColorUtil.restoreAntialiasing(g_, aaHint);
    }

    /**
     * Lists, trees and text components get both edge bands in the view's background, and only the
     * top band is then outlined in UI color entry 11. Tables are delegated, and any other view
     * paints each band through paintViewportBackground.
     */
    private void paintScrollBackground(Graphics g_, JScrollPane span, Component child, int width, int height) {

        Graphics2D g = (Graphics2D) g_;

        if (child instanceof JList || child instanceof JTree || child instanceof JTextComponent) {
            g.setColor(child.getBackground());
            Shape area = getBottomEdgeShape(span, width, height);
            g.fill(area);
            area = getTopEdgeShape(span, width);
            g.fill(area);
            g.setColor(UIManager.getColor(decodedStrings[11]));
            g.draw(area);
            return;
        }

        if (child instanceof JTable) {
            paintTableScrollBorder(g, span, child, width, height);
            return;
        }

        paintViewportBackground(g, span, child, getTopEdgeShape(span, width));
        paintViewportBackground(g, span, child, getBottomEdgeShape(span, width, height));
    }

    /**
     * Draws a line two pixels above the bottom in the second color of the UI-defaults array under
     * entry 8, then fills the bands in one of three ways. The top band is half a row tall and is
     * filled only when the table header is not visible. Example: row height 20 gives a band at
     * (1,1), width minus 1 wide, 10 high, with arc 20.
     */
    private void paintTableScrollBorder(Graphics2D g, JScrollPane span, Component child, int width, int height) {

        int rowHeight = ColorPalette.getRowHeight(span);

        g.setColor(((Color[]) UIManager.get(decodedStrings[8]))[1]);
        g.drawLine(2, height - 2, width - 3, height - 2);

        JTable table = (JTable) child;

        Shape bottom = getBottomEdgeShape(span, width, height);
        Shape top = ColorUtil.createRoundedEdge(span, 1, 1, width - 1, rowHeight / 2, rowHeight, 5);

        if (!ColorUtil.isVisible(table.getTableHeader())) {
            ColorUtil.fillTableBackground(g, table, top);
        }

        // A background that is not a UIResource was set by the application, so the bands take that
        // color and the previous Graphics color is restored afterwards.
        if (!(table.getBackground() instanceof UIResource)) {

            Color cc = g.getColor();
            g.setColor(span.getViewport().getView().getBackground());
            g.fill(bottom);
            if (!ColorUtil.isVisible(table.getTableHeader())) {
                g.fill(top);
            }
            g.setColor(cc);
        }
        else if (table.getColumnCount() == 1 && table.getRowCount() > 0 && table.getColumnCount() > 0 && table.isCellEditable(0, 0)) {
            g.setColor(table.getBackground());
            g.fill(bottom);
        }
        else {

            // When the component under client property entry 9 passes isVisible, the bottom band
            // is widened by the vertical bar's width, filled with UI color entry 10, and the
            // viewport background is skipped.
            Object componentAdapter = span.getClientProperty(decodedStrings[9]);
            if (ColorUtil.isVisible((JComponent) componentAdapter)) {
                g.setColor(((Color[]) UIManager.get(decodedStrings[10]))[1]);
                JComponent vBar = span.getVerticalScrollBar();
                g.fill(ColorUtil.createRoundedEdge(span, 1, height - 5, width + (vBar != null && vBar.isVisible() ? vBar.getWidth() : 0), 5, 10, 1));
                return;

            }

            // The viewport background is painted first and the table background is then filled
            // over the same bottom band.
            PaintUtil.paintBackground(span.getViewport(), g, bottom, 1);
            ColorUtil.fillTableBackground(g, table, bottom);
        }
    }

    /**
     * Fills flat when the view's background is not a UIResource or its integer property entry 6
     * equals ButtonStyles.backgroundType; any other case is handed to PaintUtil with the scroll
     * pane.
     */
    private void paintViewportBackground(Graphics2D g, JScrollPane scrollPane, Component view, Shape area) {
        g.setColor(view.getBackground());
        if (!(view.getBackground() instanceof UIResource)
                || PropertyUtil.getInt((JComponent) view, decodedStrings[6]) == ButtonStyles.backgroundType.intValue()) {

            g.fill(area);
            return;
        }

        PaintUtil.paintBackground(scrollPane, g, area);
    }

    /**
     * Picks a square outline when isHeaderless is true and a rounded one with the palette corner
     * size otherwise. It then follows one of three paths: popup flag entry 5, a table view drawn
     * in the border color with a fixed corner of 10, or the clipped default.
     */
    private void paintScrollContent(Graphics g, JScrollPane span, Component child, int x, int y, int width_,
            int height_, int width, int height, int cornerSize) {
        Shape hPopup;

        boolean noTableHeader = isHeaderless(span);

        if (noTableHeader) {
            hPopup = ColorUtil.createBorderShape(span, 0, 0, width - 1, height - 1);
        }
        else {
            hPopup = ColorUtil.createRoundedBorderShape(span, 0, 0, width, height, cornerSize, 1, true);
        }

        if (PropertyUtil.isTrue(span, decodedStrings[5])) {
            // On the popup path the outline is square and two pixels taller than in the headerless
            // case.
            hPopup = ColorUtil.createBorderShape(span, 0, 0, width - 1, height + 1);
            paintPopupEdge(g, x, y, span, hPopup);

        }
        else if (child instanceof JTable) {

            if (noTableHeader) {
                hPopup = ColorUtil.createBorderShape(span, 0, 0, width - 1, height - 1);
            }
            else {
                hPopup = ColorUtil.createRoundedBorderShape(span, 0, 0, width, height, 10, 1, true);
            }
            g.setColor(ColorUtil.getBorderColor(span));
            ((Graphics2D) g).draw(hPopup);
        }
        else {
            // The given size, not the enlarged one, is used for clipping.
            paintClippedContent(g, span, hPopup, width_, height_);
        }

        if (span.getParent() instanceof JTabbedPane) {
            paintTabEdge(g, height_, span);
        }

    }

    /**
     * With both bars visible, clipping to the given size keeps the enlarged outline inside the
     * border area; the earlier clip is restored afterwards.
     */
    private void paintClippedContent(Graphics g, JScrollPane span, Shape hPopup, int width_, int height_) {
        Shape clip = g.getClip();
        if (ColorUtil.isVisible(span.getVerticalScrollBar()) && ColorUtil.isVisible(span.getHorizontalScrollBar())) {
            g.clipRect(0, 0, width_, height_);
        }
        PaintUtil.paintRoundedShapeByKey(span, g, decodedStrings[7], hPopup);
        g.setClip(clip);
    }

    /**
     * Expects a JPopupMenu ancestor and a Rectangle in invoker coordinates under client property
     * entry 2. shift is the rectangle's screen x minus the popup's x, minus 4. When the
     * rectangle's bottom meets the popup's top, a line in UI color entry 3 covers its width less
     * three pixels. Example: rectangle at screen x 104 and popup at 100 gives shift 0, and a
     * square is added to the outline as well.
     */
    private void paintPopupEdge(Graphics g, int x, int y, JScrollPane span, Shape hPopup) {
        JPopupMenu pMenuP = (JPopupMenu) javax.swing.SwingUtilities
                .getAncestorOfClass(javax.swing.JPopupMenu.class, span);
        Rectangle rect = (Rectangle) span.getClientProperty(decodedStrings[2]);
        Component invoker = pMenuP.getInvoker();
        Point invokerWhichXY = rect.getLocation();
        SwingUtilities.convertPointToScreen(invokerWhichXY, invoker);
        Point pMenuPLocation = pMenuP.getLocationOnScreen();

        int shift = (invokerWhichXY.x - pMenuPLocation.x) - 4;
        if (invokerWhichXY.y + rect.height == pMenuPLocation.y && shift == 0) {
            // Wrapping in an Area allows add to merge the 10 by 10 square into the outline; only
            // the local parameter changes.
            hPopup = new Area(hPopup);

            ((Area) hPopup).add(new Area(new Rectangle(x, y, 10, 10)));
        }

        PaintUtil.paintRoundedShapeByKey(span, g, decodedStrings[4], hPopup);
        if (invokerWhichXY.y + rect.height == pMenuPLocation.y) {
            g.setColor(UIManager.getColor(decodedStrings[3]));
            g.drawLine(shift + 1, y, (int) (shift + rect.getWidth()) - 2, y);
        }
    }

    /**
     * Paints in the tab pane's background where the selected tab meets the border, using tab
     * bounds converted to this pane's coordinates and inset one pixel at each end. For TOP it also
     * plots one pixel at (0, height).
     */
    private void paintTabEdge(Graphics g, int height, JScrollPane span) {

        final JTabbedPane tabPane = (JTabbedPane) span.getParent();
        Rectangle tabBounds = tabPane.getUI().getTabBounds(tabPane, tabPane.getSelectedIndex());
        tabBounds = SwingUtilities.convertRectangle(tabPane, tabBounds, span);

        g.setColor(tabPane.getBackground());
        switch (tabPane.getTabPlacement()) {
        case (JTabbedPane.TOP): {
            if (tabBounds.y + tabBounds.height > 0) {
                g.drawLine(tabBounds.x + 1, 0, tabBounds.x + tabBounds.width - 2, 0);
            }
            g.drawLine(0, height, 0, height);
            break;
        }
        case (JTabbedPane.LEFT): {
            if (tabBounds.x + tabBounds.width > 0) {
                g.drawLine(0, tabBounds.y + 1, 0, tabBounds.y + tabBounds.height - 2);
            }
            break;
        }

        case (JTabbedPane.BOTTOM): {
            // A bottom tab that starts at or below the given height leaves nothing to draw.
            if (height - tabBounds.y <= 0) {
                return;
            }
            g.drawLine(tabBounds.x + 1, height - 1, tabBounds.x + tabBounds.width - 2, height - 1);
        }

        default: {
            break;
        }
        }
    }

    /**
     * True when there is no column header or its view is not marked; this is the inverse of the
     * top-inset test in getBorderInsets.
     */
    private static boolean isHeaderless(JScrollPane span) {
        if (span.getColumnHeader() == null || !isMarked((JComponent) span.getColumnHeader().getView())) {
            return true;
        }

        return false;
    }

    /**
     * A 5-pixel band ending at the bottom with arc 10. When the vertical bar is visible, the
     * partial shape spans the full width; otherwise the fully rounded shape is one pixel narrower.
     */
    private Shape getBottomEdgeShape(JScrollPane span, int width, int height) {
        return (ColorUtil.isVisible(span.getVerticalScrollBar()))
        ? ColorUtil.createPartialRoundedEdge(span, 1, height - 5, width, 5, 10, 1, 3) : ColorUtil.createRoundedEdge(span, 1, height - 5,
                width - 1, 5, 10, 1);
    }

    /**
     * Same band at y = 1, with 5 passed where the bottom shape passes 1.
     */
    private Shape getTopEdgeShape(JScrollPane span, int width) {
        return ColorUtil.isVisible(span.getVerticalScrollBar()) ? ColorUtil.createPartialRoundedEdge(span, 1, 1, width, 5, 10, 5, 3) : ColorUtil
                .createRoundedEdge(span, 1, 1, width - 1, 5, 10, 5);
    }

	/**
	 * Thirteen keys filled once by the static initializer; each method reads them by fixed index.
	 */
	private static final String[] decodedStrings;
static {
    String[] decodedStrings_ = new String[13];
    // i starts at -1, so the first pass takes the default branch and stores at slot 0. After that,
    // case k stores at slot k+1 and sets j to k+2. Case 11 stores slot 12, publishes the array and
    // falls out to break, so passes fill slots 0 through 12 in order.
    int i = -1, j = 0;
    for (String encryptedString_ = ""; true;) {
        char[] encryptedChars_ = encryptedString_.toCharArray();
        int length__ = encryptedChars_.length, k = 0;
        while (k < length__) {
            // The XOR key character is chosen by k % 5, so the pattern repeats every five
            // characters, and applying it twice gives back the input.
            encryptedChars_[k] ^= (k % 5) == 0 ? 'H' : (k % 5) == 1 ? '>' : (k % 5) == 2 ? '\u0012' : (k % 5) == 3 ? '\u001d' : '#';
            k++;
        }
        // Interning makes equal results share one String instance.
        String p = new String(encryptedChars_).intern();
        switch (i) {
        default:
            decodedStrings_[j] = p;
            encryptedString_ = "";
            j = 1;
            i = 0;
            continue;
        case 0:
            decodedStrings_[j] = p;
            encryptedString_ = "";
            j = i + 2;
            i++;
            continue;
        case 1:
            decodedStrings_[j] = p;
            encryptedString_ = "";
            j = i + 2;
            i++;
            continue;
        case 2:
            decodedStrings_[j] = p;
            encryptedString_ = "";
            j = i + 2;
            i++;
            continue;
        case 3:
            decodedStrings_[j] = p;
            encryptedString_ = "";
            j = i + 2;
            i++;
            continue;
        case 4:
            decodedStrings_[j] = p;
            encryptedString_ = "";
            j = i + 2;
            i++;
            continue;
        case 5:
            decodedStrings_[j] = p;
            encryptedString_ = "";
            j = i + 2;
            i++;
            continue;
        case 6:
            decodedStrings_[j] = p;
            encryptedString_ = "";
            j = i + 2;
            i++;
            continue;

        case 7:
            decodedStrings_[j] = p;
            encryptedString_ = "";
            j = i + 2;
            i++;
            continue;
        case 8:
            decodedStrings_[j] = p;
            encryptedString_ = "";
            j = i + 2;
            i++;
            continue;
        case 9:
            decodedStrings_[j] = p;
            encryptedString_ = "";
            j = i + 2;
            i++;
            continue;
        case 10:
            decodedStrings_[j] = p;
            encryptedString_ = "";
            j = i + 2;
            i++;
            continue;
        case 11:
            decodedStrings_[j] = p;
            decodedStrings = decodedStrings_;

        }
        break;
    }
}
}
