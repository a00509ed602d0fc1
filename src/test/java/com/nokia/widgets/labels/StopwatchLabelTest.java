/*
 * Checks StopwatchLabel's counting: each timer tick adds a second, start resets the count and runs
 * the timer, and pause stops it. The test reads the package-private elapsedSeconds and timer
 * fields directly.
 */
package com.nokia.widgets.labels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StopwatchLabelTest {

    @Test
    void countsTicksAndResets() {
        StopwatchLabel label = new StopwatchLabel();
        label.setTimeInSeconds(59);
        // Ticks are delivered by calling actionPerformed directly, so 59 + 2 gives 61.
        label.actionPerformed(null);
        label.actionPerformed(null);
        assertEquals(61, label.elapsedSeconds);

        label.start();
        assertEquals(0, label.elapsedSeconds);
        assertTrue(label.timer.isRunning());
        label.pause();
        assertFalse(label.timer.isRunning());
    }
}
