/*
 * Each of the ten LayoutManager2 methods passes its arguments unchanged to the wrapped layout and
 * returns that layout's result. The wrapper keeps no state of its own, so component bookkeeping
 * and size caching stay inside the wrapped layout. A subclass that overrides one method still
 * relies on the others reaching the same delegate.
 */
package com.nokia.widgets.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

/**
 * A layout that forwards every call to another layout; subclasses override
 * the calls they want to change.
 */
public class LayoutDelegate implements LayoutManager2 {

    /**
     * Set once and never checked, so a null delegate fails with NullPointerException on the first
     * forwarded call.
     */
    private final LayoutManager2 delegate;

    public LayoutDelegate(LayoutManager2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
        // The name form is forwarded as it is. LayoutBase instead routes it into
        // addLayoutComponent(comp, name).
        delegate.addLayoutComponent(name, comp);
    }

    @Override
    public void addLayoutComponent(Component comp, Object constraints) {
        delegate.addLayoutComponent(comp, constraints);
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        delegate.removeLayoutComponent(comp);
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return delegate.preferredLayoutSize(parent);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        // The minimum size comes from the delegate, not from the preferred size as it does in
        // LayoutBase.
        return delegate.minimumLayoutSize(parent);
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        return delegate.maximumLayoutSize(target);
    }

    @Override
    public void layoutContainer(Container parent) {
        delegate.layoutContainer(parent);
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return delegate.getLayoutAlignmentX(target);
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return delegate.getLayoutAlignmentY(target);
    }

    @Override
    public void invalidateLayout(Container target) {
        delegate.invalidateLayout(target);
    }
}
