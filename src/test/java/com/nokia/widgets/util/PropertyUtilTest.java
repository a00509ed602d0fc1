package com.nokia.widgets.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class PropertyUtilTest {

    @Test
    void booleanReadersGiveTheDefaultForUnsetOrForeignValues() {
        JPanel c = new JPanel();
        assertTrue(PropertyUtil.getBoolean(c, "k", true));
        assertFalse(PropertyUtil.isFlagSet(c, "k"));
        c.putClientProperty("k", "yes");
        assertTrue(PropertyUtil.getFlag(c, "k", true));
        assertFalse(PropertyUtil.isTrue(c, "k"));
        c.putClientProperty("k", Boolean.FALSE);
        assertFalse(PropertyUtil.isPropertySet(c, "k", true));
        assertTrue(PropertyUtil.hasProperty(c, "k"));
        assertFalse(PropertyUtil.hasStyle(c, "k"));
        c.putClientProperty("k", Boolean.TRUE);
        assertTrue(PropertyUtil.getBoolean(c, "k", false));
    }

    @Test
    void integerReadersNeverGiveNull() {
        JPanel c = new JPanel();
        assertEquals(-1, PropertyUtil.getInteger(c, "n").intValue());
        assertEquals(7, PropertyUtil.getIntProperty(c, "n", 7).intValue());
        assertEquals(-1, PropertyUtil.getInt(c, "n"));
        c.putClientProperty("n", 4);
        assertEquals(4, PropertyUtil.getIntegerProperty(c, "n").intValue());
        assertEquals(4, PropertyUtil.getInt(c, "n", 9));
    }
}
