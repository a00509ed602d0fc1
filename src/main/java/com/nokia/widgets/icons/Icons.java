package com.nokia.widgets.icons;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Small button icons of the look and feel. Their images are missing, so each is a blank 16 x 16
 * placeholder (stand-in for missing art).
 */
public final class Icons {

    private static final int SIZE = 16;

    private Icons() {
    }

    private static Icon placeholder() {
        return new ImageIcon(new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB));
    }

    public static Icon getUpIcon() {
        return placeholder();
    }

    public static Icon getDownIcon() {
        return placeholder();
    }

    public static Icon getClearIcon() {
        return placeholder();
    }

    public static Icon getMenuIcon() {
        return placeholder();
    }

    public static Icon getBusyIcon() {
        return placeholder();
    }
}
