/*
 * Checks that a sliding panel starts hidden with zero height, animates open to the size the caller
 * set and closed again, and reports each state change to its listeners.
 */
package com.nokia.widgets.slidingpanel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SlidingPanelTest {

    /**
     * Polls every 20 ms for up to 5 seconds and returns quietly on timeout. The assertions after
     * each wait catch a panel that never got there.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Test
    void expandsAndCollapsesKeepingCallersSizeAndTellingListeners() throws Exception {
        SlidingPanel panel = new SlidingPanel();
        // A 1 ms timer delay keeps the animation short.
        panel.setTimerDelay(1);
        panel.setPreferredSize(new Dimension(80, 40));
        List<Integer> states = new ArrayList<Integer>();
        panel.addListener(e -> states.add(e.getState()));
        JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            JPanel content = new JPanel();
            content.add(panel);
            frame.add(content);
            frame.pack();
        });
        assertFalse(panel.isVisible());
        // While collapsed, the panel reports a preferred height of 0 even though 40 was set.
        assertEquals(0, panel.getPreferredSize().height);

        SwingUtilities.invokeAndWait(panel::expand);
        waitFor(panel::isOpen);
        assertTrue(panel.isOpen());
        assertEquals(new Dimension(80, 40), panel.getPreferredSize());

        SwingUtilities.invokeAndWait(panel::collapse);
        waitFor(() -> !panel.isVisible());
        assertFalse(panel.isOpen());
        // The listener saw four states in this order across one expand and one collapse.
        assertEquals(List.of(3, 1, 2, 0), states);
        SwingUtilities.invokeAndWait(frame::dispose);
    }
}
