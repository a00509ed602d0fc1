package com.nokia.widgets.table;

/**
 * Guard flag of the table widgets; left at 0.
 */
public class TableFlags {

    /**
     * Static, so one value is shared by every table.
     */
    public static int flag = 0;
}
