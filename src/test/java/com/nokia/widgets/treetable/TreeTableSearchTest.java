package com.nokia.widgets.treetable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/** Stepping through the hits of a tree-table search. */
public class TreeTableSearchTest {

    @Test
    void scrollsToAHitUnderACollapsedParent() {
        DefaultMutableTreeNode b1 = TreeTableModelTest.node("b1", 1);
        TreeTableModelTest.Data data = new TreeTableModelTest.Data(
                TreeTableModelTest.node("r", 0, TreeTableModelTest.node("a", 1), TreeTableModelTest.node("b", 2, b1)));
        Rectangle[] scrolled = new Rectangle[1];
        // the tree column reads its row colours under a blank (hidden) key
        UIManager.put("", Color.WHITE);
        // JTable's own delegate stands in for the themed one, whose keystrokes are hidden
        TreeTable table;
        try {
            table = new TreeTable(data) {
                @Override
                public void updateUI() {
                    setUI(new BasicTableUI());
                }

                @Override
                public void scrollRectToVisible(Rectangle rect) {
                    scrolled[0] = rect;
                }
            };
        } finally {
            UIManager.put("", null);
        }
        TreeTableSearch search = new TreeTableSearch(table);
        // it listens for the table model under a blank (hidden) name, so it would hear every client property
        table.removePropertyChangeListener("", search);
        search.setSearchHits(List.of(new SearchHit(new TreePath(b1.getPath()), "B1", 0, 0)).listIterator());
        search.searchInDirection(Position.Bias.Forward);
        assertEquals(table.getCellRect(3, 0, false), scrolled[0], "b1 is the last row once b is expanded");
    }
}
