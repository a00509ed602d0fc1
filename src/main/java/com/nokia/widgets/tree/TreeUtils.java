package com.nokia.widgets.tree;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Utils for JTree
 */
public class TreeUtils {
    /**
     * Expand all nodes in the tree by expanding the root node
     *
     * @param tree the tree to expand all nodes on
     */
    public static void expandAll(JTree tree) {
        TreeModel model = tree.getModel();
        if (null != model) {
            if (null != model.getRoot()) {
                TreeUtils.setExpanded(tree, new TreePath(model.getRoot()), true);
            }
        }
    }

    /**
     * Collapse all nodes in the tree by collapsing the root node
     *
     * @param tree the tree to collapse all nodes on
     */
    public static void collapseAll(JTree tree) {
        TreeModel model = tree.getModel();
        if (null != model) {
            if (null != model.getRoot()) {
                TreeUtils.setExpanded(tree, new TreePath(model.getRoot()), false);
            }
        }
    }


    /**
     * Utility method for expand or collapse all nodes under the last node of path
     *
     * @param tree        tree to expand
     * @param path        path for the tree from root to the node to expand/collapse
     * @param expandState if true, the node at the end of path will be made expanded, collapsed otherwise
     */
    public static void setExpanded(JTree tree, TreePath path, boolean expandState) {
        TreeUtils.setExpandedToDepth(tree, path, expandState, Integer.MAX_VALUE);
    }

    /**
     * Utility method for expand or collapse the last node of path and all nodes under it
     * to depth number of levels of depth.
     *
     * @param tree        the tree to expand
     * @param path        path for the tree from root to the node to expand/collapse
     * @param expandState if true, the node at the end of path will be made expanded, collapsed otherwise
     * @param depth       maximum number of levels of depth to traverse
     */
    public static void setExpandedToDepth(JTree tree, TreePath path, boolean expandState, int depth) {
        if (depth > 1) {
            Object o = path.getLastPathComponent();
            TreeModel model = tree.getModel();
            int count = model.getChildCount(o);
            if (count >= 0) {
                for (int i = 0; i < count; i++) {
                    Object child = model.getChild(o, i);
                    TreePath childPath = path.pathByAddingChild(child);
                    TreeUtils.setExpandedToDepth(tree, childPath, expandState, depth - 1);
                }
            }
        }
        if (expandState) {
            tree.expandPath(path);
        } else {
            tree.collapsePath(path);
        }
    }

    /**
     * Count the number of nodes in the tree under root, including root itself
     *
     * @param tree the tree to use to count nodes
     * @return the number of nodes in the tree
     */
    public static int countNodes(JTree tree) {
        Object root = tree.getModel().getRoot();
        return TreeUtils.countNodesFrom(tree.getModel(), root);
    }

    private static int countNodesFrom(TreeModel model, Object root) {
        int total = 1;
        int n = model.getChildCount(root);
        for (int i = 0; i < n; i++)
            total += TreeUtils.countNodesFrom(model, model.getChild(root, i));
        return total;
    }

    /**
     * Find the depth in the paths where two TreePaths agree.
     * It is assumed that all TreePaths start from same index 0.
     * So if two TreePaths, [A,B,C,D] and [A,E,C], are passed:
     * <p>
     * 0: A = A
     * 1: B != E
     * <p>
     * so the depth will be 0.
     *
     * @param path1 a TreePath from a tree to compare
     * @param path2 a Tree Path from a tree to compare
     * @return the depth that the tree paths agree up to. The depth is clipped at the length of the shorter TreePath
     */
    public static int commonDepth(TreePath path1, TreePath path2) {
        int minPathCount = Math.min(path1.getPathCount(), path2.getPathCount());
        int depth = 0;
        for (; depth < minPathCount; depth++) {
            Object component1 = path1.getPathComponent(depth);
            Object component2 = path2.getPathComponent(depth);
            if (!component1.equals(component2)) {
                break;
            }
        }
        return depth - 1;
    }

    /**
     * Truncate treePath to be no longer than length depth.
     * If treePath is longer than depth, the rightmost end points of the treepath will be cut off.
     *
     * @param treePath the TreePath to truncate
     * @param depth    the length to keep in the TreePath
     * @return A treePath that is of at most length depth.
     */
    public static TreePath truncatePath(TreePath treePath, int depth) {
        Object[] path = new Object[Math.min(depth, treePath.getPathCount())];
        System.arraycopy(treePath.getPath(), 0, path, 0, path.length);
        return new TreePath(path);
    }
}
