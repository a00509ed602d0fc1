/*
 * Paints a Swing JTree with full-width selection fills, optional alternating row stripes, a hover
 * highlight, focus lines, dotted separators under last children and highlighted text runs inside
 * renderer labels. update draws the background, stripes and selection fills first. paint then
 * optionally invalidates cached node sizes, draws an empty-tree message, and lets MetalTreeUI call
 * paintRow for each visible row. The listeners added in installListeners keep a hover Point stored
 * as a tree client property up to date and repaint the row strips that change. A wrapping mouse
 * listener raises the pressed flag only while the default press handling runs, so getPathBounds
 * widens rows only for hit testing.
 */
package com.nokia.laf;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.LookAndFeel;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.nokia.laf.util.ColorUtil;
import com.nokia.widgets.labels.highlight.HighlightCollection;
import com.nokia.widgets.tree.TooltipTreeCellRenderer;
import com.nokia.widgets.tree.TreeMatch;
import com.nokia.widgets.util.Colors;
import com.nokia.widgets.util.ComponentUtil;
import com.nokia.widgets.util.PropertyUtil;
import com.nokia.widgets.util.ScaleUtil;

public class HighlightingTreeUI extends MetalTreeUI {

    /**
     * One adapter instance is registered as both mouse and motion listener, so uninstallListeners
     * must remove that same object from both lists.
     */
    protected MouseInputAdapter mouseHandler = new HoverTracker();
    protected FocusListener focusHandler = new FocusRepaintListener();
    protected PropertyChangeListener propertyHandler = new TreePropertyListener();
    /**
     * One-pixel stroke drawing 1 pixel and skipping 2, shared by every last-child separator line.
     */
    private Stroke dashedStroke = new BasicStroke(1, BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_ROUND, 0, new float[]{1, 2}, 1);
    // Set only while a mouse press is delegated, so path bounds span the full row width.
    private boolean pressed = false;
    /**
     * This same instance is added to the tree and, when the selection model is replaced, directly
     * to the new model by TreePropertyListener.
     */
    public TreeSelectionListener selectionHandler = new SelectionRepaintListener();
    /**
     * Lookup tables decoded once at class load; each array index names a client property or
     * UIManager key used below, so reordering entries changes which key each call reads.
     */
    private static final String[] strings = decode(new String[]{
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", ""},
            new int[]{48, 79, 3, 32, 79});
    private static final String[] hoverStrings = decode(new String[]{"", ""},
            new int[]{99, 75, 34, 23, 100});
    private static final String[] propertyStrings = decode(new String[]{"", "", "", "", "", ""},
            new int[]{96, 8, 27, 60, 125});

    // XOR-decodes each string with a repeating five-value key.
    private static String[] decode(String[] encoded, int[] key) {
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                // The key index wraps with j % key.length, so characters past the fifth reuse the
                // key from its start.
                chars[j] = (char) (chars[j] ^ key[j % key.length]);
            }
            // Interned so that equal decoded keys share one String instance.
            decoded[i] = new String(chars).intern();
        }
        return decoded;
    }

    /**
     * Each tree gets its own instance, because the listeners and the pressed flag are per-instance
     * state.
     */
    public static ComponentUI createUI(JComponent jc) {
        return new HighlightingTreeUI();
    }

    @Override
    protected TreeCellRenderer createDefaultCellRenderer() {
        return new TooltipTreeCellRenderer();
    }

    @Override
    protected MouseListener createMouseListener() {
        // Wraps the inherited listener so that mousePressed can raise the pressed flag around it.
        return new PressTrackingMouseListener(super.createMouseListener());
    }

    @Override
    protected void installDefaults() {
        super.installDefaults();
        // Tooltips from the cell renderer appear only for components registered with the shared
        // ToolTipManager.
        ToolTipManager.sharedInstance().registerComponent(tree);
        LookAndFeel.installBorder(tree, strings[5]);
        // Chooses between two UIManager heights by compact mode, then scales the result;
        // TreePropertyListener repeats this choice when the triggering property changes.
        int rowHeight = ComponentUtil.isCompact((Component) tree) ? UIManager.getInt(strings[6]) : UIManager.getInt(strings[8]);
        int scaleUp = ScaleUtil.scaleUp(rowHeight);
        tree.setRowHeight(scaleUp);
        // The hover Point starts at (-1, -1), meaning no hovered row; its x field holds the row
        // index.
        tree.putClientProperty(strings[7], new Point(-1, -1));
        tree.setShowsRootHandles(true);
        tree.setExpandsSelectedPaths(true);
    }

    @Override
    protected void installListeners() {
        super.installListeners();
        tree.addMouseListener(mouseHandler);
        tree.addMouseMotionListener(mouseHandler);
        tree.addFocusListener(focusHandler);
        tree.addPropertyChangeListener(propertyHandler);
        tree.addTreeSelectionListener(selectionHandler);
    }

    @Override
    protected void uninstallListeners() {
        super.uninstallListeners();
        tree.removeMouseListener(mouseHandler);
        tree.removeMouseMotionListener(mouseHandler);
        tree.removeFocusListener(focusHandler);
        tree.removePropertyChangeListener(propertyHandler);
        tree.removeTreeSelectionListener(selectionHandler);
    }

    @Override
    public void update(Graphics g, JComponent jc) {
        // Overridden so the fill, stripes and selection backgrounds all land beneath the nodes
        // that paint draws afterwards; the inherited update would go straight from the fill to
        // paint.
        if (jc.isOpaque()) {
            g.setColor(jc.getBackground());
            g.fillRect(0, 0, jc.getWidth(), jc.getHeight());
        }
        paintRowStripes(g);
        // Selection fills are skipped only when this client property is Boolean.TRUE; null or any
        // other value paints them.
        if (!Boolean.TRUE.equals(tree.getClientProperty(strings[0]))) {
                paintSelectionBackground(g);
        }
        paint(g, jc);
    }

    @Override
    public Rectangle getPathBounds(JTree tree, TreePath path) {
        // While a press is being delegated, leaf rows start at x = 0 and every row extends to the
        // tree's right edge, so clicks in the blank parts of a row select it. Example: tree width
        // 300, non-leaf bounds x = 40, width 80 gives width 260.
        Rectangle pathBounds = super.getPathBounds(tree, path);
        // An unset property counts as true.
        boolean b = PropertyUtil.getBoolean(tree, strings[2], true);
        if (pressed && b) {
            if (pathBounds != null) {
                if (treeModel.isLeaf(path.getLastPathComponent())) {
                    pathBounds.x = 0;
                }
                pathBounds.width = tree.getWidth() - pathBounds.x;
            }
            return pathBounds;
        } else {
            return pathBounds;
        }
    }

    private void paintRowStripes(Graphics g) {
        if (!PropertyUtil.isTrue(tree, strings[14])) {
                return;
        }
        Rectangle clipBounds = g.getClipBounds();
        // The rows at the clip's top edge and its last pixel row are found with the closest-path
        // lookup at x = 0.
        int minRow = getRowForPath(tree, getClosestPathForLocation(tree, 0, clipBounds.y));
        int maxRow = getRowForPath(tree, getClosestPathForLocation(tree, 0, clipBounds.y + clipBounds.height - 1));
        // The lookups yield -1 when there is no row, and then nothing is striped.
        if (minRow > -1 && maxRow > -1) {
            for (int i = minRow; i <= maxRow; i++) {
                if (getPathForRow(tree, i) != null) {
                    Rectangle bounds = tree.getRowBounds(i);
                    if (bounds != null) {
                        // Row 0 counts as even, so stripes alternate starting with the first key.
                        g.setColor(i % 2 == 0 ? UIManager.getColor(strings[15])
                                : UIManager.getColor(strings[13]));
                        g.fillRect(0, bounds.y, tree.getWidth(), bounds.height);
                    }
                }
            }
        }
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        // With this property set to TRUE, cached node sizes are dropped on every paint so the
        // renderer measures each row again.
        if ((treeState != null) && Boolean.TRUE.equals(c.getClientProperty(strings[4]))) {
            treeState.invalidateSizes();
        }

        // The empty-tree message is drawn before the inherited painting, whenever the tree has no
        // rows.
        if ((tree != null) && (tree.getRowCount() <= 0)) {
            String emptyMessage = getEmptyMessage();
            ColorUtil.paintEmptyText(g, tree, emptyMessage);
        }
        super.paint(g, c);
    }

    /**
     * Looks up the client property first and falls back to the UIManager default; returns null
     * when both are absent, and uses toString so any value type works.
     */
    protected String getEmptyMessage() {
        Object emptyMessage = tree.getClientProperty(strings[12]);
        if (emptyMessage == null) {
            emptyMessage = UIManager.get(strings[11]);
        }
        return ((emptyMessage == null) ? null : emptyMessage.toString());
    }



    protected void paintSelectionBackground(Graphics g) {
        int[] selructionRows = tree.getSelectionRows();
        int focusRow = getFocusRow();
        // When the tree is unfocused or has no lead row, row 0 becomes the focus row, so the
        // renderer is asked with hasFocus true for row 0.
        if (focusRow < 0) {
            focusRow = 0;
        }
        if (selructionRows != null) {
            for (int row : selructionRows) {
                Rectangle bounds = tree.getRowBounds(row);
                if (bounds != null || NokiaLookAndFeel.debugFlag != 0) {
                    // The renderer's own background for the row decides the fill colour; a null
                    // background falls back to the palette selection colour.
                    Color selectionColor = currentCellRenderer.getTreeCellRendererComponent(tree, tree.getPathForRow(row).getLastPathComponent(), tree.isRowSelected(row), false, false, row, focusRow == row).getBackground();
                    if (selectionColor == null) {
                        g.setColor(ColorPalette.selectionBackground());
                        if (NokiaLookAndFeel.debugFlag != 0) {
                            g.setColor(selectionColor);
                        }
                    } else {
                        g.setColor(selectionColor);
                    }
                    // Fills the whole row width, not just the node's bounds.
                    g.fillRect(0, bounds.y, tree.getWidth(), bounds.height);
                }
            }
        }

        if (focusRow >= 0 && tree.isFocusOwner()) {
            Rectangle bounds = tree.getRowBounds(focusRow);
            if (bounds != null) {
                g.setColor(NokiaLookAndFeel.getCurrentTheme().getFocusColor());
                // Width and height are reduced by one so the outline's right and bottom edges stay
                // inside the row.
                g.drawRect(0, bounds.y, tree.getWidth() - 1, bounds.height - 1);
            }
        }
    }

    @Override
    protected void paintRow(Graphics g, Rectangle clipBounds, Insets insets,
            Rectangle bounds, TreePath path, int row, boolean isExpanded,
            boolean hasBeenExpanded, boolean isLeaf) {
        // The row being edited is left to the editor component.
        if ((editingComponent != null) && (editingRow == row)) {
                return;
        }

        int leadIndex = getFocusRow();
        // A focused tree with no lead row treats row 0 as the lead, matching
        // paintSelectionBackground.
        if (tree.isFocusOwner() && (leadIndex < 0)) {
            leadIndex = 0;
        }

        // Search text from a client property; highlightLabels splits it into several terms.
        String text = (String) tree.getClientProperty(strings[20]);
        boolean isSelected = tree.isRowSelected(row);
        boolean focus = (leadIndex == row);
        Component component = currentCellRenderer.getTreeCellRendererComponent(tree, path.getLastPathComponent(),
                isSelected, isExpanded, isLeaf, row, focus);

        // Stripe colours are applied to the renderer component before it is painted.
        styleRowBackground(component, row, isSelected);

        int indent = 0;
        if (component instanceof JComponent) {
            JComponent jc = (JComponent) component;
            // Stores the selection state on the renderer component.
            jc.putClientProperty(strings[19], isSelected);
            // Indent defaults to 4 pixels and only insets the hover label rectangle.
            indent = PropertyUtil.getInt(jc, strings[21], 4);
        }

        // Highlights are added before painting and removed at the end of paintRow, so a reused
        // renderer label does not carry them into the next row.
        JLabel label = highlightLabels(path, null, text, component);

        boolean hover = false;
        Point hoverRow = (Point) tree.getClientProperty(strings[23]);
        if (hoverRow != null) {
            // Only the row whose index equals the stored Point's x is hovered, and never in a
            // disabled tree.
            hover = (row == (int) hoverRow.getX()) && tree.isEnabled();
        }

        rendererPane.paintComponent(g, component, tree, bounds.x, bounds.y,
                bounds.width, bounds.height, true);
        if (hover && !isSelected && PropertyUtil.getBoolean(tree, strings[18], true)) {
            // Example: bounds.x 40, indent 4, preferred width 100 and row height 20 give a label
            // rectangle at x 44, width 95, height 18.
            Rectangle labelBounds = new Rectangle(bounds.x + indent,
                    bounds.y, component.getPreferredSize().width - indent - 1,
                    bounds.height - 2);
            // The hover area spans from x = 1 to three pixels short of the tree width and covers
            // the row height minus one.
            ColorUtil.paintHoverHighlight(g, component, 1, bounds.y, tree.getWidth() - 3,
                    bounds.height - 1, labelBounds, UIManager.getColor(strings[22]));
        }

        // Focus lines are drawn on the lead row of a focused tree unless this property is TRUE.
        if ((leadIndex == row) && (tree.isFocusOwner())) {
            if (!(Boolean.TRUE.equals(tree.getClientProperty(strings[25]))) ) {
                paintFocusLines(g, bounds);
            }
        }

        // The dotted separator is drawn unless this property is TRUE.
        if (!Boolean.TRUE.equals(tree.getClientProperty(strings[24]))) {
            paintLastChildBorder((Graphics2D) g, bounds, path, row);
        }
        if (label != null) {
            // Clears only the label returned by highlightLabels.
            clearHighlights(label);
        }
    }


    protected void styleRowBackground(Component c, int row, boolean isSelected) {
        // Recolours only unselected rows, and only when this property is true: even rows take the
        // first colour key, odd rows the second.
        if (PropertyUtil.isTrue(tree, strings[27]) && !isSelected) {
            c.setBackground(row % 2 == 0 ? UIManager.getColor(strings[26])
                    : UIManager.getColor(strings[28]));
        }
    }

    /**
     * Returns the last label it processed so paintRow can clear it; null or empty text returns the
     * passed label untouched.
     */
    protected JLabel highlightLabels(TreePath path, JLabel label, String text, Component c) {
        if ((text != null) && (!text.isEmpty())) {
            JLabel l = label;
            if (c instanceof JLabel) {
                l = (JLabel) c;
                String labelText = l.getText();
                // A label without text is returned unchanged, with no highlights.
                if (labelText == null) {
                    return l;
                }
                // The text is split by a regex from the lookup table; highlights from each term
                // accumulate because nothing is cleared between terms.
                for (String str : text.split(strings[10])) {
                    highlightOccurrences(l, str, false);
                    TreeMatch match = (TreeMatch) tree.getClientProperty(strings[9]);
                    // The search-match colour is applied only on the row whose path equals the
                    // stored TreeMatch path, and only when the label contains the term ignoring
                    // case.
                    if ((match != null) && path.equals(match.getPath()) && labelText.toLowerCase().contains(str.toLowerCase())) {
                        highlightSearchMatch(l, match);
                    }
                }
                if (NokiaLookAndFeel.debugFlag == 0) {
                    return l;
                } else {
                    return highlightChildLabels(path, l, text, c);
                }
            }
            // Non-label components are searched for labels among their children.
            return highlightChildLabels(path, l, text, c);
        } else {
            return label;
        }
    }

    protected JLabel highlightChildLabels(TreePath path, JLabel l, String text, Component c) {
        if (c instanceof Container) {
            // Walks children depth-first; while debugFlag is 0, JLabel children are highlighted
            // but not descended into, and other containers are recursed.
            for (Component child : ((Container) c).getComponents()) {
                if ((child instanceof JLabel)) {
                    l = highlightLabels(path, l, text, child);
                    if (NokiaLookAndFeel.debugFlag == 0) {
                        continue;
                    }
                }
                if (child instanceof Container) {
                    l = highlightChildLabels(path, l, text, child);
                }
            }
        }
        return l;
    }

    private void paintFocusLines(Graphics g, Rectangle bounds) {
        g.setColor(NokiaLookAndFeel.getCurrentTheme().getFocusColor());
        // Two lines, on the row's top and bottom pixel rows, from bounds.x to bounds.x +
        // bounds.width.
        g.drawLine(bounds.x, bounds.y, bounds.x + bounds.width, bounds.y);
        g.drawLine(bounds.x, bounds.y + bounds.height - 1, bounds.x + bounds.width, bounds.y + bounds.height - 1);
    }

    protected int getFocusRow() {
        if (tree.isFocusOwner()) {
            return getRowForPath(tree, tree.getLeadSelectionPath());
        } else {
            // Unfocused trees report no focus row, which disables the focus outline and the
            // hasFocus flag.
            return -1;
        }
    }

    private void paintLastChildBorder(Graphics2D g2d, Rectangle bounds, TreePath path, int row) {
        TreePath parentPath = path.getParentPath();
        if (parentPath != null) {
            // The last row is found by the closest-path lookup at the tree's bottom edge.
            int lastLeafRow = getRowForPath(tree, getClosestPathForLocation(tree, 0, tree.getHeight()));
            TreePath lastChild = getLastChildPath(parentPath);
            // The line goes under the last child of a parent only if that row is collapsed and is
            // not the tree's last row.
            if ((row != lastLeafRow)
                    && (!tree.isExpanded(row))
                    && (lastChild != null) && (lastChild.equals(path))) {
                // Colour and stroke are saved and restored because the same Graphics paints the
                // following rows.
                Color oldColor = g2d.getColor();
                Stroke oldStroke = g2d.getStroke();
                g2d.setColor(UIManager.getColor(strings[1]));
                g2d.setStroke(dashedStroke);
                g2d.drawLine(0, bounds.y + bounds.height - 1, tree.getWidth() - 1, bounds.y + bounds.height - 1);
                g2d.setColor(oldColor);
                g2d.setStroke(oldStroke);
            }
        }

    }

    protected void highlightSearchMatch(JLabel l, TreeMatch match) {
        // The range runs from the match position for the length of the match text; e.g. position 3
        // with text "abc" covers 3 to 6.
        highlightRange(l, match.getPosition(), match.getPosition() + match.getText().length(), Colors.searchMatchColor());
    }

    public void highlightText(JLabel l, String strToHighlight) {
        // Unlike the term highlighting in paintRow, this clears existing highlights when the text
        // is null or absent.
        highlightOccurrences(l, strToHighlight, true);
    }

    private void highlightOccurrences(JLabel l, String strToHighlight,
            boolean clearHighlights) {
        String input = strToHighlight;
        // Both sides are lower-cased so matching ignores case.
        String labelText = l.getText().toLowerCase();
        if ((input == null) || (labelText.indexOf(input.toLowerCase()) < 0)) {
            if (clearHighlights) {
                clearHighlights(l);
            }
            return;
        }
        // The term is passed through a regex replacement from the lookup table before being
        // compiled as a pattern; each match found gets a highlight.
        Pattern pattern = Pattern.compile(input.toLowerCase().replaceAll(strings[17], strings[16]));
        Matcher matcher = pattern.matcher(labelText);
        while (matcher.find()) {
            highlightRange(l, matcher.start(), matcher.end(), Colors.highlightColor());
        }
    }

    public void highlightRange(JLabel l, int fromIndex, int toIndex, Color clr) {
        ColorUtil.highlightRange(l, fromIndex, toIndex, clr);
    }

    public void clearHighlights(JLabel l) {
        // Highlights live in a HighlightCollection stored on the label; labels without one are
        // left alone.
        HighlightCollection hc = (HighlightCollection) l.getClientProperty(strings[3]);
        if (hc != null) {
            hc.clearHighlights();
        }
    }

    private class FocusRepaintListener extends FocusAdapter {

        @Override
        public void focusLost(FocusEvent focusEvent) {
            if (tree == null) {
                return;
            }

            int lead = tree.getLeadSelectionRow();
            // A missing lead row gives -1, which is clamped to row 0, the row paintRow then treats
            // as focused.
            Rectangle r = tree.getRowBounds(Math.max(lead, 0));
            // Without row bounds, for example in an empty tree, the whole tree is repainted.
            if (r == null) {
                tree.repaint();
                return;
            }
            Rectangle r2 = new Rectangle(r);
            // Widened to the full tree width because the focus outline and focus lines span the
            // row.
            r2.x = 0;
            r2.width = tree.getWidth();
            tree.repaint(r2);
        }

        @Override
        public void focusGained(FocusEvent focusEvent) {
            // Gaining focus needs the same strip repainted, so it reuses focusLost.
            focusLost(focusEvent);
        }
    }

    private class HoverTracker extends MouseInputAdapter {

        @Override
        public void mouseEntered(MouseEvent me) {
            // Entering is handled as a move so hover appears at once.
            mouseMoved(me);
        }

        @Override
        public void mouseExited(MouseEvent me) {
            // The stored Point is mutated in place to (-1, -1); a copy keeps the old row so its
            // strip can be repainted.
            Point coords = (Point) tree.getClientProperty(hoverStrings[1]);
            Point oldCoords = (Point) coords.clone();
            coords.move(-1, -1);

            int row = (int) oldCoords.getX();
            Rectangle r = tree.getRowBounds(row);
            if (r != null) {
                r.x = 0;
                r.width = tree.getWidth();
                tree.repaint(r);
            }

        }

        @Override
        public void mouseMoved(MouseEvent me) {

            Point oldCoords = (Point) tree.getClientProperty(hoverStrings[0]);
            int oldRow = (int) oldCoords.getX();
            // The closest row may lie above or below the pointer, so the bounds test below turns
            // that case into -1; a pointer under the last row finds the last row but falls outside
            // it.
            int row = tree.getClosestRowForLocation(me.getX(), me.getY());

            Rectangle bounds = tree.getRowBounds(row);

            if (bounds == null) {
                bounds = new Rectangle(0, 0);
                if (NokiaLookAndFeel.debugFlag != 0) {
                    bounds.x = 0;
                    bounds.width = tree.getWidth();
                }
            } else {
                bounds.x = 0;
                bounds.width = tree.getWidth();
            }
            if (!bounds.contains(me.getPoint())) {
                row = -1;
            }
            // Only x (the row) is updated in place; y is kept.
            oldCoords.move(row, (int) oldCoords.getY());

            // Both the previous and the new hover rows are repainted at full width, so the old
            // highlight disappears and the new one is drawn.
            Rectangle oldRect = tree.getRowBounds(oldRow);
            if (oldRect != null) {
                oldRect.x = 0;
                oldRect.width = tree.getWidth();
                tree.repaint(oldRect);
            }
            if (bounds != null) {
                bounds.x = 0;
                bounds.width = tree.getWidth();
                tree.repaint(bounds);
            }
        }
    }

    private class TreePropertyListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            // Recomputes the row height with the same compact-mode choice as installDefaults, then
            // lays out and repaints.
            if (propertyStrings[4].equals(propertyName)) {
                int rowHeight = ComponentUtil.isCompact((Component) tree) ? UIManager.getInt(propertyStrings[5]) : UIManager.getInt(propertyStrings[3]);
                int scaleUp = ScaleUtil.scaleUp(rowHeight);
                tree.setRowHeight(scaleUp);
                tree.revalidate();
                tree.repaint();
                if (NokiaLookAndFeel.debugFlag == 0) {
                    return;
                }
            }
            if (propertyStrings[2].equals(evt.getPropertyName())) {
                Object newValue = evt.getNewValue();
                // A change of this property to null resets the hover Point in place to no row.
                if (newValue == null && tree != null) {
                    Point coords = (Point) tree.getClientProperty(propertyStrings[1]);
                    if (coords == null) {
                        return;
                    }
                    coords.move(-1, -1);
                    if (NokiaLookAndFeel.debugFlag == 0) {
                        return;
                    }
                }
            }
            // When the selection model is replaced, the handler moves from the old model to the
            // new one.
            if (propertyStrings[0].equals(evt.getPropertyName())) {
                Object oldValue = evt.getOldValue();
                if (oldValue instanceof TreeSelectionModel) {
                    ((TreeSelectionModel) oldValue).removeTreeSelectionListener(selectionHandler);
                }
                Object newValue = evt.getNewValue();
                if (newValue instanceof TreeSelectionModel) {
                    ((TreeSelectionModel) newValue).addTreeSelectionListener(selectionHandler);
                }
            }
        }
    }

    private class SelectionRepaintListener implements TreeSelectionListener {

        @Override
        public void valueChanged(TreeSelectionEvent tse) {
            // Repaints only row 0's bounds as returned; nothing happens without a tree or rows.
            Rectangle r = tree != null ? tree.getRowBounds(0) : null;
            if (r != null) {
                tree.repaint(r);
            }
        }
    }

    private class PressTrackingMouseListener implements MouseListener {

        /**
         * The inherited tree mouse listener; every event is forwarded to it.
         */
        MouseListener delegate;

        public PressTrackingMouseListener(MouseListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void mouseClicked(MouseEvent me) {
            delegate.mouseClicked(me);
        }

        @Override
        public void mousePressed(MouseEvent me) {
            // The flag is true only during the delegated press, so getPathBounds widens rows for
            // the press's hit testing but not for painting.
            pressed = true;
            delegate.mousePressed(me);
            pressed = false;
        }

        @Override
        public void mouseReleased(MouseEvent me) {
            delegate.mouseReleased(me);
        }

        @Override
        public void mouseEntered(MouseEvent me) {
            delegate.mouseEntered(me);
        }

        @Override
        public void mouseExited(MouseEvent me) {
            delegate.mouseExited(me);
        }
    }
}
