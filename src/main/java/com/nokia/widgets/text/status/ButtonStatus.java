package com.nokia.widgets.text.status;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;

/**
 * Marks a button whose selection differs from its unmodified selection.
 */
public class ButtonStatus extends StatusHelper implements ItemListener {

	private AbstractButton button;

	public ButtonStatus(final AbstractButton button) {
		super(button);
		this.button = button;
		attach();
	}

	public Object currentValue() {
		return Boolean.valueOf(this.button.isSelected());
	}

	protected void attach() {
		super.attach();
		this.button.addItemListener(this);
	}

	protected void detach() {
		super.detach();
		this.button.removeItemListener(this);
	}

	public void itemStateChanged(final ItemEvent e) {
		updateStatus();
	}
}
