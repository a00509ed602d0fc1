/*
 * Boxes the int arguments as Integers for the shared model, so the value, bounds and step are all
 * Integer.
 */
package com.nokia.widgets.spinner;

/**
 * A spinner model of Integer values.
 */
public class SpinnerIntModel extends TypedNumberModel {

	public SpinnerIntModel(int value, int minimum, int maximum, int step, boolean ranged) {
		super(Integer.valueOf(value), Integer.valueOf(minimum), Integer.valueOf(maximum), Integer.valueOf(step), ranged);
	}
}
