package com.nokia.laf.combobox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.awt.Component;
import java.awt.ComponentOrientation;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;


/** The combo box renderer. */
class ComboRendererTest {

    @Test
    void rendererFollowsTheComboBoxStateAndOrientation() {
        JComboBox<String> combo = new JComboBox<>(new String[] { "Alpha" });
        ComboRenderer renderer = new ComboRenderer(combo);
        JList<String> list = new JList<>();
        combo.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        combo.setEnabled(false);
        Component c = renderer.getListCellRendererComponent(list, "Alpha", -1, false, false);
        assertFalse(c.getComponentOrientation().isLeftToRight());
        assertEquals(UIManager.getColor("ComboBox.disabledForeground"), c.getForeground());
        assertFalse(((javax.swing.JComponent) c).isOpaque(), "the current value is painted on the combo box");
        combo.setEnabled(true);
        c = renderer.getListCellRendererComponent(list, "Alpha", -1, false, false);
        assertEquals(combo.getForeground(), c.getForeground());
        assertInstanceOf(javax.swing.plaf.UIResource.class, renderer);
    }
}
