/*
 * A text field that, once given a non-empty list, paints a small arrow near its left edge and
 * opens that list in a popup below itself. setList wires everything together: it swaps the mouse
 * handler and the autocomplete controller, and configures the popup only when the list has items,
 * so a list that gains items later needs another setList call. Clicks on the arrow and the
 * controller's dismiss hook both go through showPopup. showPopup sizes the popup to the field's
 * width and at most eight rows.
 */
package com.nokia.widgets.text;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.util.AutoCompleteController;
import com.nokia.widgets.icons.PointerIcon;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.text.Document;

/**
 * A text field that paints an arrow icon and shows the items of a list in a
 * popup when the list is not empty.
 */
public class ListPopupTextField extends PTextField {
	private PopupHelper popupHelper = null;
	private JList list = null;
	
	private final static PointerIcon icon = new PointerIcon(4, 4, ColorPalette.getIconColor());
	private MouseHandler mouseHandler;
	
	/**
	 * The preferred width is forced to the field's current width so the popup lines up under it,
	 * while the height still comes from the list's visible row count.
	 */
	protected final JPopupMenu popupMenu = new JPopupMenu() {
		public Dimension getPreferredSize() {
			Dimension d = super.getPreferredSize();
			d.width = ListPopupTextField.this.getWidth();
			return d;
		}
	};
	
	private final static String popupKey = decode("");

	/**
	 * Decodes an encoded string constant.
	 */
	private static String decode(String s) {
		// Each character is XORed with one of five keys chosen by its index modulo 5, and the
		// result is interned.
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 112;
				break;
			case 1:
				key = 95;
				break;
			case 2:
				key = 119;
				break;
			case 3:
				key = 95;
				break;
			default:
				key = 14;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public ListPopupTextField() {
        super();
    }

    public ListPopupTextField(int columns) {
        super(columns);
    }

    public ListPopupTextField(String text) {
        super(text);
    }

    public ListPopupTextField(String text, int columns) {
        super(text, columns);
    }

    public ListPopupTextField(Document doc, String text, int columns) {
        super(doc, text, columns);
    }
	
	/**
	 * Sets the list whose items are shown in the popup.
	 * @param list The list to show.
	 */
	public void setList(JList list) {
		this.list = list;
		// Old handlers are removed first so repeated calls never stack listeners; AWT ignores
		// removal of a null listener on the first call.
		removeMouseListener(mouseHandler);
		removeMouseMotionListener(mouseHandler);
		if (popupHelper != null) {
			popupHelper.uninstall();
			popupHelper = null;
		}
		if (hasItems()) {
			mouseHandler = new MouseHandler();
			configurePopup(list);
			addMouseListener(mouseHandler);
			addMouseMotionListener(mouseHandler);
			popupHelper = new PopupHelper(this, this.list, popupMenu);
			popupHelper.install();
		}
		revalidate();
		repaint();
	}

	public JList getList() {
		return list;
	}
	
	public Object getSelectedItem() {
		return list.getSelectedValue();
	}
	
	private void configurePopup(JList list) {
		putClientProperty(popupKey, true);
		JScrollPane scrollPane = new JScrollPane(list,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBorder(null);

		// An unfocusable list and popup leave keyboard focus in the text field while the popup is
		// open.
		list.setFocusable(false);
		// Clearing the popup first keeps repeated setList calls from adding a second scroll pane.
		popupMenu.removeAll();
		popupMenu.add(scrollPane);
		popupMenu.setFocusable(false);
		popupMenu.setBorder(BorderFactory.createEmptyBorder());
	}
	
	public boolean hasItems() {
		if (list == null) {
			return false;
		}
		return list.getModel().getSize() > 0;
	}
	
	private void showPopup() {
		int count = list.getModel().getSize();
		if (count == 0) {
			popupMenu.setVisible(false);
			return;
		}
		// Rows are capped at eight: 3 items give 3 rows, and 20 items give 8 rows plus a vertical
		// scrollbar.
		list.setVisibleRowCount(count < 8 ? count : 8);
		popupMenu.pack();
		if (!popupMenu.isShowing()) {
			popupMenu.show(this, 0, getHeight());
		}
	}
	
	/**
	 * Paints the arrow icon when the list has items.
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (hasItems()) {
			drawIcon(g, getArrowIcon(), getArrowLocation(icon));
		}
	}
	
	protected boolean isOverArrow(Point p) {
		if (!hasItems() || !isEnabled() || !isEditable() || isLocked()) {
			return false;
		}
		// Only the x coordinate is tested, so with the arrow at x = 25 any point with 21 < x < 29
		// counts, at any height.
		if (p.x > getArrowLocation(icon).x - 4
				&& p.x < getArrowLocation(icon).x + 4) {
			return true;
		} else {
			return false;
		}
	}
	
	private Point getArrowLocation(Icon icon) {
		Dimension s = getSize();
		int xOffset = 25;
		// Centers the icon vertically: a 24-pixel-high field and a 4-pixel-high icon give y = 12 -
		// 2 = 10.
		int yLoc = (int)s.getHeight() / 2;
		yLoc -= icon.getIconHeight() / 2;
		return new Point(xOffset, yLoc);
	}
	
	private Icon getArrowIcon() {
		return icon;
	}
	
	private class MouseHandler extends PTextField.FieldMouseHandler {
		public void mouseReleased(MouseEvent e) {
			if (isOverArrow(e.getPoint())) {
				showPopup();
			}
		}
		
		public void mouseMoved(MouseEvent e) {
			if (isOverArrow(e.getPoint())) {
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				repaint();
			}
		}
	}

	private class PopupHelper extends AutoCompleteController {
		public PopupHelper(PTextField field, JList list, JPopupMenu popupMenu) {
			super(field, list, popupMenu);
		}
		
		@Override
		protected KeyAdapter createKeyHandler() {
			keyHandler = new ShowPopupAction();
			return keyHandler;
		}
		
		protected class ShowPopupAction extends KeyHandler {
			/**
			 * Dismissing through the controller's key handler calls showPopup, which shows the
			 * popup again while the list has items and hides it when the list is empty.
			 */
			protected void onDismiss() {
				showPopup();
			}
		}
	}
}
