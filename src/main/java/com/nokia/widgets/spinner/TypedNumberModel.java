package com.nokia.widgets.spinner;

import javax.swing.SpinnerNumberModel;

/**
 * The part the typed spinner models share. A ranged model accepts any value
 * between the bounds; otherwise only values a whole number of steps from the
 * minimum are valid. The value is null while the spinner's text is empty.
 */
abstract class TypedNumberModel extends SpinnerNumberModel {
	private final boolean ranged;
	private boolean empty;

	TypedNumberModel(Number value, Comparable<?> minimum, Comparable<?> maximum, Number step, boolean ranged) {
		super(value, minimum, maximum, step);
		this.ranged = ranged;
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
			// Only the first null fires; further nulls change nothing.
			if (!empty) {
				empty = true;
				fireStateChanged();
			}
			return;
		}
		boolean wasEmpty = empty;
		empty = false;
		// After an empty spell the stored value is unchanged, and super.setValue fires nothing for
		// an equal value, so listeners are told here that the value is back.
		if (wasEmpty && value.equals(super.getValue())) {
			fireStateChanged();
		} else {
			super.setValue(value);
		}
	}

	@Override
	public Object getNextValue() {
		// While the text is empty, null tells the spinner there is no next or previous value.
		return empty ? null : super.getNextValue();
	}

	@Override
	public Object getPreviousValue() {
		return empty ? null : super.getPreviousValue();
	}
}
