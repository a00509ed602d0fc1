package com.nokia.laf.util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 *Implements focus handler for the autocomplete component. 
 *
 */
class FocusHandler extends FocusAdapter {

	/**
	 * The auto-complete controller.
	 */
	final AutoCompleteController controller;

	/**
	 * Constructor.
	 * @param contr the auto-complete controller
	 */
	FocusHandler(final AutoCompleteController contr) {
		super();
		controller = contr;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void focusLost(final FocusEvent e) {
		controller.popupMenu.setVisible(false);
	}

}
