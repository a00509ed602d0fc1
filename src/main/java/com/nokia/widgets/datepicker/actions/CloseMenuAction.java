/*
 * Swing action that closes the picker's menu through Settings.closeMenu, but does nothing while
 * the picker's popup is visible.
 */
package com.nokia.widgets.datepicker.actions;

import com.nokia.widgets.datepicker.Settings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class CloseMenuAction extends AbstractAction{
	
	private Settings picker;

	public CloseMenuAction(Settings picker){
		this.picker = picker;

	}

	@Override
	public void actionPerformed(ActionEvent e) {

		if(picker.isPopupVisible())
			return;

		picker.closeMenu();

	}
}
