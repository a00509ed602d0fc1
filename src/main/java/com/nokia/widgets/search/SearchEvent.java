package com.nokia.widgets.search;

import java.awt.Component;
import java.util.EventObject;

/**
 * Tells a {@link SearchListener} that a search started or ended; the source is
 * the component that is searched.
 */
public class SearchEvent extends EventObject {

	/**
	 * The source is the searched component; EventObject rejects a null source.
	 */
	public SearchEvent(Component source) {
		super(source);
	}
}
