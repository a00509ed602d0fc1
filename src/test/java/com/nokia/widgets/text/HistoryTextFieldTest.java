/*
 * Checks the history field's completion popup. Once the field is shown in a frame, typing a prefix
 * fills the list with the matching entries in sorted order and opens the popup, and text with no
 * match hides it. Setting matching text before the field is shown fills the list but opens no
 * popup.
 */
package com.nokia.widgets.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.ListModel;

import org.junit.jupiter.api.Test;

class HistoryTextFieldTest {

	@Test
	void typingShowsTheMatchingHistory() throws Exception {
		// Everything runs on the event dispatch thread, and the frame is disposed even when an
		// assertion fails.
		SwingUtilities.invokeAndWait(() -> {
		HistoryTextField field = new HistoryTextField(Arrays.asList("banana", "apricot", "apple"));
		JFrame frame = new JFrame();
		try {
			frame.add(field);
			frame.pack();
			frame.setVisible(true);
			field.setText("ap");
			ListModel model = field.list.getModel();
			assertEquals(2, model.getSize());
			assertEquals("apple", model.getElementAt(0), "the history is sorted");
			assertTrue(field.popupMenu.isVisible());
			field.setText("x");
			assertFalse(field.popupMenu.isVisible(), "no match hides the popup");
		} finally {
			frame.dispose();
		}
		});
	}

	@Test
	void settingMatchingTextBeforeTheFieldIsShownOpensNoPopup() {
		HistoryTextField field = new HistoryTextField(Arrays.asList("apple"));
		field.setText("ap");
		assertEquals(1, field.list.getModel().getSize());
		assertFalse(field.popupMenu.isVisible());
	}
}
