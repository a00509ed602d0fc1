package com.nokia.laf.painters;

import com.nokia.laf.util.ColorUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;

import javax.swing.JComponent;
import javax.swing.plaf.ColorUIResource;

/**
 * A background colour that paints itself (see {@link ComponentPainter}); as a plain colour it
 * is its first colour. {@link #paint(Container, Graphics2D, Shape, int)} paints any container's
 * background into a shape.
 */
public abstract class BackgroundPainter extends ColorUIResource implements ComponentPainter {

    /**
     * Serializable because ColorUIResource is; every painter subclass declares its own id.
     */
    private static final long serialVersionUID = 1L;

    /** Alpha added per step of {@code deltaAlpha}. */
    private static final int ALPHA_STEP = 12;

    protected final Color[] colors;

    /**
     * colors must be non-empty, and its first entry becomes the plain colour value, so it should
     * not be null. The array is cloned, so later writes to the caller's array do not reach the
     * painter, though the Color objects are shared.
     */
    protected BackgroundPainter(Color[] colors) {
        super(colors[0]);
        this.colors = colors.clone();
    }

    @Override
    public void prepare(Graphics g, JComponent c) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }

    /**
     * Paints the container's background into the area: its painter if the background is one,
     * else its colour. A non-zero {@code deltaAlpha} darkens (positive) or lightens (negative)
     * the result by that many steps.
     */
    public static void paint(Container c, Graphics2D g, Shape area, int deltaAlpha) {
        Color background = c.getBackground();
        if (background == null || area == null) {
            return;
        }
        Shape oldClip = g.getClip();
        // Saved after the clip because the state token does not cover the clip, which is put back
        // separately.
        Object state = ColorUtil.saveState(g);
        if (background instanceof ComponentPainter && c instanceof JComponent) {
            // The painter paints the whole component, so the clip confines it to the area.
            g.clip(area);
            ComponentPainter painter = (ComponentPainter) background;
            painter.prepare(g, (JComponent) c);
            painter.paint(g, (JComponent) c, c.getWidth(), c.getHeight());
            // The clip goes back before the overlay; the overlay fills only the area anyway.
            g.setClip(oldClip);
        } else {
            g.setColor(background);
            g.fill(area);
        }
        if (deltaAlpha != 0) {
            // Twelve alpha per step, capped at opaque. For example, 3 gives 36 and -2 gives 24;
            // any magnitude from 22 up (22 * 12 = 264) gives 255.
            int alpha = Math.min(255, Math.abs(deltaAlpha) * ALPHA_STEP);
            g.setColor(deltaAlpha > 0 ? new Color(0, 0, 0, alpha) : new Color(255, 255, 255, alpha));
            g.fill(area);
        }
        ColorUtil.restoreState(g, state);
    }
}
