/*
 * Boxes the long arguments as Longs, so the value, bounds and step stay Long values.
 */
package com.nokia.widgets.spinner;

/**
 * A spinner model of Long values.
 */
public class SpinnerLongModel extends TypedNumberModel {

	public SpinnerLongModel(long value, long minimum, long maximum, long step, boolean ranged) {
		super(Long.valueOf(value), Long.valueOf(minimum), Long.valueOf(maximum), Long.valueOf(step), ranged);
	}
}
