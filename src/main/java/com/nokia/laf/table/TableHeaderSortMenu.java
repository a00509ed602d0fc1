/*
 * Builds the header context popup with three sort submenus, one per sort level, each holding two
 * radio items grouped with a no-sort item that is never added to the menu. A mouse listener on the
 * header records the pressed view column in columnIndex. Just before the popup shows, it registers
 * an AWT auto-hide listener, sets the radio selections from the FilterTableModel's sort columns
 * and enables only the levels that apply. Choosing an item passes its kind and the model column
 * index to the model's first, second or third sort setter and repaints the header. uninstall
 * detaches the press listener from the header.
 */
package com.nokia.laf.table;

import com.nokia.laf.util.PopupAutoHideListener;
import com.nokia.widgets.table.FilterTableModel;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTable;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.UIResource;
import javax.swing.table.JTableHeader;

/**
 * The table header context menu.
 */
public class TableHeaderSortMenu extends JPopupMenu implements
		UIResource, PopupMenuListener {
	
	/**
	 * Never shown; selecting it deselects the two visible items of its level's group.
	 */
	private JRadioButtonMenuItem noSortItemOne = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem sortOneAscItem;
	private JRadioButtonMenuItem sortOneDescItem;
	private JRadioButtonMenuItem noSortItemTwo = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem sortTwoAscItem;
	private JRadioButtonMenuItem sortTwoDescItem;	
    private JRadioButtonMenuItem noSortItemThree = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem sortThreeAscItem;
	private JRadioButtonMenuItem sortThreeDescItem;
	private JMenu sortMenuOne;
	private JMenu sortMenuTwo;
	private JMenu sortMenuThree;
	/**
	 * View column under the last press on the header; -1 until a press happens, and columnAtPoint
	 * also gives -1 outside every column.
	 */
	private int columnIndex = -1;

	/**
	 * Sort kinds handed to the model: the ...AscItem entries use KIND_FIRST and the ...DescItem
	 * entries KIND_SECOND, and selectRadio compares getSortOrder against the same values.
	 */
	private static final int KIND_FIRST = 1;
	private static final int KIND_SECOND = 2;
	
	private static final int KIND_THIRD = 3;

	private MouseListener pressListener;
	/**
	 * Registered with the Toolkit only while the popup is visible, via the popup listener methods
	 * below.
	 */
	private PopupAutoHideListener awtListener;

	// Obfuscated string tables, decoded when the class is loaded
	private static final String[] strings = decode(new String[] { "", "", "" },
			new int[] { 5, 13, 92, 15, 17 });

	private static final String[] actionStrings = decode(new String[] { "", "", "" },
			new int[] { 17, 59, 9, 105, 72 });

	// Decodes each entry by cycling the XOR key over its characters
	private static String[] decode(String[] encoded, int[] key) {
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				chars[pos] = (char) (chars[pos] ^ key[pos % key.length]);
			}
			decoded[index] = new String(chars).intern();
		}
		return decoded;
	}

	public TableHeaderSortMenu(JTableHeader header) {
		addPopupMenuListener(this); // Install listeners
		// Every later getInvoker cast to JTableHeader relies on this invoker.
		setInvoker(header);
		{
			pressListener = new HeaderPressListener();
			header.addMouseListener(pressListener);
			awtListener = new PopupAutoHideListener(this);
		}	
		
		sortMenuOne = new JMenu(com.nokia.widgets.util.Messages.getString(strings[1]));
		sortOneAscItem = new JRadioButtonMenuItem(new SortAction(KIND_FIRST,1));
		sortOneDescItem = new JRadioButtonMenuItem(new SortAction(
				KIND_SECOND,1));

		new SortItemGroup(sortOneAscItem, sortOneDescItem,	noSortItemOne);
		sortMenuOne.add(sortOneAscItem);
		sortMenuOne.add(sortOneDescItem);
		
		sortMenuTwo = new JMenu(com.nokia.widgets.util.Messages.getString(strings[2]));
		sortTwoAscItem = new JRadioButtonMenuItem(new SortAction(KIND_FIRST,2));
		sortTwoDescItem = new JRadioButtonMenuItem(new SortAction(
				KIND_SECOND,2));

		new SortItemGroup(sortTwoAscItem, sortTwoDescItem,	noSortItemTwo);
		sortMenuTwo.add(sortTwoAscItem);
		sortMenuTwo.add(sortTwoDescItem);

					
		sortMenuThree = new JMenu(com.nokia.widgets.util.Messages.getString(strings[0]));
		sortThreeAscItem = new JRadioButtonMenuItem(new SortAction(
				KIND_FIRST,3));
		sortThreeDescItem = new JRadioButtonMenuItem(new SortAction(
				KIND_SECOND,3));
		 
		new SortItemGroup(sortThreeAscItem, sortThreeDescItem,	noSortItemThree);
		sortMenuThree.add(sortThreeAscItem);
		sortMenuThree.add(sortThreeDescItem);
		
		add(sortMenuOne);
		add(sortMenuTwo);
		add(sortMenuThree);		
		
		if(com.nokia.laf.table.TableFilterComboBox.flag != 0) {
			com.nokia.widgets.BasePanel.counter++;
		}
		

	}

	/**
	 * Only the press listener is removed here; the AWT listener is already removed whenever the
	 * popup is hidden or cancelled.
	 */
	public void uninstall() {
		getInvoker().removeMouseListener(pressListener); // Uninstall listeners
	}
	
	

	/**
	 * Returns null unless the invoker is a header whose table's model is a FilterTableModel;
	 * callers check for null.
	 */
	private FilterTableModel getHeaderModel() {
		FilterTableModel model = null;
		JTableHeader header = (JTableHeader) getInvoker();
		if (header != null && header.getTable() != null
				&& header.getTable().getModel() instanceof FilterTableModel) {
			model = (FilterTableModel) header.getTable().getModel();
		}
		return model;
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
		// Both cancel and hide remove the listener, so it is not left registered after the popup
		// closes.
		Toolkit.getDefaultToolkit().removeAWTEventListener(awtListener);
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		Toolkit.getDefaultToolkit().removeAWTEventListener(awtListener);
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		installAwtListener();

		// Restore the memory of sorted column, direction, and order
		syncSelections();

		// Enable only the sort menus that apply to the pressed column
		updateMenuState();
	}

	private void installAwtListener() {
		// Listens to mouse and window events across the whole application, not just this popup.
		Toolkit.getDefaultToolkit().addAWTEventListener(awtListener,
				AWTEvent.MOUSE_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK);
	}

	/**
	 * Example: with first sort column 2, second sort column -1 and column 0 pressed, level one and
	 * level two are enabled and level three is disabled.
	 */
	private void updateMenuState() {
		FilterTableModel model = getHeaderModel();
		sortMenuOne.setEnabled(true);
		
		if (model != null ){
  	 		JTableHeader header = (JTableHeader) getInvoker(); 
  	 		if(header != null && model != null && columnIndex >= 0 ) { 
  	 			JTable table = header.getTable();
  	 			if(table != null) { 
  	 				// Converted to a model index because the table's columns can be reordered in
  	 				// the view.
  	 				int realIndex = table.convertColumnIndexToModel(columnIndex);	  	 			
  	 	  	 			// A column the model reports as unsortable disables all three levels and
  	 	  	 			// returns before the sort columns are read.
  	 	  	 			if(realIndex >= 0 && !model.isSortable(realIndex)) {  
  	 	  	 				sortMenuOne.setSelected(false);	 	  	 			
  	 	  	 				sortMenuOne.setEnabled(false);
  	 	  	 				sortMenuTwo.setEnabled(false);
  	 	  	 				sortMenuThree.setEnabled(false);
  	 	  	 				return;
  	 	  	 			}  
  	 			}
  	 		}
			
			int firstSortColumn = model.getFirstSortColumn();
			int secondSortColumn = model.getSecondSortColumn();
			 
			if(firstSortColumn >= 0 && columnIndex != firstSortColumn ) {
				sortMenuTwo.setEnabled(true);
			} else {
				sortMenuTwo.setEnabled(false);
			}	 
			if(firstSortColumn >= 0 && secondSortColumn >= 0 && columnIndex != firstSortColumn && columnIndex != secondSortColumn ) {
				sortMenuThree.setEnabled(true);
			} else {
				sortMenuThree.setEnabled(false);
			}
		}			
	}

	private void syncSelections() {		
		FilterTableModel model = getHeaderModel();
		if (model != null ){  
			selectRadio(model, model.getFirstSortColumn(), sortOneAscItem, sortOneDescItem,noSortItemOne);
			selectRadio(model, model.getSecondSortColumn(), sortTwoAscItem, sortTwoDescItem,noSortItemTwo);
			selectRadio(model, model.getThirdSortColumn(), sortThreeAscItem, sortThreeDescItem,noSortItemThree);		
		}
	}

	/**
	 * Reads the header's table without a null check, so the invoker must be a header attached to a
	 * table.
	 */
	private void selectRadio(FilterTableModel model, int sortColumn, JMenuItem ascItem, JMenuItem desItem, JMenuItem noSortItem){
		JTableHeader header = (JTableHeader)getInvoker();
		JTable table = header.getTable();
		int realIndex = table.convertColumnIndexToModel(columnIndex);			
		// A sortColumn of -1 marks an unused level, and a columnIndex of -1 converts to -1, so
		// both cases end on the no-sort item.
		if (sortColumn >= 0 && realIndex == sortColumn ) {
			int direction = model.getSortOrder(sortColumn);
			if (direction == KIND_FIRST) {
				ascItem.setSelected(true);
				if(com.nokia.laf.table.TableFilterComboBox.flag == 0) {
					return;
				}
			}
			if (direction == KIND_SECOND) {
				desItem.setSelected(true);
				if(com.nokia.laf.table.TableFilterComboBox.flag == 0) {
					return;
				}
			} else {
				// A direction matching neither kind leaves the group's current selection
				// untouched.
				return;
			}
		}
		
		// Reached whenever the pressed column is not this level's sort column, which clears both
		// visible items.
		noSortItem.setSelected(true);
	}

	/**
	 * Puts all given items into one button group so at most one can be selected; each item's
	 * button model keeps a reference to the group, so the instance need not be stored.
	 */
	private static class SortItemGroup extends ButtonGroup {
		public SortItemGroup(JMenuItem... items) {
			for (JMenuItem item : items) {
				add(item);
			}
		}
	}

	private class SortAction extends AbstractAction {
		private int kind;
		
		private int group;

		/**
		 * kind is the direction passed to the model and also picks the item's label; group is the
		 * sort level, 1 to 3.
		 */
		public SortAction(int kind,int group) {
			this.kind = kind;
			this.group = group;
			
			putValue(actionStrings[2], kind == KIND_FIRST ? com.nokia.widgets.util.Messages.getString(actionStrings[1])
					: com.nokia.widgets.util.Messages.getString(actionStrings[0]));
		}

		public void actionPerformed(ActionEvent e) {
			FilterTableModel model = getHeaderModel();
			// Ignored until a press has set columnIndex and while the table has no filter model.
			if(columnIndex >=0 && model != null ) {
				JTableHeader header = (JTableHeader) getInvoker();			
				
				JTable table = header.getTable();
				int realIndex = table.convertColumnIndexToModel(columnIndex);
				if(group == 1) {
					// Picking level one on a column other than the current first sort column calls
					// clearSortOrders before setting it; picking it again on the same column
					// leaves the other levels in place.
					if (realIndex != model.getFirstSortColumn()) {
						model.clearSortOrders();
					}
					// Call to the model to set the firstsorting order
					model.setFirstSortOrder(kind, realIndex);	
					if(com.nokia.laf.table.TableFilterComboBox.flag == 0) {
						getInvoker().repaint();
						return;
					}
				}			
				
				if(group == 2) {
					// Call to the model to set the second sorting  order for table
					model.setSecondSortOrder(kind, realIndex);
					if(com.nokia.laf.table.TableFilterComboBox.flag == 0) {
						getInvoker().repaint();
						return;
					}
				}
				if(group == 3) {
					// Call to the model to set the third  sorting order for table
					model.setThirdSortOrder(kind, realIndex);
				}
				
				// Repaints the header after the model changes so it can show the new sort state.
				getInvoker().repaint();	
			}			
		}
	}

	private class HeaderPressListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			JTableHeader header = ((JTableHeader) getInvoker());
			// Runs on every press, so the column read later by the menu state, the selection sync
			// and the actions is the one under the latest press.
			columnIndex = header.columnAtPoint(e.getPoint());			
		}
	}
}
