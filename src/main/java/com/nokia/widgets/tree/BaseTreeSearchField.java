package com.nokia.widgets.tree;

import com.nokia.widgets.text.SearchTextField;

import java.awt.Component;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public abstract class BaseTreeSearchField extends SearchTextField {
    private static final String propertyName = decode("");
    public static int flag;

    private ParentNodeResolver parentNodeResolver = new DefaultParentNodeResolver();

    /**
     * Restores a string stored XOR-masked with this class's five-value key.
     */
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 45;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * This method is similar to JComponent.setX methods.
     * It will fire a property change if the ParentNodeResolver
     * has actually changed. No PropertyChange is fired if the param is the same
     * as the current ParentNodeResolver
     *
     * @param parentNodeResolver the ParentNodeResolver to set for this.
     */
    public void setParentNodeResolver(ParentNodeResolver parentNodeResolver) {
        ParentNodeResolver oldValue = this.parentNodeResolver;
        this.parentNodeResolver = parentNodeResolver;
        firePropertyChange(propertyName, oldValue, this.parentNodeResolver);
    }

    /**
     * Find the Parent of the node passed in
     *
     * @param node the node to find the parent of
     * @return the parent node of the passed in node
     */
    protected Object findParent(Object node) {
        return parentNodeResolver.getParent(node);
    }

    /**
     * return the TreePath to the passed in node.
     *
     * @param node the node to get a path to root for
     * @return a TreePath to the passed in node
     */
    protected TreePath getPathTo(Object node) {
        return new TreePath(buildPathArray(node, 0));
    }

    /**
     * For a tree path [A, B, C, D, E]:
     * <p>
     * buildPathArray(null,0) = null
     * buildPathArray(A,0) = [A]
     * buildPathArray(B,0) = [A, B]
     * buildPathArray(C,0) = [A, B, C]
     * buildPathArray(D,0) = [A, B, C, D]
     * buildPathArray(E,0) = [A, B, C, D, E]
     * <p>
     * It is recommended to only call this method with depth = 0.
     * The depth param is used while building the array to know how many
     * elements to allocate for the array. It is set to something nonzero
     * while the recursive method works as it climbs the tree.
     * <p>
     */
    private Object[] buildPathArray(Object node, int depth) {
        // preconditions checks. If we are at null, we should not be
        // looking for the parent, so we had enough so make the array of objects.
        // if depth is 0, we should return null since there is no current node and we were
        // passed in null for the node
        if (null == node) {
            if (0 == depth) {
                return null;
            } else {
                return new Object[depth];
            }
        }
        depth++;
        Object[] path = buildPathArray(findParent(node), depth);
        path[path.length - depth] = node;
        return path;
    }

    public BaseTreeSearchField(Component comp) {
        super(comp);
    }

    protected void beginSearch() {
        fireSearchStart();
    }

    protected void endSearch() {
        fireSearchStop();
    }

    /**
     * Returns the parent of an object by using getParent, if the
     * object is a TreeNode.
     */
    protected class DefaultParentNodeResolver implements ParentNodeResolver {
        @Override
        public TreeNode getParent(Object o) {
            if (o instanceof TreeNode)
                return ((TreeNode) o).getParent();
            return null;
        }
    }

}
