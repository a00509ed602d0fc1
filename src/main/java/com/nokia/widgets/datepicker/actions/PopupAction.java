package com.nokia.widgets.datepicker.actions;

import com.nokia.widgets.datepicker.Settings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action for showing the popup of the date picker.
 * 
 * 
 */
@SuppressWarnings("serial")
public final class PopupAction extends AbstractAction{
	private Settings picker;

	/**
	 * Constructor
	 * 
	 * @param picker
	 *            The date picker this action is assigned to.
	 */
	public PopupAction(Settings picker){
		this.picker = picker;

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (picker.isPopupVisible()){
			return;
		}

		
		
		picker.showPopup();
		
	}
}
