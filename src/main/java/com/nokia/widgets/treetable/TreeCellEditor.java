package com.nokia.widgets.treetable;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * The editor of a tree table's tree column. Mouse events reaching the column
 * are handed to the tree, at the tree row the view row shows, so that its
 * handles expand and collapse nodes; the cell itself is edited only when the
 * editor is editable.
 */
public class TreeCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final TreeTableCellRenderer tree;
    private final TreeTable treeTable;
    private boolean editable;

    public TreeCellEditor(TreeTableCellRenderer tree, TreeTable treeTable) {
        this.tree = tree;
        this.treeTable = treeTable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        tree.setEditable(editable);
    }

    public boolean isEditable() {
        return editable;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
            int row, int column) {
        return tree;
    }

    @Override
    public Object getCellEditorValue() {
        return null;
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        if (e instanceof MouseEvent) {
            MouseEvent me = (MouseEvent) e;
            int viewRow = treeTable.rowAtPoint(me.getPoint());
            int column = treeTable.columnAtPoint(me.getPoint());
            if (viewRow >= 0 && column >= 0) {
                int shift = (treeTable.toModelRow(viewRow) - viewRow) * treeTable.getRowHeight();
                int x = me.getX() - treeTable.getCellRect(viewRow, column, true).x;
                for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
                    tree.dispatchEvent(new MouseEvent(tree, id, me.getWhen(), me.getModifiersEx(), x,
                            me.getY() + shift, me.getClickCount(), me.isPopupTrigger()));
                }
            }
            return editable && me.getClickCount() >= 2;
        }
        return editable;
    }
}
