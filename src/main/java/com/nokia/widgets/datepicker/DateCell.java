package com.nokia.widgets.datepicker;

import java.util.Date;

/**
 * One day of the calendar grid: its day of month, the month it lies in relative to the displayed
 * month (-1 before, 0 inside, 1 after), and whether it is today or dimmed (on or before the
 * model's lower bound, so it cannot be picked).
 */
public class DateCell {

    private final int day;
    private final int monthOffset;
    private boolean today;
    private boolean dimmed;
    private Date date;

    /**
     * monthOffset is -1, 0 or 1 for the month before, the displayed month, and the month after.
     */
    public DateCell(int day, int monthOffset) {
        this.day = day;
        this.monthOffset = monthOffset;
    }

    public int getDay() {
        return day;
    }

    public int getMonthOffset() {
        return monthOffset;
    }

    public boolean isInMonth() {
        return monthOffset == 0;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public boolean isDimmed() {
        return dimmed;
    }

    public void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
    }

    /** Only the days of the displayed month can be picked; the others are shown blank. */
    public boolean isSelectable() {
        // Depends only on the month; dimming is checked separately by isDisabled, so callers must
        // check both.
        return isInMonth();
    }

    /** A dimmed day cannot be picked. */
    public boolean isDisabled() {
        return dimmed;
    }

    /** The day this cell stands for, with the time of the displayed calendar. */
    public Date getDate() {
        // Null until the package sets it.
        return date;
    }

    void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return Integer.toString(day);
    }
}
