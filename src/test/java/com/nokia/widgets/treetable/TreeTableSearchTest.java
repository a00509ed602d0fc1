/*
 * Checks two tree-table searches on small trees built with TreeTableModelTest's helpers. Stepping
 * forward to a hit whose parent is collapsed expands the parent and scrolls to the hit's row. A
 * search over cell text reports hit offsets within the cell's own text, even where upper-casing
 * makes that text longer.
 */
package com.nokia.widgets.treetable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.util.List;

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
        TreeTable table = TreeTableModelTest.recordingTable(data, scrolled);
        TreeTableSearch search = new TreeTableSearch(table);
        // it listens for the table model under a blank (hidden) name, so it would hear every client property
        table.removePropertyChangeListener("", search);
        // The hit list is supplied directly and holds only b1's path, so searching forward has
        // exactly one place to go.
        search.setSearchHits(List.of(new SearchHit(new TreePath(b1.getPath()), "B1", 0, 0)).listIterator());
        search.searchInDirection(Position.Bias.Forward);
        assertEquals(table.getCellRect(3, 0, false), scrolled[0], "b1 is the last row once b is expanded");
    }

    @Test
    void hitOffsetsFollowTheCellTextWhenUpperCasingLengthensIt() {
        DefaultMutableTreeNode root = TreeTableModelTest.node("r", 0);
        // Column 1 of this row reads Straße b1. ß becomes SS in upper case, so b1 sits at index 7
        // in the cell's own text and at 8 in the upper-cased copy.
        root.add(new DefaultMutableTreeNode(new Object[] { "a", "Stra\u00dfe b1" }));
        TreeTable table = TreeTableModelTest.recordingTable(new TreeTableModelTest.Data(root), new Rectangle[1]);
        TreeTableSearch2 search = new TreeTableSearch2(table);
        search.setText("b1");
        search.performSearch();
        // The expected offset, 7, is the index in the cell's own text, not in the upper-cased
        // copy.
        assertEquals(7, search.getResults().get(0).getOffset());
    }
}
