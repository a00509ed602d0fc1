package com.nokia.widgets.print;

/**
 * Holds the obfuscator's guard flag of the print package; it stays 0.
 */
public class PrintPanel
{
    /**
     * Public, mutable and static, so it is shared across the whole print package.
     */
    public static int state;
}
