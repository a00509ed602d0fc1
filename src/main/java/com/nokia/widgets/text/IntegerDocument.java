package com.nokia.widgets.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that holds an integer (of long range) and refuses any insertion that leaves
 * something else, or a value that can no longer reach the range given.
 * Positive values below the minimum (and negative values above the maximum)
 * are accepted while typing, since more digits can bring them into range.
 */
public class IntegerDocument extends PlainDocument {
	private long minimum;
	private long maximum;

	public IntegerDocument(long min, long max) {
		this.minimum = min;
		this.maximum = max;
	}

	public void setMinimum(long min) {
		this.minimum = min;
	}

	public void setMaximum(long max) {
		this.maximum = max;
	}

	/**
	 * Replaces the content with the given value.
	 */
	public void setInitialValue(long value) {
		try {
			super.remove(0, getLength());
			super.insertString(0, String.valueOf(value), null);
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str == null || str.isEmpty()) {
			return;
		}
		String text = getText(0, getLength());
		if (isAcceptable(text.substring(0, offs) + str + text.substring(offs))) {
			super.insertString(offs, str, a);
		}
	}

	/**
	 * @return true if the text may stand in the document
	 */
	protected boolean isAcceptable(String text) {
		if (text.isEmpty()) {
			return true;
		}
		if (text.equals("-")) {
			return minimum < 0;
		}
		if (!text.matches("-?\\d+")) {
			return false;
		}
		long value;
		try {
			value = Long.parseLong(text);
		} catch (NumberFormatException e) {
			return false;
		}
		return value >= 0 ? value <= maximum : value >= minimum;
	}
}
