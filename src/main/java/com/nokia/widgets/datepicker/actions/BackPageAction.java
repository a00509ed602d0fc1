package com.nokia.widgets.datepicker.actions;

import com.nokia.widgets.datepicker.Settings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action for taking the user to the previous month and page back.
 * 
 * 
 */
@SuppressWarnings("serial")
public final class BackPageAction extends AbstractAction{
	private Settings picker;

	/**
	 * Constructor
	 * 
	 * @param picker
	 *            The date picker this action is assigned to.
	 */
	public BackPageAction(Settings picker){
		this.picker = picker;

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		if (picker.isPopupVisible()){
			return;
		}
		

		// Move to previous month
		picker.changeMonth(-1);
		picker.requestFocusInWindow();
	}
}
