package com.nokia.widgets.folderbrowser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles timer actions
 *
 */
class TimerActionListener implements ActionListener {
    // The folder tree which handles the action
    final FolderTree owner;

    /**
     * Constructs the listener by passing the properties
     * 
     * @param fileTree The file tree on which the listener operates
     */
    TimerActionListener(FolderTree fileTree) {
        this.owner = fileTree;
    }

    /**
     * Performs the action
     */
    public void actionPerformed(ActionEvent ev) {
        int i0 = FolderTree.state;
        // Check for a slow expansion
        if (owner.expanding && owner.savedSelectionModel == null) {
            owner.savedSelectionModel = owner.getSelectionModel();
            owner.setSelectionModel(null);
            if (i0 == 0) {
                return;
            }
        }
        owner.stopTimer();
    }
}
