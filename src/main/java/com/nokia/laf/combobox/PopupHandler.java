package com.nokia.laf.combobox;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Drives the searchable combo box popup: typing in the search field filters
 * the list, the arrow keys move through the filtered list, Enter or a click
 * on the list selects the item in the combo box and Escape or leaving the
 * popup closes it.
 */
public class PopupHandler extends MouseAdapter implements FocusListener, KeyListener, DocumentListener {

    private final ComboBoxWrapper popup;

    public PopupHandler(ComboBoxWrapper popup) {
        this.popup = popup;
    }

    /** Selects the list's current item in the combo box and closes the popup. */
    private void commitSelection() {
        JList list = popup.getList();
        int index = list.getSelectedIndex();
        JComboBox comboBox = popup.getComboBox();
        // A list entry that is not a combo item only closes the popup and changes no selection.
        if (index >= 0 && isComboItem(list.getModel().getElementAt(index))) {
            comboBox.setSelectedItem(list.getModel().getElementAt(index));
        }
        popup.hide();
    }

    /** The filtered list may show a "no matches" entry that is no item of the combo box. */
    private boolean isComboItem(Object value) {
        ListModel model = popup.getComboBox().getModel();
        for (int i = 0; i < model.getSize(); i++) {
            Object item = model.getElementAt(i);
            // Null-safe comparison, so a null combo item matches a null list value.
            if (item == null ? value == null : item.equals(value)) {
                return true;
            }
        }
        return false;
    }

    private void moveSelection(int delta) {
        JList list = popup.getList();
        // Clamped to the list bounds: Up on index 0 stays at 0, Down on the last item stays there,
        // and Down with no selection (-1) picks the first item.
        int index = Math.max(0, Math.min(list.getModel().getSize() - 1, list.getSelectedIndex() + delta));
        if (index >= 0) {
            list.setSelectedIndex(index);
            list.ensureIndexIsVisible(index);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // a press in the search field must not close the popup
        if (e.getSource() == popup.searchField) {
            popup.suppressHide = true;
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.getSource() == popup.getList() && SwingUtilities.isLeftMouseButton(e)) {
            JList list = popup.getList();
            // locationToIndex gives the nearest cell for a point below the last one, and -1 only
            // when there is none.
            int index = list.locationToIndex(e.getPoint());
            if (index >= 0) {
                list.setSelectedIndex(index);
                commitSelection();
            }
        }
        // Cleared on every release, whatever its source, so the suppression lasts for one press
        // only.
        popup.suppressHide = false;
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
        Component opposite = e.getOppositeComponent();
        // Temporary losses and focus moving to the combo box or into the popup keep it open. A
        // null opposite component closes it.
        if (e.isTemporary() || opposite == popup.getComboBox()
                || (opposite != null && SwingUtilities.isDescendingFrom(opposite, popup))) {
            return;
        }
        popup.hide();
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // While hidden, no key is handled or consumed here.
        if (!popup.isVisible()) {
            return;
        }
        switch (e.getKeyCode()) {
        case KeyEvent.VK_ENTER:
            commitSelection();
            // Consumed so later listeners and default key processing skip it.
            e.consume();
            break;
        case KeyEvent.VK_ESCAPE:
            popup.hide();
            e.consume();
            break;
        case KeyEvent.VK_DOWN:
        case KeyEvent.VK_UP:
            // Only arrows from the search field move the selection. Arrows from other sources are
            // left unconsumed.
            if (e.getSource() == popup.searchField) {
                moveSelection(e.getKeyCode() == KeyEvent.VK_DOWN ? 1 : -1);
                e.consume();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        // Every document change refilters the list. Insertions, removals and attribute changes are
        // all handled the same way.
        popup.filterItems(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        popup.filterItems(e);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        popup.filterItems(e);
    }
}
