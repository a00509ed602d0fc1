package com.nokia.laf.borders;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

/**
 * Base class of the look and feel borders: a border with fixed insets that
 * subclasses adjust per component and paint themselves.
 */
public abstract class BaseBorder extends AbstractBorder implements UIResource {

    /** Guard flags of the alternative painting paths; never set. */
    protected static boolean legacyPath;
    protected static boolean legacyRendering;

    /** The insets this border reserves. */
    protected final Insets borderInsets;

    /** Creates a border with zero insets. */
    protected BaseBorder() {
        this(new Insets(0, 0, 0, 0));
    }

    protected BaseBorder(Insets insets) {
        // Cloned so that later changes to the caller's Insets object cannot alter this border's
        // insets.
        borderInsets = (Insets) insets.clone();
    }

    protected BaseBorder(int top, int left, int bottom, int right) {
        this(new Insets(top, left, bottom, right));
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return getBorderInsets(c, new Insets(0, 0, 0, 0));
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        // Fills the Insets passed in rather than allocating one, so callers may reuse a single
        // object across calls.
        insets.set(borderInsets.top, borderInsets.left, borderInsets.bottom, borderInsets.right);
        return insets;
    }
}
