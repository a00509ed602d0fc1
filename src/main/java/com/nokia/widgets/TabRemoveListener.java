package com.nokia.widgets;

import java.util.EventListener;

/**
 * Is asked before a tab is removed from a tabbed pane, and told afterwards.
 */
public interface TabRemoveListener extends EventListener {

    /** @return <code>false</code> to keep the tab */
    boolean allowTabRemove(TabRemoveEvent e);

    /**
     * Called once the tab is gone; the event carries the index the tab had.
     */
    void tabRemoved(TabRemoveEvent e);
}
