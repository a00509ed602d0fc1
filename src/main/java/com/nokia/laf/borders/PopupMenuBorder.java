/*
 * Paints the frame of popup menus and of other components that keep their invoker in a client
 * property. paintBorder saves the graphics state and looks up the invoker, then checks whether the
 * invoker is a top-level JMenu. It then paints a gradient frame, which is split at the invoker's
 * width when the popup is joined to it, followed by a top shape and a bottom edge shape, and
 * finally restores the state. The base insets are 5, 4, 10, 4.
 */
package com.nokia.laf.borders;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.util.ColorUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

/**
 * A popup menu border. <br>
 * <br>
 * Development decisions:
 * <ul>
 * <li>The border paints a gradient frame with the colors and the radius
 * defined for menus, and a shape along its bottom edge.</li>
 * <li>Popups opened from a top level menu are joined to the menu and are given
 * a different top shape than those which are not.</li>
 * </ul>
 */
public class PopupMenuBorder extends BaseBorder {
    public PopupMenuBorder()
    {
        super(new Insets(5, 4, 10, 4));
    }

    @Override
    public void paintBorder(final Component comp, final Graphics graphics,
            final int x, final int y, final int w, final int h)
    {
        // The state is saved before any clip or color changes and restored after the last paint
        // step, so the clip and color changes made below are undone before returning.
        final Object state = ColorUtil.saveState(graphics);
        final JComponent menu = (JComponent) comp;
        final int radius = ColorPalette.getRadius(menu);
        final Component parent = getPopupInvoker(menu);
        final boolean topLevel = isAttachedToTopLevelMenu(menu, parent);
        // draw menu gradient
        Insets insets = new Insets(1, 4, 5, 4);
        Graphics2D g = (Graphics2D) graphics;
        // The gradient is painted first so that the top and bottom shapes are filled over it.
        paintMenuBarJoin(g, menu, parent, x, y, w, h, radius, insets, topLevel);

        paintPopupBorderShape(g, menu, x, y, w, radius, topLevel);
        paintPopupBottomEdge(g, menu, x, y, w, h, radius);
        ColorUtil.restoreState(graphics, state);
    }

    /**
     * Returns true only for a JPopupMenu whose invoker is a JMenu sitting in a menu bar. Any other
     * component, or a null invoker, gives false.
     */
    protected boolean isAttachedToTopLevelMenu(final JComponent menu,
            final Component parent)
    {
        boolean topLevel = false;
        if (menu instanceof JPopupMenu) {
            topLevel = parent instanceof JMenu
                    && ((JMenu) parent).isTopLevelMenu();
        }
        return topLevel;
    }

    /**
     * A JPopupMenu reports its invoker directly. Any other component reads it from a client
     * property, which gives null when the property is unset; a value that is not a Component makes
     * the cast throw ClassCastException.
     */
    protected Component getPopupInvoker(final JComponent menu)
    {
        Component parent = null;
        if (menu instanceof JPopupMenu) {
            parent = ((JPopupMenu) menu).getInvoker();
        } else {
            // other components keep their invoker in a client property
            parent = (Component) menu.getClientProperty(strings[0]);
        }
        return parent;
    }

    private void paintPopupBorderShape(final Graphics2D g, final JComponent menu, final int x, final int y, final int w,
            final int radius, final boolean topLevel)
    {
        final Shape popup = createPopupShape(menu, x, y, w, radius, topLevel);
        ColorUtil.fillShape(menu, g, popup);
    }

    private void paintPopupBottomEdge(final Graphics2D g, final JComponent menu, final int x, final int y, final int w,
            final int h, final int radius)
    {

        // The bottom edge is 12 pixels tall, starts 16 pixels above the bottom, and is inset 4 on
        // the left and 3 on the right. For example, w=100 and h=200 give a shape at (4,184) of
        // size 93x12.
        final Shape bottomEdge = ColorUtil.createRectShape(menu, x + 4, y + h - 16, w - 7, 12, radius, 1);
        ColorUtil.fillShape(menu, g, bottomEdge);
    }

    private Shape createPopupShape(final JComponent menu, final int x, final int y, final int w, final int radius,
            final boolean topLevel)
    {
        Shape popup;
        // A popup not joined to a top-level menu gets a rectangular top. A joined popup, or any
        // non-popup component, gets the rounded variant. Both shapes are 9 pixels high at y+1 and
        // use radius-1.
        if(!topLevel&&menu instanceof JPopupMenu)
        {
            popup=ColorUtil.createRectShape(menu,x+4,y+1,w-7,9,radius-1,5);
        }
        else
        {
            popup=ColorUtil.createRoundedRectShape(menu,x+4,y+1,w-7,9,radius-1,5,7);
        }
        return popup;
    }

    private void paintMenuBarJoin(final Graphics2D g, final JComponent menu, final Component parent, final int x,
            final int y, final int w, final int h, final int radius, final Insets insets, final boolean topLevel)
    {
        // The cast assumes the UIManager value is a Color array.
        final Color[] colors = (Color[]) UIManager.get(strings[1]);

        // In the joined case the gradient is painted twice under two clips. Over the invoker's
        // width it starts 1000 pixels above y, so its top edge and rounding fall outside the clip
        // and the frame stays open toward the menu. To the right of that width it is painted
        // normally with a radius one smaller. A top-level popup always has a non-null JMenu parent
        // here.
        if ((!(menu instanceof JPopupMenu) && parent != null) || topLevel) {
            final Shape clip = g.getClip();
            g.clipRect(0, 1, parent.getWidth(), h);
            ColorUtil.paintBorderGradient(g, colors, insets, x, y - 1000, w, h + 1000, radius);
            // The clip is restored between the two passes so that the second clipRect narrows the
            // caller's clip, not the first pass's clip.
            g.setClip(clip);
            g.clipRect(parent.getWidth(), 0, w, h);
            ColorUtil.paintBorderGradient(g, colors, insets, x, y, w, h, radius - 1);
            g.setClip(clip);
            // With legacyPath set, control falls through and the full gradient is also painted
            // over both passes.
            if (!legacyPath)
                return;
        }
        // When the popup is not joined, a single full gradient is painted.
        ColorUtil.paintBorderGradient(g, colors, insets, x, y, w, h, radius);
    }

    /**
     * The keys are built once in the static block. Index 0 is the client property read for a
     * non-popup invoker; index 1 is the UIManager key for the gradient colors.
     */
    private static final String[] strings;
    static {
        final String[] encoded = { "", "" };
        final String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            final char[] chars = encoded[index].toCharArray();
            int position = 0;
            // each character is XOR-masked with a value chosen by its position
            while (position < chars.length) {
                int mask;
                // The mask repeats with a period of five positions, so character 5 uses the same
                // mask as character 0.
                switch (position % 5) {
                case 0:
                    mask = 56;
                    break;
                case 1:
                    mask = 61;
                    break;
                case 2:
                    mask = 89;
                    break;
                case 3:
                    mask = 110;
                    break;
                default:
                    mask = 43;
                    break;
                }
                chars[position] = (char) (chars[position] ^ mask);
                position++;
            }
            // Interning lets identical keys share one String instance.
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }
}
