package com.nokia.widgets.navigation;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Shows or hides a navigation panel's scroll buttons when it is resized.
 */
class ResizeListener extends ComponentAdapter {

    final NavigationPanel owner;

    ResizeListener(NavigationPanel owner) {
        this.owner = owner;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        // Visibility is updated before the button states, in the same order as RelayoutTask.
        owner.updateButtons();
        owner.updateButtonStates();
    }
}
