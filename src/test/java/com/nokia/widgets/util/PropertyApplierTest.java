/*
 * Checks that PropertyApplier sets a boolean flag on the starting container and on each component
 * nested in it, parent before child. Components above the starting container are left untouched.
 */
package com.nokia.widgets.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class PropertyApplierTest {

    @Test
    void appliesTheFlagToEveryComponentDownTheContainer() {
        JPanel root = new JPanel();
        JPanel inner = new JPanel();
        JButton leaf = new JButton();
        root.add(inner);
        inner.add(leaf);
        // Collects source and value pairs in the order the change events fire.
        List<Object> seen = new ArrayList<Object>();
        for (JComponent c : new JComponent[] { root, inner, leaf }) {
            // the key is hidden, so the change is observed by its new value
            c.addPropertyChangeListener(e -> {
                // Only Boolean values are recorded, so other property events on these components
                // are ignored.
                if (e.getNewValue() instanceof Boolean) {
                    seen.add(e.getSource());
                    seen.add(e.getNewValue());
                }
            });
        }
        // The events fire for root, then inner, then leaf.
        new PropertyApplier(root).applyProperty(true);
        assertEquals(List.of(root, true, inner, true, leaf, true), seen);
        seen.clear();
        // Starting at inner leaves root out. Each flag changes from true to false, so every
        // component fires again.
        new PropertyApplier(inner).applyProperty(false);
        assertEquals(List.of(inner, false, leaf, false), seen);
    }
}
