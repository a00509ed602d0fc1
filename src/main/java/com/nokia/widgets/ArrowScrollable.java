package com.nokia.widgets;

import java.awt.Rectangle;

/**
 * A scroll pane view that can be scrolled by the arrow buttons a scroll pane
 * footer shows below its vertical scroll bar.
 */
public interface ArrowScrollable {

    /**
     * @param direction -1 for up, 1 for down
     * @return the tool tip of the arrow button for that direction
     */
    String getArrowToolTip(int direction);

    /**
     * @param visibleRect the visible part of the view
     * @param direction -1 for up, 1 for down
     * @return how many pixels one arrow click scrolls
     */
    int getArrowScrollIncrement(Rectangle visibleRect, int direction);
}
