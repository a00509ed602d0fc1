/*
 * Checks the label delegate's vertical text: a two-character prefix with a count of 3 gives the
 * prefix three times, separated by single spaces.
 */
package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/** The label delegate's vertical text. */
class HighlightLabelUITest {

    @Test
    void verticalTextRepeatsAPrefixLongerThanItsSeparator() {
        JLabel label = new JLabel("abc");
        HighlightLabelUI.setDefaultPrefix("->");
        try {
            assertEquals("-> -> ->", ((HighlightLabelUI) HighlightLabelUI.createUI(label)).buildVerticalText(label, 3));
        } finally {
            // The prefix is static and shared by every delegate, so it is reset even when the
            // assertion fails.
            HighlightLabelUI.setDefaultPrefix("");
        }
    }
}
