package com.nokia.laf.tabbedpane;

/**
 * Guard flag of the tabbed pane painting and tab removal loops; never set.
 */
public class TabbedPaneFlags {

    /**
     * Static and unsynchronised, so one value is shared by every tabbed pane.
     */
    public static boolean active;
}
