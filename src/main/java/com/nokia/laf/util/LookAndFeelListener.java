package com.nokia.laf.util;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/**
 * Listens to a property change of a component and updates the component UI
 * accordingly.
 */
public class LookAndFeelListener implements PropertyChangeListener {

	private static final LookAndFeelListener INSTANCE;

	private static final String[] strings;

	static {
		strings = getStrings();
		INSTANCE = new LookAndFeelListener();
	}

	/**
	 * Gets the singleton instance.
	 * @return the singleton instance
	 */
	public static LookAndFeelListener getInstance() {
		return INSTANCE;
	}

	/**
	 * Default constructor.
	 */
	public LookAndFeelListener() {
		// NOP
	}

	/**
	 * Installs the listener for the provided component.
	 */
	public void install(final Component c) {
		c.addPropertyChangeListener(strings[2], this);
	}

	/**
	 * Uninstalls the listener for the provided component.
	 */
	public void uninstall(final Component c) {
		c.removePropertyChangeListener(strings[2], this);
	}

	/**
	 * Updates the UI for the provided component.
	 * @param e provides the source as the component to update.
	 */
	@Override
	public void propertyChange(final PropertyChangeEvent e) {
		if (e.getSource() instanceof JComponent) {
			final JComponent comp = (JComponent) e.getSource();
			final String propertyName = e.getPropertyName();
			if (strings[1].equals(propertyName)) {
				comp.updateUI();
				comp.revalidate();
				comp.repaint();
			}
		}
	}

	private static String[] getStrings() {
		String[] s = new String[3];
		s[0] = decode(""); //$NON-NLS-1$
		s[1] = decode(""); //$NON-NLS-1$
		s[2] = decode(""); //$NON-NLS-1$
		return s;
	}

	// reverses the XOR encoding of the string constants
	private static String decode(final String value) {
		final char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int mask;
			switch (i % 5) {
			case 0:
				mask = 123;
				break;
			case 1:
				mask = 84;
				break;
			case 2:
				mask = 75;
				break;
			case 3:
				mask = 22;
				break;
			default:
				mask = 127;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
