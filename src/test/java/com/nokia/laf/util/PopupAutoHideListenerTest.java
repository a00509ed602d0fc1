/*
 * Checks that PopupAutoHideListener hides a shown popup menu after a click outside it and leaves
 * it open after a click on one of its items. The popup is shown from a button in a real frame.
 * Clicks are handed straight to eventDispatched instead of going through the event queue.
 */
package com.nokia.laf.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class PopupAutoHideListenerTest {

    /**
     * Builds a single left-button click at (1, 1) with the given component as its source.
     */
    private static MouseEvent click(java.awt.Component c) {
        return new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1);
    }

    @Test
    void clickOutsideHidesThePopupAndClickInsideKeepsIt() throws Exception {
        JPopupMenu popup = new JPopupMenu();
        JMenuItem item = popup.add(new JMenuItem("Item"));
        JButton outside = new JButton("Outside");
        // A one-element array lets the lambda assign the frame it creates.
        JFrame[] frame = new JFrame[1];
        PopupAutoHideListener listener = new PopupAutoHideListener(popup);
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new JFrame();
            frame[0].add(outside);
            frame[0].pack();
            frame[0].setVisible(true);
            // The popup is shown from a button in a visible frame because it needs an invoker that
            // is showing on screen to work out its position.
            popup.show(outside, 0, 0);
        });
        try {
            // An assertion that fails inside the runnable comes back out of invokeAndWait wrapped
            // in an InvocationTargetException, so it still fails the test.
            SwingUtilities.invokeAndWait(() -> {
                listener.eventDispatched(click(item));
                assertTrue(popup.isVisible(), "a click on the popup keeps it");
                listener.eventDispatched(click(outside));
                assertFalse(popup.isVisible(), "a click elsewhere hides it");
            });
        } finally {
            // The frame is disposed in finally so that a failed check does not leave the window
            // open.
            SwingUtilities.invokeAndWait(() -> frame[0].dispose());
        }
    }
}
