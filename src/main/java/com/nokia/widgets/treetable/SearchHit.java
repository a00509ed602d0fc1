package com.nokia.widgets.treetable;

import javax.swing.tree.TreePath;

/**
 * A match of a tree table search: the node's path, the model column, the
 * matched text and where it starts in the cell's text.
 */
public class SearchHit {

    private final TreePath path;
    private final String text;
    private final int column;
    private final int offset;

    public SearchHit(TreePath path, String text, int column, int offset) {
        this.path = path;
        this.text = text;
        this.column = column;
        this.offset = offset;
    }

    public TreePath getPath() {
        return path;
    }

    public String getText() {
        return text;
    }

    public int getColumn() {
        return column;
    }

    public int getOffset() {
        return offset;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SearchHit)) {
            return false;
        }
        SearchHit hit = (SearchHit) o;
        return path.equals(hit.path) && column == hit.column && offset == hit.offset
                && text.equals(hit.text);
    }

    @Override
    public int hashCode() {
        return (path.hashCode() * 31 + column) * 31 + offset;
    }
}
