/*
 * Clicks a ToggleButton on the event thread and checks that its on state flips immediately. It
 * then waits for the UI's animation timer to stop and checks the state the UI settles in. Clicking
 * twice covers both sliding on and sliding off.
 */
package com.nokia.widgets.toggle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ToggleButtonTest {

    /**
     * A button 1 press followed by a release at (5, 5) forms one click inside the 40 by 20 button.
     */
    private static void click(ToggleButton b) {
        b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
                5, 5, 1, false, MouseEvent.BUTTON1));
        b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * Polls the UI timer every 10 ms for up to 5 seconds, so a timer that never stops ends the
     * wait instead of hanging the test.
     */
    private static void settle(ToggleButton b) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (((ToggleButtonUI) b.getUI()).getTimer().isRunning() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    @Test
    void clickSlidesTheSwitchOnAndBackOff() throws Exception {
        ToggleButton button = new ToggleButton();
        // Sizing the button puts the click point at (5, 5) inside its bounds.
        button.setSize(40, 20);
        assertFalse(button.isOn());

        SwingUtilities.invokeAndWait(() -> click(button));
        assertTrue(button.isOn());
        settle(button);
        // After sliding on, the UI rests in the idle state with the button still on.
        assertEquals(ToggleButtonUI.STATE_IDLE, ((ToggleButtonUI) button.getUI()).getState());
        assertTrue(button.isOn());

        SwingUtilities.invokeAndWait(() -> click(button));
        assertFalse(button.isOn());
        settle(button);
        // After sliding off, the test expects the UI to rest in STATE_STARTING rather than
        // STATE_IDLE.
        assertEquals(ToggleButtonUI.STATE_STARTING, ((ToggleButtonUI) button.getUI()).getState());
    }
}
