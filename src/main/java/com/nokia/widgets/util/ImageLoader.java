package com.nokia.widgets.util;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads images from the class path. An image whose name is blank or whose file is missing comes
 * back as a blank placeholder of the default icon size (stand-in for missing art).
 */
public final class ImageLoader {

    /** Size of the blank placeholder. */
    private static final int PLACEHOLDER_SIZE = 16;

    private ImageLoader() {
    }

    /**
     * Loads the image at the given class path location (relative to the class path root).
     *
     * @param path the resource path
     * @return the image, or a blank placeholder when it cannot be loaded
     */
    public static ImageIcon load(String path) {
        // A leading slash makes Class.getResource resolve from the class path root rather than
        // beside ImageLoader: "icons/a.png" becomes "/icons/a.png".
        ImageIcon icon = path == null ? null : find(ImageLoader.class, path.startsWith("/") ? path : "/" + path);
        return icon != null ? icon : placeholder();
    }

    /**
     * The image named relative to the class's package, or null when the name is blank or the
     * image does not load.
     */
    public static ImageIcon find(Class<?> base, String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        URL url = base.getResource(name);
        if (url == null) {
            return null;
        }
        ImageIcon icon = new ImageIcon(url);
        // ImageIcon reports a width of -1 when the image fails to load; such an icon counts as
        // missing.
        return icon.getIconWidth() > 0 ? icon : null;
    }

    /** A blank image of the default icon size. */
    public static ImageIcon placeholder() {
        // A new TYPE_INT_ARGB image has all pixels fully transparent.
        return new ImageIcon(new BufferedImage(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE, BufferedImage.TYPE_INT_ARGB));
    }
}
