/*
 * Checks that a DecimalDocument with two fraction digits and bounds -1.5 to 9.99 refuses inserts
 * that break its format or range, and that setValue rounds to fit.
 */
package com.nokia.widgets.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

import org.junit.jupiter.api.Test;

class DecimalDocumentTest {

	@Test
	void refusesExtraDigitsAndValuesPastTheBounds() throws BadLocationException {
		DecimalDocument doc = new DecimalDocument(2, -1.5, 9.99);
		JTextField field = new JTextField(doc, "", 6);
		// "3.1" then "4" fill both fraction digits, so the final "1" and the letter "a" are
		// refused.
		for (String input : new String[] { "3", ".", "1", "4", "1", "a" }) {
			doc.insertString(doc.getLength(), input, null);
		}
		assertEquals("3.14", field.getText(), "at most two fraction digits");
		field.setText("");
		doc.insertString(0, "-2", null);
		assertEquals("", field.getText(), "below the minimum");
		doc.insertString(0, "12", null);
		assertEquals("", field.getText(), "past the maximum");
		// 2.345 has three fraction digits and is shown rounded to 2.35.
		doc.setValue(new BigDecimal("2.345"));
		assertEquals("2.35", field.getText());
	}
}
