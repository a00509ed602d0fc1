package com.nokia.laf;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.plaf.IconUIResource;

import com.nokia.widgets.util.ImageLoader;

/**
 * Loads an icon of the look and feel from the images beside this class. Several names may be
 * given: the first that loads is used. When none loads (blank names or missing files), a blank
 * 16 x 16 placeholder stands in for the missing art.
 */
public final class IconLoader {

    private IconLoader() {
    }

    /**
     * @param names the image names to try, in order
     * @return the icon as a UIResource
     */
    public static Icon load(String... names) {
        // Names are tried in the given order; an empty array goes straight to the placeholder.
        for (String name : names) {
            ImageIcon icon = ImageLoader.find(IconLoader.class, name);
            if (icon != null) {
                // Wrapped as a UIResource so the icon is replaced when another look and feel is
                // installed.
                return new IconUIResource(icon);
            }
        }
        return new IconUIResource(ImageLoader.placeholder());
    }
}
