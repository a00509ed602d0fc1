package com.nokia.laf.borders;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.NokiaLookAndFeel;

/**
 * The rounded outline of a control: the focus colour while the control owns the focus, the
 * disabled border colour while it is disabled, the border colour otherwise.
 */
public class ControlBorder extends BaseBorder {

    public ControlBorder() {
        super(2, 2, 2, 2);
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            if (!c.isEnabled()) {
                g2.setColor(ColorPalette.getDisabledBorderColor());
            } else if (c.isFocusOwner()) {
                g2.setColor(NokiaLookAndFeel.getFocusColor());
            } else {
                g2.setColor(ColorPalette.getBorderColor());
            }
            int arc = ColorPalette.getArc();
            g2.drawRoundRect(x, y, width - 1, height - 1, arc, arc);
        } finally {
            g2.dispose();
        }
    }
}
