package com.nokia.widgets;

import java.util.EventObject;

import javax.swing.JTabbedPane;

/**
 * Tells that a tab of a tabbed pane is about to be, or has been, removed.
 */
public class TabRemoveEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final int tabIndex;

    public TabRemoveEvent(JTabbedPane tabbedPane, int tabIndex) {
        super(tabbedPane);
        // The index is stored as given; after removal it names where the tab was.
        this.tabIndex = tabIndex;
    }

    public JTabbedPane getTabbedPane() {
        // The source is always the pane passed to the constructor, so the cast holds.
        return (JTabbedPane) getSource();
    }

    /** @return the index the tab has (had) in the tabbed pane */
    public int getTabIndex() {
        return tabIndex;
    }
}
