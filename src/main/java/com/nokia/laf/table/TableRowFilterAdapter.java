/*
 * Exposes a combo box's ColumnFilter as a FilterState by forwarding include and isActive to the
 * filter the combo holds at call time.
 */
package com.nokia.laf.table;

import com.nokia.widgets.table.FilterState;
import com.nokia.widgets.table.FilterTableModel;

class TableRowFilterAdapter implements FilterState {
	TableFilterComboBox outer;

	TableRowFilterAdapter(TableFilterComboBox tablefiltercombobox) {
		super();
		outer = tablefiltercombobox;
	}

	@Override
	public boolean include(int index, FilterTableModel model) {
		return outer.filter.include(index, model);
	}

	@Override
	public boolean isActive() {
		return outer.filter.isActive();
	}
}
