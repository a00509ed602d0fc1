/*
 * Flags a text component whose text differs from its default by listening both to its document and
 * to its property changes. The constructor calls attach, which registers the inherited property
 * listener and a listener on the current document. When the property named by strings[0] fires,
 * its old and new values are treated as Documents, and the listener moves to the new one before
 * status refreshes. Document edits refresh status only while the client property named by
 * strings[1] is set.
 */
package com.nokia.widgets.text.status;

import java.beans.PropertyChangeEvent;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class TextComponentStatus extends StatusHelper implements DocumentListener {

	private JTextComponent textComponent;
	private static final String[] strings;
	static {
		String[] b = new String[2];
		b[0] = decode("");
		b[1] = decode("");
		strings = b;
	}

	/**
	 * Reverses the XOR encoding of the constant strings.
	 */
	private static String decode(final String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 96;
					break;
				case 1:
					key = 27;
					break;
				case 2:
					key = 78;
					break;
				case 3:
					key = 26;
					break;
				default:
					key = 84;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public TextComponentStatus(final JTextComponent textComponent) {
		super(textComponent);
		this.textComponent = textComponent;
		attach();
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	public void changedUpdate(final DocumentEvent e) {
		// Edits are ignored while this client property is null, so no comparison runs for a
		// component without it.
		if (this.textComponent.getClientProperty(strings[1]) != null) {
			updateStatus();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	public void insertUpdate(final DocumentEvent e) {
		changedUpdate(e);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	public void removeUpdate(final DocumentEvent e) {
		changedUpdate(e);
	}

	/*
	 * (non-Javadoc)
	 * @see com.nokia.widgets.text.status.StatusHelper#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(final PropertyChangeEvent evt) {
		super.propertyChange(evt);
		if (strings[0].equals(evt.getPropertyName())) {
			// The listener is added to the new document before leaving the old one, so the
			// component keeps reporting edits after a document swap.
			Document doc = (Document) evt.getNewValue();
			if (doc != null) {
				doc.addDocumentListener(this);
			}
			doc = (Document) evt.getOldValue();
			if (doc != null) {
				doc.removeDocumentListener(this);
			}
			// Refreshes at once because the text now comes from a different document.
			updateStatus();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.nokia.widgets.text.status.StatusHelper#detach()
	 */
	protected void detach() {
		super.detach();
		// Guarded because getDocument can return null, and calling removeDocumentListener on null
		// would throw.
		if (this.textComponent.getDocument() != null) {
			this.textComponent.getDocument().removeDocumentListener(this);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.nokia.widgets.text.status.StatusHelper#attach()
	 */
	protected void attach() {
		super.attach();
		if (this.textComponent.getDocument() != null) {
			this.textComponent.getDocument().addDocumentListener(this);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.nokia.widgets.text.status.StatusHelper#currentValue()
	 */
	public Object currentValue() {
		// The full text is the value compared with the default, so the comparator sees the same
		// string the user sees.
		return this.textComponent.getText();
	}
}
