/*
 * Exercises the tree helpers on the shared five-node tree. Expanding everything shows all five
 * rows and counting finds five nodes, and collapsing everything leaves only the root row. The
 * depth-first iterator visits each parent before its children, in model order, and truncating a
 * path keeps at most the given number of leading elements.
 */
package com.nokia.widgets.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

class TreeUtilsTest {

	@Test
	void expandsAndCollapsesEveryNode() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JTree tree = TreeSearchBarTest.tree();
			TreeUtils.expandAll(tree);
			assertEquals(5, tree.getRowCount());
			assertEquals(5, TreeUtils.countNodes(tree));
			TreeUtils.collapseAll(tree);
			// A single remaining row means the root itself is collapsed as well.
			assertEquals(1, tree.getRowCount());
		});
	}

	@Test
	void depthFirstIteratorVisitsNodesInOrder() {
		List<String> names = new ArrayList<String>();
		DepthFirstTreeIterator it = new DepthFirstTreeIterator(TreeSearchBarTest.tree().getModel());
		while (it.hasNext()) {
			names.add(it.next().toString());
		}
		assertEquals(List.of("root", "fruit", "apple", "pineapple (ripe)", "grape"), names);
	}

	@Test
	void truncatesAPathToAtMostTheGivenLength() {
		TreePath path = new TreePath(new Object[] { "root", "fruit", "apple" });
		assertEquals(new TreePath(new Object[] { "root", "fruit" }), TreeUtils.truncatePath(path, 2));
		// A length longer than the path returns an equal path rather than failing.
		assertEquals(path, TreeUtils.truncatePath(path, 5));
	}
}
