/*
 * Keeps one client property of a text component equal to whether another, watched client property
 * is Boolean.TRUE while the component's document is empty. The constructor registers the monitor
 * as both property listener and document listener, so each insert, removal or attribute change of
 * the text, and each change of the watched property, recomputes the result through updateFlag.
 */
package com.nokia.widgets.text;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class EmptyFieldMonitor implements PropertyChangeListener, DocumentListener {
	
	private JTextComponent textComponent;
	private static final String[] strings = {decode(""), decode(""), decode("")};
	
	/**
	 * Creates a monitor for textComponent.
	 * @param textComponent
	 */
	public EmptyFieldMonitor(JTextComponent textComponent) {
		this.textComponent = textComponent;
		this.textComponent.addPropertyChangeListener(this);
		this.textComponent.getDocument().addDocumentListener(this);
	}
	
	/**
	 * Tells whether the watched client property of the textComponent is set to Boolean.TRUE.
	 * @return Flag 
	 */
	public boolean isFlagged() {
		return Boolean.TRUE.equals(textComponent.getClientProperty(strings[1]));
	}
	
	/**
	 * @inheritdoc
	 */
	public void changedUpdate(DocumentEvent e) {
		updateFlag();		
	}

	/**
	 * @inheritdoc
	 */
	public void insertUpdate(DocumentEvent e) {
		updateFlag();	
	}

	/**
	 * @inheritdoc
	 */
	public void propertyChange(PropertyChangeEvent e) {
		// Only the watched property triggers a recompute, so changes to other properties,
		// including the one updateFlag writes, are ignored.
		if ( e.getPropertyName().equals(strings[1]) ) {
			updateFlag();	
		}
	}

	/**
	 * @inheritdoc
	 */

	public void removeUpdate(DocumentEvent e) {
		updateFlag();	
	}
	
	private void updateFlag() {
		// With the watched property TRUE and an empty document this stores true; typing one
		// character makes the length 1 and stores false.
		textComponent.putClientProperty(strings[2], isFlagged() && ( textComponent.getDocument().getLength() == 0 ) );
	}	

	/**
	 * Restores a string masked with this class's five-character XOR key.
	 */
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
			case 0:
				mask = 50;
				break;
			case 1:
				mask = 12;
				break;
			case 2:
				mask = 27;
				break;
			case 3:
				mask = 123;
				break;
			default:
				mask = 72;
				break;
			}
			// The mask is picked by index mod 5, so the key repeats every five characters.
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}
}
