package com.nokia.widgets.spinner;

/**
 * A spinner model of Double values shown with a fixed number of fraction
 * digits.
 */
public class SpinnerDoubleModel extends TypedNumberModel {
	private final int digits;

	public SpinnerDoubleModel(double value, double minimum, double maximum, double step, int digits,
			boolean ranged) {
		super(Double.valueOf(value), Double.valueOf(minimum), Double.valueOf(maximum), Double.valueOf(step), ranged);
		// The digits only affect display; this model does not round values to them.
		this.digits = digits;
	}

	/**
	 * @return the number of fraction digits
	 */
	public int getDigits() {
		return digits;
	}
}
