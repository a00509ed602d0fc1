/*
 * Tests the look and feel's font scaling and theme-listener events, antialiasing rendering hints,
 * greyed disabled icons, the default focus-traversal policy and alpha colour ramps. setUp builds
 * and initializes a fresh look and feel on the event dispatch thread before each test, and
 * tearDown uninitializes it and clears the defaults that initialize left in the UIManager. The
 * font and focus tests run their whole body on the event dispatch thread, because they read the
 * shared UIDefaults or build live Swing windows.
 */
package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NokiaLookAndFeelTest {

    /**
     * Created and initialized anew before each test; the icon test calls its instance methods
     * directly.
     */
    private NokiaLookAndFeel laf;

    @BeforeEach
    void setUp() throws Exception {
        // invokeAndWait blocks until the look and feel is built, so every test sees laf assigned;
        // an exception thrown inside comes back wrapped in an InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            // Swing puts a plain layout policy in place when its first root pane is made; the
            // listener that would swap it back listens under a hidden property name.
            new JRootPane();
            laf = new NokiaLookAndFeel();
            laf.initialize();
        });
    }

    @AfterEach
    void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Runs on the event dispatch thread, like setUp, so the look and feel is torn down on
            // the thread that built it.
            laf.uninitialize();
            // initialize put its icon defaults, all under the blank key, into the UIManager
            UIManager.put("", null);
        });
    }

    /**
     * The delta is absolute, not cumulative: adjustFontSize(2) adds 2, setFontSizeDelta(5) sets
     * the delta to 5 rather than adding to 2, and resetFontSize returns to delta 0.
     */
    @Test
    void fontScalingChangesFontResourcesAndNotifiesThemeListeners() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            List<PropertyChangeEvent> events = new ArrayList<>();
            // Registered before any change so the listener records all three events, in order.
            NokiaLookAndFeel.addThemeListener(events::add);
            // The font key suffix is hidden (blank), so every key is read; lazy values that
            // resolve to null would be removed during the scan, so they are resolved first.
            UIDefaults defaults = UIManager.getLookAndFeelDefaults();
            new ArrayList<>(defaults.keySet()).forEach(defaults::get);
            // The base size before any delta; for a 12-point label font the checks expect 14, then
            // 17, then 12.
            int size = defaults.getFont("Label.font").getSize();

            NokiaLookAndFeel.adjustFontSize(2);
            assertEquals(size + 2, fontSize());
            NokiaLookAndFeel.setFontSizeDelta(5);
            assertEquals(size + 5, fontSize());
            assertEquals(5, NokiaLookAndFeel.getFontSizeDelta());
            NokiaLookAndFeel.resetFontSize();
            assertEquals(size, fontSize());

            // One event per call: 0 to 2, 2 to 5, then a new value of 0; the reset's old value is
            // not asserted.
            assertEquals(3, events.size());
            assertEquals(0, events.get(0).getOldValue());
            assertEquals(2, events.get(0).getNewValue());
            assertEquals(2, events.get(1).getOldValue());
            assertEquals(5, events.get(1).getNewValue());
            assertEquals(0, events.get(2).getNewValue());
        });
    }

    /**
     * Reads the label font afresh from the look-and-feel defaults, so it reflects the last
     * rescaling.
     */
    private static int fontSize() {
        Font font = UIManager.getLookAndFeelDefaults().getFont("Label.font");
        return font.getSize();
    }

    /**
     * The same Graphics2D must switch both ways, so applyRenderingHints has to overwrite the hint
     * set by the previous call.
     */
    @Test
    void antialiasingIsAppliedToGraphics() {
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            NokiaLookAndFeel.setAntialiasing(true);
            NokiaLookAndFeel.applyRenderingHints(g);
            assertEquals(RenderingHints.VALUE_TEXT_ANTIALIAS_ON, g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING));
            NokiaLookAndFeel.setAntialiasing(false);
            NokiaLookAndFeel.applyRenderingHints(g);
            assertEquals(RenderingHints.VALUE_TEXT_ANTIALIAS_OFF, g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING));
        } finally {
            // Disposed in finally so the graphics context is released even when an assertion
            // fails.
            g.dispose();
        }
    }

    /**
     * A two-pixel source, opaque red then fully transparent, checks both the grey level and that
     * transparent pixels stay transparent.
     */
    @Test
    void disabledIconIsGreyedAndKeepsAlpha() {
        BufferedImage source = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
        source.setRGB(0, 0, 0xFFFF0000);
        source.setRGB(1, 0, 0x00000000);
        // The component argument is null here, so the greying must work from the icon alone.
        Icon disabled = laf.getDisabledIcon(null, new ImageIcon(source));

        BufferedImage out = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        disabled.paintIcon(null, g, 0, 0);
        g.dispose();
        // red: luminance 0.2125 * 255 + 0.5 scaled into 180..245
        assertEquals(new Color(193, 193, 193).getRGB(), out.getRGB(0, 0));
        // >>> 24 takes the alpha byte; the transparent source pixel must still have alpha 0 after
        // greying.
        assertEquals(0, out.getRGB(1, 0) >>> 24);

        // A null icon gives null back rather than an exception.
        assertNull(laf.getDisabledIcon(null, null));
        // An icon that reports zero width must come back from getDisabledSelectedIcon as the very
        // same instance, not a greyed copy.
        Icon empty = new ImageIcon(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB)) {
            @Override
            public int getIconWidth() {
                return 0;
            }
        };
        assertSame(empty, laf.getDisabledSelectedIcon(null, empty));
    }

    /**
     * Moving forward from first or backward from last must jump over the field marked with the
     * excludedFromTraversal client property.
     */
    @Test
    void focusTraversalSkipsExcludedComponents() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame();
            try {
                JPanel panel = new JPanel();
                JTextField first = new JTextField(5);
                JTextField excluded = new JTextField(5);
                JTextField last = new JTextField(5);
                excluded.putClientProperty("excludedFromTraversal", Boolean.TRUE);
                panel.add(first);
                panel.add(excluded);
                panel.add(last);
                frame.add(panel);
                frame.pack();
                // The frame is shown so its fields are displayable, which the traversal policy
                // requires before it will choose a component.
                frame.setVisible(true);
                FocusTraversalPolicy policy = KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalPolicy();
                // Set on the frame, a focus cycle root, so the policy's lookups run within this
                // frame.
                frame.setFocusTraversalPolicy(policy);
                assertSame(last, policy.getComponentAfter(frame, first));
                assertSame(first, policy.getComponentBefore(frame, last));
            } finally {
                // Disposed even when an assertion fails, so no window outlives the test.
                frame.dispose();
            }
        });
    }

    /**
     * createAlphaColors(42, -4, 3) yields three black colours whose alpha starts at 42 and steps
     * by -4, so the last is 42 + 2 * -4 = 34.
     */
    @Test
    void alphaColorsStepTheirAlpha() {
        Color[] colors = NokiaLookAndFeel.createAlphaColors(42, -4, 3);
        assertEquals(3, colors.length);
        assertEquals(new Color(0, 0, 0, 42), colors[0]);
        assertEquals(new Color(0, 0, 0, 34), colors[2]);
    }
}
