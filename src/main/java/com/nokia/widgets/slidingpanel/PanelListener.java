package com.nokia.widgets.slidingpanel;

import java.util.EventListener;

/**
 * Listens for the state changes of a {@link SlidingPanel}.
 */
public interface PanelListener extends EventListener {

    /**
     * Called with the panel as the event source and its new state.
     */
    void panelStateChanged(PanelEvent event);
}
