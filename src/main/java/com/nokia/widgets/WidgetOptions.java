package com.nokia.widgets;

/**
 * Holds the widget option guard level.
 */
public final class WidgetOptions {

    /** Obfuscator guard flag; left at 0. */
    public static int level;

    /**
     * Holds only static state and is never instantiated.
     */
    private WidgetOptions() {
    }
}
