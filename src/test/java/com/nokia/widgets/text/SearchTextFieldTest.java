/*
 * Checks that typing into a SearchTextField with an auto delay of zero runs the search before
 * setText returns. The search is wrapped in start and end events whose source is the target
 * component, not the field.
 */
package com.nokia.widgets.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import com.nokia.widgets.search.SearchEvent;
import com.nokia.widgets.search.SearchListener;

import org.junit.jupiter.api.Test;

class SearchTextFieldTest {

	@Test
	void searchesAsTheUserTypes() {
		JLabel target = new JLabel();
		List<String> events = new ArrayList<String>();
		SearchTextField field = new SearchTextField(target) {
			@Override
			protected ActionListener createSearchAction() {
				return e -> {
					fireSearchStart();
					events.add("search " + getText());
					fireSearchStop();
				};
			}
		};
		field.setAutoDelay(0);
		field.addSearchListener(new SearchListener() {
			public void searchStarted(SearchEvent event) {
				// Records whether the event's source is the target label.
				events.add("start " + (event.getSource() == target));
			}

			public void searchEnded(SearchEvent event) {
				events.add("end");
			}
		});
		field.setText("ab");
		assertEquals(List.of("start true", "search ab", "end"), events);
	}
}
