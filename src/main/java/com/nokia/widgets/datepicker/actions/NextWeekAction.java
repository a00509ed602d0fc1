package com.nokia.widgets.datepicker.actions;

import com.nokia.widgets.BasePanel;
import com.nokia.widgets.datepicker.Settings;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

/**
 * An action for moving a <I>week</I> ahead in the <code>Settings</code>
 * The selected day remains same day the next week.
 * 
 */
@SuppressWarnings("serial")
public final class NextWeekAction extends com.nokia.widgets.KeyStrokeAction{

	private Settings picker;
	
	/**
	 * Constructor
	 * 
	 * @param picker The date picker this action is assigned to.
	 * @param keyStrokeOrString Which key or keystroke invokes the action.
	 */
	public NextWeekAction(Settings picker, KeyStroke keyStrokeOrString) {
		super(picker, keyStrokeOrString);
		int counter = PreviousWeekAction.counter;
		this.picker = picker;

		if(BasePanel.pageCounter != 0){
			counter++;
			PreviousWeekAction.counter = counter;
		}
	}

	/**
	 *  Move this action to next week.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		int i = PreviousWeekAction.counter;

		if ( picker.isPopupVisible()){

			performDefaultAction(e);
			return;
		}
		
		com.nokia.widgets.datepicker.DateCell renderer = (com.nokia.widgets.datepicker.DateCell)picker.getValueAt(picker.getSelectedRow(), picker.getSelectedColumn());

		picker.moveByDays(renderer.getDate() , 7);
		picker.requestFocusInWindow();
		if(i != 0){
			int i2 = BasePanel.pageCounter;
			i2++;
			BasePanel.pageCounter = i2;
		}
		return;
	}

}
