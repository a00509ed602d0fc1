/*
 * Lays out a panel with the status bar layout and checks where it places children. An action
 * button given the icon constraint takes the icon slot at its preferred size, and the other
 * children follow left to right at one common size. An action button added without a constraint
 * beside a plain icon goes to an action slot measured from the right margin.
 */
package com.nokia.widgets.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import com.nokia.widgets.buttons.ActionButton;

class StatusBarLayoutTest {

    @Test
    void putsActionButtonInIconSlotAndOthersAfterIt() {
        JPanel panel = new JPanel(new StatusBarLayout());
        ActionButton icon = new ActionButton("i");
        Component first = Box.createRigidArea(new Dimension(40, 10));
        Component second = Box.createRigidArea(new Dimension(30, 16));
        panel.add(icon, StatusBarLayout.ICON_CONSTRAINT);
        panel.add(first);
        panel.add(second);
        panel.setSize(600, 80);
        panel.doLayout();

        // The expected slot size is the common size computed over all the panel's components, icon
        // included.
        Dimension common = LayoutUtil.getCommonSize(panel.getComponents());
        int iconWidth = icon.getPreferredSize().width;
        assertEquals(StatusBarLayout.GAP, icon.getX());
        assertEquals(icon.getPreferredSize(), icon.getSize());
        // The first slot starts after the left margin, the icon's width and one gap. Each further
        // slot adds the common width and another gap.
        int x = StatusBarLayout.LEFT_MARGIN + iconWidth + StatusBarLayout.GAP;
        assertEquals(x, first.getX());
        assertEquals(common, first.getSize());
        assertEquals(x + common.width + StatusBarLayout.GAP, second.getX());
        // Children are centred vertically. For example, with a common height of 16 in the 80-pixel
        // panel, the top is (80 - 16) / 2 = 32.
        assertEquals((80 - common.height) / 2, second.getY());
    }

    @Test
    void putsActionButtonInActionSlotBesideAnIcon() {
        JPanel panel = new JPanel(new StatusBarLayout());
        Component icon = Box.createRigidArea(new Dimension(16, 16));
        ActionButton action = new ActionButton("a");
        panel.add(icon, StatusBarLayout.ICON_CONSTRAINT);
        panel.add(action);
        panel.setSize(600, 80);
        panel.doLayout();

        int w = LayoutUtil.getCommonSize(panel.getComponents()).width;
        assertEquals(new Dimension(16, 16), icon.getSize(), "the icon keeps its slot");
        assertEquals(StatusBarLayout.GAP, icon.getX());
        int actionX = 600 - StatusBarLayout.RIGHT_MARGIN - w;
        // The expected x is worked out from the right margin and slot widths alone. The icon's
        // place on the left does not enter it.
        assertEquals(actionX - (18 + w + StatusBarLayout.GAP) - 2 * w - StatusBarLayout.GAP, action.getX());
    }
}
