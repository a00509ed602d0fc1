package com.nokia.widgets.spinner;

import javax.swing.SpinnerNumberModel;

/**
 * A spinner model of Double values shown with a fixed number of fraction
 * digits. A ranged model accepts any value between the bounds; otherwise only
 * values a whole number of steps from the minimum are valid.
 */
public class SpinnerDoubleModel extends SpinnerNumberModel {
	private final int digits;
	private final boolean ranged;
	private boolean empty;

	public SpinnerDoubleModel(double value, double minimum, double maximum, double step, int digits) {
		this(value, minimum, maximum, step, digits, false);
	}

	public SpinnerDoubleModel(double value, double minimum, double maximum, double step, int digits,
			boolean ranged) {
		super(Double.valueOf(value), Double.valueOf(minimum), Double.valueOf(maximum), Double.valueOf(step));
		this.digits = digits;
		this.ranged = ranged;
	}

	/**
	 * @return the number of fraction digits
	 */
	public int getDigits() {
		return digits;
	}

	/**
	 * @return true if every value between the bounds is valid
	 */
	public boolean isRanged() {
		return ranged;
	}

	/**
	 * @return the value, or null while the spinner's text is empty
	 */
	@Override
	public Object getValue() {
		return empty ? null : super.getValue();
	}

	/**
	 * Accepts null, which the editor sets while its text is empty.
	 */
	@Override
	public void setValue(Object value) {
		if (value == null) {
			if (!empty) {
				empty = true;
				fireStateChanged();
			}
			return;
		}
		boolean wasEmpty = empty;
		empty = false;
		if (wasEmpty && value.equals(super.getValue())) {
			fireStateChanged();
		} else {
			super.setValue(value);
		}
	}

	@Override
	public Object getNextValue() {
		return empty ? null : super.getNextValue();
	}

	@Override
	public Object getPreviousValue() {
		return empty ? null : super.getPreviousValue();
	}
}
