/*
 * Shows a cell value as a small colored square before its text when the value is a ColorCode, and
 * as text alone otherwise; setValue stores the color in a field that the shared icon reads each
 * time it paints.
 */
package com.nokia.widgets.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Renders {@link ColorCode} values as a filled color mark and their text.
 */
public class ColorCodedRenderer extends StyledTableCellRenderer.CellLabel {

    private Color mark;
    private final int markSize = 10;

    private final Icon markIcon = new Icon() {
        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(mark);
            g.fillRect(x, y, markSize, markSize);
            g.setColor(mark.darker());
            // Drawing at size minus one keeps the darker outline inside the same 10 by 10 pixels
            // that the fill covers.
            g.drawRect(x, y, markSize - 1, markSize - 1);
        }

        @Override
        public int getIconWidth() {
            return markSize;
        }

        @Override
        public int getIconHeight() {
            return markSize;
        }
    };

    public void setSizeVariant(String variant) {
        putClientProperty("JComponent.sizeVariant", variant); //$NON-NLS-1$
    }

    @Override
    protected void setValue(Object value) {
        mark = value instanceof ColorCode ? ((ColorCode) value).getColor() : null;
        // Without a color the icon is removed, so paintIcon is not reached with a null mark.
        setIcon(mark == null ? null : markIcon);
        setText(value == null ? "" : value.toString()); //$NON-NLS-1$
    }
}
