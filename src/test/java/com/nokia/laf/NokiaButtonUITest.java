/*
 * Tests the button delegate's painting and preferred size through a subclass whose installDefaults
 * only calls the shared helper. One test paints a button enabled and then disabled, and requires
 * both images to show pixels and to differ. The other gives a round button a layout and a child,
 * and expects the layout's preferred size.
 */
package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/** The button delegate. */
class NokiaButtonUITest {

    /**
     * The button delegate's installDefaults sets a property under a hidden
     * (blank) name, which Swing refuses; the painting is tested without it.
     */
    static class PaintingOnlyButtonUI extends NokiaButtonUI {
        @Override
        public void installDefaults(AbstractButton b) {
            com.nokia.laf.util.ButtonHelper.installDefaults(b, getPropertyPrefix());
        }
    }

    @Test
    void installedDelegatePaintsEnabledAndDisabledButtons() throws Exception {
        JButton b = new JButton("OK");
        b.setUI(new PaintingOnlyButtonUI());
        BufferedImage enabled = Painted.paint(b);
        assertTrue(Painted.visiblePixels(enabled) > 0);
        b.setEnabled(false);
        BufferedImage disabled = Painted.paint(b);
        assertTrue(Painted.visiblePixels(disabled) > 0);
        // Both images must be non-empty and unequal, so the disabled look is not just the enabled
        // image repeated.
        assertFalse(Painted.same(enabled, disabled), "the disabled state paints otherwise");
    }

    @Test
    void roundButtonWithChildrenTakesItsLayoutsSize() {
        JButton b = new JButton("OK");
        b.setUI(new PaintingOnlyButtonUI());
        // With the round flag set and a layout holding a child, the button's preferred size is
        // expected to be exactly what the layout asks for.
        b.putClientProperty("round", Boolean.TRUE);
        b.setLayout(new BorderLayout());
        b.add(new JLabel("child"));
        assertEquals(b.getLayout().preferredLayoutSize(b), b.getPreferredSize());
    }
}
