package com.nokia.widgets.text;

import com.nokia.laf.util.AutoCompleteController;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Field that offers completions from previously entered text, referred to as
 * the history. Matching history entries are shown in a popup list.
 */
public class HistoryTextField extends PTextField {
	protected transient DocumentListener documentListener;
	protected int visibleRows = 8;
	protected final List history = new ArrayList();
	protected final JPopupMenu popupMenu = new JPopupMenu() {
		public Dimension getPreferredSize() {
			Dimension d = super.getPreferredSize();
			d.width = HistoryTextField.this.getWidth();
			return d;
		}
	};
	protected final JList list = new JList(new DefaultListModel());
	protected String userText;
	protected boolean settingText;

	private HistoryPopupHelper historyHelper;
	
	/**
	 * If true the history items are sorted, otherwise
	 * they are not sorted.
	 */
	protected boolean historySorted = true;

	/**
	 * Constructs an HistoryTextField.
	 */
	public HistoryTextField(List history) {
		this();
		setHistory(history);
	}

	public HistoryTextField() {
		super();
		
		JScrollPane scrollPane = new JScrollPane(list,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBorder(null);

		// Make sure the list does not get the focus
		list.setFocusable(false);

		// Add the scrollpane to the popup
		popupMenu.add(scrollPane);
		popupMenu.setFocusable(false);
		popupMenu.setBorder(BorderFactory.createEmptyBorder());

		documentListener = new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				onTextChanged();
			}

			public void removeUpdate(DocumentEvent e) {
				onTextChanged();
			}

			public void changedUpdate(DocumentEvent e) {
				onTextChanged();
			}
		};
		getDocument().addDocumentListener(documentListener);
		historyHelper = new HistoryPopupHelper(this, list, popupMenu);
		historyHelper.install();
	}

	/**
	 * Sets the text without filtering the history.
	 */
	protected void setTextSilently(String text) {
		try {
			settingText = true;
			setText(text);
		} finally {
			settingText = false;
		}
	}

	public void setDocument(Document doc) {
		if (getDocument() != null) {
			getDocument().removeDocumentListener(documentListener);
		}
		super.setDocument(doc);
		doc.addDocumentListener(documentListener);
	}

	/**
	 * Called when the text is changed in the field, update the contents of the
	 * popup list
	 */
	protected void onTextChanged() {
		if (settingText)
			return;
		userText = getText();
		filterItems();
	}

	protected void filterItems() {
		// Clear selection in the list of values
		// remove all entries in the list of values
		list.getSelectionModel().clearSelection();
		DefaultListModel model = ((DefaultListModel) list.getModel());
		model.clear();

		// Loop through the entire history
		for (int i = 0; i < history.size(); i++) {
			
			// If the userText is matched by the current history entry
			String text = (String) history.get(i);
			if (text.startsWith(userText)) {
				// Add the entry to the list
				model.addElement(text);
			}
		}

		// Check how many entries the list contains
		int size = model.size();

		if (size == 0) {
			// If there are no entries, hide the popup menu
			popupMenu.setVisible(false);
		} else {
			// Show at most 'visibleRows' rows
			list.setVisibleRowCount((size < visibleRows) ? size : visibleRows);
			popupMenu.pack();
			if (!popupMenu.isShowing() && isShowing()) {
				popupMenu.show(this, 0, getHeight());
			}
		}
	}

	public String getHistoryUserText() {
		return userText;
	}

	public void setHistoryUserText(String userText) {
		this.userText = userText;
	}

	/**
	 * Sets the maximum number of rows to display in the auto completion popup.
	 * By default this is 8.
	 * 
	 * @param count The number of rows to display.	
	 */
	public void setVisibleRowCount(int count) {
		visibleRows = count;
	}

	/**
	 * Set history items sorted. If the history is sorted, the items are sorted
	 * whenever the history is set or an item is added. When history is set
	 * unsorted, the items are added to the end of the history list and are not
	 * sorted.
	 * 
	 * @param sorted If true then the history text field items are sorted, otherwise not.
	 */
	public void setHistorySorted(boolean sorted) {
		historySorted = sorted;
	}

	public boolean isHistorySorted() {
		return historySorted;
	}

	public List getHistory() {
		return Collections.unmodifiableList(history);
	}

	public void setHistory(List history) {
		this.history.clear();
		this.history.addAll(history);
		if (historySorted)
			Collections.sort(this.history);
	}

	public void addHistoryItem(String item) {
		history.add(item);
		if (historySorted)
			Collections.sort(history);
	}

	private class HistoryPopupHelper extends AutoCompleteController {
		private HistoryTextField owner;
		
		public HistoryPopupHelper(PTextField field, JList list, JPopupMenu popupMenu) {
			super(field, list, popupMenu);
			this.owner = (HistoryTextField)field; 
		}
		
		protected KeyAdapter createKeyHandler() {
			keyHandler = new HistoryAdapter();
			return keyHandler;
		}
		
		protected void onSelect(String selectedValue) {
			this.owner.setTextSilently(selectedValue);
		}
		
		protected class HistoryAdapter extends KeyHandler {
			protected String getCompletion() {
				return HistoryPopupHelper.this.owner.getHistoryUserText();
			}
			protected void setCompletion(String completion) {
				HistoryPopupHelper.this.owner.setHistoryUserText(completion);
			}
			protected void onDismiss() {
				HistoryPopupHelper.this.owner.filterItems();
			}
		}
	}
}
