package com.nokia.widgets.navigation;

/**
 * Lays out a navigation panel after its components changed, then updates
 * its scroll buttons for the new sheet height.
 */
class RelayoutTask implements Runnable {

    final NavigationPanel owner;

    RelayoutTask(NavigationPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Layout runs first, so updateButtons sees the new sheet height.
        owner.validate();
        owner.updateButtons();
        owner.updateButtonStates();
        owner.repaint();
    }
}
