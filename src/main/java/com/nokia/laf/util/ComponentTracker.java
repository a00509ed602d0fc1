package com.nokia.laf.util;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Tracks which of the components it is installed on the mouse is over, and
 * repaints a component when the mouse leaves it, so hover effects go away.
 */
public final class ComponentTracker extends MouseAdapter {

    private static final ComponentTracker INSTANCE = new ComponentTracker();

    private Component hovered;

    private ComponentTracker() {
    }

    public static ComponentTracker getInstance() {
        return INSTANCE;
    }

    public void installToComponent(JComponent c) {
        c.removeMouseListener(this);
        c.addMouseListener(this);
    }

    public void uninstallFromComponent(JComponent c) {
        c.removeMouseListener(this);
        if (hovered == c) {
            hovered = null;
        }
    }

    /** @return the tracked component under the mouse, or null */
    public Component getHoveredComponent() {
        return hovered;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        hovered = e.getComponent();
    }

    @Override
    public void mouseExited(MouseEvent e) {
        if (hovered == e.getComponent()) {
            hovered = null;
        }
        e.getComponent().repaint();
    }
}
