/*
 * Marks a combo box when its value differs from a default, using the status logic inherited from
 * StatusHelper. It listens to three sources: item selection, property changes on the combo box,
 * and the document of the editor component when that component is a text component. Every event
 * ends in updateStatus, which compares currentValue against the default. The constructor calls
 * attach, so listeners exist as soon as the object does. propertyChange moves the document
 * listener when the property named by strings[2] changes, so edits in a replaced editor keep being
 * seen.
 */
package com.nokia.widgets.text.status;

import com.nokia.widgets.BasePanel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class ComboBoxStatus extends StatusHelper implements ItemListener, DocumentListener {

	private JComboBox comboBox;
	/**
	 * Property names that propertyChange compares against: strings[2] selects editor swaps, while
	 * strings[0] and strings[1] trigger a status refresh.
	 */
	private static final String[] strings;
	static {
		String[] l = new String[3];
		l[0] = decode("");
		l[1] = decode("");
		l[2] = decode("");
		strings = l;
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
					key = 76;
					break;
				case 1:
					key = 55;
					break;
				case 2:
					key = 54;
					break;
				case 3:
					key = 75;
					break;
				default:
					key = 63;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * attach runs only after this.comboBox is set, because the overriding attach reads that field.
	 * The super constructor just stores the component.
	 */
	public ComboBoxStatus(final JComboBox comboBox) {
		super(comboBox);
		this.comboBox = comboBox;
		attach();
	}

	/*
	 * (non-Javadoc)
	 * @see com.nokia.widgets.text.status.StatusHelper#currentValue()
	 */
	public Object currentValue() {
		// When the box is editable and its editor is a text component, the typed text is returned
		// instead of the selected item, so edits in progress count toward the status.
		JTextComponent jtc = currentTextComponent();
		if (this.comboBox.isEditable() && jtc != null) {
			return jtc.getText();
		} else {
			// A non-editable box, or an editor that is not a text component, falls back to the
			// selected item.
			return this.comboBox.getSelectedItem();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.nokia.widgets.text.status.StatusHelper#attach()
	 */
	protected void attach() {
		super.attach();
		this.comboBox.addItemListener(this);
		JTextComponent jtc = currentTextComponent();
		if (jtc != null) {
			jtc.getDocument().addDocumentListener(this);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.nokia.widgets.text.status.StatusHelper#detach()
	 */
	protected void detach() {
		super.detach();
		this.comboBox.removeItemListener(this);
		// The editor is looked up at call time, so this removes the listener from the current
		// editor's document.
		JTextComponent jtc = currentTextComponent();
		if (jtc != null) {
			jtc.getDocument().removeDocumentListener(this);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.nokia.widgets.text.status.StatusHelper#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(final PropertyChangeEvent evt) {
		// toggled is read before super.propertyChange, which may flip it through updateStatus, so
		// the counter below reflects the state before this event.
		boolean yellowToggleState = StatusHelper.toggled;
		super.propertyChange(evt);
		if (strings[2].equals(evt.getPropertyName())) {
			// Old and new values are cast to ComboBoxEditor. The listener leaves the old editor's
			// document and joins the new one, so only the current editor's text drives updates.
			ComboBoxEditor editor = (ComboBoxEditor) evt.getOldValue();
			ComboBoxEditor newEditor = (ComboBoxEditor) evt.getNewValue();
			JTextComponent jtc = textComponentOf(editor);
			if (jtc != null) {
				jtc.getDocument().removeDocumentListener(this);
			}
			jtc = textComponentOf(newEditor);
			if (jtc != null) {
				jtc.getDocument().addDocumentListener(this);
			}
		}
		// These two properties get an extra refresh after the base class's own handling.
		if (strings[0].equals(evt.getPropertyName()) || strings[1].equals(evt.getPropertyName())) {
			updateStatus();
		}
		if (yellowToggleState) {
			BasePanel.toggleCount++;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(final ItemEvent e) {
		updateStatus();
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	public void changedUpdate(final DocumentEvent e) {
		updateStatus();
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	public void insertUpdate(final DocumentEvent e) {
		// Inserts and removals go through changedUpdate, so every text edit refreshes the status.
		changedUpdate(e);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	public void removeUpdate(final DocumentEvent e) {
		changedUpdate(e);
	}

	/**
	 * Returns null for a null editor or a non-text editor component, which callers treat as "no
	 * document to listen to".
	 */
	private JTextComponent textComponentOf(final ComboBoxEditor editor) {
		if (editor != null && editor.getEditorComponent() instanceof JTextComponent) {
			return (JTextComponent) editor.getEditorComponent();
		}
		return null;
	}

	private JTextComponent currentTextComponent() {
		return textComponentOf(this.comboBox.getEditor());
	}
}
