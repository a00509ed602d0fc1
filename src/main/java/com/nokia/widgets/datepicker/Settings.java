package com.nokia.widgets.datepicker;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import com.nokia.widgets.datepicker.actions.BackPageAction;
import com.nokia.widgets.datepicker.actions.CloseMenuAction;
import com.nokia.widgets.datepicker.actions.ForwardPageAction;
import com.nokia.widgets.datepicker.actions.NextDayAction;
import com.nokia.widgets.datepicker.actions.NextMonthAction;
import com.nokia.widgets.datepicker.actions.NextWeekAction;
import com.nokia.widgets.datepicker.actions.PopupAction;
import com.nokia.widgets.datepicker.actions.PreviousDayAction;
import com.nokia.widgets.datepicker.actions.PreviousMonthAction;
import com.nokia.widgets.datepicker.actions.PreviousWeekAction;

/**
 * The calendar grid of the date picker popup: a table over the popup's DateTableModel, drawn by
 * the popup's DateCellRenderer under a DateHeader. Its selected cell is the day the keys move
 * (arrows by a day or a week, Page Up/Down by a month, Ctrl+Page Up/Down page the displayed
 * month); a click or Enter picks it, Escape closes the popup, Shift+F10 opens a small menu.
 */
public class Settings extends JTable {

    /** Obfuscator guard flag; stays false. */
    public static boolean flag;

    private static final int CELL_WIDTH = 28;
    private static final int ROW_HEIGHT = 22;

    private final DatePickerPopup owner;
    private final JPopupMenu menu = new JPopupMenu();

    public Settings(DatePickerPopup owner, DateTableModel model) {
        super(model);
        this.owner = owner;
        setTableHeader(new DateHeader(getColumnModel()));
        // The popup's calendar model draws every cell.
        setDefaultRenderer(Object.class, owner.getCalendarModel());
        setCellSelectionEnabled(true);
        // One day at a time; commit reads the single selected cell.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setShowGrid(false);
        // No spacing, so the cells touch and each column is exactly its width.
        setIntercellSpacing(new Dimension(0, 0));
        setRowHeight(ROW_HEIGHT);
        setFocusable(true);
        for (int i = 0; i < getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);
            column.setPreferredWidth(CELL_WIDTH);
            // The minimum width keeps columns from shrinking below 28 pixels.
            column.setMinWidth(CELL_WIDTH);
        }
        // Must follow the column loop, since the preferred size comes from the column widths.
        setSize(getPreferredSize());
        setPreferredScrollableViewportSize(getPreferredSize());

        menu.add(owner.createTodayAction());
        bindActions();

        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Left clicks inside a row only; rowAtPoint is -1 below the last row. The table's
                // own mouse handling has selected the clicked cell by the time a click arrives.
                if (SwingUtilities.isLeftMouseButton(e) && rowAtPoint(e.getPoint()) >= 0) {
                    commit();
                }
            }
        });
    }

    private void bindActions() {
        // These actions are handed their keystroke instead of going through bind.
        new NextDayAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0));
        new PreviousDayAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0));
        new NextWeekAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
        new PreviousWeekAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
        bind(KeyEvent.VK_PAGE_DOWN, 0, "nextMonth", new NextMonthAction(this)); //$NON-NLS-1$
        bind(KeyEvent.VK_PAGE_UP, 0, "previousMonth", new PreviousMonthAction(this)); //$NON-NLS-1$
        // Ctrl+Page Up/Down are keystrokes distinct from plain Page Up/Down, so both pairs coexist
        // in the input map.
        bind(KeyEvent.VK_PAGE_DOWN, InputEvent.CTRL_DOWN_MASK, "forwardPage", new ForwardPageAction(this)); //$NON-NLS-1$
        bind(KeyEvent.VK_PAGE_UP, InputEvent.CTRL_DOWN_MASK, "backPage", new BackPageAction(this)); //$NON-NLS-1$
        bind(KeyEvent.VK_F10, InputEvent.SHIFT_DOWN_MASK, "showPopup", new PopupAction(this)); //$NON-NLS-1$
        bind(KeyEvent.VK_ESCAPE, 0, "closeMenu", new CloseMenuAction(this)); //$NON-NLS-1$
        bind(KeyEvent.VK_ENTER, 0, "pickDate", new AbstractAction() { //$NON-NLS-1$
            @Override
            public void actionPerformed(ActionEvent e) {
                commit();
            }
        });
    }

    private void bind(int key, int modifiers, String name, Action action) {
        // The focused input map: the keys act only while the table has focus. Entries here win
        // over the look and feel's bindings for the same keys, such as Enter moving to the next
        // row.
        getInputMap().put(KeyStroke.getKeyStroke(key, modifiers), name);
        getActionMap().put(name, action);
    }

    /** Picks the selected day; without a time to set, the popup closes. */
    private void commit() {
        int row = getSelectedRow();
        int column = getSelectedColumn();
        // Nothing selected: nothing happens.
        if (row < 0 || column < 0) {
            return;
        }
        DateCell cell = (DateCell) getValueAt(row, column);
        // Days of neighbouring months and dimmed days are not picked, and the popup stays open.
        if (!cell.isSelectable() || cell.isDisabled()) {
            return;
        }
        owner.selectCurrentCell();
        // With the time enabled the popup stays open so the hour and minute can still be set.
        if (!owner.getDatePicker().isTimeEnabled()) {
            owner.dismiss(true);
        }
    }

    /**
     * Selects the cell of the popup's selected day, or the first day of the displayed month when
     * the selected day lies in another month.
     */
    public void setSelection() {
        Calendar selected = owner.getSelectedCalendar();
        // -1 until the first cell of the displayed month is met; that cell is the fallback.
        int firstRow = -1;
        int firstColumn = -1;
        for (int row = 0; row < getRowCount(); row++) {
            for (int column = 0; column < getColumnCount(); column++) {
                DateCell cell = (DateCell) getValueAt(row, column);
                if (!cell.isInMonth()) {
                    continue;
                }
                if (firstRow < 0) {
                    firstRow = row;
                    firstColumn = column;
                }
                // Compares year and day of year, so the time of day is ignored: 9:00 and 17:30 of
                // one day match.
                if (isSameDay(cell.getDate(), selected)) {
                    changeSelection(row, column, false, false);
                    return;
                }
            }
        }
        changeSelection(firstRow, firstColumn, false, false);
    }

    private static boolean isSameDay(Date date, Calendar calendar) {
        // The clone keeps the selected calendar's time zone, so both dates are split into fields
        // the same way.
        Calendar day = (Calendar) calendar.clone();
        day.setTime(date);
        return day.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
    }

    /** Clears the selected cell. */
    public void resetSelection() {
        clearSelection();
    }

    /** Shows the cells the model has built anew. */
    public void refreshTable() {
        revalidate();
        repaint();
    }

    /** Pages the displayed month by the offset, keeping the selected day. */
    public void changeMonth(int offset) {
        // Moves the popup's display calendar in place; refresh then rebuilds the grid.
        owner.getDisplayCalendar().add(Calendar.MONTH, offset);
        owner.refresh();
    }

    /** Selects the day the given number of days from the date, showing its month. */
    public void moveByDays(Date date, int days) {
        move(date, Calendar.DATE, days);
    }

    /** Selects the day the given number of months from the date, showing its month. */
    public void setDateToMonth(Date date, int months) {
        move(date, Calendar.MONTH, months);
    }

    private void move(Date date, int field, int amount) {
        // The clone keeps the display calendar's zone and settings without moving the displayed
        // month before setDate.
        Calendar calendar = (Calendar) owner.getDisplayCalendar().clone();
        calendar.setTime(date);
        // Calendar clamps the day when adding months: January 31 plus one month gives the last day
        // of February.
        calendar.add(field, amount);
        owner.setDate(calendar.getTime());
    }

    /** Whether the table's own menu is showing. */
    public boolean isPopupVisible() {
        return menu.isVisible();
    }

    /** Shows the table's own menu below the selected cell. */
    public void showPopup() {
        // With no selection, -1 is clamped to 0, so the menu opens under the first cell.
        Rectangle cell = getCellRect(Math.max(getSelectedRow(), 0), Math.max(getSelectedColumn(), 0), true);
        menu.show(this, cell.x, cell.y + cell.height);
    }

    /** Closes the date picker's popup. */
    public void closeMenu() {
        // Passes false, where commit passes true after picking a day.
        owner.dismiss(false);
    }
}
