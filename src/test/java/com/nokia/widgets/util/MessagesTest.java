package com.nokia.widgets.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;

import javax.swing.Icon;

import com.nokia.widgets.text.InvalidInputException;

import org.junit.jupiter.api.Test;

class MessagesTest {

    @Test
    void aMissingKeyStandsForItself() {
        assertEquals("Create Folder", Messages.getString("FolderErrors.createTitle"));
        assertEquals("No such key", Messages.getString("No such key"));
        // a first-commit caller with a hidden (blank) key
        assertEquals("", new InvalidInputException().getMessage());
    }

    @Test
    void mnemonicAndIconFollowTheText() {
        assertEquals(KeyEvent.VK_P, Messages.getMnemonic("&print"));
        assertEquals(0, Messages.getMnemonic(""));
        Icon icon = Messages.getIcon("");
        assertEquals(16, icon.getIconWidth());
        assertEquals(16, Messages.loadIcon("missing.png").getIconHeight());
    }
}
