/*
 * Exercises PTextField validation. Validators attached through addListener or addValidator run on
 * each setText, and hasErrors and hasWarnings report the outcome. Range, step, decimal, list and
 * composite validators are covered, along with the mandatory-entry warning, document listeners
 * carried over to a new document, and the clear button.
 */
package com.nokia.widgets.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.PlainDocument;

import org.junit.jupiter.api.Test;

class PTextFieldTest {

	/**
	 * Sets the text and then reports whether no error resulted, so each call both edits and
	 * validates.
	 */
	private static boolean accepts(PTextField field, String text) {
		field.setText(text);
		return !field.hasErrors();
	}

	@Test
	void rangeAndStepValidatorsCheckEveryEdit() {
		PTextField field = new PTextField();
		field.addListener(new RangeValidator(1, 10));
		assertTrue(accepts(field, "5"));
		assertFalse(accepts(field, "11"), "past the maximum");
		assertFalse(accepts(field, "x"), "no number");
		// After two refused texts, resetValue brings back "5", the last accepted text.
		field.resetValue();
		assertEquals("5", field.getText());
		assertTrue(accepts(field, ""), "an empty field is left to the mandatory check");

		PTextField stepped = new PTextField();
		// Steps of 2 from 0 accept 4, refuse 5 as falling between steps, and refuse 12 as being
		// past the maximum of 10.
		stepped.addValidator(new StepValidator(0, 10, 2));
		assertTrue(accepts(stepped, "4"));
		assertFalse(accepts(stepped, "5"));
		assertFalse(accepts(stepped, "12"));
	}

	@Test
	void decimalRangeListAndCompositeValidators() {
		PTextField decimal = new PTextField();
		decimal.addListener(new DecimalRangeValidator(0.5, 2.5,
				new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT))));
		assertTrue(accepts(decimal, "1.5"));
		assertFalse(accepts(decimal, "2.6"));

		PTextField listed = new PTextField();
		listed.addListener(new IntegerListValidator(new int[] { 1, 3 }));
		assertTrue(accepts(listed, "3"));
		assertFalse(accepts(listed, "2"));
		PTextField unset = new PTextField();
		// The raw List cast picks the list constructor overload for the null argument.
		unset.addListener(new LongListValidator((java.util.List) null));
		assertFalse(accepts(unset, "2"), "a null list accepts no number");

		// The composite accepts a text if any member accepts it: 0.25 is in the list and 15 is in
		// the range, while 5 is in neither.
		CompositeValidator either = new CompositeValidator();
		either.addListener(new DoubleListValidator(new double[] { 0.25 }));
		either.addListener(new RangeValidator(10, 20));
		PTextField composite = new PTextField();
		composite.addListener(either);
		assertTrue(accepts(composite, "0.25"));
		assertTrue(accepts(composite, "15"));
		assertFalse(accepts(composite, "5"));
	}

	@Test
	void mandatoryEmptyFieldWarns() {
		PTextField field = new PTextField("a");
		// An empty mandatory field raises a warning, not an error, as the asserts below show.
		field.setMandatoryEntry(true);
		assertFalse(field.hasWarnings());
		field.setText("");
		assertTrue(field.hasWarnings());
		assertFalse(field.hasErrors());
	}

	@Test
	void documentListenersFollowANewDocument() {
		PTextField field = new PTextField();
		AtomicInteger changes = new AtomicInteger();
		field.addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				changes.incrementAndGet();
			}

			public void removeUpdate(DocumentEvent e) {
				changes.incrementAndGet();
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
		// The listener was added before the document was swapped, yet inserting "abc" into the new
		// document counts once, so listeners follow the new document.
		field.setDocument(new PlainDocument());
		field.setText("abc");
		assertEquals(1, changes.get());
	}

	@Test
	void clearButtonClearsTheText() {
		PTextField field = new PTextField("query", 10);
		field.setClearable(true);
		field.setSize(120, 24);
		// This point lies 8 px right of the inner edge of the right inset and is centered in the
		// 24 px height, where the clear icon is expected.
		Point icon = new Point(120 - field.getInsets().right + 8, 12);
		assertTrue(field.isOverIcon(icon));
		assertFalse(field.isOverIcon(new Point(5, 12)));
		field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_RELEASED, 0, 0, icon.x, icon.y, 1, false));
		assertEquals("", field.getText());
		// Once the text is cleared, the same point no longer counts as over the icon.
		assertFalse(field.isOverIcon(icon), "no button on an empty field");
	}
}
