/*
 * Checks DatePicker through its popup and its editor: picking a day in the popup table, moving the
 * selection with the table's key actions, paging the shown month, the day flags in the table
 * model, rebuilding the popup, and typing dates into the text field. Each test builds its picker
 * on the event thread with the Picker subclass and reaches the popup through the UI. It finds the
 * popup's table by searching the component tree, and it fires key actions by looking them up in
 * the table's maps rather than by sending key events.
 */
package com.nokia.widgets.datepicker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Calendar;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.nokia.widgets.text.InvalidInputException;

/**
 * The date picker's jobs. Its hidden keys are blank, and blank keys collide: LafComboBoxUI stores
 * -7 under the client property key that DatePickerEditor reads as the text alignment, so no
 * picker could be built. The tests' picker clears the blank client property when it is set.
 */
class DatePickerTest {

    /** A picker whose blank client property is cleared whenever it is set. */
    private static final class Picker extends DatePicker {
        Picker(Calendar calendar) {
            super(calendar, false, true);
        }

        @Override
        public void updateUI() {
            // Checking the registered listeners, rather than a flag, keeps repeated updateUI calls
            // from adding a second listener.
            if (getPropertyChangeListeners("").length == 0) {
                // The listener is registered before super.updateUI, so a value set while the new
                // UI installs is cleared at once.
                addPropertyChangeListener("", e -> {
                    // The null check ignores the event fired by the listener's own clearing.
                    if (e.getNewValue() != null) {
                        putClientProperty("", null);
                    }
                });
            }
            super.updateUI();
        }
    }

    /**
     * clear() zeroes every field first, so the result is midnight of that day; the month is the
     * zero-based Calendar constant.
     */
    private static Calendar date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    private static DatePickerPopup popup(DatePicker picker) {
        return ((DatePickerUI) picker.getUI()).getPopup2();
    }

    /**
     * Searches depth-first through nested containers and returns the first JTable found, or null
     * when there is none.
     */
    private static JTable table(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof JTable) {
                return (JTable) c;
            }
            if (c instanceof Container) {
                JTable table = table((Container) c);
                if (table != null) {
                    return table;
                }
            }
        }
        return null;
    }

    private static void press(JTable table, int key, int modifiers) {
        KeyStroke stroke = KeyStroke.getKeyStroke(key, modifiers);
        // Looks in the focused-component map first and then in the ancestor map, the same order
        // Swing uses for a focused table.
        Object name = table.getInputMap().get(stroke);
        if (name == null) {
            name = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(stroke);
        }
        Action action = table.getActionMap().get(name);
        // Runs the bound action directly, so no focus or visible window is needed.
        action.actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, null));
    }

    /**
     * Compares only the year and the day of the year, so time fields and any other calendar fields
     * do not matter.
     */
    private static void assertDay(Calendar expected, Calendar actual) {
        assertEquals(expected.get(Calendar.YEAR), actual.get(Calendar.YEAR));
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), actual.get(Calendar.DAY_OF_YEAR));
    }

    @Test
    void pickingACellOfThePopupTableSelectsTheDate() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            DatePicker picker = new Picker(date(2024, Calendar.MARCH, 15));
            JTable table = table(popup(picker));
            // When the popup opens, the selected cell is the picker's date, the 15th.
            DateCell selected = (DateCell) table.getValueAt(table.getSelectedRow(), table.getSelectedColumn());
            assertEquals(15, selected.getDay());

            // One column left of Friday the 15th is the 14th, in the same week row.
            table.changeSelection(table.getSelectedRow(), table.getSelectedColumn() - 1, false, false);
            // Enter commits the selected cell. The picker's calendar becomes 14 March, and so does
            // its selected item, which is that date formatted with the picker's own format.
            press(table, KeyEvent.VK_ENTER, 0);
            assertDay(date(2024, Calendar.MARCH, 14), picker.getCalendar());
            assertEquals(picker.getDateFormat().format(date(2024, Calendar.MARCH, 14).getTime()), picker.getSelectedItem());
        });
    }

    @Test
    void actionsMoveTheSelectedDay() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            DatePicker picker = new Picker(date(2024, Calendar.JANUARY, 31));
            DatePickerPopup popup = popup(picker);

            // Right and left move one day, here across the month boundary.
            press(table(popup), KeyEvent.VK_RIGHT, 0);
            assertDay(date(2024, Calendar.FEBRUARY, 1), popup.getSelectedCalendar());
            press(table(popup), KeyEvent.VK_LEFT, 0);
            assertDay(date(2024, Calendar.JANUARY, 31), popup.getSelectedCalendar());
            // Down and up move one week: 31 January + 7 days = 7 February.
            press(table(popup), KeyEvent.VK_DOWN, 0);
            assertDay(date(2024, Calendar.FEBRUARY, 7), popup.getSelectedCalendar());
            press(table(popup), KeyEvent.VK_UP, 0);
            assertDay(date(2024, Calendar.JANUARY, 31), popup.getSelectedCalendar());
            // Page down moves one month and clamps the day: 31 January becomes 29 February, the
            // last day of a leap-year February.
            press(table(popup), KeyEvent.VK_PAGE_DOWN, 0);
            assertDay(date(2024, Calendar.FEBRUARY, 29), popup.getSelectedCalendar());
            // Page up keeps the clamped 29, so the round trip ends on 29 January, not 31.
            press(table(popup), KeyEvent.VK_PAGE_UP, 0);
            assertDay(date(2024, Calendar.JANUARY, 29), popup.getSelectedCalendar());

            // the selected cell follows the day into the shown month
            JTable table = table(popup);
            DateCell cell = (DateCell) table.getValueAt(table.getSelectedRow(), table.getSelectedColumn());
            assertEquals(29, cell.getDay());
            assertTrue(cell.isInMonth());
        });
    }

    @Test
    void pageActionsPageTheShownMonthOnly() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            DatePicker picker = new Picker(date(2024, Calendar.MARCH, 15));
            DatePickerPopup popup = popup(picker);

            // With Ctrl held, the page keys change only the shown month: March to April, then back
            // twice to February.
            press(table(popup), KeyEvent.VK_PAGE_DOWN, InputEvent.CTRL_DOWN_MASK);
            assertEquals(Calendar.APRIL, popup.getDisplayCalendar().get(Calendar.MONTH));
            press(table(popup), KeyEvent.VK_PAGE_UP, InputEvent.CTRL_DOWN_MASK);
            press(table(popup), KeyEvent.VK_PAGE_UP, InputEvent.CTRL_DOWN_MASK);
            assertEquals(Calendar.FEBRUARY, popup.getDisplayCalendar().get(Calendar.MONTH));
            // The selected day stays 15 March throughout.
            assertDay(date(2024, Calendar.MARCH, 15), popup.getSelectedCalendar());
        });
    }

    @Test
    void modelMarksTodayAndDaysOutsideTheMonth() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Calendar today = date(2024, Calendar.MARCH, 15);
            // The one cell flagged as today must be the 15th, the picker's date.
            JTable table = table(popup(new Picker(today)));
            int todays = 0;
            for (int row = 0; row < table.getRowCount(); row++) {
                for (int column = 0; column < table.getColumnCount(); column++) {
                    DateCell cell = (DateCell) table.getValueAt(row, column);
                    if (cell.isToday()) {
                        todays++;
                        assertEquals(15, cell.getDay());
                        assertTrue(cell.isInMonth());
                    }
                }
            }
            assertEquals(1, todays);
            // March 2024 starts on a Friday, so the grid opens with February's last days
            DateCell first = (DateCell) table.getValueAt(0, 0);
            // The first cell belongs to the month before (offset -1) and cannot be selected.
            assertEquals(-1, first.getMonthOffset());
            assertFalse(first.isSelectable());
            DateCell last = (DateCell) table.getValueAt(table.getRowCount() - 1, table.getColumnCount() - 1);
            // The last cell belongs to the month after (offset 1).
            assertEquals(1, last.getMonthOffset());
        });
    }

    @Test
    void resettingTheCalendarReplacesThePopupContent() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            DatePickerPopup popup = popup(new Picker(date(2024, Calendar.MARCH, 15)));
            // resetCalendar is called twice to show that it replaces the popup's content rather
            // than adding to it.
            popup.resetCalendar();
            popup.resetCalendar();
            assertEquals(1, popup.getComponentCount());
            // After both resets, the popup is registered as its own popup-menu listener exactly
            // once.
            assertEquals(1, java.util.Arrays.stream(popup.getPopupMenuListeners()).filter(l -> l == popup).count());
        });
    }

    @Test
    void editorTakesATypedDateAndRefusesAMalformedOne() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            DatePicker picker = new Picker(date(2024, Calendar.MARCH, 15));
            DatePickerEditor editor = (DatePickerEditor) picker.getEditor();
            JTextField field = (JTextField) picker.getDateField();

            Calendar typed = date(2025, Calendar.JANUARY, 2);
            // Setting the text alone updates both the picker and the popup's selection; no commit
            // step is needed.
            field.setText(picker.getDateFormat().format(typed.getTime()));
            assertDay(typed, picker.getCalendar());
            assertDay(typed, popup(picker).getSelectedCalendar());

            // Text that cannot be parsed leaves the last good date in place, and validate reports
            // the bad text by throwing InvalidInputException.
            field.setText("2025-99-x");
            assertDay(typed, picker.getCalendar());
            assertThrows(InvalidInputException.class, () -> editor.validate(null));
        });
    }
}
