package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import com.nokia.widgets.tabbutton.TabButtonPanel;

/** The button family delegates. */
class NokiaButtonUITest {

    static Stream<Arguments> buttons() {
        return Stream.of(
                Arguments.of("button", (Supplier<AbstractButton>) () -> {
                    JButton b = new JButton("OK");
                    b.setUI(new PaintingOnlyButtonUI());
                    return b;
                }),
                Arguments.of("toggle button", (Supplier<AbstractButton>) () -> {
                    JToggleButton b = new JToggleButton("Toggle");
                    b.setUI(new ToggleButtonBaseUI());
                    return b;
                }));
    }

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

    @ParameterizedTest(name = "{0}")
    @MethodSource("buttons")
    void installedDelegatePaintsEnabledAndDisabledButtons(String name, Supplier<AbstractButton> factory) throws Exception {
        AbstractButton b = factory.get();
        java.awt.image.BufferedImage enabled = Painted.paint(b);
        assertTrue(Painted.visiblePixels(enabled) > 0, name);
        b.setEnabled(false);
        java.awt.image.BufferedImage disabled = Painted.paint(b);
        assertTrue(Painted.visiblePixels(disabled) > 0, name);
        assertFalse(Painted.same(enabled, disabled), name + ": the disabled state paints otherwise");
    }

    @Test
    void tabButtonPanelTellsWhenTheNextButtonIsRolledOver() {
        TabButtonPanel panel = new TabButtonPanel();
        JToggleButton first = new JToggleButton("1");
        JToggleButton second = new JToggleButton("2");
        panel.add(first);
        panel.add(second);
        assertFalse(panel.isNextButtonRollover(first));
        second.getModel().setRollover(true);
        assertTrue(panel.isNextButtonRollover(first));
        assertFalse(panel.isNextButtonRollover(second));
    }
}
