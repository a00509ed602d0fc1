package com.nokia.widgets.tree;

/**
 * Finds the parent of a node of a tree model, for models whose nodes do not
 * know their parents.
 */
public interface ParentNodeResolver {

    /**
     * @param node a node of the tree
     * @return the parent of the node, or null for the root
     */
    Object getParent(Object node);
}
