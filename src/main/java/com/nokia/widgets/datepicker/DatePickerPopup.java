/*
 * Shows a month grid with a month navigation bar, optional hour, minute and AM/PM spinners and a
 * button row, and passes the picked date back to the owning DatePicker through selectDate.
 * setCalendar rebuilds everything: it copies the given calendar into the Calendar fields, creates
 * a new table model, renderer and table, rebuilds the component tree, then refresh redraws the
 * header, grid, selection and spinners. displayCalendar decides which month is shown and
 * selectedCalendar holds the picked date and time; baseCalendar seeds the spinners and later
 * rebuilds. Hiding is blocked while focus is in a time spinner, and also while hideEnabled is
 * false, which the date button's mouse handler sets when the picker sits in a JTable.
 */
package com.nokia.widgets.datepicker;

import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.widgets.buttons.ActionButton;
import com.nokia.widgets.buttons.BaseButton;
import com.nokia.widgets.buttons.PopupMenuBorder;
import com.nokia.widgets.icons.PointerIcon;
import com.nokia.widgets.labels.LabelBase;
import com.nokia.widgets.layout.AlignedBarLayout;
import com.nokia.widgets.layout.PaddedFlowLayout;
import com.nokia.widgets.layout.PaddedGridLayout;
import com.nokia.widgets.spinner.WidgetSpinner;
import com.nokia.widgets.BasePanel;
import com.nokia.widgets.util.Messages;
import com.nokia.widgets.util.ScaleUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.table.JTableHeader;

public class DatePickerPopup extends BasicComboPopup implements PopupMenuListener {

	/**
	 * A clone of the calendar given to setCalendar, not a reading of the system clock. It sets the
	 * date button's enabled state and tooltip and the month that selectToday shows.
	 */
	private Calendar todayCalendar;
	private LabelBase dateLabel;
	private DateTableModel dayTableModel;
	private DateCellRenderer calendarModel;
	/**
	 * Grid of day cells, recreated by every setCalendar. It must exist before buildPopup, which
	 * adds it and its header to the content.
	 */
	private Settings calendarTable;
	private Calendar displayCalendar;
	private Calendar selectedCalendar;
	private Calendar baseCalendar;
	private ActionButton dateButton;
	private ActionButton confirmButton;
	/**
	 * When false, hide() does nothing. Only hideInTable clears it; dismiss, popupMenuCanceled and
	 * popupMenuWillBecomeVisible set it back to true.
	 */
	private boolean hideEnabled = true;
	private WidgetSpinner ampmSpinner;
	private WidgetSpinner hourSpinner;
	private WidgetSpinner minuteSpinner;
	private DatePicker datePicker;

	/**
	 * One formatter shared by every popup, used only for the header text.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(Strings.DatePickerPopup_STRING_23);

	public static final Color selectionColor = UIManager
			.getColor(Strings.DatePickerPopup_STRING_24);
	public static final Color headerForeground = UIManager
			.getColor(Strings.DatePickerPopup_STRING_25);
	public static final Color highlightColor = UIManager
			.getColor(Strings.DatePickerPopup_STRING_26);

	/**
	 * Content is built by setCalendar here, before the key bindings are registered. If the
	 * picker's calendar is null, setCalendar does nothing and no content is built.
	 */
	public DatePickerPopup(final DatePicker comboBox_) {
		super(comboBox_);

		putClientProperty(Strings.DatePickerPopup_STRING_14, Boolean.TRUE);
		setBorder(new PopupMenuBorder(4));

		putClientProperty(Strings.DatePickerPopup_STRING_15, Boolean.TRUE);

		putClientProperty(Strings.DatePickerPopup_STRING_13, Boolean.TRUE);
		comboBox = comboBox_;
		// Keeps a DatePicker-typed reference, so calls need no cast from the inherited comboBox
		// field.
		datePicker = comboBox_;
		setFocusable(true);
		setCalendar(datePicker.getCalendar(), null);
		registerKeyBindings();
	}

	private void registerKeyBindings() {
		KeyStroke upKey = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
		KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		KeyStroke enterKey = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		// Up and Escape act while focus is inside the popup, and Enter acts anywhere in the
		// focused window. The action map adds a CloseAction, which dismisses the popup, and the
		// today action, each under its own key.
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(upKey,
				Strings.DatePickerPopup_STRING_5);
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				escapeKey, Strings.DatePickerPopup_STRING_8);
		getActionMap().put(Strings.DatePickerPopup_STRING_6, new CloseAction());
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKey,
				Strings.DatePickerPopup_STRING_9);
		getActionMap().put(Strings.DatePickerPopup_STRING_7,
				createTodayAction());

	}

	public void setCalendar(final Calendar calendar) {
		setCalendar(calendar, null);
	}

	/**
	 * The steps run in a fixed order: initModels needs no components, buildPopup reads
	 * calendarTable, and refresh needs dateLabel, dateButton and the spinners that buildPopup
	 * creates. A null calendar leaves all state unchanged.
	 */
	public void setCalendar(final Calendar calendar,
			final Calendar selectedDate) {
		if (calendar != null) {
			initCalendars(calendar);
			initModels(selectedDate);
			buildPopup();
			refresh();
		}
	}

	private void initModels(final Calendar selectedDate) {

		dayTableModel = new DateTableModel(this);
		dayTableModel.setSelectedDate(selectedDate);

		calendarModel = new DateCellRenderer();
		calendarTable = new Settings(this, dayTableModel);
	}

	/**
	 * baseCalendar keeps the caller's own object, while the other three are clones. Month
	 * navigation and selection therefore change neither the caller's calendar nor each other.
	 */
	private void initCalendars(final Calendar calendar) {
		baseCalendar = calendar;
		todayCalendar = (Calendar) calendar.clone();
		selectedCalendar = (Calendar) calendar.clone();
		displayCalendar = (Calendar) calendar.clone();
	}

	protected void configurePopup() {
		// Overrides the base popup setup, so only this layout with 8-pixel gaps is applied; the
		// content comes from buildPopup.
		setLayout(new BorderLayout(8, 8));
	}

	public void show() {

		final Point location = new Point(comboBox.getWidth(),
				comboBox.getHeight());
		// If the selected month differs from the shown one, the view jumps back to the selection
		// before it is packed and placed.
		if (selectedCalendar.get(Calendar.MONTH) != displayCalendar
				.get(Calendar.MONTH)) {
			displayCalendar = (Calendar) selectedCalendar.clone();
			refresh();
		}
		pack();
		final int adjust = 3;
		// Right-aligns the popup with the combo's right edge and overlaps its bottom by 3 pixels.
		// Example: for a combo 200 wide and 30 high and a popup 250 wide, x = 200 - 250 + 2 = -48
		// and y = 27.
		final int x = location.x - this.getPreferredSize().width + 2;
		final int y = location.y - adjust;
		show(comboBox, x, y);
		// Focus goes to the grid so arrow keys work as soon as the popup opens.
		calendarTable.requestFocusInWindow();

	}

	/**
	 * Moves the shown month to the new date as well as selecting it.
	 */
	public void setDate(final Date pickDate) {
		selectedCalendar.setTime(pickDate);
		displayCalendar = (Calendar) selectedCalendar.clone();
		refresh();
	}

	public void hide() {
		Component permanentFocusOwner = KeyboardFocusManager
				.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		// If focus has moved into a time spinner, the hide request is ignored, so editing the time
		// does not close the popup.
		if (permanentFocusOwner != null
				&& isPopupComponent(permanentFocusOwner)) {
			return;
		}
		if (isHideEnabled()) {
			super.hide();
		}

	}

	private boolean isPopupComponent(Component permanentFocusOwner) {
		return (SwingUtilities.isDescendingFrom(permanentFocusOwner, ampmSpinner)
				|| SwingUtilities.isDescendingFrom(permanentFocusOwner, hourSpinner)
				|| SwingUtilities.isDescendingFrom(permanentFocusOwner, minuteSpinner));
	}

	/**
	 * Turns hiding back on first, so the following hide goes through even after a table-hosted
	 * picker disabled it. A focused spinner can still block it.
	 */
	public void dismiss(final boolean commit) {
		setHideEnabled(true);
		hide();
	}

	void refresh() {

		dateLabel.setText(dateFormat.format(displayCalendar.getTime()));
		// The model is rebuilt from displayCalendar, so navigation and date changes must go
		// through refresh to redraw the grid.
		dayTableModel.build();

		calendarTable.setSelection();
		calendarTable.refreshTable();

		// The date button's enabled state comes from the model's isBeforeSelected check against
		// todayCalendar.
		dateButton.setEnabled(!dayTableModel.isBeforeSelected(todayCalendar));
		// The spinners exist only when time is enabled, so they are updated only then.
		if (datePicker.isTimeEnabled()) {
			updateSpinners();
		}
		// Repacks because the new content can change the popup's preferred size.
		pack();
		repaint();
	}

	private void updateSpinners() {
		// Each spinner gets the whole Date. The spinner model's calendar field and its editor
		// pattern decide which part it shows and steps.
		Date date = selectedCalendar.getTime();
		if (!datePicker.is24Hour()) {
			ampmSpinner.setValue(date);
		}
		hourSpinner.setValue(date);
		minuteSpinner.setValue(date);
	}

	private void selectToday() {
		// The selection comes from the system clock, but the month shown comes from todayCalendar,
		// the clone made in setCalendar.
		selectedCalendar = Calendar.getInstance();
		if (selectedCalendar.get(Calendar.MONTH) != displayCalendar
				.get(Calendar.MONTH)) {
			displayCalendar = (Calendar) todayCalendar.clone();
			refresh();
		}
		calendarTable.setSelection();
		((DatePicker) comboBox).selectDate(selectedCalendar);

		// With time enabled, only the spinners update and the popup stays open for the confirm
		// button. Otherwise the selected cell is applied at once and the popup is dismissed.
		if (datePicker.isTimeEnabled()) {
			updateSpinners();
		} else {
			commitSelection();
		}
	}

	private void commitSelection() {
		selectCurrentCell();
		dismiss(true);
	}

	/**
	 * Starts from the shown month, shifts it by the cell's month offset and then sets the day.
	 * Example: shown 31 March, cell offset -1 and day 28: adding -1 month gives the end of
	 * February, and setting the date gives 28 February. Seconds and milliseconds stay as they are
	 * in displayCalendar.
	 */
	void applyDate(final DateCell dateCell) {
		selectedCalendar = (Calendar) displayCalendar.clone();
		selectedCalendar.add(Calendar.MONTH, dateCell.getMonthOffset());
		selectedCalendar.set(Calendar.DATE, dateCell.getDay());

		if (datePicker.isTimeEnabled()) {
			// Each time part is read from its own spinner's Date through a fresh Calendar. In
			// 12-hour mode, HOUR and AM_PM come from two different spinners.
			Date date = (Date) hourSpinner.getModel().getValue();
			Calendar tempCalendar = Calendar.getInstance();
			tempCalendar.setTime(date);
			if (datePicker.is24Hour()) {
				selectedCalendar.set(Calendar.HOUR_OF_DAY,
						tempCalendar.get(Calendar.HOUR_OF_DAY));
			} else {
				selectedCalendar.set(Calendar.HOUR,
						tempCalendar.get(Calendar.HOUR));

				date = (Date) ampmSpinner.getModel().getValue();
				tempCalendar = Calendar.getInstance();
				tempCalendar.setTime(date);
				selectedCalendar.set(Calendar.AM_PM,
						tempCalendar.get(Calendar.AM_PM));
			}
			date = (Date) minuteSpinner.getModel().getValue();
			tempCalendar = Calendar.getInstance();
			tempCalendar.setTime(date);
			selectedCalendar.set(Calendar.MINUTE,
					tempCalendar.get(Calendar.MINUTE));
		}

		((DatePicker) comboBox).selectDate(selectedCalendar);
	}

	private void buildPopup() {
		// a new calendar table was made: drop the previous content and listener first
		removeAll();
		// Removing before adding keeps one registration of this listener, however often
		// setCalendar runs.
		removePopupMenuListener(this);
		addPopupMenuListener(this);
		add(createContent());
		pack();
	}

	private BasePanel createContent() {
		// main level
		final BasePanel l1Panel = new BasePanel(new BorderLayout());

		l1Panel.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 8));
		buildCalendarPane(l1Panel);
		// l2
		final BasePanel l2Panel = new BasePanel(new BorderLayout());

		buildTimePanel(l2Panel);

		buildButtonRow(l2Panel);

		// set content
		l1Panel.add(l2Panel, Strings.DatePickerPopup_STRING_16);

		// Makes the content a focus cycle root, so Tab moves only among the popup's own controls.
		l1Panel.setFocusCycleRoot(true);
		l1Panel.setFocusTraversalPolicyProvider(true);
		return l1Panel;
	}

	private void buildCalendarPane(final BasePanel container) {
		final BasePanel navigationBar = createNavigationBar();
		final BasePanel calendarPanel = new BasePanel(new PaddedFlowLayout(3, 3,
				0, 0));
		// The table is not in a scroll pane, which would normally show the header, so the header
		// is added to the panel by hand above the table.
		calendarTable.getTableHeader().setBorder(BorderFactory.createEmptyBorder());
		final JTableHeader header = calendarTable.getTableHeader();
		header.setFocusable(false);
		calendarPanel.add(navigationBar);
		calendarPanel.add(header);
		calendarPanel.add(calendarTable);
		container.add(calendarPanel);
	}

	private BasePanel createNavigationBar() {
		final BasePanel navBar = new BasePanel();
		// The height is scaled by ScaleUtil, and the width follows the table's current width.
		navBar.setPreferredSize(new Dimension(calendarTable.getWidth(),
				ScaleUtil.scaleUp(25)));
		navBar.setLayout(new BorderLayout());
		dateLabel = createMonthLabel();
		// The left button shows the previous month and the right button the next.
		navBar.add(createNavButton(true, -1), Strings.DatePickerPopup_STRING_20);
		navBar.add(dateLabel);
		navBar.add(createNavButton(false, 1), Strings.DatePickerPopup_STRING_19);
		return navBar;
	}

	/**
	 * Constructs the header label that shows the displayed date.
	 */
	private LabelBase createMonthLabel() {
		LabelBase label = new LabelBase("", SwingConstants.CENTER);
		label.setForeground(headerForeground);
		return label;
	}

	private void buildButtonRow(final BasePanel container) {

		final AlignedBarLayout layout = new AlignedBarLayout(5, 0, 6);
		layout.setUniformSize(false);
		final BasePanel buttonRow = new BasePanel(layout);
		createDateButton();
		buttonRow.add(dateButton);
		// The confirm button is only needed with time enabled, since without time a pick commits
		// directly.
		if (datePicker.isTimeEnabled()) {
			createConfirmButton();
			buttonRow.add(confirmButton);
		}
		container.add(buttonRow, Strings.DatePickerPopup_STRING_10);
	}

	private void buildTimePanel(final BasePanel container) {
		if (datePicker.isTimeEnabled()) {
			final BasePanel timePanel = new BasePanel();
			timePanel
					.setLayout(new PaddedGridLayout(2, 6, 0, 0));
			timePanel.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
			timePanel.add(createHourSpinner());
			// Blank label used as a spacer between the hour and minute spinners.
			timePanel.add(new JLabel(""));
			timePanel.add(createMinuteSpinner());

			if (!datePicker.is24Hour()) {
				timePanel.add(createAmPmSpinner());
			}
			// A right-aligned flow wrapper keeps the spinners at their preferred size on the right
			// side.
			JPanel flowTimePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT,
					0, 0));
			flowTimePanel.add(timePanel);
			container.add(flowTimePanel);
		}
	}

	private void createConfirmButton() {
		confirmButton = new ActionButton(
				Messages.getString(Strings.DatePickerPopup_STRING_11));
		confirmButton.setDefaultCapable(false);
		// setAction replaces the button text with the action's name. CommandAction dispatches on
		// that name, so it must equal one of the names it checks or the click does nothing.
		confirmButton
				.setAction(new CommandAction(Messages.getString(Strings.DatePickerPopup_STRING_12)));
	}

	private void createDateButton() {
		dateButton = new ActionButton();
		dateButton.setDefaultCapable(false);
		CommandAction action;
		// The action name depends on the time mode, and CommandAction decides by that name what a
		// click does.
		if (datePicker.isTimeEnabled()) {
			action = new CommandAction(
					Messages.getString(Strings.DatePickerPopup_STRING_18));
		} else {
			action = new CommandAction(
					Messages.getString(Strings.DatePickerPopup_STRING_17));
		}
		dateButton.setAction(action);
		// While the pointer is over this button, a table-hosted picker blocks hiding, so pressing
		// it does not close the popup first.
		dateButton.addMouseListener(new MouseHandler());
	}

	private void hideInTable(final boolean b) {
		// Only has an effect when the picker is placed directly in a JTable; elsewhere hideEnabled
		// stays as it is.
		if (datePicker.getParent() instanceof JTable) {
			setHideEnabled(b);
		}
	}

	protected void selectCurrentCell() {
		// Both a row and a column must be selected; unselectable or disabled cells are ignored.
		if (calendarTable.getSelectedRow() != -1
				&& calendarTable.getSelectedColumn() != -1) {
			final DateCell dateCell = getSelectedCell();
			if (dateCell.isSelectable() && !dateCell.isDisabled()) {
				applyDate(dateCell);
			}
		}
	}

	private DateCell getSelectedCell() {
		return (DateCell) dayTableModel.getValueAt(calendarTable
				.getSelectedRow(), calendarTable.getSelectedColumn());
	}

	private WidgetSpinner createAmPmSpinner() {
		ampmSpinner = new WidgetSpinner();
		Date baseDate = baseCalendar.getTime();
		// Stepping changes the AM_PM field, so the arrows switch between morning and afternoon.
		// The editor is 2 columns wide.
		SpinnerDateModel dateModel = new SpinnerDateModel(baseDate, null, null,
				Calendar.AM_PM);
		dateModel.setValue(baseDate);
		dateModel.setCalendarField(Calendar.AM_PM);
		ampmSpinner.setModel(dateModel);
		JSpinner.DateEditor dateEditor = new JSpinner.DateEditor(ampmSpinner,
				"");
		dateEditor.getTextField().setColumns(2);
		ampmSpinner.setEditor(dateEditor);
		return ampmSpinner;
	}

	private WidgetSpinner createMinuteSpinner() {

		minuteSpinner = new WidgetSpinner();
		Date baseDate = baseCalendar.getTime();
		// Stepping changes only the minutes; the editor pattern limits the display to them.
		SpinnerDateModel dateModel = new SpinnerDateModel(baseDate, null, null,
				Calendar.MINUTE);
		dateModel.setCalendarField(Calendar.MINUTE);
		String pattern = Strings.DatePickerPopup_STRING_4;
		minuteSpinner.setModel(dateModel);
		JSpinner.DateEditor dateEditor = new JSpinner.DateEditor(minuteSpinner, pattern);

		minuteSpinner.setEditor(dateEditor);
		return minuteSpinner;
	}

	private WidgetSpinner createHourSpinner() {

		hourSpinner = new WidgetSpinner();

		Date baseDate = baseCalendar.getTime();
		final SpinnerDateModel dateModel;
		String pattern = Strings.DatePickerPopup_STRING_2;
		// 24-hour mode steps HOUR_OF_DAY and uses its own pattern; 12-hour mode steps HOUR and
		// relies on the AM/PM spinner.
		if (datePicker.is24Hour()) {
			dateModel = new SpinnerDateModel(baseDate, null, null,
					Calendar.HOUR_OF_DAY);
			pattern = Strings.DatePickerPopup_STRING_3;
		} else {
			dateModel = new SpinnerDateModel(baseDate, null, null,
					Calendar.HOUR);
		}
		hourSpinner.setModel(dateModel);
		JSpinner.DateEditor dateEditor = new JSpinner.DateEditor(hourSpinner, pattern);

		hourSpinner.setEditor(dateEditor);
		return hourSpinner;
	}

	/**
	 * Only the date button's tooltip uses this format, and it needs buildPopup to have run so that
	 * dateButton exists.
	 */
	public void setDateFormat(final DateFormat df) {
		dateButton.setToolTipText(df.format(todayCalendar.getTime()));
	}

	private BaseButton createNavButton(final boolean isLeft,
			final int monthOffset) {
		final BaseButton button = new BaseButton();

		// isLeft picks the tooltip and the last PointerIcon argument; monthOffset alone decides
		// the direction of navigation.
		if (isLeft) {
			button.setToolTipText(Messages.getString(Strings.DatePickerPopup_STRING_22));
			button.setIcon(new PointerIcon(7, 4, NokiaLookAndFeel.getFocusColor(),
					7));
		} else {
			button.setToolTipText(Messages.getString(Strings.DatePickerPopup_STRING_21));
			button.setIcon(new PointerIcon(7, 4, NokiaLookAndFeel.getFocusColor(),
					3));
		}
		button.setPreferredSize(new Dimension(24, 18));
		button.setFocusable(true);
		button.addActionListener(new MonthNavListener(button, monthOffset));
		return button;
	}

	@Override
	public void popupMenuCanceled(final PopupMenuEvent e) {
		setHideEnabled(true);
	}

	@Override
	public void popupMenuWillBecomeInvisible(final PopupMenuEvent e) {
		// Returns focus to the combo if it was on the popup, one of its direct children or the
		// picker's date field. Deeper descendants are not checked.
		if (hasFocusWithin() || datePicker.getDateField().hasFocus()) {
			comboBox.requestFocusInWindow();
		}
	}

	private boolean hasFocusWithin() {
		if (isFocusOwner()) {
			return true;
		}
		for (final Component component : getComponents()) {
			if (component.isFocusOwner()) {
				return true;
			}
		}
		return false;
	}

	public void popupMenuWillBecomeVisible(final PopupMenuEvent e) {
		setHideEnabled(true);
		// Resets this table client property each time the popup opens.
		calendarTable.putClientProperty(Strings.DatePickerPopup_STRING_1,
				new Point(-1, -1));
	}

	public boolean isFocusTraversable() {
		return true;
	}

	private boolean isHideEnabled() {
		return hideEnabled;
	}

	private void setHideEnabled(final boolean hideEnabled) {
		this.hideEnabled = hideEnabled;
	}

	private void shiftMonth(final int offset) {
		// Moves only the shown month; the selection stays. Calendar.add rolls the year, so
		// December + 1 gives January of the next year.
		displayCalendar.add(Calendar.MONTH, offset);
		refresh();
	}

	/**
	 * Dispatches on its own name, compared each time with localized strings. One name commits the
	 * selected cell, two others select today, and any other name does nothing.
	 */
	private final class CommandAction extends AbstractAction {
		private String command;

		private CommandAction(final String name) {
			super(name);
			this.command = name;
		}

		public void actionPerformed(final ActionEvent e) {
			if (Messages.getString(Strings.DatePickerPopup_CommandAction_STRING_0).equals(
					command)) {
				commitSelection();
			} else if (Messages.getString(Strings.DatePickerPopup_CommandAction_STRING_2).equals(
					command)
					|| Messages.getString(Strings.DatePickerPopup_CommandAction_STRING_1).equals(
							command)) {
				hideInTable(false);
				selectToday();
			}
		}
	}

	private final class CloseAction extends AbstractAction {
		public void actionPerformed(final ActionEvent e) {
			dismiss(true);
		}
	}

	private final class MouseHandler extends MouseAdapter {
		public void mouseReleased(final MouseEvent e) {
			// Pressing, releasing or entering blocks hiding for table-hosted pickers; leaving the
			// button allows it again.
			hideInTable(false);
		}

		public void mousePressed(final MouseEvent e) {
			hideInTable(false);
		}

		public void mouseEntered(final MouseEvent e) {
			hideInTable(false);
		}

		public void mouseExited(final MouseEvent e) {
			hideInTable(true);
		}
	}

	private final class MonthNavListener implements ActionListener {
		private final BaseButton button;
		private final int monthOffset;

		private MonthNavListener(final BaseButton button, final int monthOffset) {
			this.button = button;
			this.monthOffset = monthOffset;
		}

		public void actionPerformed(final ActionEvent e) {
			shiftMonth(monthOffset);
			// Focus returns to the button after the refresh, so the keyboard can trigger it again.
			button.requestFocusInWindow();
		}
	}

	/**
	 * Returns the live object, not a copy; changing it changes what refresh uses for the date
	 * button.
	 */
	public Calendar getTodayCalendar() {
		return todayCalendar;
	}

	public DateCellRenderer getCalendarModel() {
		return calendarModel;
	}

	/**
	 * show, setDate and selectToday replace this field with new clones, so a reference held by a
	 * caller can become stale.
	 */
	public Calendar getDisplayCalendar() {
		return displayCalendar;
	}

	public Calendar getSelectedCalendar() {
		return selectedCalendar;
	}

	public Calendar getBaseCalendar() {
		return baseCalendar;
	}

	public DatePicker getDatePicker() {
		return datePicker;
	}

	public ActionButton getConfirmButton() {
		return confirmButton;
	}

	public Action createTodayAction() {
		return new CommandAction(Messages.getString(Strings.DatePickerPopup_STRING_0));
	}

	public void setDateAndNotify(Calendar date) {
		// Rebuilds the popup with date as the selection. setCalendar resets selectedCalendar to a
		// copy of baseCalendar, so the comparison and the notice sent to the picker both use that
		// copy. A null date makes after return false, so the selection is reset as well.
		setCalendar(baseCalendar, date);
		if (!selectedCalendar.after(date)) {
			calendarTable.resetSelection();
		}

		((DatePicker) comboBox).selectDate(selectedCalendar);
	}

	public void resetCalendar() {
		// Rebuilds from baseCalendar with no selected date.
		setCalendar(baseCalendar, null);
	}

}
