/*
 * Checks the text-area and text-pane delegates: that they paint in normal and in read-only,
 * disabled states; that a read-only text area switches to the UIManager's inactive background and
 * back; and that a text area with the displayOnly client property gets a keymap of its own. The
 * keymap test adds a binding to one area and expects a second area, built with the same delegate,
 * not to see it.
 */
package com.nokia.laf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/** The text delegates. */
class TextAreaUITest {

    /**
     * Each case supplies a factory, so every run starts from a new component with its delegate
     * installed.
     */
    static Stream<Arguments> texts() {
        return Stream.of(
                Arguments.of("text area", (Supplier<JTextComponent>) () -> {
                    JTextArea t = new JTextArea("Some text\nover two lines");
                    t.setUI((javax.swing.plaf.TextUI) TextAreaUI.createUI(t));
                    return t;
                }),
                Arguments.of("text pane", (Supplier<JTextComponent>) () -> {
                    JTextPane t = new JTextPane();
                    t.setText("Some text");
                    t.setUI((javax.swing.plaf.TextUI) TextPaneUI.createUI(t));
                    return t;
                }));
    }

    /**
     * Painted.paint renders the whole component, border and background included; the second run
     * makes sure the read-only, disabled path still produces pixels.
     */
    @ParameterizedTest(name = "{0}")
    @MethodSource("texts")
    void installedDelegatePaintsTheText(String name, Supplier<JTextComponent> factory) throws Exception {
        JTextComponent t = factory.get();
        assertTrue(Painted.visiblePixels(Painted.paint(t)) > 0, name);
        t.setEditable(false);
        t.setEnabled(false);
        assertTrue(Painted.visiblePixels(Painted.paint(t)) > 0, name + " read-only and disabled");
    }

    @Test
    void readOnlyTextAreaTakesTheInactiveBackground() {
        // Wrapped as a ColorUIResource, the Swing marker for look-and-feel supplied values that a
        // delegate may replace.
        java.awt.Color inactive = new javax.swing.plaf.ColorUIResource(java.awt.Color.LIGHT_GRAY);
        UIManager.put("TextArea.inactiveBackground", inactive);
        try {
            JTextArea t = new JTextArea("text");
            t.setUI((javax.swing.plaf.TextUI) TextAreaUI.createUI(t));
            t.setEditable(false);
            assertEquals(inactive, t.getBackground());
            t.setEditable(true);
            // Made editable again, the background must return to the ordinary TextArea.background
            // default.
            assertEquals(UIManager.getColor("TextArea.background"), t.getBackground());
        } finally {
            // Removing the key stops the inactive colour from reaching later tests through the
            // shared UIManager defaults.
            UIManager.put("TextArea.inactiveBackground", null);
        }
    }

    @Test
    void displayOnlyTextAreaKeepsItsKeyBindingsToItself() {
        JTextArea shown = new JTextArea();
        // The property is set before setUI, when the delegate is installed.
        shown.putClientProperty("displayOnly", Boolean.TRUE);
        shown.setUI((javax.swing.plaf.TextUI) TextAreaUI.createUI(shown));
        JTextArea other = new JTextArea();
        other.setUI((javax.swing.plaf.TextUI) TextAreaUI.createUI(other));
        KeyStroke key = KeyStroke.getKeyStroke('q');
        Action action = new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
            }
        };
        // The binding goes only into the display-only area's keymap.
        shown.getKeymap().addActionForKeyStroke(key, action);
        assertSame(action, shown.getKeymap().getAction(key));
        assertNull(other.getKeymap().getAction(key), "the shared keymap is left unchanged");
        // Both keymaps report the same default action, so keys the display-only keymap does not
        // bind fall back to the common one.
        assertSame(other.getKeymap().getDefaultAction(), shown.getKeymap().getDefaultAction());
    }
}
