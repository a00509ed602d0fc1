package com.nokia.laf.text;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.text.JTextComponent;

/**
 * Keeps a text component's look in step with its state: the look and feel
 * background follows the editable and enabled states (read under the
 * delegate's property prefix), and the component, or the scroll pane around
 * it whose border shows the state, is repainted when the focus or the state
 * changes.
 */
public class TextComponentListener implements FocusListener, PropertyChangeListener {

    /**
     * Prefix of the UIManager keys, e.g. "TextField" reads "TextField.background" and
     * "TextField.inactiveBackground".
     */
    private final String prefix;

    /** Creates the listener and installs it on the component. */
    public TextComponentListener(String prefix, JTextComponent c) {
        this.prefix = prefix;
        c.addFocusListener(this);
        c.addPropertyChangeListener(this);
        // Applied once at install so the initial state shows before any property change.
        updateBackground(c);
    }

    /**
     * Pass the same component given to the constructor; the listener keeps no reference to it.
     */
    public void uninstall(JTextComponent c) {
        c.removeFocusListener(this);
        c.removePropertyChangeListener(this);
    }

    @Override
    public void focusGained(FocusEvent e) {
        repaint(e.getComponent());
    }

    @Override
    public void focusLost(FocusEvent e) {
        repaint(e.getComponent());
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        String name = e.getPropertyName();
        // Only these two properties change the state colour. A "background" change made by
        // updateBackground does not pass this test, so updating cannot loop.
        if ("editable".equals(name) || "enabled".equals(name)) {
            JTextComponent c = (JTextComponent) e.getSource();
            updateBackground(c);
            repaint(c);
        }
    }

    /** Gives a look and feel background the colour of the component's state. */
    private void updateBackground(JTextComponent c) {
        // Only a null or look-and-feel background is replaced; a colour the application set is
        // kept.
        if (c.getBackground() != null && !(c.getBackground() instanceof UIResource)) {
            return;
        }
        // Anything not both enabled and editable takes the inactive colour.
        String key = c.isEnabled() && c.isEditable() ? "background" : "inactiveBackground";
        java.awt.Color color = UIManager.getColor(prefix + "." + key);
        // With no colour under the key, the current background stays.
        if (color != null) {
            c.setBackground(color);
        }
    }

    private static void repaint(Component c) {
        // A scroll pane's repaint covers the component inside it as well as the border that shows
        // the state.
        Container pane = SwingUtilities.getAncestorOfClass(JScrollPane.class, c);
        (pane != null ? pane : c).repaint();
    }
}
