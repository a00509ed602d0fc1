package com.nokia.widgets.slidingpanel;

import java.util.EventObject;

/**
 * Tells that a {@link SlidingPanel} changed state: 0 collapsed, 1 expanded,
 * 2 collapsing, 3 expanding.
 */
public class PanelEvent extends EventObject {

    private final int state;

    public PanelEvent(SlidingPanel source, int state) {
        super(source);
        // The state is stored as given; values outside 0 to 3 are not checked.
        this.state = state;
    }

    /** The new state of the panel. */
    public int getState() {
        return state;
    }
}
