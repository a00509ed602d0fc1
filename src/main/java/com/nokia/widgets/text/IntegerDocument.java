package com.nokia.widgets.text;

import java.math.BigDecimal;

/**
 * A document that holds an integer: a {@link DecimalDocument} without
 * fraction digits.
 */
public class IntegerDocument extends DecimalDocument {

	public IntegerDocument(long min, long max) {
		// Zero fraction digits, so a '.' is never accepted.
		super(0, min, max);
	}

	/**
	 * Replaces the content with the given value.
	 */
	public void setInitialValue(long value) {
		setValue(BigDecimal.valueOf(value));
	}
}
