package com.nokia.widgets.treetable;

import javax.swing.tree.TreeModel;

/**
 * The data of a tree table: a tree whose nodes have a value in each column.
 * The tree column reports the class TreeData.class.
 */
public interface TreeData extends TreeModel {

    int getColumnCount();

    String getColumnName(int column);

    Class<?> getColumnClass(int column);

    Object getValueAt(Object node, int column);
}
