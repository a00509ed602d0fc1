package com.nokia.widgets.labels.highlight;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.JLabel;

/**
 * Ranges of a label's text that are painted highlighted; kept as a client
 * property of the label, whose delegate paints the backgrounds before the
 * text and the highlighted texts after it.
 */
public interface HighlightCollection {

    /**
     * Adds a range of the label's text from startIndex up to endIndex, painted by the given
     * highlighter.
     */
    void addHighlight(int startIndex, int endIndex, Highlighter2 highlighter);

    /**
     * The ranges added so far.
     */
    List<HighlightRange> getHighlights();

    /** Paints the range backgrounds; bounds are the label's text bounds. */
    void paintBackgrounds(Graphics g, JLabel owner, Rectangle bounds);

    /** Paints the range texts over the label's text. */
    void paintTexts(Graphics g, JLabel owner, Rectangle bounds);

    /**
     * Removes every range.
     */
    void clearHighlights();
}
