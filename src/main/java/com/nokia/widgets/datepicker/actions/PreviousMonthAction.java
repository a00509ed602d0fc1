package com.nokia.widgets.datepicker.actions;

import com.nokia.widgets.datepicker.Settings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action for moving one <I>month</I> back in the <code>Settings</code>
 * 
 */
@SuppressWarnings("serial")
public final class PreviousMonthAction extends AbstractAction {

	private Settings picker;

	/**
	 * Constructor
	 * 
	 * @param picker
	 *            The date picker this action is assigned to.
	 */

	public PreviousMonthAction(Settings picker) {
		this.picker = picker;

	}

	/**
	 * Move this action to previous month.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (picker.isPopupVisible()) {
			return;
		}
		com.nokia.widgets.datepicker.DateCell renderer = (com.nokia.widgets.datepicker.DateCell) picker.getValueAt(picker.getSelectedRow(), picker.getSelectedColumn());

		picker.setDateToMonth(renderer.getDate(), -1);
		picker.requestFocusInWindow();
		return;
	}

}
