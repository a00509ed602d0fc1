package com.nokia.widgets.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

/**
 * Base of the library's layouts: supplies the LayoutManager2 methods a
 * simple layout does not need to change. Subclasses lay out the container
 * and compute its preferred size.
 */
public abstract class LayoutBase implements LayoutManager2 {

    @Override
    public void addLayoutComponent(String name, Component comp) {
        // The name form is forwarded to the constraints form with the name as its constraints, so
        // a subclass overrides only that one.
        addLayoutComponent(comp, name);
    }

    /**
     * No state is kept per component; layouts read the container's components on every call.
     */
    @Override
    public void addLayoutComponent(Component comp, Object constraints) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        // The minimum size is the preferred size.
        return preferredLayoutSize(parent);
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        // There is no upper limit on size.
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    /**
     * Nothing is cached, so there is nothing to drop.
     */
    @Override
    public void invalidateLayout(Container target) {
    }
}
