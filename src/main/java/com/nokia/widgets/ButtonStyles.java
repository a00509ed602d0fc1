package com.nokia.widgets;

/**
 * Style constants shared by the widgets and their UI delegates: background
 * codes, panel and label types, and common client-property keys.
 */
public final class ButtonStyles {

    /** Marker for "no value set", e.g. an unset horizontal alignment. */
    public static final Integer Defaults = Integer.valueOf(-1);

    /** Background codes of a panel. */
    public static final Integer defaultBackground = Integer.valueOf(0);
    /**
     * Background codes run 0 to 3, and the types and styles continue from 4, so every code is
     * distinct.
     */
    public static final Integer backgroundType = Integer.valueOf(1);
    public static final Integer mediumBackground = Integer.valueOf(2);
    public static final Integer darkBackground = Integer.valueOf(3);

    /** Panel type of a button bar. */
    public static final Integer BUTTON_BAR_TYPE = Integer.valueOf(4);

    /** Style of a panel holding the buttons of a dialog. */
    public static final Integer DIALOG = Integer.valueOf(5);

    /** Label styles. */
    public static final Integer RANGE_STYLE = Integer.valueOf(6);
    public static final Integer TIMER = Integer.valueOf(7);

    /** Client-property key of the Comparator that orders a component's values. */
    public static final String VALUE_COMPARATOR = "Widget.valueComparator";
    /**
     * All three names hold the same string, so each of them reaches the same client property.
     */
    public static final String PROPERTY_KEY = VALUE_COMPARATOR;
    public static final String comparatorKey = VALUE_COMPARATOR;

    private ButtonStyles() {
    }
}
