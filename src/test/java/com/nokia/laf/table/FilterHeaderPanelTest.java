/*
 * Sets two auxiliary components in turn on the filter header panel and checks that the second
 * replaces the first. The first loses its parent and the second's parent is the panel.
 */
package com.nokia.laf.table;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/** The filter corner panel of the extended table header. */
class FilterHeaderPanelTest {

    @Test
    void aNewAuxiliaryComponentReplacesTheOldOne() {
        FilterHeaderPanel panel = new FilterHeaderPanel();
        JLabel first = new JLabel("a");
        JLabel second = new JLabel("b");
        panel.setAuxiliaryComponent(first);
        panel.setAuxiliaryComponent(second);
        assertNull(first.getParent(), "the old component is removed");
        assertSame(panel, second.getParent());
    }
}
