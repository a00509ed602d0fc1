/*
 * Builds ARGB images and turns icons into them: toImage paints an icon into a fresh buffer from
 * createImage, and tint, adaptIcon and createDisabledIcon each start from that buffer and wrap
 * their result in a new ImageIcon. The returned icons are therefore snapshots that do not follow
 * later changes to the source icon.
 */
package com.nokia.widgets.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Creates image buffers and scaled, tinted, mirrored and disabled images and icons.
 */
public class ImageFactory
{
    /** A translucent image buffer; sizes below one pixel become one. */
    public static BufferedImage createImage(int width, int height)
    {
        // The clamp keeps BufferedImage from throwing on a zero or negative size; an icon of width
        // 0, for example, yields a 1x1 fully transparent image.
        return new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
    }

    public static BufferedImage createCompatibleImage(int width, int height)
    {
        return createImage(width, height);
    }

    /** The icon painted into an image of its size. */
    public static BufferedImage toImage(Component c, Icon icon)
    {
        BufferedImage image = createImage(icon.getIconWidth(), icon.getIconHeight());
        Graphics2D g = image.createGraphics();
        icon.paintIcon(c, g, 0, 0);
        g.dispose();
        return image;
    }

    public static Image scale(BufferedImage image, int width, int height)
    {
        BufferedImage scaled = createImage(width, height);
        Graphics2D g = scaled.createGraphics();
        // Bilinear interpolation smooths the result when the target size differs from the source.
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return scaled;
    }

    /** The icon in one colour, keeping its transparency. */
    public static ImageIcon tint(JComponent c, Icon icon, Color color)
    {
        BufferedImage image = toImage(c, icon);
        // Masking drops the colour's alpha and keeps its red, green and blue, while each pixel
        // keeps its own alpha; for example, pixel 0x80FF0000 tinted with 0x0000FF becomes
        // 0x800000FF, a half-transparent blue.
        int rgb = color.getRGB() & 0xFFFFFF;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, (image.getRGB(x, y) & 0xFF000000) | rgb);
            }
        }
        return new ImageIcon(image);
    }

    /** The icon in the label's text colour. */
    public static Icon transformIcon(JLabel label, Icon icon)
    {
        return tint(label, icon, label.getForeground());
    }

    /** The icon mirrored for a right-to-left label. */
    public static Icon adaptIcon(JLabel label, Icon icon)
    {
        if (ComponentUtil.isLeftToRight(label)) {
            return icon;
        }
        BufferedImage source = toImage(label, icon);
        BufferedImage mirrored = createImage(source.getWidth(), source.getHeight());
        Graphics2D g = mirrored.createGraphics();
        // A negative destination width that starts at the right edge flips the copy horizontally,
        // so source column 0 lands at the right edge.
        g.drawImage(source, source.getWidth(), 0, -source.getWidth(), source.getHeight(), null);
        g.dispose();
        return new ImageIcon(mirrored);
    }

    public static Icon createDisabledIcon(JComponent c, Icon icon)
    {
        return new ImageIcon(GrayFilter.createDisabledImage(toImage(c, icon)));
    }
}
