package com.nokia.widgets.datepicker.actions;

import com.nokia.widgets.datepicker.Settings;

import java.awt.event.ActionEvent;

/**
 * An action for moving one <I>day</I> ahead in the <code>Settings</code>
 * 
 */
@SuppressWarnings("serial")
public final class NextDayAction extends com.nokia.widgets.KeyStrokeAction{

	private Settings picker;

	/**
	 * Constructor
	 * 
	 * @param picker The date picker this action is assigned to.
	 * @param keyStrokeOrString Which key or keystroke invokes the action.
	 */
	public NextDayAction(Settings picker, Object keyStrokeOrString) {
		super(picker, keyStrokeOrString);
		this.picker = picker;

	}

	/**
	 * Move this action to next day.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if ( picker.isPopupVisible()){

			performDefaultAction(e);
			return;
		}
		
		

		com.nokia.widgets.datepicker.DateCell renderer = (com.nokia.widgets.datepicker.DateCell)picker.getValueAt(picker.getSelectedRow(), picker.getSelectedColumn());

		picker.moveByDays(renderer.getDate() , 1);
		picker.requestFocusInWindow();
		return;
	}

}
