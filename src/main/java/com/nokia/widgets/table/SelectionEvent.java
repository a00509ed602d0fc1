package com.nokia.widgets.table;

/**
 * Sent to {@link SelectionListener}s before and after a
 * {@link FilterTableModel} reorders or filters its rows.
 */
public class SelectionEvent extends ModelUpdateEvent {

    /**
     * Type takes the constants of ModelUpdateEvent.
     */
    public SelectionEvent(Object source, int type) {
        super(source, type);
    }
}
