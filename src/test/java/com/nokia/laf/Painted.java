package com.nokia.laf;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;

/** Test helper: paints a component into an image. */
final class Painted {

    private Painted() {
    }

    /** Lays the component out at its preferred size (at least 20x20) and paints it. */
    static BufferedImage paint(JComponent c) throws Exception {
        // Paints everything, border and children included.
        return paint(c, c::paint);
    }

    /**
     * Lays the component out and paints only what its delegate draws: no
     * border or children (and no background fill of a component that is not opaque).
     */
    static BufferedImage paintDelegate(JComponent c) throws Exception {
        return paint(c, g -> {
            try {
                ((ComponentUI) c.getClass().getMethod("getUI").invoke(c)).update(g, c);
            } catch (ReflectiveOperationException e) {
                // Wrapped unchecked because a Consumer cannot throw a checked exception.
                throw new IllegalStateException(e);
            }
        });
    }

    private static BufferedImage paint(JComponent c, Consumer<Graphics2D> painter) throws Exception {
        // A one-element array carries the image out of the lambda.
        BufferedImage[] image = new BufferedImage[1];
        SwingUtilities.invokeAndWait(() -> {
            Dimension d = c.getPreferredSize();
            // At least 20x20 so an empty preferred size still gives a valid image; BufferedImage
            // rejects a size of zero.
            c.setSize(Math.max(d.width, 20), Math.max(d.height, 20));
            c.doLayout();
            image[0] = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image[0].createGraphics();
            // A fresh Graphics has no clip, so getClipBounds would return null; painting code that
            // reads the clip gets the whole component.
            g.setClip(0, 0, c.getWidth(), c.getHeight());
            painter.accept(g);
            g.dispose();
        });
        return image[0];
    }

    /** @return the number of pixels the painting touched */
    static int visiblePixels(BufferedImage image) {
        int n = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // Only alpha counts: a fully transparent pixel is untouched whatever its colour.
                if ((image.getRGB(x, y) >>> 24) != 0) {
                    n++;
                }
            }
        }
        return n;
    }

    static boolean same(BufferedImage a, BufferedImage b) {
        // Images of different sizes are never the same.
        if (a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight()) {
            return false;
        }
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                // The full ARGB value is compared, alpha included.
                if (a.getRGB(x, y) != b.getRGB(x, y)) {
                    return false;
                }
            }
        }
        return true;
    }
}
