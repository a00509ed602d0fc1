package com.nokia.laf.util;

import com.nokia.widgets.text.PTextField;

import java.awt.event.FocusAdapter;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;

import javax.swing.JList;
import javax.swing.JPopupMenu;

/**
 * Provides a controller for managing auto completion, which provides a text field
 * and a list as a source for candidate results.
 *
 */
public class AutoCompleteController {

	// the text field
	private PTextField textField;

	// the list
	JList list;

	// the popup
	JPopupMenu popupMenu;

	// mouse event handler
	protected MouseAdapter mouseHandler;

	// focus event handler
	protected FocusAdapter focusHandler;

	// keyboard event handler
	protected KeyAdapter keyHandler;

	/**
	 * Constructor.
	 * It stores the elements of the controller; the listeners are registered
	 * by {@link #install()}.
	 * @param field the text field
	 * @param jList the list to show
	 * @param menu the popup
	 */
	public AutoCompleteController(final PTextField field, final JList jList, final JPopupMenu menu) {
		super();
		textField = field;
		list = jList;
		popupMenu = menu;
	}

	/**
	 * Installs the autocomplete controller. This registers the necessary listeners.
	 */
	public void install() {
		if (textField != null && list != null && popupMenu != null) {
			mouseHandler = createMouseHandler();
			list.addMouseMotionListener(mouseHandler);
			list.addMouseListener(mouseHandler);
			textField.addFocusListener(createFocusHandler());
			textField.addKeyListener(createKeyHandler());
		}
	}

	/**
	 * Uninstalls the autocomplete controller. This unregisters the listeners.
	 */
	public void uninstall() {
		list.removeMouseMotionListener(mouseHandler);
		list.removeMouseListener(mouseHandler);
		textField.removeFocusListener(focusHandler);
		textField.removeKeyListener(keyHandler);
	}

	/**
	 * Creates the mouse handler.
	 * @return the mouse handler.
	 */
	private MouseAdapter createMouseHandler() {
		return new MouseHandler(this);
	}

	/**
	 * Creates and stores the focus handler.
	 *
	 * @return focus handler.
	 */
	private FocusAdapter createFocusHandler() {
		focusHandler = new FocusHandler(this);
		return focusHandler;
	}

	/**
	 * Called with the selected value; does nothing by default.
	 * @param value the selected value
	 */
	protected void onSelect(final String value) {
		// NOP
	}

    /**
	 * Creates and stores the key events handler.
	 *
	 * @return KeyListener
	 */
    protected KeyAdapter createKeyHandler() {
        keyHandler = new KeyHandler();
        return keyHandler;
    }

	/**
	 * Implement key events handler.
	 *
	 */
	public class KeyHandler extends KeyAdapter {

		/**
		 * Constructor.
		 */
		protected KeyHandler() {
			super();
		}

		@Override
		public void keyPressed(final KeyEvent e) {
			if (popupMenu.isShowing()) {
				switch (e.getKeyCode()) {

				case KeyEvent.VK_ESCAPE:
					popupMenu.setVisible(false);
					e.consume();
					AutoCompleteController.this.onSelect(getCompletion());
					break;

				case KeyEvent.VK_ENTER:
					popupMenu.setVisible(false);
					e.consume();
					break;
				case KeyEvent.VK_RIGHT:
				case KeyEvent.VK_LEFT:
					popupMenu.setVisible(false);
					e.consume();
					break;
				case KeyEvent.VK_UP:
					moveSelection(-1);
					e.consume();
					break;
				case KeyEvent.VK_DOWN:
					moveSelection(1);
					e.consume();
					break;
				case KeyEvent.VK_PAGE_UP:
					moveSelection(-list.getVisibleRowCount());
					e.consume();
					break;
				case KeyEvent.VK_PAGE_DOWN:
					moveSelection(list.getVisibleRowCount());
					e.consume();
					break;
				default: // do nothing
					break;
				}
			} else {
				if (e.getKeyCode() == KeyEvent.VK_DOWN
						|| e.getKeyCode() == KeyEvent.VK_UP
						|| e.getKeyCode() == KeyEvent.VK_PAGE_UP
						|| e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
					e.consume();
					onSelect(textField.getText());
					onDismiss();
				}
			}
		}

		private void moveSelection(final int delta) {
			// get the number of items
			final int count = list.getModel().getSize();
			// get the current list selection
			final int index = list.getSelectedIndex();
			int newIndex = 0;
			if (index < 0) {
				// no item is selected
				// select the item at the end or beginning depending on key
				// pressed
				newIndex = delta > 0 ? 0 : count - 1;
			} else {
				newIndex = index + delta;
			}
			if (newIndex >= count || newIndex < 0) {
				// out of range: clamp to the first or last element
				newIndex = newIndex < 0 ? 0 : count - 1;
				if (index == newIndex) {
					// already at that element: clear the selection
					newIndex = -1;
				}
			}
			if (newIndex < 0) {
				list.getSelectionModel().clearSelection();
				list.ensureIndexIsVisible(0);
				AutoCompleteController.this.onSelect(getCompletion());
				return;
			}
			list.setSelectedIndex(newIndex);
			list.ensureIndexIsVisible(newIndex);
			AutoCompleteController.this.onSelect((String) list.getSelectedValue());
		}

		/**
		 * Returns the completion used when the selection is cleared; null by default.
		 * @return the completion
		 */
		protected String getCompletion() {
			return null;
		}

		/**
		 * Called with the text field's text when the list is requested while
		 * the popup is hidden; does nothing by default.
		 * @param value the text field's text
		 */
		protected void onSelect(final String value) {
			// NOP
		}

		/**
		 * Called after {@link #onSelect(String)} when the list is requested
		 * while the popup is hidden; does nothing by default.
		 */
		protected void onDismiss() {
			// NOP
		}

	}

}
