package com.nokia.widgets.table;

import java.awt.Color;

/**
 * A cell value shown as a color mark followed by a text.
 */
public class ColorCode {

    private final Color color;
    private final String text;

    public ColorCode(Color color, String text) {
        this.color = color;
        this.text = text;
    }

    public Color getColor() {
        return color;
    }

    @Override
    public String toString() {
        // A null text shows as empty, so renderers never print "null".
        return text == null ? "" : text; //$NON-NLS-1$
    }
}
