package com.nokia.widgets;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Borders used by the widgets beside those of {@link BorderFactory}.
 */
public final class BorderFactoryExt {

    private BorderFactoryExt() {
    }

    /**
     * A border for a bar of dialog buttons: a separator line along the top
     * and some room around the buttons.
     */
    public static Border createButtonBarBorder() {
        // The matte part is a 1 px line on the top side only, with 6 px of empty space on every
        // side inside it.
        return BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(1, 0, 0, 0, lineColor()),
                BorderFactory.createEmptyBorder(6, 6, 6, 6));
    }

    /**
     * The plain widget border: a one pixel line in the separator colour.
     */
    public static Border createBorder() {
        return BorderFactory.createLineBorder(lineColor());
    }

    /** The separator colour of the look and feel, or grey. */
    static Color lineColor() {
        // The colour is read on each call, so borders created after a look-and-feel change get the
        // new colour; existing borders keep theirs.
        Color line = UIManager.getColor("Separator.foreground");
        return line != null ? line : Color.GRAY;
    }
}
