package com.nokia.widgets.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The texts, mnemonics and icons of the widgets, looked up in the bundle
 * messages.properties beside this class. A key the bundle lacks, blank keys
 * included, stands for itself.
 */
public class Messages
{
    private static final String BUNDLE_NAME = "com.nokia.widgets.util.messages"; //$NON-NLS-1$
    /**
     * Loaded once at class initialisation; a missing bundle makes the class fail to initialise.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    public static String getString(String key)
    {
        try {
            // Only a missing key falls back to the key itself; a null key is not caught.
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public static String getText(String key)
    {
        return getString(key);
    }

    public static String get(String key)
    {
        return getString(key);
    }

    public static String getMessage(String key)
    {
        return getString(key);
    }

    /** The key code of the first letter or digit of the text; 0 if it has none. */
    public static int getMnemonic(String key)
    {
        String text = getString(key);
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (Character.isLetterOrDigit(ch)) {
                // The character itself is returned as the key code: "&Open" gives 'O' (79), "1
                // item" gives '1' (49).
                return Character.toUpperCase(ch);
            }
        }
        return 0;
    }

    /**
     * The image the text names, as a resource path beside this class or from
     * the root; a blank icon when there is none.
     */
    public static ImageIcon loadIcon(String key)
    {
        // A key the bundle lacks is itself taken as the image path.
        ImageIcon icon = ImageLoader.find(Messages.class, getString(key));
        return icon != null ? icon : ImageLoader.placeholder();
    }

    public static Icon getIcon(String key)
    {
        return loadIcon(key);
    }
}
