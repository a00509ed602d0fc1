package com.nokia.laf.borders;

import java.awt.Component;
import java.awt.Graphics;

/**
 * Empty padding around the content; paints nothing.
 */
public class PaddedBorder extends BaseBorder {

    /** Default padding on each side. */
    private static final int PADDING = 4;

    public PaddedBorder() {
        // The same default padding on all four sides. Other values can be given through the
        // four-argument constructor.
        this(PADDING, PADDING, PADDING, PADDING);
    }

    public PaddedBorder(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }

    /**
     * Nothing is painted, so an opaque component's own background shows through the padding.
     */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // padding only
    }
}
