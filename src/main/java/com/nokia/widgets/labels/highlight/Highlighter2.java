package com.nokia.widgets.labels.highlight;

import java.awt.Graphics;
import java.awt.Shape;
import java.awt.geom.Point2D;

import javax.swing.JLabel;

/**
 * Paints one highlighted range of a label's text: start and end are the
 * range's x offsets (and line offset in y) within the text bounds.
 */
public interface Highlighter2 {

    /**
     * Called before the label's text is painted, so the background lies beneath it.
     */
    void paintBackground(Graphics g, JLabel owner, Point2D start, Point2D end, Shape bounds);

    /**
     * Called after the label's text, so it paints over it.
     */
    void paintText(Graphics g, JLabel owner, Point2D start, Point2D end, Shape bounds);
}
