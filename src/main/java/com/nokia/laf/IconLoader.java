package com.nokia.laf;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.plaf.IconUIResource;

/**
 * Loads an icon of the look and feel from the images beside this class. Several names may be
 * given: the first that loads is used. When none loads (blank names or missing files), a blank
 * 16 x 16 placeholder stands in for the missing art.
 */
public final class IconLoader {

    private static final int PLACEHOLDER_SIZE = 16;

    private IconLoader() {
    }

    /**
     * @param names the image names to try, in order
     * @return the icon as a UIResource
     */
    public static Icon load(String... names) {
        for (String name : names) {
            if (name == null || name.isEmpty()) {
                continue;
            }
            URL url = IconLoader.class.getResource(name);
            if (url != null) {
                ImageIcon icon = new ImageIcon(url);
                if (icon.getIconWidth() > 0) {
                    return new IconUIResource(icon);
                }
            }
        }
        return new IconUIResource(new ImageIcon(
                new BufferedImage(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE, BufferedImage.TYPE_INT_ARGB)));
    }
}
