package com.nokia.laf.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Repaints a component it is installed on when the mouse leaves it, so hover
 * effects go away.
 */
public final class ComponentTracker extends MouseAdapter {

    /**
     * One shared listener serves every component, because it keeps no state of its own.
     */
    private static final ComponentTracker INSTANCE = new ComponentTracker();

    private ComponentTracker() {
    }

    public static ComponentTracker getInstance() {
        return INSTANCE;
    }

    public void installToComponent(JComponent c) {
        // Removing first keeps one registration per component, so installing twice still gives a
        // single repaint on each exit.
        c.removeMouseListener(this);
        c.addMouseListener(this);
    }

    public void uninstallFromComponent(JComponent c) {
        c.removeMouseListener(this);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        e.getComponent().repaint();
    }
}
