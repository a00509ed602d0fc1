package com.nokia.widgets.buttons;

import javax.swing.SwingConstants;

/**
 * The popup menu border of the popup buttons, which also tells on which side
 * of its invoker the popup is aligned.
 */
public class PopupMenuBorder extends com.nokia.laf.borders.PopupMenuBorder {

    private final int alignment;

    /** A border for a popup aligned with the left edge of its invoker. */
    public PopupMenuBorder() {
        // Defaults to left alignment.
        this(SwingConstants.LEFT);
    }

    /**
     * @param alignment {@link SwingConstants#LEFT} or {@link SwingConstants#RIGHT}:
     *                  the invoker edge the popup is aligned with
     */
    public PopupMenuBorder(int alignment) {
        this.alignment = alignment;
    }

    /** @return whether the popup is aligned with the right edge of its invoker */
    public boolean isRightAligned() {
        // Any value other than RIGHT, CENTER included, counts as left-aligned.
        return alignment == SwingConstants.RIGHT;
    }
}
