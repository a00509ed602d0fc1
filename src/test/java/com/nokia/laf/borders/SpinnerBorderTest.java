/*
 * Checks that the spinner border paints its button area only to the right of the laid-out editor,
 * and leaves it blank when the spinner is disabled. Probes are taken at row 12, the middle of the
 * 24-pixel height.
 */
package com.nokia.laf.borders;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SpinnerBorderTest {

    private static final int CLEAR = 0;

    @Test
    void spinnerButtonsArePaintedOnlyBesideTheEditor() throws Exception {
        JSpinner spinner = new JSpinner(new SpinnerNumberModel(5, 0, 10, 1));
        SwingUtilities.invokeAndWait(() -> {
            spinner.setSize(120, 24);
            spinner.doLayout();
        });
        // editorEnd is the editor's right edge after layout; the probes sit halfway into the
        // editor and halfway between it and the 120-pixel right edge.
        int editorEnd = spinner.getEditor().getX() + spinner.getEditor().getWidth();
        BufferedImage image = PopupMenuBorderTest.paint(spinner, new SpinnerBorder(), 120, 24);

        assertEquals(CLEAR, image.getRGB(editorEnd / 2, 12));
        // Alpha 255: when enabled, the button area is fully opaque.
        assertEquals(255, image.getRGB((editorEnd + 120) / 2, 12) >>> 24);

        spinner.setEnabled(false);
        image = PopupMenuBorderTest.paint(spinner, new SpinnerBorder(), 120, 24);
        assertEquals(CLEAR, image.getRGB((editorEnd + 120) / 2, 12));
    }
}
