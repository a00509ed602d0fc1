package com.nokia.laf;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import com.nokia.laf.util.ClientInsetsListener;

/**
 * Keeps the insets client property of the components of a (shared) delegate up
 * to date through {@link ClientInsetsListener}, and removes the listener from
 * all of them at once on {@link #uninstall()}.
 */
public class ComponentInstaller {

    /**
     * Weak references let discarded components be collected; cleared entries stay in the list
     * until uninstall.
     */
    private final List<WeakReference<JComponent>> components = new ArrayList<WeakReference<JComponent>>();

    /** Installs the listener on the component, or refreshes it when already installed. */
    public void install(JComponent c) {
        ClientInsetsListener listener = ClientInsetsListener.getInstance();
        // The listener is removed and added again on every call, so a repeated install refreshes
        // it.
        listener.uninstall(c);
        listener.install(c);
        // Identity comparison: each component is recorded at most once.
        for (WeakReference<JComponent> ref : components) {
            if (ref.get() == c) {
                return;
            }
        }
        components.add(new WeakReference<JComponent>(c));
    }

    /** Removes the listener from every component installed so far. */
    public void uninstall() {
        for (WeakReference<JComponent> ref : components) {
            JComponent c = ref.get();
            if (c != null) {
                ClientInsetsListener.getInstance().uninstall(c);
            }
        }
        // The list is emptied, so later installs start a fresh record.
        components.clear();
    }
}
