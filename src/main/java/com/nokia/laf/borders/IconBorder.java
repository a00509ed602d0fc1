package com.nokia.laf.borders;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;

import com.nokia.widgets.icons.IconFactory;

/**
 * A border that reserves room for the filter icon at one edge of the component
 * and paints the icon there, vertically centred.
 */
public class IconBorder extends BaseBorder {

    private static final int GAP = 2;

    private final boolean leading;

    /**
     * @param leading <code>true</code> to put the icon at the leading edge,
     *                <code>false</code> for the trailing edge
     */
    public IconBorder(boolean leading) {
        this.leading = leading;
    }

    private boolean isLeft(Component c) {
        // Leading means left only in left-to-right orientation. In right-to-left orientation the
        // leading icon goes to the right edge.
        return leading == c.getComponentOrientation().isLeftToRight();
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        super.getBorderInsets(c, insets);
        Icon icon = IconFactory.getFilterIcon();
        // Reserves the icon width plus the gap, e.g. a 16 pixel icon takes 18 pixels. Without an
        // icon, nothing extra is reserved.
        int room = icon == null ? 0 : icon.getIconWidth() + GAP;
        if (isLeft(c)) {
            insets.left += room;
        } else {
            insets.right += room;
        }
        return insets;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Icon icon = IconFactory.getFilterIcon();
        if (icon == null) {
            return;
        }
        // Mirrors the side chosen in getBorderInsets, so the icon lies within the room reserved
        // there.
        int iconX = isLeft(c) ? x + GAP : x + width - icon.getIconWidth() - GAP;
        icon.paintIcon(c, g, iconX, y + (height - icon.getIconHeight()) / 2);
    }
}
