/*
 * Shows a modal error dialog when a folder create or rename fails. Each public method passes an
 * action word and an error word to show, which builds both bundle keys from them.
 */
package com.nokia.widgets.folderbrowser;

import java.awt.Component;

import javax.swing.JOptionPane;

import com.nokia.widgets.util.Messages;

/**
 * The error dialogs a folder tree shows when creating or renaming a folder
 * fails. Texts come from the widgets' message bundle.
 */
final class FolderErrors {

    private FolderErrors() {
    }

    /**
     * For example, showRenameExistsError reads the message from "FolderErrors.renameExists" and
     * the title from "FolderErrors.renameTitle". Every error of one action therefore shares a
     * single title. The parent only places the dialog.
     */
    private static void show(Component parent, String action, String error) {
        JOptionPane.showMessageDialog(parent,
                Messages.getString("FolderErrors." + action + error),
                Messages.getString("FolderErrors." + action + "Title"),
                JOptionPane.ERROR_MESSAGE);
    }

    static void showCreatePrefixError(Component parent) {
        show(parent, "create", "Prefix");
    }

    static void showCreateEmptyNameError(Component parent) {
        show(parent, "create", "EmptyName");
    }

    static void showCreateInvalidNameError(Component parent) {
        show(parent, "create", "InvalidName");
    }

    static void showCreateExistsError(Component parent) {
        show(parent, "create", "Exists");
    }

    static void showCreateFailedError(Component parent) {
        show(parent, "create", "Failed");
    }

    static void showRenamePrefixError(Component parent) {
        show(parent, "rename", "Prefix");
    }

    static void showRenameEmptyNameError(Component parent) {
        show(parent, "rename", "EmptyName");
    }

    static void showRenameInvalidNameError(Component parent) {
        show(parent, "rename", "InvalidName");
    }

    static void showRenameExistsError(Component parent) {
        show(parent, "rename", "Exists");
    }

    static void showRenameFailedError(Component parent) {
        show(parent, "rename", "Failed");
    }
}
