/*
 * Checks that TextComponentValidator validates through the field's own validators. A failure marks
 * the text invalid and installs an info tip mouse handler, and a later success removes that
 * handler.
 */
package com.nokia.widgets.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class TextComponentValidatorTest {

	/**
	 * Counts the info tip handlers among the field's mouse listeners, so the test can see both
	 * installation and removal.
	 */
	private static long tipHandlers(PTextField field) {
		return Arrays.stream(field.getMouseListeners()).filter(l -> l instanceof InfoTipMouseHandler).count();
	}

	@Test
	void validatesThroughTheFieldsValidators() {
		PTextField field = new PTextField();
		field.addListener(new RangeValidator(0, 100));
		TextComponentValidator validator = new TextComponentValidator(field);
		// 150 lies past the range maximum of 100.
		field.setText("150");
		validator.validate();
		assertTrue(field.isInvalidText());
		assertEquals(1, tipHandlers(field), "an info tip handler is installed");
		field.setText("50");
		validator.validate();
		assertEquals(0, tipHandlers(field), "the info tip handler is removed after a success");
	}
}
