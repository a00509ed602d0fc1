package com.nokia.widgets.buttons;

import javax.swing.JToggleButton;

/**
 * A toggle button that is one segment of a row of joined buttons.
 */
public class SegmentedToggleButton extends JToggleButton {

    /** Client-property key of the segment position ("first", "middle", "last", "only"). */
    private static final String SEGMENT_POSITION_KEY = "JButton.segmentPosition";

    public SegmentedToggleButton() {
        super();
    }

    /** Sets the position of the segment in its row, kept as a client property. */
    public void setSegmentPosition(String position) {
        // A null position removes the client property.
        putClientProperty(SEGMENT_POSITION_KEY, position);
        // Repaints so the new position shows right away.
        repaint();
    }
}
