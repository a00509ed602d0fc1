package com.nokia.widgets.tree;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * A TreeMatch is used to hold the search results of a tree search, as shown in a {@link TreeSearchBar}
 */
public class TreeMatch {
    private static final String[] LABELS = {
            decode(""),
            decode(""),
            decode("")
    };

    private String text;
    private TreePath path;
    private int position;

    /**
     * Initialize the TreeMatch
     *
     * @param path     the path where the match was found;
     * @param text     the text of the node at the found location
     * @param position the position of path.getLastPathComponent in the tree
     */
    public TreeMatch(TreePath path, String text, int position) {
        this.path = path;
        this.text = text;
        this.position = position;
    }

    /**
     * Restores a string stored XOR-masked with this class's five-value key.
     */
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 21;
                    break;
                case 1:
                    key = 82;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 81;
                    break;
                default:
                    key = 42;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * @return the tree path that this match is for
     */
    public TreePath getPath() {
        return path;
    }

    /**
     * @return the text that matched the search
     */
    public String getText() {
        return text;
    }

    /**
     * @return the position of path.getLastPathComponent in the tree when the search happened
     */
    public int getPosition() {
        return position;
    }

    /**
     * Reveal this match in the tree by scrolling the tree's viewport to show the row that this match occurs on.
     *
     * @param tree the tree to search on
     */
    public void reveal(JTree tree) {
        tree.scrollPathToVisible(getPath());
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + position;
        result = prime * result + ((path == null) ? 0 : path.hashCode());
        result = prime * result + ((text == null) ? 0 : text.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TreeMatch other = (TreeMatch) obj;
        if (position != other.position)
            return false;
        if (path == null) {
            if (other.path != null)
                return false;
        } else if (!path.equals(other.path))
            return false;
        if (text == null) {
            if (other.text != null)
                return false;
        } else if (!text.equals(other.text))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return LABELS[2] + position + LABELS[0] + path + LABELS[1] + text + "";
    }
}
