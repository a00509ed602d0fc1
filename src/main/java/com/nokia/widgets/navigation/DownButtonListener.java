/*
 * Each action event calls the owning panel's scrollToNextComponent. The event itself is not read,
 * so any action source can drive it.
 */
package com.nokia.widgets.navigation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Scrolls a navigation panel to its next component.
 */
class DownButtonListener implements ActionListener {

    final NavigationPanel owner;

    DownButtonListener(NavigationPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.scrollToNextComponent();
    }
}
