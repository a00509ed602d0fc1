/*
 * Hands out three fixed colours: six differently named methods return the same HIGHLIGHT instance,
 * so changing that constant recolours every one of their callers at once, while the current match
 * and the dark highlight each have a single getter.
 */
package com.nokia.widgets.util;

import java.awt.Color;

/**
 * The colours that mark highlighted and matching text.
 */
public class Colors
{
    /**
     * java.awt.Color is immutable, so handing out these shared constants lets no caller change
     * them.
     */
    private static final Color HIGHLIGHT = new Color(255, 238, 128);
    private static final Color CURRENT_MATCH = new Color(255, 190, 60);
    private static final Color DARK_HIGHLIGHT = new Color(34, 85, 170);

    public static Color getDefaultHighlight()
    {
        return HIGHLIGHT;
    }

    public static Color getHighlight()
    {
        return HIGHLIGHT;
    }

    public static Color highlight()
    {
        return HIGHLIGHT;
    }

    public static Color highlightColor()
    {
        return HIGHLIGHT;
    }

    public static Color searchMatchColor()
    {
        return HIGHLIGHT;
    }

    public static Color matchHighlight()
    {
        return HIGHLIGHT;
    }

    public static Color currentMatchHighlight()
    {
        return CURRENT_MATCH;
    }

    /** A highlight dark enough to need light text on it. */
    public static Color getDarkHighlight()
    {
        return DARK_HIGHLIGHT;
    }
}
