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
        if (path != null && !path.isEmpty()) {
            String name = path.startsWith("/") ? path.substring(1) : path;
            URL url = ImageLoader.class.getClassLoader().getResource(name);
            if (url != null) {
                ImageIcon icon = new ImageIcon(url);
                if (icon.getIconWidth() > 0) {
                    return icon;
                }
            }
        }
        return new ImageIcon(new BufferedImage(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE, BufferedImage.TYPE_INT_ARGB));
    }
}
