package com.nokia.widgets.text;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that holds a decimal number with at most the given number of
 * fraction digits ('.' separates them) and refuses any insertion that leaves
 * something else, or a value that can no longer reach the range given.
 * Positive values below the minimum (and negative values above the maximum)
 * are accepted while typing, since more digits can bring them into range.
 */
public class DecimalDocument extends PlainDocument {
	private final int digits;
	private double minimum;
	private double maximum;

	public DecimalDocument(int digits, double min, double max) {
		this.digits = digits;
		this.minimum = min;
		this.maximum = max;
	}

	public void setMinimum(double min) {
		this.minimum = min;
	}

	public void setMaximum(double max) {
		this.maximum = max;
	}

	/**
	 * Replaces the content with the given value, rounded to the digits of
	 * the document.
	 */
	public void setValue(BigDecimal value) {
		// HALF_UP with 2 digits turns 1.005 into "1.01"; toPlainString avoids exponent notation.
		String text = value.setScale(digits, RoundingMode.HALF_UP).toPlainString();
		try {
			// Equal text is left alone, so listeners get no events.
			if (text.equals(getText(0, getLength()))) {
				return;
			}
			// super calls skip isAcceptable, so any value can be set here.
			super.remove(0, getLength());
			super.insertString(0, text, null);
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
		// The whole resulting text is checked, so a paste is taken or refused as a unit.
		if (isAcceptable(text.substring(0, offs) + str + text.substring(offs))) {
			super.insertString(offs, str, a);
		}
	}

	/**
	 * @return true if the text may stand in the document
	 */
	private boolean isAcceptable(String text) {
		if (text.isEmpty()) {
			return true;
		}
		boolean negative = text.startsWith("-");
		// A minus sign is refused while the minimum is not negative.
		if (negative && minimum >= 0) {
			return false;
		}
		// With 2 digits the pattern takes "12.", ".5" and "-" but refuses "1.234".
		String fraction = digits > 0 ? "(\\.\\d{0," + digits + "})?" : "";
		if (!text.matches("-?\\d*" + fraction)) {
			return false;
		}
		String number = text.replace("-", "");
		// "-", "." and "-." are half-typed numbers and pass.
		if (number.isEmpty() || number.equals(".")) {
			return true;
		}
		double value = Double.parseDouble(number) * (negative ? -1 : 1);
		// Only one bound per sign: with range 10 to 99, "5" passes since "50" can follow.
		return negative ? value >= minimum : value <= maximum;
	}
}
