package com.nokia.laf.util;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.IllegalComponentStateException;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JPopupMenu;

/**
 * Hides a popup on clicks outside of it and on window deactivation or
 * window state changes.
 *
 */
public class PopupAutoHideListener implements AWTEventListener {

	private JPopupMenu popupMenu;

	/**
	 * Constructor.
	 * @param menu the menu to hide
	 */
	public PopupAutoHideListener(final JPopupMenu menu) {
		popupMenu = menu;
	}

	@Override
	public void eventDispatched(final AWTEvent event) {
		if (event instanceof MouseEvent) {
			final MouseEvent mouseEvent = (MouseEvent) event;

			boolean isDescendantOfPopup = true;
			boolean isOnPopupLocation = true;
			if (mouseEvent.getID() == MouseEvent.MOUSE_CLICKED) {
				if (!isOutsideClick(mouseEvent)) {
					// get parent of target component
					final Container parent = mouseEvent.getComponent().getParent();
					// check if it is our popup menu
					isDescendantOfPopup = popupMenu.equals(parent);

					try {
						isOnPopupLocation = mouseEvent.getLocationOnScreen().equals(
								popupMenu.getLocationOnScreen());
					} catch (final IllegalComponentStateException ex) {
						// location not available: the click still counts as on the popup
					}
				}
			}

			if (mouseEvent.getID() == MouseEvent.MOUSE_CLICKED && !isDescendantOfPopup && !isOnPopupLocation) {
				setPopupVisible(false);
				Toolkit.getDefaultToolkit().removeAWTEventListener(this);
			}
		}

		if (event instanceof WindowEvent) {
			final WindowEvent windowEvent = (WindowEvent) event;

			if (windowEvent.getID() == WindowEvent.WINDOW_DEACTIVATED
					|| windowEvent.getID() == WindowEvent.WINDOW_STATE_CHANGED) {
				setPopupVisible(false);
				Toolkit.getDefaultToolkit().removeAWTEventListener(this);
			}
		}
	}

	/**
	 * Checks whether the mouse click cannot be related to the popup.
	 * @param event the mouse clicked event.
	 * @return true if there is no popup, or the click target or its parent is missing.
	 */
	private boolean isOutsideClick(final MouseEvent event) {
		boolean isOutside = false;

		if (popupMenu == null) {
			isOutside = true;
		} else {
			if (event.getComponent() == null || event.getComponent().getParent() == null) {
				isOutside = true;
			}
		}

		return isOutside;
	}

	/**
	 * Sets the visibility status of the pop up.
	 * @param isVisible if set to false the popup is hidden
	 */
	private void setPopupVisible(final boolean isVisible) {
		if (popupMenu != null) {
			popupMenu.setVisible(isVisible);
		}
	}
}
