package com.nokia.widgets.icons;

import javax.swing.Icon;

/**
 * Small button icons of the look and feel, painted by IconFactory.
 */
public final class Icons {

    private Icons() {
    }

    public static Icon getUpIcon() {
        return IconFactory.createArrowIcon(false);
    }

    public static Icon getDownIcon() {
        return IconFactory.createArrowIcon(true);
    }

    public static Icon getClearIcon() {
        return new ClearIcon();
    }

    public static Icon getMenuIcon() {
        return IconFactory.menuIcon();
    }

    public static Icon getBusyIcon() {
        return IconFactory.busyIcon();
    }
}
