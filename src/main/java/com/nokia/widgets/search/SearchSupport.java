/*
 * While active, highlights each other non-overlapping occurrence of the component's selected text
 * and redraws them on every caret move. setActive attaches or detaches the caret listener, and the
 * tags list holds the highlights to remove next time.
 */
package com.nokia.widgets.search;

import com.nokia.widgets.util.Colors;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/**
 * While active, highlights every other occurrence of the text selected in a
 * text component.
 */
public class SearchSupport implements CaretListener {
	private final JTextComponent component;
	private final Highlighter.HighlightPainter painter = new DefaultHighlighter.DefaultHighlightPainter(
			Colors.matchHighlight());
	private final List<Object> tags = new ArrayList<Object>();
	private boolean active;

	public SearchSupport(JTextComponent component) {
		this.component = component;
	}

	public void setActive(boolean active) {
		// Repeated calls with the same flag return here, so the listener is never added twice.
		if (this.active == active) {
			return;
		}
		this.active = active;
		if (active) {
			component.addCaretListener(this);
			highlightOccurrences();
		} else {
			component.removeCaretListener(this);
			clearHighlights();
		}
	}

	public void caretUpdate(CaretEvent e) {
		clearHighlights();
		highlightOccurrences();
	}

	private void highlightOccurrences() {
		String selected = component.getSelectedText();
		// Null or blank selections highlight nothing.
		if (selected == null || selected.trim().isEmpty()) {
			return;
		}
		String text = component.getText();
		int start = component.getSelectionStart();
		// Each search resumes after the previous match: in "aaa" with "aa" selected at 0, no
		// further match is found.
		for (int i = text.indexOf(selected); i >= 0; i = text.indexOf(selected, i + selected.length())) {
			// The selection itself is left unhighlighted.
			if (i == start) {
				continue;
			}
			try {
				tags.add(component.getHighlighter().addHighlight(i, i + selected.length(), painter));
			} catch (BadLocationException e) {
				return;
			}
		}
	}

	private void clearHighlights() {
		for (Object tag : tags) {
			component.getHighlighter().removeHighlight(tag);
		}
		tags.clear();
	}
}
