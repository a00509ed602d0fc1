package com.nokia.laf.util;

import java.awt.Component;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/**
 * Listens for property changes of swing components and stores their insets
 * as a client property.
 * 
 */
public class ClientInsetsListener implements PropertyChangeListener {

    private static final ClientInsetsListener INSTANCE;

    private static final String[] strings;

    static {
		strings = getStrings();
		INSTANCE = new ClientInsetsListener();
	}
    /**
     * Returns the singleton instance.
     * @return the singleton instance.
     */
    public static ClientInsetsListener getInstance() {
        return INSTANCE;
    }

    /**
     * Default constructor.
     */
    public ClientInsetsListener() {
        // NOP
    }

    /**
     * Installs the given component, registers the listener.
     * 
     * @param c the component.
     */
    public void install(final Component c) {
        updateInsets((JComponent) c);
        c.addPropertyChangeListener(strings[0], this);
    }

    /**
     * Unregisters the listener for the component.
     * 
     * @param c the component.
     */
    public void uninstall(final Component c) {
        c.removePropertyChangeListener(strings[0], this);
    }

    @Override
    public void propertyChange(final PropertyChangeEvent e) {
        if (e.getSource() instanceof JComponent) {
            final JComponent component = (JComponent) e.getSource();
            updateInsets(component);
        }
    }

    private void updateInsets(final JComponent comp) {
        final Insets insets = ColorUtil.getComponentInsets(comp);
        comp.putClientProperty(strings[1], insets);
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
                mask = 33;
                break;
            case 1:
                mask = 22;
                break;
            case 2:
                mask = 118;
                break;
            case 3:
                mask = 55;
                break;
            default:
                mask = 89;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
