/*
 * Checks that a header label's font size is the same after repeated updateUI calls, so each update
 * leaves the size as it was.
 */
package com.nokia.widgets.labels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LabelBaseTest {

    @Test
    void headerKeepsItsSizeAcrossLookAndFeelUpdates() {
        LabelBase header = LabelBase.createHeaderLabel("Header");
        float size = header.getFont().getSize2D();
        header.updateUI();
        header.updateUI();
        assertEquals(size, header.getFont().getSize2D());
    }
}
