/*
 * Checks that the range model tells listeners only about real changes and rejects a maximum below
 * the minimum.
 */
package com.nokia.widgets.numberrangemodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class NumberRangeModelTest {

	@Test
	void notifiesListenersOfChanges() {
		NumberRangeModel2<Integer> model = new NumberRangeModel<Integer>(5, 0, 10);
		AtomicInteger changes = new AtomicInteger();
		model.addChangeListener(e -> changes.incrementAndGet());
		model.setValue(7);
		model.setValue(7);
		model.setMaximum(20);
		model.setMinimum(0);
		// Only setValue(7) from 5 and setMaximum(20) from 10 change anything. The repeated 7 and
		// the minimum that is already 0 fire nothing.
		assertEquals(2, changes.get(), "unchanged values fire nothing");
		assertEquals(Integer.valueOf(20), model.getMaximum());
	}

	@Test
	void refusesAMaximumBelowTheMinimum() {
		assertThrows(IllegalArgumentException.class, () -> new NumberRangeModel<Double>(1.0, 5.0, 2.0));
	}
}
