package com.nokia.widgets.text;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * A text field checked by {@link TextValidator}s, with an optional prompt, a
 * clear button and a search-field look. The validators are kept in the
 * listener list of the field and run on every edit and, when asked, when the
 * field loses the focus. Document listeners added through
 * {@link #addDocumentListener(DocumentListener)} move along when the document
 * is replaced.
 */
public class PTextField extends JTextField implements ValidatedTextField, PropertyChangeListener {
	private static final int ICON_SIZE = 12;
	private static final int ICON_GAP = 4;
	private static final Color ERROR_COLOR = new Color(204, 0, 0);

	/**
	 * Kept here so they can move to a replacement document; includes the validation listener.
	 */
	private final List<DocumentListener> documentListeners = new ArrayList<DocumentListener>();
	private boolean validateOnFocusLost;
	private boolean mandatory;
	private boolean invalid;
	private boolean errorShown;
	private String errorMessage;
	/**
	 * Taken from the constructor text without validation.
	 */
	private String lastValidText = "";
	private String prompt;
	private boolean clearable;
	private boolean searchField;
	private Timer errorTimer;
	/**
	 * setText and replaceSelection fire a removal and an insertion; validating the state in
	 * between could store it as last valid text.
	 */
	private boolean replacing;

	public PTextField() {
		super();
		initComponent();
	}

	public PTextField(int columns) {
		super(columns);
		initComponent();
	}

	public PTextField(String text) {
		super(text);
		initComponent();
	}

	public PTextField(String text, int columns) {
		super(text, columns);
		initComponent();
	}

	public PTextField(Document doc, String text, int columns) {
		super(doc, text, columns);
		initComponent();
	}

	/**
	 * Installs the listeners of the field; called by every constructor.
	 */
	protected void initComponent() {
		lastValidText = getText();
		// Lets listeners follow a new document set through setDocument.
		addPropertyChangeListener("document", this);
		FieldMouseHandler handler = new FieldMouseHandler();
		addMouseListener(handler);
		addMouseMotionListener(handler);
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				if (validateOnFocusLost) {
					validateInput();
				}
			}
		});
		// Registered through addDocumentListener so it moves with the document.
		addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				if (!replacing) {
					validateInput();
				}
			}

			public void removeUpdate(DocumentEvent e) {
				// A removal is validated like an insertion.
				insertUpdate(e);
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
	}

	/**
	 * Sets the text and validates it once, not the empty text in between.
	 */
	@Override
	public void setText(String text) {
		replacing = true;
		try {
			super.setText(text);
		} finally {
			// Cleared even if super throws, or validation would stay off.
			replacing = false;
		}
		// Validates even when the text did not change.
		validateInput();
	}

	/**
	 * Replaces the selection and validates the result once.
	 */
	@Override
	public void replaceSelection(String content) {
		replacing = true;
		try {
			super.replaceSelection(content);
		} finally {
			replacing = false;
		}
		validateInput();
	}

	/**
	 * Runs the validators over the current text and records the outcome.
	 * 
	 * @return true if every validator accepts the text
	 */
	protected boolean validateInput() {
		TextValidator[] validators = getListeners(TextValidator.class);
		TextInput input = new TextInput(this, getDocument());
		// Cleared first so a pass leaves no old error behind.
		invalid = false;
		errorMessage = null;
		try {
			// The first refusing validator ends the loop; its message is the one shown.
			for (TextValidator validator : validators) {
				validator.validate(input);
			}
			// Only text every validator accepts becomes the restore point.
			lastValidText = getText();
		} catch (InvalidInputException e) {
			invalid = true;
			errorMessage = e.getMessage();
		}
		repaint();
		return !invalid;
	}

	public void setValidateOnFocusLost(boolean validate) {
		validateOnFocusLost = validate;
	}

	public void addListener(TextValidator validator) {
		// Validators live in the component's listener list under their own type, apart from other
		// listeners.
		listenerList.add(TextValidator.class, validator);
	}

	public void removeListener(TextValidator validator) {
		listenerList.remove(TextValidator.class, validator);
	}

	/**
	 * Same as {@link #addListener(TextValidator)}.
	 */
	public void addValidator(TextValidator validator) {
		addListener(validator);
	}

	public void setMandatoryEntry(boolean mandatory) {
		this.mandatory = mandatory;
		repaint();
	}

	public boolean hasErrors() {
		return invalid;
	}

	/**
	 * @return true if the entry is mandatory and the field is empty
	 */
	public boolean hasWarnings() {
		// Independent of the validators; an empty optional field never warns.
		return mandatory && getDocument().getLength() == 0;
	}

	/**
	 * Restores the last text the validators accepted.
	 */
	public void resetValue() {
		// Goes through setText, so the restored text is validated again.
		setText(lastValidText);
	}

	/**
	 * Marks the field for a moment to show that input was refused.
	 */
	@Override
	public void indicateError() {
		errorShown = true;
		repaint();
		if (errorTimer == null) {
			// Fires once on the event thread after 400 ms; restart lengthens the mark on repeated
			// errors.
			errorTimer = new Timer(400, e -> {
				errorShown = false;
				repaint();
			});
			errorTimer.setRepeats(false);
		}
		errorTimer.restart();
	}

	/**
	 * Adds a document listener that stays registered when the document of the
	 * field is replaced.
	 */
	public void addDocumentListener(DocumentListener listener) {
		documentListeners.add(listener);
		// Added to the current document now and moved on every document change.
		getDocument().addDocumentListener(listener);
	}

	public void removeDocumentListener(DocumentListener listener) {
		documentListeners.remove(listener);
		getDocument().removeDocumentListener(listener);
	}

	/**
	 * Registers a handler that is told about every change of the text.
	 */
	public void addChangeHandler(DocumentListener handler) {
		addDocumentListener(handler);
	}

	/**
	 * Moves the kept document listeners to a new document.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		// Other sources or properties are ignored.
		if (event.getSource() != this || !"document".equals(event.getPropertyName())) {
			return;
		}
		Object oldDoc = event.getOldValue();
		Object newDoc = event.getNewValue();
		for (DocumentListener listener : documentListeners) {
			// The instanceof checks skip a null old or new document.
			if (oldDoc instanceof Document) {
				((Document) oldDoc).removeDocumentListener(listener);
			}
			if (newDoc instanceof Document) {
				((Document) newDoc).addDocumentListener(listener);
			}
		}
	}

	/**
	 * Shows a search icon in front of the text.
	 */
	public void setSearchField(boolean search) {
		searchField = search;
		revalidate();
		repaint();
	}

	/**
	 * Shows a button that clears the text while the field is not empty.
	 */
	public void setClearable(boolean clearable) {
		this.clearable = clearable;
		revalidate();
		repaint();
	}

	/**
	 * Sets the text shown while the field is empty.
	 */
	public void setPrompt(String prompt) {
		this.prompt = prompt;
		repaint();
	}

	/**
	 * Sets the size variant ("mini", "small", "regular" or "large").
	 */
	public void setSizeVariant(String size) {
		putClientProperty("JComponent.sizeVariant", size);
		// Regular 13 pt becomes about 9.3 pt for "mini"; unknown names keep scale 1.
		float scale = "mini".equals(size) ? 0.714f
				: "small".equals(size) ? 0.857f : "large".equals(size) ? 1.15f : 1f;
		// Scaling from the look-and-feel font keeps repeated calls from shrinking the font again.
		Font base = UIManager.getFont("TextField.font");
		if (base == null) {
			base = getFont();
		}
		if (base != null) {
			setFont(base.deriveFont(base.getSize2D() * scale));
		}
	}

	/**
	 * @return true while the user can not change the text
	 */
	public boolean isLocked() {
		return !isEnabled() || !isEditable();
	}

	@Override
	public Insets getInsets() {
		Insets base = super.getInsets();
		// Works on a copy so the insets from super stay unchanged.
		Insets insets = new Insets(base.top, base.left, base.bottom, base.right);
		if (searchField) {
			// Adds 12 + 4 = 16 pixels for the search icon on the left and the clear button on the
			// right.
			insets.left += ICON_SIZE + ICON_GAP;
		}
		if (clearable) {
			insets.right += ICON_SIZE + ICON_GAP;
		}
		return insets;
	}

	/**
	 * @return true if the point lies on the clear button
	 */
	public boolean isOverIcon(Point p) {
		// The button only works while visible and the text can change.
		if (!clearable || getDocument().getLength() == 0 || isLocked()) {
			return false;
		}
		Rectangle r = getClearIconBounds();
		// Two pixels of slack on each side make a 16 by 16 target.
		r.grow(2, 2);
		return r.contains(p);
	}

	private Rectangle getClearIconBounds() {
		Insets base = super.getInsets();
		// Placed inside the added 16-pixel band, leaving 2 pixels on each side.
		return new Rectangle(getWidth() - base.right - ICON_SIZE - ICON_GAP / 2,
				(getHeight() - ICON_SIZE) / 2, ICON_SIZE, ICON_SIZE);
	}

	/**
	 * Paints an icon at the given location.
	 */
	protected void drawIcon(Graphics g, Icon icon, Point location) {
		icon.paintIcon(this, g, location.x, location.y);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			Insets insets = getInsets();
			if (prompt != null && getDocument().getLength() == 0) {
				g2.setColor(getDisabledTextColor() != null ? getDisabledTextColor() : Color.GRAY);
				g2.setFont(getFont());
				FontMetrics fm = g2.getFontMetrics();
				int h = getHeight() - insets.top - insets.bottom;
				// Baseline centres the prompt between the insets: top + (h - font height) / 2 +
				// ascent.
				g2.drawString(prompt, insets.left, insets.top + (h - fm.getHeight()) / 2 + fm.getAscent());
			}
			if (searchField) {
				Insets base = super.getInsets();
				drawIcon(g2, SEARCH_ICON, new Point(base.left + ICON_GAP / 2, (getHeight() - ICON_SIZE) / 2));
			}
			if (clearable && getDocument().getLength() > 0) {
				drawIcon(g2, CLEAR_ICON, getClearIconBounds().getLocation());
			}
			if (invalid || errorShown) {
				Insets base = super.getInsets();
				g2.setColor(ERROR_COLOR);
				// Drawn inside the border; the -1 keeps the right and bottom edges visible.
				g2.drawRect(base.left, base.top, getWidth() - base.left - base.right - 1,
						getHeight() - base.top - base.bottom - 1);
			}
		} finally {
			g2.dispose();
		}
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		// While invalid, the error message replaces any other tooltip.
		if (invalid && errorMessage != null && errorMessage.length() > 0) {
			return errorMessage;
		}
		return super.getToolTipText(event);
	}

	/**
	 * Handles the clear button: clears the text when it is clicked and shows
	 * an arrow cursor above it.
	 */
	public class FieldMouseHandler extends MouseAdapter {
		@Override
		public void mouseReleased(MouseEvent e) {
			if (isOverIcon(e.getPoint())) {
				// setText also validates the empty text.
				setText("");
				requestFocusInWindow();
			}
		}

		@Override
		public void mouseMoved(MouseEvent e) {
			// Arrow cursor over the button, text cursor elsewhere.
			setCursor(Cursor.getPredefinedCursor(isOverIcon(e.getPoint())
					? Cursor.DEFAULT_CURSOR : Cursor.TEXT_CURSOR));
		}
	}

	private static final Icon CLEAR_ICON = new Icon() {
		public void paintIcon(Component c, Graphics g, int x, int y) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setColor(Color.GRAY);
			g2.fillOval(x, y, ICON_SIZE, ICON_SIZE);
			g2.setColor(Color.WHITE);
			g2.setStroke(new BasicStroke(1.5f));
			g2.drawLine(x + 4, y + 4, x + ICON_SIZE - 4, y + ICON_SIZE - 4);
			g2.drawLine(x + ICON_SIZE - 4, y + 4, x + 4, y + ICON_SIZE - 4);
			g2.dispose();
		}

		public int getIconWidth() {
			return ICON_SIZE;
		}

		public int getIconHeight() {
			return ICON_SIZE;
		}
	};

	private static final Icon SEARCH_ICON = new Icon() {
		public void paintIcon(Component c, Graphics g, int x, int y) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setColor(Color.GRAY);
			g2.setStroke(new BasicStroke(1.5f));
			g2.drawOval(x + 1, y + 1, 7, 7);
			g2.drawLine(x + 7, y + 7, x + ICON_SIZE - 1, y + ICON_SIZE - 1);
			g2.dispose();
		}

		public int getIconWidth() {
			return ICON_SIZE;
		}

		public int getIconHeight() {
			return ICON_SIZE;
		}
	};
}
