package com.nokia.widgets.datepicker;

import java.awt.Component;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComboBox;

/**
 * An editable combo box holding a date. Its editor takes a typed date in the picker's date
 * format; its popup (DatePickerUI's DatePickerPopup) shows a month to pick a day from, and, with
 * the time enabled, spinners for the hour and minute.
 */
public class DatePicker extends JComboBox<Object> {

    private Calendar calendar;
    private final boolean timeEnabled;
    private final boolean hour24;
    private final DateFormat dateFormat;

    /** A picker holding today, without the time. */
    public DatePicker() {
        this(Calendar.getInstance(), false, true);
    }

    /**
     * @param calendar the date shown first; the popup marks it as today
     * @param timeEnabled whether the time of day is picked too
     * @param hour24 whether the time uses a 24-hour clock
     */
    public DatePicker(Calendar calendar, boolean timeEnabled, boolean hour24) {
        this.timeEnabled = timeEnabled;
        this.hour24 = hour24;
        dateFormat = createDateFormat(timeEnabled, hour24);
        // Cloned, so later changes to the caller's calendar do not move the picker.
        this.calendar = (Calendar) calendar.clone();
        setEditable(true);
        // Second call: the fields are set now, so the UI is actually installed.
        updateUI();
        // The selected item is the formatted text, not a Calendar.
        setSelectedItem(dateFormat.format(this.calendar.getTime()));
    }

    private static DateFormat createDateFormat(boolean time, boolean hour24) {
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
        if (time) {
            // Falls back to an ISO pattern when the locale format exposes no pattern; e.g.
            // "M/d/yy" becomes "M/d/yy hh:mm a" on a 12-hour clock.
            String pattern = format instanceof SimpleDateFormat ? ((SimpleDateFormat) format).toPattern() : "yyyy-MM-dd"; //$NON-NLS-1$
            format = new SimpleDateFormat(pattern + (hour24 ? " HH:mm" : " hh:mm a")); //$NON-NLS-1$ //$NON-NLS-2$
        }
        // Out-of-range fields such as month 13 fail to parse instead of rolling over, so
        // setDateText ignores them.
        format.setLenient(false);
        return format;
    }

    /**
     * Installs DatePickerUI. The JComboBox constructor calls this before the picker's fields are
     * set; the picker's own constructor calls it again once they are.
     */
    @Override
    public void updateUI() {
        // Null only during the JComboBox constructor's call; building DatePickerUI then would see
        // no calendar or format.
        if (calendar == null) {
            return;
        }
        setUI(new DatePickerUI(this));
        DatePickerPopup popup = getPopup();
        if (popup != null) {
            popup.setDateFormat(dateFormat);
        }
    }

    private DatePickerPopup getPopup() {
        return getUI() instanceof DatePickerUI ? ((DatePickerUI) getUI()).getPopup2() : null;
    }

    /** The picked date. */
    public Calendar getCalendar() {
        // Returns the field itself; changing it changes the picked date.
        return calendar;
    }

    public boolean isTimeEnabled() {
        return timeEnabled;
    }

    public boolean is24Hour() {
        return hour24;
    }

    /** The format of the date in the editor. */
    public DateFormat getDateFormat() {
        return dateFormat;
    }

    /** The editor's text field. */
    public Component getDateField() {
        return getEditor().getEditorComponent();
    }

    /** Picks the date and shows it in the editor. */
    public void selectDate(Calendar date) {
        // Cloned so the caller's later changes do not reach the picker.
        calendar = (Calendar) date.clone();
        setSelectedItem(dateFormat.format(calendar.getTime()));
    }

    /**
     * Takes the date typed in the editor; the popup then shows it. Text the date format does not
     * parse is ignored.
     */
    public void setDateText(String text) {
        Date date;
        try {
            date = dateFormat.parse(text);
        } catch (ParseException e) {
            return;
        }
        // Starts from a clone of the current calendar to keep its time zone and settings; the
        // picked date changes only after parsing succeeded.
        Calendar typed = (Calendar) calendar.clone();
        typed.setTime(date);
        calendar = typed;
        // The typed text is kept as it stands, not reformatted.
        setSelectedItem(text);
        DatePickerPopup popup = getPopup();
        if (popup != null) {
            popup.setDate(date);
        }
    }
}
