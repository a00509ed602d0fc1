package com.nokia.laf;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.plaf.metal.MetalToggleButtonUI;

import com.nokia.laf.util.ButtonHelper;

/**
 * Base delegate of the toggle buttons that paint their own background: the
 * text is drawn in the look and feel's way and no focus rectangle is painted.
 */
public class ToggleButtonBaseUI extends MetalToggleButtonUI {

    @Override
    protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) {
        FontMetrics fm = g.getFontMetrics();
        int x = textRect.x + getTextShiftOffset();
        int y = textRect.y + fm.getAscent() + getTextShiftOffset();
        if (ButtonHelper.isInteractive(b)) {
            com.nokia.laf.util.ColorUtil.drawText(g, text, b.getDisplayedMnemonicIndex(), x, y, b.getForeground(), null, 0);
        } else {
            com.nokia.laf.util.ColorUtil.drawText(g, text, -1, x, y, getDisabledTextColor(), null, 0);
        }
    }

    @Override
    protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect, Rectangle iconRect) {
    }
}
