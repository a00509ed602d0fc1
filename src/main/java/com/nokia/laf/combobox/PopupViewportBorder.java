package com.nokia.laf.combobox;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComboBox;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.borders.BaseBorder;

/**
 * The border around the list of a combo box popup: a one pixel frame in the
 * border colour, which turns to the focus colour while the combo box has the
 * focus.
 */
public class PopupViewportBorder extends BaseBorder {

    private final JComboBox comboBox;

    public PopupViewportBorder(JComboBox comboBox) {
        // Reserves the single pixel the frame is drawn in.
        super(1, 1, 1, 1);
        this.comboBox = comboBox;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Uses the combo box's focus, read at paint time, not the popup's. A focus change shows
        // only after a repaint.
        g.setColor(comboBox.hasFocus() ? com.nokia.laf.NokiaLookAndFeel.getFocusColor() : ColorPalette.getBorderColor());
        g.drawRect(x, y, width - 1, height - 1);
    }
}
