/*
 * Action listener that hides its owning notification panel each time the action it listens to
 * fires.
 */
package com.nokia.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener{

	final NotificationPanel owner;

	CloseListener( NotificationPanel _owner ){
		owner = _owner;
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e) {
		owner.hidePanel();
	}

}
