/*
 * Tests the navigation button against its action and its animation icon. An animation icon set
 * while animation is off adds no child until animation is switched on; then one label child
 * appears with the icon's width. The button's enabled state, and whether a click reaches the
 * action, follow the action's enabled flag.
 */
package com.nokia.widgets.navigation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class NavigationButton2Test {

    @Test
    void iconSetWhileAnimationIsDisabledShowsOnlyOnceEnabled() {
        NavigationButton2 button = new NavigationButton2(new AbstractAction("one") {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });
        button.setAnimationEnabled(false);
        button.setAnimationIcon(new ImageIcon(new BufferedImage(8, 6, BufferedImage.TYPE_INT_ARGB)));
        assertEquals(0, button.getComponentCount());

        button.setAnimationEnabled(true);
        assertEquals(1, button.getComponentCount());
        // The width 8 matches the 8 by 6 image, so the label has been sized to the icon rather
        // than left at zero.
        assertEquals(8, ((JLabel) button.getComponent(0)).getWidth());
    }

    @Test
    void followsTheEnabledStateOfItsAction() {
        // A one-element array lets the anonymous action count calls, because a captured local must
        // be effectively final.
        int[] calls = new int[1];
        AbstractAction action = new AbstractAction("one") {
            @Override
            public void actionPerformed(ActionEvent e) {
                calls[0]++;
            }
        };
        action.setEnabled(false);
        NavigationButton2 button = new NavigationButton2(action);
        assertFalse(button.isEnabled());
        // While the action is disabled, a click must not reach it, so the count stays at zero.
        button.doClick();
        assertEquals(0, calls[0]);

        action.setEnabled(true);
        assertTrue(button.isEnabled());
        button.doClick();
        assertEquals(1, calls[0]);
    }
}
