/*
 * Paints delegates for scroll bars, progress bars, tool-bar separators, viewports, sliders and
 * panels into images and checks that each draws something. Every component gets its delegate
 * through createUI and setUI, and Painted renders it either whole or through the delegate's update
 * alone, so pixels can be credited to the delegate. The parameterized test repeats the check when
 * disabled and right-to-left. Tests that need values under hidden keys put them into the UIManager
 * first and remove them in finally.
 */
package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import com.nokia.laf.borders.PaintingBorder;

/** The panel, scroll bar, progress bar, separator, viewport and slider delegates. */
class PanelUITest {

    /**
     * Each case pairs a display name with a factory, so every run builds a fresh component with
     * its delegate already set.
     */
    static Stream<Arguments> components() {
        return Stream.of(
                Arguments.of("scroll bar outside a scroll pane", (Supplier<JComponent>) () -> {
                    JScrollBar s = new JScrollBar(JScrollBar.VERTICAL, 20, 10, 0, 100);
                    // The cast is needed because createUI returns a plain ComponentUI.
                    s.setUI((javax.swing.plaf.ScrollBarUI) NokiaScrollBarUI.createUI(s));
                    return s;
                }),
                Arguments.of("progress bar", (Supplier<JComponent>) () -> {
                    JProgressBar p = new JProgressBar(0, 100);
                    p.setValue(40);
                    p.setStringPainted(true);
                    // the delegate's default font is read under a hidden (blank) key
                    p.setFont(new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 12));
                    p.setUI((javax.swing.plaf.ProgressBarUI) StyledProgressBarUI.createUI(p));
                    return p;
                }),
                Arguments.of("tool bar separator", (Supplier<JComponent>) () -> {
                    javax.swing.JToolBar.Separator s = new javax.swing.JToolBar.Separator();
                    s.setUI((javax.swing.plaf.SeparatorUI) ToolBarSeparatorUI.createUI(s));
                    return s;
                }));
    }

    /**
     * Clearing opacity keeps the background fill out of paintDelegate's image, so a delegate that
     * drew nothing would fail the pixel count.
     */
    @ParameterizedTest(name = "{0}")
    @MethodSource("components")
    void installedDelegatePaints(String name, Supplier<JComponent> factory) throws Exception {
        JComponent c = factory.get();
        c.setOpaque(false);
        // The full paint's image is discarded; only the delegate-only paints are counted.
        Painted.paint(c); // with its children and border
        assertTrue(Painted.visiblePixels(Painted.paintDelegate(c)) > 0, name);
        c.setEnabled(false);
        assertTrue(Painted.visiblePixels(Painted.paintDelegate(c)) > 0, name + " disabled");
        // Re-enabled before the orientation change so the right-to-left run covers the enabled
        // painting path.
        c.setEnabled(true);
        c.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
        // A full paint after the orientation change, before counting the delegate's own pixels
        // again.
        Painted.paint(c);
        assertTrue(Painted.visiblePixels(Painted.paintDelegate(c)) > 0, name + " right-to-left");
    }

    /**
     * Compares the viewport's corner pixel for a JPanel view and a JLabel view: the panel case
     * must be painted, and the label case must differ from it.
     */
    @Test
    void viewportShadesTheBackgroundOfAViewThatIsNoPanel() throws Exception {
        int[] corner = new int[2];
        JComponent[] views = { new JPanel(), new javax.swing.JLabel("view") };
        for (int i = 0; i < 2; i++) {
            javax.swing.JViewport v = new javax.swing.JViewport();
            v.setView(views[i]);
            v.setUI((javax.swing.plaf.ViewportUI) ViewportUI.createUI(v));
            corner[i] = Painted.paintDelegate(v).getRGB(0, 0);
        }
        assertTrue(corner[0] >>> 24 != 0, "background painted");
        assertNotEquals(corner[0], corner[1]);
    }

    /**
     * One 8x8 opaque image serves for every hidden-key track image; the finally block removes it
     * so later tests see no such default.
     */
    @Test
    void sliderPaintsWithItsTrackImages() throws Exception {
        // the track images are read under hidden (blank) keys
        javax.swing.UIManager.put("", new javax.swing.ImageIcon(
                new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB)));
        try {
            javax.swing.JSlider s = new javax.swing.JSlider(0, 100, 30);
            s.setUI((javax.swing.plaf.SliderUI) ThemedSliderUI.createUI(s));
            s.setOpaque(false);
            assertTrue(Painted.visiblePixels(Painted.paintDelegate(s)) > 0);
            s.setEnabled(false);
            assertTrue(Painted.visiblePixels(Painted.paintDelegate(s)) > 0);
        } finally {
            javax.swing.UIManager.put("", null);
        }
    }

    /**
     * The panel delegate must leave the panel non-opaque when it has a PaintingBorder, yet its
     * update still has to put pixels down.
     */
    @Test
    void paintingBorderPaintsThePanelBackground() throws Exception {
        JPanel p = new JPanel();
        p.setBorder(new PaintingBorder(null, true, true));
        p.setUI((javax.swing.plaf.PanelUI) PanelUI.createUI(p));
        assertFalse(p.isOpaque(), "the border paints the background");
        assertTrue(Painted.visiblePixels(Painted.paintDelegate(p)) > 0);
    }
}
