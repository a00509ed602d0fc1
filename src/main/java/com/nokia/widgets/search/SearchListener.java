package com.nokia.widgets.search;

import java.util.EventListener;

/**
 * Notified when a search starts and when it ends.
 */
public interface SearchListener extends EventListener {

	void searchStarted(SearchEvent event);

	/**
	 * Both methods get the same kind of event; only the method tells start from end.
	 */
	void searchEnded(SearchEvent event);
}
