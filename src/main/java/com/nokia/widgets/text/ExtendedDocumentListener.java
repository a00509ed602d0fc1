package com.nokia.widgets.text;

import javax.swing.event.DocumentListener;

/**
 * A document listener that can also be asked to bring itself up to date.
 */
public interface ExtendedDocumentListener extends DocumentListener {

	/**
	 * Brings the listener up to date without a document event.
	 */
	void refresh();
}
