package com.nokia.widgets.navigation;

import java.awt.Component;

/**
 * Supplies the component a navigation action shows in its pane.
 */
public interface ComponentProvider {

    /**
     * Returns the component to show. ComponentWrapper returns the same one on every call.
     */
    Component getComponent();
}
