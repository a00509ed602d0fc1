package com.nokia.widgets.datepicker.actions;

import com.nokia.widgets.datepicker.Settings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action for taking the user to the next month and page ahead.
 * 
 * 
 */
@SuppressWarnings("serial")
public final class ForwardPageAction extends AbstractAction{
	private Settings picker;

	/**
	 * Constructor
	 * 
	 * @param picker
	 *            The date picker this action is assigned to.
	 */
	public ForwardPageAction(Settings picker){
		this.picker = picker;

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (picker.isPopupVisible()){
			return;
		}
		

		// Move to next month
		picker.changeMonth(1);
		picker.requestFocusInWindow();

	}
}
