/*
 * Checks that a spinner picks an editor matching its int, long or double model. It also checks
 * that the spinner commits text entered in that editor, refuses text that breaks the editor's
 * rules, and shows values set from code.
 */
package com.nokia.widgets.spinner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.jupiter.api.Test;

class WidgetSpinnerTest {

	private static JTextField editor(WidgetSpinner spinner) {
		// Every editor in these tests is a text field, so the cast holds.
		return (JTextField) spinner.getEditor();
	}

	private static void type(WidgetSpinner spinner, String text) throws BadLocationException {
		Document doc = editor(spinner).getDocument();
		// Inserting at the end of the document acts like typing at the end of the field.
		doc.insertString(doc.getLength(), text, null);
	}

	@Test
	void intSpinnerCommitsAndRefusesText() throws BadLocationException {
		WidgetSpinner spinner = new WidgetSpinner(new SpinnerIntModel(4, 0, 10, 2, false));
		assertTrue(spinner.getEditor() instanceof IntegerSpinnerEditor);
		assertEquals("4", editor(spinner).getText());
		editor(spinner).setText("8");
		assertEquals(8, spinner.getValue());
		type(spinner, "x");
		// x is refused, and 2 would make 82, which is past the maximum of 10, so 8 stays.
		type(spinner, "2");
		assertEquals(8, spinner.getValue(), "text outside the document's rules is refused");
		editor(spinner).setText("7");
		assertTrue(spinner.hasErrors(), "7 is off the step");
		editor(spinner).setText("");
		assertNull(spinner.getValue(), "an empty field empties the spinner");
		spinner.setValue(6);
		assertEquals("6", editor(spinner).getText());
	}

	@Test
	void longSpinnerTakesValuesPastTheIntRange() {
		WidgetSpinner spinner = new WidgetSpinner(new SpinnerLongModel(1L, 0L, 10_000_000_000L, 1L, true));
		assertTrue(spinner.getEditor() instanceof LongSpinnerEditor);
		// 9000000000 is past Integer.MAX_VALUE (2147483647), so only the long model can hold it.
		editor(spinner).setText("9000000000");
		assertEquals(9_000_000_000L, spinner.getValue());
		assertFalse(spinner.hasErrors());
		// The next value adds the step of 1.
		assertEquals(9_000_000_001L, spinner.getNextValue());
	}

	@Test
	void doubleSpinnerKeepsItsDigits() throws BadLocationException {
		WidgetSpinner spinner = new WidgetSpinner(new SpinnerDoubleModel(1.5, 0, 10, 0.5, 1, false));
		assertTrue(spinner.getEditor() instanceof DecimalSpinnerEditor);
		assertEquals("1.5", editor(spinner).getText());
		editor(spinner).setText("2.5");
		assertEquals(2.5, spinner.getValue());
		// Typing 5 would make 2.55, with a second fraction digit, so it is refused.
		type(spinner, "5");
		assertEquals(2.5, spinner.getValue(), "one fraction digit only");
		spinner.setValue(3.0);
		assertEquals("3.0", editor(spinner).getText());
		editor(spinner).getDocument().insertString(0, "1", null);
		assertEquals(3.0, spinner.getValue(), "13.0 is past the maximum");
	}
}
