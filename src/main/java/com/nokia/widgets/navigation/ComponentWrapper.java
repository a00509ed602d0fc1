package com.nokia.widgets.navigation;

import java.awt.Component;

import javax.swing.SwingUtilities;

/**
 * Provides a fixed component. A component the pane has marked stale (its
 * state is FALSE after a theme change) gets its look and feel updated
 * before it is shown again.
 */
class ComponentWrapper implements ComponentProvider {

    private final NavigationPane owner;
    private final Component component;

    ComponentWrapper(NavigationPane owner, Component component) {
        this.owner = owner;
        this.component = component;
    }

    @Override
    public Component getComponent() {
        // Only an explicit FALSE triggers the update. A missing entry or TRUE shows the component
        // unchanged. The state is not reset here, so the update repeats on each call.
        if (Boolean.FALSE.equals(owner.componentStates.get(component))) {
            SwingUtilities.updateComponentTreeUI(component);
        }
        return component;
    }
}
