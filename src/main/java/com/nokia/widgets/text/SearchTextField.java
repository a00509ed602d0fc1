package com.nokia.widgets.text;

import com.nokia.widgets.search.SearchEvent;
import com.nokia.widgets.search.SearchListener;
import com.nokia.widgets.util.Messages;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A text field that runs a search when text is entered or an action is performed.
 * The actual search operation must be implemented in a subclass.
 */
public abstract class SearchTextField extends ListPopupTextField {
	private static final String[] strings = { decode(""), decode("") };

	private Set<SearchListener> searchers = new HashSet<SearchListener>();
	private SearchEvent searchContext;
	private Timer delayTimer = null;
	protected int maxSearchCount = 200;
	private int autoDelay = 400;

	/**
	 * Decodes an encoded string constant.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 91;
				break;
			case 1:
				key = 90;
				break;
			case 2:
				key = 16;
				break;
			case 3:
				key = 82;
				break;
			default:
				key = 37;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Creates a search field.
	 * 
	 * @param component The component passed to the search listeners with each search event.
	 */
	public SearchTextField(Component component) {
    	super(10);
    	searchContext = new SearchEvent(component);
    	setSearchField(true);
    	setClearable(true);
    	setAutoDelay(400);
    	setPrompt(Messages.getString(strings[1]));   	
		addActionListener(createSearchAction());
		addDocumentListener(new SearchDocumentListener());
    }
	
	/**
	 * Registers a listener that is notified when a search begins and ends.
	 * 
	 * @param listener The listener to notify.
	 */
	public void addSearchListener(SearchListener listener) {
		if (listener != null) {
			searchers.add(listener);
		}
	}
	
	/**
	 * Clients may unregister themselves as search listeners. The listener then
	 * no longer receives the search start and end events.
	 * 
	 * @param listener
	 *            The listener to remove.
	 */
	public void removeSearchListener(SearchListener listener) {
		searchers.remove(listener);
	}
	
	/**
	 * Returns the maximum number of search results to return.
	 * 
	 * @return the max number of search results.
	 */
	protected int getMaxSearchCount() {
		return maxSearchCount;
	}
	
	/**
	 * Sets the period of time before search results are automatically updated.
	 * 
	 * @param delay
	 *            the number of milliseconds to wait before searching again. A
	 *            negative value disables the automatic update.
	 */
	public void setAutoDelay(int delay) {
		autoDelay = delay;

		if (delay < 0) {
			if (delayTimer != null) {
				delayTimer.stop();
			}
			delayTimer = null;
			return;
		}

		if (delayTimer == null) {
			delayTimer = new Timer(delay, createSearchAction());
			delayTimer.setRepeats(false);
			return;
		}

		delayTimer.setDelay(delay);
	}
	
	protected void fireSearchStart() {
		for (SearchListener searcher : searchers) {
			searcher.searchStarted(searchContext);
		}
	}
	
	protected void fireSearchStop() {
		for (SearchListener searcher : searchers) {
			searcher.searchEnded(searchContext);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.text.JTextComponent#getToolTipText(java.awt.event.MouseEvent)
	 */
	@Override
	public String getToolTipText(MouseEvent event) {
		if (isOverIcon(event.getPoint())) {
			return Messages.getString(strings[0]);
		} else {
			return super.getToolTipText(event);
		}
	}
	
	/**
	 * Sets the maximum number of search results to return.
	 * 
	 * @param count The max number of search results.
	 */
	public void setMaxSearchCount(int count) {
		maxSearchCount = count;
	}
	
	/**
	 * The search run when text is entered into the search field or when an
	 * action is performed on it.
	 * 
	 * @return the listener that runs the search.
	 */
	protected abstract ActionListener createSearchAction();
	
	private final class SearchDocumentListener implements DocumentListener {
		public void removeUpdate(final DocumentEvent e) {
			if (getText() == null || getText().length() == 0 || autoDelay == 0) {
				createSearchAction().actionPerformed(
						new ActionEvent(this, 1, ""));
				return;
			}
			if (delayTimer != null) {
				delayTimer.restart();
			}
		}

		public void insertUpdate(final DocumentEvent e) {
			removeUpdate(e);
		}

		public void changedUpdate(final DocumentEvent e) {
			removeUpdate(e);
		}
	}
}
