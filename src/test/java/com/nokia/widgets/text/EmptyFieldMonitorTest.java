package com.nokia.widgets.text;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class EmptyFieldMonitorTest {

	/*
	 * The monitor's property keys are hidden (blank), so the watched flag
	 * and the flag it sets share one key here.
	 */
	@Test
	void flagsAnEmptyFlaggedField() {
		JTextField field = new JTextField();
		EmptyFieldMonitor monitor = new EmptyFieldMonitor(field);
		// Setting the watched property flags the field at once while it is empty.
		field.putClientProperty("", Boolean.TRUE);
		assertTrue(monitor.isFlagged());
		field.setText("text");
		assertFalse(monitor.isFlagged(), "the empty flag clears when text is typed");
	}
}
