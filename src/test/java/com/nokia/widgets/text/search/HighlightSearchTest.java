/*
 * Checks that HighlightSearch finds and highlights every occurrence of the query in a text pane
 * regardless of case. It selects the first match, steps forward and back with wrap-around, treats
 * pattern characters as plain text, and reports a null count for an empty query.
 */
package com.nokia.widgets.text.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class HighlightSearchTest {

	@Test
	void highlightsEveryOccurrenceAndStepsThroughThem() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JTextPane pane = new JTextPane();
			// "one" occurs in any case at offsets 0, 8, 13 and 18, giving four matches.
			pane.setText("One two one. ONE (one)");
			HighlightSearch search = new HighlightSearch(pane);
			search.setQueryText("one");
			assertEquals(4, search.getMatchCount());
			assertEquals(4, pane.getHighlighter().getHighlights().length);
			assertEquals(0, pane.getCaretPosition(), "the first match is selected");
			search.actionNext(null);
			// Stepping forward moves the caret to the start of the second match, at 8.
			assertEquals(8, pane.getCaretPosition());
			// Two steps back from 8 go to 0 and then wrap to the last match, at 18.
			search.actionPrevious(null);
			search.actionPrevious(null);
			assertEquals(18, pane.getCaretPosition(), "stepping back wraps to the last match");

			// "(one" matches only once, at offset 17, because the parenthesis is matched
			// literally.
			search.setQueryText("(one");
			assertEquals(1, search.getMatchCount(), "pattern characters are plain text");
			search.setQueryText("zebra");
			assertEquals(0, search.getMatchCount());
			search.setQueryText("");
			assertNull(search.getMatchCount(), "no count for an empty search");
		});
	}
}
