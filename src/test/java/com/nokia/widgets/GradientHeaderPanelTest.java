package com.nokia.widgets;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class GradientHeaderPanelTest {

    @Test
    void showsItsTitleAndCloses() throws Exception {
        boolean[] closed = new boolean[1];
        boolean[] titled = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            GradientHeaderPanel panel = new GradientHeaderPanel("Settings");
            for (Component c : panel.getComponents()) {
                titled[0] |= c instanceof JLabel && "Settings".equals(((JLabel) c).getText());
            }
            panel.setSize(panel.getPreferredSize());
            panel.doLayout();
            BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            panel.paint(g);
            g.dispose();
            panel.getCloseButton().addActionListener(e -> closed[0] = true);
            panel.getCloseButton().doClick();
        });
        assertTrue(titled[0]);
        assertTrue(closed[0]);
    }
}
