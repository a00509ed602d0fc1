package com.nokia.widgets.buttons;

import javax.swing.Action;
import javax.swing.SwingConstants;

import com.nokia.widgets.icons.PointerIcon;

/**
 * A borderless button that shows only a back-pointing triangle of the given
 * size; the triangle's colour is set through {@link #getIcon()}.
 */
public class IconButton extends BaseButton {

    private final PointerIcon pointer;

    /**
     * @param size height of the triangle
     * @param action the action run on a click
     */
    public IconButton(int size, Action action) {
        super();
        // size / 2 rounds down for odd sizes: 7 gives 3.
        pointer = new PointerIcon(size, size / 2, null, SwingConstants.WEST);
        setAction(action);
        // setAction takes its text from the action; clearing it afterwards leaves only the
        // triangle.
        setText(null);
        setIcon(pointer);
        setBorderPainted(false);
        setContentAreaFilled(false);
    }

    @Override
    public PointerIcon getIcon() {
        // Always returns the triangle, even if setIcon is later called with another icon.
        return pointer;
    }
}
