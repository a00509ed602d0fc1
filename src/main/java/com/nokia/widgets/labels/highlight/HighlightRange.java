package com.nokia.widgets.labels.highlight;

/**
 * A highlighted range of text, from the start index (inclusive) to the end
 * index (exclusive), with the highlighter that paints it.
 */
public class HighlightRange {

    private final int start;
    private final int end;
    private final Highlighter2 highlighter;

    /**
     * Indexes are stored as given, with no check that start is at most end or lies within the
     * text.
     */
    public HighlightRange(int start, int end, Highlighter2 highlighter) {
        this.start = start;
        this.end = end;
        this.highlighter = highlighter;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public Highlighter2 getHighlighter() {
        return highlighter;
    }
}
