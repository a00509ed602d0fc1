package com.nokia.widgets.table;

import java.util.EventListener;

/**
 * Told before and after a {@link FilterTableModel} changes the rows it shows.
 */
public interface SelectionListener extends EventListener {

    /**
     * Called before the shown rows change; selectionChanged follows after.
     */
    void selectionChanging(SelectionEvent event);

    void selectionChanged(SelectionEvent event);
}
