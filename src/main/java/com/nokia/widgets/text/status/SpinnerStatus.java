package com.nokia.widgets.text.status;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Marks a spinner whose value differs from its unmodified value.
 */
public class SpinnerStatus extends StatusHelper implements ChangeListener {

	private JSpinner spinner;

	public SpinnerStatus(final JSpinner spinner) {
		super(spinner);
		this.spinner = spinner;
		attach();
	}

	public Object currentValue() {
		return this.spinner.getValue();
	}

	protected void attach() {
		super.attach();
		this.spinner.addChangeListener(this);
	}

	protected void detach() {
		super.detach();
		this.spinner.removeChangeListener(this);
	}

	public void stateChanged(final ChangeEvent e) {
		updateStatus();
	}
}
