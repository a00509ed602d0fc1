/*
 * One shared instance serves every button, so paint keeps no per-button state and reads the model
 * afresh on each call.
 */
package com.nokia.widgets.navigation;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonUI;

import com.nokia.laf.ColorPalette;

/**
 * UI of the navigation bar's buttons: the icon above the text, on a rounded
 * highlight while the button is selected, pressed or rolled over.
 */
public class NavigationButtonUi extends BasicButtonUI {

    private static final int ARC = 8;
    private static final NavigationButtonUi INSTANCE = new NavigationButtonUi();

    public static ButtonUI createUI(JComponent c) {
        return INSTANCE;
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        ButtonModel model = ((AbstractButton) c).getModel();
        if (model.isSelected() || model.isPressed() || model.isRollover()) {
            // Selected or pressed takes the selection colour. Rollover alone takes the rollover
            // colour.
            Color color = model.isSelected() || model.isPressed()
                    ? ColorPalette.getSelectionColor() : ColorPalette.getRolloverColor();
            // Painting on a copy keeps the antialiasing hint and colour out of super.paint.
            // dispose then releases the copy.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setColor(color);
            // The fill is inset one pixel on each side: an 80x60 button gets a 78x58 rectangle at
            // (1, 1).
            g2.fillRoundRect(1, 1, c.getWidth() - 2, c.getHeight() - 2, ARC, ARC);
            g2.dispose();
        }
        // Called after the highlight, so the icon and text are drawn over it.
        super.paint(g, c);
    }
}
