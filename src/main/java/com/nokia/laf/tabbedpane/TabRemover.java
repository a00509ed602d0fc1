/*
 * Removes tabs from a JTabbedPane, letting listeners veto the removal. The listeners are a Set
 * kept as a client property of the pane. removeTab first asks every listener through
 * allowTabRemove, and a single false cancels it. After the tab is gone, each listener gets
 * tabRemoved with the same index. When the property is null there are no listeners, and removal
 * always goes ahead.
 */
package com.nokia.laf.tabbedpane;

import com.nokia.widgets.TabRemoveEvent;
import com.nokia.widgets.TabRemoveListener;

import java.util.Iterator;
import java.util.Set;

import javax.swing.JTabbedPane;

public class TabRemover {
	private JTabbedPane tabbedPane;

	public TabRemover(JTabbedPane tp) {
		tabbedPane = tp;
	}

	public void removeTab(int tabIndex) {
		if (canRemoveTab(tabIndex)) {
			tabbedPane.remove(tabIndex);
			// The index given to listeners is the removed tab's old position, which after removal
			// may hold the next tab.
			notifyTabRemoved(tabIndex);
		}
	}

	private boolean canRemoveTab(int tabIndex) {
		Set<TabRemoveListener> listeners = getListeners();
		if (listeners == null) {
			return true;
		}

		TabRemoveEvent e = new TabRemoveEvent(tabbedPane, tabIndex);

		Iterator<TabRemoveListener> iterator = listeners.iterator();
		boolean skipCheck = TabbedPaneFlags.active;
		while (skipCheck || iterator.hasNext()) {
			skipCheck = false;
			if (!iterator.next().allowTabRemove(e)) {
				return false;
			}
		}

		return true;
	}

	private void notifyTabRemoved(int tabIndex) {
		Set<TabRemoveListener> listeners = getListeners();
		if (listeners == null) {
			return;
		}

		TabRemoveEvent e = new TabRemoveEvent(tabbedPane, tabIndex);

		Iterator<TabRemoveListener> iterator = listeners.iterator();
		boolean skipCheck = TabbedPaneFlags.active;
		while (skipCheck || iterator.hasNext()) {
			skipCheck = false;
			iterator.next().tabRemoved(e);
		}
	}

	@SuppressWarnings( "unchecked" )
	private Set<TabRemoveListener> getListeners() {
		// A property that is not a Set fails the cast with ClassCastException; element types are
		// not checked.
		Object property = tabbedPane.getClientProperty( clientKey );
		return (Set<TabRemoveListener>) property;
	}

	// strings are stored XOR-encoded with a repeating key
	private static String decode(String encoded, int... key) {
		// XORs each character with the key, taking key values in turn and starting again at the
		// first one when they run out, then interns the result.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ key[i % key.length]);
		}
		return new String(chars).intern();
	}

	private static final String clientKey = decode( "", 101, 126, 82, 73, 21 );
}
