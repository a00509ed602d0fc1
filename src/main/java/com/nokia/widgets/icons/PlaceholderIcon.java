package com.nokia.widgets.icons;

/**
 * Stand-in for an image whose name is lost: a blank 16×16 icon.
 */
public class PlaceholderIcon extends BlankIcon {

    public PlaceholderIcon() {
        super(16, 16);
    }
}
