/*
 * Fills a column filter combo box's drop-down with the values of its table column. compute() gets
 * the list off the event thread through BackgroundTask, and finished() installs it. While the
 * model is rebuilt, the combo's loading flag is raised so that document and editor events are
 * ignored. On success stale is set, so the next popup opening reuses the list. On any exception
 * the filters are re-applied and the popup is hidden.
 */
package com.nokia.laf.table;

import com.nokia.laf.LafComboBoxUI;
import com.nokia.widgets.table.FilterTableModel;
import com.nokia.widgets.text.PTextField;
import com.nokia.widgets.util.BackgroundTask;

import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

class FilterValuesLoader extends BackgroundTask<List<Object>> {
	
	TableFilterComboBox outer;

	FilterValuesLoader(TableFilterComboBox tablefiltercombobox) {
		super();
		outer = tablefiltercombobox;
	}

	/**
	 * The cast holds only while the table's model is a FilterTableModel.
	 */
	@Override
	protected List<Object> compute() throws Exception {
		return ((FilterTableModel) outer.table.getModel())
				.getColumnValues(outer.column);
	}

	@Override
	protected void finished() {
		try {
			int mode = TableFilterComboBox.flag;
			outer.loading = true;
			List<Object> list = get();
			DefaultComboBoxModel model = (DefaultComboBoxModel) outer
					.getModel();
			// Text and selection are captured before removeAllElements, because clearing the model
			// also drops its selection.
			String text = ((PTextField) outer.getEditorField())
					.getText();
			Object selectedItem = outer.getSelectedItem();
			model.removeAllElements();
			model.addElement(TableFilterComboBox.emptyItem);
			Iterator<Object> iterator = list.iterator();
			if (mode != 0) {
				model.addElement(iterator.next());
			}
			while (iterator.hasNext()) {
				model.addElement(iterator.next());
			}

			// The typed text is restored only when the previous selection is still among the
			// loaded values and was not the placeholder.
			if (text != null && list.contains(selectedItem) && !TableFilterComboBox.emptyItem
					.equals(selectedItem)) {
				model.setSelectedItem(text);
			}

			LafComboBoxUI ui = (LafComboBoxUI) outer.getUI();
			ui.getPopup().restoreScroller();
			outer.loading = false;
			outer.stale = true;
		} catch (Exception localexception) {
			outer.loading = false;
			outer.stale = false;
			((FilterTableModel) outer.table.getModel()).applyFilters();
			LafComboBoxUI ui = (LafComboBoxUI) outer.getUI();
			ui.getPopup().hide();
		}
	}
}
