package com.nokia.widgets.text;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Comparator;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * A text area with optional search support that keeps its state in client properties.
 */
public class SearchTextArea extends JTextArea implements PropertyChangeListener {
	/**
	 * Updates the warning state and the completion when the document changes.
	 */
	protected DocumentListener documentHandler = new DocumentHandler();

	private com.nokia.widgets.search.SearchSupport searchSupport;

	private CompletionHelper completionHelper;

	private static final String[] propertyKeys = { decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode("") };

	/**
	 * Decodes an encoded string constant.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 37;
				break;
			case 1:
				key = 108;
				break;
			case 2:
				key = 43;
				break;
			case 3:
				key = 59;
				break;
			default:
				key = 47;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public SearchTextArea() {
		super();
		init();
    }

	public SearchTextArea(String text) {
		super(text);
		init();
    }

	public SearchTextArea(int rows, int columns) {
		super(rows, columns);
		init();
    }

	public SearchTextArea(String text, int rows, int columns) {
		super(text, rows, columns);
		init();
    }

	public SearchTextArea(Document doc) {
		super(doc);
		init();
    }

	public SearchTextArea(Document doc, String text, int rows, int columns) {
		super(doc, text, rows, columns);
		init();
    }
	
	/**
	 * Performs initialization common to all constructors.
	 */
	protected void init() {
		completionHelper = new CompletionHelper(this); 
		
		getDocument().addDocumentListener(documentHandler);
		putClientProperty(propertyKeys[8], documentHandler);
		addPropertyChangeListener(propertyKeys[4], this);
		addPropertyChangeListener(propertyKeys[5], this);
    }
	
	/**
	 * Adds a document listener that is notified before the internal handler.
	 */
	public void attachListener(DocumentListener listener) {
    	getDocument().removeDocumentListener(documentHandler);
		getDocument().addDocumentListener(listener);
    	getDocument().addDocumentListener(documentHandler);
	}
	
	/**
	 * Unregisters the listener from the document.
	 */
	public void detachListener(DocumentListener listener) {
		getDocument().removeDocumentListener(listener);
	}
	
	/**
	 * Determines whether the text area contains any text.
	 * @return <code>true</code> if the area is empty, <code>false</code> otherwise
	 */
	protected boolean isEmpty() {
		return getDocument().getLength() == 0;
    }
	
	/**
	 * Moves the internal handler to a new document and updates the dependent client properties.
	 */
	public void propertyChange(PropertyChangeEvent event) {
    	String propertyName = event.getPropertyName();
        if (propertyKeys[4].equals(propertyName)) {
    		Document newDoc = (Document)event.getNewValue();
        	Document oldDoc = (Document)event.getOldValue();
        	oldDoc.removeDocumentListener(documentHandler);
        	newDoc.addDocumentListener(documentHandler);
        	updateWarning();
        }
    	if (propertyKeys[5].equals(propertyName)) {
			Object value = event.getNewValue();
			putClientProperty(propertyKeys[3], Boolean.TRUE.equals(value) && isEmpty());
		}
    }
	
    /**
     * Enables or disables search support.
     */
    public void setSearchEnabled(boolean b) {
    	if (searchSupport == null) {
    		searchSupport = new com.nokia.widgets.search.SearchSupport(this);
    	}
    	searchSupport.setActive(b);
    }
    
	public void setPrompt(Object pInfo) {
		putClientProperty(propertyKeys[7], pInfo);
	}
	
	/**
	 * Sets the mandatory entry property.
	 * @param enable
	 */
    public void setMandatoryEntry(boolean enable) {
		putClientProperty(propertyKeys[6], enable);
	}
    
    public boolean isMandatory() {
		return Boolean.TRUE.equals(getClientProperty(propertyKeys[6]));
	}
    
    public boolean isValidated() {
		return Boolean.TRUE.equals(getClientProperty(propertyKeys[15]));
	}
    
	/**
	 * Sets the warning property when the entry is mandatory and the area is empty.
	 */
	public void updateWarning() {
		boolean state = isMandatory() && isEmpty();
		putClientProperty(propertyKeys[1], state);
	}
	
	public boolean isFlagSet() {
		return com.nokia.widgets.util.PropertyUtil.isSet(this, propertyKeys[14]);
	}
	
	/**
	 * Sets the read-only client property.
	 */
	public void setReadOnly(boolean value) {
		putClientProperty(propertyKeys[2], value);
	}
	
	public void setUnmodifiedValue(Object pValue) {
		putClientProperty(propertyKeys[13], pValue);
	}
	
	public Object getUnmodifiedValue() {
		return getClientProperty(propertyKeys[13]);
	}
	
	public boolean isSelectionLocked() {
		return Boolean.TRUE.equals(getClientProperty(propertyKeys[16]));
	}
	
	public void setValueComparator(Comparator<?> c) {
		putClientProperty(com.nokia.widgets.ButtonStyles.VALUE_COMPARATOR, c);
	}
	
	public boolean isAutoCompleteEnabled() {
		return Boolean.TRUE.equals(getClientProperty(propertyKeys[11]));
	}

	public void refreshCompletion() {
		if (!isAutoCompleteEnabled()) {
			return;
		}
		completionHelper.update();
	}
	
	/**
	 * Updates the warning state on document changes and refreshes the completion.
	 */
	private class DocumentHandler implements ExtendedDocumentListener {
		public void changedUpdate(DocumentEvent event) {
			updateWarning();
		}

		public void insertUpdate(DocumentEvent event) {
			changedUpdate(event);
		}

		public void removeUpdate(DocumentEvent event) {
			changedUpdate(event);
		}

		@Override
		public void refresh() {
			refreshCompletion();
		}
	}
}
