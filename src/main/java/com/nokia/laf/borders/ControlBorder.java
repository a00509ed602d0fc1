package com.nokia.laf.borders;

import java.awt.Color;
import java.awt.Component;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.NokiaLookAndFeel;

/**
 * The rounded outline of a control: the focus colour while the control owns the focus, the
 * disabled border colour while it is disabled, the border colour otherwise.
 */
public class ControlBorder extends RoundedBorder {

    public ControlBorder() {
        // A null colour lets the outline follow the palette. The two pixel inset leaves one pixel
        // between the outline and the content.
        super(null, 2);
    }

    @Override
    protected Color getOutlineColor(Component c) {
        // Enabled is tested first, so a disabled control that still owns the focus gets the
        // disabled border colour.
        if (c.isEnabled() && c.isFocusOwner()) {
            return NokiaLookAndFeel.getFocusColor();
        }
        return super.getOutlineColor(c);
    }

    @Override
    protected int getArc() {
        return ColorPalette.getArc();
    }
}
