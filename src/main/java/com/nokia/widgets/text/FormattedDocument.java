package com.nokia.widgets.text;

import java.text.Format;
import java.text.ParsePosition;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that refuses any insertion whose result the given format can
 * not parse completely.
 */
public class FormattedDocument extends PlainDocument {
	private final Format format;

	public FormattedDocument(Format format) {
		this.format = format;
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str == null || str.isEmpty()) {
			return;
		}
		String text = getText(0, getLength());
		String result = text.substring(0, offs) + str + text.substring(offs);
		ParsePosition pos = new ParsePosition(0);
		// The whole text must parse: a number format reads "12a" only to index 2, so it is
		// refused, as is a lone "-".
		if (format.parseObject(result, pos) != null && pos.getIndex() == result.length()) {
			super.insertString(offs, str, a);
		}
	}
}
