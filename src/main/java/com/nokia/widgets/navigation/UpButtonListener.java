/*
 * Each action event calls the owning panel's scrollToPreviousComponent. The event itself is not
 * read, so any action source can drive it.
 */
package com.nokia.widgets.navigation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Scrolls a navigation panel to its previous component.
 */
class UpButtonListener implements ActionListener {

    final NavigationPanel owner;

    UpButtonListener(NavigationPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.scrollToPreviousComponent();
    }
}
