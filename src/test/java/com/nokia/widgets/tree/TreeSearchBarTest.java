/*
 * Searches a small tree through the search bar's searcher with its delay set to zero, so matches
 * can be read right after setText. It checks each match's text and position in its row, that a
 * match's parent is expanded, and stepping next and previous with wrap-around. It also checks that
 * search text is matched literally, and that positions refer to the row's own text when
 * upper-casing makes it longer.
 */
package com.nokia.widgets.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

class TreeSearchBarTest {

	/**
	 * The root starts expanded, so the rows are root, fruit and grape. Fruit, at row 1, holds both
	 * nodes that contain app.
	 */
	static JTree tree() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		DefaultMutableTreeNode fruit = new DefaultMutableTreeNode("fruit");
		fruit.add(new DefaultMutableTreeNode("apple"));
		fruit.add(new DefaultMutableTreeNode("pineapple (ripe)"));
		root.add(fruit);
		root.add(new DefaultMutableTreeNode("grape"));
		return new JTree(root);
	}

	@Test
	void findsNodesAndStepsThroughThem() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JTree tree = tree();
			TreeSearchBar bar = new TreeSearchBar(tree);
			TreeSearcher searcher = bar.getSearchField();
			searcher.setAutoDelay(0);
			// Upper-case input still finds both lower-case nodes. Each match's text is the row's
			// own spelling, app.
			searcher.setText("APP");
			assertEquals(2, searcher.getMatches().size());
			assertEquals("app", searcher.getMatches().get(0).getText());
			// In pineapple, the a of app is at index 4.
			assertEquals(4, searcher.getMatches().get(1).getPosition());
			assertTrue(tree.isExpanded(1), "the parent of a match is expanded");

			// The first next selects apple, and two more go to pineapple and back to apple, so
			// stepping past the last match returns to the first. Previous from apple then goes
			// back round to pineapple.
			bar.actionNext(null);
			assertEquals("apple", tree.getSelectionPath().getLastPathComponent().toString());
			bar.actionNext(null);
			bar.actionNext(null);
			assertEquals("apple", tree.getSelectionPath().getLastPathComponent().toString(), "wraps around");
			bar.actionPrevious(null);
			assertEquals("pineapple (ripe)", tree.getSelectionPath().getLastPathComponent().toString());

			searcher.setText("(ripe");
			// As a regular expression, (ripe would be an unclosed group. Here the parenthesis must
			// match as an ordinary character.
			assertEquals(1, searcher.getMatches().size(), "pattern characters are plain text");
			searcher.setText("kiwi");
			assertEquals(0, searcher.getMatches().size());
			searcher.setText("");
			assertEquals(0, searcher.getMatches().size());
		});
	}

	@Test
	void matchOffsetsFollowTheRowTextWhenUpperCasingLengthensIt() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// ß upper-cases to SS, so the upper-cased row is one character longer, with apple at
			// index 8. The expected position is 7, its index in the row's own text.
			JTree tree = new JTree(new DefaultMutableTreeNode("Stra\u00dfe apple"));
			TreeSearcher searcher = new TreeSearchBar(tree).getSearchField();
			searcher.setAutoDelay(0);
			searcher.setText("apple");
			assertEquals(1, searcher.getMatches().size());
			assertEquals("apple", searcher.getMatches().get(0).getText());
			assertEquals(7, searcher.getMatches().get(0).getPosition());
		});
	}
}
