package com.nokia.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;

/**
 * A button that shows a colour and lets the user pick another one. The
 * colour is updated before the action listeners hear of the click, so a
 * listener reads the new colour with {@link #getColor()}.
 */
public class ColorButton extends JButton {

    private static final int ICON_HEIGHT = 12;

    private Color color;
    /**
     * Default swatch width in pixels; the height is fixed at ICON_HEIGHT, 12.
     */
    private int iconWidth = 24;

    public ColorButton(Color color) {
        this.color = color;
        setIcon(new SwatchIcon());
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
        repaint();
    }

    /** Sets the width of the colour swatch. */
    public void setIconWidth(int width) {
        iconWidth = width;
        // A new width changes the preferred size, so layout has to run again.
        revalidate();
        repaint();
    }

    /** Asks for a new colour; listeners are told only when one is chosen. */
    @Override
    protected void fireActionPerformed(ActionEvent event) {
        // The chooser opens before any listener runs. Cancel returns null and the click stops
        // here; picking the same colour still notifies listeners.
        Color chosen = chooseColor();
        if (chosen != null) {
            setColor(chosen);
            super.fireActionPerformed(event);
        }
    }

    /** Shows the colour chooser; returns null if the user cancels. */
    protected Color chooseColor() {
        return JColorChooser.showDialog(this, getToolTipText(), color);
    }

    private class SwatchIcon implements Icon {
        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // With a null colour only the grey outline is painted, giving an empty swatch.
            if (color != null) {
                g.setColor(color);
                g.fillRect(x, y, iconWidth, ICON_HEIGHT);
            }
            g.setColor(Color.GRAY);
            // Subtracting one keeps the outline inside the icon area; width 24 draws from x to x +
            // 23.
            g.drawRect(x, y, iconWidth - 1, ICON_HEIGHT - 1);
        }

        @Override
        public int getIconWidth() {
            return iconWidth;
        }

        @Override
        public int getIconHeight() {
            return ICON_HEIGHT;
        }
    }
}
