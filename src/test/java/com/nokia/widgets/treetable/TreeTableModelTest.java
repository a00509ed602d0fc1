/*
 * Builds tree tables over a DefaultTreeModel whose nodes carry a name and a size, and checks the
 * sortable row model. Children of collapsed nodes are hidden, and expanding or collapsing through
 * the JTree shows or hides rows. Sorting by size reorders siblings within each parent while
 * keeping children under it, and turning sorting off restores tree order. The data class, node
 * builder and scroll-recording table defined here are reused by the search tests.
 */
package com.nokia.widgets.treetable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/** A tree shown as table rows, expanding, collapsing and sorting. */
public class TreeTableModelTest {

    /** Tree data whose nodes hold { name, size } arrays. */
    public static class Data extends DefaultTreeModel implements TreeData {
        public Data(DefaultMutableTreeNode root) {
            super(root);
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public String getColumnName(int column) {
            return column == 0 ? "Name" : "Size";
        }

        @Override
        public Class<?> getColumnClass(int column) {
            return column == 0 ? TreeData.class : Integer.class;
        }

        @Override
        public Object getValueAt(Object node, int column) {
            // Each node's user object is an Object array indexed by column, with the name at 0 and
            // the size at 1. A node built any other way fails the cast.
            return ((Object[]) ((DefaultMutableTreeNode) node).getUserObject())[column];
        }
    }

    /**
     * Puts the name and size in the array Data reads, and adds the children in argument order,
     * which is the unsorted row order.
     */
    static DefaultMutableTreeNode node(String name, int size, DefaultMutableTreeNode... children) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(new Object[] { name, size });
        for (DefaultMutableTreeNode child : children) {
            node.add(child);
        }
        return node;
    }

    /**
     * Reads column 0 of every visible row, top to bottom, giving the names in display order.
     */
    private static List<Object> names(TreeTableModel model) {
        List<Object> names = new ArrayList<Object>();
        for (int row = 0; row < model.getRowCount(); row++) {
            names.add(model.getValueAt(row, 0));
        }
        return names;
    }

    @Test
    void expandsCollapsesAndSortsWithinParents() {
        DefaultMutableTreeNode b = node("b", 2, node("b2", 1), node("b1", 3));
        Data data = new Data(node("r", 0, b, node("a", 1), node("c", 3)));
        JTree tree = new JTree(data);
        // The row model follows the JTree's expansion state. That is why expandPath and
        // collapsePath below change the rows.
        TreeDataModel rows = new TreeDataModel(data, tree);
        TreeTableModel model = new TreeTableModel(rows, tree);
        assertEquals(List.of("r", "b", "a", "c"), names(model), "children of a collapsed parent are hidden");

        tree.expandPath(new TreePath(b.getPath()));
        assertEquals(List.of("r", "b", "b2", "b1", "a", "c"), names(model));

        // The same call twice sorts ascending and then descending by size. Ascending puts a (1), b
        // (2), c (3) at the top level and b2 (1) before b1 (3); the second call reverses both
        // levels.
        model.sort(true, 1);
        assertEquals(List.of("r", "a", "b", "b2", "b1", "c"), names(model), "children stay below their parent");
        model.sort(true, 1);
        assertEquals(List.of("r", "c", "b", "b1", "b2", "a"), names(model));

        tree.collapsePath(new TreePath(b.getPath()));
        // Collapsing b hides its children, and the descending order stays.
        assertEquals(List.of("r", "c", "b", "a"), names(model));
        model.setSortingEnabled(false);
        // With sorting off, the rows go back to model order.
        assertEquals(List.of("r", "b", "a", "c"), names(model));
        rows.dispose();
    }

    /**
     * A tree table that records where it was asked to scroll. The tree column reads its row
     * colours under a blank (hidden) key, and JTable's own delegate stands in for the themed one,
     * whose keystrokes are hidden.
     */
    static TreeTable recordingTable(Data data, Rectangle[] scrolled) {
        // The colour is put before construction and removed in finally. The tree column finds it
        // while the table is built, and the shared UIManager defaults are left as they were.
        UIManager.put("", Color.WHITE);
        try {
            return new TreeTable(data) {
                @Override
                public void updateUI() {
                    // Each look-and-feel update installs BasicTableUI, so the table never takes
                    // its delegate from the UIManager.
                    setUI(new BasicTableUI());
                }

                @Override
                public void scrollRectToVisible(Rectangle rect) {
                    // Records the last requested rectangle instead of scrolling, so the test can
                    // compare it with a cell's bounds.
                    scrolled[0] = rect;
                }
            };
        } finally {
            UIManager.put("", null);
        }
    }

    @Test
    void scrollsPathToItsSortedRow() {
        DefaultMutableTreeNode a = node("a", 1);
        Rectangle[] scrolled = new Rectangle[1];
        TreeTable table = recordingTable(new Data(node("r", 0, node("b", 2), node("c", 3), a)), scrolled);
        // The sortable model wraps the table's existing model and takes its place, so row indices
        // follow the sorted order.
        TreeTableModel model = new TreeTableModel(table.getModel(), table.getTree());
        table.setModel(model);
        // Ascending by size puts a (1) before b (2) and c (3), so a becomes row 1, just under the
        // root at row 0.
        model.sort(true, 1);
        table.scrollPathToVisible(new TreePath(a.getPath()));
        assertEquals(table.getCellRect(1, 0, false), scrolled[0], "a, the last child, comes first when sorted by size");
    }
}
