package com.nokia.widgets.table;

/**
 * A match of a table search: the source row and model column of the cell,
 * and where the matched text starts in the cell's text.
 */
public class TableMatch {

    private final int row;
    private final int column;
    private final int offset;
    /**
     * The search text as typed; matches from searches differing only in case are not equal.
     */
    private final String text;

    public TableMatch(int row, int column, int offset, String text) {
        this.row = row;
        this.column = column;
        this.offset = offset;
        this.text = text;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getOffset() {
        return offset;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TableMatch)) {
            return false;
        }
        TableMatch m = (TableMatch) o;
        // text must not be null, or equals and hashCode throw.
        return row == m.row && column == m.column && offset == m.offset && text.equals(m.text);
    }

    @Override
    public int hashCode() {
        return ((row * 31 + column) * 31 + offset) * 31 + text.hashCode();
    }
}
