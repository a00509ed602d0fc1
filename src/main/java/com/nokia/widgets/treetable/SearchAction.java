package com.nokia.widgets.treetable;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

/**
 * Opens a search bar over the top of a tree table's visible area and puts the
 * focus into its field.
 */
public class SearchAction extends AbstractAction {

    private final TreeTable treeTable;
    private TreeTableSearch search;
    private JPopupMenu popup;

    public SearchAction(TreeTable treeTable) {
        this.treeTable = treeTable;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (search == null) {
            search = new TreeTableSearch(treeTable);
            popup = new JPopupMenu();
            popup.add(search);
        }
        Rectangle visible = treeTable.getVisibleRect();
        popup.show(treeTable, visible.x, visible.y);
        search.getSearchField().requestFocusInWindow();
    }
}
