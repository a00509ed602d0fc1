/*
 * Lets the pointer drive the completion list: hovering selects the row under it, and a left-button
 * release passes the selected value to the controller's onSelect, then hides the popup.
 */
package com.nokia.laf.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 *Implements mouse handler for the list.
 *
 */
class MouseHandler extends MouseAdapter {

	/**
	 * The auto-complete controller.
	 */
	final AutoCompleteController controller;

	/**
	 * Constructor.
	 * @param contr the auto-complete controller
	 */
	MouseHandler(final AutoCompleteController contr) {
		super();
		controller = contr;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseMoved(final MouseEvent e) {
		final int index = controller.list.locationToIndex(e.getPoint());
		// locationToIndex gives -1 for an empty list; an unchanged index is skipped so no
		// selection change fires.
		if (index >= 0 && controller.list.getSelectedIndex() != index) {
			controller.list.setSelectedIndex(index);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mouseReleased(final MouseEvent e) {
		if (SwingUtilities.isLeftMouseButton(e)) {
			// With no row selected, onSelect receives null.
			controller.onSelect((String) controller.list.getSelectedValue());
			controller.popupMenu.setVisible(false);
		}
	}

}
