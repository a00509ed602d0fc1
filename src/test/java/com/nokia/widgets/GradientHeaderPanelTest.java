/*
 * Lays out a GradientHeaderPanel on the event thread and checks where its title and close button
 * are placed.
 */
package com.nokia.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class GradientHeaderPanelTest {

    @Test
    void putsTheTitleLeftAndTheCloseButtonInTheTopRightCorner() throws Exception {
        // The bounds are copied out of the lambda so the asserts run after invokeAndWait returns.
        Rectangle[] bounds = new Rectangle[2];
        SwingUtilities.invokeAndWait(() -> {
            GradientHeaderPanel panel = new GradientHeaderPanel("Settings");
            panel.setSize(300, panel.getPreferredSize().height);
            panel.doLayout();
            bounds[0] = panel.getComponent(0).getBounds();
            bounds[1] = panel.getCloseButton().getBounds();
        });
        assertEquals(0, bounds[0].x, "the title");
        // With a width of 300, the 22×22 button sits at x = 300 - 6 - 22 = 272 and y = 6.
        assertEquals(new Rectangle(300 - 6 - 22, 6, 22, 22), bounds[1], "inside the 6-pixel border");
    }
}
