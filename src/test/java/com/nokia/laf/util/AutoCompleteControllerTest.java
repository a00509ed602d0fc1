/*
 * Drives the autocomplete controller with synthetic key presses. Down and Up move through the
 * popup's list, and onSelect, overridden here to set the field's text, shows the current item.
 * Enter closes the popup. The field is shown in a frame and the popup is opened below it before
 * any key is pressed.
 */
package com.nokia.laf.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.nokia.widgets.text.PTextField;

class AutoCompleteControllerTest {

    /**
     * Calls each key listener directly with a KEY_PRESSED event, so the installed controller
     * reacts on the calling thread.
     */
    private static void press(PTextField field, int key) {
        KeyEvent e = new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED);
        for (KeyListener l : field.getKeyListeners()) {
            l.keyPressed(e);
        }
    }

    @Test
    void arrowKeysCompleteTheFieldFromTheList() throws Exception {
        PTextField field = new PTextField();
        JList<String> list = new JList<>(new String[] { "apple", "apricot", "avocado" });
        JPopupMenu popup = new JPopupMenu();
        popup.add(list);
        JFrame[] frame = new JFrame[1];
        // The anonymous subclass turns each selection into field text the test can read.
        AutoCompleteController controller = new AutoCompleteController(field, list, popup) {
            @Override
            protected void onSelect(String value) {
                field.setText(value);
            }
        };
        SwingUtilities.invokeAndWait(() -> {
            // install runs before the frame shows the field, so the controller's listeners are in
            // place when keys arrive.
            controller.install();
            frame[0] = new JFrame();
            frame[0].add(field);
            frame[0].pack();
            frame[0].setVisible(true);
            // Opened just below the field, whose height is known only after pack.
            popup.show(field, 0, field.getHeight());
        });
        try {
            SwingUtilities.invokeAndWait(() -> {
                press(field, KeyEvent.VK_DOWN);
                // With nothing selected yet, the first Down picks the first entry.
                assertEquals("apple", field.getText());
                press(field, KeyEvent.VK_DOWN);
                assertEquals("apricot", field.getText());
                // Up steps back from apricot to apple.
                press(field, KeyEvent.VK_UP);
                assertEquals("apple", field.getText());
                press(field, KeyEvent.VK_ENTER);
                assertFalse(popup.isVisible(), "Enter closes the list");
            });
        } finally {
            SwingUtilities.invokeAndWait(() -> frame[0].dispose());
        }
    }
}
