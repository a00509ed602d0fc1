/*
 * Lets the default tree renderer set each node's text, icon and colours first, then gives it the
 * tree table's font and, for a selected node, the table's selection text colour, and clears its
 * own fill and border colours.
 */
package com.nokia.widgets.treetable;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders the nodes of a tree table's tree column with the table's font and
 * selection colors.
 */
public class TreeRenderer extends DefaultTreeCellRenderer {

    private final TreeTable treeTable;

    public TreeRenderer(TreeTable treeTable) {
        this.treeTable = treeTable;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        setFont(treeTable.getFont());
        // Unselected nodes keep the text colour the superclass call just set, since that call
        // resets it for every node.
        if (selected) {
            setForeground(treeTable.getSelectionForeground());
        }
        setBackgroundNonSelectionColor(null);
        setBackgroundSelectionColor(null);
        setBorderSelectionColor(null);
        // The same renderer instance comes back for every node, so each call must set every
        // property it relies on.
        return this;
    }
}
