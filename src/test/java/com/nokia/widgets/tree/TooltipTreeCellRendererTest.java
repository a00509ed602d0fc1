/*
 * Checks that the renderer sets its tooltip to the node text only when the rollover row is cut off
 * by the tree. Row 0 is rendered and painted offscreen at two tree widths, and the tooltip is read
 * after each paint.
 */
package com.nokia.widgets.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

class TooltipTreeCellRendererTest {

    private static final String TEXT = "a node label far wider than the tree";

    /**
     * Renders the root as row 0 (unselected, collapsed, a leaf, unfocused) and paints it into a 20
     * px tall image at its preferred width. The tooltip is read only after painting.
     */
    private static String paintRolloverRow(JTree tree, TooltipTreeCellRenderer renderer) {
        Component c = renderer.getTreeCellRendererComponent(tree, tree.getModel().getRoot(), false, false, true, 0,
                false);
        // Using the preferred width gives the label its full text width, which the narrow tree
        // cannot show.
        c.setBounds(0, 0, c.getPreferredSize().width, 20);
        Graphics2D g = new BufferedImage(c.getWidth(), 20, BufferedImage.TYPE_INT_ARGB).createGraphics();
        c.paint(g);
        g.dispose();
        return renderer.getToolTipText();
    }

    @Test
    void rolloverRowCutOffByTheTreeGetsItsTextAsTooltip() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JTree tree = new JTree(new DefaultMutableTreeNode(TEXT));
            // the rollover row is read under a client-property key that is blank (hidden) in the source
            tree.putClientProperty("", new Point(0, 0));
            TooltipTreeCellRenderer renderer = new TooltipTreeCellRenderer();

            // At 60 px the tree is narrower than the label, so the tooltip is the full node text.
            tree.setSize(60, 40);
            assertEquals(TEXT, paintRolloverRow(tree, renderer));

            // At 600 px the label fits, and the tooltip from the earlier paint is cleared to null
            // rather than kept.
            tree.setSize(600, 40);
            assertNull(paintRolloverRow(tree, renderer));
        });
    }
}
