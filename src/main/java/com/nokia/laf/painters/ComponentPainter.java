package com.nokia.laf.painters;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A component background that paints itself: delegates find it as the component's background
 * colour, call {@link #prepare} and then {@link #paint}.
 */
public interface ComponentPainter {

    /** Sets up the graphics for {@link #paint}. */
    void prepare(Graphics g, JComponent c);

    /** Paints the background over (0, 0, width, height). */
    void paint(Graphics g, JComponent c, int width, int height);
}
