package com.nokia.widgets.text;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Completes the word before the caret with a longer word found elsewhere in
 * the text. The added part is selected, so that typing on replaces it.
 */
public class CompletionHelper {
	private final JTextComponent component;

	public CompletionHelper(JTextComponent component) {
		this.component = component;
	}

	/**
	 * Completes the word that ends at the caret, if the text holds a longer
	 * word that starts with it.
	 */
	public void update() {
		Document doc = component.getDocument();
		int caret = component.getCaretPosition();
		String text;
		try {
			text = doc.getText(0, doc.getLength());
		} catch (BadLocationException e) {
			return;
		}
		int start = caret;
		// Walks back over letters and digits to the start of the word.
		while (start > 0 && Character.isLetterOrDigit(text.charAt(start - 1))) {
			start--;
		}
		// Nothing happens when no word ends at the caret or the caret sits inside a word, e.g.
		// "ab|c".
		if (start == caret || (caret < text.length() && Character.isLetterOrDigit(text.charAt(caret)))) {
			return;
		}
		String prefix = text.substring(start, caret);
		// The first longer word in text order wins, even one after the caret.
		for (String word : text.split("[^\\p{L}\\p{N}]+")) {
			if (word.length() > prefix.length() && word.startsWith(prefix)) {
				try {
					doc.insertString(caret, word.substring(prefix.length()), null);
				} catch (BadLocationException e) {
					return;
				}
				// Selects only the added tail: prefix "co" and word "code" insert and select "de".
				component.select(caret, caret + word.length() - prefix.length());
				return;
			}
		}
	}
}
