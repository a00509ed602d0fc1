/*
 * Paints a transparent, disabled table-header panel that can host a clear button and one auxiliary
 * component, both placed by hand in setBounds because the panel has no layout manager.
 * setClearFilterButtonShown creates or drops the button on demand; its ClearAction walks from the
 * parent scroll pane to the table header's ExtendedTableHeaderUI and asks it to update its cell
 * components. setClearAllButtonActive only recolours the shared ClearIcon, which the button shows
 * for both its normal and rollover states.
 */
package com.nokia.laf.table;

import com.nokia.laf.ExtendedTableHeaderUI;
import com.nokia.laf.borders.IconBorder;
import com.nokia.laf.util.ColorUtil;
import com.nokia.widgets.icons.ClearIcon;
import com.nokia.widgets.table.TableHeaderRenderer;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.plaf.UIResource;
import javax.swing.table.JTableHeader;

/**
 * FilterHeaderPanel is the header panel that hosts the clear filter button
 * and an optional auxiliary component.
 */
public class FilterHeaderPanel extends TableHeaderRenderer implements
		UIResource {
	 
	/**
	 * Exists only while the button is shown and is set back to null when it is hidden; setBounds
	 * skips placing it while it is null.
	 */
	private JButton clearButton; 
	/**
	 * Built once in the constructor and handed to every button that gets created, so a colour
	 * change reaches whichever button is showing.
	 */
	private ClearIcon clearIcon; 
		
	/**
	 * At most one auxiliary component is attached at a time; a replacement removes the previous
	 * one first.
	 */
	private JComponent auxiliaryComponent; 

	// Obfuscated string table, decoded when the class is loaded
	private static final String[] strings = decode(new String[] { "", "", "", "", "", "", "" },
			new int[] { 97, 32, 81, 30, 57 });

	// Decodes each entry by cycling the XOR key over its characters
	private static String[] decode(String[] encoded, int[] key) {
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				// Key positions wrap with pos % key.length, so with a five-value key the character
				// at pos 7 is combined with key[2].
				chars[pos] = (char) (chars[pos] ^ key[pos % key.length]);
			}
			decoded[index] = new String(chars).intern();
		}
		return decoded;
	}

	/**
	 * Instantiates the FilterHeaderPanel.
	 */
	public FilterHeaderPanel() {
		super();
		setEnabled(false);
		// Free layout manager
		setLayout(null);
		// Non-opaque so whatever is painted behind the header shows through around the child
		// components.
		setOpaque(false);

		putClientProperty(strings[4], true);
		setBorder(BorderFactory.createCompoundBorder(new IconBorder(false), 
					BorderFactory.createEmptyBorder()));		
			
		clearIcon = new ClearIcon();
		clearIcon.setIconSize(13);
		clearIcon.setFilled(true);
		clearIcon.setForegroundColor(ColorUtil.getColor(strings[2]));
		clearIcon.setBackgroundColor(ColorUtil.getColor(strings[3])); 
	} 

	
	/**
	 * Once the panel is added under a JComponent parent, it stores that parent's root pane as a
	 * client property; other parent types leave the property unset.
	 */
	public void addNotify() {
		super.addNotify();

		Container parent = this.getParent();
		if (parent instanceof JComponent) {
			this.putClientProperty(strings[1], SwingUtilities.getRootPane(parent));
		}
	} 

	/**
	 * Set the given component to be shown on top of this header. If null
	 * provided, then remove the currently set component. If component is
	 * attached to another host, this method will transfer ownership.
	 * 
	 * @param component
	 *            Set component to be shown on top of this header.
	 */
	public void setAuxiliaryComponent(JComponent component) {
		// A null argument clears the slot, and does nothing when no component is set.
		if (component == null) {
			if (auxiliaryComponent != null) {
				remove(auxiliaryComponent);
				auxiliaryComponent = null;
				revalidate();
				repaint();
			}

		} else {
			// Passing the component that is already set does nothing, so no revalidation or
			// repaint happens.
			if (component != auxiliaryComponent) {
				if (auxiliaryComponent != null) {
					remove(auxiliaryComponent);
				}
				auxiliaryComponent = component;
				// Container.add detaches the component from any previous parent, which is how
				// ownership moves from another host.
				add(auxiliaryComponent);
				revalidate();
				repaint();
			}
		}
	}

	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);

		if (clearButton != null) {
			// Assumes the parent is a JScrollPane or null; any other parent type throws
			// ClassCastException here.
			JScrollPane ancestor = (JScrollPane) getParent();
			if(ancestor!= null && ancestor.getVerticalScrollBarPolicy() == JScrollPane.VERTICAL_SCROLLBAR_ALWAYS ) {
				Dimension preferred = clearButton.getPreferredSize();
				// Bottom-right placement: for a 200x30 panel and a 16x16 button, x = 200 - 16 - 2
				// = 182 and y = 30 - 16 - 7 = 7.
				clearButton.setBounds((int) (getWidth() - preferred.getWidth())
						- 2, getHeight() - preferred.height - 7,
						preferred.width, preferred.height);
				if(com.nokia.laf.table.TableFilterComboBox.flag != 0) {
					clearButton.setBounds(-1,-1,0,0);
				}
			} else {
				// Parked outside the panel with zero size, which hides the button while it stays a
				// child.
				clearButton.setBounds(-1,-1,0,0);
			}		
		}

		if (auxiliaryComponent != null) {
			Dimension preferred = auxiliaryComponent.getPreferredSize();
			// Centred horizontally, 3 pixels from the top: a 60-wide component in a 200-wide panel
			// gets x = (200 - 60) / 2 = 70.
			auxiliaryComponent.setBounds((int) (getWidth() - preferred
					.getWidth()) / 2, 3, preferred.width, preferred.height);
		}

	}

	 
	/**
	 * Changes only the icon's foreground colour; nothing here requests a repaint.
	 */
	public void setClearAllButtonActive(boolean isActive) {
		if (isActive) { 
			clearIcon.setForegroundColor(ColorUtil.getColor(strings[6])); 
		} else { 
			clearIcon.setForegroundColor(ColorUtil.getColor(strings[5])); 
		} 
	} 

	/**
	 * Each guard returns silently unless the parent is a scroll pane whose view is a JTable and
	 * whose column header view is a JTableHeader using ExtendedTableHeaderUI.
	 */
	private class ClearAction implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			if (!(FilterHeaderPanel.this.getParent() instanceof JScrollPane)) {
				return;
			}
			JScrollPane parent = (JScrollPane) FilterHeaderPanel.this
					.getParent();
			if (!(parent.getViewport().getView() instanceof JTable)) {
				return;
			}

			if (!(parent.getColumnHeader().getView() instanceof JTableHeader)) {
				return;
			}
			JTableHeader header = (JTableHeader) parent.getColumnHeader()
					.getView();
			if (!(header.getUI() instanceof ExtendedTableHeaderUI)) {
				return;
			}
			((ExtendedTableHeaderUI) header.getUI()).updateCellComponents(); 
			FilterHeaderPanel.this.repaint();
		}
	}

	public void setClearFilterButtonShown(boolean isViewable) {
		if (isViewable) { 
			clearButton = new JButton(clearIcon);
			// The rollover icon is the same object, so hovering does not change the button's look.
			clearButton.setRolloverIcon(clearIcon);
			// Not focusable, so clicking it cannot take keyboard focus.
			clearButton.setFocusable(false);
			clearButton.setToolTipText(com.nokia.widgets.util.Messages
				.getString(strings[0]));
			clearButton.setBorder(BorderFactory.createEmptyBorder());
			clearButton.addActionListener(new ClearAction());
			add(clearButton); 
			revalidate();
			repaint();
			if(com.nokia.laf.table.TableFilterComboBox.flag == 0) {
				return;
			}
		} 
		// Hiding when no button exists is a no-op.
		if (clearButton != null) {
			remove(clearButton);
			clearButton = null;
			revalidate();
			repaint();
		} 
	}

	 
}
