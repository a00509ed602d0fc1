/*
 * Removes tabs through TabRemover with a listener set stored on the tabbed pane. A listener can
 * veto a removal and is told of the removals it allows, and with no listeners a tab goes at once.
 */
package com.nokia.laf.tabbedpane;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

import com.nokia.widgets.TabRemoveEvent;
import com.nokia.widgets.TabRemoveListener;

class TabRemoverTest {

    @Test
    void listenersMayVetoAndAreToldOfRemovals() {
        JTabbedPane pane = new JTabbedPane();
        pane.addTab("keep", new JPanel());
        pane.addTab("remove", new JPanel());
        List<Integer> removed = new ArrayList<>();
        // LinkedHashSet keeps the listeners in the order they were added.
        Set<TabRemoveListener> listeners = new LinkedHashSet<>();
        listeners.add(new TabRemoveListener() {
            @Override
            public boolean allowTabRemove(TabRemoveEvent e) {
                // Vetoes only the tab titled keep.
                return !"keep".equals(e.getTabbedPane().getTitleAt(e.getTabIndex()));
            }

            @Override
            public void tabRemoved(TabRemoveEvent e) {
                removed.add(e.getTabIndex());
            }
        });
        // the listeners are kept under a hidden (blank) client property key
        pane.putClientProperty("", listeners);
        TabRemover remover = new TabRemover(pane);
        remover.removeTab(0);
        assertEquals(2, pane.getTabCount(), "vetoed");
        // Index 1 is the tab titled remove, since the vetoed tab 0 is still there.
        remover.removeTab(1);
        assertEquals(1, pane.getTabCount());
        // tabRemoved was called once, with index 1; the vetoed call reported nothing.
        assertEquals(List.of(1), removed);
        // Clearing the property leaves TabRemover no listeners to ask.
        pane.putClientProperty("", null);
        remover.removeTab(0);
        assertEquals(0, pane.getTabCount(), "no listeners: removed at once");
    }
}
