package com.nokia.widgets.util;

import com.nokia.widgets.ButtonStyles;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Readers of client properties that give the caller's default when the
 * property is unset or of another type. The Integer readers never return null.
 */
public class PropertyUtil
{
    /** The value the Integer readers give for an unset property. */
    private static final Integer UNSET = ButtonStyles.Defaults;

    public static boolean getBoolean(JComponent c, Object key, boolean defaultValue)
    {
        // A null component gives the default.
        Object value = c == null ? null : c.getClientProperty(key);
        // Only a Boolean counts; the string "true" gives the default.
        return value instanceof Boolean ? ((Boolean) value).booleanValue() : defaultValue;
    }

    public static boolean getBoolean(JComponent c, Object key)
    {
        return getBoolean(c, key, false);
    }

    public static boolean getBooleanProperty(JComponent c, Object key, boolean defaultValue)
    {
        return getBoolean(c, key, defaultValue);
    }

    public static boolean getBooleanProperty(JComponent c, Object key)
    {
        return getBoolean(c, key, false);
    }

    public static boolean getFlag(JComponent c, Object key, boolean defaultValue)
    {
        return getBoolean(c, key, defaultValue);
    }

    public static boolean isPropertySet(JComponent c, Object key, boolean defaultValue)
    {
        return getBoolean(c, key, defaultValue);
    }

    public static boolean isPropertySet(JComponent c, Object key)
    {
        return getBoolean(c, key, false);
    }

    public static boolean isFlagSet(JComponent c, Object key)
    {
        return getBoolean(c, key, false);
    }

    public static boolean isTrue(JComponent c, Object key)
    {
        return getBoolean(c, key, false);
    }

    public static boolean isSet(JComponent c, Object key)
    {
        return getBoolean(c, key, false);
    }

    public static boolean hasProperty(JComponent c, Object key)
    {
        // A property holding FALSE still counts as present.
        return c.getClientProperty(key) != null;
    }

    /** A style is set when its property holds anything but null or FALSE. */
    public static boolean hasStyle(JComponent c, Object key)
    {
        Object value = c.getClientProperty(key);
        // Boolean.TRUE and any non-Boolean value count as a style.
        return value != null && !Boolean.FALSE.equals(value);
    }

    public static int getInt(JComponent c, Object key, int defaultValue)
    {
        // The Integer result is unboxed here.
        return getIntProperty(c, key, defaultValue);
    }

    /** The int value, or -1 when unset. */
    public static int getInt(JComponent c, Object key)
    {
        return getIntProperty(c, key, UNSET);
    }

    public static Integer getIntProperty(JComponent c, Object key, Integer defaultValue)
    {
        Object value = c.getClientProperty(key);
        // No numeric conversion: a Long or Short value gives the default.
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public static Integer getInteger(JComponent c, Object key)
    {
        return getIntProperty(c, key, UNSET);
    }

    public static Integer getIntegerProperty(JComponent c, Object key)
    {
        return getIntProperty(c, key, UNSET);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getValue(JComponent c, Object key)
    {
        // A wrong T fails with ClassCastException at the caller's assignment, not here.
        return (T) c.getClientProperty(key);
    }

    /** Gives the component the look-and-feel default of an unset property. */
    public static void registerProperty(JComponent c, Object key)
    {
        // An existing value, FALSE included, is kept.
        if (c.getClientProperty(key) == null) {
            // Storing null removes the key, so a key with no look-and-feel default stays unset.
            c.putClientProperty(key, UIManager.get(key));
        }
    }
}
