/*
 * Abstract list item that builds its content lazily and turns mouse input into selection changes
 * and drill-down toggles on the parent DrillDownList. A press marks the list's value as adjusting
 * and updates the selection. The matching release toggles the pane's drill-down visibility and
 * ends the adjusting state. The listener casts getParent() to DrillDownList, so each pane must sit
 * directly inside one.
 */
package com.nokia.widgets.drilldown;

import com.nokia.laf.util.ColorUtil;
import com.nokia.widgets.BasePanel;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

@SuppressWarnings("serial")
public abstract class DrillDownPane extends BasePanel {
	private JComponent		content;

	public DrillDownPane() {
		setBorder(new DrillDownBorder());
		setOpaque(false);
		addMouseListener(new SelectionMouseListener());
	}

	public boolean hasContent() {
		return content != null;
	}

	/**
	 * createContent runs on the first call only, and again later only if it returned null.
	 * hasContent reports whether that has happened, without creating anything.
	 */
	public JComponent getContent() {
		if (content == null) {
			content = createContent();
		}
		return content;
	}

	/**
	 * Method for returning that JComponent which will be shown in the drill
	 * down.
	 */
	protected abstract JComponent createContent();

	/**
	 * Listener for drill down pane or list item selection
	 */
	private class SelectionMouseListener extends MouseAdapter {
		/**
		 * Returns -1 for an anchor past the model size: with 3 items, anchor 5 gives -1. Negative
		 * values pass through unchanged.
		 */
		private int indexIfValid(int index, DrillDownList list) {
			return (index < list.getListModel().getSize()) ? index : -1;
		}

		@Override
		public void mousePressed(MouseEvent e) {

			DrillDownList list = (DrillDownList) getParent();
			list.requestFocusInWindow();

			if (ColorUtil.isIgnored(e, list) || ColorUtil.isIgnored(e, DrillDownPane.this)) {
				return;
			}
			list.setValueIsAdjusting(true);

			handleSelection(e);
		}

		/**
		 * Handles actual selection when panel is pressed.
		 */
		private void handleSelection(MouseEvent e) {

			// This flag decides whether each branch below returns after its change or falls
			// through to the following ones.
			final boolean isMac = DrillDownList.multiSelect;
			final DrillDownList list = (DrillDownList) getParent();

			int index = list.indexOf((DrillDownPane) e.getSource());
			if (index < 0) {
				return;
			}

			int oldSelection = indexIfValid(list.getAnchorIndex(), list);
			boolean isOldSelectionValid;

			// With no valid anchor, ranges start at item 0. That start counts as selected only
			// when multiSelect is set and item 0 is selected.
			if (oldSelection == -1) {
				oldSelection = 0;
				isOldSelectionValid = false;

				if (isMac) {
					isOldSelectionValid = list.isSelectedAt(oldSelection);
				}
			} else {
				isOldSelectionValid = list.isSelectedAt(oldSelection);
			}

			// Without multiSelect, a menu-shortcut click with Shift adds the anchor-to-click range
			// if the anchor is selected, and removes it otherwise. For example, with anchor 2
			// selected, clicking item 5 calls addSelection(2, 5). A menu-shortcut click without
			// Shift toggles only the clicked item.
			if (ColorUtil
					.isMenuShortcutKeyDown(e)) {
				if (e.isShiftDown()) {
					if (isOldSelectionValid) {
						list.addSelection(oldSelection, index);
						if (!isMac) {
							return;
						}
					}
					list.removeSelection(oldSelection, index);
					if (!isMac) {
						return;
					}
				}

				if (list.isSelectedAt(index)) {
					list.removeSelection(index, index);
					if (!isMac) {
						return;
					}
				}
				list.addSelection(index, index);
				if (!isMac) {
					return;
				}
			}

			// Shift alone replaces the selection with the anchor-to-click range; a plain click
			// selects only the clicked item.
			if (e.isShiftDown()) {
				list.setSelectionInterval(oldSelection, index);
				if (!isMac) {
					return;
				}
			}

			list.setSelectionInterval(index, index);
		}

		@Override
		public void mouseReleased(MouseEvent e) {

			DrillDownList list = (DrillDownList) getParent();

			Component clickedComponent = e.getComponent();

			if (clickedComponent instanceof DrillDownPane) {
				// The drill-down toggle checks Ctrl rather than the menu-shortcut key, and it
				// happens whether or not the list ignores the event.
				if (!e.isControlDown() && !e.isShiftDown()) {
					if (!ColorUtil.isIgnored(e, DrillDownPane.this)) {
						int clickedIndex = list
								.indexOf((DrillDownPane) clickedComponent);
						list.setDrillDownPaneVisibleAt(clickedComponent, !list
								.isDrillDownPaneVisibleAt(clickedIndex));
					}
				}
			}

			if (ColorUtil.isIgnored(e, list) || ColorUtil.isIgnored(e, DrillDownPane.this)) {
				return;
			}

			// Adjusting is cleared under the same ignore checks that guarded setting it on press.
			list.setValueIsAdjusting(false);
		}
	}
}
