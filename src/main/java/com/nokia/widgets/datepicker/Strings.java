package com.nokia.widgets.datepicker;

import java.awt.BorderLayout;

/**
 * The strings of the date picker popup. The keys passed to Messages have their texts in the
 * widgets' Messages bundle; the others are used as they stand (layout constraints, date patterns,
 * action keys). The keys the look and feel registers and reads (client properties and the
 * calendar colours) are hidden in its string tables, so they stay blank.
 */
final class Strings {

    /**
     * Constants only. They are compile-time constants copied into the classes that use them, so a
     * changed value needs those classes recompiled.
     */
    private Strings() {
    }

    /** Name of the action bound to Enter and of the table menu's item: selects today. */
    static final String DatePickerPopup_STRING_0 = "DatePickerPopup.STRING_0"; //$NON-NLS-1$
    /** Client property of the calendar table holding the point under the mouse (hidden). */
    static final String DatePickerPopup_STRING_1 = ""; //$NON-NLS-1$
    /** Pattern of the 12-hour spinner. */
    static final String DatePickerPopup_STRING_2 = "hh"; //$NON-NLS-1$
    /** Pattern of the 24-hour spinner. */
    static final String DatePickerPopup_STRING_3 = "HH"; //$NON-NLS-1$
    /** Pattern of the minute spinner. */
    static final String DatePickerPopup_STRING_4 = "mm"; //$NON-NLS-1$
    /** Action key of the close binding (Up); the close action is registered under the same key. */
    static final String DatePickerPopup_STRING_5 = "DatePicker.close"; //$NON-NLS-1$
    /**
     * Must stay equal to DatePickerPopup_STRING_5; another value would leave the Up binding
     * without its action.
     */
    static final String DatePickerPopup_STRING_6 = DatePickerPopup_STRING_5;
    /** Action key of the Enter binding; the today action is registered under the same key. */
    static final String DatePickerPopup_STRING_7 = "DatePicker.commit"; //$NON-NLS-1$
    /** Action key of the Escape binding: the close action. */
    static final String DatePickerPopup_STRING_8 = DatePickerPopup_STRING_5;
    /**
     * Must stay equal to DatePickerPopup_STRING_7, so Enter runs the action registered under it.
     */
    static final String DatePickerPopup_STRING_9 = DatePickerPopup_STRING_7;
    /** Place of the button row. */
    static final String DatePickerPopup_STRING_10 = BorderLayout.SOUTH;
    /** Text of the confirm button. */
    static final String DatePickerPopup_STRING_11 = "DatePickerPopup.STRING_11"; //$NON-NLS-1$
    /** Name of the confirm button's action. */
    static final String DatePickerPopup_STRING_12 = "DatePickerPopup.STRING_12"; //$NON-NLS-1$
    /** Client properties marking the popup for the look and feel (hidden). */
    static final String DatePickerPopup_STRING_13 = ""; //$NON-NLS-1$
    static final String DatePickerPopup_STRING_14 = ""; //$NON-NLS-1$
    static final String DatePickerPopup_STRING_15 = ""; //$NON-NLS-1$
    /** Place of the lower panel (time and buttons). */
    static final String DatePickerPopup_STRING_16 = BorderLayout.SOUTH;
    /** Text of the today button. */
    static final String DatePickerPopup_STRING_17 = "DatePickerPopup.STRING_17"; //$NON-NLS-1$
    /** Text of the today button when the time is shown. */
    static final String DatePickerPopup_STRING_18 = "DatePickerPopup.STRING_18"; //$NON-NLS-1$
    /** Place of the next month button. */
    static final String DatePickerPopup_STRING_19 = BorderLayout.EAST;
    /** Place of the previous month button. */
    static final String DatePickerPopup_STRING_20 = BorderLayout.WEST;
    /** Tool tip of the next month button. */
    static final String DatePickerPopup_STRING_21 = "DatePickerPopup.STRING_21"; //$NON-NLS-1$
    /** Tool tip of the previous month button. */
    static final String DatePickerPopup_STRING_22 = "DatePickerPopup.STRING_22"; //$NON-NLS-1$
    /** Pattern of the month label. */
    static final String DatePickerPopup_STRING_23 = "MMMM yyyy"; //$NON-NLS-1$
    /** UI defaults keys of the calendar colours (hidden). */
    static final String DatePickerPopup_STRING_24 = ""; //$NON-NLS-1$
    static final String DatePickerPopup_STRING_25 = ""; //$NON-NLS-1$
    static final String DatePickerPopup_STRING_26 = ""; //$NON-NLS-1$

    /** The command that commits the selected day. */
    static final String DatePickerPopup_CommandAction_STRING_0 = "DatePickerPopup.CommandAction_STRING_0"; //$NON-NLS-1$
    /** The commands that select today. */
    static final String DatePickerPopup_CommandAction_STRING_1 = "DatePickerPopup.CommandAction_STRING_1"; //$NON-NLS-1$
    /**
     * Another command that selects today; its text lives in the Messages bundle under this key.
     */
    static final String DatePickerPopup_CommandAction_STRING_2 = "DatePickerPopup.CommandAction_STRING_2"; //$NON-NLS-1$
}
