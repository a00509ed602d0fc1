package com.nokia.laf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.DimensionUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicToolBarSeparatorUI;

/**
 * A custom UI for JToolBar separators. The separator size is taken from a
 * UIManager property and a line is drawn across the middle of the separator.
 */

public class ToolBarSeparatorUI extends BasicToolBarSeparatorUI
        implements PropertyChangeListener {

    private static final String[] strings;

    static {
        String[] decoded = new String[2];
        decoded[0] = decode("");
        decoded[1] = decode("");
        strings = decoded;
    }

    /* Decode an encoded string literal by XOR with a repeating 5-value key */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 72;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 27;
                    break;
                default:
                    key = 24;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }

    /* A static create method is required by UIManager defaults */
    public static ComponentUI createUI(JComponent c) {
        return new ToolBarSeparatorUI();
    }

    /* 
     * install listeners: see prop. change handler below 
     */
    protected void installListeners(JSeparator s) {

        super.installListeners(s);

        /* Add property change handler */
        s.addPropertyChangeListener(this);

    }

    protected void uninstallListeners(JSeparator s) {

        super.uninstallListeners(s);

        /* remove property change handler */
        s.removePropertyChangeListener(this);

    }

    /**
     * Install Look and Feel settings of this separator.
     * The separator size is set according to the UIManager size.
     */
    protected void installDefaults(JSeparator s) {
        applySeparatorSize(s);
    }

    /**
     * Set the separator size according to the UIManager value.
     * If the value is a non-null, non-UIResource instance set by
     * application, leave it as it is.
     *
     * @param s separator
     */
    private void applySeparatorSize(JSeparator s) {

        JToolBar.Separator separator = (JToolBar.Separator) s;

        /* Preserve application's size setting */
        Dimension separatorSize = separator.getSeparatorSize();

        if (separatorSize == null
                || (separatorSize instanceof UIResource)) {

            /* Get ui manager size and apply it */
            separator = (JToolBar.Separator) s;
            separatorSize = (Dimension) UIManager.get(strings[1]);
            if (separatorSize != null) {

                /* switch y,x */
                if (separator.getOrientation() == JSeparator.VERTICAL) {
                    separatorSize = new DimensionUIResource(separatorSize.height,
                                                            separatorSize.width);
                }

                separator.setSeparatorSize(separatorSize);
            }
        }
    }

    /*
     * Draw a separator line to the middle of the component
     */
    public void paint(Graphics g, JComponent c) {

        /* Let the super class paint first */
        super.paint(g, c);

        if (!(c instanceof JSeparator)) {
            return;
        }
        JSeparator separator = (JSeparator) c;
        Color foreground = g.getColor();
        g.setColor(ColorPalette.getSeparatorColor());
        Insets insets = c.getInsets();

        /* Vertical case */
        if (separator.getOrientation() == JSeparator.VERTICAL) {
            int y = c.getWidth() / 2;
            g.drawLine(y, insets.top, y, c.getHeight() - insets.bottom);

            /* White line */
            g.setColor(NokiaLookAndFeel.getWhite());
            g.drawLine(y + 1, insets.top, y + 1, c.getHeight() - insets.bottom);
            if(NokiaLookAndFeel.debugFlag == 0)
            {
                g.setColor(foreground);
                return;
            }
        }

        /* Horizontal case */
        if (separator.getOrientation() == JSeparator.HORIZONTAL) {
            int x = c.getHeight() / 2;
            g.drawLine(insets.left, x, c.getWidth() - insets.right, x);
        }
        g.setColor(foreground);
    }

    public void propertyChange(PropertyChangeEvent evt) {

        /* On a change of the watched property re-apply the separator size */
        if (!strings[0].equals(evt.getPropertyName())) {
            return;
        }
        JComponent separator = (JComponent) evt.getSource();
        applySeparatorSize((JSeparator) separator);
    }

}
