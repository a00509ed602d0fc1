package com.nokia.widgets.rollingcounter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.nokia.widgets.numberrangemodel.NumberRangeModel;

class RollingCounterTest {

    // the counter reads its font under a resource key that is blank (hidden) in the source
    @BeforeEach
    void supplyFont() {
        UIManager.put("", new FontUIResource(Font.DIALOG, Font.PLAIN, 12));
    }

    @AfterEach
    void removeFont() {
        // Putting null removes the key, so the font does not carry into other tests.
        UIManager.put("", null);
    }

    /** A counter without its delegate, whose class cannot load (its outline colour is hidden). */
    private static RollingCounter<Integer> counter(int value, int min, int max) {
        return new RollingCounter<Integer>(new NumberRangeModel<Integer>(value, min, max), 1) {
            @Override
            public void updateUI() {
            }
        };
    }

    @Test
    void valuesPastTheMaximumWrapIntoTheRangeAndKeepTheirType() {
        RollingCounter<Integer> counter = counter(5, 5, 15);
        // 24 wraps to 14: one span of max − min = 10 is taken off, which brings it into 5..15.
        counter.setValue(24);
        assertEquals(Integer.valueOf(14), counter.getValue());
        // A value already inside the range is kept as given.
        counter.setValue(9);
        assertEquals(Integer.valueOf(9), counter.getValue());

        counter.setWrapOnOverflow(false);
        // With wrapping off, 17 is kept as is and not clamped to 15.
        counter.setValue(17);
        assertEquals(Integer.valueOf(17), counter.getValue());
    }
}
