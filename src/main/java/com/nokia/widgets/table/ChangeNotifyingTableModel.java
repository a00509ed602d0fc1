package com.nokia.widgets.table;

import javax.swing.table.TableModel;

/**
 * Marks a table model whose table model events the table header follows.
 */
public interface ChangeNotifyingTableModel extends TableModel {
}
