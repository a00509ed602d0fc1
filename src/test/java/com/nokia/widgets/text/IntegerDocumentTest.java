package com.nokia.widgets.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

import org.junit.jupiter.api.Test;

class IntegerDocumentTest {

	private static String type(JTextField field, String... inputs) throws BadLocationException {
		for (String input : inputs) {
			field.getDocument().insertString(field.getDocument().getLength(), input, null);
		}
		return field.getText();
	}

	@Test
	void refusesTextOutsideTheRange() throws BadLocationException {
		JTextField field = new JTextField(new IntegerDocument(-50, 120), "", 5);
		assertEquals("12", type(field, "1", "x", "2", ".", "5"), "letters and separators are refused");
		field.setText("");
		assertEquals("-5", type(field, "-", "5", "1"), "-51 is below the minimum");
		field.setText("");
		assertEquals("12", type(field, "12", "1"), "121 is past the maximum");
	}

	@Test
	void boundsAndInitialValueCanChange() throws BadLocationException {
		IntegerDocument doc = new IntegerDocument(0, 10);
		JTextField field = new JTextField(doc, "", 5);
		assertEquals("", type(field, "-"), "no sign when the minimum is not negative");
		doc.setMaximum(5_000_000_000L);
		doc.setInitialValue(4_000_000_000L);
		assertEquals("4000000000", field.getText());
	}
}
