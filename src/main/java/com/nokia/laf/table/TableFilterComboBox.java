/*
 * A combo box that filters one table column. Typing in its editor or picking a value sets the text
 * of a ColumnFilter, re-applies the FilterTableModel's filters and repaints that column's header
 * cell. Typed edits are debounced by a 400 ms one-shot timer, while picking an item applies at
 * once through the editor's setItem. Opening the popup starts a FilterValuesLoader that fills the
 * list with column values unless stale says the list is current. Typing, table data changes and
 * model replacement clear stale, and the loading and settingItem flags mute document events while
 * text is set by code.
 */
package com.nokia.laf.table;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.LafComboBoxUI;
import com.nokia.widgets.ButtonStyles;
import com.nokia.widgets.ConfigFlags;
import com.nokia.widgets.WidgetOptions;
import com.nokia.widgets.labels.LabelBase;
import com.nokia.widgets.table.ColumnFilter;
import com.nokia.widgets.table.FilterState;
import com.nokia.widgets.table.FilterTableModel;
import com.nokia.widgets.table.TableComboBoxRenderer;
import com.nokia.widgets.text.PTextField;
import com.nokia.widgets.util.BackgroundTask;
import com.nokia.widgets.util.Messages;
import com.nokia.widgets.util.PropertyUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

public class TableFilterComboBox extends ConfigFlags implements
		DocumentListener, PopupMenuListener, TableModelListener {

	/**
	 * The model must be a FilterTableModel, because refreshTable, the model class and the loader
	 * all cast to it.
	 */
	final JTable table;
	/**
	 * Holds this column's filter text and is read through getFilter and TableRowFilterAdapter, so
	 * every holder sees text changes.
	 */
	ColumnFilter filter = null;
	/**
	 * Model column index, converted to a view index wherever the view is queried.
	 */
	int column = -1;
	/**
	 * Each edit restarts this timer, so the filter runs once, 400 ms after the last keystroke of a
	 * burst.
	 */
	private Timer delayTimer;
	/**
	 * True while the popup list matches the table data, so popupMenuWillBecomeVisible skips
	 * reloading; a successful load sets it, and typing or table changes clear it.
	 */
	boolean stale = false;
	/**
	 * Raised by FilterValuesLoader.finished while it rebuilds the model, so the document events
	 * and setItem calls that causes are ignored.
	 */
	boolean loading = false;
	/**
	 * True only around super.setItem in the editor, so the text change it makes does not restart
	 * the debounce timer.
	 */
	private boolean settingItem = false;
	/**
	 * Most recently started loader, kept so that popup cancel, popup close and keystrokes can
	 * cancel it.
	 */
	private BackgroundTask<List<Object>> valueLoader;

	/**
	 * Shared placeholder that heads the list as a blank row; selecting it clears the filter text.
	 */
	public static final Object emptyItem = new PlaceholderItem();

	private static final Border popupBorder = BorderFactory
			.createEmptyBorder(2, 3, 2, 4);

	/**
	 * Filled once by the static block below; entries are used by index as client property and bean
	 * property names, message keys and size variants.
	 */
	private static final String[] strings;

	// decodes the string table
	static {
		String[] decoded = new String[10];
		String[] target = decoded;
		int index = 0;
		String encoded = "";
		int state = -1;
		decode: while (true) {
			int current = state;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int limit = length;
			char[] buffer = chars;
			int phase;
			if (length == 1) {
				phase = 0;
			} else {
				phase = 1;
			}
			while (true) {
				if (phase == 0) {
					char[] work = buffer;
					int at = pos;
					while (true) {
						char c = work[at];
						int key;
						switch (pos % 5) {
						case 0:
							key = 20;
							break;
						case 1:
							key = 49;
							break;
						case 2:
							key = 25;
							break;
						case 3:
							key = 37;
							break;
						default:
							key = 47;
							break;
						}
						work[at] = (char) (c ^ key);
						pos++;
						if (limit != 0) {
							break;
						}
						work = buffer;
						at = limit;
					}
					phase = 1;
					continue;
				}
				if (limit <= pos) {
					String value = new String(buffer).intern();
					switch (current) {
					case 0:
						target[index] = value;
						target = decoded;
						index = 2;
						encoded = "";
						state = 1;
						continue decode;
					case 1:
						target[index] = value;
						target = decoded;
						index = 3;
						encoded = "";
						state = 2;
						continue decode;
					case 2:
						target[index] = value;
						target = decoded;
						index = 4;
						encoded = "";
						state = 3;
						continue decode;
					case 3:
						target[index] = value;
						target = decoded;
						index = 5;
						encoded = "";
						state = 4;
						continue decode;
					case 4:
						target[index] = value;
						target = decoded;
						index = 6;
						encoded = "";
						state = 5;
						continue decode;
					case 5:
						target[index] = value;
						target = decoded;
						index = 7;
						encoded = "";
						state = 6;
						continue decode;
					case 6:
						target[index] = value;
						target = decoded;
						index = 8;
						encoded = "";
						state = 7;
						continue decode;
					case 7:
						target[index] = value;
						target = decoded;
						index = 9;
						encoded = "";
						state = 8;
						continue decode;
					case 8:
						target[index] = value;
						strings = decoded;
						break decode;
					default:
						target[index] = value;
						target = decoded;
						index = 1;
						encoded = "";
						state = 0;
						continue decode;
					}
				}
				phase = 0;
			}
		}
	}

	/**
	 * The model is seeded with emptyItem alone, so the popup has a row before any load has run.
	 */
	public TableFilterComboBox(final JTable table, int column) {
		int mode = flag;
		this.table = table;
		setSizeVariant(strings[9]);
		setUI(new TableFilterComboBoxUI());
		filter = new ColumnFilter(null, column);
		this.column = column;
		setEditable(true);

		// Runs on the event thread once typing pauses. Empty text sets the filter text to null,
		// other text is used as typed, and the table is re-filtered afterwards.
		delayTimer = new Timer(400, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String text = ((JTextComponent) getEditorField()).getText();
				if (text != null && "".equals(text)) //$NON-NLS-1$
				{
					filter.setFilterText(null);
					if (flag != 0) {
						filter.setFilterText(text);
					}
				} else {
					filter.setFilterText(text);
				}

				refreshTable();
			}
		});

		// Without this the timer would re-filter every 400 ms.
		delayTimer.setRepeats(false);

		ToolTipManager.sharedInstance().registerComponent(this);
		putClientProperty(strings[8], Boolean.TRUE);

		// FilterComboBoxModel checks selected values against the column before accepting them, and
		// selecting emptyItem first leaves the editor blank.
		DefaultComboBoxModel model = new FilterComboBoxModel();
		model.addElement(emptyItem);
		setModel(model);
		setSelectedItem(emptyItem);
		setMaximumRowCount(16);

		addPopupMenuListener(this);
		// Any data change marks the value list out of date through tableChanged; the property
		// listener below moves this listener when the table's model is replaced.
		table.getModel().addTableModelListener(this);
		table.addPropertyChangeListener(strings[6], this);
		setPackPopupWidth(true);

		setRenderer(new TableComboBoxRenderer(this, table, this.column));

		configureEditor();

		// Reads the column class from the model, so it must come after table and column are set.
		setHorizontalAlignment();

		putClientProperty(strings[7],
				ColorPalette.getDefault());

		if (WidgetOptions.level != 0) {
			mode++;
			flag = mode;
		}
	}

	/**
	 * Reinstalls the custom UI on every look-and-feel change, so the background fill and bottom
	 * grid line keep being painted.
	 */
	@Override
	public void updateUI() {
		setUI(new TableFilterComboBoxUI());
	}

	/**
	 * Selects the placeholder in the model, then empties the field text as well.
	 */
	public void clearSelection() {
		PTextField field = (PTextField) getEditorField();
		setSelectedItem(emptyItem);
		field.setText(""); //$NON-NLS-1$
	}

	/**
	 * Any editor passed in is replaced by a new FilterComboBoxEditor. The old field's document
	 * listener is removed first, so a discarded field cannot trigger filtering. The new field is
	 * configured only when a non-null editor was requested.
	 */
	@Override
	public void setEditor(ComboBoxEditor anEditor) {
		PTextField field = (PTextField) getEditorField();
		if (field != null) {
			field.removeDocumentListener(this);
		}
		super.setEditor(new FilterComboBoxEditor());
		if (anEditor != null) {
			configureEditor();
		}
	}

	/**
	 * Adds this combo as a document listener, so every call must be matched by the removal in
	 * setEditor; otherwise edits would restart the timer twice.
	 */
	private void configureEditor() {
		PTextField field = (PTextField) getEditorField();
		field.setClearable(true);
		field.setPrompt(Messages.getString(strings[5]));
		field.putClientProperty(strings[3],
				true);
		field.addDocumentListener(this);
		field.setSizeVariant(strings[4]);
	}

	public boolean hasActiveFilter() {
		return filter.isActive();
	}

	/**
	 * Each call returns a new adapter, but all of them read this combo's filter at call time, so
	 * later text changes reach them.
	 */
	public FilterState getRowFilter() {
		return new TableRowFilterAdapter(this);
	}

	public ColumnFilter getFilter() {
		return filter;
	}

	public JComponent getComboBox() {
		return this;
	}

	/**
	 * The client property stores the inverse of visible, so passing false stores true.
	 */
	public void setComboBoxButtonVisible(boolean visible) {
		putClientProperty(strings[1], !visible);
	}

	/**
	 * Numeric column classes align right, Boolean centre and all others leading; a null column
	 * class leaves the alignment as it was.
	 */
	public void setHorizontalAlignment() {
		int mode = flag;
		Class<?> clazz = table.getModel().getColumnClass(column);
		if (clazz != null) {
			if (Number.class.isAssignableFrom(clazz)) {
				setHorizontalAlignment(SwingConstants.RIGHT);
				if (mode == 0) {
					return;
				}
			}
			if (Boolean.class.isAssignableFrom(clazz)) {
				setHorizontalAlignment(SwingConstants.CENTER);
				if (mode == 0) {
					return;
				}
			}
			setHorizontalAlignment(SwingConstants.LEADING);
		}
	}

	public int getColumn() {
		return column;
	}

	/**
	 * Attribute changes are handled exactly like insertions.
	 */
	@Override
	public void changedUpdate(DocumentEvent DocumentEvent) {
		insertUpdate(DocumentEvent);
	}

	/**
	 * Text written by the loader is ignored entirely. Text written through setItem is not
	 * debounced, since setItem refreshes on its own. Only user edits clear stale and restart the
	 * timer.
	 */
	@Override
	public void insertUpdate(DocumentEvent DocumentEvent) {
		if (loading) {
			return;
		}

		if (!settingItem) {
			stale = false;
			delayTimer.restart();
		}
	}

	/**
	 * Removals take the same path as insertions.
	 */
	@Override
	public void removeUpdate(DocumentEvent DocumentEvent) {
		insertUpdate(DocumentEvent);
	}

	/**
	 * Stops any running load and re-applies the filters, so the table matches the current filter
	 * text.
	 */
	@Override
	public void popupMenuCanceled(PopupMenuEvent e) {
		if (valueLoader != null) {
			valueLoader.cancel(true);
			((FilterTableModel) table.getModel()).applyFilters();
		}
	}

	/**
	 * While finished() is installing results, loading is true, so a popup closing at that moment
	 * does not cancel the task that is completing.
	 */
	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		if (valueLoader != null && !loading) {
			valueLoader.cancel(true);
		}
	}

	/**
	 * When stale is true the existing list is reused. Otherwise a placeholder label fills the
	 * popup until the new loader's finished() rebuilds the list and restores the scroller.
	 */
	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		if (stale) {
			return;
		}

		valueLoader = createValueLoader();
		((LafComboBoxUI) getUI()).getPopup()
				.setComponent(createPlaceholderLabel());
		valueLoader.start();
	}

	/**
	 * Label shown in the popup while values load, on a white background with popupBorder padding.
	 */
	private JLabel createPlaceholderLabel() {
		JLabel l = LabelBase.createLabel(Messages.getString(strings[2]));
		l.setBorder(popupBorder);
		l.setBackground(Color.WHITE);
		l.setOpaque(true);
		return l;
	}

	private BackgroundTask<List<Object>> createValueLoader() {
		return new FilterValuesLoader(this);
	}

	/**
	 * Re-filters the rows, then repaints only this column's header cell at its current view
	 * position.
	 */
	private void refreshTable() {
		((FilterTableModel) table.getModel()).applyFilters();

		JTableHeader header = table.getTableHeader();
		header.repaint(header.getHeaderRect(table.convertColumnIndexToView(column)));
	}

	/**
	 * Any data change may add or remove values, so the next popup opening reloads the list.
	 */
	@Override
	public void tableChanged(TableModelEvent tableModelEvent) {
		stale = false;
	}

	/**
	 * Reacts only to the table's own event named by strings[0]. It moves this listener from the
	 * old model to the new one and marks the list for reload. Both old and new values are
	 * dereferenced, so both must be non-null TableModels.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
		super.propertyChange(propertyChangeEvent);
		if (strings[0].equals(propertyChangeEvent
				.getPropertyName())
				&& propertyChangeEvent.getSource() == table) {
			((TableModel) propertyChangeEvent.getOldValue())
					.removeTableModelListener(this);
			((TableModel) propertyChangeEvent.getNewValue())
					.addTableModelListener(this);
			stale = false;
		}
	}

	/**
	 * Renders as an empty string and keeps the default identity equals, so only the emptyItem
	 * instance itself counts as the placeholder.
	 */
	private static class PlaceholderItem {
		@Override
		public String toString() {
			return ""; //$NON-NLS-1$
		}

		public Object resolve(String key) {
			return this;
		}
	}

	/**
	 * Paints a UIManager background colour across the whole combo and a one-pixel line in the
	 * table's grid colour along its bottom edge, then paints the normal contents on top.
	 */
	private class TableFilterComboBoxUI extends LafComboBoxUI {
		private static final String backgroundKey;

		// decodes the background color key
		static {
			char[] chars = "".toCharArray();
			int length = chars.length;
			int pos = 0;
			int limit = length;
			char[] buffer = chars;
			int phase;
			if (length == 1) {
				phase = 0;
			} else {
				phase = 1;
			}
			while (true) {
				if (phase == 0) {
					char[] work = buffer;
					int at = pos;
					while (true) {
						char c = work[at];
						int key;
						switch (pos % 5) {
						case 0:
							key = 65;
							break;
						case 1:
							key = 99;
							break;
						case 2:
							key = 80;
							break;
						case 3:
							key = 73;
							break;
						default:
							key = 73;
							break;
						}
						work[at] = (char) (c ^ key);
						pos++;
						if (limit != 0) {
							break;
						}
						work = buffer;
						at = limit;
					}
					phase = 1;
					continue;
				}
				if (limit <= pos) {
					backgroundKey = new String(buffer).intern();
					break;
				}
				phase = 0;
			}
		}

		/**
		 * The line sits on the last pixel row: for a height of 20 it is drawn at y 19.
		 */
		@Override
		public void update(Graphics g, JComponent c) {
			g.setColor(UIManager
					.getColor(backgroundKey));
			g.fillRect(0, 0, c.getWidth(), c.getHeight());
			g.setColor(table.getGridColor());
			g.drawLine(0, c.getHeight() - 1, c.getWidth(), c.getHeight() - 1);
			paint(g, c);
		}
	}

	/**
	 * Accepts emptyItem, null or a String as it is. Any other object must be an instance of the
	 * column class, or a Number when the column class is Double, and is then looked up in the
	 * table.
	 */
	private class FilterComboBoxModel extends DefaultComboBoxModel {
		@Override
		public void setSelectedItem(Object anObject) {
			int mode = flag;
			if (emptyItem.equals(anObject) || anObject == null
					|| anObject instanceof String || "".equals(anObject)) { //$NON-NLS-1$
				super.setSelectedItem(anObject);
			} else {
				int viewColumn = table
						.convertColumnIndexToView(column);
				Class<?> clazz = table.getColumnClass(viewColumn);
				Object value = anObject;
				// A value of another class is dropped and the selection stays as it was; for a
				// Double column an Integer 3 becomes 3.0 before the lookup.
				if (clazz != null && !clazz.isInstance(anObject)) {
					if (clazz != Double.class || !(anObject instanceof Number)) {
						return;
					}
					value = ((Number) anObject).doubleValue();
					if (mode != 0) {
						return;
					}
				}

				FilterTableModel model = (FilterTableModel) table.getModel();
				// A value found in no row selects empty text. Otherwise the row goes through
				// convertRowIndexToModel, and that row's filter value becomes the selection.
				int row = model.indexOf(value, column);
				if (row < 0) {
					super.setSelectedItem(""); //$NON-NLS-1$
					if (mode == 0) {
						return;
					}
				}

				super.setSelectedItem(model.getFilterValue(model
						.convertRowIndexToModel(row), column));
			}
		}
	}

	/**
	 * Editor around a PTextField that turns a selected item into filter text and queues a table
	 * refresh. It ignores setItem calls made during permanent focus changes or while values are
	 * loading.
	 */
	public class FilterComboBoxEditor extends BasicComboBoxEditor implements
			UIResource {
		private boolean inFocusChange = false;
		private static final String[] strings;

		// decodes the string table
		static {
			String[] decoded = new String[7];
			String[] target = decoded;
			int index = 0;
			String encoded = "";
			int state = -1;
			decode: while (true) {
				int current = state;
				char[] chars = encoded.toCharArray();
				int length = chars.length;
				int pos = 0;
				int limit = length;
				char[] buffer = chars;
				int phase;
				if (length == 1) {
					phase = 0;
				} else {
					phase = 1;
				}
				while (true) {
					if (phase == 0) {
						char[] work = buffer;
						int at = pos;
						while (true) {
							char c = work[at];
							int key;
							switch (pos % 5) {
							case 0:
								key = 25;
								break;
							case 1:
								key = 30;
								break;
							case 2:
								key = 39;
								break;
							case 3:
								key = 6;
								break;
							default:
								key = 9;
								break;
							}
							work[at] = (char) (c ^ key);
							pos++;
							if (limit != 0) {
								break;
							}
							work = buffer;
							at = limit;
						}
						phase = 1;
						continue;
					}
					if (limit <= pos) {
						String value = new String(buffer).intern();
						switch (current) {
						case 0:
							target[index] = value;
							target = decoded;
							index = 2;
							encoded = "";
							state = 1;
							continue decode;
						case 1:
							target[index] = value;
							target = decoded;
							index = 3;
							encoded = "";
							state = 2;
							continue decode;
						case 2:
							target[index] = value;
							target = decoded;
							index = 4;
							encoded = "";
							state = 3;
							continue decode;
						case 3:
							target[index] = value;
							target = decoded;
							index = 5;
							encoded = "";
							state = 4;
							continue decode;
						case 4:
							target[index] = value;
							target = decoded;
							index = 6;
							encoded = "";
							state = 5;
							continue decode;
						case 5:
							target[index] = value;
							strings = decoded;
							break decode;
						default:
							target[index] = value;
							target = decoded;
							index = 1;
							encoded = "";
							state = 0;
							continue decode;
						}
					}
					phase = 0;
				}
			}
		}

		@Override
		public void setItem(Object newValue) {
			// inFocusChange is true only while a permanent focus event is being processed, so
			// setItem calls made from inside that processing are dropped.
			if (inFocusChange) {
				return;
			}
			PTextField field = (PTextField) getEditorComponent();
			if (loading) {
				return;
			}

			// Stopping the timer discards a pending debounced filter, so it cannot override the
			// item being set.
			if (delayTimer != null) {
				delayTimer.stop();
			}

			// Makes insertUpdate skip the document events that super.setItem causes.
			settingItem = true;
			super.setItem(newValue);
			settingItem = false;

			field.putClientProperty(strings[1],
					Boolean.FALSE);

			// if the user is selecting the holder object, we need to flush
			// any filter made by his typing.
			update: {
				// Compared by identity: choosing the placeholder clears the filter text and shows
				// its prompt.
				if (getSelectedItem() == emptyItem) {
					filter.setFilterText(null);
					field.setPrompt(Messages
							.getString(strings[2]));
					if (flag == 0) {
						break update;
					}
				}

				// For other items the text now in the editor, not the item itself, becomes the
				// filter; empty text also sets a client property and swaps the prompt.
				String str = editor.getText();
				filter.setFilterText(str);

				if ("".equals(str)) //$NON-NLS-1$
				{
					field.putClientProperty(strings[0],
							Boolean.TRUE);
					field.setPrompt(Messages
							.getString(strings[3]));
				}
			}

			// Posted to the event queue, so the refresh runs after the current selection handling
			// returns.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					refreshTable();
				}
			});
		}

		/**
		 * Builds a nine-column field and overrides three hooks. setText ignores text equal to the
		 * current text, so it fires no document events for it. Keys other than up and down cancel
		 * the load and hide the popup. Focus events set inFocusChange while they are processed.
		 */
		public FilterComboBoxEditor() {
			editor = new PTextField("", 9) { //$NON-NLS-1$
				@Override
				public void setText(String text) {
					final String fText;
					if (getText().equals(text)) {
						return;
					}
					if (text != null && text.length() > 0) {
						fText = new StringBuilder("").append(text).append("").toString(); //$NON-NLS-1$ //$NON-NLS-2$
					} else {
						fText = text;
					}
					super.setText(fText);
				}

				@Override
				protected void processKeyEvent(KeyEvent e) {
					// Up and down are let through so the open list can still be navigated.
					if (valueLoader != null && e.getKeyCode() != KeyEvent.VK_UP
							&& e.getKeyCode() != KeyEvent.VK_DOWN) {
						valueLoader.cancel(true);
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								((LafComboBoxUI) TableFilterComboBox.this.getUI()).getPopup()
										.hide();
							}
						});
					}
					super.processKeyEvent(e);
				}

				@Override
				protected void processFocusEvent(FocusEvent e) {
					// Reset after super, so the flag covers only setItem calls made synchronously
					// during this event.
					inFocusChange = !e.isTemporary();
					super.processFocusEvent(e);
					inFocusChange = false;
				}
			};

			editor.setMargin(new Insets(0, 0, 1, 1));
			editor.putClientProperty(strings[6],
					Boolean.TRUE);
			editor.setBorder(UIManager
					.getBorder(strings[5]));
		}

		/**
		 * Re-reads the combo's alignment property each time the component is requested and applies
		 * it unless it equals ButtonStyles.Defaults.
		 */
		@Override
		public Component getEditorComponent() {
			Integer fAlignment = PropertyUtil.getInteger(
					TableFilterComboBox.this, strings[4]);
			if (!ButtonStyles.Defaults.equals(fAlignment)) {
				editor.setHorizontalAlignment(fAlignment);
			}
			return super.getEditorComponent();
		}
	}

	public static int flag = 0;

}
