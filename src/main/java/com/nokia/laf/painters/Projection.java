package com.nokia.laf.painters;

import java.awt.RenderingHints;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorModel;

/**
 * Bends an image around a cylinder: the middle {@code flatWidth} columns stay flat, and the
 * columns on either side are wrapped over a quarter circle of the given radius, so the result
 * is {@code flatWidth + 2 * radius} wide and a source {@code flatWidth + PI * radius} wide fills
 * it.
 */
public class Projection implements BufferedImageOp {

    private final double radius;
    private final int flatWidth;

    public Projection(double radius, int flatWidth) {
        this.radius = radius;
        this.flatWidth = flatWidth;
    }

    public double getRadius() {
        return radius;
    }

    public int getFlatWidth() {
        return flatWidth;
    }

    /** Width of the projected image. */
    private int projectedWidth() {
        // Never below 1 pixel, since a BufferedImage cannot be 0 wide. For example, flatWidth 100
        // and radius 20 give 140.
        return Math.max(1, (int) Math.round(flatWidth + 2 * radius));
    }

    /**
     * Source offset from the source's centre for a destination offset from the destination's
     * centre: flat in the middle, the arc length of the cylinder beyond.
     */
    private double sourceOffset(double offset) {
        double half = flatWidth / 2d;
        double beyond = Math.abs(offset) - half;
        // Inside the flat band, or with no radius, the mapping is the identity.
        if (beyond <= 0 || radius <= 0) {
            return offset;
        }
        // The destination distance beyond the band is radius * sin(angle), and the source distance
        // is the arc radius * angle. Min(1) keeps asin defined at the rim. For example, flatWidth
        // 100, radius 20 and offset 60 give asin(0.5) = 0.524 and a source offset of 50 + 10.47 =
        // 60.47.
        double angle = Math.asin(Math.min(1d, beyond / radius));
        return Math.signum(offset) * (half + radius * angle);
    }

    @Override
    public BufferedImage filter(BufferedImage src, BufferedImage dst) {
        if (dst == null) {
            dst = createCompatibleDestImage(src, null);
        }
        // A caller-supplied destination may be narrower than the projection; only the common
        // columns are written.
        int width = Math.min(dst.getWidth(), projectedWidth());
        int height = Math.min(src.getHeight(), dst.getHeight());
        double srcCentre = src.getWidth() / 2d;
        // Columns are centred on the projected width, not on dst's width, so a wider dst keeps the
        // image at the left.
        double dstCentre = projectedWidth() / 2d;
        int[] column = new int[height];
        for (int x = 0; x < width; x++) {
            // +0.5 and -0.5 sample at pixel centres; floor then picks the nearest source column.
            double sx = srcCentre + sourceOffset(x + 0.5 - dstCentre) - 0.5;
            int sx0 = (int) Math.floor(sx);
            // Columns that map outside the source are left untouched in dst, which is transparent
            // when it is created here.
            if (sx0 < 0 || sx0 >= src.getWidth()) {
                continue;
            }
            // Whole columns are copied, because the projection bends only horizontally.
            src.getRGB(sx0, 0, 1, height, column, 0, 1);
            dst.setRGB(x, 0, 1, height, column, 0, 1);
        }
        return dst;
    }

    @Override
    public Rectangle2D getBounds2D(BufferedImage src) {
        return new Rectangle2D.Double(0, 0, projectedWidth(), src.getHeight());
    }

    @Override
    public BufferedImage createCompatibleDestImage(BufferedImage src, ColorModel destCM) {
        // Always ARGB, ignoring destCM, so that skipped columns stay transparent.
        return new BufferedImage(projectedWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
    }

    @Override
    public Point2D getPoint2D(Point2D srcPt, Point2D dstPt) {
        if (dstPt == null) {
            dstPt = new Point2D.Double();
        }
        double half = flatWidth / 2d;
        // The forward mapping of sourceOffset. It assumes a source exactly flatWidth + PI * radius
        // wide, centred on that width.
        double offset = srcPt.getX() - (flatWidth + Math.PI * radius) / 2d;
        double beyond = Math.abs(offset) - half;
        if (beyond > 0 && radius > 0) {
            // Min(PI / 2) sends points beyond the arc to the rim of the projection.
            offset = Math.signum(offset) * (half + radius * Math.sin(Math.min(Math.PI / 2, beyond / radius)));
        }
        dstPt.setLocation(projectedWidth() / 2d + offset, srcPt.getY());
        return dstPt;
    }

    @Override
    public RenderingHints getRenderingHints() {
        // The filter uses no rendering hints.
        return null;
    }
}
