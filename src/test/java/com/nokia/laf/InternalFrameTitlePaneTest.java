/*
 * Paints an internal frame's title pane into a 300 by 24 image before and after a title is set,
 * then counts the pixels that differ. The title counts as drawn inside the pane only if enough
 * pixels change. Layout and painting run on the event dispatch thread through the paint helper.
 */
package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The internal frame's title bar. */
class InternalFrameTitlePaneTest {

    /**
     * The test waits for the event dispatch thread to finish, so the image is complete when
     * returned. The size is set before doLayout so the title and buttons are placed for 300 by 24.
     */
    private static BufferedImage paint(InternalFrameTitlePane pane) throws Exception {
        BufferedImage image = new BufferedImage(300, 24, BufferedImage.TYPE_INT_ARGB);
        SwingUtilities.invokeAndWait(() -> {
            pane.setSize(300, 24);
            pane.doLayout();
            Graphics2D g = image.createGraphics();
            pane.paintComponent(g);
            g.dispose();
        });
        return image;
    }

    @Test
    void leftToRightTitleIsDrawnInsideThePane() throws Exception {
        // A blank title gives a baseline image with no visible text to compare against.
        JInternalFrame frame = new JInternalFrame(" ", true, true, true, true);
        InternalFrameTitlePane pane = new InternalFrameTitlePane(frame);
        BufferedImage untitled = paint(pane);
        frame.setTitle("Title");
        BufferedImage titled = paint(pane);
        int changed = 0;
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 24; y++) {
                changed += untitled.getRGB(x, y) != titled.getRGB(x, y) ? 1 : 0;
            }
        }
        // More than 20 changed pixels rules out a stray pixel or two. Text drawn outside the 300
        // by 24 area would change none.
        assertTrue(changed > 20, "the title shows");
    }
}
