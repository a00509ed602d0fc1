package com.nokia.widgets;

import javax.swing.JTabbedPane;

/**
 * The library's tabbed pane.
 */
public class TabbedPanel extends JTabbedPane {

    /**
     * Tabs are placed on top and wrap into rows, as the JTabbedPane no-argument constructor sets
     * them.
     */
    public TabbedPanel() {
        super();
    }
}
