package com.nokia.widgets.datepicker.actions;

import com.nokia.widgets.datepicker.Settings;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * An action for moving one <I>week</I> back in the <code>Settings</code>
 * The selected day remains same day the previous week.
 * 
 */
@SuppressWarnings("serial")
public final class PreviousWeekAction extends com.nokia.widgets.KeyStrokeAction{

	private Settings picker;
	public static int counter;

	/**
	 * Constructor
	 * 
	 * @param picker The date picker this action is assigned to.
	 * @param keyStrokeOrString Which key or keystroke invokes the action.
	 */

	public PreviousWeekAction(Settings picker, KeyStroke keyStrokeOrString) {
		super(picker, keyStrokeOrString);
		this.picker = picker;
	}

	/**
	 * Move this action to previous week.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		if ( picker.isPopupVisible()){

			performDefaultAction(e);
			return;
		}


		com.nokia.widgets.datepicker.DateCell renderer = (com.nokia.widgets.datepicker.DateCell)picker.getValueAt(picker.getSelectedRow(), picker.getSelectedColumn());

		picker.moveByDays(renderer.getDate() , -7);
		picker.requestFocusInWindow();
		return;
	}

}
