package com.nokia.widgets;

/**
 * Shared widget state: the guard counter the look and feel bumps while its debug flag is set.
 */
public class WidgetState {

    /** Obfuscator guard counter; stays 0. */
    public static int counter;
}
