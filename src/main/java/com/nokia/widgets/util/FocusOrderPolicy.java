package com.nokia.widgets.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * A focus traversal policy that cycles through the components in the order
 * they were added. A component may be added twice; forward traversal leaves
 * it at its first place, backward traversal at its last.
 */
public class FocusOrderPolicy extends FocusTraversalPolicy
{
    /**
     * Duplicates are kept; the list's order is the traversal order.
     */
    private final List<Component> order = new ArrayList<Component>();

    public void addComponent(Component component)
    {
        order.add(component);
    }

    @Override
    public Component getComponentAfter(Container root, Component component)
    {
        // An unknown component gives -1 here, so (-1 + 1) % size = 0 and traversal starts at the
        // first component.
        int index = order.indexOf(component);
        return order.isEmpty() ? null : order.get((index + 1) % order.size());
    }

    @Override
    public Component getComponentBefore(Container root, Component component)
    {
        // An unknown component (-1) or the first one (0) wraps to the last: with three entries and
        // index 0 this gives index 2.
        int index = order.lastIndexOf(component);
        if (order.isEmpty()) {
            return null;
        }
        return order.get(index <= 0 ? order.size() - 1 : index - 1);
    }

    @Override
    public Component getFirstComponent(Container root)
    {
        return order.isEmpty() ? null : order.get(0);
    }

    @Override
    public Component getLastComponent(Container root)
    {
        return order.isEmpty() ? null : order.get(order.size() - 1);
    }

    @Override
    public Component getDefaultComponent(Container root)
    {
        return getFirstComponent(root);
    }
}
