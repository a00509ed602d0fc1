/*
 * Checks that with search enabled, selecting a word highlights its other occurrences, and that an
 * empty selection or disabling search removes those marks.
 */
package com.nokia.widgets.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SearchTextAreaTest {

	@Test
	void searchSupportMarksOtherOccurrencesOfTheSelection() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			SearchTextArea area = new SearchTextArea("cat dog cat bird cat");
			// Counting relative to this baseline keeps any highlights present before the search
			// from skewing the checks.
			int before = area.getHighlighter().getHighlights().length;
			area.setSearchEnabled(true);
			area.select(0, 3);
			// "cat" at 0 to 3 recurs at offsets 8 and 17, giving two extra marks.
			assertEquals(before + 2, area.getHighlighter().getHighlights().length);
			area.select(4, 4);
			assertEquals(before, area.getHighlighter().getHighlights().length, "no selection, no marks");
			area.select(0, 3);
			area.setSearchEnabled(false);
			assertEquals(before, area.getHighlighter().getHighlights().length);
		});
	}
}
