package com.nokia.widgets.text;

import java.util.EventObject;

import javax.swing.text.Document;

/**
 * The input handed to a {@link TextValidator}: the document to check and the
 * object that asks for the check.
 */
public class TextInput extends EventObject {
	private final transient Document document;

	public TextInput(Object source, Document document) {
		super(source);
		this.document = document;
	}

	/**
	 * @return the document whose text is checked
	 */
	public Document getDocument() {
		return document;
	}
}
