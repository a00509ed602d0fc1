/*
 * Shows a ListPopupTextField in a frame on the event thread and swaps in several lists. It then
 * checks that a mouse release at the arrow spot opens the popup, which holds a single scroll pane.
 */
package com.nokia.widgets.text;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.JList;

import org.junit.jupiter.api.Test;

class ListPopupTextFieldTest {

	@Test
	void clickOnTheArrowShowsTheList() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
		ListPopupTextField field = new ListPopupTextField(12);
		JFrame frame = new JFrame();
		try {
			frame.add(field);
			frame.pack();
			frame.setVisible(true);
			// An empty list leaves the field with no items.
			field.setList(new JList(new Object[0]));
			assertFalse(field.hasItems());
			field.setList(new JList(new Object[] { "one", "two" }));
			// Setting a list more than once must not stack scroll panes in the popup, as checked
			// below.
			field.setList(new JList(new Object[] { "one", "two", "three" }));
			assertTrue(field.hasItems());
			int y = field.getHeight() / 2;
			// A release at x 25, at half the field's height, is where the test expects the arrow.
			field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_RELEASED, 0, 0, 25, y, 1, false));
			assertTrue(field.popupMenu.isVisible());
			assertTrue(field.popupMenu.getComponentCount() == 1, "one scroll pane after several lists");
		} finally {
			// The frame is disposed even when an assertion fails, so no window outlives the test.
			frame.dispose();
		}
		});
	}
}
