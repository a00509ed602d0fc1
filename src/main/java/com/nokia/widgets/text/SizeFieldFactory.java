package com.nokia.widgets.text;

import javax.swing.JTextField;

/**
 * Creates fields for entering a size.
 */
public final class SizeFieldFactory {

	private SizeFieldFactory() {
	}

	/**
	 * Creates a right-aligned field that takes integers between min and max
	 * and is wide enough for them.
	 */
	public static PTextField createSizeField(int min, int max) {
		PTextField field = new PTextField(new IntegerDocument(min, max), null,
				NumberMath.digitWidth(min, max, null));
		field.setHorizontalAlignment(JTextField.RIGHT);
		return field;
	}
}
