/*
 * Shows the searchable popup for a three-item combo box in a visible frame, types into its search
 * field and presses Enter. The list must narrow to the one matching item, the combo box must
 * select it, and the popup must close.
 */
package com.nokia.laf.combobox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The searchable combo box popup. */
class ComboBoxWrapperTest {

    @Test
    void searchFieldFiltersTheListAndEnterSelectsTheMatch() throws Exception {
        JComboBox<String> combo = new JComboBox<>(new String[] { "Alpha", "Beta", "Gamma" });
        // One-element arrays let the lambdas on the event dispatch thread hand the popup and the
        // frame back to the test.
        ComboBoxWrapper[] popup = new ComboBoxWrapper[1];
        JFrame[] frame = new JFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new JFrame();
            frame[0].add(combo);
            frame[0].pack();
            frame[0].setVisible(true);
            popup[0] = new ComboBoxWrapper(combo);
            popup[0].setSearchField();
            popup[0].show();
        });
        try {
            SwingUtilities.invokeAndWait(() -> {
                ComboBoxWrapper p = popup[0];
                assertTrue(p.isVisible());
                assertTrue(p.handlesKeySelection(), "the arrow keys move through the filtered list");
                // "mm" occurs only in Gamma, so the filtered model holds a single entry.
                p.searchField.setText("mm");
                ListModel<?> shown = p.getList().getModel();
                assertEquals(1, shown.getSize());
                assertEquals("Gamma", shown.getElementAt(0));
                KeyEvent enter = new KeyEvent(p.searchField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER,
                        KeyEvent.CHAR_UNDEFINED);
                // Enter goes straight to the field's key listeners instead of through the event
                // queue, so its effect can be checked at once on this thread.
                for (java.awt.event.KeyListener l : p.searchField.getKeyListeners()) {
                    l.keyPressed(enter);
                }
                assertEquals("Gamma", combo.getSelectedItem());
                assertFalse(p.isVisible());
            });
        } finally {
            // The frame is disposed on the event dispatch thread even after a failure.
            SwingUtilities.invokeAndWait(() -> frame[0].dispose());
        }
    }
}
